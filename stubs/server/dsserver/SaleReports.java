/* Stand-in of the DS Sales web service: the sales, distributor, fulfilment and stock reports. */
package dsserver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reports summed from what the phones posted through sync (Sync) and the seed: orders in sale_order (call_status 1 =
 * productive) with their lines in callwisereportingstatus, counter sales, payments, damage, distributor stock and
 * fulfilment. A user's team is the user and everyone below him (person.senior_id), his juniors everyone below him.
 * All take GET parameters; dates come as yyyy-MM-dd (dd/MM/yyyy and dd-MM-yyyy are read too). Lists answer
 * {"result":[...]}; where the phone looks for one, an empty list is a single row of nulls or of id "0".
 */
final class SaleReports {

    private static final String TEAM = "WITH RECURSIVE team(id) AS (SELECT id FROM person WHERE id = ?"
            + " UNION ALL SELECT p.id FROM person p JOIN team t ON p.senior_id = t.id) ";
    private static final String JUNIORS = TEAM.replace("WHERE id = ?", "WHERE senior_id = ?");

    /** Order lines with their order (o), line (l) and product (p). */
    private static final String LINES = " FROM sale_order o JOIN callwisereportingstatus l ON l.order_id = o.order_id"
            + " JOIN product p ON p.id = l.product_id";

    /** The user's active distributors (d). */
    private static final String MY_DEALERS = " FROM person_dealer pd JOIN dealer d ON d.id = pd.dealer_id"
            + " WHERE pd.person_id = ? AND d.active = 1";

    /** Damage rows of both shapes the phones post: party = the retailer (or, without one, the distributor) taking it back. */
    private static final String DAMAGE = "SELECT COALESCE(d.ret_code, d.dis_code, d.dealer_id) AS party,"
            + " COALESCE(r.name, de.name) AS party_name, COALESCE(d.prod_code, d.product_id) AS pid,"
            + " COALESCE(d.prod_qty, d.product_qty) AS qty, COALESCE(d.prod_value, d.product_sale_value) AS val,"
            + " COALESCE(d.mrp, d.product_mrp) AS pmrp, d.person_id, LEFT(d.date_time, 10) AS on_day FROM damagearray d"
            + " LEFT JOIN retailer r ON r.id = d.ret_code LEFT JOIN dealer de ON de.id = COALESCE(d.dis_code, d.dealer_id)";

    static void register(StubServer s) {
        s.on("list_all_dealers_with_total_sale.php", SaleReports::dealers);
        s.on("list_all_users_for_dealerid_with_total_sale.php", SaleReports::usersOfDealer);
        s.on("list_all_locations_for_dealerid_for_userid_with_total_sale.php", SaleReports::locations);
        s.on("list_all_retailers_for_dealerid_for_userid_for_locationid_with_total_sale.php", SaleReports::retailersOfLocation);
        s.on("list_all_prods_for_dealerid_userid_locationid_retailerid_with_total_sale.php", SaleReports::productsOfRetailer);
        s.on("list_all_juniors_with_total_sale.php", SaleReports::juniors);
        s.on("list_all_retailers_with_total_sale.php", SaleReports::retailersOfUser);
        s.on("list_all_skus_sale_order_by_retailerid.php", SaleReports::skusOfRetailer);
        s.on("list_all_skus_sale_order_by_userid_of_all_retailer.php", SaleReports::orderLines);
        s.on("list_dealer_for_user.php", SaleReports::dealerList);
        s.on("list_all_dealer_for_user_with_total_payment.php", SaleReports::payments);
        s.on("retailer_date_wise_report.php", SaleReports::retailerDateWise);
        s.on("sku_date_wise_report.php", SaleReports::skuDateWise);
        s.on("retailer_details.php", SaleReports::retailerDetails);
        s.on("user_wise_sales_report.php", SaleReports::teamSales);
        s.on("user_wise_sales_report_data.php", SaleReports::userSkus);
        s.on("user_stock_report.php", SaleReports::stock);
        s.on("isr_sale_report.php", SaleReports::isrSales);
        s.on("isr_product_report.php", SaleReports::isrProducts);
        s.on("focus_product_target_report.php", SaleReports::focusTargets);
        s.on("send_fulfilment_details.php", SaleReports::fulfilment);
        s.on("submit_fulfillment.php", SaleReports::submitFulfilment);
        s.on("damage_replace.php", SaleReports::damage);
    }

    /** A date as yyyy-MM-dd. */
    static String day(String s) {
        String[] p = s.trim().split("[/-]");
        return p.length == 3 && p[0].length() <= 2
                ? String.format("%s-%02d-%02d", p[2], Integer.parseInt(p[1]), Integer.parseInt(p[0])) : s.trim();
    }

    private static String person(Store db, String imei) throws Exception {
        return db.value("SELECT id FROM person WHERE imei = ?", imei);
    }

    private static String result(JSONArray rows) throws Exception {
        return new JSONObject().put("result", rows).toString();
    }

    /** The rows, or when there are none the one row of the given keys and values. */
    private static JSONArray orOne(JSONArray rows, Object... keyValues) throws Exception {
        if (rows.length() == 0) {
            JSONObject none = new JSONObject();
            for (int i = 0; i < keyValues.length; i += 2) {
                none.put((String) keyValues[i], keyValues[i + 1] == null ? JSONObject.NULL : keyValues[i + 1]);
            }
            rows.put(none);
        }
        return rows;
    }

    // ---- distributor sale report: distributor > salesman > beat > retailer > product, the team's sales in a period

    static String dealers(Store db, Request r) throws Exception {
        return result(orOne(db.rows(TEAM + "SELECT d.id AS dealerid, d.name AS dname, COALESCE(SUM(o.total_sale_value), 0) AS sale"
                + " FROM person_dealer pd JOIN dealer d ON d.id = pd.dealer_id LEFT JOIN sale_order o ON o.dealer_id = d.id"
                + " AND o.person_id IN (SELECT id FROM team) AND o.order_date BETWEEN ? AND ?"
                + " WHERE pd.person_id = ? AND d.active = 1 GROUP BY d.id, d.name ORDER BY d.id",
                r.param("userid"), day(r.param("fromdate")), day(r.param("todate")), r.param("userid")),
                "dealerid", null, "dname", null, "sale", "0"));
    }

    static String usersOfDealer(Store db, Request r) throws Exception {
        return result(db.rows(TEAM + "SELECT p.id AS person_id, p.full_name AS person_name, COALESCE(SUM(o.total_sale_value), 0) AS sale"
                + " FROM team JOIN person p ON p.id = team.id JOIN person_dealer pd ON pd.person_id = p.id AND pd.dealer_id = ?"
                + " LEFT JOIN sale_order o ON o.person_id = p.id AND o.dealer_id = pd.dealer_id AND o.order_date BETWEEN ? AND ?"
                + " GROUP BY p.id, p.full_name ORDER BY p.id",
                r.param("userid"), r.param("dealerid"), day(r.param("fromdate")), day(r.param("todate"))));
    }

    static String locations(Store db, Request r) throws Exception {
        return result(db.rows("SELECT l.id AS location_id, l.name AS location_name, COALESCE(SUM(o.total_sale_value), 0) AS sale"
                + " FROM location l LEFT JOIN sale_order o ON o.location_id = l.id AND o.person_id = ? AND o.order_date BETWEEN ? AND ?"
                + " WHERE l.dealer_id = ? AND l.active = 1 GROUP BY l.id, l.name ORDER BY l.id",
                r.param("salespersonid"), day(r.param("fromdate")), day(r.param("todate")), r.param("dealerid")));
    }

    static String retailersOfLocation(Store db, Request r) throws Exception {
        return result(db.rows("SELECT re.id AS retailer_id, re.name AS retailer_name, COALESCE(SUM(o.total_sale_value), 0) AS sale"
                + " FROM retailer re LEFT JOIN sale_order o ON o.retailer_id = re.id AND o.person_id = ? AND o.dealer_id = ?"
                + " AND o.order_date BETWEEN ? AND ? WHERE re.location_id = ? AND re.active = 1"
                + " GROUP BY re.id, re.name, re.seq_no ORDER BY re.seq_no, re.id",
                r.param("salespersonid"), r.param("dealerid"), day(r.param("fromdate")), day(r.param("todate")),
                r.param("locationid")));
    }

    static String productsOfRetailer(Store db, Request r) throws Exception {
        return result(db.rows("SELECT p.id AS prod_id, p.name AS prod_name, SUM(l.quantity) AS quantity, SUM(l.product_valu) AS sale"
                + LINES + " WHERE o.person_id = ? AND o.dealer_id = ? AND o.location_id = ? AND o.retailer_id = ?"
                + " AND o.order_date BETWEEN ? AND ? GROUP BY p.id, p.name ORDER BY p.id",
                r.param("salespersonid"), r.param("dealerid"), r.param("locationid"), r.param("retailerid"),
                day(r.param("fromdate")), day(r.param("todate"))));
    }

    // ---- junior sales report of a day: junior > retailer (status P: productive, N: not) > product

    static String juniors(Store db, Request r) throws Exception {
        return result(orOne(db.rows(JUNIORS + "SELECT p.id, p.full_name AS fullname, COALESCE(SUM(o.total_sale_value), 0) AS sale"
                + " FROM team JOIN person p ON p.id = team.id LEFT JOIN sale_order o ON o.person_id = p.id AND o.order_date = ?"
                + " GROUP BY p.id, p.full_name ORDER BY p.id", r.param("userid"), day(r.param("report_date"))),
                "id", "0", "fullname", "", "sale", "0"));
    }

    static String retailersOfUser(Store db, Request r) throws Exception {
        return result(orOne(db.rows("SELECT re.id, re.name AS fullname, COALESCE(SUM(o.total_sale_value), 0) AS sale, l.name AS beat,"
                + " CASE WHEN MAX(o.call_status) = 1 THEN 'P' ELSE 'N' END AS status"
                + " FROM sale_order o JOIN retailer re ON re.id = o.retailer_id JOIN location l ON l.id = o.location_id"
                + " WHERE o.person_id = ? AND o.order_date = ? GROUP BY re.id, re.name, l.name ORDER BY MIN(o.order_time)",
                r.param("userid"), day(r.param("report_date"))),
                "id", "0", "fullname", "", "sale", "0", "beat", "", "status", ""));
    }

    static String skusOfRetailer(Store db, Request r) throws Exception {
        return result(orOne(db.rows("SELECT p.id AS product_id, p.name, SUM(l.quantity) AS quantity, SUM(l.product_valu) AS sale_value"
                + LINES + " WHERE o.retailer_id = ? AND o.order_date = ? AND o.person_id = ? GROUP BY p.id, p.name ORDER BY p.id",
                r.param("retailerid"), day(r.param("report_date")), r.param("userid")),
                "product_id", "0", "name", "", "quantity", "0", "sale_value", "0"));
    }

    // ---- team sales report: per user and day, then the user's products of a day

    static String teamSales(Store db, Request r) throws Exception {
        return result(db.rows(TEAM + "SELECT CAST(o.order_date AS VARCHAR) AS \"date\", p.full_name AS name, COUNT(*) AS tot_calls,"
                + " SUM(o.call_status) AS productive, COALESCE(SUM(o.total_sale_value), 0) AS total_sale_value, p.id AS user_id"
                + " FROM sale_order o JOIN person p ON p.id = o.person_id WHERE o.person_id IN (SELECT id FROM team)"
                + " AND o.order_date BETWEEN ? AND ? GROUP BY o.order_date, p.id, p.full_name ORDER BY o.order_date, p.id",
                r.param("userid"), day(r.param("from_date")), day(r.param("to_date"))));
    }

    static String userSkus(Store db, Request r) throws Exception {
        return result(db.rows("SELECT p.name AS product_name, SUM(l.quantity) AS quantity, l.rate,"
                + " SUM(l.product_valu) AS total_sale_value" + LINES + " WHERE o.person_id = ? AND o.order_date = ?"
                + " GROUP BY p.id, p.name, l.rate ORDER BY p.id", r.param("user_id"), day(r.param("sale_date"))));
    }

    // ---- retailer reports ("Team Retailer Wise Report") of the team of the user whose phone asks

    static String retailerDateWise(Store db, Request r) throws Exception {
        Object[] args = {person(db, r.param("imei")), r.param("retailer_id"), day(r.param("s_date")), day(r.param("e_date"))};
        String where = " WHERE o.person_id IN (SELECT id FROM team) AND o.retailer_id = ? AND o.order_date BETWEEN ? AND ?";
        JSONObject res = new JSONObject()
                .put("total_sale_value", db.value(TEAM + "SELECT COALESCE(SUM(o.total_sale_value), 0) FROM sale_order o" + where, args))
                .put("sku", db.rows(TEAM + "SELECT DISTINCT p.id, p.name" + LINES + where + " ORDER BY p.id", args));
        return result(new JSONArray().put(res));
    }

    static String skuDateWise(Store db, Request r) throws Exception {
        return result(db.rows(TEAM + "SELECT COALESCE(SUM(l.product_valu), 0) AS total_sale_value, COALESCE(SUM(l.quantity), 0) AS quantity"
                + LINES + " WHERE o.person_id IN (SELECT id FROM team) AND o.order_date BETWEEN ? AND ? AND l.product_id = ?",
                person(db, r.param("imei")), day(r.param("s_date")), day(r.param("e_date")), r.param("product_id")));
    }

    static String retailerDetails(Store db, Request r) throws Exception {
        return result(db.rows("SELECT re.name, COALESCE(re.contact_person, '') AS contact_person,"
                + " COALESCE(re.contact_no, '') AS contact_no, COALESCE(uc.name, re.category, '') AS category,"
                + " COALESCE(ot.name, re.outlet_type, '') AS outlet_type, COALESCE(re.address, '') AS address,"
                + " COALESCE(re.pin_no, '') AS pin_no, COALESCE(re.email, '') AS email, COALESCE(re.tin, '') AS tin_no FROM retailer re LEFT JOIN user_category uc ON CAST(uc.id AS VARCHAR) = re.category"
                + " LEFT JOIN outlet_type ot ON CAST(ot.id AS VARCHAR) = re.outlet_type WHERE re.id = ?", r.param("retailer_id")));
    }

    // ---- distributors, payments and distributor stock

    static String dealerList(Store db, Request r) throws Exception {
        return result(orOne(db.rows("SELECT d.id AS dealer_id, d.name AS dealer_name" + MY_DEALERS + " ORDER BY d.id",
                r.param("userid")), "dealer_id", null, "dealer_name", null));
    }

    /** Per distributor of the user: what the team collected from its retailers and from the distributor itself. */
    static String payments(Store db, Request r) throws Exception {
        return result(orOne(db.rows(TEAM + "SELECT d.id AS dealer_id, d.name AS dealer_name, COALESCE((SELECT SUM(x.tamount2) FROM"
                + " (SELECT person_id, tdcode, tamount2, tdate FROM paymentcollection"
                + "  UNION ALL SELECT person_id, tdcode, tamount2, tdate FROM paymentcollectionfordealer) x"
                + " WHERE x.tdcode = d.id AND x.person_id IN (SELECT id FROM team) AND LEFT(x.tdate, 10) BETWEEN ? AND ?), 0) AS amount"
                + MY_DEALERS + " ORDER BY d.id", r.param("userid"), day(r.param("fromdate")), day(r.param("todate")),
                r.param("userid")), "dealer_id", null, "dealer_name", null, "amount", "0"));
    }

    /** {"pritalor":[{"response":"TRUE"|"FALSE", "user":[...], "sku_details":[...]}]}: the team's stock counts of the day. */
    static String stock(Store db, Request r) throws Exception {
        String from = TEAM + "SELECT %s FROM balancestock b JOIN person p ON p.id = b.person_id JOIN role ro ON ro.id = p.role_id"
                + " JOIN dealer d ON d.id = b.dealer_id WHERE b.person_id IN (SELECT id FROM team) AND LEFT(b.balance_current_date, 10) = ?"
                + " ORDER BY %s";
        String id = person(db, r.param("imei"));
        String date = day(r.param("date"));
        JSONArray users = db.rows(String.format(from, "DISTINCT b.person_id AS u_id, p.full_name AS \"user\", ro.name AS rolename,"
                + " b.dealer_id AS d_id, d.name AS dealer, b.balance_order_id AS order_id", "u_id, d_id, order_id"), id, date);
        JSONArray skus = db.rows(String.format(from, "b.person_id AS user_id, b.product_name, b.product_name AS pro_name,"
                + " b.balance_pieces AS quantity, b.balance_pieces AS pieces, b.balance_cases AS scheme, b.balance_cases AS cases,"
                + " b.mfg_date AS m_date, b.dealer_id, b.balance_order_id AS order_id", "b.person_id, b.dealer_id, b.balance_product_code_"),
                id, date);
        JSONObject res = new JSONObject().put("response", users.length() > 0 ? "TRUE" : "FALSE").put("user", users)
                .put("sku_details", skus);
        return new JSONObject().put("pritalor", new JSONArray().put(res)).toString();
    }

    // ---- counter sales of the distributors' ISRs and focus products

    static String isrSales(Store db, Request r) throws Exception {
        return result(db.rows(TEAM + "SELECT FORMATDATETIME(CAST(LEFT(c.\"date\", 10) AS DATE), 'dd-MM-yyyy') AS \"date\", c.isr_id,"
                + " i.name AS isr_name, 'ISR' AS rolename, SUM(c.totalcall) AS \"Totalcall\", SUM(c.productivecall) AS \"Productivecall\","
                + " SUM(c.totalsale) AS \"TotalSale\" FROM totalcountersale c LEFT JOIN isr i ON i.id = c.isr_id"
                + " WHERE c.person_id IN (SELECT id FROM team) AND LEFT(c.\"date\", 10) BETWEEN ? AND ?"
                + " GROUP BY LEFT(c.\"date\", 10), c.isr_id, i.name ORDER BY LEFT(c.\"date\", 10), c.isr_id",
                r.param("userid"), day(r.param("from_date")), day(r.param("to_date"))));
    }

    static String isrProducts(Store db, Request r) throws Exception {
        return result(db.rows("SELECT p.name AS product_name, SUM(i.quantity) AS quantity FROM totalcountersale c"
                + " JOIN isrcallwisereportingstatus i ON i.order_id = c.order_id JOIN product p ON p.id = i.product_id"
                + " WHERE c.isr_id = ? AND LEFT(c.\"date\", 10) = ? GROUP BY p.id, p.name ORDER BY p.id",
                r.param("isr_id"), day(r.param("date"))));
    }

    /** Per team member and focus product: the month's target (quantity) and what he sold from the 1st to the date. */
    static String focusTargets(Store db, Request r) throws Exception {
        String date = day(r.param("current_date"));
        return result(db.rows(TEAM + "SELECT p.full_name AS username, ro.name AS rolename, pr.name AS product_name,"
                + " pr.focus_target AS target_value, (SELECT COALESCE(SUM(l.quantity), 0) FROM sale_order o"
                + "  JOIN callwisereportingstatus l ON l.order_id = o.order_id WHERE o.person_id = p.id AND l.product_id = pr.id"
                + "  AND o.order_date BETWEEN DATE_TRUNC('MONTH', CAST(? AS DATE)) AND ?) AS achieved"
                + " FROM team JOIN person p ON p.id = team.id JOIN role ro ON ro.id = p.role_id CROSS JOIN product pr"
                + " WHERE pr.focus = 1 AND pr.active = 1 ORDER BY p.id, pr.id", r.param("userid"), date, date));
    }

    // ---- fulfilment: what was dispatched against the orders

    /** The user's orders of the day, their lines and what was fulfilled of each: [{"retailer":[{..., "products":[...]}]}]. */
    static String orderLines(Store db, Request r) throws Exception {
        JSONArray lines = db.rows("SELECT o.retailer_id, re.name AS retailer_name, l.product_id, p.name, o.order_id, l.quantity,"
                + " l.rate, (SELECT COALESCE(SUM(f.fulfillqty), 0) FROM productwisefulfillment f WHERE f.orderid = o.order_id"
                + "  AND f.productid = l.product_id) AS ff_amount" + LINES + " JOIN retailer re ON re.id = o.retailer_id"
                + " WHERE o.person_id = ? AND o.order_date = ? AND o.call_status = 1 ORDER BY o.order_time, o.order_id, p.id",
                r.param("userid"), day(r.param("report_date")));
        JSONArray retailers = new JSONArray();
        JSONObject retailer = null;
        for (int i = 0; i < lines.length(); i++) {
            JSONObject l = lines.getJSONObject(i);
            if (retailer == null || !retailer.getString("id").equals(l.getString("retailer_id"))) {
                retailer = new JSONObject().put("id", l.getString("retailer_id")).put("nameTextView", l.getString("retailer_name"))
                        .put("products", new JSONArray());
                retailers.put(retailer);
            }
            retailer.getJSONArray("products").put(new JSONObject().put("product_id", l.getString("product_id"))
                    .put("nameTextView", l.getString("name")).put("order_id", l.getString("order_id"))
                    .put("quantity", l.getString("quantity")).put("sale_value", l.getString("rate"))
                    .put("ff_amount", l.getString("ff_amount")).put("retailer_id", l.getString("retailer_id")));
        }
        return result(new JSONArray().put(new JSONObject().put("retailer", retailers)));
    }

    /**
     * The user's day: sale, productive (p) and non-productive (n) calls, beats, and the fulfilment value (the one submitted,
     * else what was fulfilled product-wise against the day's orders); [null] when he made no call.
     */
    static String fulfilment(Store db, Request r) throws Exception {
        String id = r.param("userid");
        String date = day(r.param("report_date"));
        JSONObject row = db.row("SELECT COALESCE((SELECT MAX(f.id) FROM totalfullfillmentreport f WHERE f.person_id = ? AND f.\"date\" = ?), 0) AS id,"
                + " COALESCE(SUM(o.total_sale_value), 0) AS sale, COALESCE(SUM(o.call_status), 0) AS p,"
                + " LISTAGG(DISTINCT l.name, ', ') WITHIN GROUP (ORDER BY l.name) AS location,"
                + " COALESCE((SELECT f.totalfulfillmentsale FROM totalfullfillmentreport f WHERE f.person_id = ? AND f.\"date\" = ?"
                + "   ORDER BY f.id DESC LIMIT 1), (SELECT SUM(w.salevalue) FROM productwisefulfillment w JOIN sale_order wo"
                + "   ON wo.order_id = w.orderid WHERE wo.person_id = ? AND wo.order_date = ?), 0) AS total_dispatch_qty,"
                + " COUNT(*) - COALESCE(SUM(o.call_status), 0) AS n, COUNT(*) AS calls"
                + " FROM sale_order o JOIN location l ON l.id = o.location_id WHERE o.person_id = ? AND o.order_date = ?",
                id, date, id, date, id, date, id, date);
        boolean none = row.getString("calls").equals("0");
        row.remove("calls");
        return result(new JSONArray().put(none ? JSONObject.NULL : row));
    }

    static String submitFulfilment(Store db, Request r) throws Exception {
        String id = person(db, r.param("imei"));
        if (id != null) {
            db.update("INSERT INTO totalfullfillmentreport (person_id, \"date\", totalfulfillmentsale, sale_value) VALUES (?, ?, ?, ?)",
                    id, day(r.param("report_date")), r.param("fulfillment_value"), r.param("sale_value"));
        }
        return result(new JSONArray().put(new JSONObject().put("status", id != null ? "Y" : "N")));
    }

    /** The damaged goods the user's phone posted for the day: the parties and, per party, the products. */
    static String damage(Store db, Request r) throws Exception {
        Object[] args = {person(db, r.param("imei")), day(r.param("s_date"))};
        JSONObject res = new JSONObject()
                .put("damagereplaceretailer", db.rows("SELECT DISTINCT x.party AS id, x.party_name AS name FROM (" + DAMAGE + ") x"
                        + " WHERE x.person_id = ? AND x.on_day = ? ORDER BY x.party", args))
                .put("damageproduct", db.rows("SELECT x.pid, p.name, SUM(x.qty) AS quantity, SUM(x.val) AS \"value\", MAX(x.pmrp) AS mrp,"
                        + " x.party AS dealer_id FROM (" + DAMAGE + ") x JOIN product p ON p.id = x.pid WHERE x.person_id = ? AND x.on_day = ?"
                        + " GROUP BY x.party, x.pid, p.name ORDER BY x.party, x.pid", args));
        return result(new JSONArray().put(res));
    }
}
