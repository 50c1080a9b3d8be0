/*
 * Holds one attendance report row as strings: date, name, check-in and check-out, status and
 * remarks, each with a getter and a setter. The id has a setter but no getter, so outside the
 * class it can be read only through the package-private field by code in this package.
 */
package pritalor.dsgroup.attendance;

public class AttendanceReportModel {

    String id;
    String date;
    String name;
    String checkin;
    String status;
    String checkout;
    String remarks;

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

    public String getCheckin() {
        return checkin;
    }

    public void setCheckin(String checkin) {
        this.checkin = checkin;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCheckout() {
        return checkout;
    }

    public void setCheckout(String checkout) {
        this.checkout = checkout;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
