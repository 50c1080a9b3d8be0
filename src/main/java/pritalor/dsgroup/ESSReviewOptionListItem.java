/*
 * Holds one answer option as an id and a display name, both set at construction and only read
 * afterwards.
 */
package pritalor.dsgroup;

public class ESSReviewOptionListItem {

    String optionID;
    String optionName;

    public ESSReviewOptionListItem(String optionID, String optionName) {
        this.optionID = optionID;
        this.optionName = optionName;
    }

    public String getOptionID() {
        return optionID;
    }

    public String getOptionName() {
        return optionName;
    }
}
