/*
 * Drives the junior check-in and check-out screens from the drawer on the first listed junior,
 * then syncs and reads back what the server stored. The flow runs startDay, mark on the check-in
 * screen, back to the home screen, mark on the check-out screen, back again, then synced. posted
 * then queries the server's sync_row table for one array's rows in arrival order. Both screens
 * share mark because they follow the same list, time, remark and submit steps and differ only in
 * view ids.
 */
package pritalor.dsgroup;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pritalor.dsgroup.attendance.JuniorAttandanceCheckOut;
import pritalor.dsgroup.attendance.JuniorAttandanceCheckin;
import pritalor.dsgroup.common.Validation;

import static org.junit.Assert.assertEquals;
import static pritalor.dsgroup.TeamSalesReportJobTest.texts;

/** A sales officer checks his distributor's ISR (his junior) in and out from the drawer; the sync sends both. */
@RunWith(RobolectricTestRunner.class)
public class JuniorAttendanceJobTest extends JobBase {

    @Test
    public void juniorCheckedInAndOutThenSynced() throws Exception {
        MainActivity main = startDay();
        drawer(main, R.id.juniorcheckin);
        // Check-in is set to hour 9, minute 30; the expected text below shows these values with
        // seconds added, as 09:30:00.
        mark(open(JuniorAttandanceCheckin.class), R.id.junior_checkin_user_name_listview, R.id.et_checkin_Junior,
                R.id.et_remark_Junior, R.id.btn_juniorsubmit, 9, 30, "At the counter");
        // mark ends with onBackPressed, so the home screen is reopened here before the drawer is
        // used again.
        main = open(MainActivity.class);
        drawer(main, R.id.juniorcheckout);
        mark(open(JuniorAttandanceCheckOut.class), R.id.junior_checkin_user_name_listview, R.id.et_checkout_Junior1,
                R.id.et_remark_Junior1, R.id.btn_juniorsubmit1, 18, 5, "Left after the stock count");
        main = open(MainActivity.class);
        synced(main);
        // Each expected string is a list with exactly one entry of junior id, date with time, and
        // remark, as posted builds it; an extra or missing row changes the list and fails.
        assertEquals("[501 " + Validation.getDate() + " 09:30:00 At the counter]", posted("JuniorCheckIn"));
        assertEquals("[501 " + Validation.getDate() + " 18:05:00 Left after the stock count]", posted("JuniorCheckOut"));
    }

    /** On the first listed junior (Manoj Pal, ISR of Sharma Distributors): picks the time, types the remark, submits. */
    private static void mark(Activity screen, int list, int time, int remark, int submit, int hour, int minute, String text) {
        ListView juniors = screen.findViewById(list);
        assertEquals(3, juniors.getAdapter().getCount()); // the ISRs of Sunil's distributors
        // The row is built straight from the adapter rather than taken from a laid-out list, so
        // its views exist without measuring; the time, remark and submit ids are then looked up
        // inside this one row.
        View row = juniors.getAdapter().getView(0, null, juniors);
        assertEquals("Manoj Pal", texts(row).get(0));
        row.findViewById(time).performClick();
        // Clicking the time field must show a TimePickerDialog; the latest shown dialog is taken
        // as that picker, and the cast fails if some other dialog came last.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        // Pressing the positive button hands the time set just above to the picker's listener, as
        // confirming the dialog would.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) row.findViewById(remark)).setText(text);
        row.findViewById(submit).performClick();
        assertEquals("Data Saved Successfully", ShadowToast.getTextOfLatestToast());
        screen.onBackPressed();
    }

    /** The junior, time and remark of each row the stand-in received in the sync's array. */
    private String posted(String array) throws Exception {
        // Ordering by id keeps entries in the order the server stored them; the bound parameter
        // selects a single array name.
        JSONArray rows = server.store().rows("SELECT row_json FROM sync_row WHERE array_name = ? ORDER BY id", array);
        List<String> sent = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            // row_json holds each row as JSON text, so it is parsed again; getString throws if
            // junior_id, Date or remarks is absent.
            JSONObject row = new JSONObject(rows.getJSONObject(i).getString("row_json"));
            sent.add(row.getString("junior_id") + " " + row.getString("Date") + " " + row.getString("remarks"));
        }
        return sent.toString();
    }
}
