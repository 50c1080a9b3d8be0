/*
 * Fetches a URL with an HTTP GET and parses the whole body as one JSONObject; it blocks on the
 * network, so it has to run off the main thread, as PlanVsActual does from doInBackground.
 */
package pritalor.dsgroup.JSON;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class JSONParser {

	public JSONParser() {
	}

	/** GETs the url and parses the reply as a JSON object; null when the request or the parse fails. */
	public JSONObject getJSONFromUrl(String url) {
		String json;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("GET");
			// A connect or a read that takes longer than 30 seconds throws an IOException, which
			// gives null.
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			InputStream is = conn.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				// readLine strips line endings, so one newline is put back per line; JSON parsing
				// ignores it.
				sb.append(line).append("\n");
			}
			reader.close();
			json = sb.toString();
		} catch (IOException e) {
			Log.e("JSONParser", "Error reading " + url + ": " + e.toString());
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

		try {
			// A body that is a JSON array or empty text also throws JSONException here.
			return new JSONObject(json);
		} catch (JSONException e) {
			Log.e("JSON Parser", "Error parsing data " + e.toString());
			return null;
		}
	}
}
