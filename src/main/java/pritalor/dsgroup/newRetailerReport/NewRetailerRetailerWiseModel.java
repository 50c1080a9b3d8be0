/*
 * Holds one new retailer awaiting review: shop name, retailer name, mobile number and id fixed in
 * the constructor, plus a selection flag.
 */
package pritalor.dsgroup.newRetailerReport;

public class NewRetailerRetailerWiseModel {

    String retailershopname;
    String retailerName;
    String mobileNo;
    String retailerId;
    /**
     * The constructor does not set this flag, so it starts false; it is the only field that can
     * change after construction.
     */
    boolean firstChecked;

    public NewRetailerRetailerWiseModel(String retailershopname, String retailerName, String mobileNo, String retailerId) {
        this.retailershopname = retailershopname;
        this.retailerName = retailerName;
        this.mobileNo = mobileNo;
        this.retailerId = retailerId;
    }

    public String getRetailershopname() {
        return retailershopname;
    }

    public String getRetailerName() {
        return retailerName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getRetailerId() {
        return retailerId;
    }

    public boolean isFirstChecked() {
        return firstChecked;
    }

    public void setFirstChecked(boolean firstChecked) {
        this.firstChecked = firstChecked;
    }
}
