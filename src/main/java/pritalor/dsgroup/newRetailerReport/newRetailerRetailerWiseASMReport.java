/*
 * Loads the retailers listed for one junior user and beat from the server, shows them in a
 * checkable list, and posts the checked ones back with an approve or reject status. onCreate calls
 * initdata to set up the views and shared objects, reads the intent extras, and then
 * markAttendance starts AttendanceAsyncTask, which fills arrmodelASM and creates adapterASM. The
 * submit handler stores an id/status array in the shared jsonobj. PostDataAsyncTask then calls
 * getalldata12 off the UI thread, which adds device identity fields, wraps everything under
 * "response" and posts it. A "Y" reply returns to NewRetailerBeatReport with the junior id, and so
 * does a back press.
 */
package pritalor.dsgroup.newRetailerReport;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import pritalor.dsgroup.JSON.JSONParser;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.Variables;
import pritalor.dsgroup.connectivity.ConnectionDetector;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class newRetailerRetailerWiseASMReport extends Activity {
    NewRetailerRetailerWiseAdapter adapterASM;
    Spinner mApprovRejectSpinner;
    ListView mApprovalListView;
    Button mSubmitButton;
    EditText mSearchEditText;

    String text, textId;
    /**
     * Status codes sent to the server: position 0 of the spinner sends "1", position 1 sends "2".
     */
    String approvId = "1", rejectId = "2";
    String locationId, juniorId;
    String userUrl;
    JSONArray user = null;
    /**
     * jsonobj is the one request body shared across the class. The submit handler puts
     * ApprovRejectNewRetailer and getalldata12 adds imei and user_id. It is created once in
     * initdata, so a repeated submit overwrites the same keys.
     */
    public JSONObject parent_object, jsonobj;
    Context context;

    /**
     * Spinner position. It defaults to 0, so approve is assumed until the selection listener
     * fires.
     */
    int dcodeid;
    ArrayList<String> arrSpinner;
    ArrayList<NewRetailerRetailerWiseModel> arrCheckedData;
    ArrayList<NewRetailerRetailerWiseModel> arrmodelASM;
    String userId12, checkretailerName, checkretailerShopName, checkmobNo;
    Cursor cursor;
    ConnectionDetector mConnectionDetector;
    String role, userId;
    DataBaseManipulate db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_listview56);
        // Must run first, because it sets context and the views that markAttendance and addSpinner
        // use.
        initdata();
        // The extras are read before markAttendance because the fetch URL is built from them. A
        // missing extra is concatenated into the query as the text "null".
        locationId = getIntent().getStringExtra("BeatId");
        juniorId = getIntent().getStringExtra("juniorId");
        markAttendance();
        addSpinner();
        mApprovRejectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View convertView, int position, long id) {
                // The position indexes arrSpinner, which addSpinner fills as Approve then
                // Rejected.
                dcodeid = position;
                text = arrSpinner.get(dcodeid);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                JSONArray JsonNewRetApprov = new JSONArray();
                JSONObject NewRetailerObject;
                int newRetailercount = 0;

                // Maps the spinner position to a status id. For example, position 1 gives textId
                // "2".
                if (dcodeid == 0) {
                    text = "Approv";
                    textId = approvId;
                    Log.e("newRetailerRetailerWise", "textId==" + textId);
                } else if (dcodeid == 1) {
                    text = "Rejected";
                    textId = rejectId;
                    Log.e("newRetailerRetailerWise", "textId==" + textId);
                }

                // The adapter exists only after a successful list load, so before that a submit
                // does nothing.
                if (adapterASM == null) {
                    return;
                }
                // Each checked row becomes {"id": retailerId, "status": textId} at the next array
                // index. Two checked rows under reject give two objects, each with status "2".
                // With no rows checked, an empty array is still posted.
                arrCheckedData = adapterASM.getAllCheckedData();
                try {
                    for (NewRetailerRetailerWiseModel checkedModel : arrCheckedData) {
                        String checkid = checkedModel.getRetailerId();
                        checkretailerName = checkedModel.getRetailerName();
                        checkretailerShopName = checkedModel.getRetailershopname();
                        checkmobNo = checkedModel.getMobileNo();
                        NewRetailerObject = new JSONObject();
                        NewRetailerObject.put("id", checkid);
                        NewRetailerObject.put("status", textId);
                        JsonNewRetApprov.put(newRetailercount, NewRetailerObject);
                        newRetailercount++;
                    }
                    jsonobj.put("ApprovRejectNewRetailer", JsonNewRetApprov);
                    // The post starts only after the array is stored in jsonobj. A JSONException
                    // skips the post.
                    new PostDataAsyncTask(context).execute();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Uploads the shared request body behind a progress dialog, and the returned string decides
     * the next screen. The dialog is built from the activity's context field, not from the
     * constructor argument.
     */
    public class PostDataAsyncTask extends AsyncTask<String, String, String> {
        private ProgressDialog dialog = new ProgressDialog(context);

        PostDataAsyncTask(Context ctx) {
        }

        @Override
        protected void onPreExecute() {

            this.dialog.setMessage("Please wait...");
            this.dialog.show();

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String result = "";


            try {

                File f = Environment.getExternalStorageDirectory();

                // getalldata12 catches its own exceptions and returns "" on failure, so
                // onPostExecute takes its last branch.
                result = getalldata12();


            } catch (NullPointerException e) {

                e.printStackTrace();
                Toast.makeText(context, "No Data Found To Sync", Toast.LENGTH_LONG).show();
            } catch (Exception e) {

                e.printStackTrace();
            }

            return result;

        }

        protected void onPostExecute(String result) {
            dialog.dismiss();
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            // The reply is compared exactly. "Y" means success. "N" shows a slow-network message
            // and deletes the sync file. Anything else, including "", deletes the file and reports
            // nothing to sync. result is never null because both sides start from "".
            if (result.equals("Y")) {
                Toast.makeText(context, "SuccessFully Uploaded Data Saved on Server", Toast.LENGTH_SHORT).show();
                // On success, returns to the beat report with the junior id under "JuniorId", and
                // finish removes this screen from the stack.
                Intent intent = new Intent(context, NewRetailerBeatReport.class);
                intent.putExtra("JuniorId",juniorId);
                startActivity(intent);
                finish();

            } else if (result.equals("N")) {

                Toast.makeText(context, " Data not Saved on server due to internet speed slow", Toast.LENGTH_LONG).show();
                File f = Environment.getExternalStorageDirectory();
                File myFile = new File(f, "/BaseProductData/sync.txt");
                if (myFile != null) {
                    myFile.delete();
                }

            } else {

                File f = Environment.getExternalStorageDirectory();
                File myFile = new File(f, "/BaseProductData/sync.txt");
                if (myFile != null) {
                    myFile.delete();
                }
                Toast.makeText(context, "No File To Sync", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Runs on the background thread. It takes imei and user_id from the first row of the user
     * details, leaving them blank if there are no rows, and adds them to jsonobj. It then posts
     * {"response": jsonobj} to submitRetailerApproveReject.php. A null reply becomes "".
     */
    public String getalldata12() {
        String result = "";
        JSONArray jsonArray = new JSONArray();
        String imei = "";
        String user_id = "";
        try {
            Cursor cursor = db.getuserdetails();
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    imei = cursor.getString(cursor
                            .getColumnIndex("imei"));
                    user_id = cursor.getString(cursor
                            .getColumnIndex("user_id"));
                }
            }

            jsonobj.put("imei", imei);
            jsonobj.put("user_id", user_id);
            parent_object = new JSONObject();
            parent_object.put("response", jsonobj);

            parent_object.toString().replace("null", " ");
            String resultt = Constants.sendByPOSTJson(Variables.main_url + "submitRetailerApproveReject.php", parent_object);
            if (resultt == null) {
                result = "";
            } else {
                result = resultt;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Fetches the retailer list, but only when connected. Otherwise it shows a toast, the list
     * stays empty, and the submit handler returns early.
     */
    public void markAttendance() {
        mConnectionDetector = new ConnectionDetector(context);
        if (mConnectionDetector.isConnectingToInternet()) {
            try {
                // The query sends the junior id as userid and the beat id as locationid.
                userUrl = Variables.main_url + "list_retailers_for_new_retailer.php?userid=" + juniorId + "&locationid=" + locationId;
                new AttendanceAsyncTask().execute(userUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, getResources().getString(R.string.attendance_nointernet), Toast.LENGTH_LONG).show();
        }
    }

    public void initdata() {
        context = this;
        mSubmitButton = (Button) findViewById(R.id.btn_newRetailer_savebtn);
        mApprovRejectSpinner = (Spinner) findViewById(R.id.sp_1);
        mApprovalListView = (ListView) findViewById(R.id.lv_111);
        db = new DataBaseManipulate(context);
        jsonobj = new JSONObject();
        userId12 = Constants.getPrefrence(context, "User_id");
        arrSpinner = new ArrayList<String>();
        arrCheckedData = new ArrayList<NewRetailerRetailerWiseModel>();
        arrmodelASM = new ArrayList<NewRetailerRetailerWiseModel>();
    }

    public void displayData() {
        NewRetailerRetailerWiseModel model = new NewRetailerRetailerWiseModel("Raj General Store", "Raj", "7897897897", "null");
        arrmodelASM.add(model);
        NewRetailerRetailerWiseModel model1 = new NewRetailerRetailerWiseModel("Sham General Store", "Sham", "1234454", "null");
        arrmodelASM.add(model1);
        NewRetailerRetailerWiseModel model2 = new NewRetailerRetailerWiseModel("Radhe General Store", "Radhe", "1234454", "null");
        arrmodelASM.add(model2);
        NewRetailerRetailerWiseModel model3 = new NewRetailerRetailerWiseModel("Sujeet General Store", "Sujeet", "1234454", "null");
        arrmodelASM.add(model3);
        NewRetailerRetailerWiseModel model4 = new NewRetailerRetailerWiseModel("Rahul General Store", "Rahul", "1234454", "null");
        arrmodelASM.add(model4);
        NewRetailerRetailerWiseModel model5 = new NewRetailerRetailerWiseModel("Rupak General Store", "Rupak", "1234454", "null");
        arrmodelASM.add(model5);
        NewRetailerRetailerWiseModel model6 = new NewRetailerRetailerWiseModel("Prakash General Store", "Prakash", "1234454", "null");
        arrmodelASM.add(model6);

    }

    /**
     * The insertion order fixes the position-to-status mapping used by the submit handler.
     */
    public void addSpinner() {
        arrSpinner.add("Approve");
        arrSpinner.add("Rejected");

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrSpinner);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mApprovRejectSpinner.setAdapter(spinnerArrayAdapter);
    }

    /**
     * Loads the retailer list behind a dialog that the user cannot dismiss. doInBackground reads
     * the userUrl field, not the execute argument.
     */
    private class AttendanceAsyncTask extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Please wait ...");
            pDialog.setIndeterminate(false);
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParser jParser = new JSONParser();
            JSONObject json = jParser.getJSONFromUrl(userUrl);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();
            // A null response leaves the list unloaded. The dialog has already been dismissed
            // above.
            if (json == null) {
                return;
            }

            try {
                // getJSONArray throws if "result" is missing or is not an array. That exception is
                // caught below, and no adapter is set.
                user = json.getJSONArray("result");
                if (user != null || user.equals("null") || !user.equals("")) {
                    // Fields are passed in constructor order: name as shop name, contact_per_name
                    // as user name, landline as contact number, then id. Rows are appended to
                    // arrmodelASM.
                    for (int i = 0; i < user.length(); i++) {
                        JSONObject attendanceObj = user.getJSONObject(i);
                        String Id = attendanceObj.getString("id");
                        String shopName = attendanceObj.getString("name");
                        String userName = attendanceObj.getString("contact_per_name");
                        String contactNumber = attendanceObj.getString("landline");
                        NewRetailerRetailerWiseModel model = new NewRetailerRetailerWiseModel(shopName, userName, contactNumber, Id);
                        arrmodelASM.add(model);
                    }
                    // The adapter is created only after the loop, so a parse error partway through
                    // leaves submit disabled.
                    adapterASM = new NewRetailerRetailerWiseAdapter(arrmodelASM, context);
                    mApprovalListView.setAdapter(adapterASM);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Returns to the beat report with the junior id, the same as a successful submit.
        super.onBackPressed();
        Intent intent = new Intent(context, NewRetailerBeatReport.class);
        intent.putExtra("JuniorId",juniorId);
        startActivity(intent);
        finish();
    }
}
