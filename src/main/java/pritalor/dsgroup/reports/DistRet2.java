/*
 * Declares an empty public class with no fields or methods.
 */
package pritalor.dsgroup.reports;

public class DistRet2 {
}
