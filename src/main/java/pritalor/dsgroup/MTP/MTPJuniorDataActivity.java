/*
 * Fetches one junior's monthly plan entries from the server and lists them, then records the
 * manager's approval or rejection of that plan as a row in the local mtpjuniordata table. The
 * junior id and month come from stored preferences, so an earlier screen must save them before
 * this one opens. The list loads in an AsyncTask that parses the server's result array into
 * MtpJuniorDataModel rows for MtpJuniorDataAdapter. A separate sync path asks for confirmation and
 * checks free storage. It then uploads pending local records through GetSyncData, and on a "Y"
 * response marks the synced tables with delete_status 1 and removes the local sync file.
 */
package pritalor.dsgroup.MTP;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import pritalor.dsgroup.JSON.JSONParser;
import pritalor.dsgroup.MainActivity;
import pritalor.dsgroup.Notification.Generate_Notification;
import pritalor.dsgroup.Notification.Generate_Notification1;
import pritalor.dsgroup.R;
import pritalor.dsgroup.allSyncMethod.GetSyncData;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.common.Variables;
import pritalor.dsgroup.connectivity.ConnectionDetector;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MTPJuniorDataActivity extends AppCompatActivity {

    Context mCtx;
    TextView mHeaderMtpJuniorTextView;
    ListView mMtpJuniorDataListView;
    ArrayList<MtpJuniorDataModel> mMtpJuniorDataArraylist;
    MtpJuniorDataAdapter mtpJuniorDataAdapter;
    String userUrl;
    JSONArray user = null;
    MtpJuniorDataModel mtpJuniorDataModel;
    /**
     * Index of the chosen spinner entry: 0 is Approved and 1 is Rejected, following the order the
     * entries are added in initData. The submit handler reads it.
     */
    int posstatus;
    /**
     * The spinner listener sets approvereject to "1" for an approval and "9" for a rejection, and
     * that code is stored in the saved row's approved column.
     */
    String juniorId, currentDate, statusreport,approvereject;
    ArrayList<String> mStatusArraylist;
    Spinner mStatusSpinner;
    EditText mRemarksEditText;
    Button mSubmitBtn;
    ConnectionDetector mConnectionDetector;
    Calendar cal;
    ConnectionDetector cd;
    DataBaseManipulate dm;
    GetSyncData syncdata;
    /**
     * Starts as an empty string, so a row saved without typed remarks stores "" rather than null.
     */
    String Remarks="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mtp_junior_list_item);
        initData();
    }

    private void initData() {

        mCtx = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        cd = new ConnectionDetector(mCtx);
        syncdata = new GetSyncData(mCtx);
        toolbar.setTitle("MTP Approval Report");
        setSupportActionBar(toolbar);
        DataBaseManipulate dm = new DataBaseManipulate(mCtx);

        mMtpJuniorDataListView = (ListView) findViewById(R.id.mtp_junior_list_item);
        mStatusArraylist = new ArrayList<>();

        mStatusArraylist.add("Approved");
        mStatusArraylist.add("Rejected");

        mStatusSpinner = (Spinner) findViewById(R.id.mtp_junior_Status_Spinner);
        mRemarksEditText = (EditText) findViewById(R.id.mtp_junior_Status_et);
        mSubmitBtn = (Button) findViewById(R.id.mtp_junior_Submit_button);

        // Both preference values are read once here. The server request URL and the saved approval
        // row both reuse them, so they must be stored before this activity starts.
        juniorId = Constants.getPrefrence(mCtx, "junior_Id");
        currentDate = Constants.getPrefrence(mCtx, "cur_date");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MTPJuniorDataActivity.this, MTPApprovalJunior.class);
                startActivity(intent);
            }
        });

        // The position of each entry in mStatusArraylist becomes its spinner position, which the
        // listener and posstatus depend on.
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, R.layout.deptspinnerrow, R.id.txtDeptName, mStatusArraylist);
        mStatusSpinner.setAdapter(adapter2);

        // Android calls onItemSelected once for the initial position 0 after layout, so
        // approvereject is already "1" before the user touches the spinner.
        mStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                posstatus=arg2;
                statusreport=mStatusArraylist.get(arg2);
                // Choosing Rejected shows the remarks box and stores code 9; any other choice
                // stores code 1.
                if(statusreport.equals("Rejected")){
                    mRemarksEditText.setVisibility(View.VISIBLE);
                    approvereject="9";
                }
                else
                {
                    approvereject="1";
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // The list is requested only after the spinner and toolbar listeners are attached, so the
        // screen is usable while the request runs.
        mtpJuniorData();

        mSubmitBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Date and time record the moment of the decision, while the month column below
                // holds the plan month read from preferences.
                String Date=Validation.getDate();
                String Time=Validation.getTime();


                try
                {
                    if(posstatus==0){
                        approvereject=mStatusArraylist.get(posstatus);
                    }

                     // Remarks is replaced only when the box has text. An empty box keeps the
                     // previous value, which is "" the first time.
                     if(mRemarksEditText!=null && !mRemarksEditText.getText().toString().isEmpty()){
                         Remarks= mRemarksEditText.getText().toString();
                     }

                    // Each key is a column of mtpjuniordata. The month column carries the same
                    // value that was sent as the month parameter when the list was fetched.
                    ContentValues cv = new ContentValues();
                    cv.put("personid",juniorId);
                    cv.put("current_date",Date );
                    cv.put("month", currentDate);
                    cv.put("time", Time);
                    cv.put("remarks",Remarks);
                    cv.put("approved", approvereject);

                    // A positive return from InsertData counts as success. Only then is sync
                    // status recorded, the approval list reopened, and this activity finished so
                    // that Back does not return to it. A non-positive result shows no message and
                    // leaves the screen as it is.
                    if(dm.InsertData("mtpjuniordata",cv,"_id")>0){
                        Log.e("CounterSale","Data inserted");
                        Toast.makeText(mCtx, "Data Saved Successfully",Toast.LENGTH_SHORT).show();
                        dm.insertStatusOfSyncData();
                        Intent in = new Intent(mCtx,MTPApprovalJunior.class);
                        startActivity(in);
                        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
                        finish();
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Back always goes to MainActivity rather than the previous screen, and finish removes this
     * activity from the stack.
     */
    @Override
    public void onBackPressed() {

        startActivity(new Intent(mCtx, MainActivity.class));
        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
        finish();
    }

    /**
     * Builds the request from the server base URL with the junior_id and month query parameters
     * and starts the loader task. Without a connection it only shows a toast, and the list stays
     * empty.
     */
    protected void mtpJuniorData() {
        mConnectionDetector = new ConnectionDetector(mCtx);
        if (mConnectionDetector.isConnectingToInternet()) {
            try {
                userUrl = Variables.main_url + "mtp_approval.php?" + "junior_id=" + juniorId + "&month=" + currentDate.replace(" ", " ");
                new MTPJuniorDataAsyncTask().execute(userUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(mCtx, getResources().getString(R.string.attendance_nointernet), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows a blocking progress dialog, fetches JSON off the main thread, then builds the list
     * rows on the main thread in onPostExecute.
     */
    private class MTPJuniorDataAsyncTask extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mCtx);
            pDialog.setMessage("Please wait ...");
            pDialog.setIndeterminate(false);
            pDialog.setCanceledOnTouchOutside(false);
            // The dialog cannot be dismissed by touch or Back, so the user waits until
            // onPostExecute closes it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args) {

            // The URL argument passed to execute is not read; the request uses the userUrl field,
            // which mtpJuniorData sets just before it calls execute.
            JSONParser jParser = new JSONParser();
            // Getting JSON from URL
            JSONObject json = jParser.getJSONFromUrl(userUrl);

            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            // The dialog is dismissed before parsing, so it closes even when parsing throws.
            pDialog.dismiss();
            try {
                if (json != null) {
                    // getJSONArray throws JSONException when "result" is missing or is not an
                    // array. The exception is caught below, so no toast appears and the list is
                    // left unchanged.
                    user = json.getJSONArray("result");
                    mMtpJuniorDataArraylist = new ArrayList<MtpJuniorDataModel>();
                    mMtpJuniorDataArraylist.clear();
                    if (user != null) {
                        for (int i = 0; i < user.length(); i++) {

                            // getString throws if any key read below is absent from an element,
                            // which abandons the whole list, including rows parsed before that
                            // element.
                            JSONObject attendanceObj = user.getJSONObject(i);

                            // A new model is created for each element, so every list entry is its
                            // own object even though the same field holds each one in turn.
                            mtpJuniorDataModel = new MtpJuniorDataModel();

                            String workDate = attendanceObj.getString("working_date");
                            String status = attendanceObj.getString("working_status_id");
                            String dealerid = attendanceObj.getString("dealer_id");
                            String totalcalls = attendanceObj.getString("total_calls");
                            String totalsales = attendanceObj.getString("total_sales");
                            String superstockistname = attendanceObj.getString("ss_id");
                            String travelmode = attendanceObj.getString("travel_mode");
                            String fromBeat = attendanceObj.getString("from_beat_name");
                            String toBeat = attendanceObj.getString("to_beat_name");
                            String personID = attendanceObj.getString("person_id");
                            String userName = attendanceObj.getString("person_fullname");
                            String travelDistance=attendanceObj.getString("travel_distance");

                            mtpJuniorDataModel.setDate(workDate);
                            mtpJuniorDataModel.setTotalCall(totalcalls);
                            mtpJuniorDataModel.setTotalSale(totalsales);
                            mtpJuniorDataModel.setSuperStockist(superstockistname);
                            mtpJuniorDataModel.setFrom(fromBeat);
                            mtpJuniorDataModel.setTo(toBeat);
                            mtpJuniorDataModel.setDealer(dealerid);
                            mtpJuniorDataModel.setTotalDistance(travelDistance);

                            mMtpJuniorDataArraylist.add(mtpJuniorDataModel);
                        }
                        // An empty result array still reaches this point and sets an empty list
                        // without showing a toast.
                        MtpJuniorDataAdapter mAdapter = new MtpJuniorDataAdapter(mCtx, mMtpJuniorDataArraylist);
                        mAdapter.notifyDataSetChanged();
                        mMtpJuniorDataListView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(mCtx, "No Records Found !!!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(mCtx, "No Records Found !!!", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs only when a connection is available and shows a confirmation dialog. Yes starts the
     * upload and No just closes the dialog.
     */
    private void SyncData() {

        if (cd.isConnectingToInternet()) {

            final Dialog dialog = new Dialog(mCtx, R.style.DialogSlideAnim);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog);
            // Copies the dialog's current window attributes, then widens the window to full screen
            // width and centers it.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(layoutParams);

            ImageView titleImage = (ImageView) dialog.findViewById(R.id.title_icon);
            TextView txtTitle = (TextView) dialog.findViewById(R.id.txt_dialog_title);
            TextView txtMessage = (TextView) dialog.findViewById(R.id.text_dialog);
            Button left = (Button) dialog.findViewById(R.id.btn_cancel);
            Button right = (Button) dialog.findViewById(R.id.Ok_btn);

            titleImage.setImageDrawable(getResources().getDrawable(R.drawable.new_syncronize));
            txtTitle.setText("Sync");
            txtMessage.setText("Do you want to Sync ?");
            left.setText("No");
            right.setText("Yes");

            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    syncdata = new GetSyncData(mCtx);

                    final StatFs stat;
                    final long megAvailable;
                    // Free space is block size times available blocks, cut to whole megabytes by
                    // integer division. For example, 4096-byte blocks with 5120 free give 20971520
                    // bytes, which is 20 MB and passes the check. With 5119 free blocks the result
                    // is 19 MB and the sync is refused.
                    stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
                    long bytesAvailable;
                    // The long getters exist from API 18 onward. On older versions the int results
                    // are cast to long before multiplying, so the product cannot overflow an int.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        bytesAvailable = (long) stat.getBlockSizeLong() * (long) stat.getAvailableBlocksLong();
                    } else {
                        bytesAvailable = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
                    }
                    megAvailable = bytesAvailable / (1024 * 1024);
                    Log.i("", "Available MB : " + megAvailable);

                    if (megAvailable < 20) {
                        Toast.makeText(mCtx, "Please delete some internal memory", Toast.LENGTH_LONG).show();
                    } else {

                        try {
                            // A non-empty cursor from checkforsyncupdate means there are records
                            // waiting to upload.
                            Cursor cur = dm.checkforsyncupdate();
                            int checkcount = cur.getCount();
                            if (checkcount > 0) {
                                // get() makes this click handler wait until doInBackground
                                // returns. onPostExecute then runs on the main thread after the
                                // handler finishes and the dialog is dismissed.
                                new PostDataAsyncTask(mCtx).execute().get();
                            } else {
                                // When nothing is pending, the user is told so and both
                                // notifications are generated again.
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

            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Uploads pending local data and then updates local status from the server's reply. The
     * constructor replaces the activity's mCtx with the given context, which the toasts and
     * notifications here use.
     */
    public class PostDataAsyncTask extends AsyncTask<String, String, String> {
        PostDataAsyncTask(Context ctx) {
            mCtx = ctx;
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Calls each GetSyncData collector in turn, then takes the reply string from getalldata.
         * If anything throws, result stays "".
         */
        protected String doInBackground(String... strings) {
            String result = "";
            try {
                syncdata.getSyncAttandance();
                syncdata.getSyncFireTracking();
                syncdata.getSyncCreateCustomer();
                syncdata.getSyncCallWiseReporting();
                syncdata.getSyncExpense();
                syncdata.getRetailerStock();
                syncdata.getSyncPrimarySale();
                syncdata.getDamageArray();
                syncdata.getJuniorChckin();
                syncdata.getMTPApproval();
                syncdata.getJuniorChckOut();
                syncdata.getIsrAttandance();
                syncdata.getMerchandiseCheck();
                syncdata.getSyncTourPrograme();
                syncdata.checkoutlocation();
                syncdata.complaint();
                syncdata.getEditInformation();
                syncdata.CallWiseReason();
                syncdata.getCounterSale();
                syncdata.getPaymentCollectionData();
                syncdata.getSyncBalanceStock();
                syncdata.getDailyreporting();
                syncdata.Geo_Fancing_Data();
                syncdata.getTotalFulfillmentReport();
                File sdcard = Environment.getExternalStorageDirectory();

                result = syncdata.getalldata();
            } catch (NullPointerException e) {
                e.printStackTrace();
                Toast.makeText(mCtx, "No File Found To Sync.Some data missing.", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void onPostExecute(String result) {
            try {
                // Expects a reply such as {"response":"Y","unique_id":...}. If either key is
                // missing, an exception skips every update below.
                JSONObject json = new JSONObject(result);
                String r = json.getString("response");
                String U = json.getString("unique_id");
                if (r != null) {
                    // UpdateDataStatus1 gets the unique id for any response value, including "N",
                    // before the branches below.
                    dm.UpdateDataStatus1(U);

                }
                // "Y" means the server saved the upload, so local data is marked as sent and the
                // sync files are removed.
                if (r.equals("Y")) {
                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMM", Locale.getDefault());

                    try {

                        // Formats the current month as yyyyMM and parses it back, which gives the
                        // first day of this month. One month is then subtracted. Calendar.add
                        // handles the year boundary, so the first month of a year yields the
                        // twelfth month of the previous year.
                        Date currentdate = null;
                        Calendar c = Calendar.getInstance();
                        SimpleDateFormat df = new SimpleDateFormat("yyyyMM");
                        String formattedDate = df.format(c.getTime());

                        try {
                            currentdate = dateFormat.parse(String.valueOf(formattedDate));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        calendar.setTime(currentdate);
                        calendar.add(Calendar.MONTH, -1);
                        String previousdate = dateFormat.format(calendar.getTime());

                        try {
                            Date s = dateFormat.parse(String.valueOf(previousdate));
                            calendar.setTime(s);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }


                        // Removes the previous month's sync file, named with that yyyyMM prefix,
                        // from the BaseProductData folder if it exists.
                        File myoldFile = new File(Environment.getExternalStorageDirectory() + "/BaseProductData/" + previousdate + "sync.txt");
                        if (myoldFile.exists())
                            myoldFile.delete();

                    } catch (android.net.ParseException e) {
                        e.printStackTrace();
                    }
                    // Runs only after a "Y" reply, as the counterpart of insertStatusOfSyncData,
                    // which the submit handler calls after a successful insert.
                    dm.deleteStatusOfSyncData();
                    ContentValues cv = new ContentValues();
                    cv.clear();
                    // The same ContentValues, holding only delete_status=1, is passed to
                    // UpdateDataStatus for every table below.
                    cv.put("delete_status", 1);
                    dm.UpdateDataStatus("track_location", cv);
                    dm.UpdateDataStatus("gift_table", cv);
                    dm.UpdateDataStatus("Payment_Collection_Data", cv);
                    dm.UpdateDataStatus("daily_report_store_table", cv);
                    dm.UpdateDataStatus("Root_Plan", cv);
                    dm.UpdateDataStatus("Balance_Stock", cv);
                    dm.UpdateDataStatus("damage_replace_table", cv);
                    dm.UpdateDataStatus("attendance_store_table", cv);
                    dm.UpdateDataStatus("editinformation", cv);
                    dm.UpdateDataStatus("mtpjuniordata", cv);
                    dm.UpdateDataStatus("customer_store_table", cv);
                    dm.UpdateDataStatus("daily_report_store_table", cv);
                    dm.UpdateDataStatus("retailerbalancestock1", cv);
                    dm.UpdateDataStatus("ISR_Detail", cv);
                    dm.UpdateDataStatus("check_out", cv);
                    dm.UpdateDataStatus("complaint_table", cv);
                    dm.UpdateDataStatus("juniorusercheckin", cv);
                    dm.UpdateDataStatus("juniorusercheckout", cv);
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

                    // When attendance_store_table has rows, cv is cleared first so that the second
                    // update writes only daily_status=1 to that table.
                    if (dm.getcount("attendance_store_table") > 0) {
                        cv.clear();
                        cv.put("daily_status", 1);
                        dm.UpdateDataStatus("attendance_store_table", cv);
                    }


                    File externalStorageDir = Environment.getExternalStorageDirectory();
                    // The current sync.txt is deleted in all three branches: "Y", "N" and any
                    // other reply.
                    File myFile = new File(externalStorageDir, "/BaseProductData/" + "sync.txt");

                    Generate_Notification.getInstance(mCtx).GenerateNotification();

                    if (myFile != null)
                        myFile.delete();

                    Toast.makeText(mCtx, "SuccessFully Uploaded Data Saved on Server", Toast.LENGTH_SHORT).show();
                } else if (r.equals("N")) {
                    Toast.makeText(mCtx, " Data not Saved on server due to internet speed slow", Toast.LENGTH_LONG).show();
                    File externalStorageDir = Environment.getExternalStorageDirectory();
                    File myFile = new File(externalStorageDir, "/BaseProductData/" + "sync.txt");
                    if (myFile != null)
                        myFile.delete();
                } else {
                    File externalStorageDir = Environment.getExternalStorageDirectory();
                    File myFile = new File(externalStorageDir, "/BaseProductData/" + "sync.txt");
                    if (myFile != null)
                        myFile.delete();
                    Toast.makeText(mCtx, "No File To Sync", Toast.LENGTH_LONG).show();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
