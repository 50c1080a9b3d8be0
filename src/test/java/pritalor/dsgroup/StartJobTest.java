/*
 * Robolectric tests that drive the app's login screen and main screen as a user would, using the
 * `app`, `server`, `login`, `type`, `click` and `waitUntil` members inherited from `JobBase`. Each
 * test that expects to reach `MainActivity` first stores today's attendance row through
 * `markAttendanceToday`, then logs in. The checks cover the navigation header and menu, the
 * tracking service and alarms started in the background, the pull of server data into the local
 * store, and logout. The local SQLite store is read back through `rows`, and the server's store is
 * changed directly to set up each case.
 */
package pritalor.dsgroup;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.design.widget.NavigationView;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;
import java.util.TreeSet;

import pritalor.dsgroup.NewTrack4.UserTrackingService;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, the main screen with the user's details and menu, update data, log out; wrong logins refused. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest extends JobBase {

    @Test
    public void logsInUpdatesDataAndLogsOut() throws Exception {
        // Today's attendance goes into the local table before login, as the Attendance screen
        // would store it.
        markAttendanceToday();
        Activity main = login(USER, PASS);
        assertTrue(main instanceof MainActivity);
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertEquals("Sunil Yadav", text(nav, R.id.headerTextName));
        assertEquals("sunil.yadav@dsgroup.com", text(nav, R.id.headerTextEmail));
        assertEquals("9810012303", text(nav, R.id.headerTextMobile));
        Menu menu = nav.getMenu();
        // The user here holds the SO role, so re-shuffle is shown and merge is hidden; the ASM
        // test below expects both.
        assertTrue(menu.findItem(R.id.retailer_re_shuffle).isVisible()); // an SO re-shuffles, but does not merge
        assertFalse(menu.findItem(R.id.mergeAndDelete).isVisible());

        // in the background: the tracking service, and the daily alarms of the attendance and not-punched reminders
        assertEquals(UserTrackingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // A `TreeSet` sorts the names and drops duplicates, so the expected string does not depend
        // on scheduling order or on how many alarms share a receiver.
        Set<String> alarms = new TreeSet<>();
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getScheduledAlarms()) {
            // The short class name is relative to the app's package, which is why each expected
            // name starts with a dot.
            alarms.add(shadowOf(a.operation).getSavedIntent().getComponent().getShortClassName());
        }
        assertEquals("[.receiver.AttanReceiver, .receiver.AttanReceiver2, .receiver.NotifiReceiver]", alarms.toString());

        // a retailer added on the server reaches the phone with "update data"
        server.store().update("INSERT INTO retailer (id, name, location_id, address, email, contact_no, contact_person,"
                + " tin, seq_no, outstanding) VALUES (1012, 'Arora Sweets', 201, '2, Lajpat Nagar', '', '9871100112',"
                + " 'Manoj Arora', '', 4, 0)");
        menu.performIdentifierAction(R.id.updatedata, 0);
        // The update runs asynchronously, so the test polls until some toast appears before
        // reading its text.
        waitUntil("the update", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Data has been updated successfully", ShadowToast.getTextOfLatestToast());
        // Retailer 1012, inserted on the server above, must now exist locally; the code is
        // compared as a string.
        assertEquals(1, rows("SELECT * FROM retailer_data_insert WHERE c_code = '1012' AND c_name = 'Arora Sweets'"));

        // logout asks first, then forgets the login and returns to the login screen
        menu.performIdentifierAction(R.id.logout, 0);
        // The logout action shows a confirmation dialog, and the latest dialog is taken to be it.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Do you really want to Logout ?", ((TextView) confirm.findViewById(R.id.text_dialog)).getText().toString());
        confirm.findViewById(R.id.Ok_btn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // After confirming logout, the table of stored credentials must be empty.
        assertEquals(0, rows("SELECT * FROM userNamePass_Store_from_url"));
    }

    @Test
    public void wrongPasswordOrEmptyFieldIsRefused() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Two refusals are tried in turn: a wrong password and an empty one.
        for (String pass : new String[]{"sunil@12", ""}) {
            type(login, R.id.username_edit, USER);
            type(login, R.id.password_edit, pass);
            // Clearing toasts before each click makes `waitUntil` wait for this attempt's refusal
            // rather than match the previous toast.
            ShadowToast.reset();
            click(login, R.id.login_btn);
            waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Please Try Again , Username and Password is Incorrect.", ShadowToast.getTextOfLatestToast());
            // The username field is emptied after each refusal, which is why the loop types it
            // again.
            assertEquals("", ((EditText) login.findViewById(R.id.username_edit)).getText().toString());
            assertFalse(login.isFinishing());
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        // Nothing was launched: either no intent was recorded, or the recorded one names no
        // component.
        assertTrue(next == null || next.getComponent() == null);
        // A refused login leaves `constants_flag` with no rows.
        assertEquals(0, rows("SELECT * FROM constants_flag"));
    }

    @Test
    public void aPasswordWithSymbolsLogsIn() throws Exception {
        // The server password is changed to one with `&`, a space, `#` and `+`, and the test
        // checks that the same text still logs in.
        server.store().update("UPDATE person SET pass = 'su&nil #1+' WHERE uname = 'sunil'");
        markAttendanceToday();
        assertTrue(login(USER, "su&nil #1+") instanceof MainActivity);
    }

    @Test
    public void anAsmMayAlsoMergeRetailers() {
        // This device id is set before Anil's login; the sync and team-report tests set the same
        // id for him.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643802");
        markAttendanceToday();
        NavigationView nav = login("anil", "anil@123").findViewById(R.id.nav_view);
        assertEquals("Anil Mehta", text(nav, R.id.headerTextName));
        assertTrue(nav.getMenu().findItem(R.id.mergeAndDelete).isVisible());
        assertTrue(nav.getMenu().findItem(R.id.retailer_re_shuffle).isVisible());
    }

    /** Attendance for today as the Attendance screen stores it. */
    private void markAttendanceToday() {
        ContentValues cv = new ContentValues();
        cv.put("attn_date", Validation.getDate());
        cv.put("attn_time", Validation.getTime());
        cv.put("work_status", "1");
        new DataBaseManipulate(app).InsertData("attendance_store_table", cv, "id");
    }

    private int rows(String sql) {
        // The cursor is closed by try-with-resources; only the row count of the query is returned.
        try (Cursor c = new DataBaseManipulate(app).getReadableDatabase().rawQuery(sql, null)) {
            return c.getCount();
        }
    }

    private static String text(NavigationView nav, int id) {
        // Header texts are read from the first header view of the navigation drawer.
        return ((TextView) nav.getHeaderView(0).findViewById(id)).getText().toString();
    }
}
