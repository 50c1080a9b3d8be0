/*
 * Robolectric tests of the counter sale screen. The first records a sale for a distributor through
 * a chosen ISR, adds SKU quantities under the same order id, syncs, and checks that the server's
 * ISR report lists that ISR. The second checks that a sale is refused, with nothing saved, when
 * the chosen distributor offers no ISR. The counterSale helper fills in the day's figures, and
 * chooseDealer picks a distributor by its item id.
 */
package pritalor.dsgroup;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.counterSale.CounterSale;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.reports.ISRReport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A counter sale through the chosen ISR of a distributor, with the SKUs sold. */
@RunWith(RobolectricTestRunner.class)
public class CounterSaleJobTest extends JobBase {

    /**
     * The order id read from the saved row links the sale to its SKU lines further down.
     */
    @Test
    public void counterSaleOfTwoSkusForAnIsr() {
        CounterSale sale = counterSale(startDay());
        chooseDealer(sale, 101);
        // The first ISR of the distributor is preselected before any choice is made.
        assertEquals("Manoj Pal", ((Spinner) sale.findViewById(R.id.sp_dsmname_countersale)).getSelectedItem());
        // The ISR spinner items must hold txtDeptName for the shared choose helper to find them.
        AttendanceJobTest.choose(sale, R.id.sp_dsmname_countersale, "Rakesh Negi");
        click(sale, R.id.btn_sale_countersale);
        assertEquals("Data Saved Successfully", ShadowToast.getTextOfLatestToast());
        SQLiteDatabase db = new DataBaseManipulate(app).getReadableDatabase();
        Cursor row = db.rawQuery("SELECT CounterSaleDistributorId, CounterSaleDistributorTotalSale,"
                + " CounterSaleDistributorOrderid, CounterSaleDistributordsm FROM CounterSale_table", null);
        row.moveToFirst();
        assertEquals("101", row.getString(0));
        // The total sale is the 1200 typed by the counterSale helper.
        assertEquals("1200", row.getString(1));
        assertEquals("502", row.getString(3)); // Rakesh Negi's own id
        // The SKU lines below are looked up by this order id.
        String order = row.getString(2);

        SKUForISR skus = open(SKUForISR.class);
        ExpandableListView list = skus.findViewById(R.id.categoryliastview);
        list.expandGroup(0); // Confectionery: two candy jars at 170, chewing gum at 85
        // The first jar: 3 × 170 = 510, stored as "510.00".
        quantity(list, 0, "3");
        // The gum at child index 2: 4 × 85 = 340. The second jar at index 1 is left empty and
        // gives no line, so two lines are expected.
        quantity(list, 2, "4");
        list.collapseGroup(0);
        click(skus, R.id.submit_isrsale_btn);
        assertEquals("ISR sale successfully saved", ShadowToast.getTextOfLatestToast());
        // Ordered by child id, so the jar (1) comes before the gum (3).
        Cursor lines = db.rawQuery("SELECT isr_pro_child_id, isr_pro_qty, isr_pro_total_value FROM isr_tempdatastore"
                + " WHERE isr_pro_order_id = ? ORDER BY isr_pro_child_id", new String[]{order});
        assertEquals(2, lines.getCount());
        lines.moveToFirst();
        assertEquals("1 3 510.00", lines.getString(0) + " " + lines.getString(1) + " " + lines.getString(2));
        lines.moveToNext();
        assertEquals("3 4 340.00", lines.getString(0) + " " + lines.getString(1) + " " + lines.getString(2));

        // synced, the ISR report (Team Sales Report, ISR) names him
        MainActivity main = open(MainActivity.class);
        synced(main);
        drawer(main, R.id.onlineandselfjuniorsalereport);
        click(open(SaleReportOnlineNavigation.class), R.id.salereport_isr);
        ISRReport report = open(ISRReport.class);
        type(report, R.id.single_date_edittext, Validation.getDate());
        click(report, R.id.isr_report_btn);
        ListView isrs = report.findViewById(R.id.isr_listview);
        waitUntil("the report", () -> isrs.getAdapter() != null);
        // The first row of the report must name the ISR chosen earlier.
        assertEquals("Rakesh Negi", AttendanceJobTest.text(isrs.getAdapter().getView(0, null, isrs), R.id.isrlist_usernamelistitem_txtview));
    }

    @Test
    public void anIsrLeftUnchosenIsRefused() {
        // Gives the phone a device id before a second user logs in on it.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643802");
        CounterSale sale = counterSale(home("anil", "anil@123"));
        chooseDealer(sale, 101);
        // Choosing 101 first loads an ISR list, so the refusal below shows that switching to 103
        // leaves no ISR chosen.
        chooseDealer(sale, 103); // Verma Agencies has no ISR: Sharma Distributors' are not offered for it
        click(sale, R.id.btn_sale_countersale);
        assertEquals("ISR name cannot be empty , Data cannot be saved!", ShadowToast.getTextOfLatestToast());
        // The refused sale writes no row.
        assertEquals(0, new DataBaseManipulate(app).getcount("CounterSale_table"));
    }

    /** "Counter Sale" from the drawer, with the day's figures typed in. */
    private CounterSale counterSale(MainActivity main) {
        drawer(main, R.id.countersale);
        CounterSale sale = open(CounterSale.class);
        type(sale, R.id.et_totalsale_countersale, "1200");
        type(sale, R.id.et_totalcall_countersale, "10");
        type(sale, R.id.et_productivecall_countersale, "6");
        type(sale, R.id.et_value_newoutlet, "300");
        type(sale, R.id.et_newoutlet_billed, "1");
        return sale;
    }

    /**
     * Matches on the adapter's item id, not the position. With no match nothing is selected, and
     * with several matches the last one stays selected.
     */
    private static void chooseDealer(CounterSale sale, long dealerId) {
        Spinner dealers = sale.findViewById(R.id.sp_dealer_countersale);
        for (int i = 0; i < dealers.getCount(); i++) {
            if (dealers.getItemIdAtPosition(i) == dealerId) {
                dealers.setSelection(i);
            }
        }
        // Settle step so the ISRs of the chosen distributor can load.
        waitUntil("the distributor's ISRs", () -> true);
    }

    /** Types a quantity into a SKU's row of the expanded first category. */
    private static void quantity(ExpandableListView list, int sku, String quantity) {
        View row = list.getExpandableListAdapter().getChildView(0, sku, false, null, list);
        ((EditText) row.findViewById(R.id.sku_for_isr_qty)).setText(quantity);
    }
}
