/*
 * Holds one retailer of a salesman's approval list, with name, shop name, status and mobile number
 * as text fixed in the constructor.
 */
package pritalor.dsgroup.newRetailerReport;

public class SalemanRetailerApprovModel {

    String retailerName;
    String retailerShopName;
    /**
     * status keeps the text it was given, with no check of its value here.
     */
    String status;
    String mobileNo;

    public SalemanRetailerApprovModel(String retailerName, String retailerShopName, String status, String mobileNo) {
        this.retailerName = retailerName;
        this.retailerShopName = retailerShopName;
        this.status = status;
        this.mobileNo = mobileNo;
    }

    public String getRetailerName() {
        return retailerName;
    }

    public String getRetailerShopName() {
        return retailerShopName;
    }

    public String getStatus() {
        return status;
    }

    public String getMobileNo() {
        return mobileNo;
    }
}
