/*
 * Mutable holder for one retailer's sale in a junior's retailer-wise list. Id, full name and sale
 * are all text and stay null until set.
 */
package pritalor.dsgroup.juniorReport;

public class JuniorSalesRetailerWiseModel {

    String id;
    String fullname;
    String sale;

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
}
