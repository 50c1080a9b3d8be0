/*
 * Holds one product row, with its id, name, quantity and value as text set in the constructor.
 */
package pritalor.dsgroup.distributorSaleReport;

public class ProductWiseDistributorModel {

    /**
     * productId is stored but has no getter. AllDealerStockProduct passes productValue in already
     * formatted with grouping.
     */
    String productId, productName, quantity, productValue;

    public ProductWiseDistributorModel(String productId, String productName, String quantity, String productValue) {
        this.productId = productId;
        this.productName = productName;
        this.quantity = quantity;
        this.productValue = productValue;
    }

    public String getProductName() {
        return productName;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getProductValue() {
        return productValue;
    }
}
