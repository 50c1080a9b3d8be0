/*
 * Plain holder of one report row: id, date, name, role, total calls, productive calls and total
 * sale, with matching getters and setters and no checks.
 */
package pritalor.dsgroup.reports;

public class ISRReportModel {

    String id;
    String date;
    String name;
    String role;
    /**
     * The counts and the sale are kept as strings, so sums or numeric sorting need parsing first.
     */
    String totalcall;
    String productivecall;
    String totalsale;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getTotalcall() {
        return totalcall;
    }

    public void setTotalcall(String totalcall) {
        this.totalcall = totalcall;
    }

    public String getProductivecall() {
        return productivecall;
    }

    public void setProductivecall(String productivecall) {
        this.productivecall = productivecall;
    }

    public String getTotalsale() {
        return totalsale;
    }

    public void setTotalsale(String totalsale) {
        this.totalsale = totalsale;
    }
}
