/*
 * Holds one retailer's name, id and optional sequence number, plus a selection flag that list
 * screens set and read to decide which retailers an action applies to.
 */
package pritalor.dsgroup;

class NewRetailerModelClass {

    /**
     * Defaults to false, so every new instance starts unchecked.
     */
    private boolean isSelected;

    public NewRetailerModelClass(String retailerName, String retailerId, String sequenceNo) {
        this.retailerName = retailerName;
        this.retailerId = retailerId;
        this.sequenceNo = sequenceNo;
    }

    private String retailerName;
    private String retailerId;
    private String sequenceNo;

    /**
     * Leaves sequenceNo null; getSequenceNo then returns null.
     */
    public NewRetailerModelClass(String retailerName, String retailerId) {
        this.retailerName = retailerName;
        this.retailerId = retailerId;
    }

    public void setRetailerName(String retailerName) {
        this.retailerName = retailerName;
    }

    public void setRetailerId(String retailerId) {
        this.retailerId = retailerId;
    }

    public String getSequenceNo() {
        return sequenceNo;
    }

    public void setSequenceNo(String sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    public String getRetailerName() {
        return retailerName;
    }

    public String getRetailerId() {
        return retailerId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
