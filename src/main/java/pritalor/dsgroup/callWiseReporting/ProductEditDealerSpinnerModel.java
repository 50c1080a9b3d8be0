/*
 * An id and display name pair, fixed at construction and read back through two getters.
 */
package pritalor.dsgroup.callWiseReporting;

public class ProductEditDealerSpinnerModel {

    String id;
    String name;

    public ProductEditDealerSpinnerModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
