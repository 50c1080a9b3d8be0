/*
 * Fetches a URL with one HTTP GET and returns the body as a string, or null on any failure,
 * closing the connection in every case.
 */
package pritalor.dsgroup.common;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class SimpleHTTPConnection {

    /** GETs the address and returns the reply body, or null when the request fails. */
    public static String sendByGET(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            // Timeouts are in milliseconds: 30 s to connect, 60 s for each read.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine drops line breaks, so a body of several lines comes back joined with no
            // separator.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on success and failure alike, after the return value is computed.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
