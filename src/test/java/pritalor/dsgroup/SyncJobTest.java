package pritalor.dsgroup;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dsserver.StubServer;
import pritalor.dsgroup.callWiseReporting.MustSale;
import pritalor.dsgroup.callWiseReporting.ProductEditActivity;
import pritalor.dsgroup.callWiseReporting.RetailerWithBeat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Issue 13: "sync data" sends what the store holds unsent to sync_post_v30.php and marks it sent. */
@RunWith(RobolectricTestRunner.class)
public class SyncJobTest extends JobBase {

    @Test
    public void syncSendsTheBookingOnce() throws Exception {
        MainActivity main = bookAndCallOn();
        String order = OrderBookingJobTest.rows(app, "SELECT DISTINCT temp_pro_order_id FROM tempdatastore");
        synced(main);
        assertEquals("1002 101 1 510.00 3 | 2 170.00 3 510.00", sent(order));
        assertEquals("1003 Shop closed", server.store().value("SELECT retailer_id || ' ' || reason_text FROM callwisereason"));
        assertEquals("1 | 1", OrderBookingJobTest.rows(app, "SELECT delete_status FROM tempdatastore UNION ALL"
                + " SELECT delete_status FROM reason"));

        sync(main);
        assertEquals("No file to Sync", ShadowToast.getTextOfLatestToast());
        assertEquals("1", server.store().value("SELECT COUNT(*) FROM callwisereportingstatus WHERE order_id = ?", order));
        assertEquals("1", server.store().value("SELECT COUNT(*) FROM callwisereason"));
    }

    @Test
    public void unsentWhileTheServerIsDownOrThePhoneOffline() throws Exception {
        MainActivity main = bookAndCallOn();
        String order = OrderBookingJobTest.rows(app, "SELECT DISTINCT temp_pro_order_id FROM tempdatastore");
        int port = server.port();
        server.stop();
        sync(main);
        waitUntil("the sync to end", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Order Booked Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("0 | 0", OrderBookingJobTest.rows(app, "SELECT delete_status FROM tempdatastore UNION ALL"
                + " SELECT delete_status FROM reason"));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        drawer(main, R.id.syncdata);
        assertEquals("No Network Connection",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_title)).getText().toString());

        shadowOf(cm).setActiveNetworkInfo(network);
        server = StubServer.start(port);
        synced(main);
        assertEquals("1002 101 1 510.00 3 | 2 170.00 3 510.00", sent(order));
    }

    /** The order as the server holds it: the call (retailer, distributor, status, value, quantity), then its lines. */
    private String sent(String order) throws Exception {
        return server.store().value("SELECT retailer_id || ' ' || dealer_id || ' ' || call_status || ' ' || total_sale_value"
                + " || ' ' || total_sale_qty FROM sale_order WHERE order_id = ?", order) + " | "
                + server.store().value("SELECT GROUP_CONCAT(product_id || ' ' || rate || ' ' || quantity || ' ' || product_valu)"
                + " FROM callwisereportingstatus WHERE order_id = ?", order);
    }

    /** Books 3 Pulse Guava Candy Jar at Kapoor Pan Bhandar and records that New Delhi Medicos was not contacted. */
    private MainActivity bookAndCallOn() {
        MustSale suggestions = OrderBookingJobTest.toSuggestions(this, startDay(), "Kapoor Pan Bhandar");
        ((EditText) OrderBookingJobTest.suggestion(suggestions, "Pulse Guava Candy Jar").findViewById(R.id.et_product_quantity1))
                .setText("3");
        click(suggestions, R.id.btn_must_sale_submit);
        MainActivity main = OrderBookingJobTest.save(this, open(ProductEditActivity.class));
        drawer(main, R.id.orderbooking);
        OrderBookingJobTest.retailerRow(open(RetailerWithBeat.class), "New Delhi Medicos").performClick();
        Dialog notContacted = ShadowDialog.getLatestDialog();
        ((RadioGroup) notContacted.findViewById(R.id.radio_gp_dialog)).check(R.id.notconnected);
        ((EditText) notContacted.findViewById(R.id.reason_edit)).setText("Shop closed");
        notContacted.findViewById(R.id.submit_btn).performClick();
        return open(MainActivity.class);
    }
}
