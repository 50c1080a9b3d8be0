/*
 * Checks three notification paths against the test server after a scripted login. Circulars are
 * copied into the phone's notification table, shown behind the toolbar bell, then read and deleted
 * both on the phone and on the server. Raising the server's app version makes the app post an
 * update notice. The sales head's daily alarm runs the chain from NotifiReceiver through
 * NotifiService to SalesHeadActivity. Every test stores a pending attendance row with
 * markAttendanceToday before logging in. Notices are looked up by id in Robolectric's shadow
 * NotificationManager, and their content intents are built into activities to follow what a tap
 * opens.
 */
package pritalor.dsgroup;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.Toolbar;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pritalor.dsgroup.Notification.NotificationLayoutActivity;
import pritalor.dsgroup.Notification.Notifications_Activity;
import pritalor.dsgroup.Notification.UpdateAppNotificationActivity;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.notPunched.SalesHeadActivity;
import pritalor.dsgroup.receiver.NotifiReceiver;
import pritalor.dsgroup.services.NotifiService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Circulars in the notification list, the app-version notice, the sales head's not-punched list. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsJobTest extends JobBase {

    @Test
    public void circularsAreListedReadAndDeleted() throws Exception {
        markAttendanceToday();
        MainActivity main = (MainActivity) login(USER, PASS);
        // Login runs a version check that shows dialogs; the test waits until none is showing, by
        // which point the notices below are expected to be posted.
        waitUntil("the version check", () -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // With the attendance row pending, login posts notice 101.
        assertEquals("Data not synced", notification(main, 101).extras.getString(Notification.EXTRA_TITLE));
        assertNull("the phone has the server's version", notification(main, 12));

        // the circulars the server sent this user, stored on the phone as received (its id is the circular's)
        DataBaseManipulate dm = new DataBaseManipulate(app);
        // Copies this person's first two undeleted circulars, in ascending circular id, into the
        // phone's notification table, with id as the key column.
        for (int i = 0; i < 2; i++) {
            JSONObject c = server.store().rows("SELECT c.id, c.title, c.message, c.sent_at FROM circular c JOIN circular_person"
                    + " cp ON cp.circular_id = c.id WHERE cp.person_id = 3 AND cp.deleted = 0 ORDER BY c.id").getJSONObject(i);
            ContentValues cv = new ContentValues();
            cv.put("id", c.getString("id"));
            cv.put("title", c.getString("title"));
            cv.put("message", c.getString("message"));
            cv.put("date", c.getString("sent_at"));
            dm.InsertData("notification", cv, "id");
        }

        // the bell shows the count and opens the list
        main.invalidateOptionsMenu();
        waitUntil("the toolbar menu", () -> ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().size() > 0);
        View bell = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_notificationcount).getActionView();
        assertEquals("2", ((TextView) bell.findViewById(R.id.tv_21323e)).getText().toString());
        // Clicking the bell's layout opens the notification list.
        bell.findViewById(R.id.rl_123).performClick();
        NotificationLayoutActivity list = open(NotificationLayoutActivity.class);
        ListView rows = list.findViewById(R.id.notification_listview);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("1 :- Monthly Review Meeting", rowText(rows, 0, R.id.tv_title_NotificationAdapter));
        assertEquals("2 :- Pulse Guava Launch", rowText(rows, 1, R.id.tv_title_NotificationAdapter));

        // circular 1 is read in its notice; OK removes it here and on the server
        Intent notice = new Intent(app, Notifications_Activity.class).putExtra("data", "Pulse Guava Candy Jar ...")
                .putExtra("dataid", "1").putExtra("image", "N");
        // The notice screen is built from the extras a notification would carry: the text in data,
        // the circular id in dataid and N for image.
        Notifications_Activity read = Robolectric.buildActivity(Notifications_Activity.class, notice).setup().get();
        assertEquals("Pulse Guava Candy Jar ...", ((TextView) read.findViewById(R.id.textnotification)).getText().toString());
        click(read, R.id.okbuttonnotification);
        assertTrue(read.isFinishing());
        // The server-side delete runs in the background, so its row is polled; query errors leave
        // the lambda as unchecked exceptions.
        waitUntil("the server's delete", () -> {
            try {
                return "1".equals(server.store().value("SELECT deleted FROM circular_person WHERE circular_id = 1 AND person_id = 3"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // The other circular stays undeleted on the server.
        assertEquals("0", server.store().value("SELECT deleted FROM circular_person WHERE circular_id = 2 AND person_id = 3"));

        // back in the list one is left; its bin deletes it
        list = Robolectric.buildActivity(NotificationLayoutActivity.class).setup().get();
        rows = list.findViewById(R.id.notification_listview);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("1 :- Monthly Review Meeting", rowText(rows, 0, R.id.tv_title_NotificationAdapter));
        // The row is built from the adapter and its bin clicked directly, so no layout pass is
        // needed.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.iv_delete_NotificationAdapter).performClick();
        assertEquals("Data deleted", ShadowToast.getTextOfLatestToast());
        // No notification rows are left on the phone.
        assertEquals(0, dm.getNotificationtocheck23());
        list = Robolectric.buildActivity(NotificationLayoutActivity.class).setup().get();
        // With no rows, the list shows its info text.
        assertEquals(View.VISIBLE, list.findViewById(R.id.notification_infoText).getVisibility());
    }

    @Test
    public void aNewerVersionOnTheServerBringsTheUpdateNotice() throws Exception {
        // Raising the server's version code before login is what makes the version check post
        // notice 12.
        server.store().update("UPDATE app_version SET version_code = 30");
        markAttendanceToday();
        Activity main = login(USER, PASS);
        waitUntil("the update notice", () -> notification(main, 12) != null);
        assertEquals("Update App", notification(main, 12).extras.getString(Notification.EXTRA_TITLE));
        // The saved intent inside the notice's PendingIntent is what a tap would open.
        Intent target = shadowOf(notification(main, 12).contentIntent).getSavedIntent();
        assertEquals(UpdateAppNotificationActivity.class.getName(), target.getComponent().getClassName());
        // Building the target activity with that intent checks that it starts and lays out from
        // it.
        Robolectric.buildActivity(UpdateAppNotificationActivity.class, target).setup();
    }

    @Test
    public void theSalesHeadSeesJuniorsWhoHaveNotPunchedIn() throws Exception {
        // sunil's attendance of today reached the server; deepak has none
        server.store().update("INSERT INTO attandance (person_id, order_id, work_date, work_status) VALUES (3, 'AT-3-T', ?, 1)",
                Validation.getDate() + " 09:35:00");
        // Gives the phone a fixed device id before the sales head logs in.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643802");
        markAttendanceToday();
        login("anil", "anil@123");

        // the daily alarm that login set (11:00) runs NotifiReceiver, which starts NotifiService
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = null;
        // Searches every scheduled alarm for one whose PendingIntent targets NotifiReceiver; the
        // last such alarm found is kept.
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            if (a.operation != null && NotifiReceiver.class.getName()
                    .equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName())) {
                alarm = a;
            }
        }
        assertNotNull("no alarm for the not-punched check", alarm);
        // Sending the intent fires the receiver as the alarm would, and idling lets it start its
        // service.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        // Started services are taken in order until NotifiService turns up, skipping any others
        // that login started.
        while (!NotifiService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(app).getNextStartedService();
        }
        // The service is created and handed a start command carrying the captured intent, with
        // start id 1.
        NotifiService notifi = Robolectric.buildService(NotifiService.class, service).create().startCommand(0, 1).get();
        // The service's notice has id 0 and appears only once the server's answer arrives.
        waitUntil("the not-punched notice", () -> notification(notifi, 0) != null);
        assertEquals("Junior Attendance Not Punched", notification(notifi, 0).extras.getString(Notification.EXTRA_TITLE));

        Intent target = shadowOf(notification(notifi, 0).contentIntent).getSavedIntent();
        SalesHeadActivity heads = Robolectric.buildActivity(SalesHeadActivity.class, target).setup().get();
        ListView rows = heads.findViewById(R.id.lv_134);
        // One row: the junior whose attendance reached the server today is left out.
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("Deepak Singh", rowText(rows, 0, R.id.tv_fullName_SalesHeadAdapter));
        assertEquals("Not Punched", rowText(rows, 0, R.id.tv_checkIn_SalesHeadAdapter));
    }

    /** Attendance for today as the Attendance screen stores it, waiting to be synced. */
    private void markAttendanceToday() {
        // Stores today's date and time with status 1, then calls insertStatusOfSyncData; the first
        // test expects the Data not synced notice after login with this row present.
        DataBaseManipulate dm = new DataBaseManipulate(app);
        ContentValues cv = new ContentValues();
        cv.put("attn_date", Validation.getDate());
        cv.put("attn_time", Validation.getTime());
        cv.put("work_status", "1");
        dm.InsertData("attendance_store_table", cv, "id");
        dm.insertStatusOfSyncData();
    }

    private static Notification notification(Context context, int id) {
        // Robolectric's shadow returns the notification posted under this id, or null if there is
        // none, which the assertNull and the wait conditions rely on.
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(id);
    }

    private static String rowText(ListView list, int position, int id) {
        // Builds the row view fresh from the adapter with no view to reuse, so it works whether or
        // not the list has been laid out.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }
}
