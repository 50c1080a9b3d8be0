/* Stand-in of the DS Sales web service: the employee satisfaction survey (ESS). */
package dsserver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * emp_survey_question.php (GET user_id) answers {"result":[{"response":"TRUE", question_survey, question_type,
 * reporting_manager, question_options}]}; emp_question_survey_sync.php takes the filled form as the form field
 * "response" ({"response":{...}}) and answers Y when it is stored.
 */
final class Survey {

    private static final String[] EMP = {"emp_name", "emp_designation", "emp_department", "emp_cadre", "emp_band",
            "emp_date_of_joining", "emp_date", "HOD_name", "HOD_designation", "HOD_department", "HOD_cadre", "HOD_band",
            "HOD_date_of_joining", "HOD_date", "suggestion_data"};

    static void register(StubServer s) {
        s.on("emp_survey_question.php", Survey::questions);
        s.on("emp_question_survey_sync.php", Survey::submit);
    }

    static String questions(Store db, Request r) throws Exception {
        JSONObject res = new JSONObject().put("response", "TRUE");
        res.put("question_survey", db.rows("SELECT id, type_id AS question_type, name AS question_name FROM survey_question ORDER BY id"));
        res.put("question_type", db.rows("SELECT id, name FROM survey_question_type ORDER BY id"));
        res.put("reporting_manager", db.rows("SELECT s.full_name AS senior_name, ro.name AS rolename FROM person p"
                + " JOIN person s ON s.id = p.senior_id JOIN role ro ON ro.id = s.role_id WHERE p.id = ?", r.param("user_id")));
        res.put("question_options", db.rows("SELECT id, short_name, description FROM survey_option ORDER BY id"));
        return Attendance.result(new JSONArray().put(res));
    }

    static String submit(Store db, Request r) throws Exception {
        JSONObject form = new JSONObject(r.param("response")).getJSONObject("response");
        String id = form.getString("unique_id");
        Object[] args = new Object[EMP.length + 2];
        args[0] = id;
        args[1] = form.getString("user_id");
        for (int i = 0; i < EMP.length; i++) {
            args[i + 2] = form.optString(EMP[i], null);
        }
        db.update("INSERT INTO survey_response VALUES (?, ?" + ", ?".repeat(EMP.length) + ", CURRENT_TIMESTAMP)", args);
        JSONArray answers = form.optJSONArray("question_data");
        for (int i = 0; answers != null && i < answers.length(); i++) {
            JSONObject a = answers.getJSONObject(i);
            db.update("INSERT INTO survey_answer VALUES (?, ?, ?, ?)", id, a.getString("question_id"),
                    a.getString("question_type_id"), a.getString("option_id"));
        }
        return "Y";
    }
}
