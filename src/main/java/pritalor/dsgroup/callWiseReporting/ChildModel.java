/*
 * Holds one product line for call-wise reporting: identity, prices, category, classification and
 * balance stock, plus the order fields quantity, total price and scheme quantity, all as strings.
 * The two longer constructors chain to the seven-argument one and then fill order fields, while
 * focus and focus_target get values only through their setters.
 */
package pritalor.dsgroup.callWiseReporting;

public class ChildModel {

    /**
     * Every value is a String, prices and quantities included, so callers do any number parsing; a
     * field no constructor or setter has filled stays null.
     */
    String productId, produtName, prodBasePrice, prodMrp, categoryId, quantity, prodTotalPrice, balanceStock,
            schemeQty, classificationId, flag, focus, focus_target;

    /**
     * Leaves flag, quantity, prodTotalPrice, schemeQty, focus and focus_target null.
     */
    public ChildModel(String productId, String produtName, String prodBasePrice, String prodMrp, String categoryId,
                      String balanceStock, String classificationId) {
        this.productId = productId;
        this.produtName = produtName;
        this.prodBasePrice = prodBasePrice;
        this.prodMrp = prodMrp;
        this.categoryId = categoryId;
        this.balanceStock = balanceStock;
        this.classificationId = classificationId;
    }

    /**
     * Argument order differs from the ten-argument form: after classificationId come flag, then
     * total price, then quantity, then scheme quantity.
     */
    public ChildModel(String productId, String produtName, String prodBasePrice, String prodMrp, String categoryId,
                      String balanceStock, String classificationId, String flag, String prodTotalPrice,
                      String quantity, String schemeQty) {
        this(productId, produtName, prodBasePrice, prodMrp, categoryId, balanceStock, classificationId);
        this.flag = flag;
        this.quantity = quantity;
        this.prodTotalPrice = prodTotalPrice;
        this.schemeQty = schemeQty;
    }

    /**
     * Here quantity and total price come right after MRP, before categoryId, and flag stays null.
     */
    public ChildModel(String productId, String produtName, String prodBasePrice, String prodMrp, String quantity,
                      String prodTotalPrice, String categoryId, String balanceStock, String schemeQty,
                      String classificationId) {
        this(productId, produtName, prodBasePrice, prodMrp, categoryId, balanceStock, classificationId);
        this.quantity = quantity;
        this.prodTotalPrice = prodTotalPrice;
        this.schemeQty = schemeQty;
    }

    public String getProductId() {
        return productId;
    }

    public String getProdutName() {
        return produtName;
    }

    public String getProdBasePrice() {
        return prodBasePrice;
    }

    public String getProdMrp() {
        return prodMrp;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getProdTotalPrice() {
        return prodTotalPrice;
    }

    public void setProdTotalPrice(String prodTotalPrice) {
        this.prodTotalPrice = prodTotalPrice;
    }

    public String getBalanceStock() {
        return balanceStock;
    }

    public String getSchemeQty() {
        return schemeQty;
    }

    public void setSchemeQty(String schemeQty) {
        this.schemeQty = schemeQty;
    }

    public String getClassificationId() {
        return classificationId;
    }

    public String getFlag() {
        return flag;
    }

    public String getFocus() {
        return focus;
    }

    public void setFocus(String focus) {
        this.focus = focus;
    }

    public String getFocus_target() {
        return focus_target;
    }

    public void setFocus_target(String focus_target) {
        this.focus_target = focus_target;
    }
}
