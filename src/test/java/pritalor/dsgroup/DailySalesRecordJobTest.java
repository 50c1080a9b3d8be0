/*
 * Seeds three of today's order lines directly through DashboardJobTest.book, then checks how the
 * daily sales record screens total them. It covers the summary, the per-retailer call and sale
 * lists, each retailer's products, the SKU list and the classification list. It also checks how
 * those screens empty out for a day with no bookings. The private helpers read views by id, build
 * list rows through the adapter and move a date picker by a number of days from today.
 */
package pritalor.dsgroup;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import pritalor.dsgroup.DSR.ClassificationList;
import pritalor.dsgroup.DSR.ClassificationReport;
import pritalor.dsgroup.DSR.DSRRetailerActivity;
import pritalor.dsgroup.DSR.SkuReport;
import pritalor.dsgroup.DSR.Today_Saleing_Record;
import pritalor.dsgroup.DSR.Today_Saling_Record1;
import pritalor.dsgroup.DSR.Total_DSR;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.reports.ReportActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static pritalor.dsgroup.DashboardJobTest.book;

@RunWith(RobolectricTestRunner.class)
public class DailySalesRecordJobTest extends JobBase {

    @Test
    public void dsrShowsTheDaysBookingsByRetailerClassificationAndSku() {
        Activity attendance = login(USER, PASS);
        click(attendance, R.id.attandance_submit_btn);
        click(open(IntroductionActivity.class), R.id.next_btn);
        MainActivity main = open(MainActivity.class);
        String today = Validation.getDate();
        // The three lines total 10 x 170 = 1,700 and 4 x 85 = 340 for the first retailer and 2 x
        // 170 = 340 for the second, so the day comes to 2,380 over 16 units.
        book(app, today, "o1", "101", "1001", "Bansal General Store", "1", 10);   // 10 x 170, Regular
        book(app, today, "o1", "101", "1001", "Bansal General Store", "3", 4);    // 4 x 85, Regular
        book(app, today, "o2", "101", "1002", "Kapoor Pan Bhandar", "5", 2);      // 2 x 170, Premium

        // from the reports list: the day's calls, productive calls and sale at the first distributor
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.onlineandselfjuniorsalereport));
        click(open(SaleReportOnlineNavigation.class), R.id.salereport_all);
        click(open(ReportActivity.class), R.id.report_daily_sales_report);
        Total_DSR dsr = open(Total_DSR.class);
        // Two retailers ordered, giving two calls and two productive calls, and a sale of 1,700 +
        // 340 + 340 = 2,380.
        assertEquals(today + " 2 2 2,380", texts(dsr, R.id.total_dsr_date, R.id.total_dsr_total_call,
                R.id.total_dsr_productive_call, R.id.total_dsr_total_sale));

        // per retailer: the calls, then the products a retailer took
        click(dsr, R.id.total_dsr_total_call_layout);
        DSRRetailerActivity calls = open(DSRRetailerActivity.class);
        ListView retailers = calls.findViewById(R.id.retailerlistview);
        assertEquals("[Bansal General Store, Kapoor Pan Bhandar]", rows(retailers, R.id.dsrlistview_text).toString());
        // The first retailer took two products: 10 + 4 = 14 units worth 1,700 + 340 = 2,040.
        row(retailers, 0).findViewById(R.id.dsrlistview_text).performClick();
        Today_Saling_Record1 record = open(Today_Saling_Record1.class);
        assertEquals("14.00 2,040", texts(record, R.id.skuqty, R.id.skuval));
        assertEquals("[Pulse Kachcha Aam Candy Jar, Chingles Mint Chewing Gum]",
                rows(record.findViewById(R.id.listView), R.id.dsr_new_adapter_name).toString());
        // Backing out returns to the summary, which is reopened from the next line on.
        calls.onBackPressed();

        // the total sale: the retailers who bought, then one of them
        click(dsr = open(Total_DSR.class), R.id.total_dsr_total_sale_layout);
        ListView sales = open(Today_Saleing_Record.class).findViewById(R.id.list_selling);
        assertEquals(2, sales.getAdapter().getCount());
        // Position 1 is the second retailer, whose single line is 2 x 170 = 340.
        sales.performItemClick(row(sales, 1), 1, 1);
        record = open(Today_Saling_Record1.class);
        assertEquals("2.00 340", texts(record, R.id.skuqty, R.id.skuval));
        assertEquals("[Pass Pass Silver Coated Elaichi]",
                rows(record.findViewById(R.id.listView), R.id.dsr_new_adapter_name).toString());

        // SKU wise: every product of the day; a day with no booking shows nothing
        click(dsr, R.id.total_dsr_sku_btn);
        SkuReport sku = open(SkuReport.class);
        // Every line of the day: 10 + 4 + 2 = 16 units worth 2,380, in three rows.
        assertEquals("16 2,380", texts(sku, R.id.skuqty, R.id.skuval));
        assertEquals(3, ((ListView) sku.findViewById(R.id.grid_sku)).getAdapter().getCount());
        // Yesterday has no booking, so the rerun report shows zeros and no rows.
        pickDate(sku, R.id.date_editsku, -1);
        click(sku, R.id.reportsku);
        assertEquals("0 0", texts(sku, R.id.skuqty, R.id.skuval));
        assertEquals(0, ((ListView) sku.findViewById(R.id.grid_sku)).getAdapter().getCount());
        sku.onBackPressed();

        // classification wise: the classes, then the products of one
        click(dsr = open(Total_DSR.class), R.id.total_dsr_classification_btn);
        ListView classes = open(ClassificationList.class).findViewById(R.id.dealerlistview);
        assertEquals("[Regular, Premium, New Launch]", rows(classes, R.id.listview_text).toString());
        row(classes, 0).findViewById(R.id.listview_text).performClick();
        ClassificationReport regular = open(ClassificationReport.class);
        // The first class holds the first retailer's two products, 14 units and 2,040; this screen
        // shows the value with two decimals and no grouping.
        assertEquals("14 2040.00", texts(regular, R.id.skuqty, R.id.skuval));
        assertEquals(2, ((ListView) regular.findViewById(R.id.grid_sku)).getAdapter().getCount());

        // the day before: no calls, no sale, and no retailer to list
        pickDate(dsr, R.id.total_dsr_date, -1);
        // Moving the summary's own date back a day makes it recompute to zeros.
        assertEquals("0 0 0", texts(dsr, R.id.total_dsr_total_call, R.id.total_dsr_productive_call,
                R.id.total_dsr_total_sale));
        click(dsr, R.id.total_dsr_total_call_layout);
        calls = open(DSRRetailerActivity.class);
        // With no calls, the retailer list is hidden and an info text is shown in its place.
        assertEquals(View.VISIBLE, calls.findViewById(R.id.retailerinfoText).getVisibility());
        assertEquals(View.GONE, calls.findViewById(R.id.retailerlistview).getVisibility());
    }

    /** Taps the date field and picks the day so many days from today in the date picker. */
    private static void pickDate(Activity screen, int id, int days) {
        // Calendar.add rolls the month and year, so -1 on the first of a month gives the last day
        // of the month before; Calendar months count from 0, as DatePickerDialog expects. Idling
        // the main looper afterwards runs the date handlers before the caller asserts.
        click(screen, id);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String texts(Activity screen, int... ids) {
        // Joins the texts in the order of the ids, with a single space between them and none in
        // front. For example, views showing 2, 2 and 2,380 give "2 2 2,380".
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            s.append(s.length() > 0 ? " " : "").append(((TextView) screen.findViewById(id)).getText());
        }
        return s.toString();
    }

    private static View row(ListView list, int position) {
        // Builds the row anew through the adapter, with no view passed in for reuse.
        return list.getAdapter().getView(position, null, list);
    }

    private static List<String> rows(ListView list, int textId) {
        // Collects each row's text for textId in adapter order.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(textId)).getText().toString());
        }
        return texts;
    }
}
