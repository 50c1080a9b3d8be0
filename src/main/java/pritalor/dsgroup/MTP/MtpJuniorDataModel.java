/*
 * Holds one row of junior MTP data as plain strings: dealer, super stockist, total sale, from and
 * to locations, total distance, total call and date. Fields have package access and no initial
 * values, so any field never set reads as null; MtpJuniorDataAdapter shows null or empty dealer,
 * sale and call as "No Value".
 */
package pritalor.dsgroup.MTP;

//Model Class For Junior Data (MTP).
public class MtpJuniorDataModel {
    /**
     * Each setter assigns its field directly with no checks, so null and empty strings are stored
     * as given.
     */
    String Dealer, SuperStockist, TotalSale, From, To, TotalDistance, TotalCall,Date;

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getSuperStockist() {
        return SuperStockist;
    }

    public void setSuperStockist(String superStockist) {
        SuperStockist = superStockist;
    }

    public String getDealer() {
        return Dealer;
    }

    public void setDealer(String dealer) {
        Dealer = dealer;
    }

    public String getTotalSale() {
        return TotalSale;
    }

    public void setTotalSale(String totalSale) {
        TotalSale = totalSale;
    }

    public String getFrom() {
        return From;
    }

    public void setFrom(String from) {
        From = from;
    }

    public String getTo() {
        return To;
    }

    public void setTo(String to) {
        To = to;
    }

    public String getTotalDistance() {
        return TotalDistance;
    }

    public void setTotalDistance(String totalDistance) {
        TotalDistance = totalDistance;
    }

    public String getTotalCall() {
        return TotalCall;
    }

    public void setTotalCall(String totalCall) {
        TotalCall = totalCall;
    }
}
