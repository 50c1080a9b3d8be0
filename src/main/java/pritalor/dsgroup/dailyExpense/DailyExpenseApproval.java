/*
 * Shows one junior's daily expense rows for a month and lets the approver save an approve or
 * reject decision with remarks. initData reads the junior id and month from the junior_Id and
 * cur_date preferences. mtpJuniorData builds the request URL from them, and an AsyncTask fetches
 * the JSON off the main thread and then fills the list on the main thread. The status spinner
 * listener sets posstatus, statusreport and approvereject, and the submit handler reads them when
 * it writes the decision to the mtpjuniordata table. After a successful insert, and on back,
 * control returns to DailyExpenseApprovalReport.
 */
package pritalor.dsgroup.dailyExpense;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

import pritalor.dsgroup.JSON.JSONParser;
import pritalor.dsgroup.MTP.MtpJuniorDataModel;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.common.Variables;
import pritalor.dsgroup.connectivity.ConnectionDetector;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyExpenseApproval extends AppCompatActivity {

    Context mCtx;
    ListView mMtpJuniorDataListView;
    ArrayList<MtpJuniorDataModel> mMtpJuniorDataArraylist;
    MtpJuniorDataModel mtpJuniorDataModel;
    DailyExpenseJuniorDataAdapter mtpJuniorDataAdapter;
    TextView mHeaderMtpJuniorTextView;
    ConnectionDetector mConnectionDetector;
    /**
     * userUrl is shared with the task: mtpJuniorData sets it before execute, and doInBackground
     * reads this field rather than its argument.
     */
    String juniorId, currentDate, userUrl, Remarks = "";
    Calendar cal;
    JSONArray user = null;
    DataBaseManipulate dm;
    /**
     * Position of the chosen status: 0 is Approved and 1 is Rejected, following the order of
     * mStatusArraylist.
     */
    int posstatus;
    Spinner mStatusSpinner;
    ArrayList<String> mStatusArraylist;
    EditText mRemarksEditText;
    Button mSubmitBtn;
    /**
     * approvereject holds the value written to the approved column; the listener sets 9 for
     * Rejected and 1 otherwise.
     */
    String statusreport, approvereject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mtp_junior_list_item);
        initData();
    }


    private void initData() {
        mCtx = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Daily Expense Approval Report");
        setSupportActionBar(toolbar);

        DataBaseManipulate dm = new DataBaseManipulate(mCtx);
        mMtpJuniorDataListView = (ListView) findViewById(R.id.mtp_junior_list_item);

        // The order of these entries fixes the spinner positions that the listener and the submit
        // handler rely on.
        mStatusArraylist = new ArrayList<String>();
        mStatusArraylist.add("Approved");
        mStatusArraylist.add("Rejected");

        mStatusSpinner = (Spinner) findViewById(R.id.mtp_junior_Status_Spinner);
        mRemarksEditText = (EditText) findViewById(R.id.mtp_junior_Status_et);
        mSubmitBtn = (Button) findViewById(R.id.mtp_junior_Submit_button);

        // Both values are read once here, and both the fetch and the saved row use them.
        juniorId = Constants.getPrefrence(mCtx, "junior_Id");
        currentDate = Constants.getPrefrence(mCtx, "cur_date");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(DailyExpenseApproval.this, R.layout.deptspinnerrow, R.id.txtDeptName, mStatusArraylist);
        mStatusSpinner.setAdapter(adapter);
        mStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                // arg2 is the position in mStatusArraylist, so it indexes that list directly.
                posstatus = arg2;
                statusreport = mStatusArraylist.get(arg2);
                if (statusreport.equals("Rejected")) {
                    // The remarks field is made visible only when Rejected is chosen; choosing
                    // Approved afterwards does not hide it again.
                    mRemarksEditText.setVisibility(View.VISIBLE);
                    approvereject = "9";
                } else {
                    approvereject = "1";
                }

            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        mtpJuniorData();

        /** Onclick button event */
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The date and time of the decision come from Validation, while the month column
                // takes the cur_date preference instead.
                String Date = Validation.getDate();
                String Time = Validation.getTime();

                try {
                    if (posstatus == 0) {
                        approvereject = mStatusArraylist.get(posstatus);
                    }

                    if (mRemarksEditText != null && !mRemarksEditText.equals("")) {
                        Remarks = mRemarksEditText.getText().toString();

                    }

                    // Each click builds a fresh ContentValues, so each successful submit writes
                    // one row.
                    ContentValues cv = new ContentValues();
                    cv.put("personid", juniorId);
                    cv.put("current_date", Date);
                    cv.put("month", currentDate);
                    cv.put("time", Time);
                    cv.put("remarks", Remarks);
                    cv.put("approved", approvereject);

                    long id = dm.InsertData("mtpjuniordata", cv, "_id");
                    // Only a positive id counts as a successful insert, and only then is the sync
                    // status recorded and the screen closed; otherwise the user stays here with no
                    // message.
                    if (id > 0) {
                        Log.e("CounterSale", "Data inserted");
                        Toast.makeText(mCtx, "Data Saved Successfully", Toast.LENGTH_SHORT).show();
                        dm.insertStatusOfSyncData();
                        /**intent to the junior screen*/
                        Intent in = new Intent(mCtx, DailyExpenseApprovalReport.class);
                        startActivity(in);
                        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });

    }

    @Override
    public void onBackPressed() {
        // Back always opens the junior list instead of popping the back stack, and finish removes
        // this screen.
        startActivity(new Intent(mCtx, DailyExpenseApprovalReport.class));
        overridePendingTransition(R.anim.exit_animation_enter_from_right,
                R.anim.exit_animation_leave_to_right);
        finish();
    }

    /**call web server for mtpJunior data*/
    protected void mtpJuniorData() {
        mConnectionDetector = new ConnectionDetector(mCtx);
        if (mConnectionDetector.isConnectingToInternet()) {
            try {
                /**web service url*/
                userUrl = Variables.main_url + "daily_expence_approve.php?junior_id=" + juniorId + "&month=" + currentDate.replace(" ", " ");

                /**call mtp junior task*/
                new MTPJuniorDataAsyncTask().execute(userUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            /**display network alert*/
            Toast.makeText(mCtx, getResources().getString(R.string.attendance_nointernet), Toast.LENGTH_LONG).show();
        }
    }

    /**mtp junior task call*/
    private class MTPJuniorDataAsyncTask extends AsyncTask<String, String, JSONObject> {
        /**
         * The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
         */
        private ProgressDialog pDialog;

        /**called before background task start running*/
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

        /**called when background task start running*/
        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParser jParser = new JSONParser();
            // Runs on a worker thread; a null result is reported as no records in onPostExecute.
            JSONObject json = jParser.getJSONFromUrl(userUrl);
            return json;
        }

        /**called when background task end*/
        @Override
        protected void onPostExecute(JSONObject json) {
            // The dialog is dismissed first, so it closes even when the parsing below throws.
            pDialog.dismiss();
            try {
                if (json != null) {
                    // getJSONArray throws JSONException when result is missing or is not an array;
                    // the catch below then leaves the list as it was.
                    user = json.getJSONArray("result");
                    mMtpJuniorDataArraylist = new ArrayList<MtpJuniorDataModel>();
                    mMtpJuniorDataArraylist.clear();
                    if (user != null) {
                        for (int i = 0; i < user.length(); i++) {
                            JSONObject attendanceObj = user.getJSONObject(i);
                            mtpJuniorDataModel = new MtpJuniorDataModel();
                            // getString throws if any of these seven keys is missing, which ends
                            // the whole loop, so every row must carry all of them.
                            String personId = attendanceObj.getString("person_id");
                            attendanceObj.getString("person_fullname");
                            String travelling_allowan = attendanceObj.getString("travelling_allowance");
                            String dearing_allowance = attendanceObj.getString("drawing_allowance");
                            String totalcalls = attendanceObj.getString("other_expense");
                            String fromBeat = attendanceObj.getString("start_journey");
                            String toBeat = attendanceObj.getString("end_journey");
                            // Rows whose person_id is empty or the text null are skipped, and each
                            // such row shows its own toast, so several bad rows show several
                            // toasts.
                            if (personId != null && !personId.isEmpty() && !personId.equals("null")) {
                                // The values go in under the model's setter names: other_expense
                                // into TotalCall, travelling_allowance into TotalSale and
                                // drawing_allowance into SuperStockist.
                                mtpJuniorDataModel.setTotalCall(totalcalls);
                                mtpJuniorDataModel.setTotalSale(travelling_allowan);
                                mtpJuniorDataModel.setSuperStockist(dearing_allowance);
                                mtpJuniorDataModel.setFrom(fromBeat);
                                mtpJuniorDataModel.setTo(toBeat);
                                mMtpJuniorDataArraylist.add(mtpJuniorDataModel);
                            } else {
                                Toast.makeText(mCtx, "No Records Found !!!", Toast.LENGTH_LONG).show();
                            }
                        }

                        /**show the expense rows in the list*/
                        DailyExpenseJuniorDataAdapter mAdapter = new DailyExpenseJuniorDataAdapter(mCtx, mMtpJuniorDataArraylist);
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
}
