/* Stand-in of the DS Sales web service: a senior's approval of the retailers his juniors created. */
package dsserver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The retailers the juniors created reach the service as CreateCustomer through sync_post_v30.php. The senior walks
 * junior, then beat, then the retailers awaiting a decision, and posts {"response":{"ApprovRejectNewRetailer":
 * [{"id", "status": 1 approve, 2 reject}], imei, user_id}} to submitRetailerApproveReject.php (answer Y or N). A rejected
 * retailer is taken off the retailer master (inactive: the phones drop it at their next login).
 */
final class NewRetailer {

    /** The created retailers with no decision yet. */
    private static final String PENDING = "SELECT c.* FROM createcustomer c"
            + " WHERE NOT EXISTS (SELECT 1 FROM retailer_approval a WHERE a.retailer_id = c.id)";

    static void register(StubServer s) {
        s.on("list_users_for_new_retailer.php", NewRetailer::juniors);
        s.on("list_locations_for_new_retailer.php", NewRetailer::beats);
        s.on("list_retailers_for_new_retailer.php", NewRetailer::retailers);
        s.on("submitRetailerApproveReject.php", NewRetailer::decide);
    }

    static String juniors(Store db, Request r) throws Exception {
        return Attendance.result(db.rows("SELECT p.id, p.full_name AS fullname FROM person p WHERE p.senior_id = ?"
                + " AND EXISTS (SELECT 1 FROM (" + PENDING + ") c WHERE c.person_id = p.id) ORDER BY p.id", r.param("userid")));
    }

    static String beats(Store db, Request r) throws Exception {
        return Attendance.result(db.rows("SELECT l.id, l.name AS location FROM location l WHERE EXISTS (SELECT 1 FROM ("
                + PENDING + ") c WHERE c.person_id = ? AND c.l_code = l.id) ORDER BY l.id", r.param("userid")));
    }

    static String retailers(Store db, Request r) throws Exception {
        return Attendance.result(db.rows("SELECT c.id, c.r_name AS name, c.cont_name AS contact_per_name, c.r_contact_no AS landline"
                + " FROM (" + PENDING + ") c WHERE c.person_id = ? AND c.l_code = ? ORDER BY c.id",
                r.param("userid"), r.param("locationid")));
    }

    static String decide(Store db, Request r) throws Exception {
        JSONObject res = r.json().getJSONObject("response");
        JSONArray decisions = res.getJSONArray("ApprovRejectNewRetailer");
        int n = 0;
        for (int i = 0; i < decisions.length(); i++) {
            JSONObject d = decisions.getJSONObject(i);
            n += db.update("INSERT INTO retailer_approval (retailer_id, status, person_id, decided_at)"
                    + " VALUES (?, ?, ?, CURRENT_TIMESTAMP)", d.getString("id"), d.getString("status"), res.getString("user_id"));
            db.update("UPDATE retailer SET active = 0 WHERE id = ? AND ? = '2'", d.getString("id"), d.getString("status"));
        }
        return n > 0 ? "Y" : "N";
    }
}
