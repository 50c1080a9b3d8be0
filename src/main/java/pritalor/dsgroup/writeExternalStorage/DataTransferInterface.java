/*
 * Callback through which one component hands a single string value to another.
 */
package pritalor.dsgroup.writeExternalStorage;

public interface DataTransferInterface {
    void setValues(String ex);
}
