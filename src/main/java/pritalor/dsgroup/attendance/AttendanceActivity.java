/*
 * Shows a team attendance report for the stored user over one day or a date range, fetched as JSON
 * and listed in a ListView. onCreate sets the date format and the default single-date mode, then
 * bindView wires the views and initDate connects the three date fields to one shared picker. The
 * filter menu opens a dialog that switches filterType and the visible input layout. The report
 * button checks the fields for that mode and calls markAttendance, which writes the request URL
 * into userUrl and starts AttendanceAsyncTask. That task fetches the URL off the UI thread and,
 * back on it, turns the result array into models for the adapter.
 */
package pritalor.dsgroup.attendance;

import android.app.ActionBar;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import pritalor.dsgroup.JSON.JSONParser;
import pritalor.dsgroup.MainActivity;
import pritalor.dsgroup.R;
import pritalor.dsgroup.adapter.AttendanceReportAdapter;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.Variables;
import pritalor.dsgroup.connectivity.ConnectionDetector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceActivity extends AppCompatActivity {

    Context mCtx;
    String userId;
    ConnectionDetector mConnectionDetector;
    /**
     * Last parsed result array; it is reassigned on each response.
     */
    JSONArray user = null;
    private LinearLayout singleDateFilterLayout,periodicFilterLayout;
    /**
     * Either "singleDate" or "periodic"; it decides which fields the report button checks and
     * which URL markAttendance builds, and any other value makes both switches do nothing.
     */
    private String filterType;
    private SimpleDateFormat sdf;
    private EditText singleDateEditText,fromDateEditText,toDateEditText;
    // Which field the shared date picker fills: 0 = from, 1 = to, 2 = single date
    private int pickerIndex;
    /**
     * Shared by every picker callback; its year, month and day are overwritten before each format,
     * and sdf prints only the date part.
     */
    Calendar myCalendar = Calendar.getInstance();

    TextView mNoRecordTextView;
    ListView mListView;

    AttendanceReportModel mAttendanceModel;
    ArrayList<AttendanceReportModel> attendanceReportList;
    AttendanceReportAdapter mAdapter;

    /**
     * userUrl is written by markAttendance and read by the background task, so it must be set
     * before execute is called.
     */
    String userUrl, currentDate;
    /**
     * Set from each row's id in the parse loop; only the value left by the last row is acted on.
     */
    int flag = 0;

    Button mDateReportButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendancereport);
        String myFormat = "yyyy-MM-dd";
        // Locale.US keeps the digits ASCII whatever the device locale, so picked dates reach the
        // server as yyyy-MM-dd.
        sdf = new SimpleDateFormat(myFormat, Locale.US);
        // Matches the layout visible at start; the filter dialog changes it.
        filterType = "singleDate";

        // Must follow setContentView, because bindView looks up views in this layout.
        bindView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.custom_menu, menu);
        // The shared menu has a photo action that this screen hides; only the filter action is
        // handled below.
        menu.findItem(R.id.action_add_photo).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId())
        {
            case R.id.action_filter:
                dateFilterTypeDialog();
                result = true;
                break;

            default:
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    public void dateFilterTypeDialog()
    {
        // Shown full-width and centred with no title; picking either radio button applies the mode
        // and closes the dialog at once.
        final Dialog dialog = new Dialog(AttendanceActivity.this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.date_filter_dialog);
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = ActionBar.LayoutParams.MATCH_PARENT;
        wmlp.height = ActionBar.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(wmlp);
        RadioGroup radioSexGroup = (RadioGroup) dialog.findViewById(R.id.radio_gp_dialog);

        // Switching modes only toggles visibility, so dates already entered in the hidden fields
        // are kept.
        radioSexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.RB_periodic){
                    filterType = "periodic";
                    singleDateFilterLayout.setVisibility(View.GONE);
                    periodicFilterLayout.setVisibility(View.VISIBLE);
                    dialog.dismiss();
                } else if(checkedId == R.id.RB_single_day) {
                    filterType = "singleDate";
                    singleDateFilterLayout.setVisibility(View.VISIBLE);
                    periodicFilterLayout.setVisibility(View.GONE);
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }

    private void bindView() {
        // mCtx is the context later used by callbacks and the async task for toasts, dialogs and
        // the adapter.
        mCtx = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Team Attendance Report");
        setSupportActionBar(toolbar);

        singleDateFilterLayout = (LinearLayout)findViewById(R.id.single_date_filter_layout);
        periodicFilterLayout = (LinearLayout)findViewById(R.id.periodic_filter_layout);
        singleDateEditText = (EditText)findViewById(R.id.single_date_edittext);
        fromDateEditText = (EditText)findViewById(R.id.from_date_edittext);
        toDateEditText = (EditText)findViewById(R.id.to_date_edittext);
        mDateReportButton = (Button)findViewById(R.id.report_btn);
        mListView = (ListView)findViewById(R.id.attendance_listview);
        mConnectionDetector = new ConnectionDetector(mCtx);
        mNoRecordTextView = (TextView)findViewById(R.id.attendance_listnotfound_txt);
        // Read from stored preferences; it is sent as the userid parameter of every report
        // request.
        userId = Constants.getPrefrence(mCtx,"User_id");

        // Runs after the date EditTexts are found, because it attaches their click listeners.
        initDate();

        Log.e("User Id is:",""+userId);

        mDateReportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks follow the current mode: range mode needs both ends, single mode needs
                // its one field, and an empty field gives a toast and sends no request.
                switch (filterType){
                    case "periodic":
                        if(fromDateEditText.getText().toString().isEmpty()){
                            Toast.makeText(mCtx,"Please Select Start Date", Toast.LENGTH_SHORT).show();
                        } else if(toDateEditText.getText().toString().isEmpty()){
                            Toast.makeText(mCtx,"Please Select End Date",Toast.LENGTH_SHORT).show();
                        } else {
                            markAttendance();
                        }
                        break;

                    case "singleDate":
                        if(singleDateEditText.getText().toString().isEmpty()){
                            Toast.makeText(mCtx,"Please Select Date",Toast.LENGTH_SHORT).show();
                        } else {
                            markAttendance();
                        }
                        break;

                    default:
                        break;
                }
            }
        });

    }

    /**
     * Builds the report URL and starts one background fetch; without a connection it only shows a
     * toast.
     */
    public void markAttendance() {

        // A fresh detector is made on every call, replacing the one from bindView.
        mConnectionDetector = new ConnectionDetector(mCtx);
        if (mConnectionDetector.isConnectingToInternet()) {
            try {

                switch (filterType){
                    case "periodic":
                        // Field texts are appended without URL encoding; the pickers fill them in
                        // yyyy-MM-dd form.
                        userUrl = Variables.main_url + "user_daily_attendence_report.php?userid=" + userId +
                                "&from_date=" + fromDateEditText.getText().toString() + "&to_date=" + toDateEditText.getText().toString();
                        new AttendanceAsyncTask().execute(userUrl);
                        break;

                    case "singleDate":
                        // A single day is sent as a range whose start and end are the same value,
                        // e.g. from_date=X&to_date=X, both taken from the one field.
                        userUrl = Variables.main_url + "user_daily_attendence_report.php?userid=" + userId +
                                "&from_date=" + singleDateEditText.getText().toString() + "&to_date=" + singleDateEditText.getText().toString();
                        new AttendanceAsyncTask().execute(userUrl);
                        break;

                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(mCtx, getResources().getString(R.string.attendance_nointernet), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Fetches the report JSON in the background and fills the list on the UI thread, with a
     * progress dialog blocking input meanwhile.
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
            // Not cancelable, so the dialog stays until onPostExecute dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args) {

            JSONParser jParser = new JSONParser();

            // Reads the userUrl field rather than args; both hold the same value because
            // markAttendance sets the field right before execute.
            JSONObject json = jParser.getJSONFromUrl(userUrl);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {

            // Dismissed first so every path below, including a JSONException, leaves the screen
            // usable.
            pDialog.dismiss();

            try {
                if (json != null) {

                    // Throws JSONException if "result" is missing or is not an array; the catch
                    // below only logs it, and the list on screen stays as it was.
                    user = json.getJSONArray("result");
                    attendanceReportList = new ArrayList<>();
                    attendanceReportList.clear();

                    if (user != null) {

                        for (int i = 0; i < user.length(); i++) {

                            JSONObject attendanceObj = user.getJSONObject(i);

                            mAttendanceModel = new AttendanceReportModel();

                            String Id = attendanceObj.getString("id");

                            // An id of "0" marks a placeholder row meaning no records
                            if(Id.equals("0")) {
                                flag = 1;
                            }else {
                                flag = 0;
                            }

                            String date = attendanceObj.getString("date");
                            String userName = attendanceObj.getString("fullname");
                            String workingStatus = attendanceObj.getString("working_status");
                            String checkIn = attendanceObj.getString("checkin_time");
                            String checkOut = attendanceObj.getString("checkout_time");
                            String remarks = attendanceObj.getString("remarks");

                            mAttendanceModel.setId(Id);
                            mAttendanceModel.setDate(date);
                            mAttendanceModel.setName(userName);
                            mAttendanceModel.setCheckin(checkIn);
                            mAttendanceModel.setStatus(workingStatus);
                            mAttendanceModel.setCheckout(checkOut);
                            mAttendanceModel.setRemarks(remarks);

                            attendanceReportList.add(mAttendanceModel);
                        }

                        // Because flag is rewritten for every row, only the last row decides: rows
                        // with ids 5 then 0 give an empty list, while ids 0 then 5 keep both rows.
                        if (flag == 1) {
                            attendanceReportList.clear();
                        }

                        // A new adapter over a new list replaces the old one, so results never
                        // pile up across requests; an empty list gives an empty ListView.
                        mAdapter = new AttendanceReportAdapter(mCtx, attendanceReportList);
                        mAdapter.notifyDataSetChanged();
                        mListView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();

                    } else {
                        Toast.makeText(mCtx, "No Records Found !!!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Reached when the parser returned null.
                    Toast.makeText(mCtx, "No Records Found !!!", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Attaches one listener to all three date fields; each click first stores in pickerIndex which
     * field to fill, then shows the picker.
     */
    private void initDate() {
        final DatePickerDialog.OnDateSetListener odsl = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker arg0, int year, int month,int day) {

                // The picker's month is zero-based, as Calendar expects, so it is set unchanged
                // and sdf prints it one higher, e.g. 2 becomes 03.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DAY_OF_MONTH, day);

                switch (pickerIndex){
                    case 0:
                        fromDateEditText.setText(sdf.format(myCalendar.getTime()));
                        break;

                    case 1:
                        toDateEditText.setText(sdf.format(myCalendar.getTime()));
                        break;

                    case 2:
                        singleDateEditText.setText(sdf.format(myCalendar.getTime()));
                        break;

                    default:
                        break;
                }
            }
        };

        fromDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerIndex = 0;
                // A fresh Calendar means the picker always opens on today, not on the date already
                // in the field.
                Calendar cal = Calendar.getInstance();

                DatePickerDialog datePickDiag = new DatePickerDialog(mCtx, odsl,
                        cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                        cal.get(Calendar.DAY_OF_MONTH));

                datePickDiag.show();
            }
        });

        toDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerIndex = 1;
                Calendar cal = Calendar.getInstance();

                DatePickerDialog datePickDiag = new DatePickerDialog(mCtx, odsl,
                        cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                        cal.get(Calendar.DAY_OF_MONTH));

                datePickDiag.show();
            }
        });

        singleDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerIndex = 2;
                Calendar cal = Calendar.getInstance();

                DatePickerDialog datePickDiag = new DatePickerDialog(mCtx, odsl,
                        cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                        cal.get(Calendar.DAY_OF_MONTH));

                datePickDiag.show();
            }
        });

    }

    /**
     * Returns to MainActivity explicitly and finishes this screen instead of popping the back
     * stack.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(mCtx, MainActivity.class));
        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
        finish();
    }
}
