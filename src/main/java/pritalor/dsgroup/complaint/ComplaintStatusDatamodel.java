/*
 * Mutable holder of one history step's date and text, filled through setters and read by
 * ComplaintStatusDataListAdapter.
 */
package pritalor.dsgroup.complaint;

public class ComplaintStatusDatamodel {

    String date;
    String text;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
