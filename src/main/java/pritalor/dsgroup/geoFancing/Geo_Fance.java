/*
 * Tracks entry into and exit from stored dealer and retailer locations using the device's GPS
 * position, and keeps one shared instance. prepareLatLongData loads each location's coordinates,
 * id, role and name from the local database into five parallel static lists, then starts a timer
 * if one is not already running. Every 15 seconds the timer posts a check to the handler's thread.
 * That check gets the current position and calls compareThem, which inserts an entry row or closes
 * an open row in geofancing_timedetails_table, then calls sendNotification. stoptimertask cancels
 * the timer, and a later prepareLatLongData call starts a new one.
 */
package pritalor.dsgroup.geoFancing;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import pritalor.dsgroup.GPSFile.GPSTracker;
import pritalor.dsgroup.Notification.Generate_Notification;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class Geo_Fance {

    /**
     * Holds the most recent distance only; compareThem overwrites it for each stored location.
     */
    private double totalDistance = 0;

    private Context mContext;
    /**
     * Reused by every insert and update, so each write path clears it before putting its values.
     */
    private ContentValues cv;
    private DataBaseManipulate dm;
    private NotificationManager notificationManager;
    /**
     * The five lists are parallel: index i in each describes the same database row, and only
     * prepareLatLongData refills them.
     */
    private static ArrayList<String> myLatList = new ArrayList<String>();
    private static ArrayList<String> myLongList = new ArrayList<String>();
    private static ArrayList<String> myIdList = new ArrayList<String>();
    private static ArrayList<String> myRoleList = new ArrayList<String>();
    private static ArrayList<String> myNameList = new ArrayList<String>();
    private GPSTracker gps;
    /**
     * A null timer means no periodic check is running; prepareLatLongData and stoptimertask rely
     * on this.
     */
    private static Timer timer;
    private static TimerTask timerTask;
    //we are going to use a handler to be able to run in our TimerTask
    private final static Handler handler = new Handler();

    private static Geo_Fance instance;

    /**
     * Only the first caller's context is kept; the context passed on later calls is ignored.
     */
    public static Geo_Fance getInstance(Context context) {
        if (instance == null) {
            instance = new Geo_Fance(context);
        }
        return instance;
    }

    private Geo_Fance(Context context) {
        this.mContext = context;
        dm = new DataBaseManipulate(mContext);
        cv = new ContentValues();
        gps = new GPSTracker(mContext);

    }

    public synchronized void prepareLatLongData() {
        Cursor cursor = dm.getLatLongOfAllDealer_AND_Retailer();
        // When the query returns no rows, the lists are left unchanged, so earlier data remains in
        // use.
        if (cursor.getCount() > 0) {
            myLatList.clear();
            myLongList.clear();
            myIdList.clear();
            myRoleList.clear();
            myNameList.clear();
            if (cursor.moveToFirst()) {
                do {
                    String lat = cursor.getString(cursor.getColumnIndex("latitude"));
                    String lng = cursor.getString(cursor.getColumnIndex("longitude"));
                    String _id = cursor.getString(cursor.getColumnIndex("dealer_and_retailer_id"));
                    String role = cursor.getString(cursor.getColumnIndex("role"));
                    String name = cursor.getString(cursor.getColumnIndex("name"));

                    myLatList.add(lat);
                    myLongList.add(lng);
                    myIdList.add(_id);
                    myRoleList.add(role);
                    myNameList.add(name);
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        // The timer starts only once the lists hold data and no timer already exists, so repeated
        // calls do not stack timers.
        if (!myLatList.isEmpty() && !myLongList.isEmpty() && !myIdList.isEmpty() && !myRoleList.isEmpty()) {
            if (timer == null) {
                startTimer();
            }
        }
    }


    /**
     * For each stored location, a distance below 10 with no open row inserts an entry row with
     * status 1. A distance from 10 to 50 with an open row closes it with status 2. For example, 5
     * with no open row inserts, 30 with an open row closes it, and 30 with no open row or 60 in
     * any case does nothing.
     */
    public void compareThem(double myLat, double myLong) {
        // A parse or database exception ends the loop, so later locations are not checked on that
        // tick.
        try {
            int array_size = myIdList.size();
            for (int i = 0; i < array_size; i++) {
                String fixLat = myLatList.get(i);
                String fixLong = myLongList.get(i);
                String _id = myIdList.get(i);
                String role = myRoleList.get(i);
                String name = myNameList.get(i);
                // Coordinates stored as the text "0.0" are treated as unset and skipped.
                if (!fixLat.equalsIgnoreCase("0.0") && !fixLong.equalsIgnoreCase("0.0")) {
                    double fixDoubleLat = Double.valueOf(fixLat);
                    double fixDoubleLong = Double.valueOf(fixLong);

                    totalDistance = Constants.distFrom(fixDoubleLat, fixDoubleLong, myLat, myLong);
                    if (totalDistance <= 50) {
                        // A positive result is treated as an existing open (status 1) entry for
                        // this location.
                        int check_entry = dm.checkId_inGeoTableforstatuswise(_id, "1");
                        if (check_entry > 0) {
                            if (totalDistance >= 10) {
                                cv.clear();
                                cv.put("exit_time", Validation.getTime());
                                cv.put("status", 2);
                                // Only this location's status-1 rows are changed, so rows that are
                                // already closed keep their exit times.
                                long res = dm.getWritableDatabase().update("geofancing_timedetails_table", cv, "dealer_and_retailer_id = ? AND status = 1", new String[]{_id});
                                if (res > 0) {
                                    sendNotification(name, _id, role, "update");
                                    System.out.println("update successfully");
                                }

                            } else {
                                System.out.println("checking");
                            }


                        } else if (totalDistance < 10) {
                            cv.clear();
                            cv.put("dealer_and_retailer_id", _id);
                            cv.put("enter_time", Validation.getTime());
                            cv.put("exit_time", "0");
                            cv.put("role", role);
                            cv.put("current_date", Validation.getDate());
                            cv.put("status", 1);
                            long resun = dm.InsertData("geofancing_timedetails_table", cv, "id");
                            if (resun > 0) {
                                sendNotification(name, _id, role, "insert");
                                System.out.println("inserted successfullyyy");
                            }
                        }
                    }

                } else {
                    System.out.println(fixLat + "Lat & Long" + fixLong);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * msg is the location's name, and status "insert" selects the entering message while any other
     * value selects the leaving message. entring_status becomes "true" only for an insert with
     * role "1".
     */
    public void sendNotification(String msg, String getid, String role, String status) {
        int requestID = 0;
        String message = "";
        String entring_status = "false";

        notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        if (getid.length() > 7) {
            requestID = Integer.parseInt(getid.substring(getid.length() - 6));
        } else {
            requestID = Integer.parseInt(getid);
        }
        // The current time in milliseconds, cast to int, becomes the suffix of the intent's
        // action.
        requestID = (int) System.currentTimeMillis();
        if (status.equalsIgnoreCase("insert")) {
            if (role.equals("1")) {
                message = "Your are entering in :- " + msg;
                entring_status = "true";
            } else {
                message = "Your are entering in :- " + msg;
            }
        } else {
            if (role.equals("1")) {
                message = "You are leaving " + msg;
            } else {
                message = "You are leaving " + msg;
            }

        }
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notificationIntent = new Intent(mContext, GeoFance_Activity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationIntent.putExtra("data", message);
        notificationIntent.putExtra("dataid", getid);
        notificationIntent.putExtra("role", role);
        notificationIntent.putExtra("entring_status", entring_status);

        // A different action makes the intent differ, so the pending intent's extras are not those
        // of an earlier notification.
        notificationIntent.setAction("myString" + requestID);//unique action so the intent is not reused

        // The request code is fixed at 1, so the action string set above is what sets each pending
        // intent apart.
        PendingIntent mPendingIntent = PendingIntent.getActivity(mContext.getApplicationContext(), 1, notificationIntent, 0);

        @SuppressLint("NewApi") Notification.Builder mBuilder = new Notification.Builder(mContext.getApplicationContext());
        mBuilder.setAutoCancel(true);
        mBuilder.setContentTitle(message);
        mBuilder.setContentText("Msell Notification");
        mBuilder.setSmallIcon(R.drawable.catch11);
        mBuilder.setContentIntent(mPendingIntent);
        // The notification is marked ongoing, yet auto-cancel means a tap on it still removes it.
        mBuilder.setOngoing(true);
        mBuilder.setAutoCancel(true);
        mBuilder.build();

        Notification mNotification = mBuilder.getNotification();

        // The fixed id 11 means each new notification replaces the previous one instead of
        // stacking.
        notificationManager.notify(11, mNotification);


    }

    /**
     * The first run comes 10000 ms after the start, and later runs follow every 15000 ms.
     */
    private void startTimer() {
        //set a new Timer
        timer = new Timer();
        //initialize the TimerTask's job
        initializeTimerTask();
        //first run after 10000ms, then every 15000ms
        timer.schedule(timerTask, 10000,15000);
    }


    /**
     * A canceled Timer cannot be rescheduled, so clearing the field lets startTimer build a new
     * one.
     */
    public void stoptimertask() {
        //stop the timer, if it's not already null
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void initializeTimerTask() {

        timerTask = new TimerTask() {
            // This runs on the Timer's background thread and only posts work, so GPS reads and
            // database writes happen on the handler's thread.
            public void run() {

                //use the handler to run the location check on its thread
                handler.post(new Runnable() {
                    public void run() {
                        // When no location is available, this tick is skipped and the next one
                        // tries again.
                        if (gps.canGetLocation()) {
                            compareThem(gps.getLatitude(), gps.getLongitude());
                            try {
                                // Runs after every successful comparison, and its exceptions are
                                // caught so the periodic check keeps going.
                                Generate_Notification.getInstance(mContext).GenerateNotification();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            System.out.println("Lat & Long Not Found");
                        }
                    }
                });
            }
        };
    }
}
