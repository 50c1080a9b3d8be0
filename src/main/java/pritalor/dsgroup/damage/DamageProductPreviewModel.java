/*
 * Immutable holder of one damage line: set once through the seven-argument constructor and read
 * through getters.
 */
package pritalor.dsgroup.damage;

public class DamageProductPreviewModel {

    String productId, productName, productQty, productValue, retailerId, retailerName, productMrp;

    /**
     * All seven parameters are Strings, so swapping two arguments still compiles. In this order
     * productValue comes before the retailer fields and productMrp comes last.
     */
    public DamageProductPreviewModel(String productId, String productName, String productQty, String productValue,
                                     String retailerId, String retailerName, String productMrp) {
        this.productId = productId;
        this.productName = productName;
        this.productQty = productQty;
        this.productValue = productValue;
        this.retailerId = retailerId;
        this.retailerName = retailerName;
        this.productMrp = productMrp;
    }

    /**
     * This is the product code that DamageProductPreviewAdapterNew passes to
     * deleteproductfrom_damagetable, where it is matched against damage_product_code.
     */
    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductQty() {
        return productQty;
    }

    public String getProductValue() {
        return productValue;
    }

    public String getRetailerId() {
        return retailerId;
    }

    public String getRetailerName() {
        return retailerName;
    }

    public String getProductMrp() {
        return productMrp;
    }
}
