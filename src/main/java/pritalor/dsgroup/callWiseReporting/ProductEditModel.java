/*
 * Declares no members, so the type carries no data or behaviour.
 */
package pritalor.dsgroup.callWiseReporting;

public class ProductEditModel {
}
