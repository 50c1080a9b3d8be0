package pritalor.dsgroup;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import android.support.design.widget.NavigationView;
import android.support.v4.content.FileProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import dsserver.StubServer;
import pritalor.dsgroup.Notification.Generate_Notification;
import pritalor.dsgroup.Notification.Generate_Notification1;
import pritalor.dsgroup.geoFancing.Geo_Fance;
import pritalor.dsgroup.attendance.Attendance;
import pritalor.dsgroup.common.Variables;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the job tests: the web service stand-in in-process, the phone's IMEI, automatic time and the
 * permissions a user grants; helpers to drive the screens as a user does.
 */
public abstract class JobBase {
    /** A seeded sales officer (stubs/server/seed.sql). */
    protected static final String USER = "sunil", PASS = "sunil@123", IMEI = "356938035643803";
    /** The app's toast once the server has taken what the phone sent. */
    protected static final String SENT = "SuccessFully Uploaded Data Saved on Server";

    protected StubServer server;
    protected Application app;

    @Before
    public void startHost() throws Exception {
        // each test is a fresh start of the app's process: no singleton keeps an earlier test's context
        for (Class<?> c : new Class<?>[]{Generate_Notification.class, Generate_Notification1.class, Geo_Fance.class}) {
            // These singletons hold a context. Left over from an earlier test, they would point at
            // a dead application.
            ReflectionHelpers.setStaticField(c, "instance", null);
        }
        // FileProvider caches its path strategies across tests, so the cache is emptied for the
        // new application.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // as on a phone, the public folders (Pictures) are in the external storage
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        server = StubServer.start(0);
        // Must be set before any screen is built, so every request goes to this test's server.
        Variables.main_url = server.url();
        app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
        // The phone is set to automatic time, as the JavaDoc above lists.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void stopHost() throws Exception {
        server.stop();
    }

    /** Spinners fire their listener on a change of selection only, as on a phone (Robolectric's default fires on every setSelection). */
    protected static TestRule realSpinners() {
        return new ExternalResource() {
            @Override
            protected void before() {
                // Cleared after the test, so other tests keep Robolectric's default spinner
                // behaviour.
                System.setProperty("robolectric.useRealSpinnerSelection", "true");
            }

            @Override
            protected void after() {
                System.clearProperty("robolectric.useRealSpinnerSelection");
            }
        };
    }

    /** Runs the main looper (and so the results of background tasks) until the condition holds. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // Gives up after 20 seconds with the "what" in the failure message.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The sleep lets background threads progress between looper runs.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // The final idle runs callbacks posted after the condition came true. With an always-true
        // condition, this is all the call does.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in from the start (LoginActivity) as a user does; returns the screen the app opens next. */
    protected Activity login(String user, String pass) {
        Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(screen, R.id.username_edit, user);
        type(screen, R.id.password_edit, pass);
        click(screen, R.id.login_btn);
        // Holder array, because the lambda can only capture an effectively final variable.
        Intent[] next = new Intent[1];
        waitUntil("the screen after login", () -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            // Intents without a component name no screen and are skipped.
            if (i != null && i.getComponent() != null) {
                next[0] = i;
            }
            return next[0] != null;
        });
        try {
            return Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName())
                    .asSubclass(Activity.class), next[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in as the seeded user, marks the day's attendance and goes on to the home screen, as a user starts his day. */
    protected MainActivity startDay() {
        return home(USER, PASS);
    }

    /** Logs in and goes on to the home screen, marking the day's attendance when the app asks for it. */
    protected MainActivity home(String user, String pass) {
        // Drains earlier screen requests, so login() sees only the screen this login opens.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens asked for before: not this login's
        }
        Activity screen = login(user, pass);
        // Attendance shows only when the day is not yet marked. Otherwise login goes straight to
        // the main screen.
        if (screen instanceof Attendance) {
            click(screen, R.id.attandance_submit_btn);
            click(open(IntroductionActivity.class), R.id.next_btn);
            screen = open(MainActivity.class);
        }
        return (MainActivity) screen;
    }

    /** Chooses the item in the home screen's drawer. */
    protected static void drawer(MainActivity main, int item) {
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** "Sync data" from the drawer, answered Yes (with free storage, which the app checks first). */
    protected static void sync(MainActivity main) {
        // Registers free blocks for external storage, so the app's free-space check before the
        // sync passes.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        drawer(main, R.id.syncdata);
        // Answers Yes in the confirmation dialog the drawer item opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.Ok_btn).performClick();
    }

    /** "Sync data", answered Yes, until the server has taken the data. */
    protected static void synced(MainActivity main) {
        sync(main);
        waitUntil("the sync", () -> SENT.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Starts the screen that the app asked for last, as the system would. */
    protected <T extends Activity> T open(Class<T> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Requests for other screens are taken and dropped on the way, so they can't be opened
        // later.
        while (intent != null && !screen.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertTrue("the app did not open " + screen.getSimpleName(), intent != null);
        // The app's own intent is passed in, so the screen gets its extras.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static void click(Activity screen, int id) {
        View v = screen.findViewById(id);
        assertTrue("no view to click", v != null);
        v.performClick();
        // Runs the work the click posted before the caller looks at the result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
