/*
 * Schedules the tracking alarms and records airplane-mode periods in the local database.
 * setDynamicAlarm reads a start and end time from the database and compares them with now.
 * Depending on where now falls, it sets one tracking alarm, sets a start alarm plus a mobile-data
 * alarm, or cancels the tracking alarm. Unless parsing fails, it then schedules the midnight
 * logout alarm and enables ReadyReciever. The AlarmManager and the last tracking PendingIntent are
 * kept in fields, so cancelAlarm on the same instance can cancel what setDynamicAlarm set.
 * checkFLightMode writes rows as airplane mode turns on and off, queuing a sync record after each
 * successful write.
 */
package pritalor.dsgroup.tracking;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import pritalor.dsgroup.MainActivity;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.receiver.AttanReceiver;
import pritalor.dsgroup.receiver.AttanReceiver2;
import pritalor.dsgroup.receiver.LogoutReciever;
import pritalor.dsgroup.receiver.MobiledataOnAlarmReceiver;
import pritalor.dsgroup.receiver.ReadyReciever;

public class Track {
    /**
     * Extra key, put with value TRUE on each intent this class sends to AlarmReceiver.
     */
    public static final String ONE_TIME = "onetime";
    /**
     * Tracking alarm last built by setDynamicAlarm; cancelAlarm cancels exactly this
     * PendingIntent.
     */
    PendingIntent mAlarmIntent;
    /**
     * Set only in the airplane-mode branch: 1 when getFlightModeOnStatus12 already returns a row,
     * so no second row is inserted; it keeps its value between calls.
     */
    int flag = 0;
    /**
     * Filled by the scheduling methods; until one of them runs on this instance, cancelAlarm skips
     * its cancel step.
     */
    AlarmManager alarmManager;
    /**
     * Row id of the last row read while airplane mode is off; that row is the one updated to
     * status 1.
     */
    String id;
    Context mcontext;
    DataBaseManipulate dm;
    MainActivity home;

    public Track(Context context) {
        mcontext = context;
        dm = new DataBaseManipulate(mcontext);
        home = new MainActivity();
    }

    // Schedules the logout receiver for midnight.
    public void setAlm() {
        Calendar calendar = Calendar.getInstance();
        // Hour 24 is accepted by the lenient Calendar and rolls over to 00:00 of the next day, so
        // a call at 15:30 targets the coming midnight, never one already past.
        calendar.set(Calendar.HOUR_OF_DAY, 24);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        Intent myIntent = new Intent(mcontext, LogoutReciever.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mcontext, 0, myIntent, 0);
        alarmManager = (AlarmManager) mcontext.getSystemService(Context.ALARM_SERVICE);
        // RTC, unlike RTC_WAKEUP, does not wake a sleeping device; the broadcast arrives when the
        // device next wakes.
        alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis(), pendingIntent);

    }

    /**
     * Compares the live airplane-mode setting with stored rows: when it is on, it adds a status-0
     * row unless one is already returned; when it is off, it closes the rows returned by
     * getFlightModeOnStatus.
     */
    public void checkFLightMode() {
        boolean state = isAirplaneMode();
        if (state) {
            Cursor flightModeCursor = dm.getFlightModeOnStatus12();
            if (flightModeCursor != null) {
                if (flightModeCursor.getCount() > 0) {
                    flag = 1;
                    while (flightModeCursor.moveToNext()) {
                        flightModeCursor.getString(flightModeCursor.getColumnIndex("FlightModeOnOffStatus"));
                    }
                } else {
                    flag = 0;
                }
            } else {
                flag = 0;
            }

            if (flag == 0) {
                ContentValues cv = new ContentValues();
                String timevar = Validation.getTime();
                String datevar = Validation.getDate();
                SimpleDateFormat df2 = new SimpleDateFormat("yyyyMMddHHmmss");
                // Order id is the current time as 14 digits, from year down to second, so two rows
                // written within the same second share an id.
                String new_orderid = df2.format(new Date());
                cv.put("FlightModeOnOffTime", timevar);
                cv.put("FlightModeOnOffDate", datevar);
                cv.put("FlightModeOnOffStatus", "0");
                cv.put("FlightModeOnOffOrderId", new_orderid);

                // A result above zero counts as success; only then is a sync record queued.
                if (dm.InsertData("FlightModeOnOffTable1", cv, "FlightModeOnOffId") > 0) {
                    dm.insertStatusOfSyncData();
                }
            }

            Log.e("Track", "Not enabled");
        } else {
            Cursor flightModeCursor = dm.getFlightModeOnStatus();
            flightModeCursor.getColumnCount();
            if (flightModeCursor != null) {
                if (flightModeCursor.getCount() > 0) {
                    // After the loop, id holds the id of the last row in cursor order.
                    while (flightModeCursor.moveToNext()) {
                        flightModeCursor.getString(flightModeCursor.getColumnIndex("FlightModeOnOffOrderId"));
                        id = flightModeCursor.getString(flightModeCursor.getColumnIndex("FlightModeOnOffId"));
                    }


                    Log.e("Track", "Enabled");

                    ContentValues cv = new ContentValues();
                    cv.put("FlightModeOnOffStatus", "1");
                    // Marks that last row as closed with status 1.
                    if (dm.UpdateData("FlightModeOnOffTable1", cv, "FlightModeOnOffId", id) > 0) {
                        dm.insertStatusOfSyncData();
                    }

                    String timevar = Validation.getTime();
                    String datevar = Validation.getDate();
                    ContentValues cv1 = new ContentValues();
                    cv1.put("FlightModeOnOffStatus", "1");

                    cv.put("FlightModeOnOffTime", timevar);
                    cv.put("FlightModeOnOffDate", datevar);

                    // cv still holds status 1 from the update and now also the time and date, so
                    // this inserts a new status-1 row stamped with the moment airplane mode was
                    // seen off.
                    if (dm.InsertData("FlightModeOnOffTable1", cv, "FlightModeOnOffId") > 0) {
                        dm.insertStatusOfSyncData();
                    }
                }
            }

        }
    }

    /**
     * API 17 moved the airplane-mode flag from Settings.System to Settings.Global; both reads
     * default to 0, so an unset value counts as off.
     */
    public boolean isAirplaneMode() {

        boolean status;
        if (Build.VERSION.SDK_INT < 17) {
            status = Settings.System.getInt(mcontext.getContentResolver(),
                    Settings.System.AIRPLANE_MODE_ON, 0) != 0;
        } else {
            status = Settings.Global.getInt(mcontext.getContentResolver(),
                    Settings.Global.AIRPLANE_MODE_ON, 0) != 0;

        }
        return status;
    }

    /**
     * Expects checkStarttime and checkEndtime to return HH:mm:ss strings, each applied to today's
     * date. A null, short or non-numeric value throws, and the catch below skips every later step,
     * including the midnight alarm and enabling ReadyReciever.
     */
    public void setDynamicAlarm() {

        try {

            System.out.println("setDynamicAlarm===========");
            Calendar calendar = Calendar.getInstance();
            Calendar calendarend = Calendar.getInstance();
            Calendar calendarcurrent = Calendar.getInstance();

            String starttime = dm.checkStarttime();
            String endtime = dm.checkEndtime();

            String[] s1 = starttime.split(":");

            Log.d("s1A", "s1A" + starttime);
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(s1[0]));
            calendar.set(Calendar.MINUTE, Integer.parseInt(s1[1]));
            calendar.set(Calendar.SECOND, Integer.parseInt(s1[2]));
            calendar.set(Calendar.MILLISECOND, 0);

            final String[] s2 = endtime.split(":");

            Log.d("s1A", "s1A" + starttime);
            calendarend.set(Calendar.HOUR_OF_DAY, Integer.parseInt(s2[0]));
            calendarend.set(Calendar.MINUTE, Integer.parseInt(s2[1]));
            calendarend.set(Calendar.SECOND, Integer.parseInt(s2[2]));
            calendarend.set(Calendar.MILLISECOND, 0);

            // Example: with start 09:00:00 and end 18:00:00, only the before-window branch runs at
            // 08:30, only the in-window branch at 12:00, and only the cancel branch at 19:00.
            long crrnt = calendarcurrent.getTimeInMillis();
            long starttms = calendar.getTimeInMillis();
            long endttms = calendarend.getTimeInMillis();

            // Within the tracking window: schedule the next pending tracking time.
            if (starttms <= crrnt && crrnt <= endttms) {
                // Rows are visited in cursor order. Every row up to and including the first whose
                // t1 is not before now is passed to UpdateStatus, and the loop stops after
                // scheduling that one. Example: at 10:05 with rows 10:00:00 and 10:10:00, both
                // rows are updated and the alarm is set for 10:10. If no row is at or after now,
                // all rows are updated and no alarm is set.
                Cursor timeCursor = dm.getTrackTimeDelay();
                if (timeCursor != null && timeCursor.moveToFirst()) {
                    do {
                        String alltime = timeCursor.getString(timeCursor.getColumnIndex("t1"));
                        int iD = timeCursor.getInt(timeCursor.getColumnIndex("id"));
                        alltime = alltime.trim();

                        String alltime1[] = alltime.split(":");
                        System.out.println("alltime" + alltime1);
                        Log.d("s1A", "s1A" + starttime);

                        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(alltime1[0]));
                        calendar.set(Calendar.MINUTE, Integer.parseInt(alltime1[1]));
                        calendar.set(Calendar.SECOND, Integer.parseInt(alltime1[2]));
                        calendar.set(Calendar.MILLISECOND, 0);

                        Long setTime = calendar.getTimeInMillis();
                        dm.UpdateStatus(iD);

                        if (crrnt <= setTime) {
                            System.out.println("crrnt<=setTime===========");

                            Intent launch = new Intent(mcontext, AlarmReceiver.class);
                            launch.putExtra(ONE_TIME, Boolean.TRUE);
                            // Same request code and target as the before-window branch, so this is
                            // the same PendingIntent; setting it replaces any earlier alarm for
                            // it, leaving one tracking alarm pending.
                            mAlarmIntent = PendingIntent.getBroadcast(mcontext, 0, launch, 0);
                            Log.d("Action Call", "Call Action");

                            calendar.setTimeInMillis(setTime);

                            Log.d("MakeAlarmPlugin", "action called 1" + calendar);
                            alarmManager = (AlarmManager) mcontext.getSystemService(Context.ALARM_SERVICE);
                            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), mAlarmIntent);


                            break;
                        }

                    } while (timeCursor.moveToNext());
                }
            }
            // Before the tracking window: schedule the start alarm and mobile data one minute earlier.
            if (crrnt < starttms) {
                System.out.println("crrnt<startt ");
                Intent launchMobileDataOn = new Intent(mcontext, MobiledataOnAlarmReceiver.class);
                PendingIntent sender_mobiledata = PendingIntent.getBroadcast(mcontext, 0, launchMobileDataOn, 0);

                Intent launch = new Intent(mcontext, AlarmReceiver.class);
                launch.putExtra(ONE_TIME, Boolean.TRUE);
                mAlarmIntent = PendingIntent.getBroadcast(mcontext, 0, launch, 0);
                Log.d("Action Call", "Call Action");

                calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(s1[0]));
                calendar.set(Calendar.MINUTE, Integer.parseInt(s1[1]));
                calendar.set(Calendar.SECOND, Integer.parseInt(s1[2]));
                calendar.set(Calendar.MILLISECOND, 0);
                Log.d("MakeAlarmPlugin", "action called 1" + calendar);
                Long setTime = calendar.getTimeInMillis();
                // The mobile-data alarm fires 60000 ms, one minute, before the start: with start
                // 09:00:00 it fires at 08:59:00.
                Long maxTime = Long.valueOf(calendar.getTimeInMillis()) - 1 * 60000;
                alarmManager = (AlarmManager) mcontext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.set(AlarmManager.RTC_WAKEUP, setTime, mAlarmIntent);
                alarmManager.set(AlarmManager.RTC_WAKEUP, maxTime, sender_mobiledata);

                // Passes 1 as the id, the same argument the in-window loop takes from each row's
                // id column.
                dm.UpdateStatus(1);
            }
            if (crrnt > endttms) {
                cancelAlarm(mcontext);
            }

            // Runs whichever window branch was taken, rescheduling the midnight logout alarm.
            setAlm();

            ComponentName receiver = new ComponentName(mcontext, ReadyReciever.class);
            PackageManager pm = mcontext.getPackageManager();
            // DONT_KILL_APP keeps the running process alive while the component state changes.
            pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Has something to cancel only after a scheduling method on this same instance set
     * alarmManager; a new Track goes straight to disabling ReadyReciever, which stops it from
     * receiving broadcasts.
     */
    public void cancelAlarm(Context context) {
        if (alarmManager != null) {
            alarmManager.cancel(
                    mAlarmIntent
            );
        }
        ComponentName receiver = new ComponentName(context, ReadyReciever.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    public void setTrackingDistanceNotificationAlarm1() {
        try {
            Calendar calendar = Calendar.getInstance();

            calendar.set(Calendar.HOUR_OF_DAY, 10);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            calendar.get(Calendar.HOUR_OF_DAY);
            calendar.get(Calendar.MINUTE);


            alarmManager = (AlarmManager) mcontext.getSystemService(Context.ALARM_SERVICE);

            String date = Validation.getDate();
            dm.getDateCount(date);

            Intent launch_mobiledat = new Intent(mcontext, AttanReceiver.class);
            PendingIntent sender_mobiledata = PendingIntent.getBroadcast(mcontext, 0, launch_mobiledat, 0);
            // Repeats every 24*60*60*1000 = 86,400,000 ms from today's 10:00:00, firing
            // AttanReceiver daily; the first trigger is today's 10:00 even when that time has
            // already passed.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 24 * 60 * 60 * 1000, sender_mobiledata);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same daily schedule at 18:00:00 for AttanReceiver2, but it uses the given context and a
     * local AlarmManager, so the alarmManager field is left unchanged.
     */
    public void setTrackingDistanceNotificationAlarm3(Context context) {
        try {
            Calendar calendar = Calendar.getInstance();

            calendar.set(Calendar.HOUR_OF_DAY, 18);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            calendar.get(Calendar.HOUR_OF_DAY);
            calendar.get(Calendar.MINUTE);


            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            Intent launch_mobiledat = new Intent(context, AttanReceiver2.class);
            PendingIntent sender_mobiledata = PendingIntent.getBroadcast(context, 0, launch_mobiledat, 0);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 24 * 60 * 60 * 1000, sender_mobiledata);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
