/*
 * Records one attendance or daily-reporting entry for the device in the local database, then
 * returns to IntroductionActivity. onCreate fills the status and leave spinners and the three
 * leave-balance labels from DataBaseManipulate. It reads the location and cell identifiers once
 * and, when GPS is off, asks to switch it on through a Google API client whose callbacks this
 * activity receives. The shared preference "dailyreporting_attendence" picks the mode at each
 * step: titles, which spinner column is shown, and which columns of attendance_store_table the
 * submit button fills. An optional camera photo is stored on external storage and its path goes
 * into the row, while syncdata and PostDataAsyncTask upload pending rows of many tables and act on
 * the server's reply.
 */
package pritalor.dsgroup.attendance;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.gsm.SmsManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import pritalor.dsgroup.GPSFile.GPSTracker;
import pritalor.dsgroup.IntroductionActivity;
import pritalor.dsgroup.MTP.Mtp;
import pritalor.dsgroup.Notification.Generate_Notification;
import pritalor.dsgroup.Notification.Generate_Notification1;
import pritalor.dsgroup.R;
import pritalor.dsgroup.allSyncMethod.GetSyncData;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.MarshMallowPermission;
import pritalor.dsgroup.common.Util;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.common.Variables;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.model.CheckStatusVo;

import org.json.JSONObject;

/**
 * Also serves as connection callback and failure listener for the GoogleApiClient built in
 * enableGPS; the lint suppression covers the SimpleDateFormat instances created without a locale.
 */
@SuppressLint("SimpleDateFormat")
public class Attendance extends AppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * Request code passed to startResolutionForResult when location settings need the user's
     * consent; onActivityResult acts only on code 100, so a result with this code changes nothing
     * here.
     */
    static final int REQUEST_LOCATION = 101;
    private DataBaseManipulate dm;
    private Util u;
    private Button atten_submit, juniorcheckin;
    private Spinner work_status;
    private EditText remark;
    /**
     * Spinner row id of the chosen work status, as text; written only by the work_status listener
     * and empty until the first selection.
     */
    private String status_str = "";
    private TextView CL_value_textView, PL_value_text, SFL_value_textView;
    private ImageView img_attendence;
    private Context context;
    private Cursor curser;
    private int statusid;
    /**
     * attenordailyrprt is the label used in the success toast, set by initData from the mode;
     * leaveName names the balance that blocked a submit; canTakeLeave is "YES" or "NO" and gates
     * the submit button, starting at "YES" so a submit before any leave selection goes through.
     */
    private String attenordailyrprt, leaveName, canTakeLeave = "YES";
    private Toolbar toolbar;
    private Uri fileUri;
    private GPSTracker gps;
    /**
     * Cell identifiers from Constants.getMcc_Mnc_Lac_CellId, stored with each row; the text
     * "false" is what comes back when no SIM is found.
     */
    private String check_mcc_mnc_lac_cellId = "";
    private String location = "";
    /**
     * Coordinates read once in onCreate; both stay 0 when neither the GPS nor the network provider
     * is enabled, and they are not refreshed before submit.
     */
    private double check_in_long, check_in_lat;
    private String timeStamp = "";
    private File mediaFile = null;
    File dir;
    /**
     * Photo file created by Camera_On; it is assigned as soon as the file is created, before the
     * camera returns, and its path is what submit stores in the image column.
     */
    File image1;
    GetSyncData syncData;
    LinearLayout mLeaveManagementLinearLayout;
    Spinner typeofLeaveSpinner;
    ArrayList<String> mtypeofleaveArrayList;
    /**
     * Row id of the chosen leave type as text, stored in leave_id of every inserted row and passed
     * to updateLeaveValueStatus when the work status is Leave.
     */
    private String leaveID = "";
    LocationManager locationManager;
    private int working_With_ID;
    private String working_With_str = "";
    /**
     * Created by enableGPS only when the GPS provider is off at start, so it stays null otherwise.
     */
    private GoogleApiClient mGoogleApiClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // initData must run first: it sets context, binds every view and creates dm, u and gps,
        // all of which the calls below use.
        initData();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only when the GPS provider is off does the settings check run, through the client built
        // in enableGPS.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            enableGPS();
        }
        // Installs an empty VM policy, replacing any VM checks set earlier, so StrictMode detects
        // no VM violations such as file URI exposure.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // The spinners get their adapters and the leave balance labels are filled before the
        // listeners below are attached, so the labels already hold database values when the leave
        // listener first runs.
        getAttendanceStatus();
        getWorkingWithStatus();
        getLat_Long_Mcc_Mnc_Lac_Cellid();
        getLeaveWithStatus();
        work_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // With a SimpleCursorAdapter the item id is the row's _id, so status_str is that
                // id as text, not the spinner position.
                statusid = (int) work_status.getSelectedItemId();
                status_str = statusid + "";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        typeofLeaveSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Leave ids 1, 2 and 3 map to the PL, CL and SFL balance labels, and a label
                // reading exactly "0" blocks the submit. For example choosing id "2" while the CL
                // label shows "0" sets canTakeLeave to NO and leaveName to CL, so submit shows "No
                // CL available !!!". Any other id, or a label such as "0.0" or empty text, resets
                // canTakeLeave to YES.
                leaveID = String.valueOf(typeofLeaveSpinner.getSelectedItemId());
                if (leaveID.equals("1") && PL_value_text.getText().toString().equals("0")) {
                    canTakeLeave = "NO";
                    leaveName = "PL";
                } else if (leaveID.equals("2") && CL_value_textView.getText().toString().equals("0")) {
                    canTakeLeave = "NO";
                    leaveName = "CL";
                } else if (leaveID.equals("3") && SFL_value_textView.getText().toString().equals("0")) {
                    canTakeLeave = "NO";
                    leaveName = "SFL";
                } else {
                    canTakeLeave = "YES";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        atten_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A row is stored only when the selected leave type has balance; otherwise only a
                // toast naming the blocked leave appears.
                if (canTakeLeave.equals("YES")) {
                    try {
                        // A failure to resolve an address is only printed, leaving location at its
                        // last value, which starts empty.
                        location = Constants.showLocationString(check_in_lat, check_in_long, context);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String image = "";
                    String remark_str = remark.getText().toString();
                    String im = u.imei();
                    // order_id is the current local time as 14 digits (year, month, day, hour,
                    // minute, second), so two submits within the same second share it.
                    SimpleDateFormat sdfDate = new SimpleDateFormat("yyyyMMddHHmmss");
                    String order_id = sdfDate.format(new Date());
                    try {
                        long attn = -1;

                        // image stays empty unless Camera_On created a photo file, and that empty
                        // or non-empty value selects between the two attendance branches below.
                        if (image1 != null) {
                            image = image1.toString();
                        }
                        final String date_str = Validation.getDate();
                        final String time_str = Validation.getTime();
                        final String attn_id = Validation.getDate_deleteRecord();

                        // Daily-reporting mode: the remark and working-with text go into the
                        // daily_* columns, the attendance columns stay empty, no photo path is
                        // stored and daily_status starts at "0".
                        if (Constants.getPrefrence(context, "dailyreporting_attendence").equals("1")) {
                            ContentValues cv = new ContentValues();
                            cv.put("attn_id", attn_id);
                            cv.put("work_status", "");
                            cv.put("remark", "");
                            cv.put("attn_time", time_str);
                            cv.put("attn_date", date_str);
                            cv.put("imei", im);
                            cv.put("lat", check_in_lat);
                            cv.put("lng", check_in_long);
                            cv.put("check_mcc_mnc_lac_cellId", check_mcc_mnc_lac_cellId);
                            cv.put("image", "");
                            cv.put("orderid", order_id);
                            cv.put("location", location);
                            cv.put("working_with", "");
                            cv.put("daily_newsearching", "");
                            cv.put("daily_workingwith", working_With_str);
                            cv.put("daily_remark", remark_str);
                            cv.put("delete_status", "");
                            cv.put("daily_status", "0");
                            cv.put("images_status", "");
                            cv.put("leave_id", leaveID);
                            attn = dm.InsertData("attendance_store_table", cv, "id");

                        } else if (image.equals("") && image.isEmpty()) {
                            ContentValues cv = new ContentValues();
                            cv.put("attn_id", attn_id);
                            cv.put("work_status", status_str);
                            cv.put("remark", remark_str);
                            cv.put("attn_time", time_str);
                            cv.put("attn_date", date_str);
                            cv.put("imei", im);
                            cv.put("lat", check_in_lat);
                            cv.put("lng", check_in_long);
                            cv.put("check_mcc_mnc_lac_cellId", check_mcc_mnc_lac_cellId);
                            cv.put("image", image);
                            cv.put("orderid", order_id);
                            cv.put("location", location);
                            cv.put("working_with", working_With_str);
                            cv.put("daily_newsearching", "");
                            cv.put("daily_workingwith", "");
                            cv.put("daily_remark", "");
                            cv.put("delete_status", "0");
                            cv.put("daily_status", "");
                            cv.put("images_status", "");
                            cv.put("leave_id", leaveID);
                            attn = dm.InsertData("attendance_store_table", cv, "id");
                        } else {
                            ContentValues cv1 = new ContentValues();
                            cv1.put("attn_id", attn_id);
                            cv1.put("work_status", status_str);
                            cv1.put("remark", remark_str);
                            cv1.put("attn_time", time_str);
                            cv1.put("attn_date", date_str);
                            cv1.put("imei", im);
                            cv1.put("lat", check_in_lat);
                            cv1.put("lng", check_in_long);
                            cv1.put("check_mcc_mnc_lac_cellId", check_mcc_mnc_lac_cellId);
                            cv1.put("image", image);
                            cv1.put("orderid", order_id);
                            cv1.put("location", location);
                            cv1.put("working_with", working_With_str);
                            cv1.put("daily_newsearching", "");
                            cv1.put("daily_workingwith", "");
                            cv1.put("daily_remark", "");
                            cv1.put("delete_status", "0");
                            cv1.put("daily_status", "");
                            cv1.put("images_status", "0");
                            cv1.put("leave_id", leaveID);
                            attn = dm.InsertData("attendance_store_table", cv1, "id");
                        }

                        // A result above zero from InsertData is taken as a stored row; anything
                        // else shows the failure toast and keeps the screen open.
                        if (attn > 0) {
                            // insertStatusOfSyncData runs once per stored row, before any leave
                            // update; a "Y" reply in PostDataAsyncTask later calls
                            // deleteStatusOfSyncData.
                            dm.insertStatusOfSyncData();
                            // With a cursor adapter the selected item is the adapter's cursor
                            // moved to the chosen row. In daily-reporting mode that cursor has no
                            // WorkingStatusName column, so getColumnIndex returns -1 and the leave
                            // balance is left alone.
                            Cursor chosen = (Cursor) work_status.getSelectedItem();
                            if (chosen.getColumnIndex("WorkingStatusName") >= 0 && chosen.getString(chosen.getColumnIndex("WorkingStatusName")).equals("Leave")) {
                                dm.updateLeaveValueStatus(leaveID);
                            }
                            // Adds a row to Appdelivery with a fixed value on each successful
                            // submit.
                            ContentValues cv = new ContentValues();
                            cv.put("AppdeliveryDate", "2016-Sept-10");
                            dm.InsertData("Appdelivery", cv, "AppdeliveryId");
                            Toast.makeText(context, attenordailyrprt + " Submitted.", Toast.LENGTH_SHORT).show();
                            remark.setText("");
                            // Parses today's date as yyyy-MM-dd, passes it with 1 to
                            // Mtp.DateUtil.addDays and saves the result, formatted the same way,
                            // through update_checkstatus. If parsing fails myDate stays null and
                            // is still passed on.
                            String date = Validation.getDate();
                            SimpleDateFormat from = new SimpleDateFormat("yyyy-MM-dd");
                            Date myDate = null;
                            try {
                                myDate = from.parse(date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            myDate = Mtp.DateUtil.addDays(myDate, 1);
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            String nextdate = sdf.format(myDate) + "";
                            CheckStatusVo checkstatusvo = new CheckStatusVo(nextdate);
                            dm.update_checkstatus(checkstatusvo);

                            // Resets the "override" flag to "0" in the getprefrance preferences;
                            // commit writes synchronously before the activity moves on.
                            SharedPreferences.Editor editor = getSharedPreferences("getprefrance",
                                    Context.MODE_PRIVATE).edit();
                            editor.putString("override", "0");
                            editor.commit();

                            // FLAG_ACTIVITY_CLEAR_TOP brings back an existing IntroductionActivity
                            // and removes activities above it; finish then drops this screen.
                            Intent start = new Intent(context, IntroductionActivity.class);
                            start.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(start);
                            overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);

                            finish();
                        } else {
                            Toast.makeText(context, "Attendance Not Submitted.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {

                        // Any exception in storing or the follow-up steps is only printed and no
                        // toast is shown; steps that already ran, such as the insert, stay done.
                        e.printStackTrace();
                    }
                } else {
                    // leaveName was set by the leave listener when it set canTakeLeave to NO.
                    Toast.makeText(context, "No " + leaveName + " available !!!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    private void enableGPS() {

        // Builds the client only once; enableAutoManage ties its connection to this activity's
        // lifecycle and reports failures to onConnectionFailed, and connect starts it so
        // onConnected runs the settings check.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .enableAutoManage(this, this)
                    .addConnectionCallbacks(this)
                    .useDefaultAccount()
                    .addOnConnectionFailedListener(this)
                    .build();
            mGoogleApiClient.connect();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.custom_menu, menu);
        // Hides the filter action of the shared menu on this screen.
        menu.findItem(R.id.action_filter).setVisible(false);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_add_photo:
                // Each tap asks for at most one missing permission, camera first and then storage;
                // the camera opens only on a tap after both are granted.
                MarshMallowPermission marshMallowPermission = new MarshMallowPermission(this);
                if (!marshMallowPermission.checkPermissionForCamera()) {
                    marshMallowPermission.requestPermissionForCamera();
                } else {
                    if (!marshMallowPermission.checkPermissionForExternalStorage()) {
                        marshMallowPermission.requestPermissionForExternalStorage();
                    } else {
                        Camera_On();
                    }
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the automatic date and time dialog whenever isTimeAutomatic reports false, on
        // every return to this screen.
        if (Variables.isTimeAutomatic(context)) {
        } else {
            Variables.dialogAutomaticDateTime(context);
        }
    }

    /**
     * Sends one fixed text message through the default SmsManager and reports success or failure
     * with a toast.
     */
    protected void sendSMS() {
        String toPhoneNumber = "5550100000";
        String smsMessage = "hi";
        try {
            SmsManager smsManager = SmsManager.getDefault();
            smsManager.sendTextMessage(toPhoneNumber, null, smsMessage, null, null);
            Toast.makeText(getApplicationContext(), "SMS sent.",
                    Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(),
                    "Sending SMS failed.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    private void initData() {
        // context must be set before the preference lookup below, which reads through it.
        context = this;
        // Mode "1" relabels the screen and the status spinner for daily reporting; any other value
        // keeps the attendance labels.
        if (Constants.getPrefrence(context, "dailyreporting_attendence").equals("1")) {
            attenordailyrprt = "Dailyreporting";
            toolbar.setTitle("Daily Reporting");
            setSupportActionBar(toolbar);
            ((TextView) findViewById(R.id.working_status)).setText("New Searching");
            ((Spinner) findViewById(R.id.attn_workstatus_spin)).setPrompt("New Searching");

        } else {
            attenordailyrprt = "Attendence";
            toolbar.setTitle("Attendance");
            setSupportActionBar(toolbar);
        }
        atten_submit = (Button) findViewById(R.id.attandance_submit_btn);
        work_status = (Spinner) findViewById(R.id.attn_workstatus_spin);
        mLeaveManagementLinearLayout = (LinearLayout) findViewById(R.id.attandamce_management_ll);
        typeofLeaveSpinner = (Spinner) findViewById(R.id.type_of_leave_spin);
        remark = (EditText) findViewById(R.id.atten_remark_edit);
        CL_value_textView = (TextView) findViewById(R.id.CL_value_textView);
        PL_value_text = (TextView) findViewById(R.id.PL_value_text);
        SFL_value_textView = (TextView) findViewById(R.id.SFL_value_textView);
        img_attendence = (ImageView) findViewById(R.id.image_attendence);
        u = new Util(context);
        dm = new DataBaseManipulate(context);
        gps = new GPSTracker(context);
        mtypeofleaveArrayList = new ArrayList<String>();
    }

    @SuppressLint("NewApi")
    private void getAttendanceStatus() {

        // Daily-reporting mode sets an adapter even over an empty cursor; attendance mode sets one
        // only when statuses exist, leaving the spinner without an adapter otherwise.
        if (Constants.getPrefrence(context, "dailyreporting_attendence").equals("1")) {
            curser = dm.getAlldailyreproting();
            SimpleCursorAdapter ca = new SimpleCursorAdapter(Attendance.this, R.layout.deptspinnerrow, curser, new String[]{"new_searching", "_id"}, new int[]{R.id.txtDeptName}, 0);
            work_status.setAdapter(ca);

        } else {

            curser = dm.getAllAttnStatus();
            if ((curser != null) && (curser.getCount() > 0)) {

                SimpleCursorAdapter ca = new SimpleCursorAdapter(Attendance.this, R.layout.deptspinnerrow, curser, new String[]{"WorkingStatusName", "_id"}, new int[]{R.id.txtDeptName}, 0);
                work_status.setAdapter(ca);
            }
        }
        // The leave spinner gets an adapter only when leave types exist; a null cursor throws at
        // getCount and is caught by the inner handler, so the screen still opens.
        Cursor cur = dm.getAllLeaveStatus();
        try {
            try {
                if (cur.getCount() > 0) {
                    SimpleCursorAdapter ca = new SimpleCursorAdapter(Attendance.this, R.layout.deptspinnerrow, cur, new String[]{"leave_name", "_id"}, new int[]{R.id.txtDeptName}, 0);
                    typeofLeaveSpinner.setAdapter(ca);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
        }
    }

    private void getLeaveWithStatus() {
        // Fills the PL, CL and SFL labels from leave_id 1, 2 and 3; other ids are ignored, and
        // labels for ids without a row keep their layout text. The cursor is closed only when it
        // has rows.
        Cursor cursor = dm.getAllLeaveStatus11234();
        if (cursor.getCount() > 0) {

            if (cursor.moveToFirst()) {
                do {
                    String id = cursor.getString(cursor.getColumnIndex("leave_id"));
                    String leave_count = cursor.getString(cursor.getColumnIndex("leave_value"));
                    switch (id) {
                        case "1":
                            PL_value_text.setText(leave_count);
                            break;
                        case "2":
                            CL_value_textView.setText(leave_count);
                            break;
                        case "3":
                            SFL_value_textView.setText(leave_count);
                            break;
                        default:
                            break;
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
    }

    @SuppressLint("NewApi")
    private void getWorkingWithStatus() {
    }

    private void getLat_Long_Mcc_Mnc_Lac_Cellid() {
        check_mcc_mnc_lac_cellId = Constants.getMcc_Mnc_Lac_CellId(context);

        if (check_mcc_mnc_lac_cellId.equalsIgnoreCase("false")) {
            System.out.println("no sim card");
        }
        try {
            // Whether or not the tracker reports that it can get a location, coordinates are read
            // from it unless both GPS and network providers are off, in which case they become 0
            // and 0.
            if (!gps.canGetLocation) {
                if (!gps.isGPSEnabled && !gps.isNetworkEnabled) {
                    check_in_lat = 0;
                    check_in_long = 0;
                } else {
                    check_in_lat = gps.getLatitude();
                    check_in_long = gps.getLongitude();
                }

            } else {
                check_in_lat = gps.getLatitude();
                check_in_long = gps.getLongitude();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void Camera_On() {
        // Photos go into BaseProductAllImage under the external storage root, created on first
        // use.
        String path = "BaseProductAllImage";
        try {

            // Storage permission is checked again here because the file is written to external
            // storage; without it the camera does not start.
            if (!new MarshMallowPermission(Attendance.this).checkPermissionForExternalStorage()) {
                new MarshMallowPermission(Attendance.this).requestPermissionForExternalStorage();
            } else {
                // On devices without a camera nothing happens and image1 keeps its previous value.
                boolean hasCamera = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
                if (hasCamera) {
                    dir = new File(Environment.getExternalStorageDirectory(), path);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // The temp file is named with Validation.getDate() as prefix plus a random
                    // part and .jpg; createTempFile needs a prefix of at least three characters.
                    image1 = File.createTempFile(Validation.getDate(), ".jpg", dir);
                    Intent image_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    // The camera app gets a content URI from FileProvider, which must be declared
                    // with this exact authority, and writes the full-size image into image1;
                    // request code 100 is matched in onActivityResult.
                    Uri imageProviderUri = FileProvider.getUriForFile(context, "pritalor.dsgroup.provider", image1);
                    image_intent.putExtra(MediaStore.EXTRA_OUTPUT, imageProviderUri);
                    startActivityForResult(image_intent, 100);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a successful capture with code 100 is shown; the bitmap from Constants.setPic is
        // displayed when non-null, and any error is only printed.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            try {
                Bitmap b = Constants.setPic(image1.getAbsolutePath());
                if (b != null) {
                    img_attendence.setVisibility(View.VISIBLE);
                    img_attendence.setImageBitmap(b);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void syncdata() {

        syncData = new GetSyncData(Attendance.this);
        // Free space is block size times available blocks; the long getters exist from API 18, and
        // older devices cast the int getters to long so the product does not overflow int.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long bytesAvailable;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            //noinspection deprecation
            bytesAvailable = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
        } else {
            //noinspection deprecation
            bytesAvailable = ((long) stat.getBlockSize() * (long) stat.getAvailableBlocks());
        }
        // Whole megabytes by integer division: for example 4096-byte blocks with 5000 free give
        // 20,480,000 bytes, which is 19 MB, below the 20 MB threshold, so sync is skipped with a
        // toast.
        long megAvailable = bytesAvailable / (1024 * 1024);
        Log.i("", "Available MB : " + megAvailable);
        if (megAvailable < 20) {
            Toast.makeText(context, "Please delete some internal memory", Toast.LENGTH_SHORT).show();
        } else {
            try {
                // Uploads only when checkforsyncupdate returns rows; otherwise it just raises both
                // notifications. execute().get() blocks the calling thread until doInBackground
                // returns, and onPostExecute runs afterwards on the main thread.
                Cursor cur = dm.checkforsyncupdate();
                if (cur.getCount() > 0) {
                    new PostDataAsyncTask(context).execute().get();
                } else {
                    Generate_Notification.getInstance(context).GenerateNotification();
                    Generate_Notification1.getInstance(context).GenerateNotification1();
                }
                cur.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Syncs the pending local data in the background.
     */
    public class PostDataAsyncTask extends AsyncTask<String, String, String> {

        private ProgressDialog dialog;

        PostDataAsyncTask(Context ctx) {
            // As an inner class this writes the given context into the activity's context field,
            // which onPostExecute later passes to the notification helpers.
            context = ctx;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs the eighteen upload steps in a fixed order on a background thread, then returns
            // getalldata's text; syncData must already be created by syncdata, and an exception at
            // any step skips the rest and returns an empty string.
            String result = "";
            try {

                syncData.getSyncAttandance();
                syncData.getSyncFireTracking();
                syncData.getSyncCreateCustomer();
                syncData.getSyncCallWiseReporting();
                syncData.getSyncExpense();
                syncData.getSyncPrimarySale();
                syncData.getDamageArray();
                syncData.getJuniorChckin();
                syncData.getJuniorChckOut();
                syncData.getIsrAttandance();
                syncData.getMerchandiseCheck();
                syncData.getRetailerStock();
                syncData.getEditInformation();
                syncData.getSyncTourPrograme();
                syncData.checkoutlocation();
                syncData.complaint();
                syncData.CallWiseReason();
                syncData.getCounterSale();
                Environment.getExternalStorageDirectory();
                result = syncData.getalldata();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {

            // Expects a JSON object with "response" and "unique_id"; a missing key throws, and the
            // reply is ignored after printing.
            if (result != null && !result.isEmpty()) {

                try {
                    JSONObject json = new JSONObject(result);
                    String response = json.getString("response");
                    String uniqueID = json.getString("unique_id");
                    if (response != null && !response.isEmpty()) {
                        // Any non-empty response first passes unique_id to UpdateDataStatus1; then
                        // "Y" does the full clean-up, while "N" and any other value only delete
                        // BaseProductData/sync.txt.
                        dm.UpdateDataStatus1(uniqueID);
                        switch (response) {
                            case "N":
                                File externalStorageDir = Environment.getExternalStorageDirectory();
                                File myFile = new File(externalStorageDir, "/BaseProductData/sync.txt");
                                if (myFile.exists()) {
                                    myFile.delete();
                                }
                                break;
                            case "Y":
                                // Derives the previous month as yyyyMM: the current month is
                                // formatted, parsed back to its first day and moved back one
                                // month, so a January value rolls back to December of the year
                                // before; that month's BaseProductData file ending in sync.txt is
                                // deleted if present.
                                Calendar calendar = Calendar.getInstance();
                                SimpleDateFormat fmt = new SimpleDateFormat("yyyyMM", Locale.getDefault());
                                try {
                                    Date currentDate = null;
                                    Calendar c = Calendar.getInstance();
                                    SimpleDateFormat df = new SimpleDateFormat("yyyyMM");
                                    String formattedDate = df.format(c.getTime());
                                    try {
                                        currentDate = fmt.parse(String.valueOf(formattedDate));

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    calendar.setTime(currentDate);
                                    calendar.add(Calendar.MONTH, -1);
                                    String previousDate = fmt.format(calendar.getTime());
                                    try {
                                        Date s = fmt.parse(String.valueOf(previousDate));
                                        calendar.setTime(s);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    String filepath = String.valueOf(Environment.getExternalStorageDirectory());
                                    File myoldFile = new File(filepath + "/BaseProductData/" + previousDate + "sync.txt");
                                    if (myoldFile.exists()) {
                                        myoldFile.delete();
                                    }
                                } catch (android.net.ParseException e) {
                                    e.printStackTrace();
                                }
                                // After the data is submitted, delete the sync status from the database.
                                dm.deleteStatusOfSyncData();
                                // Sets delete_status to 1 on each listed table with the same
                                // values object.
                                ContentValues cv = new ContentValues();
                                cv.clear();
                                cv.put("delete_status", 1);
                                dm.UpdateDataStatus("track_location", cv);
                                dm.UpdateDataStatus("gift_table", cv);
                                dm.UpdateDataStatus("Payment_Collection_Data", cv);
                                dm.UpdateDataStatus("daily_report_store_table", cv);
                                dm.UpdateDataStatus("Root_Plan", cv);
                                dm.UpdateDataStatus("Balance_Stock", cv);
                                dm.UpdateDataStatus("damage_replace_table", cv);
                                dm.UpdateDataStatus("attendance_store_table", cv);
                                dm.UpdateDataStatus("Merchandise_TABLE", cv);
                                dm.UpdateDataStatus("retailerbalancestock1", cv);
                                dm.UpdateDataStatus("editinformation", cv);
                                dm.UpdateDataStatus("customer_store_table", cv);
                                dm.UpdateDataStatus("daily_report_store_table", cv);
                                dm.UpdateDataStatus("ISR_Detail", cv);
                                dm.UpdateDataStatus("check_out", cv);
                                dm.UpdateDataStatus("complaint_table", cv);
                                dm.UpdateDataStatus("juniorusercheckin", cv);
                                dm.UpdateDataStatus("juniorusercheckout", cv);
                                dm.UpdateDataStatus("Primary_Sale", cv);
                                dm.UpdateDataStatus("Compittior_Table", cv);
                                dm.UpdateDataStatus("geofancing_timedetails_table", cv);
                                dm.UpdateDataStatus("DailyReportingTable", cv);
                                dm.UpdateDataStatus("Damage_Product", cv);
                                dm.UpdateDataStatus("CounterSale_table", cv);
                                dm.UpdateDataStatus("TotalFulFillment_table", cv);
                                dm.UpdateDataStatus("FlightModeOnOffTable1", cv);
                                dm.UpdateDataStatus("reason", cv);
                                dm.UpdateDataStatus("FulFillmentReportTotal", cv);

                                // cv is cleared first so this second update sets only daily_status
                                // to 1 without repeating delete_status; it runs only when
                                // attendance_store_table has rows.
                                if (dm.getcount("attendance_store_table") > 0) {
                                    cv.clear();
                                    cv.put("daily_status", 1);
                                    dm.UpdateDataStatus("attendance_store_table", cv);
                                }

                                File externalStorageDir1 = Environment.getExternalStorageDirectory();
                                File myFile1 = new File(externalStorageDir1, "/BaseProductData/sync.txt");
                                // The notifications are raised before sync.txt is deleted, using
                                // the context stored by the constructor.
                                Generate_Notification.getInstance(context).GenerateNotification();
                                Generate_Notification1.getInstance(context).GenerateNotification1();
                                if (myFile1.exists()) {
                                    myFile1.delete();
                                }
                                break;
                            default:
                                File externalStorageDir2 = Environment.getExternalStorageDirectory();
                                File myFile2 = new File(externalStorageDir2, "/BaseProductData/sync.txt");
                                if (myFile2.exists()) {
                                    myFile2.delete();
                                }
                                break;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.i("Attendance", "GoogleApiClient connected");


        // Asks whether the device settings allow a high-accuracy location request;
        // setAlwaysShow(true) makes the resolution dialog appear without a never option.
        LocationRequest locationRequest = new LocationRequest().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(@NonNull LocationSettingsResult result) {
                final Status status = result.getStatus();
                // SUCCESS and SETTINGS_CHANGE_UNAVAILABLE need no action here; only
                // RESOLUTION_REQUIRED shows the system dialog, and a failure to send it is
                // ignored.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied. The client can initialize location requests here.
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied, but this can be fixed by showing the user a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult(), and check the result in onActivityResult().
                            status.startResolutionForResult(Attendance.this, REQUEST_LOCATION);
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        break;
                }
            }
        });
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, then the home screen is launched so the app
        // moves to the background instead of showing the previous screen.
        super.onBackPressed();
        Intent a = new Intent(Intent.ACTION_MAIN);
        a.addCategory(Intent.CATEGORY_HOME);
        a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        a.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        startActivity(a);
        finish();
    }
}
