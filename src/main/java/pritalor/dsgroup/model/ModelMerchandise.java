/*
 * Holds one merchandise gift's id and name, plus the quantity and remarks entered for it.
 */
package pritalor.dsgroup.model;

public class ModelMerchandise {

    String gift_id;
    String giftname;
    /**
     * The quantity starts as "" rather than null; remarks stay null until set.
     */
    String qty = "";
    String remarks;

    public ModelMerchandise(String gift_id, String giftname) {
        this.gift_id = gift_id;
        this.giftname = giftname;
    }

    public String getGift_id() {
        return this.gift_id;
    }

    public String getGiftname() {
        return this.giftname;
    }

    public String getQty() {
        return this.qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getRemarks() {
        return this.remarks;
    }
}
