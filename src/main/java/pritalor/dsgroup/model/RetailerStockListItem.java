/*
 * Row of retailer stock holding name, quantity, product id and total price as strings, set once in
 * the constructor and exposed only through getters.
 */
package pritalor.dsgroup.model;

public class RetailerStockListItem {

    private String productName;
    private String productQty;
    private String productID;
    private String productTotalPrice;

    /**
     * Parameter order is name, quantity, product id, total price, which differs from the order of
     * the getters.
     */
    public RetailerStockListItem(String name,String qty,String proid, String totalPrice){
        productName = name;
        productQty = qty;
        productID = proid;
        productTotalPrice = totalPrice;
    }

    public String getProductTotalPrice() {
        return productTotalPrice;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductQty() {
        return productQty;
    }

    public String getProductID(){
        return productID;
    }
}
