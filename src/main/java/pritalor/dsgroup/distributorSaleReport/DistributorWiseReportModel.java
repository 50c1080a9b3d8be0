/*
 * Holds one distributor row of a report: its id, name and value, all as text set once in the
 * constructor and read through getters.
 */
package pritalor.dsgroup.distributorSaleReport;

public class DistributorWiseReportModel {

    String distId, distName, distValue;

    public DistributorWiseReportModel(String distId, String distName, String distValue) {
        this.distId = distId;
        this.distName = distName;
        this.distValue = distValue;
    }

    public String getDistId() {
        return distId;
    }

    public String getDistName() {
        return distName;
    }

    public String getDistValue() {
        return distValue;
    }
}
