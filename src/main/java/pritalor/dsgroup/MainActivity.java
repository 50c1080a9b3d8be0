/*
 * Serves as the app's home screen, builds the dashboard and navigation drawer, and starts
 * background work. onCreate checks the server version, starts UserTrackingService if it is not
 * running, schedules two daily broadcast alarms, and hides drawer items according to the
 * employee's role. It then fills the header and dashboard list from the local database through
 * DataBaseManipulate (dm). Drawer selections open other screens or run local actions: uploading
 * unsynced rows through GetSyncData, uploading images, recording a check-out, logging out, and
 * backing up or importing the database. The shared ContentValues (cv) is reused by several
 * methods, and each one clears it before filling it again.
 */
package pritalor.dsgroup;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.maps.GoogleMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import pritalor.dsgroup.GPSFile.GPSTracker;
import pritalor.dsgroup.JSON.JSONParser;
import pritalor.dsgroup.MTP.Mtp;
import pritalor.dsgroup.NewTrack4.UserTrackingService;
import pritalor.dsgroup.Notification.Generate_Notification;
import pritalor.dsgroup.Notification.Generate_Notification1;
import pritalor.dsgroup.Notification.NotificationLayoutActivity;
import pritalor.dsgroup.Notification.UpdateAppNotificationActivity;
import pritalor.dsgroup.Payment.DistributorPayment;
import pritalor.dsgroup.RetailerReshuffle.RetailerReShuffleActivity;
import pritalor.dsgroup.adapter.ListViewAdapter;
import pritalor.dsgroup.adapter.MyFragmentPagerAdapter;
import pritalor.dsgroup.allSyncMethod.GetSyncData;
import pritalor.dsgroup.attendance.DailyReporting;
import pritalor.dsgroup.attendance.JuniorAttandanceCheckOut;
import pritalor.dsgroup.attendance.JuniorAttandanceCheckin;
import pritalor.dsgroup.callWiseReporting.BeatActivity;
import pritalor.dsgroup.callWiseReporting.DealerActivity;
import pritalor.dsgroup.callWiseReporting.RetailerActivity;
import pritalor.dsgroup.callWiseReporting.RetailerWithBeat;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.Util;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.common.Variables;
import pritalor.dsgroup.complaint.ComplaintActivity;
import pritalor.dsgroup.connectivity.ConnectionDetector;
import pritalor.dsgroup.counterSale.CounterSale;
import pritalor.dsgroup.dailyReportingOnline.DailyReportingOnline;
import pritalor.dsgroup.dailyExpense.Daily_Expense;
import pritalor.dsgroup.damage.Damage_Dealer_Activity;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.distributorSaleReport.Primary_Distributor_Activity;
import pritalor.dsgroup.geoFancing.Geo_Fance;
import pritalor.dsgroup.receiver.AttanReceiver;
import pritalor.dsgroup.receiver.AttanReceiver2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener {

    /**
     * File name of the local SQLite database. onRequestPermissionsResult copies the file with this
     * name out of the app's databases folder.
     */
    private static final String DATABASE_NAME = "baseProduct.sqlite";
    /**
     * Context used by every helper and dialog in this class. PostDataAsyncTask's constructor
     * overwrites it with the context it is given, which in the shown call is this activity again.
     */
    Context mCtx;
    RelativeLayout mNotificationLayout;
    TextView mCount;
    TextView nametv;
    Handler handler;
    /**
     * Scratch ContentValues shared by CheckOutData, setTrackingDistanceNotificationAlarm3,
     * SyncImageData and PostDataAsyncTask.onPostExecute. Each of them calls clear() first, so keys
     * from an earlier insert or update do not carry into the next one.
     */
    ContentValues cv;
    Util u;
    /* Drawer Functionality */
    private NavigationView navigationView;
    ListViewAdapter lviewAdapter;
    ListView lview;
    /**
     * Four parallel lists handed to ListViewAdapter. getDateSale appends one date, one sale value
     * and one call count per sale row, plus one target per matching MTP row or a single "0.0" when
     * there is none.
     */
    ArrayList<String> mDateArrayList;
    ArrayList<String> mSaleArrayList;
    ArrayList<String> mTargetArrayList;
    ArrayList<String> mTotalCallArrayList;
    SharedPreferences sharedPreferences;

    GetSyncData syncdata;
    ConnectionDetector cd;
    EditText entr_rmkseid;
    DataBaseManipulate dm;
    /**
     * totaldailySale and DailyProductiveCall are filled by sharedata from the day's DSR counts.
     * userUrl is the endpoint read by AttendanceAsyncTask.doInBackground.
     */
    String retailername, userUrl, totaldailySale, DailyProductiveCall;
    /**
     * Holds the "result" array of the last app-version response, set in
     * AttendanceAsyncTask.onPostExecute.
     */
    JSONArray user = null;
    /**
     * version_code is the installed app's version code, compared against the server value. count
     * is incremented and stored each time setTrackingDistanceNotificationAlarm3 runs.
     */
    int version_code, count = 0;
    int locationCount = 0;
    String getsale, getsaleRetailer;
    final int alarm_id = 1234;
    /**
     * 1000 * 60 = 60,000 milliseconds, that is one minute.
     */
    final long time_intrval = 1000 * 60;
    int delay;
    private String personRole;
    GoogleMap googleMap;

    /**
     * CheckOutData uses this tracker for the check-out latitude and longitude.
     */
    GPSTracker gps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

       // Created before setTrackingDistanceNotificationAlarm3 is called further down, because that
       // method writes its counter through cv.
       cv =new ContentValues();
        mCtx = this;
        // The database, GPS, utility, connectivity and sync helpers are built here, before any of
        // the steps below that use them.
        dm = new DataBaseManipulate(mCtx);
        gps= new GPSTracker(mCtx);
        u = new Util(mCtx);
        cd = new ConnectionDetector(mCtx);
        syncdata = new GetSyncData(mCtx);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);



        /* List View Adapter For Dashboard*/
        mDateArrayList = new ArrayList<String>();
        mSaleArrayList = new ArrayList<String>();
        mTargetArrayList = new ArrayList<String>();
        mTotalCallArrayList = new ArrayList<String>();


        // The local version code is read up front. The server comparison happens later, in
        // AttendanceAsyncTask, and only when a connection exists.
        version_code = Variables.getApplicationVersionCode(mCtx);
        Variables.getApplicationVersionName(mCtx);
        // Offline starts skip the version check entirely. When online, userUrl is set before
        // execute because doInBackground reads the field rather than its argument.
        if (cd.isConnectingToInternet()) {
            userUrl = Variables.main_url + "app_version.php";
            new AttendanceAsyncTask().execute(userUrl);
        }


        // The tracking service is started only if it is not already running, so reopening the home
        // screen does not send it another start command.
        if (!Constants.isMyServiceRunning(this, UserTrackingService.class)) {
            startService(new Intent(this, UserTrackingService.class));
        }


//         User Tracking Distance Alarm Notification
        Cursor cc = dm.getCountNoti();
        if (cc.getCount() <= 1) {
            setTrackingDistanceNotificationAlarm3(mCtx);
        }

        /*Location Exposed*/
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // This call runs on every onCreate. It builds the same PendingIntent each time (same
        // receiver, request code 0, no flags), so AlarmManager replaces the existing 10:00 alarm
        // instead of adding another.
        setTrackingDistanceNotificationAlarm1(mCtx);

              /* Geo Fancing*/
        Geo_Fance.getInstance(mCtx).prepareLatLongData();

        /* Create Notification  when some data not synced */
        Generate_Notification.getInstance(this).GenerateNotification();
        Generate_Notification1.getInstance(this).GenerateNotification1();

        /* Navigation Drawer*/
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's drawer icon to the DrawerLayout. syncState makes the icon
        // match whether the drawer is currently open.
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setVerticalScrollBarEnabled(false);
        // The activity itself handles drawer clicks through onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);

        /*Navigation Drawer Header*/
        View view = navigationView.getHeaderView(0);
        TextView userName = (TextView) view.findViewById(R.id.headerTextName);
        TextView userEmail = (TextView) view.findViewById(R.id.headerTextEmail);
        TextView userMobile = (TextView) view.findViewById(R.id.headerTextMobile);

        // The role is taken from the last row of the employee auto-fill data, so the most recently
        // stored employee decides which menu items are shown.
        Cursor cursor1 = dm.getDateForEmployeeAutoFill();
        try {
            if (cursor1.getCount() > 0 && cursor1.moveToLast()) {
                cursor1.getString(cursor1.getColumnIndex("person_name"));
                String emp_role = cursor1.getString(cursor1.getColumnIndex("personrole"));
                // The role code from the employee row is mapped to a role name through the
                // database before it is compared with the fixed names below.
                String roleOfEmployeee = String.valueOf(dm.getRoleNameForEmployee(emp_role));

                // Three tiers. Supervising roles see both merge-and-delete and retailer
                // re-shuffle, field roles (SO, SR, ISR, PSR) see only re-shuffle, and every other
                // role sees neither. "ASM" and "SO" are compared case-sensitively and the rest
                // ignore case, so "rsm" matches the first tier while "asm" falls to the last
                // branch.
                if (roleOfEmployeee.equals("ASM") || roleOfEmployeee.equalsIgnoreCase("RSM") || roleOfEmployeee.equalsIgnoreCase("SE")
                        || roleOfEmployeee.equalsIgnoreCase("ASE") || roleOfEmployeee.equalsIgnoreCase("Sr.RSM") || roleOfEmployeee.equalsIgnoreCase("Sr.ASM") || roleOfEmployeee.equalsIgnoreCase("Dy.ASM") || roleOfEmployeee.equalsIgnoreCase("Dy.RSM")) {
                    navigationView.getMenu().findItem(R.id.mergeAndDelete).setVisible(true);
                    navigationView.getMenu().findItem(R.id.retailer_re_shuffle).setVisible(true);
                } else if (roleOfEmployeee.equals("SO") || roleOfEmployeee.equalsIgnoreCase("SR") || roleOfEmployeee.equalsIgnoreCase("ISR") || roleOfEmployeee.equalsIgnoreCase("PSR")) {
                    navigationView.getMenu().findItem(R.id.mergeAndDelete).setVisible(false);
                    navigationView.getMenu().findItem(R.id.retailer_re_shuffle).setVisible(true);
                } else {
                    navigationView.getMenu().findItem(R.id.mergeAndDelete).setVisible(false);
                    navigationView.getMenu().findItem(R.id.retailer_re_shuffle).setVisible(false);
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }


        // The first row of user information fills the drawer header. The finally block closes this
        // cursor even when a column lookup throws.
        Cursor cursor = dm.getUserInformation();
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                userName.setText(cursor.getString(cursor.getColumnIndex("person_name")));
                userEmail.setText(cursor.getString(cursor.getColumnIndex("email")));
                userMobile.setText(cursor.getString(cursor.getColumnIndex("mobile")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Tapping anywhere on the drawer header opens IntroductionActivity.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mEditProfile = new Intent(mCtx, IntroductionActivity.class);
                startActivity(mEditProfile);
            }
        });

        /***
         * ViewPager SetUp
         */
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        PagerTabStrip pagerTabStrip = (PagerTabStrip) findViewById(R.id.pager_tab_strip);
        // A full-width underline with a yellow indicator marks the selected tab of the dashboard
        // pager.
        pagerTabStrip.setDrawFullUnderline(true);
        pagerTabStrip.setTabIndicatorColor(Color.YELLOW);

        FragmentManager fm = getSupportFragmentManager();
        // The pager's pages come from MyFragmentPagerAdapter, which is given this activity's
        // support FragmentManager.
        MyFragmentPagerAdapter pagerAdapter = new MyFragmentPagerAdapter(fm);
        pager.setAdapter(pagerAdapter);


        /***
         * Data Set For ListView
         */
        getDateSale();
        getMtpData();

        /***
         * Set Adapter To ListView
         */
        lview = (ListView) findViewById(R.id.listview_graph);
        // All four lists go to the adapter in a fixed order: date, target, sale, total calls.
        lviewAdapter = new ListViewAdapter(this, mDateArrayList, mTargetArrayList, mSaleArrayList, mTotalCallArrayList);
        System.out.println("adapter => " + lviewAdapter.getCount());

        lview.setAdapter(lviewAdapter);

         /*Geo Fancing*/

        Geo_Fance.getInstance(mCtx).stoptimertask();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {           /* Geo Fancing*/
                Geo_Fance.getInstance(mCtx).prepareLatLongData();

            }
        }, 1000);


    }

    /**
     *
     * Notification For OTA.
     *
     */
    public void generateNotification(){
        // The current time in milliseconds, truncated to an int, gives a request code that differs
        // between calls, so each PendingIntent is a new one rather than a reused match.
        int requestID = (int) System.currentTimeMillis();

        Intent intent = new Intent(mCtx, UpdateAppNotificationActivity.class);
        // Tapping the notification opens UpdateAppNotificationActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(mCtx, requestID, intent, 0);

        NotificationManager notificationManager = (NotificationManager) mCtx.getSystemService(NOTIFICATION_SERVICE);
        Notification notif = new Notification.Builder(mCtx)
                .setContentIntent(pendingIntent)
                .setContentTitle("Update App")
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentText("Please update app from play store")
                .setSmallIcon(R.drawable.logo)
                .setPriority(Notification.PRIORITY_MAX).build();
        // FLAG_AUTO_CANCEL removes the notification once the user taps it.
        notif.flags |= Notification.FLAG_AUTO_CANCEL;
        // The fixed id 12 makes a later update notice replace an earlier one instead of stacking a
        // second notification.
        notificationManager.notify(12, notif);

    }

    /**
     * Shows a blocking dialog (not cancelable, ignores outside touches) asking the user to update.
     * Called from AttendanceAsyncTask whenever a server version is higher than the installed one.
     */
    public void checkAppVersion() {
        final Dialog dialog = new Dialog(this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        // set the custom dialog components - text, image and button
        ImageView title_image = (ImageView) dialog.findViewById(R.id.title_icon);
        TextView txt_dialogtitle = (TextView) dialog.findViewById(R.id.txt_dialog_title);
        TextView txt_dialogtext = (TextView) dialog.findViewById(R.id.text_dialog);
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btn_Ok = (Button) dialog.findViewById(R.id.Ok_btn);

        title_image.setImageDrawable(getResources().getDrawable(R.drawable.man));
        txt_dialogtitle.setText("Update App");
        txt_dialogtext.setText("Please update your app from play store ");
        btn_cancel.setText("No");
        btn_Ok.setText("Ok");
        // The No button is hidden, so Ok is the only way to close this dialog.
        btn_cancel.setVisibility(View.GONE);

        btn_Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();

                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                try {
                    // The market: scheme opens the store app. If no activity handles it,
                    // ActivityNotFoundException drops into the https store page instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }

                // The version is checked again after the user leaves for the store. If the app is
                // still older, onPostExecute shows this dialog again.
                if (cd.isConnectingToInternet()) {
                    userUrl = Variables.main_url + "app_version.php";
                    new AttendanceAsyncTask().execute(userUrl);
                }

            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    public void getMtpData() {


    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_main4, menu);
        /* Get the notifications MenuItem and
         * its action view layout*/
        MenuItem item = menu.findItem(R.id.menu_notificationcount);
        RelativeLayout rootView = (RelativeLayout) item.getActionView();
        RelativeLayout mNotificationLayout = (RelativeLayout) rootView.findViewById(R.id.rl_123);
        mCount = (TextView) rootView.findViewById(R.id.tv_21323e);
        handler = new Handler();
        // The badge shows the number returned by getNotificationtocheck23, converted to text.
        mCount.setText(String.valueOf(dm.getNotificationtocheck23()));
        // The badge layout inside the action view takes clicks itself and opens the notification
        // list.
        mNotificationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MainActivity.this, NotificationLayoutActivity.class);
                startActivity(intent);


            }
        });
        return true;
    }


    /*Action Bar*/


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.menu_notificationcount:
                Toast.makeText(this, "update clicked", Toast.LENGTH_SHORT).show();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    ActionBarDrawerToggle toggle;

    /**
     * Builds the dashboard rows from dm.getSale(). Example: two sale rows, D1 and D2. If D1 has no
     * MTP row, it gets target "0.0". If getTotalCall11(D1) returns 5 rows, its call entry is "5".
     * D2 is handled the same way.
     */
    public void getDateSale() {
        Cursor cursor = dm.getSale();
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    String date = cursor.getString(cursor.getColumnIndex("temp_pro_current_date"));
                    String sale = cursor.getString(cursor.getColumnIndex("temp_pro_total_value"));

                    mDateArrayList.add(date);
                    mSaleArrayList.add(sale);

                    Cursor c = dm.getUserInformationmtp(date);
                    if (c.getCount() > 0) {
                        if (c.moveToFirst()) {
                            do {
                                todaytarget = c.getString(c.getColumnIndex("m_id"));
                                // A null m_id is stored as "0.0", so the adapter never receives a
                                // null target.
                                if (todaytarget == null) {
                                    todaytarget = "0.0";
                                }

                                mTargetArrayList.add(todaytarget);
                            }
                            while (c.moveToNext());
                        }
                    } else {
                        // A date with no matching MTP row still adds one target entry, keeping
                        // that date's position in the target list.
                        todaytarget = "0.0";
                        mTargetArrayList.add(todaytarget);
                    }

                    Cursor cursor2 = dm.getTotalCall11(date);

                    // The call figure is the number of rows getTotalCall11 returns for that date,
                    // not a value read from a column.
                    int count = cursor2.getCount();
                    mTotalCallArrayList.add(String.valueOf(count));


                    if (cursor2.getCount() > 0) {
                        if (cursor2.moveToFirst()) {
                            do {

                            }
                            while (cursor2.moveToNext());
                        }
                    }
                } while (cursor.moveToNext());
            }
        }

    }

    /**
     * Shared by every iteration of getDateSale. Each row overwrites it before it is added to
     * mTargetArrayList.
     */
    String todaytarget;

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer. Only when the drawer is closed does it leave, and
        // finishAffinity then finishes every activity below this one with the same affinity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
            finishAffinity();
        }
    }

    /* Navigation Items Id*/
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Intent intent;
        Intent primaryIntent;
        Intent damageIntent;
        Intent complaintIntent;
        Intent teamsalesreportIntent;
        Intent Dailyreport;
        Intent sharedealerIntent;
        Intent Intent1;
        Intent mTpIntent;

        int id = item.getItemId();
        // Order booking goes straight to RetailerWithBeat when the retailer in RETAILERID already
        // has an order today. The dealer and beat ids come from the last matching row. With no
        // order today, it opens DealerActivity and clears the navigation flags.
        if (id == R.id.orderbooking) {
            String temp_retailer = Constants.getPrefrence(mCtx, "RETAILERID");
            String d_id, b_id;
            String current_date= Validation.getDate();
            // The current date from Validation.getDate limits the lookup to orders booked today.
            Cursor cursor_ = dm.checkCurrentDayOrder(temp_retailer,current_date);
            if (cursor_.moveToFirst()) {
                do {
                    d_id = cursor_.getString(cursor_.getColumnIndex("temp_pro_dealerid"));
                    b_id = cursor_.getString(cursor_.getColumnIndex("temp_pro_beatid"));
                }
                while (cursor_.moveToNext());
                cursor_.close();

                Constants.setPrefrence(mCtx, "DEALERID", d_id);
                Constants.setPrefrence(mCtx, "BEATID", b_id);

                intent = new Intent(mCtx, RetailerWithBeat.class);
                startActivity(intent);
                // The new activity is created only after this handler returns, so this flag,
                // written after startActivity, is already set when that activity starts.
                Constants.setPrefrence(mCtx, "HOME_TO_RETAILER_ACTIVITY", "TRUE");
            } else {
                intent = new Intent(mCtx, DealerActivity.class);
                startActivity(intent);
                Constants.setPrefrence(mCtx, "HOME_TO_BEAT_ACTIVITY", "");
                Constants.setPrefrence(mCtx, "RECENT_BOOKEDORDER_RETAILERID", "");
            }
        } else if (id == R.id.distributorStock) {
            primaryIntent = new Intent(mCtx, Primary_Distributor_Activity.class);
            startActivity(primaryIntent);
        } else if (id == R.id.paymentcollection) {
            primaryIntent = new Intent(mCtx, PaymentCollection.class);
            startActivity(primaryIntent);
        }
        else if (id == R.id.retailer_re_shuffle) {
            primaryIntent = new Intent(mCtx, RetailerReShuffleActivity.class);
            startActivity(primaryIntent);
        }
        else if (id == R.id.dataDump) {
            intent = new Intent(this, DataDumpActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.distributor_paymentcollection) {
            primaryIntent = new Intent(mCtx, DistributorPayment.class);
            startActivity(primaryIntent);
        } else if (id == R.id.mergeAndDelete) {
            intent = new Intent(mCtx, RetailerManagementActivity.class);
            intent.putExtra("Type", "management");
            startActivity(intent);
        } else if (id == R.id.damage) {
            damageIntent = new Intent(mCtx, Damage_Dealer_Activity.class);
            startActivity(damageIntent);
        } else if (id == R.id.complaint) {
            complaintIntent = new Intent(mCtx, ComplaintActivity.class);
            startActivity(complaintIntent);
        } else if (id == R.id.countersale) {
            startActivity(new Intent(mCtx, CounterSale.class));
        } else if (id == R.id.dailyreporting) {
            // The flag is set to "1" before opening daily reporting. onResume resets it to "0"
            // when the user comes back here.
            Constants.setPrefrence(mCtx, "dailyreporting_attendence", "1");
            startActivity(new Intent(mCtx, DailyReporting.class));
        } else if (id == R.id.dailyreportingonline) {
            Constants.setPrefrence(mCtx, "dailyreporting_attendence", "1");
            startActivity(new Intent(mCtx, DailyReportingOnline.class));
        } else if (id == R.id.juniorcheckin) {
            startActivity(new Intent(mCtx, JuniorAttandanceCheckin.class));
        } else if (id == R.id.juniorcheckout) {
            startActivity(new Intent(mCtx, JuniorAttandanceCheckOut.class));
        } else if (id == R.id.ReviewItem) {
            // The review item first downloads the survey data and opens ESSActivity only after a
            // successful response.
            loadESSFormData();
        } else if (id == R.id.onlineandselfjuniorsalereport) {
            teamsalesreportIntent = new Intent(mCtx, SaleReportOnlineNavigation.class);
            startActivity(teamsalesreportIntent);
        } else if (id == R.id.DailyExpense) {
            Dailyreport = new Intent(mCtx, Daily_Expense.class);
            startActivity(Dailyreport);
        } else if (id == R.id.monthlytourplan) {
            mTpIntent = new Intent(mCtx, Mtp.class);
            startActivity(mTpIntent);
        } else if (id == R.id.updatedata) {
            ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // With no active network, the user gets a toast. For Wi-Fi or mobile networks,
            // updatedata runs once isConnectingToInternet also passes. Any other network type does
            // nothing.
            if (activeNetwork != null) {
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    if (cd.isConnectingToInternet()) {
                        try {
                            // Fetching user Id and Password Details From Sqlite
                            updatedata();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    if (cd.isConnectingToInternet()) {
                        try {
                            updatedata();
                            // Fetching user Id and Password Details From Sqlite
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                Toast.makeText(mCtx, "You have no internet", Toast.LENGTH_LONG).show();
            }

        } else if (id == R.id.sharedatareport) {
            sharedealerIntent = new Intent(mCtx, ShareDealerData.class);
            startActivity(sharedealerIntent);

        } else if (id == R.id.syncdata) {
            // Sync, check-out, image sync, backup, import and logout run in this activity rather
            // than opening another screen.
            SyncData();
        } else if (id == R.id.checkout) {
            checkout();
        } else if (id == R.id.syncImages) {
            SyncImageData();
        } else if (id == R.id.backupDatabase) {
            // The backup and import work happens inside Constants. onRequestPermissionsResult
            // below performs the copy for request code 9011.
            Constants.exportDB(this);
        } else if (id == R.id.importDatabase) {
            Constants.importDB(this);
        } else if (id == R.id.retailer_help) {
            Intent1 = new Intent(mCtx, HelpActivtiy.class);
            startActivity(Intent1);
        } else if (id == R.id.logout) {
            userLogoutDialog();
        } else if (id == R.id.retailer_map) {
            startActivity(new Intent(MainActivity.this, RetailerMap.class));
        }
        // The drawer is closed for every item, including ones that open a dialog, and true marks
        // the selection as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Asks for confirmation before logging out. Only Yes calls Logout_User, and the dialog cannot
     * be dismissed by touching outside or by Back.
     */
    public void userLogoutDialog() {
        final Dialog dialog = new Dialog(this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        // set the custom dialog components - text, image and button
        ImageView title_image = (ImageView) dialog.findViewById(R.id.title_icon);
        TextView txt_dialogtitle = (TextView) dialog.findViewById(R.id.txt_dialog_title);
        TextView txt_dialogtext = (TextView) dialog.findViewById(R.id.text_dialog);
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btn_Ok = (Button) dialog.findViewById(R.id.Ok_btn);

        title_image.setImageDrawable(getResources().getDrawable(R.drawable.man));
        txt_dialogtitle.setText("Logout");
        txt_dialogtext.setText("Do you really want to Logout ?");
        btn_cancel.setText("No");
        btn_Ok.setText("Yes");

        btn_Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                Logout_User();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Clears the "MyPrefs" store and the HometoLogin preference, and deletes the stored user name
     * and password rows. It then opens LoginActivity with flags that clear the task, so Back
     * cannot return to the home screen.
     */
    private void Logout_User() {
        SharedPreferences sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.clear();
        editor.commit();
        Constants.clearpreference(mCtx, "HometoLogin");
        /* Delete Data From Base UserNamePssword table */
        dm.Alldelete("userNamePass_Store_from_url");
        editor.clear();
        editor.commit();
        Intent intent = new Intent(mCtx, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the current task before LoginActivity starts,
        // and finish() ends this activity as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Shows the check-out dialog with a visible remarks field. entr_rmkseid is kept in a field so
     * CheckOutData can read the typed remarks when Yes is pressed.
     */
    public void checkout() {
        final Dialog dialog = new Dialog(mCtx, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);

        TextView txt_dialog_title = (TextView) dialog.findViewById(R.id.txt_dialog_title);
        ImageView title_icon = (ImageView) dialog.findViewById(R.id.title_icon);
        TextView text_dialog = (TextView) dialog.findViewById(R.id.text_dialog);
        entr_rmkseid = (EditText) dialog.findViewById(R.id.checkout_remarks);
        entr_rmkseid.setVisibility(View.VISIBLE);
        Button btn = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btn1 = (Button) dialog.findViewById(R.id.Ok_btn);

        title_icon.setImageResource(R.drawable.ic_checkout_icon);
        txt_dialog_title.setText("CheckOut");
        text_dialog.setText("Do You want to Checkout ?");
        btn.setText("No");
        btn1.setText("Yes");

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CheckOutData();
                dialog.dismiss();
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Saves one check-out row to the "check_out" table. It requires that today's attendance
     * exists, and takes order_id from the last attendance row.
     */
    private void CheckOutData() {
        String order_id = "";
        Cursor cursor_attandance = dm.check_attendance(Validation.getDate());

        // Without attendance for today, nothing is stored and the user is told which date needs
        // attendance.
        if (cursor_attandance.getCount() == 0) {
            Toast.makeText(mCtx, "Please Submit attendence for " + Validation.getDate(), Toast.LENGTH_LONG).show();
        } else {
            String message = entr_rmkseid.getText().toString();
            String lat, lng;


            if (cursor_attandance.moveToFirst()) {
                do {
                    order_id = cursor_attandance.getString(cursor_attandance.getColumnIndex("orderid"));
                }
                while (cursor_attandance.moveToNext());
            }

            String imei = u.imei();
            String date1 = Validation.getDate();
            String time = Validation.getTime();


            // When the tracker cannot supply a location, both coordinates are stored as the text
            // "0.0".
            if (gps.canGetLocation()) {
                lat = Double.toString(gps.getLatitude());
                lng = Double.toString(gps.getLongitude());
            }
            else {
                lat = "0.0";
                lng = "0.0";
            }
            // Adds the network cell identifiers returned by Constants, stored in the check_out
            // column.
            String check_out = Constants.getMcc_Mnc_Lac_CellId(mCtx);

            // Cleared first because cv may still hold keys from an earlier insert or update
            // through the same object.
            cv.clear();
            cv.put("imei", imei);
            cv.put("date", date1);
            cv.put("time", time);
            cv.put("lat", lat);
            cv.put("loc", lng);
            cv.put("check_out", check_out);
            cv.put("order_id", order_id);

            if (message.isEmpty()) {
                message = "";
            }
            cv.put("remarks", message);
            // A result greater than zero counts as stored. Only then is a sync-status row added
            // through insertStatusOfSyncData, which marks the new data as waiting for upload.
            if ((dm.InsertData("check_out", cv, null)) > 0) {
                dm.insertStatusOfSyncData();
                Toast.makeText(mCtx, "Check Out Data has been submitted ", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mCtx, "Check Out Data did not Submit", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Chooses the call-wise reporting entry screen in priority order. A monthly tour plan for
     * today opens BeatActivity with dealer and MTP beat ids. Otherwise a recent order today opens
     * RetailerActivity with dealer and beat ids. With neither, it opens DealerActivity.
     */
    private void sendingCallWiseIntent() {
        Intent callwiseIntent;
        String temp_retailer;
        String current_date = Validation.getDate();
        Cursor cursor_mtp = dm.checkCurrentDayMtp(current_date);
        String d_id, b_id;

        if (cursor_mtp.getCount() > 0) {
            if (cursor_mtp.moveToFirst()) {
                do {
                    // The loop keeps overwriting d_id and b_id, so the last plan row for today
                    // decides the stored dealer and beat.
                    d_id = cursor_mtp.getString(cursor_mtp.getColumnIndex("DCode"));
                    b_id = cursor_mtp.getString(cursor_mtp.getColumnIndex("LCode"));
                }
                while (cursor_mtp.moveToNext());
                if (cursor_mtp != null) {
                    cursor_mtp.close();
                }
                Constants.setPrefrence(mCtx, "DEALERID", d_id);
                Constants.setPrefrence(mCtx, "MTP_BEATID", b_id);

            }
            callwiseIntent = new Intent(mCtx, BeatActivity.class);
            Constants.setPrefrence(mCtx, "HOME_TO_BEAT_ACTIVITY", "TRUE");
            Constants.setPrefrence(mCtx, "RECENT_BOOKEDORDER_RETAILERID", "");
            Constants.setPrefrence(mCtx, "HOME_TO_RETAILER_ACTIVITY", "");
        } else {
            temp_retailer = Constants.getPrefrence(mCtx, "RECENT_BOOKEDORDER_RETAILERID");
            Cursor cursor_ = dm.checkCurrentDayOrder(temp_retailer, current_date);
            if (cursor_.getCount() > 0) {

                if (cursor_.moveToFirst()) {
                    do {
                        d_id = cursor_.getString(cursor_.getColumnIndex("temp_pro_dealerid"));
                        b_id = cursor_.getString(cursor_.getColumnIndex("temp_pro_beatid"));

                    }
                    while (cursor_.moveToNext());
                    if (cursor_ != null) {
                        cursor_.close();
                    }

                    Constants.setPrefrence(mCtx, "DEALERID", d_id);
                    Constants.setPrefrence(mCtx, "BEATID", b_id);

                }
                callwiseIntent = new Intent(mCtx, RetailerActivity.class);
                Constants.setPrefrence(mCtx, "HOME_TO_RETAILER_ACTIVITY", "TRUE");
            } else {
                callwiseIntent = new Intent(mCtx, DealerActivity.class);
                Constants.setPrefrence(mCtx, "HOME_TO_BEAT_ACTIVITY", "");
                Constants.setPrefrence(mCtx, "RECENT_BOOKEDORDER_RETAILERID", "");
            }
        }
        if (callwiseIntent != null) {
            startActivity(callwiseIntent);
            // Adds a slide animation: the new screen enters from the right while this one leaves
            // to the left.
            overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
        }
    }
    // export DCR To PC if Shared Data

    public void sharedata() {
        String date = Validation.getDate();

        Cursor curTotalDailySale = dm.getTotalCountDsrSale(date);
        try {
            if (curTotalDailySale != null && curTotalDailySale.getCount() > 0) {
                // The while loop assigns on every row, so the value kept is from the last row. A
                // single summary row gives just its totalretailer value.
                while (curTotalDailySale.moveToNext()) {
                    totaldailySale = curTotalDailySale.getString(curTotalDailySale.getColumnIndex("totalretailer"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (curTotalDailySale != null) {
                curTotalDailySale.close();
            }
        }

        Cursor curDailytotalProductiveCall = dm.getProductiveCountDsrSale(date);
        try {
            if (curDailytotalProductiveCall != null && curDailytotalProductiveCall.getCount() > 0) {
                while (curDailytotalProductiveCall.moveToNext()) {
                    DailyProductiveCall = curDailytotalProductiveCall.getString(curDailytotalProductiveCall.getColumnIndex("totalproductiveretailer"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (curDailytotalProductiveCall != null) {
                curDailytotalProductiveCall.close();
            }
        }

        // exportToExcel rewinds this cursor with moveToFirst, so the position left by the loop
        // below does not change which rows are written.
        Cursor c = dm.TotalReportRetailer(date);

        if (c != null && c.moveToFirst()) {
            while (c.moveToNext()) {




            }
        }
        String forshareData = date + "Total Call" + "=" + totaldailySale + "Total Productive" + "=" + DailyProductiveCall + "Total Sale Value" + "=" + getsale;
        exportToExcel(c);

    }

    /**
     * Upload flow. The device must be online. The user confirms, and at least 20 MB must be free
     * on external storage. Then, only if checkforsyncupdate has rows, PostDataAsyncTask uploads in
     * the background.
     */
    private void SyncData() {
        if (cd.isConnectingToInternet()) {
            final Dialog dialog = new Dialog(mCtx, R.style.DialogSlideAnim);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(lp);
            ImageView title_image = (ImageView) dialog.findViewById(R.id.title_icon);
            TextView txt_dialogtitle = (TextView) dialog.findViewById(R.id.txt_dialog_title);
            TextView txt_dialogtext = (TextView) dialog.findViewById(R.id.text_dialog);
            Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
            Button btn_Ok = (Button) dialog.findViewById(R.id.Ok_btn);

            title_image.setImageDrawable(getResources().getDrawable(R.drawable.new_syncronize));
            txt_dialogtitle.setText("Sync");
            txt_dialogtext.setText("Do you want to Sync ?");
            btn_cancel.setText("No");
            btn_Ok.setText("Yes");

            btn_Ok.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("NewApi")
                @Override
                public void onClick(View view) {
                    syncdata = new GetSyncData(mCtx);
                    StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
                    long bytesAvailable;
                    // API 18 and later offer long-returning block counts. Before that, both ints
                    // are cast to long before multiplying so the byte count cannot overflow an
                    // int.
                    if (Build.VERSION.SDK_INT >=
                            Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        bytesAvailable = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
                    } else {
                        bytesAvailable = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
                    }
                    // Whole megabytes, rounded down. Example: 4096-byte blocks × 5000 free =
                    // 20,480,000 bytes, which gives 19 MB and is refused by the check below.
                    long megAvailable = bytesAvailable / (1024 * 1024);
                    Log.i("", "Available MB : " + megAvailable);

                    if (megAvailable < 20) {
                        Toast.makeText(mCtx, "Please delete some internal memory", Toast.LENGTH_LONG).show();
                    } else {

                        try {
                            Cursor cur = dm.checkforsyncupdate();
                            // With nothing pending, the user is told there is no file, and both
                            // unsynced-data notifications are rebuilt to match the current state.
                            if (cur.getCount() > 0) {
                                new PostDataAsyncTask(mCtx).execute();
                            } else {
                                Toast.makeText(mCtx, "No file to Sync", Toast.LENGTH_LONG).show();
                                Generate_Notification.getInstance(mCtx).GenerateNotification();
                                Generate_Notification1.getInstance(mCtx).GenerateNotification1();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    dialog.dismiss();
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            showNetworkAlert();
        }
    }

    private static final String[] date = {""};
    private static final String[] target = {""};
    private static final String[] sale = {""};
    private static final String[] totalCall = {""};
    /**
     * Log tag taken from the runtime class name, used by the survey request logs.
     */
    private String TAG = getClass().getSimpleName();

    /**
     * Downloads the employee survey for the stored User_id with a Volley GET. It stores questions,
     * question types, reporting managers and options through dm, then opens ESSActivity. The
     * progress dialog is dismissed on every handled path.
     */
    private void loadESSFormData() {
        final ProgressDialog pDialog = new ProgressDialog(MainActivity.this);
        pDialog.setMessage("Please hold on...");
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.show();

        String LOGIN_USER_URL = Variables.main_url + "emp_survey_question.php?user_id="
                + Constants.getPrefrence(MainActivity.this, "User_id");
        Log.v(TAG, "ESS_FORM_URL===>" + LOGIN_USER_URL);

        StringRequest strReq = new StringRequest(Request.Method.GET,
                LOGIN_USER_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Volley delivers these callbacks on the main thread, so the dialog, toasts and
                // startActivity are called directly. A null or empty body is reported as an error.
                if (response != null && !response.isEmpty()) {
                    Log.v(TAG, "ESSResponse===>" + response);
                    try {
                        JSONObject main_object = new JSONObject(response);
                        // getJSONArray throws JSONException when a key is missing. Such a response
                        // ends in the catch below, which dismisses the dialog and shows the error
                        // toast.
                        JSONArray result = main_object.getJSONArray("result");
                        if (result != null) {
                            for (int i = 0; i < result.length(); i++) {
                                String dataResponse = result.getJSONObject(0).getString("response");

                                Log.v(TAG, "dataResponse===>" + dataResponse);

                                // Rows are stored and ESSActivity opens only when the response
                                // field equals "true", ignoring case. Any other value leaves the
                                // progress dialog showing.
                                if (dataResponse.equalsIgnoreCase("true")) {
                                    JSONArray Q_Survey = result.getJSONObject(0).getJSONArray("question_survey");
                                    if (Q_Survey != null && Q_Survey.length() > 0) {
                                        for (int j = 0; j < Q_Survey.length(); j++) {
                                            // Each question's id, type and name are trimmed before
                                            // they are inserted.
                                            dm.insertSurveyQuestions(
                                                    Q_Survey.getJSONObject(j).getString("id").trim(),
                                                    Q_Survey.getJSONObject(j).getString("question_type").trim(),
                                                    Q_Survey.getJSONObject(j).getString("question_name").trim());
                                        }
                                    }
                                    JSONArray Q_Type = result.getJSONObject(0).getJSONArray("question_type");
                                    if (Q_Type != null && Q_Type.length() > 0) {
                                        for (int j = 0; j < Q_Type.length(); j++) {
                                            dm.insertSurveyQuestionsType(
                                                    Q_Type.getJSONObject(j).getString("id").trim(),
                                                    Q_Type.getJSONObject(j).getString("name").trim());
                                        }
                                    }

                                    JSONArray repo_manager = result.getJSONObject(0).getJSONArray("reporting_manager");
                                    if (repo_manager != null && repo_manager.length() > 0) {
                                        for (int j = 0; j < repo_manager.length(); j++) {
                                            dm.insertReportingManagerFields(
                                                    repo_manager.getJSONObject(j).getString("senior_name").trim(),
                                                    repo_manager.getJSONObject(j).getString("rolename").trim());
                                        }
                                    }

                                    JSONArray Q_Options = result.getJSONObject(0).getJSONArray("question_options");
                                    if (Q_Options != null && Q_Options.length() > 0) {
                                        for (int j = 0; j < Q_Options.length(); j++) {
                                            dm.insertSurveyQuestionOptions(
                                                    Q_Options.getJSONObject(j).getString("id").trim(),
                                                    Q_Options.getJSONObject(j).getString("short_name").trim(),
                                                    Q_Options.getJSONObject(j).getString("description").trim());
                                        }
                                    }
                                    pDialog.dismiss();
                                    startActivity(new Intent(MainActivity.this, ESSActivity.class));
                                }
                            }
                        } else {
                            pDialog.dismiss();
                        }
                    } catch (JSONException e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                        Toast.makeText(mCtx, "Something went extremely wrong!!!", Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    pDialog.dismiss();
                    Toast.makeText(mCtx, "Something went wrong!!!", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP errors close the dialog and show a generic message. Volley's
                // message is logged under TAG.
                pDialog.dismiss();
                Toast.makeText(mCtx, "Something went wrong!!!", Toast.LENGTH_SHORT)
                        .show();

                VolleyLog.e(TAG, "loginResponse===>Error: " + error.getMessage());
            }
        });
        // A new request queue is created for each call, and the request is started by adding it to
        // that queue.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(strReq);
    }

    /**
     * Dialog shown when an action needs a connection. The No button is hidden, and only OK or Back
     * closes it.
     */
    private void showNetworkAlert() {
        final Dialog dialog = new Dialog(mCtx, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        // set the custom dialog components - text, image and button
        ImageView title_image = (ImageView) dialog.findViewById(R.id.title_icon);
        TextView txt_dialogtitle = (TextView) dialog.findViewById(R.id.txt_dialog_title);
        TextView txt_dialogtext = (TextView) dialog.findViewById(R.id.text_dialog);
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btn_Ok = (Button) dialog.findViewById(R.id.Ok_btn);


        title_image.setImageDrawable(getResources().getDrawable(R.drawable.internetalert));
        txt_dialogtitle.setText("No Network Connection");
        txt_dialogtext.setText("Mobile Data is Disable. Connect To Wi-Fi network instead, or enable mobile data and try again. !!");
        btn_cancel.setVisibility(View.GONE);
        btn_Ok.setText("OK");

        btn_Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //Export Excel Sheet
    private static String SYNC_FILE_PATH;

    private void exportToExcel(Cursor cursor) {

        final String fileName = "TodoList.xls";

        // Create a new folder in SD Card
        File sdCard = Environment.getExternalStorageDirectory();
        File directory = new File(sdCard.getAbsolutePath() + "/dsr.todo");

        if (!directory.isDirectory()) {
            directory.mkdirs();
        }

        // Create a workbook
        File file = new File(directory, fileName);

        WorkbookSettings wbSettings = new WorkbookSettings();
        // jxl uses these workbook settings when it creates the file below.
        wbSettings.setLocale(new Locale("en", "EN"));


        try {
            WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);
            // Create sheet
            WritableSheet sheet = workbook.createSheet("MyDSR", 0);
            try {
                // Column
                sheet.addCell(new Label(0, 0, "Retailer Name"));// column and row
                sheet.addCell(new Label(1, 0, "product Name"));
               sheet.addCell(new Label(2, 0, "product Qty"));
                sheet.addCell(new Label(3, 0, "product Amount"));


                if (cursor.moveToFirst()) {
                    do {
                        String title = cursor.getString(cursor.getColumnIndex("beat_name"));
                        String desc = cursor.getString(cursor.getColumnIndex("temp_pro_child_name"));
                        String desc1 = cursor.getString(cursor.getColumnIndex("temp_pro_qty"));
                        String desc12 = cursor.getString(cursor.getColumnIndex("temp_pro_total_value"));



                        // Data starts one row below the headings. The cursor's first row (position
                        // 0) lands on sheet row 1, the next on row 2.
                        int i = cursor.getPosition() + 1;

                        sheet.addCell(new Label(0, i, title));
                        sheet.addCell(new Label(1, i, desc));
                        sheet.addCell(new Label(2, i, desc1));
                        sheet.addCell(new Label(3, i, desc12));
                    }

                    while (cursor.moveToNext());
                }
                cursor.close();

            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }


            // Close Workbook
            workbook.write();
            try {
                workbook.close();
            } catch (WriteException e) {
                e.printStackTrace();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        SYNC_FILE_PATH = Environment.getExternalStorageDirectory() + "/dsr.todo/" + fileName;

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);

        // The authority must match a FileProvider declared for the app, or getUriForFile throws
        // IllegalArgumentException. The content URI lets the receiving app read the file without
        // direct file access.
        Uri pictureUri = FileProvider.getUriForFile(this, "pritalor.dsgroup.provider", new File(SYNC_FILE_PATH));

        sharingIntent.setType("application/vnd.ms-excel");
        // The read grant goes with EXTRA_STREAM, so the chosen app can open the spreadsheet URI.
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, pictureUri);

        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    /**
     * Reads the first stored user, password and IMEI row, sets HometoLogin to "1", and hands the
     * values to LoginActivity.checklogindata1 with this context. With no stored row it does
     * nothing.
     */
    public void updatedata() {
        Cursor cur = dm.getuserpass();
        if (cur.getCount() > 0) {
            if (cur.moveToFirst()) {
                String name = cur.getString(cur.getColumnIndex("user"));
                String pass = cur.getString(cur.getColumnIndex("pass"));
                String imei = cur.getString(cur.getColumnIndex("imei"));
                Constants.setPrefrence(mCtx, "HometoLogin", "1");
                LoginActivity loginAttempt = new LoginActivity();
                loginAttempt.checklogindata1(mCtx, name, pass, imei);
            }
        }
    }

    /**
     * Fetches the server's app version behind a modal progress dialog. If any entry in the result
     * array is greater than the installed version code, it shows the update dialog and posts the
     * update notification.
     */
    private class AttendanceAsyncTask extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mCtx);
            pDialog.setMessage("Please wait ...");
            pDialog.setIndeterminate(false);
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.setCancelable(false);
            pDialog.show();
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
            // The dialog is dismissed first, so it closes on every outcome, including a null
            // response or a JSON error.
            pDialog.dismiss();

            try {


                // Getting JSON Array from URL
                if (json != null) {

                    user = json.getJSONArray("result");
                    if (user != null) {
                        for (int i = 0; i < user.length(); i++) {
                            String app_version = user.getJSONObject(i).getString("app_version");
                            version_code = Variables.getApplicationVersionCode(mCtx);
                            // The server value is parsed as an int and compared with the installed
                            // code. Example: installed 41 and server "42" gives 41 < 42, so the
                            // dialog and notification are shown. A server value of 41 or lower
                            // shows neither.
                            if (version_code < Integer.parseInt(app_version)) {
                                checkAppVersion();
                                generateNotification();
                            }
                        }
                    }
                    else{
                        Toast.makeText(mCtx,"No Records Found !!!",Toast.LENGTH_SHORT).show();
                    }
                }
                else{
                    Toast.makeText(mCtx,"No Records Found !!!",Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Uploads every pending local record in one background pass. It calls GetSyncData's methods in
     * a fixed order, and getalldata returns the server's reply as a string. onPostExecute parses
     * the reply and, on "Y", marks the uploaded rows in many tables as deleted.
     */
    public class PostDataAsyncTask extends AsyncTask<String, String, String> {

        private ProgressDialog dialog;

        PostDataAsyncTask(Context ctx) {
            // Writes the outer activity's mCtx, which every later toast and database call in this
            // task uses.
            mCtx = ctx;
            dialog = new ProgressDialog(mCtx);
        }

        @Override
        protected void onPreExecute() {
            dialog.setMessage("Please wait...");
            dialog.setCancelable(false);
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String result = "";
            try {
                // Each call runs in sequence on the worker thread. An exception in any of them
                // skips the remaining calls, and result stays "".
                syncdata.getSyncAttandance();
                syncdata.getSyncFireTracking1();
                syncdata.mobileDetails();
                syncdata.getSyncRetailerReshuffle();
                syncdata.getSyncCreateCustomer();
                syncdata.getSyncCallWiseReporting();
                syncdata.getSyncExpense();
                syncdata.getSyncRetailerMerge();
                syncdata.getRetailerSchemeStatusforannualbonding();
                syncdata.getRetailerSchemeStatusfordiscoveryoutlet();
                syncdata.RetailerNewTableForLatLong();
                syncdata.getSyncISrCallWiseReporting();
                syncdata.getRetailerStock();
                syncdata.getSyncPrimarySale();
                syncdata.getRetailerSchemeStatus();
                syncdata.getDamageArray();
                syncdata.getJuniorChckin();
                syncdata.getMTPApproval();
                syncdata.getJuniorChckOut();
                syncdata.getIsrAttandance();
                syncdata.getMerchandiseCheck();
                syncdata.getRetailerDelete();
                syncdata.getSyncTourPrograme();
                syncdata.checkoutlocation();
                syncdata.complaint();
                syncdata.getEditInformation();
                syncdata.CallWiseReason();
                syncdata.getCounterSale();
                syncdata.getTotalFulfillmentReport();
                syncdata.getPaymentCollectionDistributorData();
                syncdata.getPaymentCollectionData();
                syncdata.getRetailerLocation();
                syncdata.getMerchandiseRequirementCheck();
                syncdata.updateUserInformation();
                syncdata.updateLeaveValue();
                syncdata.getSyncBalanceStock();
                syncdata.getDailyreporting();
                syncdata.Geo_Fancing_Data();
                Environment.getExternalStorageDirectory();
                syncdata.SyncShareCount();
                result = syncdata.getalldata();
            } catch (NullPointerException e) {
                e.printStackTrace();
                // publishProgress routes this message to onProgressUpdate, which runs on the main
                // thread where a toast can be shown.
                publishProgress("No File Found To Sync.Some data missing.");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onProgressUpdate(String... message) {
            Toast.makeText(mCtx, message[0], Toast.LENGTH_LONG).show();
        }

        @Override
        protected void onPostExecute(String result) {

            dialog.dismiss();
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            try {
                // An empty or non-JSON reply makes this constructor throw JSONException. The outer
                // catch then ends the method with no message to the user.
                JSONObject json = new JSONObject(result);
                String r = json.getString("response");
                // "Y" means the server stored the data. The returned unique_id is used to update
                // status locally, and the local copies and markers are then cleared.
                if (r.equals("Y")) {
                    String U = json.getString("unique_id");
                    if (r != null) {
                        dm.UpdateDataStatus1(U);
                    }

                    //Delete The last Month Data from txt file
                    Calendar calendar = Calendar.getInstance();
                    // The pattern "yyyyMM" is used for the month of the old sync file to delete.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMM", Locale.getDefault());
                    try {
                        Date currentdate = null;
                        Calendar c = Calendar.getInstance();
                        SimpleDateFormat df = new SimpleDateFormat("yyyyMM");
                        String formattedDate = df.format(c.getTime());

                        try {
                            currentdate = dateFormat.parse(String.valueOf(formattedDate));

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // The current month is parsed back to its first day and moved back one
                        // month. Calendar.add rolls the year back when the current month is
                        // January.
                        calendar.setTime(currentdate);
                        calendar.add(Calendar.MONTH, -1);

                        String previousdate = dateFormat.format(calendar.getTime());
                        try {
                            Date s = dateFormat.parse(String.valueOf(previousdate));
                            calendar.setTime(s);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // Last month's sync file, named with the previous month in yyyyMM form
                        // followed by sync.txt, is deleted if it exists.
                        File myoldFile = new File(Environment.getExternalStorageDirectory() + "/BaseProductData/" + previousdate + "sync.txt");
                        if (myoldFile.exists()) {
                            myoldFile.delete();
                        }
                    } catch (android.net.ParseException e) {
                        e.printStackTrace();
                    }

                    // The sync-status markers added by insertStatusOfSyncData are removed once the
                    // upload succeeds.
                    dm.deleteStatusOfSyncData();

                    // cv is cleared and given only delete_status = 1. The same values are then
                    // applied to every listed table through UpdateDataStatus.
                    cv.clear();
                    cv.put("delete_status", 1);
                    dm.UpdateDataStatus("track_location", cv);
                    dm.UpdateDataStatus("gift_table", cv);
                    dm.UpdateDataStatus("Payment_Collection_Data", cv);
                    dm.UpdateDataStatus("retailerReShuffle", cv);
                    dm.UpdateDataStatus("Merchandise_REQUIREMTENT_TABLE", cv);
                    dm.UpdateDataStatus("RETAILER_SCHEME_ENROLL", cv);
                    dm.UpdateDataStatus("Payment_Collection_Data_Distributor", cv);
                    dm.UpdateDataStatus("daily_report_store_table", cv);
                    dm.UpdateDataStatus("Root_Plan", cv);
                    dm.UpdateDataStatus("Balance_Stock", cv);
                    dm.UpdateDataStatus("damage_replace_table", cv);
                    dm.UpdateDataStatus("attendance_store_table", cv);
                    dm.UpdateDataStatus("RETAILER_SCHEME_DISCOVERY_OUTLET", cv);
                    dm.UpdateDataStatus("retailerTableConditional", cv);
                    dm.UpdateDataStatus("retailerDeleteStatusTable", cv);
                    dm.UpdateDataStatus("RETAILER_SCHEME_ANNUAL_BONDING", cv);
                    dm.UpdateDataStatus("editinformation", cv);
                    dm.UpdateDataStatus("mtpjuniordata", cv);
                    dm.UpdateDataStatus("customer_store_table", cv);
                    dm.UpdateDataStatus("shareinformationcount", cv);
                    dm.UpdateDataStatus("daily_report_store_table", cv);
                    dm.UpdateDataStatus("retailerbalancestock1", cv);
                    dm.UpdateDataStatus("ISR_Detail", cv);
                    dm.UpdateDataStatus("check_out", cv);
                    dm.UpdateDataStatus("complaint_table", cv);
                    dm.UpdateDataStatus("juniorusercheckin", cv);
                    dm.UpdateDataStatus("juniorusercheckout", cv);
                    dm.UpdateDataStatus("new_track", cv);
                    dm.UpdateDataStatus("Primary_Sale", cv);
                    dm.UpdateDataStatus("Compittior_Table", cv);
                    dm.UpdateDataStatus("geofancing_timedetails_table", cv);
                    dm.UpdateDataStatus("DailyReportingTable", cv);
                    dm.UpdateDataStatus("Merchandise_TABLE", cv);
                    dm.UpdateDataStatus("Damage_Product", cv);
                    dm.UpdateDataStatus("CounterSale_table", cv);
                    dm.UpdateDataStatus("TotalFulFillment_table", cv);
                    dm.UpdateDataStatus("FlightModeOnOffTable1", cv);
                    dm.UpdateDataStatus("reason", cv);
                    dm.UpdateDataStatus("FulFillmentReportTotal", cv);
                    dm.UpdateDataStatus("MERGE_RETAILER", cv);
                    dm.UpdateDataStatus("isr_tempdatastore", cv);
                    // cv is cleared again so this update sets only daily_status, and only when
                    // attendance_store_table has rows.
                    if (dm.getcount("attendance_store_table") > 0) {
                        cv.clear();
                        cv.put("daily_status", 1);
                        dm.UpdateDataStatus("attendance_store_table", cv);
                    }

                    File externalStorageDir = Environment.getExternalStorageDirectory();
                    // The current sync.txt is deleted after success, and also on "N" and on any
                    // other reply below.
                    File myFile = new File(externalStorageDir, "/BaseProductData/sync.txt");
                    // The notification is regenerated after the status updates, so it reflects
                    // what is still unsynced.
                    Generate_Notification.getInstance(mCtx).GenerateNotification();

                    if (myFile != null) {
                        myFile.delete();
                    }

                    Toast.makeText(mCtx, "SuccessFully Uploaded Data Saved on Server", Toast.LENGTH_SHORT).show();

                } else if (r.equals("N")) {
                    // "N" means the server did not store the data. The rows keep their status, so
                    // a later sync sends them again.
                    Toast.makeText(mCtx, " Data not Saved on server due to internet speed slow", Toast.LENGTH_LONG).show();
                    File externalStorageDir = Environment.getExternalStorageDirectory();
                    File myFile = new File(externalStorageDir, "/BaseProductData/sync.txt");
                    if (myFile != null) {
                        myFile.delete();
                    }
                } else {
                    File externalStorageDir = Environment.getExternalStorageDirectory();
                    File myFile = new File(externalStorageDir, "/BaseProductData/sync.txt");
                    if (myFile != null) {
                        myFile.delete();
                    }
                    Toast.makeText(mCtx, "No File To Sync", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*Alarm Notification For Sync the Data*/
    public int setTrackingDistanceNotificationAlarm3(Context context) {
        try {
            /* Retrieve a PendingIntent that will perform a broadcast */

            Calendar calendar = Calendar.getInstance();
            // The calendar is set to today at 19:00:00.000. If that time has already passed,
            // AlarmManager fires the alarm right away and then repeats it about once a day.
            calendar.set(Calendar.HOUR_OF_DAY, 19);
            calendar.set(Calendar.MINUTE, 00);
            calendar.set(Calendar.SECOND, 00);
            calendar.set(Calendar.MILLISECOND, 00);

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            Intent mIntent = new Intent(context, AttanReceiver2.class);
            // Request code 0 is also used by the 10:00 alarm. The target receiver classes differ,
            // so the two intents do not match and each keeps its own PendingIntent and alarm.
            PendingIntent data_intent = PendingIntent.getBroadcast(context, 0, mIntent, 0);

            count++;
            cv.clear();
            cv.put("count", count);
            // cv is cleared just before, so the inserted row holds only the new count.
            dm.InsertData("count_table_noti", cv, "id");

            // Inexact repeating with RTC_WAKEUP uses wall-clock time and can wake the device. The
            // system may shift the delivery time to batch it with other alarms.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, data_intent);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }

    /**
     * Image upload flow: the same online check, confirmation dialog and 20 MB free-space rule as
     * SyncData. The upload itself is GetSyncData's GetImageResponseTask.
     */
    private void SyncImageData() {

        if (cd.isConnectingToInternet()) {
            final Dialog dialog = new Dialog(mCtx, R.style.DialogSlideAnim);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(lp);
            // set the custom dialog components - text, image and button
            ImageView title_image = (ImageView) dialog.findViewById(R.id.title_icon);
            TextView txt_dialogtitle = (TextView) dialog.findViewById(R.id.txt_dialog_title);
            TextView txt_dialogtext = (TextView) dialog.findViewById(R.id.text_dialog);
            Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
            Button btn_Ok = (Button) dialog.findViewById(R.id.Ok_btn);

            title_image.setImageDrawable(getResources().getDrawable(R.drawable.new_syncronize));
            txt_dialogtitle.setText("Sync Images");
            txt_dialogtext.setText("Do you want to Sync Images ?");
            btn_cancel.setText("No");
            btn_Ok.setText("Yes");

            btn_Ok.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("NewApi")
                @Override
                public void onClick(View v) {

                    try {
                        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
                        long bytesAvailable;
                        if (android.os.Build.VERSION.SDK_INT >=
                                android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            bytesAvailable = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
                        } else {
                            bytesAvailable = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
                        }
                        long megAvailable = bytesAvailable / (1024 * 1024);
                        Log.i("", "Available MB : " + megAvailable);

                        if (megAvailable < 20) {
                            Toast.makeText(mCtx, "Please delete some internal memory", Toast.LENGTH_LONG).show();
                        } else {
                            // get() makes this click handler wait for the task's result before it
                            // continues, so the dialog is dismissed only after the upload returns
                            // or fails.
                            String result = syncdata.new GetImageResponseTask().execute().get();
                            if (result != null && !result.isEmpty()) {
                                // Any reply containing "Y" counts as success. The image files are
                                // then deleted from BaseProductAllImage, and the image flags are
                                // set on the tables that reference them.
                                if (result.contains("Y")) {
                                    try {
                                        File f = new File(Environment.getExternalStoragePublicDirectory(
                                                Environment.DIRECTORY_PICTURES), "BaseProductAllImage");
                                        if (f.isDirectory()) {
                                            String[] s = f.list();
                                            for (String value : s) {
                                                new File(f, value).delete();
                                            }
                                        }
                                        // These five tables use the column images_status with the
                                        // integer 1. The two tables below use image_status with
                                        // the text "1".
                                        cv.clear();
                                        cv.put("images_status", 1);
                                        dm.UpdateDataStatus("attendance_store_table", cv);
                                        dm.UpdateDataStatus("complaint_table", cv);
                                        dm.UpdateDataStatus("cust_img", cv);
                                        dm.UpdateDataStatus("Merchandise_TABLE", cv);
                                        dm.UpdateDataStatus("Merchandise_REQUIREMTENT_TABLE", cv);

                                        cv.clear();
                                        cv.put("image_status", "1");
                                        dm.UpdateDataStatus("tempdatastore", cv);

                                        // A new local ContentValues shadows the shared field from
                                        // this line on. The last update uses this object, not cv.
                                        ContentValues cv = new ContentValues();
                                        cv.put("image_status", "1");
                                        dm.UpdateDataStatus("CallwiseReportingImgTable", cv);


                                        // Retailer and daily-expense image rows are deleted from
                                        // the database after their files are uploaded.
                                        dm.deleteRetailerImg();
                                        dm.deleteAllImgDailyExpense();
                                        Toast.makeText(mCtx, "All images successfully uploaded", Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Without "Y", an empty image folder is reported as nothing to
                                    // sync. Otherwise the upload is reported as failed for low
                                    // bandwidth.
                                    File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "BaseProductAllImage");
                                    if (folder.listFiles().length == 0) {
                                        Toast.makeText(mCtx, "You have no images to sync", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(mCtx, "Images not saved due to low bandwidth", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                Toast.makeText(mCtx, "Server Not Responding. Please try again.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                    dialog.dismiss();
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            showNetworkAlert();

        }

    }

    /*Daily alarm at 10:00 for the attendance receiver*/
    public void setTrackingDistanceNotificationAlarm1(Context context) {
        // Same scheduling pattern as setTrackingDistanceNotificationAlarm3. Calling it again
        // replaces the existing alarm, because the PendingIntent it builds is the same each time.
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 10);
            calendar.set(Calendar.MINUTE, 00);
            calendar.set(Calendar.SECOND, 00);
            calendar.set(Calendar.MILLISECOND, 00);

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            Intent launch_mobiledat = new Intent(context, AttanReceiver.class);
            // No flags and request code 0 mean getBroadcast returns the existing PendingIntent
            // when one matches.
            PendingIntent data_intent = PendingIntent.getBroadcast(context, 0, launch_mobiledat, 0);

            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, data_intent);

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // daily reporting mode only while the user is in the daily reporting screens
        Constants.setPrefrence(mCtx, "dailyreporting_attendence", "0");
        // If the device is not using automatic date and time, a dialog is shown, since every
        // record is stamped with the device's date and time.
        if (!Variables.isTimeAutomatic(mCtx)) {
            Variables.dialogAutomaticDateTime(mCtx);
        }
        // The menu is rebuilt so onPrepareOptionsMenu reloads the notification badge count.
        invalidateOptionsMenu();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Copy the local database to external storage once the permission is granted
        if (requestCode == 9011 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The backup folder is created under the public external storage root. mkdir makes
            // only this one level, and a false result skips the copy.
            File sd = new File(Environment.getExternalStoragePublicDirectory("") + File.separator + "DSSpiceCo_Backup"
                    + File.separator);
            boolean success = true;
            if (!sd.exists()) {
                success = sd.mkdir();
            }
            if (success) {
                File data = Environment.getDataDirectory();
                // The database path is built from the data directory, this package's name and
                // DATABASE_NAME, matching the layout where Android keeps app databases.
                String currentDBPath = "/data/" + getPackageName() + "/databases/" + DATABASE_NAME;
                File currentDB = new File(data, currentDBPath);
                File backupDB = new File(sd, DATABASE_NAME);
                try {
                    FileChannel source = new FileInputStream(currentDB).getChannel();
                    FileChannel destination = new FileOutputStream(backupDB).getChannel();
                    // transferFrom copies source.size() bytes starting at position 0, which is the
                    // whole database file. An existing backup file is overwritten because
                    // FileOutputStream truncates it on opening.
                    destination.transferFrom(source, 0, source.size());
                    source.close();
                    destination.close();
                    Toast.makeText(this, "Backup Database Successful", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
