/*
 * Holds one retailer row of a distributor report: its id, name and value, all as text set once in
 * the constructor and read through getters.
 */
package pritalor.dsgroup.distributorSaleReport;

public class RetailerWiseDistReportModel {

    String retId, retName, retValue;

    public RetailerWiseDistReportModel(String retId, String retName, String retValue) {
        this.retId = retId;
        this.retName = retName;
        this.retValue = retValue;
    }

    public String getRetId() {
        return retId;
    }

    public String getRetName() {
        return retName;
    }

    public String getRetValue() {
        return retValue;
    }
}
