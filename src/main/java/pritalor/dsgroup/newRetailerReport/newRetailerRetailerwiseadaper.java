/*
 * Declares an empty public class with no fields or methods.
 */
package pritalor.dsgroup.newRetailerReport;

public class newRetailerRetailerwiseadaper {


}
