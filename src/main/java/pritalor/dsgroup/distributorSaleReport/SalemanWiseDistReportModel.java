/*
 * Holds one salesperson row: the id used for the drill-down, plus the name and sale text shown in
 * the list. The constructor sets all three as plain, mutable strings.
 */
package pritalor.dsgroup.distributorSaleReport;

public class SalemanWiseDistReportModel {

    String salemanName,salemanValue,id;

    /**
     * The constructor takes the id first, then the name and the value, which is not the order the
     * fields are declared in.
     */
    public SalemanWiseDistReportModel(String id, String salemanName, String salemanValue){

        this.id=id;
        this.salemanName=salemanName;
        this.salemanValue=salemanValue;
    }

    public String getSalemanName() {
        return salemanName;
    }

    public void setSalemanName(String salemanName) {
        this.salemanName = salemanName;
    }

    public String getSalemanValue() {
        return salemanValue;
    }

    public void setSalemanValue(String salemanValue) {
        this.salemanValue = salemanValue;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
