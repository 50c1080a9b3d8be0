/*
 * Pairs a product id with its name; only the name has a getter, so the id is read through the
 * field from inside this package.
 */
package pritalor.dsgroup.callWiseReporting;

public class GrpModel {

    String productid;
    String productname;

    public GrpModel(String productid, String productname) {
        this.productid = productid;
        this.productname = productname;
    }

    public String getProductname() {
        return productname;
    }
}
