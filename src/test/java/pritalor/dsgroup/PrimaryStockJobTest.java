/*
 * Robolectric tests drive the distributor screens through the UI and check the app's local
 * database and the test server store. The first test places a primary order for one distributor,
 * shares it and checks the local and synced rows. It then records that distributor's balance stock
 * with manufacturing dates, previews it, syncs it and reads it back through two reports. The
 * second test seeds a long catalogue on the server and checks that quantities typed on rows deep
 * in the list are each stored. Private helpers pick a distributor by exact name, fill a stock row,
 * and flatten cursors and posted JSON into compact strings.
 */
package pritalor.dsgroup;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;


import pritalor.dsgroup.BSUR.DistributorReport;
import pritalor.dsgroup.BSUR.DistributorReport_Preview;
import pritalor.dsgroup.balanceStock.BalanceStock;
import pritalor.dsgroup.balanceStock.BalanceStockPreview;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.distributorSaleReport.Primary_Distributor_Activity;
import pritalor.dsgroup.primarySale.PrimarySale;
import pritalor.dsgroup.reports.AllDealerNameStock;
import pritalor.dsgroup.reports.AllDealerStockProduct;

import static org.junit.Assert.assertEquals;
import static pritalor.dsgroup.DailyExpenseJobTest.report;
import static org.robolectric.Shadows.shadowOf;
import static pritalor.dsgroup.DamageJobTest.frame;
import static pritalor.dsgroup.DamageJobTest.row;
import static pritalor.dsgroup.DamageJobTest.texts;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2400dp")
public class PrimaryStockJobTest extends JobBase {

    @Test
    public void primaryOrderAndBalanceStockOfADistributor() throws Exception {
        // Fake storage stats of 100000 blocks, 50000 free and 50000 available, are registered so
        // that any free-space check on external storage finds room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        MainActivity main = startDay();
        // The 1500 cash payment typed here is what the later count of paymentcollection rows for
        // person 3 with tamount2 = 1500 finds.
        PaymentCollection payment = PaymentCollectionJobTest.retailerPayment(this, main); // earlier that day, a payment
        click(payment, R.id.by_cash_payment);
        type(payment, R.id.amount, "1500");
        click(payment, R.id.dsr_report_submitbtn);

        // primary order to Sharma Distributors, shared ("Yes"): the share syncs the phone's records
        drawer(main, R.id.distributorStock);
        Primary_Distributor_Activity dealers = open(Primary_Distributor_Activity.class);
        pick(dealers, "Sharma Distributors");
        // Picking a distributor opens a dialog with two paths: its cancel button leads to the
        // primary order screen used here, and its OK button leads to balance stock further down.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        PrimarySale primary = open(PrimarySale.class);
        click(primary, R.id.btn_submit_primarysale);
        // Submitting before any quantity is typed is refused with this toast and nothing is
        // stored.
        assertEquals("Please Fill Some Product First !!", ShadowToast.getTextOfLatestToast());

        ExpandableListView products = primary.findViewById(R.id.expenddata);
        // Group 0 is expanded and a frame is run before its child rows are looked up by product
        // name.
        products.expandGroup(0);
        frame();
        ((TextView) row(products, "Pulse Kachcha Aam Candy Jar").findViewById(R.id.pro_case)).setText("3");
        ((TextView) row(products, "Pulse Guava Candy Jar").findViewById(R.id.pro_piece)).setText("12");
        click(primary, R.id.btn_submit_primarysale);
        assertEquals("Primary Sale Submitted Successfully... ", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().findViewById(R.id.Ok_btn).performClick();
        // The main looper is idled so that the work queued by the share dialog's OK runs before
        // the server store is queried.
        shadowOf(Looper.getMainLooper()).idle();
        // Both counts are joined with a space, so "2 1" means two PrimarySaleSummary rows (one per
        // ordered product) and exactly one matching payment row.
        assertEquals("2 1", server.store().value("SELECT (SELECT COUNT(*) FROM sync_row WHERE array_name = 'PrimarySaleSummary')"
                + " || ' ' || (SELECT COUNT(*) FROM paymentcollection WHERE person_id = 3 AND tamount2 = 1500)"));
        Cursor order = new DataBaseManipulate(app).getReadableDatabase().rawQuery("SELECT primary_product_name, primary_cases,"
                + " primary_pieces, primary_total_value, primary_dealer_id, primary_order_status FROM Primary_Sale ORDER BY id", null);
        assertEquals(2, order.getCount());
        order.moveToFirst();
        // fields joins the selected columns with "|". The first line has 3 cases and 0 pieces,
        // stored with total value 3, dealer id 101 and status Done.
        assertEquals("Pulse Kachcha Aam Candy Jar|3|0|3|101|Done", fields(order));
        order.moveToNext();
        assertEquals("Pulse Guava Candy Jar|0|12|12|101|Done", fields(order));
        order.close();

        // the distributor's stock: per product its manufacturing date, cases and pieces
        drawer(main, R.id.distributorStock);
        dealers = open(Primary_Distributor_Activity.class);
        pick(dealers, "Sharma Distributors");
        ShadowDialog.getLatestDialog().findViewById(R.id.Ok_btn).performClick();
        BalanceStock stock = open(BalanceStock.class);
        click(stock, R.id.btn_submit_balancestock);
        assertEquals("Please Fill Some Product First !!", ShadowToast.getTextOfLatestToast());
        ExpandableListView stockList = stock.findViewById(R.id.list_balance_stock_expand);
        stockList.expandGroup(0);
        frame();
        // DatePickerDialog months are zero-based, so month 10 is November and day 5 shows as
        // 2024-11-05 in the preview; month 0 below becomes January.
        stockRow(stockList, "Pulse Kachcha Aam Candy Jar", 2024, 10, 5, "2", "7");
        stockRow(stockList, "Chingles Mint Chewing Gum", 2025, 0, 20, "0", "40");
        click(stock, R.id.btn_submit_balancestock);
        BalanceStockPreview preview = open(BalanceStockPreview.class);
        assertEquals("Sharma Distributors", ((TextView) preview.findViewById(R.id.balance_preview_dealer_name)).getText().toString());
        ListView previewList = preview.findViewById(R.id.balance_preview_listview);
        // Only the two products given quantities appear in the preview, so it has exactly two
        // child rows.
        assertEquals(2, previewList.getChildCount());
        assertEquals("Pulse Kachcha Aam Candy Jar|2024-11-05|2|7", texts(previewList.getChildAt(0)));
        assertEquals("Chingles Mint Chewing Gum|2025-01-20|0|40", texts(previewList.getChildAt(1)));

        // sync, then the distributor stock report of the day
        click(preview, R.id.balance_preview_done);
        main = open(MainActivity.class);
        sync(main);
        // The sync is taken as finished once sync_common_method returns no Balance_Stock rows.
        waitUntil("the sync", () -> new DataBaseManipulate(app).sync_common_method("Balance_Stock").getCount() == 0);
        JSONArray posted = server.store().rows("SELECT row_json FROM sync_row WHERE array_name = 'PrimarySaleSummary' ORDER BY id");
        assertEquals(2, posted.length());
        // Each posted line reads as product_id and quantity: product 1 carries the 3 cases and
        // product 2 the 12 pieces typed in the order.
        assertEquals("1 3", line(posted.getJSONObject(0)));
        assertEquals("2 12", line(posted.getJSONObject(1)));
        report(this, main, R.id.report_stock_under);
        DistributorReport report = open(DistributorReport.class);
        click(report, R.id.distributor_report_submit);
        ListView users = report.findViewById(R.id.distributor_report_list_preview);
        waitUntil("the report", () -> users.getAdapter() != null && users.getAdapter().getCount() > 0);
        // The report row lists the user, the role and the distributor.
        assertEquals("Sunil Yadav|SO|Sharma Distributors", texts(users.getChildAt(0)));
        users.getChildAt(0).findViewById(R.id.header_dirstributor_adp_content).performClick();
        DistributorReport_Preview skus = open(DistributorReport_Preview.class);
        ListView skuList = skus.findViewById(R.id.balance_report_sku_grid_preview);
        // Here each product lists pieces before cases and then the date, so 2 cases and 7 pieces
        // read 7|2, the reverse of the preview order.
        assertEquals("Pulse Kachcha Aam Candy Jar|7|2|2024-11-05|Chingles Mint Chewing Gum|40|0|2025-01-20", texts(skuList));

        // the distributor stock report (Team Sales Report): each product's units counted (yesterday and today) at base price
        drawer(main, R.id.onlineandselfjuniorsalereport);
        click(open(SaleReportOnlineNavigation.class), R.id.salereport_dealer_stock);
        ListView stockDealers = open(AllDealerNameStock.class).findViewById(R.id.main_listView);
        waitUntil("the distributors", () -> stockDealers.getAdapter() != null);
        // Position 0 opens the stock of the first listed distributor.
        stockDealers.performItemClick(null, 0, 0);
        ListView stockProducts = open(AllDealerStockProduct.class).findViewById(R.id.main_listView);
        waitUntil("the stock", () -> stockProducts.getAdapter() != null);
        frame();
        // Each product shows a unit count and a value. For example 40 units valued at 3,400 is 85
        // a unit, and 51 units at 8,670 is 170 a unit.
        assertEquals("Pulse Kachcha Aam Candy Jar|51|8,670|Chingles Mint Chewing Gum|40|3,400|Pass Pass Pulse Mouth Freshener|125|5,250",
                texts(stockProducts));
    }

    @Test
    public void primaryOrderKeepsEachRowOfALongCatalogue() throws Exception {
        // 12 categories, the second with 13 products: its product 13 and the 12th category's product 3 are two rows
        for (int c = 5; c <= 12; c++) {
            // Categories 5 to 12 are added by id on the server before the app starts its day, so
            // it loads them with the rest.
            server.store().update("INSERT INTO product_category VALUES (?, ?)", c, "Category " + c);
        }
        for (int i = 0; i < 14; i++) {
            // The names encode the expected group and child: i from 0 to 10 gives Item 1-2 to Item
            // 1-12 in category 2, and i from 11 to 13 gives Item 11-0 to Item 11-2 in category 12.
            int group = i < 11 ? 1 : 11, child = i < 11 ? i + 2 : i - 11;
            server.store().update("INSERT INTO product VALUES (?, ?, ?, 1, 10.00, 12.00, 'Pack', 0, 5.00, 0, 1)",
                    100 + i, "Item " + group + "-" + child, group == 1 ? 2 : 12);
        }
        MainActivity main = startDay();
        drawer(main, R.id.distributorStock);
        pick(open(Primary_Distributor_Activity.class), "Sharma Distributors");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        PrimarySale primary = open(PrimarySale.class);
        ExpandableListView products = primary.findViewById(R.id.expenddata);
        products.expandGroup(1);
        // Selecting child 12 of group 1 with expand set brings that deep row into view so row can
        // find it.
        products.setSelectedChild(1, 12, true);
        frame();
        ((TextView) row(products, "Item 1-12").findViewById(R.id.pro_case)).setText("4");
        products.expandGroup(11);
        products.setSelectedChild(11, 2, true);
        frame();
        ((TextView) row(products, "Item 11-2").findViewById(R.id.pro_case)).setText("9");
        click(primary, R.id.btn_submit_primarysale);
        Cursor order = new DataBaseManipulate(app).getReadableDatabase().rawQuery("SELECT primary_product_name, primary_cases"
                + " FROM Primary_Sale ORDER BY id", null);
        assertEquals(2, order.getCount());
        order.moveToFirst();
        // Each typed case count lands on its own product, one row per product in entry order.
        assertEquals("Item 1-12|4", fields(order));
        order.moveToNext();
        assertEquals("Item 11-2|9", fields(order));
        order.close();
    }

    /** Product and quantity of a posted primary order line. */
    private static String line(JSONObject row) throws Exception {
        // The row_json column holds a JSON string, so it is parsed a second time to reach
        // product_id and quantity.
        JSONObject l = new JSONObject(row.getString("row_json"));
        return l.getString("product_id") + " " + l.getString("quantity");
    }

    /** Sets a product's manufacturing date through its picker and types its cases and pieces. */
    private static void stockRow(ViewGroup list, String product, int year, int month, int day, String cases, String pieces) {
        // The picker must run before the counts are typed. Idling the main looper lets the
        // date-set callback fill the row.
        View row = row(list, product);
        row.findViewById(R.id.pro_manuf_balance_child).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) row.findViewById(R.id.pro_case_balance_child)).setText(cases);
        ((TextView) row.findViewById(R.id.pro_piece_balance_child)).setText(pieces);
    }

    /**
     * Every column is read with getString, so numbers come back as text, for example "Pulse Guava
     * Candy Jar|0|12|12|101|Done".
     */
    private static String fields(Cursor c) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < c.getColumnCount(); i++) {
            sb.append(i > 0 ? "|" : "").append(c.getString(i));
        }
        return sb.toString();
    }

    /**
     * Adapter items are compared to the name with equals, so only an exact match counts. The click
     * uses the match's position as both position and id. A name not listed fails the test with an
     * AssertionError.
     */
    private static void pick(Activity screen, String name) {
        ListView list = screen.findViewById(R.id.primary_dealerlistview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }
}
