/*
 * Carries one product row of a date-wise report: id, name, quantity, value, scheme quantity and
 * rate as strings. There is no constructor, and id, name and rate have no setters, so only code in
 * this package, writing the fields directly, gives them values; quantity, value and scheme
 * quantity can also change through setters.
 */
package pritalor.dsgroup.callWiseReporting;

public class DateWiseModelClass {

    String productid, productName, productqty, productValue, schemeQty, productRate;

    public String getProductid() {
        return productid;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductqty() {
        return productqty;
    }

    public void setProductqty(String productqty) {
        this.productqty = productqty;
    }

    public String getProductValue() {
        return productValue;
    }

    public void setProductValue(String productValue) {
        this.productValue = productValue;
    }

    public String getSchemeQty() {
        return schemeQty;
    }

    public void setSchemeQty(String schemeQty) {
        this.schemeQty = schemeQty;
    }

    public String getProductRate() {
        return productRate;
    }
}
