/*
 * Holds one editable order line: product id, name, rate and distributor id are fixed at
 * construction, while quantity, value and scheme quantity can change through setters. spinnerData
 * is not a constructor argument and stays null until setSpinnerData is called.
 */
package pritalor.dsgroup.callWiseReporting;

public class ProductEditAdapterNewModel {

    String productid, productname, productqty, productvalue, productscheme, dealerid, productrate, spinnerData;

    /**
     * dealerid is stored but has no getter here, so only code in this package can read it.
     */
    public ProductEditAdapterNewModel(String productid, String productname, String productqty, String productvalue,
                                      String productscheme, String dealerid, String productrate) {
        this.productid = productid;
        this.productname = productname;
        this.productqty = productqty;
        this.productvalue = productvalue;
        this.productscheme = productscheme;
        this.dealerid = dealerid;
        this.productrate = productrate;
    }

    public String getProductid() {
        return productid;
    }

    public String getProductname() {
        return productname;
    }

    public String getProductqty() {
        return productqty;
    }

    public void setProductqty(String productqty) {
        this.productqty = productqty;
    }

    public String getProductvalue() {
        return productvalue;
    }

    public void setProductvalue(String productvalue) {
        this.productvalue = productvalue;
    }

    public String getProductscheme() {
        return productscheme;
    }

    public void setProductscheme(String productscheme) {
        this.productscheme = productscheme;
    }

    public String getProductrate() {
        return productrate;
    }

    public String getSpinnerData() {
        return spinnerData;
    }

    public void setSpinnerData(String spinnerData) {
        this.spinnerData = spinnerData;
    }
}
