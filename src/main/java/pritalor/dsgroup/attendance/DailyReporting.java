/*
 * Collects a daily report or attendance entry: a schedule or status choice, optional distributor,
 * beat and working-with selections, a required remark, a location captured at start, and an
 * optional photo preview. onCreate calls initData first, which binds the views and builds the
 * database, utility and GPS helpers, then fills the spinners from DataBaseManipulate cursors and
 * reads location and cell data once. Selection listeners keep shared fields such as d_code, text1,
 * text2, workingStatusName and working_With_str current. The submit handler writes these fields
 * into one row of DailyReportingTable. After a successful insert it records sync status, moves the
 * check-status date a day ahead, resets the override preference and opens a follow-up screen
 * chosen by the schedule name.
 */
package pritalor.dsgroup.attendance;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import pritalor.dsgroup.GPSFile.GPSTracker;
import pritalor.dsgroup.MTP.Mtp;
import pritalor.dsgroup.MainActivity;
import pritalor.dsgroup.R;
import pritalor.dsgroup.balanceStock.Balance_Dealer_Activity;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.Util;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.damage.Damage_Dealer_Activity;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.model.CheckStatusVo;
import pritalor.dsgroup.model.DistributorMod;
import pritalor.dsgroup.model.LocationMod;
import pritalor.dsgroup.writeExternalStorage.SDCardLocation;

public class DailyReporting extends Activity {
    private Context context;
    private Spinner work_status, working_with;
    private EditText remark;
    private DataBaseManipulate dm;
    private GPSTracker gps;
    /**
     * Set once in onCreate by getLat_Long_Mcc_Mnc_Lac_Cellid and not refreshed at submit, so the
     * saved position is where the screen was opened; both are 0 when no location source is
     * available.
     */
    private double check_in_lat, check_in_long;
    private Cursor curser;
    private ImageView img_attendence;
    /**
     * statusid and working_With_ID hold the _id of the selected cursor row, since a
     * SimpleCursorAdapter reports that column as the item id; statuspos is the spinner position
     * used to index arrschedule.
     */
    private int statusid, statuspos, working_With_ID;
    /**
     * Request code that ties the camera result in onActivityResult back to Camera_On.
     */
    private static final int CAMERA_PIC_REQUEST_INCENTIVE = 100;
    /**
     * Set by Camera_On to the file the camera app writes into; mediaFile points to the same file
     * and is what onActivityResult decodes.
     */
    private Uri fileUri;//file path to save to
    private Util u;
    /**
     * Holds whatever Constants.getMcc_Mnc_Lac_CellId returns, including the text "false" that the
     * code treats as no SIM card.
     */
    private String check_mcc_mnc_lac_cellId = "";
    /**
     * status_str is the selected status _id as text; working_With_str ends up as column 1 of the
     * selected working-with row, or empty for the distributor-related schedules.
     */
    private String location = "", status_str = "", working_With_str = "", timeStamp = "";
    private File mediaFile = null;
    private Button atten_submit;
    /**
     * Either "Dailyreporting" or "Attendence", chosen in initData and placed in front of "
     * Submitted." in the success toast.
     */
    private String attenordailyrprt;
    long insertedRowId;
    /**
     * d_code and beat_code are _id values from the distributor and beat spinners; 0 means no row
     * has been picked, which the submit handler treats as a cue to fall back to the first row.
     */
    int d_code, beat_code;
    ArrayList<DistributorMod> arrdistribMod;
    /**
     * Dealer ids collected at submit time; the fallback reads its element at index d_code, which
     * is 0 in that case.
     */
    ArrayList<String> arrDistributorDanger;
    long attn;
    TextView mBeatNameTextView, mDistributorTextView, mScheduleTextView, mWorkingWithTextView;

    private Spinner distributorName;
    private Spinner mBeatNameSpinner;
    /**
     * text1 and text2 are the distributor and beat ids as strings that go into
     * DailyReportingDistributorId and DailyReportingBeatId; the schedule listener clears them when
     * its branch hides the matching spinner.
     */
    String workingStatusName="", text1="", text2="";
    /*Location Model*/
    ArrayList<LocationMod> arrlocationModel;
    ArrayList<String> arrlocDanger;
    /**
     * Schedule names in cursor order, filled on each status selection so workingStatusName can be
     * looked up by spinner position.
     */
    ArrayList<String> arrschedule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dailyreporting5);

        // Must come first: every listener below uses the views and the dm helper that initData
        // assigns.
        initData();
        distributorName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
                // getSelectedItemId gives the dealer's _id from the cursor, not the spinner
                // position, so d_code can be stored directly as the distributor id.
                d_code = (int) distributorName.getSelectedItemId();
                text1 = d_code + "";
            }

            public void onNothingSelected(AdapterView<?> parent) {
                arrdistribMod.size();
                for (int i = 0; i < arrdistribMod.size(); i++) {
                    // Looks for a distributor whose id equals the spinner view's id and copies it
                    // into d_code; text1 is rewritten on every pass, so it ends with the last
                    // matching or previous d_code.
                    if (Integer.parseInt(arrdistribMod.get(i).getDistributorid()) == parent.getId()) {
                        d_code = Integer.parseInt(arrdistribMod.get(i).getDistributorid());
                    }
                    text1 = d_code + "";
                }

            }

        });
//Beat spinner
        mBeatNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // As with distributors, this is the location row _id from check_location2, kept in
                // text2 for the saved row.
                beat_code = (int) mBeatNameSpinner.getSelectedItemId();
                text2 = beat_code + "";
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        // The status adapter is attached only in daily reporting mode; in attendance mode the
        // status spinner gets no adapter from this method.
        getAttendanceStatus();
        getWorkingWithStatus();
        // Reads cell data and coordinates once here; the values are reused unchanged by every
        // later submit.
        getLat_Long_Mcc_Mnc_Lac_Cellid();
        work_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                statuspos = arg2;
                statusid = (int) work_status.getSelectedItemId();
                status_str = statusid + "";
                // The schedule cursor is re-read on each selection and appended to arrschedule,
                // which is never cleared; earlier rows stay at the front, so index statuspos still
                // picks the name for the chosen position.
                Cursor curser1 = dm.getAlldailyreproting();
                if (curser1 != null && curser1.getCount() > 0) {
                    while (curser1.moveToNext()) {
                        String name = curser1.getString(curser1.getColumnIndex("new_searching"));
                        arrschedule.add(name);
                    }
                    // Runs only when the cursor has rows; with an empty table workingStatusName
                    // keeps its previous value, initially "", and the final else branch below
                    // applies.
                    workingStatusName = arrschedule.get(statuspos);
                }
                // Choosing the schedule by its name text means these branches rely on the exact
                // strings stored in the new_searching column.
                if (workingStatusName.equals("Current Distributor visit")) {
                    mDistributorTextView.setVisibility(View.VISIBLE);
                    distributorName.setVisibility(View.VISIBLE);
                    working_with.setVisibility(View.GONE);
                    mWorkingWithTextView.setVisibility(View.GONE);
                    mBeatNameSpinner.setVisibility(View.GONE);
                    mBeatNameTextView.setVisibility(View.GONE);
                    getDistributorData();
                    // Working-with is hidden for a distributor visit, so its value is cleared to
                    // keep a stale choice out of the saved row.
                    working_With_str = "";
                }
                //Distributor Replacement Monthly
                else if (workingStatusName.equals("Distributor Replacement Monthly")) {
                    working_with.setVisibility(View.GONE);
                    working_With_str = "";
                    text1 = "";
                    mWorkingWithTextView.setVisibility(View.GONE);
                    distributorName.setVisibility(View.GONE);
                    mDistributorTextView.setVisibility(View.GONE);
                    mBeatNameSpinner.setVisibility(View.GONE);
                    mBeatNameTextView.setVisibility(View.GONE);
                }
                //Distributor stock taking
                else if (workingStatusName.equals("Distributor stock taking")) {
                    working_with.setVisibility(View.GONE);
                    mWorkingWithTextView.setVisibility(View.GONE);
                    distributorName.setVisibility(View.GONE);
                    text2="";
                    mDistributorTextView.setVisibility(View.GONE);
                    //beat
                    mBeatNameSpinner.setVisibility(View.VISIBLE);
                    mBeatNameTextView.setVisibility(View.VISIBLE);
                    // The argument is not used by getBeatData; the beat list always comes from
                    // check_location2.
                    getBeatData("");
                } else {
                    // Any other schedule shows only the working-with picker and clears both
                    // distributor and beat ids.
                    working_with.setVisibility(View.VISIBLE);
                    mWorkingWithTextView.setVisibility(View.VISIBLE);
                    mBeatNameSpinner.setVisibility(View.GONE);
                    mBeatNameTextView.setVisibility(View.GONE);
                    text1 = "";
                    text2 = "";
                    distributorName.setVisibility(View.GONE);
                    mDistributorTextView.setVisibility(View.GONE);
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        working_with.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                working_With_ID = (int) working_with.getSelectedItemId();
                working_With_str = working_With_ID + "";

                // Replaces the id string set just above with the text in column 1 of the selected
                // cursor row, so the stored value is that text, not the _id.
                working_With_str = ((Cursor) working_with.getSelectedItem()).getString(1).toString();
            }

            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });


        try {

            atten_submit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    /*Distributor*/

                    if (workingStatusName.equals("Current Distributor visit") && d_code == 0) {
                        Cursor c = dm.getAllDealers();
                        arrdistribMod.clear();
                        if (c != null && c.getCount() > 0) {
                            while (c.moveToNext()) {
                                String dealerid67 = c.getString(c.getColumnIndex("_id"));
                                String dealername67 = c.getString(c.getColumnIndex("DealerName"));
                                DistributorMod modeldistributor = new DistributorMod(dealerid67, dealername67);

                                arrDistributorDanger.add(dealerid67);
                                arrdistribMod.add(modeldistributor);
                            }
                            text1 = arrDistributorDanger.get(d_code);
                        }
                    }
                    /*Beat*/
                    if (workingStatusName.equals("Distributor stock taking") && beat_code == 0) {
                        Cursor cursor15 = dm.check_location2();
                        if (cursor15 != null && cursor15.getCount() > 0) {
                            while (cursor15.moveToNext()) {
                                String locid67 = cursor15.getString(cursor15.getColumnIndex("_id"));
                                String locName67 = cursor15.getString(cursor15.getColumnIndex("l_name"));

                                LocationMod locationMod = new LocationMod(locid67, locName67);
                                arrlocationModel.add(locationMod);
                                arrlocDanger.add(locid67);
                            }
                            text2 = arrlocDanger.get(beat_code);
                        }

                    }
                        /*location string*/
                    try {
                        // Turns the coordinates captured at start into a location string; a
                        // failure only logs, and location keeps its previous value, initially "".
                        location = Constants.showLocationString(check_in_lat, check_in_long, context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String remark_str = "";

                    remark_str = remark.getText().toString();

                    String im = u.imei();
                    String order_id = "";
                    // A 14-digit timestamp down to the second, so two submits within the same
                    // second get the same order id.
                    order_id = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                    try {

                    /*image*/
                        if (fileUri != null) {
                            fileUri.getPath().toString();
                        }
                        String date_str = "", time_str = "", attn_id = "";

                        date_str = Validation.getDate();
                        time_str = Validation.getTime();
                        // The report id comes from Validation rather than from the inserted row
                        // id.
                        attn_id = Validation.getDate_deleteRecord();
                        Log.e("DailyReporting", "Text1==" + text1);


                        // A blank or whitespace-only remark stops the submit with a toast; nothing
                        // is written and the screen stays open.
                        if (remark_str == null || remark_str.trim().isEmpty()) {
                            Toast.makeText(DailyReporting.this, "Please fill remarks", Toast.LENGTH_SHORT).show();

                        } else {
                            ContentValues cv = new ContentValues();

                            cv.put("DailyReportingDailyReportingId", attn_id);
                            cv.put("DailyReportingDailyReportingTime", time_str);
                            cv.put("DailyReportingDailyReportingDate", date_str);
                            cv.put("DailyReportingIMEI", im);
                            cv.put("DailyReportingDailyReportingCheckInLat", check_in_lat);
                            cv.put("DailyReportingDailyReportingCheckInLong", check_in_long);
                            cv.put("DailyReportingDailyReportingMccMncLacCellid", check_mcc_mnc_lac_cellId);
                            cv.put("DailyReportingOrderid", order_id);
                            cv.put("DailyReportingDailyReportingLocation", location);
                            cv.put("DailyReportingDailyReportingStatus", status_str);
                            cv.put("DailyReportingWorkingWithName", workingStatusName);
                            cv.put("DailyReportingDailyReportingWorkingWith", working_With_str);
                            cv.put("DailyReportingRemark", remark_str);
                            cv.put("DailyReportingBeatId", text2);
                            cv.put("DailyReportingDistributorId", text1);
                            // A return value above 0 is treated as success; any other value shows
                            // the not-submitted toast and leaves the screen open.
                            insertedRowId = dm.InsertData("DailyReportingTable", cv, "DailyReportingId");

                            if (insertedRowId > 0) {
                                // Recorded only after a successful insert, so a failed insert
                                // leaves no sync-status entry.
                                dm.insertStatusOfSyncData();

                                Toast.makeText(context, attenordailyrprt + " Submitted.", Toast.LENGTH_LONG).show();
                                remark.setText("");

                            /* Adding days in current date*/
                                String date = Validation.getDate();
                                // Validation.getDate must return yyyy-MM-dd for this parse to
                                // succeed; if parsing fails, myDate stays null and is passed to
                                // addDays as is.
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                Date myDate = null;
                                try {
                                    myDate = format.parse(date);

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                myDate = Mtp.DateUtil.addDays(myDate, 1);
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                String nextdate = sdf.format(myDate) + "";

                                CheckStatusVo checkstatusvo = new CheckStatusVo(nextdate);
                                // Stores tomorrow's date, formatted yyyy-MM-dd, in the
                                // check-status record.
                                dm.update_checkstatus(checkstatusvo);
                            /* Adding days in current date*/

                                SharedPreferences preferencesref = DailyReporting.this.getSharedPreferences("getprefrance", 0);
                                SharedPreferences.Editor edit = preferencesref.edit();
                                // Resets "override" to "0" in the private "getprefrance" file;
                                // commit writes it synchronously before the next screen starts.
                                edit.putString("override", "0");
                                edit.commit();


                                // The follow-up screen depends on the schedule: stock taking opens
                                // the balance screen, monthly replacement opens the damage screen,
                                // and any other schedule returns to MainActivity. Each path clears
                                // the activities above its target and finishes this one.
                                if (workingStatusName.equals("Distributor stock taking")) {
                                    Intent start = new Intent(context, Balance_Dealer_Activity.class);
                                    start.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(start);
                                    overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
                                    finish();
                                } else if (workingStatusName.equals("Distributor Replacement Monthly")) {
                                    Intent start = new Intent(context, Damage_Dealer_Activity.class);
                                    start.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(start);
                                    overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
                                    finish();
                                } else {
                                    Intent start = new Intent(context, MainActivity.class);
                                    start.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(start);
                                    overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
                                    finish();
                                }

                            } else {
                                Toast.makeText(context, "Daily Report Not Submitted.", Toast.LENGTH_LONG).show();
                            }
                        }

                    } catch (Exception e) {
                        // Any exception while building or saving the row is only logged, so the
                        // user gets no toast in that case.
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The camera icon is hidden in daily reporting mode by initData, so photo capture is
        // reachable only in attendance mode.
        findViewById(R.id.camera_icon_image).setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Camera_On();
            }
        });
    }

    private void initData() {
        context = this;
        // The "dailyreporting_attendence" preference equal to "1" switches the screen into daily
        // reporting mode; any other value gives the attendance layout texts.
        if (Constants.getPrefrence(context, "dailyreporting_attendence").equals("1")) {
            attenordailyrprt = "Dailyreporting";
            ((TextView) findViewById(R.id.header_text)).setText("Daily Reporting");
            ((TextView) findViewById(R.id.working_status)).setText("Schedule");
            findViewById(R.id.camera_icon_image).setVisibility(View.GONE);
            ((Spinner) findViewById(R.id.attn_workstatus_spin)).setPrompt("Schedule");
        } else {
            attenordailyrprt = "Attendence";
            ((TextView) findViewById(R.id.header_text)).setText("Attendence");
        }

        atten_submit = (Button) findViewById(R.id.attandance_submit_btn);
        work_status = (Spinner) findViewById(R.id.attn_workstatus_spin);
        working_with = (Spinner) findViewById(R.id.attn_working_with_spin);
        remark = (EditText) findViewById(R.id.atten_remark_edit);
        arrDistributorDanger = new ArrayList<String>();
        mBeatNameTextView = (TextView) findViewById(R.id.tv_Beat45);
        mBeatNameSpinner = (Spinner) findViewById(R.id.cust_location_name45);
        mScheduleTextView = (TextView) findViewById(R.id.working_status);
        mDistributorTextView = (TextView) findViewById(R.id.tv_distributorName);
        mWorkingWithTextView = (TextView) findViewById(R.id.tv_workingwith);
        arrdistribMod = new ArrayList<DistributorMod>();
        arrlocationModel = new ArrayList<LocationMod>();
        arrlocDanger = new ArrayList<String>();
        arrschedule = new ArrayList<String>();
        img_attendence = (ImageView) findViewById(R.id.image_attendence);
        distributorName = (Spinner) findViewById(R.id.sp_distributorName_spin);

        // Built last because they take the context assigned at the top of this method.
        u = new Util(context);
        dm = new DataBaseManipulate(context);
        gps = new GPSTracker(context);
    }

    private void getAttendanceStatus() {
        if (Constants.getPrefrence(context, "dailyreporting_attendence").equals("1")) {
            // The cursor is handed to the adapter and stays open for the spinner; the same field
            // is reassigned by getWorkingWithStatus.
            curser = dm.getAlldailyreproting();
            SimpleCursorAdapter ca = new SimpleCursorAdapter(context, R.layout.deptspinnerrow, curser, new String[]{"new_searching", "_id"}, new int[]{R.id.txtDeptName}, 0);
            work_status.setAdapter(ca);
        }
    }

    /*Distributor*/
    private void getDistributorData() {
        // The same cursor is walked to fill arrdistribMod and then handed to the adapter; the
        // adapter reads rows by position, so the moved cursor does not affect it.
        Cursor c = dm.getAllDealers();
        arrdistribMod.clear();
        if (c != null && c.getCount() > 0) {
            while (c.moveToNext()) {
                String dealerid67 = c.getString(c.getColumnIndex("_id"));
                String dealername67 = c.getString(c.getColumnIndex("DealerName"));
                DistributorMod modeldistributor = new DistributorMod(dealerid67, dealername67);
                arrdistribMod.add(modeldistributor);
            }
            // Only set when dealers exist; with none, the distributor spinner keeps whatever
            // adapter it had, and d_code stays 0.
            SimpleCursorAdapter ca = new SimpleCursorAdapter(this, R.layout.deptspinnerrow, c, new String[]{"DealerName", "_id"}, new int[]{R.id.txtDeptName}, 0);
            distributorName.setAdapter(ca);

        }
    }

    /*Beat code*/
    /*Location*/
    public void getBeatData(String dealerId) {
        try {

            Cursor cursor1 = dm.check_location2();
            if (cursor1 != null && cursor1.getCount() > 0) {
                while (cursor1.moveToNext()) {
                    String locid67 = cursor1.getString(cursor1.getColumnIndex("_id"));
                    String locName67 = cursor1.getString(cursor1.getColumnIndex("l_name"));
                    LocationMod locationMod = new LocationMod(locid67, locName67);
                    // Both lists are appended on every call without clearing, so repeated
                    // stock-taking selections add the same locations again.
                    arrlocationModel.add(locationMod);
                    arrlocDanger.add(locid67);
                }

            }
            // Attached even when the cursor is null or empty, which leaves the beat spinner with
            // no rows and beat_code at 0.
            SimpleCursorAdapter ca = new SimpleCursorAdapter(this, R.layout.deptspinnerrow, cursor1, new String[]{"l_name", "_id"}, new int[]{R.id.txtDeptName}, 0);
            mBeatNameSpinner.setAdapter(ca);

        } catch (Exception e) {
            // Errors go to SDCardLocation.SD rather than the log used elsewhere in this class.
            SDCardLocation.SD(e);
        }
    }

    private void getWorkingWithStatus() {
        // Rows need a working_name column for display and an _id column for the item id read by
        // the working-with listener.
        curser = dm.getWorkingWithStatus();
        SimpleCursorAdapter ca = new SimpleCursorAdapter(context, R.layout.deptspinnerrow, curser, new String[]{"working_name", "_id"}, new int[]{R.id.txtDeptName}, 0);
        working_with.setAdapter(ca);
    }

    /*get cell info and lat long from GPS*/
    private void getLat_Long_Mcc_Mnc_Lac_Cellid() {
        check_mcc_mnc_lac_cellId = Constants.getMcc_Mnc_Lac_CellId(context);
        // "false" is the value this code treats as no SIM; it is only printed, and "false" is
        // still saved as the cell string.
        if (check_mcc_mnc_lac_cellId.equalsIgnoreCase("false")) {

            System.out.println("no sim card");
        }
        try {
            // Any one of the three GPSTracker flags being true is enough to read coordinates; only
            // when all are false are both set to 0.
            if (gps.canGetLocation == true || gps.isGPSEnabled == true || gps.isNetworkEnabled == true) {
                check_in_lat = gps.getLatitude();
                check_in_long = gps.getLongitude();
            } else {
                check_in_lat = 0;
                check_in_long = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Camera_On() {
        try {
            // On a device without a camera feature the tap does nothing and no file is created.
            boolean doesHaveCamera = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);

            if (doesHaveCamera) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                fileUri = getOutputMediaFile();
                // The camera app writes the full-size picture to fileUri instead of returning a
                // thumbnail in the result intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                startActivityForResult(intent, CAMERA_PIC_REQUEST_INCENTIVE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private Uri getOutputMediaFile() {
        try {
            // Files go into a BaseProductAllImage folder under the shared public Pictures
            // directory.
            File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "BaseProductAllImage");
            timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            // Named by the current time to the second, for example 14 digits followed by .jpg; two
            // captures in the same second reuse one name.
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + timeStamp + ".jpg");
            if (!mediaFile.exists()) {
                // Creates the folder and an empty file in advance so the camera app has an
                // existing target.
                mediaFile.getParentFile().mkdirs();
                mediaFile.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Uri.fromFile(mediaFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any other request code, a cancelled capture, or a failed capture leaves the preview
        // unchanged.
        if (requestCode == CAMERA_PIC_REQUEST_INCENTIVE && resultCode == Activity.RESULT_OK) {
            try {
                // Reads the photo from mediaFile, the file set by the most recent Camera_On, not
                // from the result intent.
                Bitmap bMap11 = BitmapFactory.decodeFile(mediaFile.toString());

                if (bMap11 != null) {
                    // Scales to a fixed 150 by 210 preview with filtering, ignoring the photo's
                    // aspect ratio, then frees the full-size bitmap right away.
                    Bitmap newBitmap = Bitmap.createScaledBitmap(bMap11, 150, 210, true);
                    bMap11.recycle();
                    if (newBitmap != null) {
                        img_attendence.setImageBitmap(newBitmap);
                        img_attendence.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always returns to MainActivity with the activities above it cleared, instead of
        // popping to whatever screen opened this one.
        Intent start = new Intent(getApplicationContext(), MainActivity.class);
        start.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(start);
        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
        finish();
    }
}
