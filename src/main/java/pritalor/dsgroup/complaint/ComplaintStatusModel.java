/*
 * Holds one complaint row as strings. ComplaintStatus fills it from each server "result" entry
 * that has a usable complaint_id, and ComplaintStatusAdapter reads it for display and for the
 * status dialog.
 */
package pritalor.dsgroup.complaint;

public class ComplaintStatusModel {
    /**
     * personid holds the server's complaint_id, and type holds the status text compared with
     * INITIATE, ON PROGRESS and CLOSED. The fields are package-private, so other classes in this
     * package can read them directly as well as through the getters.
     */
    String personid,date,dealerretailerid,dealerretailername,type,roleid;

    public String getPersonid() {
        return personid;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDealerretailerid() {
        return dealerretailerid;
    }

    public void setDealerretailerid(String dealerretailerid) {
        this.dealerretailerid = dealerretailerid;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDealerretailername() {
        return dealerretailername;
    }

    public void setDealerretailername(String dealerretailername) {
        this.dealerretailername = dealerretailername;
    }

    public void setPersonid(String personid) {
        this.personid = personid;
    }
}
