/*
 * When started, this service asks the server for distance notifications for this device,
 * identified by IMEI, and the current date. A background task reads the "result" array and keeps
 * the id and distance of the last entry in the getidserver and notification fields. onPostExecute
 * only calls the superclass. sendNotification builds a legacy Notification whose intent carries
 * the message and id as extras for NotificationsAct, and posts it under the id parsed from getid.
 */
package pritalor.dsgroup.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import pritalor.dsgroup.JSON.JSONParser;
import pritalor.dsgroup.Notification.NotificationsAct;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Util;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.common.Variables;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrackingDistanceService extends Service {
    Validation validation;
    /**
     * These defaults, "0" and "No New Notification", stay in place when the fetch fails or the
     * array is empty. The fields live on the service, so values from an earlier start carry over
     * to later runs.
     */
    String getidserver = "0";
    String notification = "No New Notification";
    Util util;

    private NotificationManager mNotificationManager;
    Notification.Builder builder;
    public static final int NOTIFICATION_ID = 1;

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        util = new Util(getApplicationContext());
        validation = new Validation();

        String url = Variables.main_url + "trackDistanceNotification.php?imei="
                + util.imei() + "&date=" + Validation.getDate();
        System.out.println("new url" + url);
        new getTrackingDistance().execute(url);
        // The default Service result is used here, which on current targets is START_STICKY.
        return super.onStartCommand(intent, flags, startId);
    }

    class getTrackingDistance extends AsyncTask<String, String, String> {
        String getid = "0";
        String exist = "false";

        @Override
        protected String doInBackground(String... params) {

            Log.w("notification thread", "enter in");
            // Errors are only logged, and fields keep whatever was assigned before the failure.
            // For example, if the third entry has "id" but no "distance", getidserver holds the
            // third id while notification keeps the second distance.
            try {
                JSONParser jParser = new JSONParser();
                JSONObject json = jParser.getJSONFromUrl(params[0]);
                if (json != null) {
                    try {
                        System.out.print("result");

                        JSONArray search = json.getJSONArray("result");
                        // Each entry overwrites the same fields, so the last entry wins. An empty
                        // array leaves the previous values untouched.
                        for (int i = 0; i < search.length(); i++) {
                            JSONObject br = search.getJSONObject(i);
                            getidserver = br.getString("id");
                            notification = br.getString("distance");
                            exist = "false";

                        }
                    } catch (Exception e) {
                        Log.e("get notify  error", "" + e);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("err", "" + e);
            }
            return notification;

        }

        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
        }

    }

    private void sendNotification(String msg, String getid) {
        mNotificationManager = (NotificationManager) getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        int icon = R.drawable.msell_logo;
        // parseInt throws NumberFormatException unless getid is an integer string. Because it
        // becomes the notification id, calls with the same getid replace each other's
        // notification.
        int getidInt = Integer.parseInt(getid);
        CharSequence tickerText = getString(R.string.doodle_alert);
        long when = System.currentTimeMillis();
        // The current time, truncated to an int, is used as the request code and added to the
        // action and data strings. This makes each intent distinct, so separate PendingIntents are
        // not merged.
        int requestID = (int) System.currentTimeMillis();

        Notification notification = new Notification(icon, tickerText, when);
        Intent notificationIntent = new Intent(getApplicationContext(),
                NotificationsAct.class);

        notificationIntent.putExtra(
                "data",
                msg);

        notificationIntent.putExtra("dataid", getid);

        notificationIntent.setAction("myString" + requestID);
        PendingIntent.getActivity(getApplicationContext(), requestID,
                notificationIntent, 0);

        notificationIntent.setData(Uri.parse("mystring" + requestID));

        notification.flags += Notification.FLAG_ONGOING_EVENT;
        notification.flags += Notification.FLAG_AUTO_CANCEL;
        notification.flags -= Notification.FLAG_SHOW_LIGHTS;

        mNotificationManager.notify(getidInt,
                notification);

    }

}
