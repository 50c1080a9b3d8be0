/*
 * Holds one location row of a distributor report: its id, name and value, all as text set once in
 * the constructor and read through getters.
 */
package pritalor.dsgroup.distributorSaleReport;

public class LocationWiseDistReportModel {

    String locId, locName, locValue;

    public LocationWiseDistReportModel(String locId, String locName, String locValue) {
        this.locId = locId;
        this.locName = locName;
        this.locValue = locValue;
    }

    public String getLocId() {
        return locId;
    }

    public String getLocName() {
        return locName;
    }

    public String getLocValue() {
        return locValue;
    }
}
