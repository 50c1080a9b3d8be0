/* Stand-in of the DS Sales web service: one request to a *.php endpoint. */
package dsserver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** The request's parameters (query string and posted form fields, as PHP's $_REQUEST) and its raw body. */
public final class Request {

    public final String method;
    public final String body;
    private final Map<String, String> params = new HashMap<>();

    Request(String method, String rawQuery, String contentType, String body) throws UnsupportedEncodingException {
        this.method = method;
        this.body = body;
        parse(rawQuery);
        String trimmed = body.trim();
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")
                && !trimmed.startsWith("{") && !trimmed.startsWith("[")) {
            parse(body);
        }
    }

    /** A parameter's value, or null when it was not sent. */
    public String param(String name) {
        return params.get(name);
    }

    /** The posted body as a JSON object. */
    public JSONObject json() throws JSONException {
        return new JSONObject(body);
    }

    private void parse(String s) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }
}
