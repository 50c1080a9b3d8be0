/*
 * Follows a monthly tour plan from entry through approval to the reports, across two users in one
 * Robolectric app. The planner enters two days and syncs after booking an order; the senior then
 * approves under another device id; finally the planner checks the month report and plan against
 * actual. One Calendar is moved forward through the steps, and date formats it as yyyy-MM-dd, so
 * the plan days, the month key and the month picked for approval stay consistent. mtpJuniors opens
 * the approval screen for a month and waits for its list. text reads a TextView's text. Other
 * helpers come from the base class or the static imports.
 */
package pritalor.dsgroup;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import pritalor.dsgroup.MTP.MTPApprovalJunior;
import pritalor.dsgroup.MTP.MTPJuniorDataActivity;
import pritalor.dsgroup.MTP.Mtp;
import pritalor.dsgroup.MTP.Mtp_Preview1;
import pritalor.dsgroup.MTPReport.Monthalywise_Mtp;
import pritalor.dsgroup.MTPReport.MonthlymtpReport;
import pritalor.dsgroup.PvA.PlanVsActual;
import pritalor.dsgroup.callWiseReporting.MustSale;
import pritalor.dsgroup.callWiseReporting.ProductEditActivity;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.dailyExpense.DailyExpenseApprovalReport;
import pritalor.dsgroup.dailyExpense.Daily_Expense;

import static org.junit.Assert.*;
import static pritalor.dsgroup.DailyExpenseJobTest.*;

/** A two-day tour plan is saved, submitted and approved; the month report and plan-against-actual show it. */
@RunWith(RobolectricTestRunner.class)
public class MtpJobTest extends JobBase {

    @Test
    public void planSubmittedApprovedAndReported() throws Exception {
        MainActivity main = home(USER, PASS);
        drawer(main, R.id.monthlytourplan);
        Mtp mtp = open(Mtp.class);

        // a day within the buffer days (3 for him) is refused
        Calendar day = Calendar.getInstance();
        // Today plus 2 falls inside the 3-day buffer named in the toast, so the date is refused
        // and the field stays empty.
        day.add(Calendar.DATE, 2);
        pickDate(mtp, R.id.mtp_date_edit, date(day));
        assertEquals("Plz select proper date at least after 3 day(s)", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(mtp, R.id.mtp_date_edit));

        // two days at Gupta Traders, Noida Sector 62; the date moves on by a day after each
        day.add(Calendar.DATE, 2);
        // After the second add the day is today plus 4, past the buffer; month keeps the first
        // seven characters, year and month, which later find the approval row.
        String first = date(day), month = first.substring(0, 7);
        pickDate(mtp, R.id.mtp_date_edit, first);
        ((Spinner) mtp.findViewById(R.id.mtp_distributor_spin)).setSelection(1);
        waitUntil("the distributor's beats", () -> true);
        ((Spinner) mtp.findViewById(R.id.mtp_beat_spin)).setSelection(1);
        waitUntil("the beat", () -> true);
        type(mtp, R.id.mtp_total_call_edt, "18");
        type(mtp, R.id.mtp_total_sale_value_edit, "7000");
        // Each OK saves one day's entry, and the screen then moves its date field on by one day,
        // which the assertion below checks against the Calendar advanced in step.
        click(mtp, R.id.mtp_ok);
        assertEquals("MTP RECORD INSERTED", ShadowToast.getTextOfLatestToast());
        day.add(Calendar.DATE, 1);
        String second = date(day);
        assertEquals(second, text(mtp, R.id.mtp_date_edit));
        // Only the call count is retyped for the second day; distributor, beat and sale value stay
        // as they were, so both saved days carry the same distributor and beat ids.
        type(mtp, R.id.mtp_total_call_edt, "15");
        click(mtp, R.id.mtp_ok);
        assertEquals("MTP RECORD INSERTED", ShadowToast.getTextOfLatestToast());

        click(mtp, R.id.mtp_Next);
        Mtp_Preview1 preview = open(Mtp_Preview1.class);
        GridView grid = preview.findViewById(R.id.grid_root_plan_preview);
        // There are two rows, one per saved day, and the first row's beat is the one picked in the
        // spinner.
        assertEquals(2, grid.getAdapter().getCount());
        TextView row = grid.getAdapter().getView(0, null, grid).findViewById(R.id.mtp_beat);
        assertEquals("Noida Sector 62", row.getText().toString());
        preview.onBackPressed();
        // Going back from the preview leaves Mtp on top, so it is reopened and closed to reach the
        // home screen.
        open(Mtp.class).onBackPressed();
        main = open(MainActivity.class);

        // today (a day of the plan he had submitted before: Sharma Distributors, Defence Colony) he books an order;
        // then he syncs: the new plan is submitted
        MustSale suggestions = OrderBookingJobTest.toSuggestions(this, main, "Kapoor Pan Bhandar");
        // Here the suggestion row is taken by position, and a quantity of 2 goes on row 0.
        ListView products = suggestions.findViewById(R.id.productmustsaleListview);
        ((EditText) row(products, 0).findViewById(R.id.et_product_quantity1)).setText("2");
        click(suggestions, R.id.btn_must_sale_submit);
        main = OrderBookingJobTest.save(this, open(ProductEditActivity.class));
        synced(main);
        // Both plan days must reach the server for person 3 with the chosen distributor and beat
        // ids; the IN list binds first and second.
        assertEquals(2, server.store().rows("SELECT * FROM mtp_plan WHERE person_id = 3 AND dealer_id = 102 AND locations = 204"
                + " AND working_date IN (?, ?)", first, second).length());

        // the senior approves the month's plan
        phone(this, "356938035643802");
        MainActivity senior = home("anil", "anil@123");
        MTPApprovalJunior juniors = mtpJuniors(senior, day);
        ListView list = juniors.findViewById(R.id.mtp_junior_listview);
        // The ListView is measured and laid out at a fixed 480 by 800 so that it creates child
        // views; without a layout pass getChildAt has nothing to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals("Sunil Yadav", ((TextView) list.getChildAt(0).findViewById(R.id.mtp_junior_name)).getText().toString());
        list.getChildAt(0).findViewById(R.id.mtp_junior_name).performClick();
        MTPJuniorDataActivity plan = open(MTPJuniorDataActivity.class);
        ListView days = plan.findViewById(R.id.mtp_junior_list_item);
        // The plan screen fills its list later, so the test waits until an adapter is set before
        // reading dates.
        waitUntil("his plan", () -> days.getAdapter() != null);
        // containsAll is used rather than equality, since the month can also hold days of the plan
        // submitted earlier.
        assertTrue(names(days, R.id.mtp_junior_date_textview).containsAll(java.util.Arrays.asList(first, second)));
        click(plan, R.id.mtp_junior_Submit_button);
        assertEquals("Data Saved Successfully", ShadowToast.getTextOfLatestToast());
        open(MTPApprovalJunior.class).onBackPressed();
        senior = open(MainActivity.class);
        synced(senior);
        // The status is read only after the senior's sync, keyed by the junior id and the
        // year-month prefix of the first plan day.
        assertEquals("Approved", server.store().value("SELECT status FROM mtpapprovalreport WHERE juniorid = 3 AND mont = ?", month));
        juniors = mtpJuniors(senior, day);
        // Reloading the approval list for the same month shows the junior is no longer pending.
        assertFalse(names(juniors.findViewById(R.id.mtp_junior_listview), R.id.mtp_junior_name).contains("Sunil Yadav"));

        // back on his phone: the month report shows the plan's days, a day opens its distributor and beat
        phone(this, IMEI);
        report(this, home(USER, PASS), R.id.report_mtp_report);
        MonthlymtpReport monthly = open(MonthlymtpReport.class);
        pickDate(monthly, R.id.date_editmtp, first);
        click(monthly, R.id.report);
        waitUntil("the month's plan", () -> "Data Inserted Successfully".equals(ShadowToast.getTextOfLatestToast()));
        click(monthly, R.id.plannedreport);
        GridView planned = monthly.findViewById(R.id.grid_root_plan_preview);
        // indexOf gives the grid position of the first plan day; that row's view and position go
        // to performItemClick so the grid's item listener runs for it. A missing date would give
        // -1.
        int at = names(planned, R.id.planned_date).indexOf(first);
        assertTrue(names(planned, R.id.planned_date).contains(second));
        planned.performItemClick(row(planned, at), at, at);
        Monthalywise_Mtp dayPlan = open(Monthalywise_Mtp.class);
        assertEquals("Gupta Traders", text(dayPlan, R.id.dealer_name));
        assertEquals("Noida Sector 62", text(dayPlan, R.id.location_name));
        assertEquals("18", text(dayPlan, R.id.total_calls));

        // MTPNavigation (where the month report goes back to): plan against actual counts today's booking
        dayPlan.onBackPressed();
        open(MonthlymtpReport.class).onBackPressed();
        MTPNavigation navigation = open(MTPNavigation.class);
        // Each click is followed by open of the screen it should start; the first three screens
        // are only opened, not used further.
        click(navigation, R.id.mtp_dailyexpense_fragment);
        open(Daily_Expense.class);
        click(navigation, R.id.mtp_mtpreport_fragment);
        open(MonthlymtpReport.class);
        click(navigation, R.id.mtp_dailyexpensereport_fragment);
        open(DailyExpenseApprovalReport.class);
        click(navigation, R.id.mtp_plannedvsactual_fragment);
        PlanVsActual pva = open(PlanVsActual.class);
        String today = Validation.getDate();
        // Picking today selects the current month for the report.
        pickDate(pva, R.id.plan_vs_actual_month, today);
        click(pva, R.id.plan_vs_actual_report);
        ListView pvaRows = pva.findViewById(R.id.plan_vs_actual_listview);
        waitUntil("plan against actual", () -> pvaRows.getAdapter() != null);
        // The row for today is found by its date text. Today is a day of the earlier plan, so it
        // shows 15 planned calls and 1 actual call, the one order booked above.
        View todays = row(pvaRows, names(pvaRows, R.id.plan_vs_actual_date).indexOf(today));
        assertEquals("Sharma Distributors / Defence Colony", ((TextView) todays.findViewById(R.id.plan_vs_actual_dealer)).getText().toString());
        assertEquals("15", ((TextView) todays.findViewById(R.id.plan_vs_actual_planned_calls)).getText().toString());
        assertEquals("1", ((TextView) todays.findViewById(R.id.plan_vs_actual_actual_calls)).getText().toString());
    }

    private MTPApprovalJunior mtpJuniors(MainActivity main, Calendar day) {
        report(this, main, R.id.mtpapprovalReport);
        MTPApprovalJunior juniors = open(MTPApprovalJunior.class);
        // Calendar.MONTH is zero-based, and pickMonth receives it as Calendar gives it.
        pickMonth(juniors, R.id.single_date_edittext, day.get(Calendar.YEAR), day.get(Calendar.MONTH));
        click(juniors, R.id.report_btn);
        // The junior list fills later, so the method returns only once its adapter is set.
        waitUntil("the juniors", () -> ((ListView) juniors.findViewById(R.id.mtp_junior_listview)).getAdapter() != null);
        return juniors;
    }

    private static String date(Calendar day) {
        // Locale.US keeps the digits ASCII whatever the default locale, so the text matches the
        // yyyy-MM-dd strings compared against the screens and the server.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
