/*
 * Follows a day's expense across two users, each stage checked in a local table or the fake
 * server. The field user is refused twice without the mandatory fields, then fills the journey and
 * both allowances. He supplies two bill photos by answering the camera intents with written JPEG
 * files, submits, syncs and uploads the photos. The senior then logs in on his own device id,
 * picks the current month, opens the junior's expenses, approves them, syncs, and sees that junior
 * drop out of the month's list. The static helpers are package-visible, and DamageJobTest calls
 * report, so their signatures are shared.
 */
package pritalor.dsgroup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.dailyExpense.DailyExpenseApproval;
import pritalor.dsgroup.dailyExpense.DailyExpenseApprovalReport;
import pritalor.dsgroup.dailyExpense.Daily_Expense;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.reports.ReportActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A day's expenses are stored and synced; the senior sees them for the month and approves them. */
@RunWith(RobolectricTestRunner.class)
public class DailyExpenseJobTest extends JobBase {

    @Test
    public void expenseStoredSyncedAndApproved() throws Exception {
        MainActivity main = home(USER, PASS);
        drawer(main, R.id.DailyExpense);
        Daily_Expense expense = open(Daily_Expense.class);
        DataBaseManipulate dm = new DataBaseManipulate(app);
        // the bill photo buttons show an image and a word
        for (int id : new int[] {R.id.image_daily_expense, R.id.image_daily_expense2, R.id.image_daily_expense3}) {
            assertNotNull(((ImageView) expense.findViewById(id)).getDrawable());
        }
        // The joined texts of the whole content view must hold the three labels side by side,
        // joined with | as DamageJobTest.texts joins them.
        assertTrue(DamageJobTest.texts(expense.findViewById(android.R.id.content)).contains("Photo 1|Photo 2|Photo 3"));

        // no date, no journey and no daily allowance: refused as the code checks, nothing stored
        type(expense, R.id.daily_ta_edit, "150");
        // Only the travelling amount is typed, so the date, journey and daily allowance are all
        // missing.
        click(expense, R.id.daily_report_submitbtn);
        assertEquals("please submit all mandatory value", ShadowToast.getTextOfLatestToast());
        assertNotNull(((EditText) expense.findViewById(R.id.daily_start_jrny)).getError());
        // An empty daily_report_store_table shows the refused submit stored nothing.
        assertEquals(0, dm.sync_common_method("daily_report_store_table").getCount());
        // a date picked, still no journey: refused all the same, nothing stored
        String today = Validation.getDate();
        // Today is picked, but the journey fields are still empty, so the second submit is refused
        // the same way.
        pickDate(expense, R.id.daily_report_date_textView, today);
        click(expense, R.id.daily_report_submitbtn);
        assertEquals("please submit all mandatory value", ShadowToast.getTextOfLatestToast());
        assertEquals(0, dm.sync_common_method("daily_report_store_table").getCount());

        // the day's expenses: travelling 150 and daily allowance 200
        type(expense, R.id.daily_start_jrny, "Lajpat Nagar");
        // The typed amounts give the total on the next assertion: 150 + 200 = 350.
        type(expense, R.id.daily_end_jrny, "Noida Sector 18");
        type(expense, R.id.et_totCall, "22");
        type(expense, R.id.daily_da_edit, "200");
        assertEquals("350", ((TextView) expense.findViewById(R.id.daily_total)).getText().toString());
        // The date is picked again after the typing, and the field must then show today.
        pickDate(expense, R.id.daily_report_date_textView, today);
        assertEquals(today, ((TextView) expense.findViewById(R.id.daily_report_date_textView)).getText().toString());
        // the bills of photos 2 and 3: the camera app takes them
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // The camera feature is reported as present just above, so each photo button starts a
        // camera intent for a result.
        for (int id : new int[] {R.id.image_daily_expense2, R.id.image_daily_expense3}) {
            click(expense, id);
            // The intent's EXTRA_OUTPUT Uri names where the screen expects the photo file.
            Intent camera = shadowOf(expense).getNextStartedActivityForResult().intent;
            // Removing the external_files segment from the Uri path leaves the file's path
            // relative to external storage, where the test writes the image.
            String shared = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath().replace("/external_files", "");
            try (OutputStream jpeg = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), shared))) {
                // Writes a 40 by 30 bitmap as JPEG at quality 90, so the screen has a real image
                // file to load.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            }
            // Delivering RESULT_OK for the same intent makes the screen treat the photo as taken.
            shadowOf(expense).receiveResult(camera, Activity.RESULT_OK, null);
        }
        click(expense, R.id.daily_report_submitbtn);
        assertEquals("Daily Expense Report Submitted.", ShadowToast.getTextOfLatestToast());
        Cursor stored = dm.sync_common_method("daily_report_store_table");
        assertTrue(stored.moveToFirst());
        // The stored row keeps each allowance in its own column, as typed.
        assertEquals("150", stored.getString(stored.getColumnIndex("ta_exp")));
        assertEquals("200", stored.getString(stored.getColumnIndex("da_exp")));
        stored.close();

        // The sync runs from a freshly opened main screen, the one the submit returns to.
        MainActivity submitted = open(MainActivity.class);
        synced(submitted);
        // The server row must match person 3, both journey ends, both amounts and today's date,
        // and exactly one such row may exist.
        JSONArray posted = server.store().rows("SELECT * FROM expense WHERE person_id = 3 AND start_journey = 'Lajpat Nagar'"
                + " AND end_journey = 'Noida Sector 18' AND travelling_allowance = 150 AND drawing_allowance = 200 AND \"date\" = ?", today);
        assertEquals(1, posted.length());
        // "Sync images": the server gets the bill photos themselves (JPEG in Base64), not their file names
        drawer(submitted, R.id.syncImages);
        // Confirms the image upload dialog with its OK button.
        ShadowDialog.getLatestDialog().findViewById(R.id.Ok_btn).performClick();
        assertEquals("All images successfully uploaded", ShadowToast.getTextOfLatestToast());
        JSONArray photos = server.store().rows("SELECT image_name, image FROM image_upload WHERE source = 'Daily_expense'");
        // Photos were taken only for buttons 2 and 3, so two rows come from Daily_expense.
        assertEquals(2, photos.length());
        for (int i = 0; i < photos.length(); i++) {
            // Each image must start with /9j/, the Base64 form of a JPEG's opening bytes, which
            // shows the file content was sent and not its name.
            assertTrue(photos.getJSONObject(i).toString(), photos.getJSONObject(i).getString("image").startsWith("/9j/"));
        }

        // the senior (anil, on his phone) picks the month and sees his juniors with expenses
        phone(this, "356938035643802");
        // The senior logs in after a different device id is set, since each login is bound to its
        // phone.
        MainActivity senior = home("anil", "anil@123");
        DailyExpenseApprovalReport juniors = approvalReport(senior);
        String month = ((EditText) juniors.findViewById(R.id.single_date_edittext)).getText().toString();
        // With month -1 the picker keeps the month it opens on, so the field holds today's year
        // and month, the first seven characters of a yyyy-MM-dd date.
        assertEquals(today.substring(0, 7), month);
        ListView list = juniors.findViewById(R.id.mtp_junior_listview);
        assertEquals("[Sunil Yadav, Deepak Singh]", names(list, R.id.mtp_junior_name).toString());

        // Clicking the name view of the first row opens that junior's expenses.
        row(list, 0).findViewById(R.id.mtp_junior_name).performClick();
        DailyExpenseApproval approval = open(DailyExpenseApproval.class);
        ListView expenses = approval.findViewById(R.id.mtp_junior_list_item);
        waitUntil("the junior's expenses", () -> expenses.getAdapter() != null);
        assertTrue(names(expenses, R.id.daily_expense_junior_to_textview).contains("Noida Sector 18"));
        // The row is found by its destination text, because the list may hold other expenses of
        // the month.
        View mine = row(expenses, names(expenses, R.id.daily_expense_junior_to_textview).indexOf("Noida Sector 18"));
        // The approval list formats both amounts with two decimals.
        assertEquals("150.00", ((TextView) mine.findViewById(R.id.daily_expense_junior_travelling_textview)).getText().toString());
        assertEquals("200.00", ((TextView) mine.findViewById(R.id.daily_expense_junior_drawing_textview)).getText().toString());

        click(approval, R.id.mtp_junior_Submit_button);
        assertEquals("Data Saved Successfully", ShadowToast.getTextOfLatestToast());
        // Approving writes a local mtpjuniordata row for person 3 and the chosen month; the server
        // sees it only after the next sync.
        Cursor decision = dm.sync_common_method("mtpjuniordata");
        assertTrue(decision.moveToFirst());
        assertEquals("3", decision.getString(decision.getColumnIndex("personid")));
        assertEquals(month, decision.getString(decision.getColumnIndex("month")));
        decision.close();

        // synced, the approval stands on the server: Sunil's month no longer waits for a decision
        open(DailyExpenseApprovalReport.class).onBackPressed();
        // After backing out of the report, the main screen is reopened so the sync can run from
        // it.
        MainActivity back = open(MainActivity.class);
        synced(back);
        JSONObject stands = server.store().row("SELECT * FROM mtpapprovalreport WHERE person_id = 2 AND juniorid = 3");
        // The server keeps the month in a column named mont.
        assertEquals(month, stands.getString("mont"));
        assertEquals("Approved", stands.getString("status"));
        juniors = approvalReport(back);
        // Once approved, only the other junior is left waiting in the month's list.
        assertEquals("[Deepak Singh]", names(juniors.findViewById(R.id.mtp_junior_listview), R.id.mtp_junior_name).toString());
    }

    /** The phone in use: its IMEI (each user's phone is bound to his login). */
    static void phone(JobBase job, String imei) {
        // Sets the device id that the TelephonyManager shadow reports to the app; it must be set
        // before the login it applies to.
        shadowOf((TelephonyManager) job.app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
    }

    /** The drawer's reports (all reports) and the button there. */
    static void report(JobBase job, MainActivity main, int button) {
        // The report hub is reached through the drawer and the All button, and only then is the
        // given button clicked on ReportActivity.
        drawer(main, R.id.onlineandselfjuniorsalereport);
        click(job.open(SaleReportOnlineNavigation.class), R.id.salereport_all);
        click(job.open(ReportActivity.class), button);
    }

    /** Picks the month in the MonthYearPicker the field opens (OK on the month shown when month is -1). */
    static void pickMonth(Activity screen, int field, int year, int month) {
        // Opening the field shows the picker, which is then the latest dialog.
        click(screen, field);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // A negative month skips both setters, so year is ignored in that case.
        if (month >= 0) {
            ((NumberPicker) picker.findViewById(R.id.monthNumberPicker)).setValue(month);
            ((NumberPicker) picker.findViewById(R.id.yearNumberPicker)).setValue(year);
        }
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the OK handler has filled the field.
        waitUntil("the month", () -> !((EditText) screen.findViewById(field)).getText().toString().isEmpty());
    }

    /** Picks the date (yyyy-MM-dd) in the DatePickerDialog the field opens. */
    static void pickDate(Activity screen, int field, String date) {
        click(screen, field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The date must be yyyy-MM-dd; the month is lowered by one because DatePicker months count
        // from 0, so a month part of 03 is passed as 2.
        String[] ymd = date.split("-");
        picker.getDatePicker().updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the date", () -> true);
    }

    /** Reports, Daily Exp. Approval, this month picked, Report. */
    private DailyExpenseApprovalReport approvalReport(MainActivity main) {
        report(this, main, R.id.dailyexpenseReport);
        DailyExpenseApprovalReport juniors = open(DailyExpenseApprovalReport.class);
        // Month -1 keeps the month the picker opens on, so the year of 0 is never applied.
        pickMonth(juniors, R.id.single_date_edittext, 0, -1);
        click(juniors, R.id.report_btn);
        // The juniors' adapter is set only when the report answer is in.
        waitUntil("the juniors", () -> ((ListView) juniors.findViewById(R.id.mtp_junior_listview)).getAdapter() != null);
        return juniors;
    }

    static View row(AbsListView list, int position) {
        // Creates the row at that position anew on every call, since no view is passed in for
        // reuse.
        return list.getAdapter().getView(position, null, list);
    }

    /** The text of the view of that id in each row of the list. */
    static List<String> names(AbsListView list, int id) {
        // Reads the TextView of that id from every row in adapter order; an empty adapter gives an
        // empty list, and a row without that view fails with an exception.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return names;
    }
}
