/*
 * Plain holder for one retailer stock preview line, keeping the product id, name, quantity and
 * value as strings, plus an optional stock month.
 */
package pritalor.dsgroup.callWiseReporting;

public class RetailerStockPreviewModel {
    String Productid,productname,productqty,productvalue,stock_month;

    /**
     * This constructor leaves stock_month null, so getStock_month returns null until
     * setStock_month is called.
     */
    public RetailerStockPreviewModel(String productid, String productname, String productqty, String productvalue) {
        Productid = productid;
        this.productname = productname;
        this.productqty = productqty;
        this.productvalue = productvalue;
    }

    /**
     * Same as the four-field constructor but also records the stock month.
     */
    public RetailerStockPreviewModel(String productid, String productname, String productqty, String productvalue, String stock_month) {
        Productid = productid;
        this.productname = productname;
        this.productqty = productqty;
        this.productvalue = productvalue;
        this.stock_month = stock_month;
    }

    public String getStock_month() {
        return stock_month;
    }

    public void setStock_month(String stock_month) {
        this.stock_month = stock_month;
    }

    public String getProductid() {
        return Productid;
    }

    public void setProductid(String productid) {
        Productid = productid;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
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
}
