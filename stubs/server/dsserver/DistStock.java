/* Stand-in of the DS Sales web service: a distributor's stock by product, from the balance stock the phones synced. */
package dsserver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * list_all_prods_for_dealerid_with_total_stock.php?userid&dealerid&fromdate&todate (AllDealerStockProduct): the stock
 * counts (BalanceStock, table balancestock) that the user's team posted for the distributor, summed per product:
 * {"result":[{"prod_id", "prod_name", "quantity" (units: cases times case size plus pieces), "value" (units at base
 * price)}]}. A date that is not sent (the phone sends "null") leaves that end of the period open.
 */
final class DistStock {

    private static final String TEAM = "WITH RECURSIVE team(id) AS (SELECT id FROM person WHERE id = ?"
            + " UNION ALL SELECT p.id FROM person p JOIN team t ON p.senior_id = t.id) ";

    static void register(StubServer s) {
        s.on("list_all_prods_for_dealerid_with_total_stock.php", DistStock::products);
    }

    /** yyyy-MM-dd of a date sent as yyyy-MM-dd, dd/MM/yyyy or dd-MM-yyyy; null for anything else. */
    private static String date(String s) {
        return s != null && s.trim().matches("\\d{1,4}[/-]\\d{1,2}[/-]\\d{1,4}") ? SaleReports.day(s) : null;
    }

    static String products(Store db, Request r) throws Exception {
        List<Object> args = new ArrayList<>();
        args.add(r.param("userid"));
        args.add(r.param("dealerid"));
        String where = " WHERE b.dealer_id = ? AND b.person_id IN (SELECT id FROM team)";
        String from = date(r.param("fromdate"));
        if (from != null) {
            where += " AND LEFT(b.balance_current_date, 10) >= ?";
            args.add(from);
        }
        String to = date(r.param("todate"));
        if (to != null) {
            where += " AND LEFT(b.balance_current_date, 10) <= ?";
            args.add(to);
        }
        return new JSONObject().put("result", db.rows(TEAM + "SELECT b.balance_product_code_ AS prod_id,"
                + " COALESCE(MAX(p.name), MAX(b.product_name)) AS prod_name, CAST(COALESCE(SUM(b.unit), 0) AS BIGINT) AS quantity,"
                + " COALESCE(SUM(b.unit * b.baseprice), 0) AS \"value\" FROM balancestock b"
                + " LEFT JOIN product p ON p.id = b.balance_product_code_" + where
                + " GROUP BY b.balance_product_code_ ORDER BY b.balance_product_code_", args.toArray())).toString();
    }
}
