/*
 * Lists the juniors whose daily expenses the current user can review for a chosen month. Tapping
 * the date field opens a month-year picker that writes the month as yyyy-MM. The report button
 * then builds a request from the User_id preference and that month, and an AsyncTask fetches the
 * JSON and fills the list with id and name pairs. Each button press also saves the month to the
 * crntdate preference. Back always leads to MainActivity.
 */
package pritalor.dsgroup.dailyExpense;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.valtalio.myp.MonthYearPicker;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import pritalor.dsgroup.JSON.JSONParser;
import pritalor.dsgroup.MTP.MtpJuniorModel;
import pritalor.dsgroup.MainActivity;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.Variables;
import pritalor.dsgroup.connectivity.ConnectionDetector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyExpenseApprovalReport extends AppCompatActivity {

    Context mCtx;
    Button mSubmitBtn;
    ConnectionDetector mConnectionDetector;
    /**
     * userUrl is set in MTPJunior before the task starts, and doInBackground reads this field
     * rather than its argument.
     */
    String currentDate, userUrl;
    String userId;
    JSONArray user = null;
    DailyExpenseJuniorAdapter mtpJuniorAdapter;
    MtpJuniorModel mtpJuniorModel;
    ArrayList<MtpJuniorModel> mMtpJuniorListData;
    ListView mMtpJuniorListView;
    private EditText singleDateEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mtp_junior);
        initData();
    }


    private void initData() {
        mCtx = this;
        singleDateEditText = (EditText) findViewById(R.id.single_date_edittext);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Daily Exp. Approval Report");
        setSupportActionBar(toolbar);

        mSubmitBtn = (Button) findViewById(R.id.report_btn);
        mMtpJuniorListView = (ListView) findViewById(R.id.mtp_junior_listview);

        // initDate only attaches the picker listener to the date field; nothing is fetched until
        // the button is pressed.
        initDate();

        userId = Constants.getPrefrence(mCtx, "User_id");


        /**Onclick button event*/
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // An empty month stops the request and shows the date alert instead.
                if (!singleDateEditText.getText().toString().isEmpty()) {
                    /**call Mtp Junior task*/
                    MTPJunior();
                } else {
                    Toast.makeText(mCtx, getResources().getString(R.string.attendance_date_alert), Toast.LENGTH_LONG)
                            .show();
                }
                // This runs after the check, so an empty month is saved to crntdate too; MTPJunior
                // reads the text field itself, so setting currentDate here has no effect on the
                // request.
                currentDate = singleDateEditText.getText().toString();
                Constants.setPrefrence(mCtx, "crntdate", currentDate);

            }

        });
    }

    private void initDate() {
        try {
            singleDateEditText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final MonthYearPicker monthYearPicker = new MonthYearPicker(DailyExpenseApprovalReport.this);
                    monthYearPicker.build(new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // picker months are zero-based
                            String selectedDate = String.valueOf(monthYearPicker.getSelectedYear()) + "-" + String.valueOf(monthYearPicker.getSelectedMonth() + 1);
                            // Parsing and then formatting pads the month to two digits: year Y
                            // with month index 2 gives Y-3, which comes back as Y-03; a
                            // ParseException leaves the field unchanged.
                            DateFormat df = new SimpleDateFormat("yyyy-MM");
                            try {
                                System.out.println(df.format(df.parse(selectedDate)));
                                singleDateEditText.setText(df.format(df.parse(selectedDate)));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        }
                    }, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel only closes the picker and keeps any month that was already
                            // chosen.
                            dialog.dismiss();
                        }
                    });
                    monthYearPicker.show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**call web server*/
    protected void MTPJunior() {
        mConnectionDetector = new ConnectionDetector(mCtx);
        // Without a connection only a toast is shown, and the list keeps its previous contents.
        if (mConnectionDetector.isConnectingToInternet()) {
            try {
                /**web service url*/
                userUrl = Variables.main_url + "daily_approval_user_list.php?userid=" + userId + "&month=" + singleDateEditText.getText().toString();

                /**call mtp junior task*/
                new MTPJuniorAsyncTask().execute(userUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            /**display network alert*/
            Toast.makeText(mCtx, getResources().getString(R.string.attendance_nointernet), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens MainActivity and finishes this screen instead of returning to whatever
        // launched it.
        startActivity(new Intent(mCtx, MainActivity.class));
        overridePendingTransition(R.anim.exit_animation_enter_from_right,
                R.anim.exit_animation_leave_to_right);
        finish();
    }

    /**mtp junior task class*/
    private class MTPJuniorAsyncTask extends AsyncTask<String, String, JSONObject> {
        /**
         * The dialog blocks the screen until onPostExecute dismisses it, and the user cannot
         * cancel it.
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
            JSONObject json = jParser.getJSONFromUrl(userUrl);
            return json;
        }

        /**called when background task end*/
        @Override
        protected void onPostExecute(JSONObject json) {
            // The dialog is dismissed before parsing, so it closes even if a JSONException
            // follows.
            pDialog.dismiss();
            try {
                if (json != null) {
                    // A missing or non-array result throws JSONException, which the catch below
                    // handles, leaving the list as it was.
                    user = json.getJSONArray("result");
                    mMtpJuniorListData = new ArrayList<MtpJuniorModel>();
                    mMtpJuniorListData.clear();
                    if (user != null) {
                        for (int i = 0; i < user.length(); i++) {
                            JSONObject mtpjuniorObj = user.getJSONObject(i);
                            mtpJuniorModel = new MtpJuniorModel();
                            // Both keys must be present in every row; a missing one throws and
                            // ends the loop.
                            String personId = mtpjuniorObj.getString("person_id");
                            String personName = mtpjuniorObj.getString("person_fullname");
                            // Rows with an empty person_id or the text null are left out, each
                            // with its own toast.
                            if (personId != null && !personId.isEmpty() && !personId.equals("null")) {
                                mtpJuniorModel.setId(personId);
                                mtpJuniorModel.setName(personName);
                                mMtpJuniorListData.add(mtpJuniorModel);
                            } else {
                                Toast.makeText(mCtx, "No Records Found !!!", Toast.LENGTH_LONG).show();
                            }
                        }

                        /**show the juniors in the list*/
                        mtpJuniorAdapter = new DailyExpenseJuniorAdapter(mCtx, mMtpJuniorListData);
                        mMtpJuniorListView.setAdapter(mtpJuniorAdapter);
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
