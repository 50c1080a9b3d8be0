/*
 * Holds one child row of DetailFullFillmentModel: eight values set through the full constructor or
 * the setters and read back through getters, with no checks or derived values.
 */
package pritalor.dsgroup.reports;

public class DetailFullFillmentChildModel {

    String product_id;
    String retailerId;
    String childName;
    String quantity;
    /**
     * Boxed Double, so it stays null after the no-argument constructor until set, and unboxing it
     * then throws.
     */
    Double sale_value;
    /**
     * Primitive, so it defaults to 0 when never set.
     */
    int ff_amount;
    Double totalValueProductWise;
    String orderId;

    /**
     * Leaves every String and Double field null.
     */
    public DetailFullFillmentChildModel() {
    }

    public DetailFullFillmentChildModel(String product_id, String retailerId, String childName, String quantity,
                                        Double sale_value, int ff_amount, Double totalValueProductWise, String orderId) {
        this.product_id = product_id;
        this.retailerId = retailerId;
        this.childName = childName;
        this.quantity = quantity;
        this.sale_value = sale_value;
        this.ff_amount = ff_amount;
        this.totalValueProductWise = totalValueProductWise;
        this.orderId = orderId;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getRetailerId() {
        return retailerId;
    }

    public void setRetailerId(String retailerId) {
        this.retailerId = retailerId;
    }

    public String getChildName() {
        return childName;
    }

    /**
     * The setter for childName is spelled seChildtName, so callers must use that exact name.
     */
    public void seChildtName(String childName) {
        this.childName = childName;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public Double getSale_value() {
        return sale_value;
    }

    public void setSale_value(Double sale_value) {
        this.sale_value = sale_value;
    }

    public int getFf_amount() {
        return ff_amount;
    }

    public void setFf_amount(int ff_amount) {
        this.ff_amount = ff_amount;
    }

    public Double getTotalValueProductWise() {
        return totalValueProductWise;
    }

    public void setTotalValueProductWise(Double totalValueProductWise) {
        this.totalValueProductWise = totalValueProductWise;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
