/* Stand-in of the DS Sales web service: the phones' sync of what was recorded offline, and their images. */
package dsserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * sync_post_v30.php (GetSyncData.getalldata), sync_post.php (the damage screens) and order_fulfillment_prod_wise.php
 * post {"response":{"<Array>":[{...}], ..., "imei", "user_id"}}. Each array goes into the table of its name in lower
 * case (CallWiseReporting into sale_order, Mtp into mtp_plan), one row per object, the keys (lower case) that are columns
 * of the table and the poster's person_id; an array with no table is kept whole in sync_row. Some arrays also change the
 * master data the phones load at login (UPDATES). sync_post_v30.php answers {"response":"Y","unique_id":"<the stored
 * order lines' unique ids, comma separated>"}, "N" for an unknown user or phone; the others answer Y or N.
 */
final class Sync {

    /** Arrays kept in a table of another name. */
    private static final Map<String, String> TABLES = Map.of("CallWiseReporting", "sale_order", "Mtp", "mtp_plan");

    /** Keys kept in a column of another name. */
    private static final Map<String, String> COLUMNS = Map.of("sale_order.date", "order_date", "sale_order.time", "order_time");

    /** Per array: a statement run for each object with the values of the named keys ("person_id": the poster). */
    private static final Map<String, String[]> UPDATES = Map.of(
            "CreateCustomer", new String[] {"INSERT INTO retailer (id, name, location_id, address, email, contact_no, lat, lng,"
                    + " contact_person, tin, seq_no, outstanding, active, category, outlet_type, pin_no)"
                    + " SELECT ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 0, 1, ?, ?, ? FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM retailer WHERE id = ?)",
                    "id", "r_name", "l_code", "add_str", "r_email", "r_contact_no", "lat", "long", "cont_name", "r_tin", "seq_no",
                    "category", "r_type", "r_pin_no", "id"},
            "RetailerDeleteStatus", new String[] {"UPDATE retailer SET active = 0 WHERE id = ?", "c_code"},
            // old_ret_id: the merged retailers' ids, comma separated, the one kept (new_ret_id) among them
            "MergeRetailer", new String[] {"UPDATE retailer SET active = 0 WHERE LOCATE(',' || CAST(id AS VARCHAR) || ',',"
                    + " ',' || REPLACE(?, ' ', '') || ',') > 0 AND CAST(id AS VARCHAR) <> ?", "old_ret_id", "new_ret_id"},
            "RetailerReshuffle", new String[] {"UPDATE retailer SET seq_no = ? WHERE id = ?", "new_sequence", "ret_id"},
            "getRetailerLocation", new String[] {"UPDATE retailer SET lat = ?, lng = ?, contact_person = ?, email = ?, contact_no = ?"
                    + " WHERE id = ?", "new_lat", "new_long", "contactperson", "email", "contactno", "retailer_id"},
            "newUserInformation", new String[] {"UPDATE person SET email = ?, mobile = ? WHERE id = ?", "new_email", "new_mobile", "user_id"},
            "leaveUpdate", new String[] {"UPDATE person_leave SET leave_value = ? WHERE person_id = ? AND leave_id = ?",
                    "leave_value", "person_id", "leave_id"});

    static void register(StubServer s) {
        s.on("sync_post_v30.php", Sync::syncV30);
        s.on("sync_post.php", Sync::syncPost);
        s.on("order_fulfillment_prod_wise.php", Sync::syncPost);
        s.on("image_post_v29.php", Sync::images);
        s.on("submitImage.php", Sync::submitImage);
    }

    /** The id of the active user who posted (user_id with his phone's imei), or null. */
    private static String poster(Store db, JSONObject res) throws Exception {
        return db.value("SELECT id FROM person WHERE CAST(id AS VARCHAR) = ? AND imei = ? AND active = 1",
                res.optString("user_id"), res.optString("imei"));
    }

    static String syncV30(Store db, Request r) throws Exception {
        JSONObject res = r.json().getJSONObject("response");
        String person = poster(db, res);
        String ids = person == null ? "" : store(db, res, person);
        return new JSONObject().put("response", person == null ? "N" : "Y").put("unique_id", ids).toString();
    }

    static String syncPost(Store db, Request r) throws Exception {
        JSONObject res = r.json().getJSONObject("response");
        String person = poster(db, res);
        if (person == null) {
            return "N";
        }
        store(db, res, person);
        return "Y";
    }

    /** Stores every posted array; returns the unique ids of the order lines stored, comma separated. */
    static String store(Store db, JSONObject res, String person) throws Exception {
        StringBuilder ids = new StringBuilder();
        for (Iterator<String> keys = res.keys(); keys.hasNext(); ) {
            String key = keys.next();
            JSONArray rows = res.optJSONArray(key);
            if (rows == null) {
                continue;
            }
            String table = TABLES.getOrDefault(key, key.toLowerCase().replace(' ', '_'));
            Map<String, String> types = new HashMap<>();
            JSONArray cols = db.rows("SELECT column_name AS c, data_type AS t FROM information_schema.columns"
                    + " WHERE table_schema = 'public' AND table_name = ?", table);
            for (int i = 0; i < cols.length(); i++) {
                types.put(cols.getJSONObject(i).getString("c"), cols.getJSONObject(i).getString("t").toUpperCase());
            }
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i).put("person_id", person);
                if (types.isEmpty()) {
                    db.update("INSERT INTO sync_row (person_id, array_name, row_json) VALUES (?, ?, ?)", person, key, row.toString());
                } else {
                    insert(db, table, types, row);
                }
                String[] update = UPDATES.get(key);
                if (update != null) {
                    Object[] args = new Object[update.length - 1];
                    for (int k = 1; k < update.length; k++) {
                        args[k - 1] = value(row, update[k], "");
                    }
                    db.update(update[0], args);
                }
                if (key.equals("CallWiseReportingStatus") && row.has("unique_id")) {
                    ids.append(ids.length() > 0 ? "," : "").append(row.getString("unique_id"));
                }
            }
        }
        return ids.toString();
    }

    /** Inserts the object's keys that are columns of the table. */
    private static void insert(Store db, String table, Map<String, String> types, JSONObject row) throws Exception {
        List<String> names = new ArrayList<>();
        List<Object> args = new ArrayList<>();
        for (Iterator<String> keys = row.keys(); keys.hasNext(); ) {
            String key = keys.next();
            String col = COLUMNS.getOrDefault(table + "." + key.toLowerCase(), key.toLowerCase());
            if (types.containsKey(col)) {
                names.add("\"" + col + "\"");
                args.add(value(row, key, types.get(col)));
            }
        }
        if (names.isEmpty()) {
            return;
        }
        // an order posted again (edited) replaces the one of its order_id
        db.update((table.equals("sale_order") ? "REPLACE" : "INSERT") + " INTO " + table + " (" + String.join(", ", names)
                + ") VALUES (" + "?, ".repeat(names.size() - 1) + "?)", args.toArray());
    }

    /**
     * The key's value for a column of the SQL type ("": any): text as sent, numbers as numbers (amounts come with the
     * grouping commas the phone's fields show, "1,300"), empty as null.
     */
    private static Object value(JSONObject row, String key, String type) {
        String v = row.isNull(key) ? null : row.optString(key).trim();
        if (v == null || type.contains("CHAR") || type.contains("CLOB")) {
            return v;
        }
        if (v.isEmpty() || v.equals("null")) {
            return null;
        }
        return type.isEmpty() || type.contains("DATE") || type.contains("TIME") ? v : new BigDecimal(v.replace(",", ""));
    }

    /**
     * {"response":{"AttendenceImage":[...], "Dailyexpense":[...], "Retailer":[...], "Complaint":[...],
     * "CallWiseReportingImage":[...], "Merchandise":[...], "MerchandiseCheck":[...]}}: one image_upload row per image
     * (Dailyexpense carries up to three: image_name1/image1 ...). Answers Y.
     */
    static String images(Store db, Request r) throws Exception {
        JSONObject res = r.json().getJSONObject("response");
        for (Iterator<String> keys = res.keys(); keys.hasNext(); ) {
            String key = keys.next();
            JSONArray rows = res.getJSONArray(key);
            for (int i = 0; i < rows.length(); i++) {
                JSONObject o = rows.getJSONObject(i);
                for (String n : new String[] {"", "1", "2", "3"}) {
                    if (!o.optString("image_name" + n).isEmpty()) {
                        String date = o.optString("date", o.optString("date_time"));
                        image(db, o.optString("user_id"), o.optString("imei"), o.optString("image_source", key),
                                o.optString("image_name" + n), o.optString("orderid", o.optString("order_id")),
                                o.optString("retailer_id"), date.length() > 10 ? date.substring(0, 10) : date,
                                o.optString("time", date.length() > 11 ? date.substring(11) : ""), o.optString("image" + n));
                    }
                }
            }
        }
        return "Y";
    }

    /** submitImage.php?time&imei&image_name&date&image_source&orderid, the image (if any) as the body. Answers Y. */
    static String submitImage(Store db, Request r) throws Exception {
        String date = r.param("date");
        image(db, "", r.param("imei"), r.param("image_source"), r.param("image_name"), r.param("orderid"), "",
                date.length() > 10 ? date.substring(0, 10) : date, r.param("time") != null ? r.param("time")
                        : date.length() > 11 ? date.substring(11) : "", r.body);
        return "Y";
    }

    private static void image(Store db, String userId, String imei, String source, String name, String orderId,
            String retailerId, String date, String time, String image) throws Exception {
        db.update("INSERT INTO image_upload (person_id, source, image_name, order_id, retailer_id, imei, image_date, image_time, image)"
                + " VALUES (COALESCE((SELECT id FROM person WHERE CAST(id AS VARCHAR) = ?), (SELECT id FROM person WHERE imei = ?)),"
                + " ?, ?, ?, ?, ?, ?, ?, ?)", userId, imei, source, name, orderId, retailerId, imei, date, time, image);
    }
}
