package pritalor.dsgroup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import dsserver.StubServer;
import pritalor.dsgroup.attendance.DailyReporting;
import pritalor.dsgroup.callWiseReporting.MustSale;
import pritalor.dsgroup.callWiseReporting.ProductEditActivity;
import pritalor.dsgroup.callWiseReporting.RetailerWithBeat;
import pritalor.dsgroup.counterSale.CounterSale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** "sync data" sends what the store holds unsent to sync_post_v30.php and marks it sent; "sync images" the photos. */
@RunWith(RobolectricTestRunner.class)
public class SyncJobTest extends JobBase {

    @Test
    public void syncSendsTheDaysRecordsOnce() throws Exception {
        // an ASM at Kapoor Pan Bhandar: books with a photo, merges two retailers, files an ISR's counter sale and a daily report
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643802");
        moveTo(0);
        MainActivity main = bookAndCallOn(home("anil", "anil@123"));
        String order = OrderBookingJobTest.rows(app, "SELECT DISTINCT temp_pro_order_id FROM tempdatastore");
        RetailerManagementJobTest.merge(this, main);
        drawer(main, R.id.countersale);
        CounterSale sale = open(CounterSale.class);
        for (int id : new int[]{R.id.et_totalsale_countersale, R.id.et_totalcall_countersale, R.id.et_productivecall_countersale,
                R.id.et_value_newoutlet, R.id.et_newoutlet_billed}) {
            type(sale, id, "1");
        }
        click(sale, R.id.btn_sale_countersale);
        ExpandableListView skus = open(SKUForISR.class).findViewById(R.id.categoryliastview);
        skus.expandGroup(0);
        ((EditText) skus.getExpandableListAdapter().getChildView(0, 0, false, null, skus).findViewById(R.id.sku_for_isr_qty)).setText("3");
        click((Activity) skus.getContext(), R.id.submit_isrsale_btn);
        main = dailyReport(open(MainActivity.class));

        // the geo-fence's checks (every 15 s) find him in the shop, then 22 m away: a visit; then he is back in: a visit in progress
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil("the geo-fence entry", () -> !OrderBookingJobTest.rows(app, "SELECT * FROM geofancing_timedetails_table").isEmpty());
        moveTo(0.0002);
        waitUntil("the geo-fence exit", () -> OrderBookingJobTest.rows(app, "SELECT exit_time FROM geofancing_timedetails_table").contains(":"));
        moveTo(0);
        waitUntil("the next entry", () -> OrderBookingJobTest.rows(app, "SELECT status FROM geofancing_timedetails_table").equals("2 | 1"));

        synced(main);
        assertEquals("1002 101 1 510.00 3 | 2 170.00 3 510.00", sent(order));
        assertEquals("1003 Shop closed", server.store().value("SELECT retailer_id || ' ' || reason_text FROM callwisereason"));
        assertEquals("1 | 1", OrderBookingJobTest.rows(app, "SELECT delete_status FROM tempdatastore UNION ALL"
                + " SELECT delete_status FROM reason"));
        syncImages(main);
        assertEquals("1 1 1 1 1 1", received(order));

        // the next sync (a new daily report) and image sync send the new report only
        main = dailyReport(main);
        synced(main);
        syncImages(main);
        assertEquals("2 1 1 1 1 1", received(order));
        assertEquals("1", server.store().value("SELECT COUNT(*) FROM callwisereportingstatus WHERE order_id = ?", order));
        assertEquals("1", server.store().value("SELECT COUNT(*) FROM callwisereason"));

        // he leaves again: the visit in progress ends, the first keeps its exit time
        String firstExit = OrderBookingJobTest.rows(app, "SELECT exit_time FROM geofancing_timedetails_table ORDER BY id LIMIT 1");
        moveTo(0.0002);
        waitUntil("the second exit", () -> OrderBookingJobTest.rows(app, "SELECT status FROM geofancing_timedetails_table").equals("2 | 2"));
        assertEquals(firstExit, OrderBookingJobTest.rows(app, "SELECT exit_time FROM geofancing_timedetails_table ORDER BY id LIMIT 1"));
    }

    @Test
    public void unsentWhileTheServerIsDownOrThePhoneOffline() throws Exception {
        MainActivity main = bookAndCallOn(startDay());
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

    /** What the server holds of the ASM's day: daily reports, geo-fence visits, merges, counter sales and their lines, the order's photos. */
    private String received(String order) throws Exception {
        return server.store().value("SELECT (SELECT COUNT(*) FROM dailyreporting WHERE person_id = 2) || ' ' || (SELECT COUNT(*)"
                + " FROM sync_row WHERE array_name = 'GeoFancing' AND row_json LIKE '%\"_id\":\"1002\"%') || ' ' || (SELECT COUNT(*)"
                + " FROM sync_row WHERE array_name = 'MergeRetailer') || ' ' || (SELECT COUNT(*) FROM totalcountersale WHERE person_id = 2)"
                + " || ' ' || (SELECT COUNT(*) FROM isrcallwisereportingstatus WHERE person_id = 2) || ' ' || (SELECT COUNT(*)"
                + " FROM image_upload WHERE source = 'CallWiseReporting' AND order_id = ?)", order);
    }

    /** "Sync images" from the drawer, answered Yes. */
    private static void syncImages(MainActivity main) {
        drawer(main, R.id.syncImages);
        ShadowDialog.getLatestDialog().findViewById(R.id.Ok_btn).performClick();
        assertEquals("All images successfully uploaded", ShadowToast.getTextOfLatestToast());
    }

    /** An offline daily report from the drawer (schedule: the first offered). */
    private MainActivity dailyReport(MainActivity main) {
        drawer(main, R.id.dailyreporting);
        Activity report = open(DailyReporting.class);
        type(report, R.id.atten_remark_edit, "Covered the beat");
        click(report, R.id.attandance_submit_btn);
        return open(MainActivity.class);
    }

    /** The phone's position: the given degrees north of Kapoor Pan Bhandar (seed), as its GPS reports it. */
    private void moveTo(double north) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // the app asks for a position a minute
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(28.5661 + north);
        l.setLongitude(77.2402);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Books 3 Pulse Guava Candy Jar at Kapoor Pan Bhandar, with a photo, and records that New Delhi Medicos was not
     * contacted.
     */
    private MainActivity bookAndCallOn(MainActivity home) throws Exception {
        MustSale suggestions = OrderBookingJobTest.toSuggestions(this, home, "Kapoor Pan Bhandar");
        ((EditText) OrderBookingJobTest.suggestion(suggestions, "Pulse Guava Candy Jar").findViewById(R.id.et_product_quantity1))
                .setText("3");
        click(suggestions, R.id.btn_must_sale_submit);
        ProductEditActivity review = open(ProductEditActivity.class);
        click(review, R.id.bookorder);
        ShadowDialog.getLatestDialog().findViewById(R.id.addexit_btn).performClick(); // no remarks
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ShadowDialog.getLatestDialog().findViewById(R.id.Ok_btn).performClick(); // a photo: the camera app takes it
        Intent camera = shadowOf(review).getNextStartedActivityForResult().intent;
        String shared = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath().replace("/external_files", "");
        try (OutputStream jpeg = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), shared))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        }
        shadowOf(review).receiveResult(camera, Activity.RESULT_OK, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick(); // no sharing
        MainActivity main = open(MainActivity.class);
        drawer(main, R.id.orderbooking);
        OrderBookingJobTest.retailerRow(open(RetailerWithBeat.class), "New Delhi Medicos").performClick();
        Dialog notContacted = ShadowDialog.getLatestDialog();
        ((RadioGroup) notContacted.findViewById(R.id.radio_gp_dialog)).check(R.id.notconnected);
        ((EditText) notContacted.findViewById(R.id.reason_edit)).setText("Shop closed");
        notContacted.findViewById(R.id.submit_btn).performClick();
        return open(MainActivity.class);
    }
}
