/*
 * Holds one product line of a junior's retailer sale, filled in field by field through setters.
 */
package pritalor.dsgroup.juniorReport;

public class JuniorSaleRetailerProductModel {

    /**
     * product_id has a setter but no getter, and every field stays null until its setter is
     * called.
     */
    String product_id;
    String name;
    String quantity;
    String sale_value;

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getSale_value() {
        return sale_value;
    }

    public void setSale_value(String sale_value) {
        this.sale_value = sale_value;
    }
}
