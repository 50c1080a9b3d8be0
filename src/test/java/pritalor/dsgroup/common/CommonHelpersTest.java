/*
 * Calls the shared helpers directly: date formatting, distance in metres, preferences that read
 * back "" when unset, and GET and JSON calls against the stub server, including an unknown
 * endpoint and a stopped server.
 */
package pritalor.dsgroup.common;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pritalor.dsgroup.JSON.JSONParser;
import pritalor.dsgroup.JobBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The shared helpers' rules that the jobs rest on: dates, distance, preferences, and HTTP/JSON against the service. */
@RunWith(RobolectricTestRunner.class)
public class CommonHelpersTest extends JobBase {

    @Test
    public void datesDistanceAndPreferences() {
        assertEquals("2024-01-05", Validation.dateFormat(0, 5, 2024)); // a DatePicker's month counts from 0
        assertTrue(Validation.getDate().matches("\\d{4}-\\d{2}-\\d{2}"));
        double delhiToAgra = Constants.distFrom(28.6139, 77.2090, 27.1767, 78.0081);
        // Delhi to Agra is about 178 km great-circle, so distFrom gives metres; the band leaves
        // room for its earth model.
        assertTrue(delhiToAgra > 175000 && delhiToAgra < 181000);
        assertEquals("", Constants.getPrefrence(app, "never set"));
        Constants.setPrefrence(app, "DEALERID", "101");
        assertEquals("101", Constants.getPrefrence(app, "DEALERID"));
    }

    @Test
    public void httpAndJsonHelpers() throws Exception {
        String login = Variables.main_url + "login_auth.php?imei=" + IMEI + "&uname=" + USER + "&pass=" + PASS;
        assertEquals("TRUE", SimpleHTTPConnection.sendByGET(login));
        // login_auth replies with a bare TRUE, which does not parse as JSON, so the parser gives
        // null instead of throwing.
        assertNull("a reply that is not JSON", new JSONParser().getJSONFromUrl(login));
        JSONObject data = new JSONParser().getJSONFromUrl(login.replace("login_auth", "update_data_v29"));
        assertEquals("TRUE", data.getJSONArray("result").getJSONObject(0).getString("response"));
        assertNull("an unknown endpoint", new JSONParser().getJSONFromUrl(Variables.main_url + "nothing.php"));
        // With the server stopped, sendByGET gives null; a fresh server on a free port (0) then
        // replaces it in the inherited field.
        server.stop();
        assertNull("the service down", SimpleHTTPConnection.sendByGET(login));
        server = dsserver.StubServer.start(0);
    }
}
