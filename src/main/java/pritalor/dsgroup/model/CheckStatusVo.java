/*
 * Holds a single date string, set in the constructor and read back unchanged.
 */
package pritalor.dsgroup.model;

public class CheckStatusVo {

    String date;

    public CheckStatusVo(String date) {
        this.date = date;
    }

    public String getDate() {
        return this.date;
    }
}
