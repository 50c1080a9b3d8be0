/* Stand-in of the DS Sales web service: the payments collected from a distributor's retailers. */
package dsserver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * list_all_retailer_for_dealer_with_total_payment.php?userid&dealerid&fromdate&todate (AllRetailerCollectionReport):
 * per retailer of the distributor, what the user's team collected from it in the period (PaymentCollection, synced into
 * paymentcollection): {"result":[{"retailer_id", "retailer_name", "amount"}]}; with none, one row of nulls.
 */
final class Payments {

    private static final String TEAM = "WITH RECURSIVE team(id) AS (SELECT id FROM person WHERE id = ?"
            + " UNION ALL SELECT p.id FROM person p JOIN team t ON p.senior_id = t.id) ";

    static void register(StubServer s) {
        s.on("list_all_retailer_for_dealer_with_total_payment.php", Payments::retailers);
    }

    static String retailers(Store db, Request r) throws Exception {
        JSONArray rows = db.rows(TEAM + "SELECT re.id AS retailer_id, re.name AS retailer_name, SUM(c.tamount2) AS amount"
                + " FROM paymentcollection c JOIN retailer re ON re.id = c.trcode WHERE c.tdcode = ?"
                + " AND c.person_id IN (SELECT id FROM team) AND LEFT(c.tdate, 10) BETWEEN ? AND ?"
                + " GROUP BY re.id, re.name ORDER BY re.id", r.param("userid"), r.param("dealerid"),
                SaleReports.day(r.param("fromdate")), SaleReports.day(r.param("todate")));
        if (rows.length() == 0) {
            rows.put(new JSONObject().put("retailer_id", JSONObject.NULL).put("retailer_name", JSONObject.NULL)
                    .put("amount", JSONObject.NULL));
        }
        return new JSONObject().put("result", rows).toString();
    }
}
