/*
 * Walks one day's daily reporting end to end against the test server held by JobBase. It first
 * saves an offline entry into the phone's DailyReportingTable. It then posts an online entry
 * straight to the server, and finally reads that entry back through the from-to date report. Both
 * the offline and online screens end by starting Balance_Dealer_Activity, so the test backs out of
 * it and reopens MainActivity before each new drawer action. The screens report results only
 * through toasts, so the assertions read ShadowToast and query the phone and server stores
 * directly.
 */
package pritalor.dsgroup;

import android.app.Activity;
import android.database.Cursor;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import pritalor.dsgroup.attendance.DailyReporting;
import pritalor.dsgroup.balanceStock.Balance_Dealer_Activity;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.common.Variables;
import pritalor.dsgroup.dailyReportingOnline.DailyReportfromToDate;
import pritalor.dsgroup.dailyReportingOnline.DailyReportingOnline;
import pritalor.dsgroup.dailyReportingOnline.dailyreportonlinereport;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.reports.ReportActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pritalor.dsgroup.AttendanceJobTest.choose;
import static pritalor.dsgroup.AttendanceJobTest.text;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DailyReportingJobTest extends JobBase {

    @Test
    public void dailyReportOfflineOnlineAndReport() throws Exception {
        MainActivity main = startDay();
        // One helper over the phone's database for the whole test; getcount and sync_common_method
        // read the tables the screens write to.
        DataBaseManipulate dm = new DataBaseManipulate(app);

        // offline, from the drawer in daily reporting mode (its schedules): the remark is required
        drawer(main, R.id.dailyreporting);
        Activity offline = open(DailyReporting.class);
        assertEquals("Daily Reporting", ((TextView) offline.findViewById(R.id.header_text)).getText().toString());
        choose(offline, R.id.attn_working_with_spin, "Anil Mehta"); // his senior, from the login
        // Choosing twice on the same spinner leaves the last choice, Self-Working, as the one
        // submitted.
        choose(offline, R.id.attn_working_with_spin, "Self-Working");
        choose(offline, R.id.attn_workstatus_spin, "Distributor stock taking");
        // Submitting before a remark is typed must be refused with a toast and must write nothing,
        // which the zero count below checks.
        click(offline, R.id.attandance_submit_btn);
        assertEquals("Please fill remarks", ShadowToast.getTextOfLatestToast());
        assertEquals(0, dm.getcount("DailyReportingTable"));
        // The location picked here decides the stored beat id, 201, which is asserted after the
        // second submit.
        choose(offline, R.id.cust_location_name45, "Lajpat Nagar");
        type(offline, R.id.atten_remark_edit, "Counted the stock of the beat");
        click(offline, R.id.attandance_submit_btn);
        assertEquals("Dailyreporting Submitted.", ShadowToast.getTextOfLatestToast());
        Cursor stored = dm.sync_common_method("DailyReportingTable");
        assertTrue(stored.moveToFirst());
        assertEquals("Distributor stock taking", stored.getString(stored.getColumnIndex("DailyReportingWorkingWithName")));
        assertEquals("201", stored.getString(stored.getColumnIndex("DailyReportingBeatId")));
        // Exactly one row, because the refused first press stored nothing.
        assertEquals(1, stored.getCount());
        stored.close();
        // Submitting starts Balance_Dealer_Activity; backing out of it and reopening MainActivity
        // gives the drawer back for the online part.
        open(Balance_Dealer_Activity.class).onBackPressed();
        main = open(MainActivity.class);
        assertEquals("0", Constants.getPrefrence(app, "dailyreporting_attendence")); // attendance's own mode again

        // online: posted to the server at once, with its beat (once only, though the first press found no server);
        // then on to the stock taking
        drawer(main, R.id.dailyreportingonline);
        Activity online = open(DailyReportingOnline.class);
        choose(online, R.id.attn_workstatus_spin, "Distributor stock taking");
        choose(online, R.id.cust_location_name45, "Noida Sector 18");
        type(online, R.id.atten_remark_edit, "Counted the festive stock");
        // The base URL now points at a loopback port with nothing listening, so the first press
        // fails and shows the not-submitted toast.
        Variables.main_url = "http://127.0.0.1:1/";
        click(online, R.id.attandance_submit_btn);
        assertTrue(ShadowToast.showedToast("Attendance Not Submitted."));
        // The test server's URL is restored before the second press; the upload then finishes
        // asynchronously, hence the wait on its final toast.
        Variables.main_url = server.url();
        click(online, R.id.attandance_submit_btn);
        assertTrue(ShadowToast.showedToast("Dailyreporting Submitted."));
        waitUntil("the post", () -> "SuccessFully Uploaded Data Saved on Server".equals(ShadowToast.getTextOfLatestToast()));
        // A count of 1 shows that the failed press posted nothing and that the second press posted
        // exactly one row.
        assertEquals("1", server.store().value("SELECT COUNT(*) FROM dailyreporting WHERE remark = 'Counted the festive stock'"));
        // peekNextStartedActivity leaves the started intent in place; only its target class is
        // checked here.
        assertEquals(Balance_Dealer_Activity.class.getName(), shadowOf(app).peekNextStartedActivity().getComponent().getClassName());
        open(Balance_Dealer_Activity.class).onBackPressed();
        main = open(MainActivity.class);

        // the from-to report (drawer: Team Sales Report, All, Daily Report), today to today
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.onlineandselfjuniorsalereport, 0);
        click(open(SaleReportOnlineNavigation.class), R.id.salereport_all);
        click(open(ReportActivity.class), R.id.DailyReportOnline12);
        Activity range = open(DailyReportfromToDate.class);
        // The range screen opens with today in the from field, so submitting at once asks for
        // today to today.
        assertEquals(Validation.getDate1(), ((TextView) range.findViewById(R.id.et_fromdate_dailyreportfromtoreport)).getText().toString());
        click(range, R.id.btn_submit_dailyreportfromtoreport);
        Activity report = open(dailyreportonlinereport.class);
        ListView list = report.findViewById(R.id.mtppreview_listview);
        // The adapter is set only once the server answers, so the list is polled until it has one.
        waitUntil("the report", () -> list.getAdapter() != null);
        // One row only: the offline entry is never synced in this test, so the server holds just
        // the online one.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // Name and date share one cell, split by a line break.
        assertEquals("Sunil Yadav/\n" + Validation.getDate(), text(row, R.id.userName_tv45));
        assertEquals("No dealer/\nNoida Sector 18", text(row, R.id.dealerName_tv45));
        // Only the part before the line break is pinned; whatever follows it is not asserted.
        assertTrue(text(row, R.id.workingStatus_tv45).startsWith("Distributor stock taking/\n"));
        assertEquals("Counted the festive stock", text(row, R.id.remarks_tv45));
    }
}
