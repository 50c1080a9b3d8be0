package pritalor.dsgroup;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import pritalor.dsgroup.callWiseReporting.DealerActivity;
import pritalor.dsgroup.callWiseReporting.MerchandiseActivityNew;
import pritalor.dsgroup.callWiseReporting.MustSale;
import pritalor.dsgroup.callWiseReporting.ProductEditActivity;
import pritalor.dsgroup.callWiseReporting.RetailerBalanceStock3;
import pritalor.dsgroup.callWiseReporting.RetailerClass;
import pritalor.dsgroup.callWiseReporting.RetailerWithBeat;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.juniorReport.JuniorSaleReport;
import pritalor.dsgroup.juniorReport.JuniorSaleReportPreview;
import pritalor.dsgroup.juniorReport.JuniorSaleRetailerActivity;
import pritalor.dsgroup.juniorReport.JuniorSalesRetailerProductActivity;
import pritalor.dsgroup.juniorReport.JuniorSalesRetailerWiseActivity;
import pritalor.dsgroup.retailerReport.Retailer_DateWise_Report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The senior's online team sales report, from a junior's synced orders down to the products. */
@RunWith(RobolectricTestRunner.class)
public class TeamSalesReportJobTest extends JobBase {

    @Test
    public void seniorSeesJuniorsSyncedOrdersDownToProducts() {
        bookTwoOrdersAndSync(this);
        MainActivity senior = seniorHome(this);
        DailyExpenseJobTest.report(this, senior, R.id.report_juniorsale_retailerwise);

        JuniorSalesRetailerWiseActivity juniors = open(JuniorSalesRetailerWiseActivity.class);
        pickToday(juniors, R.id.juniorsales_retailerwise_date_edittext);
        click(juniors, R.id.juniorsales_retailerwise_report_btn);
        ListView list = filled(juniors, R.id.juniorsales_retailerwise_listview);
        assertEquals("[[Sunil Yadav, 1020.00], [Deepak Singh, 0]]", rows(list).toString());

        list.performItemClick(null, 0, 0);
        JuniorSaleRetailerActivity retailers = open(JuniorSaleRetailerActivity.class);
        list = filled(retailers, R.id.juniorsalesretailer_listview);
        assertEquals("[[Defence Kirana Mart, 850.00, Defence Colony\t\t\t\tP], [Bansal General Store, 170.00, Lajpat Nagar\t\t\t\tP]]",
                rows(list).toString());
        list.performItemClick(null, 0, 0);
        JuniorSalesRetailerProductActivity products = open(JuniorSalesRetailerProductActivity.class);
        list = filled(products, R.id.juniorsalesretailerproduct_listview);
        assertEquals("[[Pulse Kachcha Aam Candy Jar, 2, 340.00], [Pulse Guava Candy Jar, 3, 510.00]]", rows(list).toString());
        assertEquals("5 850.0", text(products, R.id.juniorsalesretailerproduct_totalqty_txtview) + " "
                + text(products, R.id.juniorsalesretailerproduct_totalsale_txtview));

        // the team sales report: the day's calls and sale per member; a period with no sales lists no one
        drawer(senior, R.id.onlineandselfjuniorsalereport);
        click(open(SaleReportOnlineNavigation.class), R.id.salereport_team);
        JuniorSaleReport team = open(JuniorSaleReport.class);
        pickToday(team, R.id.single_date_edittext);
        click(team, R.id.report_btn);
        list = filled(team, R.id.report_grid_preview);
        assertEquals("[[" + Validation.getDate() + ", Sunil Yadav, 2, 2, 1020.00]]", rows(list).toString());
        list.performItemClick(null, 0, 0); // the member's day, product by product
        JuniorSaleReportPreview day = open(JuniorSaleReportPreview.class);
        assertEquals("Sunil Yadav", text(day, R.id.report_sku_user_edit));
        GridView skus = day.findViewById(R.id.report_sku_grid_preview);
        waitUntil("the member's products", () -> skus.getAdapter() != null);
        assertEquals("[Pulse Kachcha Aam Candy Jar, 2, 340.00, Pulse Guava Candy Jar, 4, 680.00]", texts(skus).toString());
        shadowOf(team).clickMenuItem(R.id.action_filter);
        ((RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.radio_gp_dialog)).check(R.id.RB_periodic);
        pick(team, R.id.from_date_edittext, 1);
        pick(team, R.id.to_date_edittext, 7);
        Object before = list.getAdapter();
        click(team, R.id.report_btn);
        waitUntil("the period's report", () -> ((ListView) team.findViewById(R.id.report_grid_preview)).getAdapter() != before);
        assertEquals(0, list.getAdapter().getCount());

        // the team's sale at Bansal General Store (Lajpat Nagar) from today to tomorrow, each date typed as labelled
        drawer(senior, R.id.onlineandselfjuniorsalereport);
        click(open(SaleReportOnlineNavigation.class), R.id.salereport_retailer_datewise);
        Retailer_DateWise_Report byRetailer = open(Retailer_DateWise_Report.class);
        DamageJobTest.choose(byRetailer.findViewById(R.id.retailer_name), "Bansal", "Bansal General Store");
        pick(byRetailer, labelled(byRetailer.getWindow().getDecorView(), "Report Fromdate"), 0);
        pick(byRetailer, labelled(byRetailer.getWindow().getDecorView(), "Report Todate"), 1);
        click(byRetailer, R.id.report_submit_one);
        waitUntil("the report", () -> !text(byRetailer, R.id.retailer_value).isEmpty());
        assertEquals("170.00", text(byRetailer, R.id.retailer_value));
    }

    @Test
    public void refusedVpsDerollKeepsTheOutletEnrolled() {
        // Sunil visits Bansal General Store and enrols it in the VPS scheme
        drawer(startDay(), R.id.orderbooking);
        ListView dealers = open(DealerActivity.class).findViewById(R.id.dealerlistview);
        dealers.getAdapter().getView(0, null, dealers).findViewById(R.id.listview_text).performClick();
        OrderBookingJobTest.retailerRow(open(RetailerWithBeat.class), "Bansal General Store").performClick();
        ((RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.radio_gp_dialog)).check(R.id.connected);
        CheckBox vps = open(RetailerClass.class).findViewById(R.id.scheme_CB);
        vps.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.Ok_btn).performClick();
        String status = "SELECT status FROM RETAILER_SCHEME_ENROLL ORDER BY id DESC LIMIT 1";
        assertEquals("1", OrderBookingJobTest.rows(app, status));
        // "de-roll?" answered No: still enrolled; answered Yes: de-rolled
        vps.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertEquals("true 1", vps.isChecked() + " " + OrderBookingJobTest.rows(app, status));
        vps.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.Ok_btn).performClick();
        assertEquals("false 0", vps.isChecked() + " " + OrderBookingJobTest.rows(app, status));
    }

    /** The id of the field that shows the label (its hint), as a user finds it. */
    private static int labelled(View v, String label) {
        if (v instanceof EditText && label.equals(String.valueOf(((EditText) v).getHint()))) {
            return v.getId();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            int id = labelled(((ViewGroup) v).getChildAt(i), label);
            if (id != 0) {
                return id;
            }
        }
        return 0;
    }

    /**
     * Sunil (SO) starts his day, books two orders at two retailers of Sharma Distributors and syncs them: Defence Kirana
     * Mart (Defence Colony beat) 3 Guava and 2 Kachcha Aam Candy Jars, 850; Bansal General Store (Lajpat Nagar) 1 Guava
     * Candy Jar, 170.
     */
    static MainActivity bookTwoOrdersAndSync(JobBase job) {
        MainActivity main = job.startDay();
        main = order(job, main, "Defence Kirana Mart", "Pulse Guava Candy Jar", "3", "Pulse Kachcha Aam Candy Jar", "2");
        // the app's order ids count seconds: a user's next order comes in a later second
        long second = System.currentTimeMillis() / 1000;
        while (System.currentTimeMillis() / 1000 == second) {
            Thread.yield();
        }
        main = order(job, main, "Bansal General Store", "Pulse Guava Candy Jar", "1");
        synced(main);
        return main;
    }

    /** Books the suggested products with their quantities (name, quantity, ...) at the retailer. */
    private static MainActivity order(JobBase job, MainActivity main, String retailer, String... quantities) {
        MustSale suggestions = suggestions(job, main, retailer);
        ListView list = suggestions.findViewById(R.id.productmustsaleListview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            String name = ((TextView) row.findViewById(R.id.callwise_product_name1)).getText().toString();
            for (int k = 0; k < quantities.length; k += 2) {
                if (quantities[k].equals(name)) {
                    ((EditText) row.findViewById(R.id.et_product_quantity1)).setText(quantities[k + 1]);
                }
            }
        }
        click(suggestions, R.id.btn_must_sale_submit);
        return OrderBookingJobTest.save(job, job.open(ProductEditActivity.class));
    }

    /**
     * From the drawer's "order booking" to the retailer's product suggestions: the first distributor (Sharma
     * Distributors) when the app asks for one (it keeps the one of the day's first order), the retailer, the visit.
     */
    private static MustSale suggestions(JobBase job, MainActivity main, String retailer) {
        drawer(main, R.id.orderbooking);
        Intent next = shadowOf(job.app).peekNextStartedActivity();
        if (next.getComponent().getClassName().equals(DealerActivity.class.getName())) {
            return OrderBookingJobTest.toSuggestions(job, main, retailer);
        }
        OrderBookingJobTest.retailerRow(job.open(RetailerWithBeat.class), retailer).performClick();
        ((RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.radio_gp_dialog)).check(R.id.connected);
        click(job.open(RetailerClass.class), R.id.next_button_beat);
        click(job.open(RetailerBalanceStock3.class), R.id.btn_skip);
        click(job.open(MerchandiseActivityNew.class), R.id.skip_button1);
        return job.open(MustSale.class);
    }

    /** Anil (ASM, Sunil's senior) logs in on his phone and goes on to the home screen. */
    static MainActivity seniorHome(JobBase job) {
        shadowOf((TelephonyManager) job.app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643802");
        return job.home("anil", "anil@123");
    }

    /** Opens the date field's picker and takes the day it offers (today). */
    static void pickToday(Activity screen, int field) {
        pick(screen, field, 0);
    }

    /** Opens the date field's picker and picks the day so many days from today. */
    static void pick(Activity screen, int field, int days) {
        String before = ((EditText) screen.findViewById(field)).getText().toString();
        click(screen, field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        picker.getDatePicker().updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the date", () -> !((EditText) screen.findViewById(field)).getText().toString().equals(before));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The screen's list once the server's answer has filled it. */
    static ListView filled(Activity screen, int id) {
        waitUntil("the report", () -> ((ListView) screen.findViewById(id)).getAdapter() != null
                && ((ListView) screen.findViewById(id)).getAdapter().getCount() > 0);
        return screen.findViewById(id);
    }

    /** The texts of each row of the list. */
    static List<List<String>> rows(ListView list) {
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(texts(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
