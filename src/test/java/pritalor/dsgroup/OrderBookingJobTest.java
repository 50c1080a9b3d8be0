/*
 * Books orders at retailers through call-wise reporting and checks what lands in the phone's
 * tempdatastore and merchandise tables, on the server and in a shared workbook. The static helpers
 * chain a visit in order: toVisit picks a distributor when asked and then the retailer, and
 * toStock goes on to the stock screen. toSuggestions skips stock and merchandise to reach the
 * product suggestions, and save books the reviewed order and returns to MainActivity. Each helper
 * takes a JobBase so other job tests can reuse it. Rows are read by building views from adapters
 * rather than from laid-out lists, except in the RecyclerView tests, which scroll to a position
 * first.
 */
package pritalor.dsgroup;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.ArrayDeque;

import jxl.Workbook;

import pritalor.dsgroup.callWiseReporting.AddSecondaryProduct;
import pritalor.dsgroup.callWiseReporting.DealerActivity;
import pritalor.dsgroup.callWiseReporting.MerchandiseActivityNew;
import pritalor.dsgroup.callWiseReporting.MerchandiseRequirementNew;
import pritalor.dsgroup.callWiseReporting.MustSale;
import pritalor.dsgroup.callWiseReporting.ProductEditActivity;
import pritalor.dsgroup.callWiseReporting.RetailerBalanceStock3;
import pritalor.dsgroup.callWiseReporting.RetailerClass;
import pritalor.dsgroup.callWiseReporting.RetailerWithBeat;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** Order booking at a retailer (call-wise reporting), from the drawer's "order booking". */
@RunWith(RobolectricTestRunner.class)
public class OrderBookingJobTest extends JobBase {

    @Test
    public void bookTwoProductsAtARetailer() {
        MainActivity main = startDay();
        // Skipping stock and merchandise lands on the suggestions, whose add-more button opens the
        // full catalogue.
        MustSale suggestions = toSuggestions(this, main, "Bansal General Store");
        click(suggestions, R.id.btn_addmore);
        AddSecondaryProduct catalogue = open(AddSecondaryProduct.class);
        // A preview with no quantity typed is refused.
        click(catalogue, R.id.btn_preview);
        assertEquals("Please Fill Some Product First !!", ShadowToast.getTextOfLatestToast());

        ExpandableListView products = catalogue.findViewById(R.id.categoryliastview);
        products.expandGroup(0);
        // the category's arrow looks different open and closed
        assertNotEquals(arrowColour(products, false), arrowColour(products, true));
        // Child rows of group 0 built from the adapter; the value and total checked below show
        // that typing into them reaches the catalogue.
        View[] confectionery = rows(products, 0);
        ((EditText) confectionery[0].findViewById(R.id.et_product_quantity1)).setText("20");
        // Row index 2 of the category is checked to be the chewing gum before its quantity is
        // typed.
        View chingles = confectionery[2];
        assertEquals("Chingles Mint Chewing Gum", ((TextView) chingles.findViewById(R.id.callwise_product_name1)).getText().toString());
        ((EditText) chingles.findViewById(R.id.et_product_quantity1)).setText("5");
        // The value follows the quantity at once: 5 × 85.00 = 425.00.
        assertEquals("425.00", ((TextView) chingles.findViewById(R.id.et_product_value1)).getText().toString());
        products.collapseGroup(0);
        click(catalogue, R.id.btn_preview);
        ProductEditActivity review = open(ProductEditActivity.class);
        // The total of 3,825 is 20 × 170 = 3,400 for the first product plus 425.
        assertEquals("3,825", ((TextView) review.findViewById(R.id.totalvalurofallproduct)).getText().toString());
        main = save(this, review);

        // the order (under Bansal's beat, Lajpat Nagar) and its lines: product, quantity, rate, value and the free
        // quantity of the 10+1 scheme
        assertEquals("1001 101 201 done | 1 20 170.00 3400.00 2 | 3 5 85.00 425.00 0",
                rows(app, "SELECT temp_pro_retailerid || ' ' || temp_pro_dealerid || ' ' || temp_pro_beatid || ' ' || temp_pro_orderstatus"
                        + " FROM tempdatastore GROUP BY temp_pro_order_id") + " | "
                        + rows(app, "SELECT temp_pro_child_id || ' ' || temp_pro_qty || ' ' || temp_pro_rate || ' ' ||"
                        + " temp_pro_total_value || ' ' || temp_pro_scheme FROM tempdatastore ORDER BY id"));

        // the retailer's previous bookings: the History tab of his visit lists the day, which opens the order
        drawer(main, R.id.orderbooking);
        // Clicking the retailer opens a dialog, and checking connected moves on to the visit.
        retailerRow(open(RetailerWithBeat.class), "Bansal General Store").performClick();
        ((RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.radio_gp_dialog)).check(R.id.connected);
        RetailerClass visit = open(RetailerClass.class);
        ((ViewPager) visit.findViewById(R.id.pager)).setCurrentItem(2);
        waitUntil("the History tab", () -> visit.findViewById(R.id.dealerlistview1) != null);
        ListView days = visit.findViewById(R.id.dealerlistview1);
        assertEquals(1, days.getAdapter().getCount());
        // The single entry is today's date, the day of the order just booked.
        assertEquals(Validation.getDate(), days.getAdapter().getItem(0));
        // Clicking the day's text opens that order's lines in ProductEditActivity, one item per
        // product name.
        days.getAdapter().getView(0, null, days).findViewById(R.id.list_tv).performClick();
        ListView lines = open(ProductEditActivity.class).findViewById(R.id.mainlistview);
        assertEquals(2, lines.getAdapter().getCount());
        assertEquals("Pulse Kachcha Aam Candy Jar", lines.getAdapter().getItem(0));
        assertEquals("Chingles Mint Chewing Gum", lines.getAdapter().getItem(1));
    }

    @Test
    public void suggestedProductIsBooked() {
        MustSale suggestions = toSuggestions(this, startDay(), "Kapoor Pan Bhandar");
        ((EditText) suggestion(suggestions, "Pulse Guava Candy Jar").findViewById(R.id.et_product_quantity1)).setText("3");
        // 3 × 170 = 510.
        assertEquals("510", ((TextView) suggestions.findViewById(R.id.tv_totalPrice_)).getText().toString());
        click(suggestions, R.id.btn_must_sale_submit);
        MainActivity main = save(this, open(ProductEditActivity.class));
        // One row: retailer 1002, product 2, quantity 3 at 170.00, booked.
        assertEquals("1002 2 3 170.00 510 done", rows(app, "SELECT temp_pro_retailerid || ' ' || temp_pro_child_id || ' ' ||"
                + " temp_pro_qty || ' ' || temp_pro_rate || ' ' || temp_pro_total_value || ' ' || temp_pro_orderstatus"
                + " FROM tempdatastore"));

        // the next visit: the quantity booked before is no part of the new order's total
        suggestions = toSuggestions(this, main, "Kapoor Pan Bhandar");
        ((EditText) suggestion(suggestions, "Pulse Guava Candy Jar").findViewById(R.id.et_product_quantity1)).setText("3");
        // The second visit's total counts only what is typed now: 510, not 1,020 with the earlier
        // booking.
        assertEquals("510", ((TextView) suggestions.findViewById(R.id.tv_totalPrice_)).getText().toString());
    }

    @Test
    public void sharedOrderReachesWhatsAppAsAWorkbook() throws Exception {
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Installs a package under this name so the share has a target to reach.
        shadowOf(app.getPackageManager()).installPackage(whatsApp);
        MustSale suggestions = toSuggestions(this, startDay(), "Kapoor Pan Bhandar");
        ((EditText) suggestion(suggestions, "Pulse Guava Candy Jar").findViewById(R.id.et_product_quantity1)).setText("3");
        click(suggestions, R.id.btn_must_sale_submit);
        click(open(ProductEditActivity.class), R.id.bookorder);
        // After booking, the same dialogs as in save are answered, except that the last gets OK,
        // which starts the share.
        ShadowDialog.getLatestDialog().findViewById(R.id.addexit_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.Ok_btn).performClick();
        Intent send = shadowOf(app).getNextStartedActivity();
        // The share is addressed to that package as an xls attachment.
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("application/vnd.ms-excel", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // a content URI the receiver may read (a file:// one throws FileUriExposedException on leaving the app)
        assertEquals("content", uri.getScheme());
        // The read-grant flag has to be set so the receiving app can open the content URI.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        InputStream xls = app.getContentResolver().openInputStream(uri);
        // jxl's getCell takes column then row, both zero-based, so this is the booked product's
        // name in the first line under the header.
        assertEquals("Pulse Guava Candy Jar", Workbook.getWorkbook(xls).getSheet("MyDSR").getCell(1, 1).getContents());
    }

    @Test
    public void retailerStockIsSentWithTheRetailer() throws Exception {
        RetailerBalanceStock3 stock = toStock(this, startDay(), "Bansal General Store");
        ExpandableListView products = stock.findViewById(R.id.list_balance_stock_expand);
        products.expandGroup(0);
        // The first product's child row of group 0, built from the adapter, gets a case balance of
        // 4.
        View row = products.getExpandableListAdapter().getChildView(0, 0, true, null, products);
        ((EditText) row.findViewById(R.id.pro_case_balance_child)).setText("4");
        click(stock, R.id.btn_submit_balancestock);
        click(open(RetailerStockPreviewActivity.class), R.id.retailer_stock_preview_next);
        click(open(MerchandiseActivityNew.class), R.id.skip_button1);
        MustSale suggestions = open(MustSale.class);
        ((EditText) suggestion(suggestions, "Pulse Guava Candy Jar").findViewById(R.id.et_product_quantity1)).setText("3");
        click(suggestions, R.id.btn_must_sale_submit);
        // save books the order; afterwards the server's retailerstock table must hold exactly this
        // one row.
        synced(save(this, open(ProductEditActivity.class)));
        // the stock taken at Bansal (1001) in his beat (Lajpat Nagar, 201) of Sharma Distributors (101)
        assertEquals("[{\"dealer_id\":\"101\",\"location_id\":\"201\",\"retailer_id\":\"1001\"}]",
                server.store().rows("SELECT dealer_id, location_id, retailer_id FROM retailerstock").toString());
    }

    @Test
    public void merchandiseIsSavedUnderItsItemAfterScrolling() throws Exception {
        // Forty gifts in all, more than fit on screen, so list rows are recycled while scrolling.
        moreGifts();
        // Skipping the stock goes straight on to merchandise.
        click(toStock(this, startDay(), "Bansal General Store"), R.id.btn_skip);
        MerchandiseActivityNew merchandise = open(MerchandiseActivityNew.class);
        RecyclerView list = merchandise.findViewById(R.id.listView_merchandise);
        field(list, 1, R.id.edittext_merchandise).setText("2");
        // Position 1 is typed first, then position 30 after scrolling away from it.
        field(list, 30, R.id.edittext_merchandise).setText("7");
        click(merchandise, R.id.next_button1);
        // Gift ids run 1 to 40 in list order, so position p is id p + 1: positions 1 and 30 are
        // saved as ids 2 and 31.
        assertEquals("2 2 | 31 7", rows(app, "SELECT merchandise_id || ' ' || text1 FROM Merchandise_TABLE ORDER BY id"));
    }

    @Test
    public void merchandiseRequirementIsSavedUnderItsItemAfterScrolling() throws Exception {
        moreGifts();
        RetailerClass visit = toVisit(this, startDay(), "Bansal General Store");
        ((Toolbar) visit.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_settings, 0);
        MerchandiseRequirementNew requirement = open(MerchandiseRequirementNew.class);
        RecyclerView list = requirement.findViewById(R.id.listView_merchandise);
        field(list, 1, R.id.edittext_merchandise).setText("2");
        field(list, 30, R.id.edittext_merchandise).setText("7");
        field(list, 30, R.id.edittext_remarks).setText("Torn");
        click(requirement, R.id.next_button1);
        // The first row's blank remark shows as a trailing space, so remarks is stored as an empty
        // string; with NULL the || expression would give NULL and rows would append the text null.
        assertEquals("2 2  | 31 7 Torn", rows(app, "SELECT merchandise_id || ' ' || text1 || ' ' || remarks"
                + " FROM Merchandise_REQUIREMTENT_TABLE ORDER BY id"));
    }

    /** Gifts 5 to 40 on the server besides the seeded four: more than the merchandise lists show at once. */
    private void moreGifts() throws Exception {
        // Ids 5 to 40 follow the four seeded gifts, giving 40 rows.
        for (int i = 5; i <= 40; i++) {
            server.store().update("INSERT INTO gift VALUES (" + i + ", 'Gift " + i + "')");
        }
    }

    /** The field of the list's row at the position, scrolled on screen as a user does. */
    private static EditText field(RecyclerView list, int position, int id) {
        // Scrolling plus one frame lets the RecyclerView bind a holder at that position; until
        // then findViewHolderForAdapterPosition can return null.
        list.scrollToPosition(position);
        DamageJobTest.frame();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * From the drawer's "order booking": the first distributor (Sharma Distributors) when the app asks for one (it keeps
     * the one of the day's first order), the retailer in its beats, the visit (stock and merchandise skipped), up to the
     * product suggestions.
     */
    static MustSale toSuggestions(JobBase job, MainActivity main, String retailer) {
        // The stock screen's skip leads to merchandise, whose skip leads to the suggestions.
        click(toStock(job, main, retailer), R.id.btn_skip);
        click(job.open(MerchandiseActivityNew.class), R.id.skip_button1);
        return job.open(MustSale.class);
    }

    /** As {@link #toSuggestions}, up to the retailer's stock. */
    static RetailerBalanceStock3 toStock(JobBase job, MainActivity main, String retailer) {
        click(toVisit(job, main, retailer), R.id.next_button_beat);
        return job.open(RetailerBalanceStock3.class);
    }

    /** As {@link #toSuggestions}, up to the visit. */
    static RetailerClass toVisit(JobBase job, MainActivity main, String retailer) {
        drawer(main, R.id.orderbooking);
        // Ordering from the drawer starts DealerActivity only when a distributor must be chosen;
        // otherwise the next started activity is already the retailer list.
        if (shadowOf(job.app).peekNextStartedActivity().getComponent().getClassName().equals(DealerActivity.class.getName())) {
            ListView dealers = job.open(DealerActivity.class).findViewById(R.id.dealerlistview);
            // Clicking the first dealer row's text, built from the adapter, picks that
            // distributor.
            dealers.getAdapter().getView(0, null, dealers).findViewById(R.id.listview_text).performClick();
        }
        retailerRow(job.open(RetailerWithBeat.class), retailer).performClick();
        ((RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.radio_gp_dialog)).check(R.id.connected);
        // Checking connected in the retailer's dialog goes on to the visit.
        return job.open(RetailerClass.class);
    }

    /** The product's row among the suggestions (the focus products). */
    static View suggestion(MustSale suggestions, String product) {
        ListView list = suggestions.findViewById(R.id.productmustsaleListview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter; the caller types into the returned row,
            // and the totals asserted afterwards show that the input reaches the screen.
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.callwise_product_name1)).getText().toString().equals(product)) {
                return row;
            }
        }
        // The test fails when no suggestion row has exactly this product name.
        throw new AssertionError("no suggestion " + product);
    }

    /** Books the order under review: no remarks, no photo, no sharing; returns the home screen the app opens. */
    static MainActivity save(JobBase job, ProductEditActivity review) {
        // Booking must first show the success toast; then three dialogs in turn are dismissed,
        // with the add-exit button and two cancels.
        click(review, R.id.bookorder);
        assertEquals("Order Booked Successfully", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().findViewById(R.id.addexit_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        // After the last dialog the app returns to MainActivity, which is handed back for the next
        // step.
        return job.open(MainActivity.class);
    }

    /** The rows of the phone's store, one text per row, joined by " | ". */
    static String rows(android.content.Context app, String sql) {
        // Only each row's first column is read, so callers join columns with || in the SQL; no
        // rows give an empty string.
        StringBuilder sb = new StringBuilder();
        // try-with-resources closes the cursor even when reading fails partway.
        try (Cursor c = new DataBaseManipulate(app).getReadableDatabase().rawQuery(sql, null)) {
            while (c.moveToNext()) {
                sb.append(sb.length() > 0 ? " | " : "").append(c.getString(0));
            }
        }
        return sb.toString();
    }

    /** The product rows of the expanded category, as the catalogue shows them. */
    /** The colour of the first group's arrow as its adapter draws it, open or closed. */
    private static int arrowColour(ExpandableListView list, boolean open) {
        // The header is built for group 0 in the requested state, so both states can be compared
        // without expanding the list.
        View header = list.getExpandableListAdapter().getGroupView(0, open, null, list);
        // Reads the default colour of the arrow's drawable, cast as a GradientDrawable.
        return ((GradientDrawable) ((ImageView) header.findViewById(R.id.expendicon)).getDrawable()).getColor().getDefaultColor();
    }

    private static View[] rows(ExpandableListView list, int group) {
        View[] rows = new View[list.getExpandableListAdapter().getChildrenCount(group)];
        for (int i = 0; i < rows.length; i++) {
            // The final child is flagged as last, as the list itself would pass it.
            rows[i] = list.getExpandableListAdapter().getChildView(group, i, i == rows.length - 1, null, list);
        }
        return rows;
    }

    /** The retailer's name in the list of the beat tab that shows him. */
    static View retailerRow(Activity screen, String name) {
        // Breadth-first over the whole window, since each beat tab can hold its own
        // listview_retailer list.
        ArrayDeque<View> views = new ArrayDeque<>();
        views.add(screen.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View v = views.poll();
            if (v.getId() == R.id.listview_retailer) {
                ListView list = (ListView) v;
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    // Rows are built from the adapter, and the name's TextView itself is returned
                    // for the caller to click.
                    TextView row = list.getAdapter().getView(i, null, list).findViewById(R.id.dsrlistview_text);
                    if (row.getText().toString().equals(name)) {
                        return row;
                    }
                }
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    views.add(((ViewGroup) v).getChildAt(i));
                }
            }
        }
        // The test fails when no retailer list holds this name.
        throw new AssertionError("no retailer " + name);
    }
}
