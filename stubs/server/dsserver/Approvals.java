/* Stand-in of the DS Sales web service: a senior's approval of his juniors' tour plans (MTP) and daily expenses. */
package dsserver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The juniors are the users whose senior_id is the senior. A senior's decision (approve or reject) reaches the service
 * as MTPApprovalReport through sync_post_v30.php (juniorId, mont, status), from the MTP and the expense screens alike;
 * a junior whose plan or expenses of the month are all decided no longer shows in the lists of pending ones (the phone
 * sends both decisions alike, so one covers both). Months come as yyyy-MM (planned_mtp_detail: MM-yyyy) and match the
 * dates they begin.
 */
final class Approvals {

    /** The senior's juniors with rows of the month in the table that no decision covers (a decision on month m covers
     * the rows dated m...; an empty month covers them all). */
    private static final String PENDING = "SELECT p.id AS person_id, p.full_name AS person_fullname FROM person p"
            + " WHERE p.senior_id = ? AND EXISTS (SELECT 1 FROM %1$s x WHERE x.person_id = p.id AND x.%2$s LIKE CONCAT(?, '%%')"
            + "   AND NOT EXISTS (SELECT 1 FROM mtpapprovalreport a WHERE a.juniorid = p.id AND x.%2$s LIKE CONCAT(a.mont, '%%')))"
            + " ORDER BY p.id";

    static void register(StubServer s) {
        s.on("mtp_approval_user_list.php", Approvals::mtpJuniors);
        s.on("mtp_approval.php", Approvals::mtpOfJunior);
        s.on("daily_approval_user_list.php", Approvals::expenseJuniors);
        s.on("daily_expence_approve.php", Approvals::expensesOfJunior);
        s.on("planned_mtp_detail.php", Approvals::plannedAndActual);
    }

    private static String pending(Store db, Request r, String table, String dateColumn) throws Exception {
        return Attendance.result(Attendance.orNull(db.rows(String.format(PENDING, table, dateColumn),
                r.param("userid"), r.param("month")), "person_id", "person_fullname"));
    }

    static String mtpJuniors(Store db, Request r) throws Exception {
        return pending(db, r, "mtp_plan", "working_date");
    }

    static String expenseJuniors(Store db, Request r) throws Exception {
        return pending(db, r, "expense", "\"date\"");
    }

    static String mtpOfJunior(Store db, Request r) throws Exception {
        return Attendance.result(db.rows("SELECT m.working_date, m.working_status_id, m.dealer_id, m.total_calls, m.total_sales,"
                + " m.ss_id, m.travel_mode, m.\"from\" AS from_beat_name, m.\"to\" AS to_beat_name, m.person_id, p.full_name AS person_fullname,"
                + " m.travel_distance FROM mtp_plan m JOIN person p ON p.id = m.person_id"
                + " WHERE m.person_id = ? AND m.working_date LIKE CONCAT(?, '%') ORDER BY m.working_date",
                r.param("junior_id"), r.param("month")));
    }

    static String expensesOfJunior(Store db, Request r) throws Exception {
        return Attendance.result(Attendance.orNull(db.rows("SELECT e.person_id, p.full_name AS person_fullname,"
                + " e.travelling_allowance, e.drawing_allowance, e.other_expense, e.start_journey, e.end_journey"
                + " FROM expense e JOIN person p ON p.id = e.person_id"
                + " WHERE e.person_id = ? AND e.\"date\" LIKE CONCAT(?, '%') ORDER BY e.\"date\"",
                r.param("junior_id"), r.param("month")), "person_id", "person_fullname", "travelling_allowance",
                "drawing_allowance", "other_expense", "start_journey", "end_journey"));
    }

    /** {"pritalor":{"planned":{...}, "actual":{...}}}: the user's plan of the month and, per day and beat, his calls. */
    static String plannedAndActual(Store db, Request r) throws Exception {
        String id = Attendance.person(db, r.param("imei"));
        String[] mmyyyy = r.param("date").split("-");
        String month = mmyyyy[1] + "-" + mmyyyy[0];
        JSONArray planned = db.rows("SELECT m.dealer_id, m.working_date AS \"date\", d.name AS dealer_name, l.name AS location_name,"
                + " m.total_calls, m.total_sales, m.\"to\", m.\"from\", w.name AS work_status,"
                + " t.mode AS travel_mode, m.travel_distance AS distance FROM mtp_plan m"
                + " LEFT JOIN dealer d ON d.id = m.dealer_id LEFT JOIN location l ON l.id = m.locations"
                + " LEFT JOIN working_status w ON w.id = m.working_status_id LEFT JOIN travelling_mode t ON t.id = m.travel_mode"
                + " WHERE m.person_id = ? AND m.working_date LIKE CONCAT(?, '%') ORDER BY m.working_date", id, month);
        JSONArray actual = db.rows("SELECT o.dealer_id, CAST(o.order_date AS VARCHAR) AS \"date\", d.name AS dealer_name,"
                + " l.name AS location_name, COUNT(*) AS total_calls, SUM(o.total_sale_value) AS total_sales"
                + " FROM sale_order o JOIN dealer d ON d.id = o.dealer_id JOIN location l ON l.id = o.location_id"
                + " WHERE o.person_id = ? AND CAST(o.order_date AS VARCHAR) LIKE CONCAT(?, '%')"
                + " GROUP BY o.order_date, o.dealer_id, d.name, o.location_id, l.name ORDER BY o.order_date, o.location_id", id, month);
        return new JSONObject().put("pritalor", new JSONObject().put("planned", keyed(planned)).put("actual", keyed(actual))).toString();
    }

    /** The rows as an object keyed 0, 1, 2... (the phone reads them by names()). */
    private static JSONObject keyed(JSONArray rows) throws Exception {
        JSONObject o = new JSONObject();
        for (int i = 0; i < rows.length(); i++) {
            o.put(String.valueOf(i), rows.get(i));
        }
        return o;
    }
}
