/*
 * Mutable holder for one retailer in a junior's sales list: id, full name, sale, beat and status,
 * all as text.
 */
package pritalor.dsgroup.juniorReport;

public class JuniorSalesRetailerModel {

    /**
     * No constructor sets these fields, so each stays null until its setter is called. The sale
     * figure is kept as text, not as a number.
     */
    String id;
    String fullname;
    String sale;
    String beat;
    String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getSale() {
        return sale;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    public String getBeat() {
        return beat;
    }

    public void setBeat(String beat) {
        this.beat = beat;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
