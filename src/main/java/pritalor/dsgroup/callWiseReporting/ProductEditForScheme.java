/*
 * An empty class that declares no fields, constructors or methods.
 */
package pritalor.dsgroup.callWiseReporting;

public class ProductEditForScheme {
}
