/*
 * Runs two Robolectric scenarios against the app and a test server. The first fixes a simulated
 * GPS position and starts the tracking service. It then records a non-productive call at a shop,
 * which creates a geo-fence row, and waits for the geo-fence entry and its notification. It moves
 * the phone, syncs the two-point track, and reads the server-computed distance from the distance
 * service's fields. The second toggles the airplane-mode setting and checks the rows its broadcast
 * leaves.
 */
package pritalor.dsgroup;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalTime;

import pritalor.dsgroup.NewTrack4.UserTrackingService;
import pritalor.dsgroup.callWiseReporting.AddSecondaryProduct;
import pritalor.dsgroup.geoFancing.GeoFance_Activity;
import pritalor.dsgroup.services.TrackingDistanceService;
import pritalor.dsgroup.tracking.trackingDistanceReceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user's track and its distance, the distance alert, the geo-fence at a retailer; flight mode. */
@RunWith(RobolectricTestRunner.class)
public class TrackingJobTest extends JobBase {

    /** Bansal General Store's position (seed), and a point 0.01 degree (1.11 km) north of it. */
    private static final double[] SHOP = {28.5677, 77.2433}, NORTH = {28.5777, 77.2433};

    @Test
    public void trackDistanceAndGeoFence() throws Exception {
        // the app tracks strictly between the hours' minutes (HH:mm): the test's day runs from 00:01 to 23:57
        while (LocalTime.now().isAfter(LocalTime.of(23, 57)) || LocalTime.now().isBefore(LocalTime.of(0, 1))) {
            // Sleeps a second at a time while the clock is outside the window; started at
            // 23:58:30, the test waits about two and a half minutes, until 00:01.
            Thread.sleep(1000);
        }
        // the company tracks its users all day
        server.store().update("UPDATE tracking_time SET tm = CASE id WHEN 1 THEN TIME '00:00:00' ELSE TIME '23:59:00' END"
                + " WHERE kind = 'slot'");
        // Set before the day starts, so the shop is the phone's current position when tracking
        // begins.
        moveTo(SHOP);
        MainActivity main = startDay();
        Intent started = shadowOf(app).getNextStartedService();
        // Skips any other services the app started until the tracking service's intent comes up.
        while (!UserTrackingService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        // Started by hand, with no flags and start id 1.
        Robolectric.buildService(UserTrackingService.class, started).create().startCommand(0, 1);
        // Reported again now that the service is running, so it also sees the shop position.
        moveTo(SHOP);

        // a non-productive call at the shop records its position for the geo-fence ...
        click(OrderBookingJobTest.toSuggestions(this, main, "Bansal General Store"), R.id.btn_addmore);
        AddSecondaryProduct catalogue = open(AddSecondaryProduct.class);
        // Picks the radio button by its label, which opens the remarks dialog filled in below.
        radio(catalogue.findViewById(R.id.radio_gp), "Non Productive").performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.addremarks_edittext)).setText("Shop closed");
        ShadowDialog.getLatestDialog().findViewById(R.id.addremarks_btn).performClick();
        // The shop's id, position and role are stored for the geo-fence.
        assertEquals("1001 28.5677 77.2433 1", OrderBookingJobTest.rows(app,
                "SELECT dealer_and_retailer_id || ' ' || latitude || ' ' || longitude || ' ' || role FROM geo_fancing_table"));
        main = open(MainActivity.class);

        // ... and the geo-fence's next check (every 15 s) finds the user there: the entry and its notification
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The entry row appears only after the periodic check runs, so it is polled rather than
        // read once.
        waitUntil("the geo-fence entry", () -> !OrderBookingJobTest.rows(app, "SELECT * FROM geofancing_timedetails_table").isEmpty());
        // exit_time stays 0 while the user is still inside the fence.
        assertEquals("1001 1 1 0", OrderBookingJobTest.rows(app, "SELECT dealer_and_retailer_id || ' ' || role || ' ' || status"
                + " || ' ' || exit_time FROM geofancing_timedetails_table"));
        Notification entry = notification(11);
        assertEquals("Your are entering in :- Bansal General Store", entry.extras.getString(Notification.EXTRA_TITLE));
        // Opens the screen the notification's tap intent leads to and checks it shows the same
        // text.
        GeoFance_Activity notice = Robolectric.buildActivity(GeoFance_Activity.class,
                shadowOf(entry.contentIntent).getSavedIntent()).setup().get();
        assertEquals("Your are entering in :- Bansal General Store",
                ((TextView) notice.findViewById(R.id.textnotification)).getText().toString());

        // the user walks on: the tracking service keeps both positions
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // After 61 seconds of main-looper time, the next fix is the northern point; rows are read
        // in id order to check both positions.
        moveTo(NORTH);
        assertEquals("28.5677,77.2433 | 28.5777,77.2433", OrderBookingJobTest.rows(app,
                "SELECT lati || ',' || longi FROM new_track ORDER BY id"));

        // synced, the track reaches the server, which works out the day's distance for the distance alert
        synced(main);
        // Two rows on the server, one per position, for person 3 today; track_date is compared as
        // text.
        assertEquals("2", server.store().value("SELECT COUNT(*) FROM tracking WHERE person_id = 3 AND track_date = CAST(CURRENT_DATE AS VARCHAR)"));
        // Idling lets the receiver run, and the service it starts is then found and built like the
        // tracking service.
        app.sendBroadcast(new Intent(app, trackingDistanceReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        Intent alert = shadowOf(app).getNextStartedService();
        while (!TrackingDistanceService.class.getName().equals(alert.getComponent().getClassName())) {
            alert = shadowOf(app).getNextStartedService();
        }
        TrackingDistanceService distance = Robolectric.buildService(TrackingDistanceService.class, alert).create()
                .startCommand(0, 1).get();
        // The field holds "0" until the server's answer arrives, so it is polled.
        waitUntil("the day's distance", () -> !"0".equals(ReflectionHelpers.getField(distance, "getidserver")));
        assertEquals("3", ReflectionHelpers.getField(distance, "getidserver"));
        // The two track points lie 0.01 degree of latitude apart, which gives the 1.11 expected
        // here.
        assertEquals("1.11", ReflectionHelpers.getField(distance, "notification"));
    }

    @Test
    public void flightModeIsRecorded() {
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // Turning flight mode on leaves one row with status 0.
        assertEquals("0", OrderBookingJobTest.rows(app, "SELECT FlightModeOnOffStatus FROM FlightModeOnOffTable1"));
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
        app.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // Turning it off again is expected to leave two rows, each with status 1, as the helper
        // joins them.
        assertEquals("1 | 1", OrderBookingJobTest.rows(app, "SELECT FlightModeOnOffStatus FROM FlightModeOnOffTable1"));
    }

    /** The phone's position changes to the point, as its GPS reports it. */
    private void moveTo(double[] point) {
        // Accuracy, wall-clock time and elapsed-realtime time are all set, so the fix carries both
        // clocks.
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(point[0]);
        l.setLongitude(point[1]);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        // Idling runs the listeners queued on the main looper before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Notification notification(int id) {
        // Reads the notification posted under the given id from the shadow notification manager.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    private static View radio(ViewGroup group, String text) {
        // Only the group's direct children are searched, and the label must match exactly.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof RadioButton && ((RadioButton) group.getChildAt(i)).getText().toString().equals(text)) {
                return group.getChildAt(i);
            }
        }
        // Fails the test and names the missing label.
        throw new AssertionError("no " + text);
    }
}
