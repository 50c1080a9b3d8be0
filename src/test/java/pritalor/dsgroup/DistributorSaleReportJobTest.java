/*
 * Drives the app through Robolectric against the in-process server, starting from the seeded
 * officer's two synced orders. The detail fulfilment screen lists those orders, and a partial
 * dispatch is entered and posted there. The test then reads the fulfilment report, types a day's
 * fulfilment total that a sync carries to the server, and drills a senior's distributor report
 * down from distributor through salesman, beat and retailer to products. Each step depends on what
 * the earlier ones left behind (the bookings, the posted dispatch, the sync), so their order
 * matters. lines flattens the expandable order list into one string for a single assert.
 */
package pritalor.dsgroup;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.distributorSaleReport.AllDistributorWiseReport;
import pritalor.dsgroup.distributorSaleReport.AllLocationWiseDistributorReportActivity;
import pritalor.dsgroup.distributorSaleReport.AllRetailerWiseDistributorReportActivity;
import pritalor.dsgroup.distributorSaleReport.DistributorSaleReport;
import pritalor.dsgroup.distributorSaleReport.ProductWiseDistReportActivity;
import pritalor.dsgroup.distributorSaleReport.SalemanWiseDistReport;
import pritalor.dsgroup.reports.DetailFullFillmentActivity;
import pritalor.dsgroup.reports.FullFillMentReportActivity;
import pritalor.dsgroup.reports.FullFillMentReportActivity2;
import pritalor.dsgroup.reports.ReportActivity;

import static org.junit.Assert.assertEquals;
import static pritalor.dsgroup.DailyExpenseJobTest.report;
import static pritalor.dsgroup.TeamSalesReportJobTest.filled;
import static pritalor.dsgroup.TeamSalesReportJobTest.pickToday;
import static pritalor.dsgroup.TeamSalesReportJobTest.rows;
import static pritalor.dsgroup.TeamSalesReportJobTest.text;
import static pritalor.dsgroup.TeamSalesReportJobTest.texts;

/** The distributor-wise sale report down to products, and the fulfilment of the day's orders. */
@RunWith(RobolectricTestRunner.class)
public class DistributorSaleReportJobTest extends JobBase {

    @Test
    public void distributorReportAndFulfilment() throws Exception {
        // Sunil's two synced orders at Sharma Distributors' retailers: Defence Kirana Mart 850, Bansal General Store 170
        MainActivity main = TeamSalesReportJobTest.bookTwoOrdersAndSync(this);

        // fulfilment (drawer: Team Sales Report, All, Detail Fulfillment): the day's orders by retailer
        report(this, main, R.id.report_fulfillment_detail);
        // The screen loads the day's orders from the server in the background, so the adapter
        // stays null until the answer arrives; waitUntil keeps running the main looper until then.
        DetailFullFillmentActivity detail = open(DetailFullFillmentActivity.class);
        ExpandableListView orders = detail.findViewById(R.id.exp_list);
        waitUntil("the day's orders", () -> orders.getExpandableListAdapter() != null);
        // Saving before any dispatch quantity is typed only shows a toast and posts nothing.
        click(detail, R.id.detailfullfillmentreport_save_btn);
        assertEquals("No data filled", ShadowToast.getTextOfLatestToast());
        // Each group row is a retailer with blank fields, and each child is a product line: name,
        // ordered quantity, an empty value and 0 dispatched.
        assertEquals("[Defence Kirana Mart, , , ][Pulse Kachcha Aam Candy Jar, 2, , 0][Pulse Guava Candy Jar, 3, , 0]"
                + "[Bansal General Store, , , ][Pulse Guava Candy Jar, 1, , 0]", lines(orders));
        orders.expandGroup(0);
        // Group 0, child 1 is the Guava jar at Defence Kirana Mart, which was ordered 3 times.
        View guava = orders.getExpandableListAdapter().getChildView(0, 1, true, null, orders);
        ((EditText) guava.findViewById(R.id.detailfullfillment_productdispatchvalue_edt)).setText("2"); // 2 of 3 sent
        // The value is the 2 dispatched times the 170 rate: 2 × 170 = 340.00, the same rate that
        // makes the 3 jars 510 in the product report below.
        assertEquals("[Pulse Guava Candy Jar, 3, 340.00, 2]", texts(guava).toString());
        click(detail, R.id.detailfullfillmentreport_save_btn);
        // The second save has a quantity to post; the shared SENT toast marks the server's
        // acceptance.
        waitUntil("the post", () -> SENT.equals(ShadowToast.getTextOfLatestToast()));

        click(open(ReportActivity.class), R.id.report_fulfillment_report);
        FullFillMentReportActivity report = open(FullFillMentReportActivity.class);
        pickToday(report, R.id.fullfillmentreport_date_edittext);
        click(report, R.id.fullfillmentreport_report_btn);
        waitUntil("the day's fulfilment", () -> !text(report, R.id.fullfillmentreport_totalsalevalue_txtview).isEmpty());
        // Both beats of the day, 2 productive and 0 non-productive calls, a sale of 850 + 170 =
        // 1020.00, and 340.00 fulfilled, which is the dispatch just posted.
        assertEquals("Defence Colony, Lajpat Nagar 2 0 1020.00 340.00", text(report, R.id.fullfillmentreport_locationvalue_txtview)
                + " " + text(report, R.id.fullfillmentreport_totalproductivecallsvalue_txtview)
                + " " + text(report, R.id.fullfillmentreport_totalnonproductivecallsvalue_txtview)
                + " " + text(report, R.id.fullfillmentreport_totalsalevalue_txtview)
                + " " + text(report, R.id.fullfillment_totalfullfillmentvalue_edittext));

        // the day's total fulfilment entered on the phone goes to the server with the sync
        report(this, main, R.id.report_fulfillment_entry);
        FullFillMentReportActivity2 entry = open(FullFillMentReportActivity2.class);
        type(entry, R.id.et_fullfillment_totalfullfillmentvalue_edittext, "900");
        click(entry, R.id.btn_fullfillment_save_btn);
        assertEquals("Data Saved Successfully", ShadowToast.getTextOfLatestToast());
        // Backing out of the reports screen returns to the home screen, where the drawer's sync
        // runs.
        open(ReportActivity.class).onBackPressed();
        synced(open(MainActivity.class));
        // The 900 typed is stored with two decimals under person 3 and today's date, and only
        // after the sync.
        assertEquals("900.00", server.store().value("SELECT totalfulfillmentsale FROM totalfullfillmentreport"
                + " WHERE person_id = 3 AND \"date\" = ?", Validation.getDate()));

        // the senior's distributor report for today: distributor > salesman > beat > retailer > products
        MainActivity senior = TeamSalesReportJobTest.seniorHome(this);
        report(this, senior, R.id.DistributorSaleReport);
        DistributorSaleReport period = open(DistributorSaleReport.class);
        pickToday(period, R.id.single_date_edittext);
        click(period, R.id.report_btn);
        ListView list = filled(open(AllDistributorWiseReport.class), R.id.main_listView);
        // Only Sharma Distributors has a sale: 1,020, the sum of the two orders. The other
        // distributors show 0.
        assertEquals("[[Sharma Distributors, , 1,020], [Gupta Traders, , 0], [Verma Agencies, , 0]]", rows(list).toString());
        // Click positions follow the row order asserted just above; position 0 opens Sharma's
        // salesmen.
        list.performItemClick(null, 0, 0);
        list = filled(open(SalemanWiseDistReport.class), R.id.main_listView);
        assertEquals("[[Anil Mehta, , 0], [Sunil Yadav, , 1,020]]", rows(list).toString());
        // Position 1 is Sunil Yadav, whose beats follow.
        list.performItemClick(null, 1, 1);
        list = filled(open(AllLocationWiseDistributorReportActivity.class), R.id.main_listView);
        assertEquals("[[Lajpat Nagar, , 170], [Defence Colony, , 850]]", rows(list).toString());
        // Position 1 is Defence Colony, the beat worth 850.
        list.performItemClick(null, 1, 1);
        list = filled(open(AllRetailerWiseDistributorReportActivity.class), R.id.main_listView);
        assertEquals("[[Defence Kirana Mart, , 850], [Khan Confectioners, , 0]]", rows(list).toString());
        // Defence Kirana Mart's products add up to 340 + 510 = 850, the total checked at the end.
        list.performItemClick(null, 0, 0);
        ProductWiseDistReportActivity products = open(ProductWiseDistReportActivity.class);
        ListView shown = products.findViewById(R.id.main_listView); // onCreate sets an empty adapter before the answer
        // The adapter is never null here, so the wait is on its row count instead.
        waitUntil("the products", () -> shown.getAdapter().getCount() > 0);
        assertEquals("[[Pulse Kachcha Aam Candy Jar, 2, 340], [Pulse Guava Candy Jar, 3, 510]]", rows(shown).toString());
        assertEquals("850.0", text(products, R.id.total_sale_textView));
    }

    /**
     * Appends each group row's texts followed by its children's texts, all built collapsed with no
     * recycled view, so the list's whole content can be compared in one string.
     */
    private static String lines(ExpandableListView list) {
        ExpandableListAdapter a = list.getExpandableListAdapter();
        StringBuilder sb = new StringBuilder();
        for (int g = 0; g < a.getGroupCount(); g++) {
            sb.append(texts(a.getGroupView(g, false, null, list)));
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                sb.append(texts(a.getChildView(g, c, false, null, list)));
            }
        }
        return sb.toString();
    }
}
