/* Stand-in of the DS Sales web service: attendance, daily reporting and distance reports. */
package dsserver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reports on what the phones posted through sync_post_v30.php (Attandance, Checkoutlocation, Tracking, DailyReporting)
 * and submitDAilyReport.php. Lists answer {"result":[...]}; where the phone looks for it, an empty list is one row
 * of nulls (or id "0"), as the PHP service's outer joins gave.
 */
final class Attendance {

    /** A posted attendance row with its day, its time and the name of its working status. */
    private static final String ATTENDANCE = "SELECT a.*, LEFT(a.work_date, 10) AS wday, SUBSTRING(a.work_date, 12) AS tm,"
            + " w.name AS status_name FROM attandance a LEFT JOIN working_status w ON w.id = a.work_status";

    /** The time the user (SQL expression) checked out on the day (SQL expression), or null. */
    private static String checkout(String person, String day) {
        return "(SELECT MAX(SUBSTRING(c.date_time, 12)) FROM checkoutlocation c WHERE c.person_id = " + person
                + " AND LEFT(c.date_time, 10) = " + day + ")";
    }

    static void register(StubServer s) {
        s.on("attendanceReport.php", Attendance::attendanceReport);
        s.on("user_daily_attendence_report.php", Attendance::userDailyReport);
        s.on("notification_sales_head.php", Attendance::notPunched);
        s.on("trackDistanceNotification.php", Attendance::distance);
        s.on("dailyreporting.php", Attendance::dailyReporting);
        s.on("submitDAilyReport.php", Attendance::submitDailyReport);
    }

    /** The id of the user whose phone has this IMEI, or null. */
    static String person(Store db, String imei) throws Exception {
        return db.value("SELECT id FROM person WHERE imei = ?", imei);
    }

    /** A date as yyyy-MM-dd: PHP's strtotime reads m/d/y (slashes, as some screens send) and d-m-Y too. */
    static String day(String s) {
        String[] p = s.trim().split("[/-]");
        if (p.length != 3 || p[0].length() == 4) {
            return s.trim();
        }
        boolean slash = s.contains("/");
        String y = p[2].length() == 2 ? "20" + p[2] : p[2];
        return String.format("%s-%02d-%02d", y, Integer.parseInt(slash ? p[0] : p[1]), Integer.parseInt(slash ? p[1] : p[0]));
    }

    /** {"result": rows}. */
    static String result(JSONArray rows) throws Exception {
        return new JSONObject().put("result", rows).toString();
    }

    /** The rows, or when there are none one row holding the keys with null values. */
    static JSONArray orNull(JSONArray rows, String... keys) throws Exception {
        if (rows.length() == 0) {
            JSONObject none = new JSONObject();
            for (String k : keys) {
                none.put(k, JSONObject.NULL);
            }
            rows.put(none);
        }
        return rows;
    }

    /** The kilometres between the user's tracked positions of the day, in the order they were taken. */
    static double km(Store db, String personId, String day) throws Exception {
        JSONArray pts = db.rows("SELECT lat_lng FROM tracking WHERE person_id = ? AND track_date = ? ORDER BY track_time",
                personId, day);
        double sum = 0;
        double[] last = null;
        for (int i = 0; i < pts.length(); i++) {
            String[] ll = pts.getJSONObject(i).getString("lat_lng").split(",");
            double[] p = {Math.toRadians(Double.parseDouble(ll[0])), Math.toRadians(Double.parseDouble(ll[1]))};
            if (last != null) {
                double h = Math.pow(Math.sin((p[0] - last[0]) / 2), 2)
                        + Math.cos(last[0]) * Math.cos(p[0]) * Math.pow(Math.sin((p[1] - last[1]) / 2), 2);
                sum += 2 * 6371 * Math.asin(Math.sqrt(h));
            }
            last = p;
        }
        return Math.round(sum * 100) / 100.0;
    }

    static String attendanceReport(Store db, Request r) throws Exception {
        String id = person(db, r.param("imei"));
        // the phone never posts the attendance's working_with
        JSONArray rows = db.rows("SELECT a.work_date, a.status_name AS work_status, a.remarks, '' AS working_with, a.wday FROM ("
                + ATTENDANCE + ") a WHERE a.person_id = ? AND a.wday BETWEEN ? AND ? ORDER BY a.work_date",
                id, day(r.param("from_date")), day(r.param("to_date")));
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            row.put("distance", String.valueOf(km(db, id, (String) row.remove("wday"))));
        }
        JSONObject res = new JSONObject().put("response", rows.length() > 0 ? "TRUE" : "FALSE").put("attendance", rows);
        return result(new JSONArray().put(res));
    }

    static String userDailyReport(Store db, Request r) throws Exception {
        JSONArray rows = db.rows("SELECT a.order_id AS id, a.wday AS \"date\", p.full_name AS fullname,"
                + " a.status_name AS working_status, a.tm AS checkin_time,"
                + " COALESCE(" + checkout("a.person_id", "a.wday") + ", '') AS checkout_time, a.remarks"
                + " FROM (" + ATTENDANCE + ") a JOIN person p ON p.id = a.person_id"
                + " WHERE a.person_id = ? AND a.wday BETWEEN ? AND ? ORDER BY a.work_date",
                r.param("userid"), day(r.param("from_date")), day(r.param("to_date")));
        if (rows.length() == 0) {
            rows.put(new JSONObject().put("id", "0").put("date", "").put("fullname", "").put("working_status", "")
                    .put("checkin_time", "").put("checkout_time", "").put("remarks", ""));
        }
        return result(rows);
    }

    /** The sales head's whole team (juniors and theirs) who have not marked attendance on the day (so no att_time). */
    static String notPunched(Store db, Request r) throws Exception {
        String date = day(r.param("date"));
        JSONArray rows = db.rows("WITH RECURSIVE team(id) AS (SELECT id FROM person WHERE senior_id = ?"
                + "   UNION ALL SELECT p.id FROM person p JOIN team t ON p.senior_id = t.id)"
                + " SELECT p.full_name, p.id AS emp_code, ro.name AS role_name, p.mobile, s.full_name AS senior,"
                + " h.full_name AS sales_head, NULL AS att_time, " + checkout("p.id", "?") + " AS ch_time, ? AS \"date\""
                + " FROM team JOIN person p ON p.id = team.id JOIN role ro ON ro.id = p.role_id"
                + " JOIN person s ON s.id = p.senior_id JOIN person h ON h.id = ?"
                + " WHERE p.active = 1 AND NOT EXISTS (SELECT 1 FROM attandance a WHERE a.person_id = p.id"
                + "   AND LEFT(a.work_date, 10) = ?) ORDER BY p.id",
                r.param("sales_head"), date, date, r.param("sales_head"), date);
        return result(rows);
    }

    static String distance(Store db, Request r) throws Exception {
        String id = person(db, r.param("imei"));
        return result(new JSONArray().put(new JSONObject().put("id", id)
                .put("distance", String.valueOf(km(db, id, day(r.param("date")))))));
    }

    static String dailyReporting(Store db, Request r) throws Exception {
        return result(orNull(db.rows("SELECT p.full_name AS user_name, LEFT(d.date_time, 10) AS wdate, de.name AS dealer_name,"
                + " l.name AS beat, d.status AS work_status, d.working_with, d.remark AS remarks"
                + " FROM dailyreporting d JOIN person p ON p.id = d.person_id"
                + " LEFT JOIN dealer de ON de.id = d.dealerid LEFT JOIN location l ON l.id = d.locid"
                + " WHERE p.imei = ? AND LEFT(d.date_time, 10) BETWEEN ? AND ? ORDER BY d.date_time",
                r.param("imei"), day(r.param("from_date")), day(r.param("to_date"))),
                "user_name", "wdate", "dealer_name", "beat", "work_status", "working_with", "remarks"));
    }

    /** The online daily report, {"response":{"ApprovRejectNewRetailer":[...], imei, user_id}}: kept as a synced DailyReporting. */
    static String submitDailyReport(Store db, Request r) throws Exception {
        JSONObject res = r.json().getJSONObject("response");
        String id = person(db, res.getString("imei"));
        if (id == null) {
            return "N";
        }
        Sync.store(db, new JSONObject().put("DailyReporting", res.getJSONArray("ApprovRejectNewRetailer")), id);
        return "Y";
    }
}
