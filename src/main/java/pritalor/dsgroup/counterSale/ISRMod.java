/*
 * Immutable holder of a single id string, set at construction.
 */
package pritalor.dsgroup.counterSale;

public class ISRMod {

    String id;

    public ISRMod(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
