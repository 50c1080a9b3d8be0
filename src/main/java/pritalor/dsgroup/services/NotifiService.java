/*
 * When started, this service reads the signed-in user's id from the local database and fetches
 * that user's attendance list for the current date from the server. It then writes each named
 * entry into a local table and posts a "not punched" notification after each stored row. The call
 * path is onStartCommand, then reportSubmit, then AttendanceAsyncTask. The task shares the
 * userUrl, salesheadId and flag fields with the service and reads the listString field when
 * building the notification. Bound clients get the instance through LocalBinder and can call
 * doSomethingOnService, which checks the network and free storage before posting the same
 * notification.
 */
package pritalor.dsgroup.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.StatFs;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

import pritalor.dsgroup.JSON.JSONParser;
import pritalor.dsgroup.LoginActivity;
import pritalor.dsgroup.R;
import pritalor.dsgroup.allSyncMethod.GetSyncData;
import pritalor.dsgroup.common.Util;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.common.Variables;
import pritalor.dsgroup.connectivity.ConnectionDetector;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.notPunched.SalesHeadActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotifiService extends Service {

    private static final String TAG = "MYSERVICES";

    protected Handler handler;
    protected Util util;
    JSONArray user;
    String userUrl;
    ArrayList<SalesHeadNotificationModel> arrSalesHeadmodel;
    ArrayList<SalesHeadNotificationModel> arrsalesnotifimodel;

    static Context context;

    ArrayList<String> arrstr;
    ContentValues contentValues;
    DataBaseManipulate databaseManipulator;
    GetSyncData syncdata;
    /**
     * Notification id used by sendInboxStyleNotification. It goes up by one after each post, so
     * each inbox-style notification gets its own slot instead of replacing the last one.
     */
    int id = 0;
    ConnectionDetector connectionDetector;

    private NotificationManager mNotificationManager;
    Notification.Builder builder;
    public static final int NOTIFICATION_ID = 1;

    // For toast
    protected Toast mToast;
    /**
     * Set for each JSON row in onPostExecute: 1 when full_name is a JSON null, 0 otherwise. Only
     * rows with 0 are written to the table.
     */
    int flag = 0;
    /**
     * Text shown in the expanded view of the notification built by sendNotification67.
     */
    StringBuilder listString = new StringBuilder();
    String str1 = "";
    /**
     * Set by reportSubmit from the user_id column and sent to the server as the sales_head
     * parameter. It stays "" when the cursor is null or empty.
     */
    String salesheadId = "";
    String employeeInfo = "";

    Runnable task = null;

    // Binder given to clients
    private final LocalBinder mBinder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same binder. Its getService hands the client this instance, so the
        // client can call public methods such as doSomethingOnService directly.
        return mBinder;
    }

    public class LocalBinder extends Binder {
        public NotifiService getService() {
            // Return this instance so clients can call public methods
            return NotifiService.this;
        }
    }

    /**
     * Initialize the service here
     */
    @Override
    public void onCreate() {
        super.onCreate();

        Log.v("Service", "onCreate");

        handler = new Handler();

        util = new Util(NotifiService.this);
        arrSalesHeadmodel = new ArrayList<SalesHeadNotificationModel>();

        contentValues = new ContentValues();

        arrstr = new ArrayList<String>();
        databaseManipulator = new DataBaseManipulate(NotifiService.this);
        syncdata = new GetSyncData(NotifiService.this);
        connectionDetector = new ConnectionDetector(NotifiService.this);
        arrsalesnotifimodel = new ArrayList<SalesHeadNotificationModel>();

        // Created once with empty text, so doSomethingOnService can reuse it with setText instead
        // of building a new toast each time.
        mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

    }

    @Override
    public void onDestroy() {

        Log.v("Service", "onDestroy");

        // Cleared here, so doSomethingOnService must not be called after destruction, because its
        // low-storage branch dereferences this toast.
        mToast = null;

        super.onDestroy();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.v("Service", "onStartCommand");

        // Each start request triggers one fetch. START_NOT_STICKY means the system will not
        // recreate the service after killing it unless a new start request arrives.
        reportSubmit();
        return Service.START_NOT_STICKY;
    }

    /**
     * Checks the connection and free storage, then shows the not punched
     * notification.
     */

    public void doSomethingOnService() throws MyServiceException {
        // When there is no network, the method throws instead of returning, so a bound caller
        // learns of the failure through MyServiceException.
        boolean isNetConnect = connectionDetector.isConnectingToInternet();

        if (!isNetConnect) {

            throw new MyServiceException(
                    "No Internet connection available to sync.");

        } else {
            StatFs stat = new StatFs(Environment
                    .getExternalStorageDirectory().getPath());
            // Both factors are cast to long before multiplying, so large volumes do not overflow
            // an int. Example: a block size of 4096 with 512 free blocks gives 2,097,152 bytes,
            // which is 2 MB after the division. Integer division rounds down, so anything under
            // 1,048,576 bytes gives 0 and shows the toast.
            long bytesAvailable = ((long) stat.getBlockSize() * (long) stat
                    .getAvailableBlocks());
            long megAvailable = bytesAvailable / 1048576;

            Log.i("", "Available MB : " + megAvailable);

            if (megAvailable < 1) {
                mToast.setText("Please delete some internal memory");
                mToast.show();
            } else {
                String s1 = "Employee name :Alex Turner,";
                String s2 = "Employee id: 5,";
                String s3 = "Designation:Manager";
                String temp = s1.concat(s2);
                employeeInfo = temp.concat(s3);
                sendNotification67();

            }
        }

        // Log so the call can be seen in logcat
        Log.w("Service", "doSomethingOnService() called");
    }

    class MyServiceException extends Exception {

        MyServiceException(String msg) {
            super(msg);
        }
    }

    private void pushNotification(final String msg, final String msgId,
                                  final int notificationId, final int type) {

        // The title is fixed and the big text style shows the whole msg when expanded. A later
        // call with the same notificationId replaces the earlier notification.
        mNotificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("WishnGreet")
                .setStyle(
                        new NotificationCompat.BigTextStyle().bigText(msg))
                .setContentText(msg).setAutoCancel(true)
                .setSound(RingtoneManager
                        .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        mNotificationManager.notify(notificationId, mBuilder.build());

    }

    /*
     * Sending in inbox style notification
     */
    public void sendInboxStyleNotification() {
        PendingIntent pi = getPendingIntent();
        Notification.Builder builder = new Notification.Builder(this)
                .setContentTitle("IS Notification")
                .setContentText("Inbox Style notification!!")
                .setSmallIcon(R.drawable.ic_launcher)
                .addAction(R.drawable.msell_logo, "show activity", pi);
        Notification n = new Notification.InboxStyle(builder).addLine(
                "firstnumber").build();

        // The builder sets no auto-cancel here, so the flag is added to the built notification to
        // dismiss it when tapped.
        n.flags |= Notification.FLAG_AUTO_CANCEL;

        NotificationManager notificationManager = getNotificationManager();
        notificationManager.notify(id, n);
        id++;
    }

    /*
     * Here we create the big text style notification for juniors not punched.
     */

    public void sendNotification67() {
        String str1 = this.str1;
        NotificationManager notificationManager = getNotificationManager();
        Notification.Builder builder = new Notification.Builder(this);
        final Intent intent = new Intent(this, SalesHeadActivity.class);
        // Tapping the notification opens SalesHeadActivity. With request code 0 and flags 0, a
        // matching existing PendingIntent for the same intent is reused.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                intent, 0);
        builder.setContentIntent(pendingIntent);
        Notification notification;

        builder.setContentText("CLick to read all name")
                .setContentTitle("Junior Attendance Not Punched")
                .setSmallIcon(R.drawable.msell_logo).setAutoCancel(true)
                .setWhen(System.currentTimeMillis()).setAutoCancel(true);

        Notification.BigTextStyle bigStyle = new Notification.BigTextStyle(
                builder);
        // The collapsed view shows the content text; the expanded view shows whatever listString
        // holds at this moment.
        notification = bigStyle.bigText(listString).build();

        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // cancelAll removes every notification this app has posted, including those from
        // sendInboxStyleNotification. The new one is then posted under id 0, so repeated calls
        // leave a single notification rather than a pile.
        notificationManager.cancel(1);
        notificationManager.cancelAll();
        notificationManager.notify(0, notification);

    }

    private void reportSubmit() {
        // The loop keeps the last row's user_id. For example, rows holding "7" and then "9" leave
        // salesheadId as "9".
        Cursor res = databaseManipulator.getuserdetails();

        String str_fromDate = Validation.getDate();
        if (res != null) {
            if (res.getCount() > 0) {
                while (res.moveToNext()) {
                    salesheadId = res.getString(res
                            .getColumnIndex("user_id"));
                }
            }
        }
        if (connectionDetector.isConnectingToInternet()) {
            try {
                // The URL is built by plain concatenation, so only spaces in the date are escaped.
                // For example, "a b" becomes "a%20b".
                userUrl = Variables.main_url
                        + "notification_sales_head.php?sales_head="
                        + salesheadId + "&date="
                        + str_fromDate.replace(" ", "%20");
                // The argument is passed, but doInBackground reads the userUrl field instead. The
                // two agree unless reportSubmit runs again before the background work starts.
                new AttendanceAsyncTask().execute(userUrl);

            } catch (Exception e) {

                e.printStackTrace();
            }
        } else {
            Toast.makeText(NotifiService.this,
                    "Please Connect to Internet !!", Toast.LENGTH_LONG).show();
        }

    }

    private class AttendanceAsyncTask extends
            AsyncTask<String, String, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This runs on the main thread before the fetch and clears earlier results, so the
            // table only reflects this response. The table is cleared even if the fetch then
            // returns null.
            databaseManipulator.DeleteSalesHeadNotifi();
        }

        @Override
        protected JSONObject doInBackground(String... args) {

            JSONParser jParser = new JSONParser();

            // Getting JSON from URL
            JSONObject json = jParser.getJSONFromUrl(userUrl);

            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            // A failed fetch gives null. The table stays empty and no notification is posted.
            if (json == null) {
                return;
            }
            try {

                // If "result" is missing or is not an array, getJSONArray throws. The exception is
                // caught below, and no rows are stored.
                user = json.getJSONArray("result");

                if ((user != null) || user.equals("null") || !(user.equals(""))) {

                    for (int i = 0; i < user.length(); i++) {

                        JSONObject c = user.getJSONObject(i);

                        // A missing key makes getString throw, which ends the whole loop. Rows
                        // already inserted stay in the table. A JSON null is not rejected here,
                        // which is why isNull decides the flag.
                        String fullname = c.getString("full_name");

                        if (c.isNull("full_name")) {
                            flag = 1;
                        } else {
                            flag = 0;
                        }
                        String empCode = c.getString("emp_code");
                        String role = c.getString("role_name");
                        String mobile = c.getString("mobile");
                        String senoir = c.getString("senior");
                        String saleshead = c.getString("sales_head");

                        String checkIn = c.getString("att_time");
                        String checkIn1;
                        // A null att_time is stored as "Not Punched", while a null ch_time is
                        // stored as "Not punched" with a lowercase p. Code that compares these
                        // strings must match each spelling exactly.
                        if (c.isNull("att_time")) {
                            checkIn1 = "Not Punched";
                        } else {
                            checkIn1 = checkIn;
                        }

                        String checkOut = c.getString("ch_time");
                        String checkout1;
                        if (c.isNull("ch_time")) {
                            checkout1 = "Not punched";
                        } else {
                            checkout1 = checkOut;
                        }

                        String date = c.getString("date");

                        if (flag == 0) {

                            ContentValues cv = new ContentValues();

                            cv.put("SalesHeadNotifiFullName", fullname);
                            cv.put("SalesHeadNotifiEmpCode", empCode);
                            cv.put("SalesHeadNotifiRoleName", role);
                            cv.put("SalesHeadNotifiMobile", mobile);
                            cv.put("SalesHeadNotifiSenior", senoir);
                            cv.put("SalesHeadNotifiSalesHead", saleshead);
                            cv.put("SalesHeadNotifiCheckIn", checkIn1);
                            cv.put("SalesHeadNotifiDate", date);
                            cv.put("SalesHeadNotifiCheckOut", checkout1);

                            // InsertData returns the new row id. A value above 0 counts as stored,
                            // and each such row reposts the notification. Because
                            // sendNotification67 cancels everything and reuses id 0, only one
                            // notification remains.
                            long id = databaseManipulator.InsertData(
                                    "SalesHeadNotificationTable", cv,
                                    "SalesHeadNotifiid");

                            if (id > 0) {
                                sendNotification67();
                            }

                        }

                    }


                }
                Log.e("Distr", "Fail");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public NotificationManager getNotificationManager() {
        return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Builds a PendingIntent that opens LoginActivity, using request code 0 and flags 0.
     */
    public PendingIntent getPendingIntent() {
        return PendingIntent.getActivity(this, 0, new Intent(this,
                LoginActivity.class), 0);
    }

}
