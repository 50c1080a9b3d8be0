/*
 * A Robolectric test walks several drawer items in one run. It stores three of today's bookings
 * directly in tempdatastore. It then checks the share report's Excel workbook for one distributor,
 * and checks that a backup followed by an import brings back a deleted booking. Last, it checks
 * the retailer map's markers against the server store, the empty data dump and the help screen's
 * version line.
 */
package pritalor.dsgroup;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareBackupMapJobTest extends JobBase {

    @Test
    public void shareBackUpRestoreAndMap() throws Exception {
        MainActivity main = startDay();
        // today's bookings, as the order screens store them: two lines for Sharma Distributors, one for Gupta Traders
        DataBaseManipulate dm = new DataBaseManipulate(app);
        // Two bookings go to dealer 101 and one to dealer 102, so the export for the first
        // distributor holds only the two 101 lines.
        book(dm, "101", "1001", "Bansal General Store", "1", "Pulse Kachcha Aam Candy Jar", "20", "2", "3400.0");
        book(dm, "101", "1002", "Kapoor Pan Bhandar", "2", "Pulse Guava Candy Jar", "5", "0", "850.0");
        book(dm, "102", "1006", "Sector 18 Supermart", "1", "Pulse Kachcha Aam Candy Jar", "10", "1", "1700.0");

        // share data report: the distributors; a tap exports the chosen one's bookings and shares the workbook
        drawer(main, R.id.sharedatareport);
        ShareDealerData share = open(ShareDealerData.class);
        ListView dealers = share.findViewById(R.id.dealerlistview);
        // The row view is built straight from the adapter for position 0, the first distributor,
        // and does not depend on the list's layout.
        View row = dealers.getAdapter().getView(0, null, dealers);
        assertEquals("Sharma Distributors", ((TextView) row.findViewById(R.id.listview_text)).getText().toString());
        row.findViewById(R.id.listview_text).performClick();
        // The tap starts a chooser whose EXTRA_INTENT is the actual send intent carrying the
        // workbook.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/vnd.ms-excel", send.getType());
        // The workbook is read back through the content resolver from the send intent's
        // EXTRA_STREAM URI, and only the sheet named MyDSR is checked.
        Sheet sheet = Workbook.getWorkbook(app.getContentResolver().openInputStream((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM))).getSheet("MyDSR");
        assertEquals("DEALER NAME|RETAILER NAME|PRODUCT NAME|PRODUCT QUANTITY|SCHEME QUANTITY|PRODUCT AMOUNT", line(sheet, 0));
        assertEquals("Sharma Distributors|Bansal General Store|Pulse Kachcha Aam Candy Jar|20|2|3400.0", line(sheet, 1));
        assertEquals("Sharma Distributors|Kapoor Pan Bhandar|Pulse Guava Candy Jar|5|0|850.0", line(sheet, 2));
        assertEquals("TOTAL AMOUNT", sheet.getCell(4, 4).getContents());
        // The total sits one row below the last booking: 3400.0 plus 850.0 gives 4250.0, and the
        // sheet ends there at 5 rows.
        assertEquals("4250.0", sheet.getCell(5, 4).getContents());
        assertEquals(5, sheet.getRows());

        // back up, lose a booking, import: the booking is back
        drawer(main, R.id.backupDatabase);
        assertEquals("Backup Database Successful", ShadowToast.getTextOfLatestToast());
        // The booking for retailer 1002 is removed after the backup, leaving 2 rows, so a count of
        // 3 after import shows it was restored.
        dm.getWritableDatabase().delete("tempdatastore", "temp_pro_retailerid = ?", new String[]{"1002"});
        assertEquals(2, dm.getcount("tempdatastore"));
        drawer(main, R.id.importDatabase);
        assertEquals("Import Database Successful", ShadowToast.getTextOfLatestToast());
        dm = new DataBaseManipulate(app);
        assertEquals(3, dm.getcount("tempdatastore"));
        // The import reads from this file under the public storage root, and the check confirms
        // the backup wrote it there.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(""), "DSSpiceCo_Backup/baseProduct.sqlite").exists());

        // retailer map: a marker for each of the user's retailers with a position
        drawer(main, R.id.retailer_map);
        RetailerMap map = open(RetailerMap.class);
        waitUntil("idle", () -> true);
        List<String> titles = new ArrayList<>();
        ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.retailer_map)).getMapAsync(
                (GoogleMap m) -> m.getMarkers().forEach((MarkerOptions o) -> titles.add(o.getTitle())));
        // Marker titles are gathered in the getMapAsync callback, so the test waits until at least
        // one arrives.
        waitUntil("the map", () -> !titles.isEmpty());
        // The expected marker count comes from the server: active retailers with a latitude, in
        // locations of dealers linked to person 3.
        int positioned = Integer.parseInt(server.store().value("SELECT COUNT(*) FROM retailer r"
                + " JOIN location l ON l.id = r.location_id JOIN person_dealer pd ON pd.dealer_id = l.dealer_id"
                + " WHERE pd.person_id = 3 AND r.lat IS NOT NULL AND r.active = 1"));
        assertEquals(positioned, titles.size());
        assertTrue(titles.contains("Bansal General Store"));
        // This retailer is not among the markers.
        assertTrue(!titles.contains("New Delhi Medicos"));

        // data dump and help
        drawer(main, R.id.dataDump);
        // With no dump data present, the screen shows this fallback text.
        assertEquals("No data found", ((TextView) open(DataDumpActivity.class).findViewById(R.id.data_dump_text)).getText().toString());
        drawer(main, R.id.retailer_help);
        assertTrue(((TextView) open(HelpActivtiy.class).findViewById(R.id.help_version_text)).getText().toString().startsWith("Version"));
    }

    /**
     * Bookings are written the way the order screens store them. The order id is "OB" plus the
     * retailer id, the status is done, booked_order_type is true, and the date is today's from
     * Validation.getDate so the rows count as today's.
     */
    private static void book(DataBaseManipulate dm, String dealer, String retailer, String retailerName, String product,
                             String productName, String qty, String scheme, String value) {
        ContentValues cv = new ContentValues();
        cv.put("temp_pro_dealerid", dealer);
        cv.put("temp_pro_retailerid", retailer);
        cv.put("retailer_name", retailerName);
        cv.put("temp_pro_child_id", product);
        cv.put("temp_pro_child_name", productName);
        cv.put("temp_pro_qty", qty);
        cv.put("temp_pro_scheme", scheme);
        cv.put("temp_pro_total_value", value);
        cv.put("temp_pro_order_id", "OB" + retailer);
        cv.put("temp_pro_orderstatus", "done");
        cv.put("booked_order_type", "true");
        cv.put("temp_pro_current_date", Validation.getDate());
        dm.InsertData("tempdatastore", cv, "id");
    }

    /**
     * The first six columns of one sheet row are joined with "|", matching the six headings of the
     * export.
     */
    private static String line(Sheet sheet, int row) {
        StringBuilder sb = new StringBuilder();
        for (int c = 0; c < 6; c++) {
            sb.append(c > 0 ? "|" : "").append(sheet.getCell(c, row).getContents());
        }
        return sb.toString();
    }
}
