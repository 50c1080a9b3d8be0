/* Stand-in of the DS Sales web service: login and the master data a user's phone loads at login. */
package dsserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * login_auth.php answers TRUE or FALSE; update_data_v29.php (LoginActivity) and signin_12version.php
 * (scheduler.TaskService) answer {"result":[{...}]} with the user's settings and master data.
 * All take imei, uname and pass as GET parameters.
 */
final class Login {

    /** The user's active distributors. */
    private static final String MY_DEALERS = "(SELECT pd.dealer_id FROM person_dealer pd JOIN dealer d ON d.id = pd.dealer_id"
            + " WHERE pd.person_id = ? AND d.active = 1)";

    static void register(StubServer s) {
        s.on("login_auth.php", Login::loginAuth);
        s.on("update_data_v29.php", Login::userData);
        s.on("signin_12version.php", Login::userData);
    }

    /** The id of the active user with this name and password on this phone, or null. */
    static String userId(Store db, Request r) throws Exception {
        return db.value("SELECT id FROM person WHERE uname = ? AND pass = ? AND imei = ? AND active = 1",
                r.param("uname"), r.param("pass"), r.param("imei"));
    }

    static String loginAuth(Store db, Request r) throws Exception {
        return userId(db, r) != null ? "TRUE" : "FALSE";
    }

    static String userData(Store db, Request r) throws Exception {
        String id = userId(db, r);
        JSONObject res;
        if (id == null) {
            res = new JSONObject().put("response", "FALSE");
        } else {
            res = db.row("SELECT 'TRUE' AS response, id AS user_id, role_id AS person_role, sync_status,"
                    + " constant_status, callwise_reporting_status, dalilysales_summary_status, debug_on, track_at_sale,"
                    + " mtp_confirm_required, mtp_extended_status, mtp_buffer_days, dob, email,"
                    + " full_name AS full_person_name, mobile AS person_contact FROM person WHERE id = ?", id);
            putIds(db, res, id);
            putMasterData(db, res, id);
        }
        return new JSONObject().put("result", new JSONArray().put(res)).toString();
    }

    /** The ids the phone is to keep (fetch) and to drop (delete). */
    private static void putIds(Store db, JSONObject res, String id) throws Exception {
        String dealers = "SELECT d.id FROM dealer d JOIN person_dealer pd ON pd.dealer_id = d.id"
                + " WHERE pd.person_id = ? AND d.active = ? ORDER BY d.id";
        res.put("dealer_id_fetch", db.ids(dealers, id, 1));
        res.put("dealer_id_delete", db.ids(dealers, id, 0));
        String locations = "SELECT l.id FROM location l WHERE l.dealer_id IN " + MY_DEALERS + " AND l.active = ? ORDER BY l.id";
        res.put("location_id_fetch", db.ids(locations, id, 1));
        res.put("location_id_delete", db.ids(locations, id, 0));
        res.put("beat_id_fetch", db.ids(locations, id, 1));
        res.put("beat_id_delete", db.ids(locations, id, 0));
        res.put("retailer_id_delete", db.ids("SELECT r.id FROM retailer r JOIN location l ON l.id = r.location_id"
                + " WHERE l.dealer_id IN " + MY_DEALERS + " AND r.active = 0 ORDER BY r.id", id));
        res.put("product_id_fetch", db.ids("SELECT id FROM product WHERE active = 1 ORDER BY id"));
        res.put("product_id_delete", db.ids("SELECT id FROM product WHERE active = 0 ORDER BY id"));
        res.put("retailer_increment_id", db.value("SELECT COALESCE(MAX(id), 0) FROM retailer"));
    }

    private static void putMasterData(Store db, JSONObject res, String id) throws Exception {
        String locations = "SELECT l.id, l.name, l.dealer_id FROM location l WHERE l.dealer_id IN " + MY_DEALERS
                + " AND l.active = 1 ORDER BY l.id";
        res.put("dealer", db.rows("SELECT d.id, d.name FROM dealer d JOIN person_dealer pd ON pd.dealer_id = d.id"
                + " WHERE pd.person_id = ? AND d.active = 1 ORDER BY d.id", id));
        res.put("location", db.rows(locations, id));
        res.put("beat", db.rows(locations, id));
        // last_amt/last_date: the retailer's latest order; achieved: its orders within the running retailer target period
        res.put("retailer", db.rows("SELECT r.id, r.name, r.location_id, l.name AS loc_name, r.address, r.email,"
                + " r.contact_no, r.lat, r.lng, r.contact_person, r.tin, r.seq_no,"
                + " COALESCE((SELECT o.total_sale_value FROM sale_order o WHERE o.retailer_id = r.id AND o.call_status = 1"
                + "   ORDER BY o.order_date DESC, o.order_time DESC LIMIT 1), 0) AS last_amt,"
                + " COALESCE((SELECT CAST(MAX(o.order_date) AS VARCHAR) FROM sale_order o WHERE o.retailer_id = r.id"
                + "   AND o.call_status = 1), '') AS last_date,"
                + " r.outstanding,"
                + " (SELECT COALESCE(SUM(o.total_sale_value), 0) FROM sale_order o WHERE o.retailer_id = r.id AND o.call_status = 1"
                + "   AND o.order_date BETWEEN (SELECT MIN(t.start_date) FROM retailer_target t WHERE CURRENT_DATE BETWEEN t.start_date AND t.end_date)"
                + "   AND (SELECT MAX(t.end_date) FROM retailer_target t WHERE CURRENT_DATE BETWEEN t.start_date AND t.end_date)) AS achieved"
                + " FROM retailer r JOIN location l ON l.id = r.location_id"
                + " WHERE l.dealer_id IN " + MY_DEALERS + " AND l.active = 1 AND r.active = 1 ORDER BY l.id, r.seq_no", id));
        res.put("product_classification", db.rows("SELECT id, name FROM product_classification ORDER BY id"));
        res.put("product_recommended", db.rows("SELECT product_id AS id, quantity, from_date, to_date FROM recommended_sku ORDER BY id"));
        res.put("isr_details", db.rows("SELECT i.id, i.name AS isr_name, i.dealer_id AS isr_dealer_id, d.name AS isr_dealer_name"
                + " FROM isr i JOIN dealer d ON d.id = i.dealer_id WHERE i.dealer_id IN " + MY_DEALERS + " ORDER BY i.id", id));
        res.put("scheme_value", db.rows("SELECT scheme_name, start_date, end_date, value_from AS \"value\", value_to, scheme_per"
                + " FROM scheme_value ORDER BY id"));
        res.put("stock", db.rows("SELECT dealer_id, product_id, qty FROM dealer_stock WHERE dealer_id IN " + MY_DEALERS
                + " ORDER BY dealer_id, product_id", id));
        res.put("gift", db.rows("SELECT id, name FROM gift ORDER BY id"));
        // achieved: the user's orders within the slab's period
        res.put("retailer_target", db.rows("SELECT t.id, t.value_from AS \"value\", t.value_to, t.scheme_gift, t.start_date, t.end_date,"
                + " (SELECT COALESCE(SUM(o.total_sale_value), 0) FROM sale_order o WHERE o.person_id = ? AND o.call_status = 1"
                + "   AND o.order_date BETWEEN t.start_date AND t.end_date) AS achieved"
                + " FROM retailer_target t ORDER BY t.id", id));
        res.put("product", db.rows("SELECT p.id, p.category_id AS category, c.name AS category_name, p.classification_id,"
                + " pc.name AS classification_name, p.name, p.base_price, p.mrp, p.unit, p.focus, p.tax, p.focus_target"
                + " FROM product p JOIN product_category c ON c.id = p.category_id"
                + " JOIN product_classification pc ON pc.id = p.classification_id WHERE p.active = 1 ORDER BY p.id"));
        res.put("damage_product", db.rows("SELECT id, name AS catalog_product, base_price AS rate FROM product WHERE active = 1 ORDER BY id"));
        res.put("complaint", db.rows("SELECT id AS complaint_id, name AS complaint_type, action FROM complaint_type ORDER BY id"));
        res.put("user_category", db.rows("SELECT id, name FROM user_category ORDER BY id"));
        res.put("category", db.rows("SELECT id, name FROM product_category ORDER BY id"));
        res.put("outlets", db.rows("SELECT id, name AS outlet_type FROM outlet_type ORDER BY id"));
        // the user's tour plan from the first of this month on: target, day, beat name and beat id
        res.put("mtp", db.rows("SELECT m.target AS total_sale, m.plan_date AS \"date\", l.name AS today, m.location_id AS today_id"
                + " FROM mtp m JOIN location l ON l.id = m.location_id"
                + " WHERE m.person_id = ? AND m.plan_date >= DATE_TRUNC('MONTH', CURRENT_DATE) ORDER BY m.plan_date", id));
        res.put("ownership_types", db.rows("SELECT id, name AS ownership_type FROM ownership_type ORDER BY id"));
        res.put("field_experience", db.rows("SELECT id, name FROM field_experience ORDER BY id"));
        res.put("scheme", db.rows("SELECT id, product_id, buy_quantity, scheme_quantity, start_date, end_date"
                + " FROM product_scheme ORDER BY id"));
        res.put("market_gift", db.rows("SELECT id, name FROM market_gift ORDER BY id"));
        res.put("travelling_modes", db.rows("SELECT id, mode FROM travelling_mode ORDER BY id"));
        res.put("leave", db.rows("SELECT t.id, t.name, pl.leave_value FROM leave_type t JOIN person_leave pl ON pl.leave_id = t.id"
                + " WHERE pl.person_id = ? ORDER BY t.id", id));
        res.put("working_status", db.rows("SELECT id, name FROM working_status ORDER BY id"));
        // the user's seniors, up the chain: whom the daily report can say he worked with
        res.put("working_with", db.rows("WITH RECURSIVE up(id, senior_id, senior_name) AS (SELECT s.id, s.senior_id, s.full_name"
                + " FROM person p JOIN person s ON s.id = p.senior_id WHERE p.id = ? UNION ALL SELECT s.id, s.senior_id, s.full_name"
                + " FROM up JOIN person s ON s.id = up.senior_id) SELECT id, senior_name FROM up", id));
        res.put("role", db.rows("SELECT id, name FROM role ORDER BY id"));
        res.put("tracking", numbered(db.rows("SELECT tm FROM tracking_time WHERE kind = 'slot' ORDER BY tm"), "time"));
        res.put("tracking_interval", numbered(db.rows("SELECT tm FROM tracking_time WHERE kind = 'interval' ORDER BY tm"), "tm_time"));
    }

    /** The k-th time as {"<key>k": time}, k from 1, the shape the phone reads. */
    private static JSONArray numbered(JSONArray times, String key) throws JSONException {
        JSONArray out = new JSONArray();
        for (int k = 0; k < times.length(); k++) {
            out.put(new JSONObject().put(key + (k + 1), times.getJSONObject(k).getString("tm")));
        }
        return out;
    }
}
