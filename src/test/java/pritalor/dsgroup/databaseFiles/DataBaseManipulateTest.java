/*
 * Runs DataBaseManipulate on the application's database, which Robolectric makes fresh for each
 * test. line() inserts one order line into tempdatastore, and book() marks a retailer's lines as
 * booked. The tests then read counts, totals and the rows that sync would send. Each line's uid is
 * product + order + "u1", and UpdateDataStatus1 takes these uids to mark lines as sent.
 */
package pritalor.dsgroup.databaseFiles;

import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The store's rules the jobs rest on: an order's lines per retailer and date, totals, booking status, what sync sends. */
@RunWith(RobolectricTestRunner.class)
public class DataBaseManipulateTest {

    private final DataBaseManipulate dm = new DataBaseManipulate(RuntimeEnvironment.getApplication());

    /**
     * Every line shares dealer 7, beat 3 and date 2024-05-02; qty and value go in as strings, such
     * as "2" and "20.5".
     */
    private void line(String order, String retailer, String product, String qty, String value) {
        ContentValues cv = new ContentValues();
        cv.put("temp_pro_child_name", "P" + product);
        cv.put("temp_pro_qty", qty);
        cv.put("temp_pro_total_value", value);
        cv.put("temp_pro_child_id", product);
        cv.put("temp_pro_order_id", order);
        cv.put("temp_pro_retailerid", retailer);
        cv.put("temp_pro_dealerid", "7");
        cv.put("temp_pro_beatid", "3");
        cv.put("retailer_name", "Ret " + retailer);
        cv.put("booked_order_type", "true");
        cv.put("temp_pro_current_date", "2024-05-02");
        cv.put("temp_pro_uid", product + order + "u1");
        assertTrue(dm.InsertData("tempdatastore", cv, "id") > 0);
    }

    /**
     * Sets status notdone, then done, and returns how many of the retailer's lines were just
     * booked; lines booked earlier are not counted again, so the second book("R1") gives 1, not 3.
     */
    private int book(String retailer) {
        ContentValues cv = new ContentValues();
        cv.put("temp_pro_orderstatus", "notdone");
        dm.UpdateOrderStatus("tempdatastore", cv, retailer, "done");
        cv.clear();
        cv.put("temp_pro_orderstatus", "done");
        return dm.UpdateOrderStatus11("tempdatastore", cv, retailer);
    }

    @Test
    public void bookingTotalsAndStatus() {
        line("O1", "R1", "11", "2", "20.5");
        line("O1", "R1", "12", "3", "30");
        assertEquals(2, dm.checkuserfillanyproduct("O1"));
        // 20.5 + 30 = 50.5.
        assertEquals("50.5", dm.getTotalsome("O1"));
        assertEquals(2, book("R1"));
        assertEquals("done", dm.checkOrderStatus("O1"));
        line("O2", "R1", "11", "1", "10");
        assertEquals(1, book("R1"));
        // The last done record for R1 is the newest order, O2.
        Cursor previous = dm.checkPreviousRecord1("R1", "done");
        assertTrue(previous.moveToLast());
        assertEquals("O2", previous.getString(previous.getColumnIndex("temp_pro_order_id")));
        Cursor sku = dm.get_all_grand_sku("2024-05-02", "7");
        assertTrue(sku.moveToFirst());
        // For dealer 7 on that date, quantity is 2 + 3 + 1 = 6 and value is 20.5 + 30 + 10 = 60.5.
        assertEquals(6.0, sku.getDouble(sku.getColumnIndex("quantity")), 0.001);
        assertEquals(60.5, sku.getDouble(sku.getColumnIndex("totalsalerate")), 0.001);
        line("O3", "R2", "13", "1", "5");
        // Returns the rows removed, here O3's single line.
        assertEquals("unbooked lines go on back press", 1, dm.deleteNonbookedOrder("tempdatastore", "O3", "false"));
    }

    @Test
    public void whatSyncSendsAndMarksSent() {
        line("O1", "R1", "11", "2", "20");
        line("O1", "R1", "12", "3", "30");
        line("O2", "R2", "11", "1", "10");
        assertEquals("only booked orders go", 0, dm.checkCallWiseReportingStatusByGroup().getCount());
        book("R1");
        book("R2");
        // The grouped query gives one row per booked order (O1, O2); the plain one gives one row
        // per line, three here.
        assertEquals(2, dm.checkCallWiseReportingStatusByGroup().getCount());
        assertEquals(3, dm.checkCallWiseReportingStatus().getCount());
        // Comma-joined uids mark O1's two lines as sent, which leaves O2's one line to send.
        assertEquals(2, dm.UpdateDataStatus1("11O1u1,12O1u1"));
        assertEquals(1, dm.checkCallWiseReportingStatus().getCount());

        ContentValues checkout = new ContentValues();
        checkout.put("date", "2024-05-02");
        checkout.put("time", "18:00:00");
        dm.InsertData("check_out", checkout, null);
        assertEquals(1, dm.sync_common_method("check_out").getCount());
        ContentValues sent = new ContentValues();
        sent.put("delete_status", 1);
        // delete_status 1 marks the rows as sent, and sync_common_method stops returning them.
        dm.UpdateDataStatus("check_out", sent);
        assertEquals(0, dm.sync_common_method("check_out").getCount());
    }
}
