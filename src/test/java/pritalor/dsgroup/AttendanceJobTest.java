/*
 * Robolectric tests that drive attendance through the app's screens against a test server. One
 * runs a full day: check-in, check-out, sync, then the server's attendance report. The other
 * checks that a leave day lowers the server's leave balance. The shared helpers choose and text
 * are also used by CounterSaleJobTest.
 */
package pritalor.dsgroup;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pritalor.dsgroup.attendance.Attendance;
import pritalor.dsgroup.attendance.AttendanceActivity;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AttendanceJobTest extends JobBase {

    /**
     * Steps must run in order: each one relies on the rows written by the step before.
     */
    @Test
    public void checkInCheckOutSyncAndReport() {
        Activity screen = login(USER, PASS);
        // The first login of a day without attendance must land on the check-in screen.
        assertTrue("login without attendance today opens Attendance", screen instanceof Attendance);
        choose(screen, R.id.attn_workstatus_spin, "Distributor Visit");
        type(screen, R.id.atten_remark_edit, "Stock check at Gupta Traders");
        click(screen, R.id.attandance_submit_btn);
        assertEquals("Attendence Submitted.", ShadowToast.getTextOfLatestToast());
        open(IntroductionActivity.class);
        String today = Validation.getDate();
        DataBaseManipulate dm = new DataBaseManipulate(app);
        // One attendance row is stored locally for today after check-in.
        assertEquals(1, dm.checkAttendanceTableCount(today));

        // the same day again: login opens the home screen, not a second check-in
        MainActivity main = (MainActivity) login(USER, PASS);
        main.checkout();
        Dialog checkout = ShadowDialog.getLatestDialog();
        ((TextView) checkout.findViewById(R.id.checkout_remarks)).setText("Day closed");
        checkout.findViewById(R.id.Ok_btn).performClick();
        assertEquals("Check Out Data has been submitted ", ShadowToast.getTextOfLatestToast());
        // Checking out keeps today's count at one, so it adds no second attendance row.
        assertEquals(1, dm.checkAttendanceTableCount(today));

        // Sync Data (drawer), on a phone with free storage
        synced(main);
        // After the sync the attendance store table has no rows left.
        assertEquals(0, dm.sync_get_attendence("attendance_store_table").getCount());

        // the server's attendance report (drawer: Team Sales Report, All, Attendance) for today
        DailyExpenseJobTest.report(this, main, R.id.report_attendence_report);
        AttendanceActivity report = open(AttendanceActivity.class);
        click(report, R.id.single_date_edittext);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The chosen date shows as yyyy-MM-dd, matching Validation.getDate.
        assertEquals(today, ((TextView) report.findViewById(R.id.single_date_edittext)).getText().toString());
        click(report, R.id.report_btn);
        ListView list = report.findViewById(R.id.attendance_listview);
        // The report arrives off the main thread, so the test polls until the list gets an
        // adapter.
        waitUntil("the report", () -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(today, text(row, R.id.attendance_datelistitem_txtview));
        assertEquals("Sunil Yadav", text(row, R.id.attendance_usernamelistitem_txtview));
        // The check-in cell starts with the work status, followed by a newline.
        assertTrue(text(row, R.id.attendance_checkinlistitem_txtview).startsWith("Distributor Visit\n"));
        // Check-out time in 12-hour form, e.g. "06:45 PM".
        assertTrue(text(row, R.id.attendance_checkoutlistitem_txtview).matches("\\d\\d:\\d\\d [AP]M"));
        assertEquals("Stock check at Gupta Traders", text(row, R.id.attendance_remarkslistitem_txtview));
    }

    /**
     * A leave check-in needs no remark; the leave type is chosen from its own spinner.
     */
    @Test
    public void aDayOfLeaveIsTakenOffTheBalance() throws Exception {
        Activity screen = login(USER, PASS);
        choose(screen, R.id.attn_workstatus_spin, "Leave");
        choose(screen, R.id.type_of_leave_spin, "CL");
        click(screen, R.id.attandance_submit_btn);
        // The intro screen's next button must be pressed before the home screen and its sync.
        click(open(IntroductionActivity.class), R.id.next_btn);
        synced(open(MainActivity.class));
        // Reads the balance the server keeps for person 3 and leave id 2, which must be "3" once
        // the sync is done.
        assertEquals("3", server.store().value("SELECT leave_value FROM person_leave WHERE person_id = 3 AND leave_id = 2"));
    }

    /** Chooses the spinner's item whose shown text is the given one. */
    static void choose(Activity screen, int id, String shown) {
        // Each item's shown text is read by building its view through the adapter, so the item
        // layout must hold a txtDeptName TextView.
        Spinner spinner = screen.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            View item = spinner.getAdapter().getView(i, null, spinner);
            if (shown.equals(((TextView) item.findViewById(R.id.txtDeptName)).getText().toString())) {
                spinner.setSelection(i);
                // Idling lets the spinner's selection listener run before the caller goes on.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails the test when no item matches the given text.
        throw new AssertionError("no " + shown + " to choose");
    }

    /**
     * Any row view will do, as long as it holds a TextView with this id.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
