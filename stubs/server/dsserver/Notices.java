/* Stand-in of the DS Sales web service: app version, circulars and the status of complaints. */
package dsserver;

/**
 * complaint.php lists the complaints a user raised (posted as Complaint through sync_post_v30.php) with their
 * state; complaint_history.php gives a complaint's steps, the raising first. circulardelete_v23_new.php and
 * compalint_viewed.php record that the user dismissed a circular or saw a complaint's redressal (TRUE/FALSE).
 */
final class Notices {

    /** A complaint's steps: its raising, then what the company recorded on it. */
    private static final String STEPS = "SELECT c.id AS complaint_id, c.date_time AS \"date\", c.message AS msg, 'INITIATE' AS status"
            + " FROM complaint c UNION ALL SELECT complaint_id, CAST(entered_at AS VARCHAR), msg, status FROM complaint_history";

    static void register(StubServer s) {
        s.on("app_version.php", Notices::appVersion);
        s.on("circulardelete_v23_new.php", Notices::deleteCircular);
        s.on("compalint_viewed.php", Notices::complaintViewed);
        s.on("complaint.php", Notices::complaints);
        s.on("complaint_history.php", Notices::history);
    }

    static String appVersion(Store db, Request r) throws Exception {
        return Attendance.result(db.rows("SELECT version_code AS app_version FROM app_version"));
    }

    static String deleteCircular(Store db, Request r) throws Exception {
        return db.update("UPDATE circular_person SET deleted = 1 WHERE circular_id = ? AND person_id = ? AND deleted = 0",
                r.param("c_id"), r.param("user_id")) > 0 ? "TRUE" : "FALSE";
    }

    static String complaintViewed(Store db, Request r) throws Exception {
        return db.update("INSERT INTO complaint_view (complaint_id, person_id, viewed_at) SELECT id, person_id, CURRENT_TIMESTAMP"
                + " FROM complaint WHERE id = ? AND person_id = ?", r.param("id"), r.param("user_id")) > 0
                ? "TRUE" : "FALSE";
    }

    /** type is the complaint's latest state: INITIATE, ON PROGRESS or CLOSED; name the retailer, distributor or consumer. */
    static String complaints(Store db, Request r) throws Exception {
        return Attendance.result(Attendance.orNull(db.rows("SELECT c.id AS complaint_id, c.dealer_retailer_id,"
                + " CASE c.feedback_from WHEN 1 THEN re.name WHEN 2 THEN d.name ELSE c.name END AS name,"
                + " (SELECT s.status FROM (" + STEPS + ") s WHERE s.complaint_id = c.id ORDER BY s.\"date\" DESC LIMIT 1) AS type,"
                + " LEFT(c.date_time, 10) AS \"date\", c.role_id"
                + " FROM complaint c LEFT JOIN retailer re ON re.id = c.dealer_retailer_id"
                + " LEFT JOIN dealer d ON d.id = c.dealer_retailer_id"
                + " WHERE c.person_id = ? AND LEFT(c.date_time, 10) BETWEEN ? AND ? ORDER BY c.date_time",
                r.param("user_id"), Attendance.day(r.param("from")), Attendance.day(r.param("to"))),
                "complaint_id", "dealer_retailer_id", "name", "type", "date", "role_id"));
    }

    static String history(Store db, Request r) throws Exception {
        return Attendance.result(db.rows("SELECT \"date\", complaint_id, msg FROM (" + STEPS + ") s"
                + " WHERE complaint_id = ? ORDER BY \"date\"", r.param("complaint_id")));
    }
}
