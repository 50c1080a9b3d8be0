/*
 * Holds one beat's location name and id as text, set in the constructor;
 * NewRetailerBeatReportAdapter shows the location.
 */
package pritalor.dsgroup.newRetailerReport;

public class BeatCreatedRetailerModel {
    String location;
    String id;

    public BeatCreatedRetailerModel(String location, String id) {
        this.location = location;
        this.id = id;
    }

    public String getLocation() {
        return location;
    }

    public String getId() {
        return id;
    }
}
