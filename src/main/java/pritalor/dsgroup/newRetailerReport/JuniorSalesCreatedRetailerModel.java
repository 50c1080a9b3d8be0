/*
 * Value pair of a junior's id and display name; NewRetailerJuniorReport fills it from the server's
 * id and fullname fields and passes the id on when a row is clicked.
 */
package pritalor.dsgroup.newRetailerReport;

public class JuniorSalesCreatedRetailerModel {
    String juniorid;
    String juniorName;

    public JuniorSalesCreatedRetailerModel(String juniorid, String juniorName) {
        this.juniorid = juniorid;
        this.juniorName = juniorName;
    }

    public String getJuniorid() {
        return juniorid;
    }

    public void setJuniorid(String juniorid) {
        this.juniorid = juniorid;
    }

    public String getJuniorName() {
        return juniorName;
    }

    public void setJuniorName(String juniorName) {
        this.juniorName = juniorName;
    }
}
