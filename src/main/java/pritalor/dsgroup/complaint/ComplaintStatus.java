/*
 * Lets the user choose either one date or a from/to period, then loads that user's complaints for
 * the range from the server and lists them. onCreate sets the date format and the default
 * single-date filter, then initData wires the views, the date pickers and the submit button. The
 * toolbar filter opens a dialog that switches filterType and shows the matching input layout. On
 * submit, the fields for the current filter are checked, mtpJunior builds the request URL, and an
 * AsyncTask parses the "result" array into ComplaintStatusModel rows. Those rows go into a static
 * list that ComplaintStatusAdapter reads back through getType by row position.
 */
package pritalor.dsgroup.complaint;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import pritalor.dsgroup.JSON.JSONParser;
import pritalor.dsgroup.MainActivity;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.Variables;
import pritalor.dsgroup.connectivity.ConnectionDetector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintStatus extends AppCompatActivity {
    private Context mCtx;
    private String userId, userUrl;
    /**
     * Static, so getType can reach it without an activity reference. Each successful load replaces
     * it, and the same list object is handed to ComplaintStatusAdapter, so adapter positions and
     * getType positions always refer to the same rows.
     */
    private static ArrayList<ComplaintStatusModel> mMtpJuniorListData;
    private ListView mMtpJuniorListView;
    private Calendar myCalendar;
    /**
     * Filled only by the date picker callback, always in sdf's format; submit treats an empty
     * field as not yet chosen.
     */
    private EditText singleDateEditText, fromDateEditText, toDateEditText;
    private String currentDate;
    private SimpleDateFormat sdf;
    /**
     * Either "singleDate" or "periodic"; it decides which fields submit validates and which URL
     * mtpJunior builds.
     */
    private String filterType;
    /**
     * Set by each date field's click handler just before its picker opens: 0 from, 1 to, 2 single.
     * The shared picker callback reads it to know which field to fill.
     */
    private int pickerIndex;
    private LinearLayout singleDateFilterLayout, periodicFilterLayout;
    private int flag = 0;
    /**
     * Kept so onDestroy can dismiss a progress dialog that is still showing after the activity
     * goes away.
     */
    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        myCalendar = Calendar.getInstance();
        String myFormat = "yyyy-MM-dd";
        // Locale.US keeps the digits ASCII whatever the device locale. For example, picker month
        // index 2 and day 5 format as "-03-05" after the year.
        sdf = new SimpleDateFormat(myFormat, Locale.US);
        // Starts in single-date mode, so submit checks singleDateEditText until the filter dialog
        // switches to periodic.
        filterType = "singleDate";
        initData();
    }

        @Override
        public boolean onCreateOptionsMenu (Menu menu){
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.custom_menu, menu);
            final MenuItem add_photo = (MenuItem) menu.findItem(R.id.action_add_photo);
            // The shared menu carries an add-photo action that this screen hides, leaving the
            // filter action visible.
            add_photo.setVisible(false);
            return true;
        }

        @Override
        public boolean onOptionsItemSelected (MenuItem item){
            // Only the filter action is handled here; every other item goes to the default
            // handling.
            switch (item.getItemId()) {
                case R.id.action_filter:
                    dateFilterTypeDialog();
                    return true;
                default:
                    return super.onOptionsItemSelected(item);
            }
        }

        /**
         * Each radio choice sets filterType, swaps which input layout is visible, and closes the
         * dialog at once, so one tap applies the filter. Already entered dates are kept.
         */
        public void dateFilterTypeDialog () {
            final Dialog dialog = new Dialog(this, R.style.DialogSlideAnim);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.date_filter_dialog);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // Copies the current window attributes so that only width, height and gravity change
            // below.
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(lp);
            RadioGroup radio_type = (RadioGroup) dialog.findViewById(R.id.radio_gp_dialog);
            radio_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.RB_periodic) {
                        filterType = "periodic";
                        singleDateFilterLayout.setVisibility(View.GONE);
                        periodicFilterLayout.setVisibility(View.VISIBLE);
                        dialog.dismiss();
                    } else if (checkedId == R.id.RB_single_day) {
                        filterType = "singleDate";
                        singleDateFilterLayout.setVisibility(View.VISIBLE);
                        periodicFilterLayout.setVisibility(View.GONE);
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
        }

        /**
         * Must run after setContentView, because every findViewById here depends on the inflated
         * layout. initDate is called after the edit texts are found, since it attaches listeners
         * to them.
         */
        private void initData () {
            ComplaintStatus.this.mCtx = ComplaintStatus.this;
            singleDateFilterLayout = (LinearLayout) findViewById(R.id.single_date_filter_layout);
            periodicFilterLayout = (LinearLayout) findViewById(R.id.periodic_filter_layout);
            singleDateEditText = (EditText) findViewById(R.id.single_date_edittext);
            fromDateEditText = (EditText) findViewById(R.id.from_date_edittext);
            toDateEditText = (EditText) findViewById(R.id.to_date_edittext);
            Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
            myToolbar.setTitle("Complaint Status");
            setSupportActionBar(myToolbar);
            Button mSubmitBtn = (Button) findViewById(R.id.report_btn);
            mMtpJuniorListView = (ListView) findViewById(R.id.complaint_junior_listview);
            initDate();
            // The stored user id goes straight into the request URL in mtpJunior.
            userId = Constants.getPrefrence(ComplaintStatus.this.mCtx, "User_id");
            mSubmitBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Validates only the fields of the active filter and stops at the first empty
                    // one with a toast; an unknown filterType does nothing.
                    switch (filterType) {
                        case "periodic":
                            if (fromDateEditText.getText().toString().isEmpty()) {
                                Toast.makeText(mCtx, "Please Select Start Date", Toast.LENGTH_SHORT).show();
                            } else if (toDateEditText.getText().toString().isEmpty()) {
                                Toast.makeText(mCtx, "Please Select End Date", Toast.LENGTH_SHORT).show();
                            } else {
                                mtpJunior();
                            }
                            break;
                        case "singleDate":
                            if (singleDateEditText.getText().toString().isEmpty()) {
                                Toast.makeText(mCtx, "Please Select Date", Toast.LENGTH_SHORT).show();
                            } else {
                                mtpJunior();
                            }
                            break;
                    }
                    // Runs on every click, whether or not validation passed or a request started.
                    Constants.setPrefrence(mCtx, "crntdate", currentDate);
                }
            });
        }


        private void initDate () {
            // One listener serves all three pickers; pickerIndex, set just before each picker
            // opens, picks the target field.
            final OnDateSetListener odsl = new OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker arg0, int year, int month, int day) {
                    myCalendar.set(Calendar.YEAR, year);
                    // DatePicker months are zero-based, the same as Calendar.MONTH, so the value
                    // is stored unchanged.
                    myCalendar.set(Calendar.MONTH, month);
                    myCalendar.set(Calendar.DATE, day);

                    // pickerIndex tells which field opened the picker
                    switch (pickerIndex) {
                        case 0:
                            fromDateEditText.setText(sdf.format(myCalendar.getTime()));
                            break;
                        case 1:
                            toDateEditText.setText(sdf.format(myCalendar.getTime()));
                            break;
                        case 2:
                            singleDateEditText.setText(sdf.format(myCalendar.getTime()));
                            break;
                    }
                }
            };

            fromDateEditText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickerIndex = 0;
                    // Each picker opens on today's date, not on the date already in the field.
                    final Calendar cal = Calendar.getInstance();
                    DatePickerDialog datePickDiag;
                    datePickDiag = new DatePickerDialog(mCtx, odsl, cal
                            .get(Calendar.YEAR), cal.get(Calendar.MONTH), cal
                            .get(Calendar.DATE));
                    datePickDiag.show();
                }
            });

            toDateEditText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickerIndex = 1;
                    final Calendar cal = Calendar.getInstance();
                    DatePickerDialog datePickDiag;
                    datePickDiag = new DatePickerDialog(mCtx, odsl,
                            cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal
                            .get(Calendar.DATE));

                    datePickDiag.show();
                }
            });

            singleDateEditText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickerIndex = 2;
                    final Calendar cal = Calendar.getInstance();
                    DatePickerDialog datePickDiag;
                    datePickDiag = new DatePickerDialog(mCtx, odsl, cal
                            .get(Calendar.YEAR), cal.get(Calendar.MONTH), cal
                            .get(Calendar.DATE));
                    datePickDiag.show();
                }
            });
        }

        /**
         * Maps filterType to 0 for periodic or 1 for single date, and -1 for anything else, which
         * sends no request. Single-date mode reuses the one date for both ends, so a field holding
         * D yields "&from=D&to=D". Without a connection it only shows the no-internet toast.
         */
        protected void mtpJunior () {
            ConnectionDetector mConnectionDetector = new ConnectionDetector(mCtx);
            if (mConnectionDetector.isConnectingToInternet()) {
                try {
                    int type = -1;
                    switch (filterType) {
                        case "periodic":
                            type = 0;
                            break;
                        case "singleDate":
                            type = 1;
                            break;
                    }
                    switch (type) {
                        case 0:
                            userUrl = Variables.main_url + "complaint.php?user_id=" + userId + "&from="
                                    +
                                    fromDateEditText.getText().toString() + "&to=" +
                                    toDateEditText.getText().toString();
                            // userUrl is also a field that doInBackground reads directly, so it
                            // must be assigned before execute.
                            new MTPJuniorAsyncTask().execute(userUrl);
                            break;
                        case 1:
                            userUrl = Variables.main_url + "complaint.php?user_id=" + userId
                                    + "&from=" +
                                    singleDateEditText.getText().toString() + "&to=" +
                                    singleDateEditText.getText().toString();
                            new MTPJuniorAsyncTask().execute(userUrl);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(mCtx, getResources().getString(R.string.attendance_nointernet),
                        Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Shows a blocking progress dialog, fetches JSON from userUrl off the main thread, then
         * rebuilds the list on the main thread.
         */
        private class MTPJuniorAsyncTask extends AsyncTask<String, String, JSONObject> {
            private ProgressDialog pDialog;

            @Override
            protected void onPreExecute () {
                super.onPreExecute();
                pDialog = new ProgressDialog(mCtx);
                pDialog.setMessage("Please wait ...");
                pDialog.setIndeterminate(false);
                pDialog.setCanceledOnTouchOutside(false);
                pDialog.setCancelable(false);
                pDialog.show();
                // Published to the activity so onDestroy can close it if the activity ends
                // mid-request.
                mLoadingDialog = pDialog;
            }

            @Override
            protected JSONObject doInBackground(String... args) {
                JSONParser jParser = new JSONParser();
                // Uses the userUrl field rather than args[0]; the two match because mtpJunior sets
                // the field just before calling execute.
                JSONObject json = jParser.getJSONFromUrl(userUrl);
                return json;
            }

            @Override
            protected void onPostExecute(JSONObject json) {
                // The dialog is closed before parsing, so it goes away even when parsing fails.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                try {
                    if (json != null) {
                        JSONArray user1 = null;
                        // getJSONArray throws if "result" is missing; the catch below then leaves
                        // the previous list and adapter in place.
                        user1 = json.getJSONArray("result");
                        // A fresh list for each load, so rows from an earlier search never mix in.
                        mMtpJuniorListData = new ArrayList<>();
                        mMtpJuniorListData.clear();
                        if (user1 != null) {
                            for (int i = 0; i < user1.length(); i++) {
                                JSONObject mtpjuniorObj = user1.getJSONObject(i);
                                ComplaintStatusModel mtpJuniorModel = new ComplaintStatusModel();
                                // Each getString throws if its key is absent, which aborts the
                                // whole loop; no adapter is set and earlier results stay on
                                // screen.
                                String personId = mtpjuniorObj.getString("complaint_id");
                                String dealer_id = mtpjuniorObj.getString("dealer_retailer_id");
                                String name = mtpjuniorObj.getString("name");
                                String type = mtpjuniorObj.getString("type");
                                String date = mtpjuniorObj.getString("date");
                                String role_id = mtpjuniorObj.getString("role_id");
                                // Rows whose complaint_id is null, the text "null" or empty are
                                // skipped with a toast, one toast per such row; all other rows are
                                // kept in server order.
                                if (personId != null && !personId.equals("null") &&
                                        !personId.isEmpty()) {
                                    mtpJuniorModel.setDate(date);
                                    mtpJuniorModel.setPersonid(personId);
                                    mtpJuniorModel.setRoleid(role_id);
                                    mtpJuniorModel.setType(type);
                                    mtpJuniorModel.setDealerretailername(name);
                                    mtpJuniorModel.setDealerretailerid(dealer_id);
                                    mMtpJuniorListData.add(mtpJuniorModel);
                                } else {
                                    Toast.makeText(mCtx, "No Complaint Found !!!", Toast.LENGTH_LONG)
                                            .show();
                                }
                            }
                            // Set even when every row was skipped, so an empty result clears the
                            // previous list.
                            ComplaintStatusAdapter mtpJuniorAdapter = new ComplaintStatusAdapter(mCtx,
                                    mMtpJuniorListData);
                            mMtpJuniorListView.setAdapter(mtpJuniorAdapter);
                        } else {
                            Toast.makeText(mCtx, "No Complaint Found !!!", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(mCtx, "No Complaint Found !!!", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        /**
         * Reads the shared static list by adapter position. It relies on ComplaintStatusAdapter
         * holding that same list, and it throws if nothing has loaded yet or the position is out
         * of range.
         */
        public static String getType ( int position){
            return mMtpJuniorListData.get(position).getType();
        }
        @Override
        protected void onDestroy() {
            // Dismissing here keeps a still-running request's dialog from outliving the activity
            // window.
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            super.onDestroy();
        }
        @Override
        public void onBackPressed(){
        // Back goes to MainActivity with a slide animation, and finish removes this screen from
        // the back stack.
        startActivity(new Intent(mCtx, MainActivity.class));
        overridePendingTransition(R.anim.exit_animation_enter_from_right,R.anim.exit_animation_leave_to_right);
        finish();
    }
    }
