/*
 * Holder for one notification row: eleven strings set once in the constructor and no setters, of
 * which seven have getters.
 */
package pritalor.dsgroup.services;

public class SalesHeadNotificationModel {

    /**
     * empCode, id, salesHead and status have no getters, so only code in this package can read
     * them, through the fields.
     */
    String fullName, empCode, roleName, mobile, senior, id, date, salesHead, checkIn, checkOut, status;

    /**
     * All eleven arguments are strings, so two swapped values still compile; keep the declared
     * order.
     */
    public SalesHeadNotificationModel(String fullName, String empCode, String roleName, String mobile, String senior,
                                      String id, String date, String salesHead, String checkIn, String checkOut,
                                      String status) {
        this.fullName = fullName;
        this.empCode = empCode;
        this.roleName = roleName;
        this.mobile = mobile;
        this.senior = senior;
        this.id = id;
        this.date = date;
        this.salesHead = salesHead;
        this.checkIn = checkIn;
        this.checkOut = checkOut;
        this.status = status;
    }

    public String getFullName() {
        return fullName;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSenior() {
        return senior;
    }

    public String getDate() {
        return date;
    }

    public String getCheckIn() {
        return checkIn;
    }

    public String getCheckOut() {
        return checkOut;
    }
}
