/*
 * Lets the user pick either a single date or a from/to range, requests an ISR sales summary for
 * the logged-in user from the server, and lists one row per returned entry. The filter mode lives
 * in filterType; the options-menu dialog switches it, and the report button reads it, validates
 * the matching date fields and calls markAttendance. markAttendance builds the request URL into
 * userUrl and starts AttendanceAsyncTask, whose onPostExecute rebuilds attendanceReportList and
 * binds a new ISRReportAdapter. Tapping a row opens ISRPRODUCTREPORT for that ISR and date, and
 * this screen finishes.
 */
package pritalor.dsgroup.reports;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import pritalor.dsgroup.JSON.JSONParser;
import pritalor.dsgroup.R;
import pritalor.dsgroup.SaleReportOnlineNavigation;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.Variables;
import pritalor.dsgroup.connectivity.ConnectionDetector;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ISRReport extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private Context mCtx;
    /**
     * Holds "singleDate" or "periodic"; it starts as "singleDate" and decides both which date
     * fields the button checks and which URL markAttendance builds.
     */
    private String filterType;
    private LinearLayout singleDateFilterLayout, periodicFilterLayout;
    private EditText singleDateEditText, fromDateEditText, toDateEditText;
    Button mDateReportButton;
    /**
     * Shared between the three date fields and the single date-set listener: 0 is the from date, 1
     * the to date, 2 the single date. Each field's click sets it just before the picker opens.
     */
    private int pickTarget;
    private String userId, userUrl;
    /**
     * Replaced on every successful response; onItemClick indexes it with the tapped position,
     * which lines up because the adapter is built on this same list.
     */
    public ArrayList<ISRReportModel> attendanceReportList;
    /**
     * Reused for every picked date; only year, month and day are overwritten before formatting
     * with sdf.
     */
    private Calendar myCalendar = Calendar.getInstance();
    private SimpleDateFormat sdf;
    private ConnectionDetector mConnectionDetector;
    private ListView mListView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.isr);
        // bindView runs before sdf and filterType are set, which works because both are read only
        // later, when a date is picked or the button is tapped.
        bindView();
        String myFormat = "yyyy-MM-dd";
        // Dates are shown and sent as yyyy-MM-dd; Locale.US keeps the formatted digits ASCII
        // whatever the device locale.
        sdf = new SimpleDateFormat(myFormat, Locale.US);
        filterType = "singleDate";
    }
    private void bindView() {
        mCtx = this;

        // Initializing Action Bar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("ISR/PSR Report");
        setSupportActionBar(toolbar);

        singleDateFilterLayout = (LinearLayout) findViewById(R.id.single_date_filter_layout);
        periodicFilterLayout = (LinearLayout) findViewById(R.id.periodic_filter_layout);

        singleDateEditText = (EditText) findViewById(R.id.single_date_edittext);
        fromDateEditText = (EditText) findViewById(R.id.from_date_edittext);
        toDateEditText = (EditText) findViewById(R.id.to_date_edittext);
        mDateReportButton = (Button) findViewById(R.id.isr_report_btn);
        mListView = (ListView) findViewById(R.id.isr_listview);
        mConnectionDetector = new ConnectionDetector(mCtx);
        TextView mListNotFoundTextview = (TextView) findViewById(R.id.isr_listnotfound_txt);

        // The preference value is only a fallback; the first row of the local user-details table,
        // when there is one, overrides it.
        userId = Constants.getPrefrence(mCtx,"User_id");

        DataBaseManipulate db=new DataBaseManipulate(mCtx);
        Cursor c=db.getuserdetails();
        if (c.getCount() > 0) {
            if (c.moveToFirst()) {
                userId=c.getString(c.getColumnIndex("user_id"));
            }
        }
        // initDate needs the date EditTexts bound above, since it attaches their click listeners.
        initDate();
        Log.e("User Id is:", userId + "");

        mListView.setOnItemClickListener(this);

        mDateReportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // filterType is read at click time, so a mode chosen in the dialog applies to the
                // next tap. Only the fields of the current mode are checked, and a request is sent
                // only when all of them are non-empty.
                switch (filterType) {
                    case "periodic":
                        if (fromDateEditText.getText().toString().isEmpty())
                            Toast.makeText(mCtx, "Please Select Start Date", Toast.LENGTH_SHORT).show();
                        else if (toDateEditText.getText().toString().isEmpty())
                            Toast.makeText(mCtx, "Please Select End Date", Toast.LENGTH_SHORT).show();
                        else
                            markAttendance();
                        break;
                    case "singleDate":
                        if (singleDateEditText.getText().toString().isEmpty())
                            Toast.makeText(mCtx, "Please Select Date", Toast.LENGTH_SHORT).show();
                        else
                            markAttendance();
                        break;
                }
            }
        });
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View convertView, int position, long id)
    {
        // Row values were normalized in onPostExecute, so a missing id or date arrives here as "".
        String distId=attendanceReportList.get(position).getId();
        String date1=attendanceReportList.get(position).getDate();
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date date=null;
        String d;
        try
        {
            // The server's row date is dd-MM-yyyy and is re-formatted to yyyy-MM-dd for the
            // product report request. An empty or malformed date throws ParseException, which is
            // only logged, so the tap then does nothing.
            date=sdf1.parse(date1);
            d = sdf.format(date);
            Intent saattendance = new Intent(mCtx, ISRPRODUCTREPORT.class);
            saattendance.putExtra("DistId",distId);
            saattendance.putExtra("fromdate",d);
            startActivity(saattendance);
            overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
            // This screen is finished; ISRPRODUCTREPORT starts a fresh ISRReport when the user
            // goes back.
            finish();

        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.custom_menu, menu);
        // The menu resource is shared; the photo action is hidden here, leaving the filter action.
        menu.findItem(R.id.action_add_photo).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnStatus;
        switch (item.getItemId()) {
            case R.id.action_filter:
                dateFilterTypeDialog();
                returnStatus = true;
                break;
            default:
                // Other items fall through to the default handling.
                returnStatus = super.onOptionsItemSelected(item);
                break;
        }
        return returnStatus;
    }

    public void dateFilterTypeDialog() {
        final Dialog dialog = new Dialog(this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.date_filter_dialog);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Starts from the dialog's own window attributes so that only width, height and gravity
        // change: full screen width, height of the content, centered.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);

        RadioGroup dateFilterRadioGroup = (RadioGroup) dialog.findViewById(R.id.radio_gp_dialog);
        dateFilterRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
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

    public void markAttendance() {
        // Local codes that map the filter string to a report type; the byte constants widen to int
        // for the switch below.
        final byte SR_PERIODIC_REPORT = 0x00;
        final byte SR_DAILY_REPORT = 0x01;
        mConnectionDetector = new ConnectionDetector(mCtx);
        if (mConnectionDetector.isConnectingToInternet()) {
            try {
                int reportType;
                String filterType = this.filterType;
                switch (filterType) {
                    case "periodic":
                        reportType = SR_PERIODIC_REPORT;
                        break;
                    case "singleDate":
                        reportType = SR_DAILY_REPORT;
                        break;
                    default:
                        // An unknown filterType maps to -1, which matches neither case below, so
                        // no request is sent.
                        reportType = -1;
                        break;
                }

                switch (reportType) {
                    case SR_PERIODIC_REPORT:
                        // Periodic: from_date and to_date come from the two range fields, both
                        // yyyy-MM-dd text written by the date picker. The URL is stored in userUrl
                        // because doInBackground reads that field.
                        userUrl = Variables.main_url + "isr_sale_report.php?userid=" + userId + "&from_date=" + fromDateEditText.getText().toString() + "&to_date=" + toDateEditText.getText().toString();
                        Log.v("ISR Report", userUrl);
                        new AttendanceAsyncTask().execute(userUrl);
                        break;
                    case SR_DAILY_REPORT:
                        // Daily: the single date is sent as both from_date and to_date, which asks
                        // for a one-day range.
                        userUrl = Variables.main_url + "isr_sale_report.php?userid=" + userId + "&from_date=" + singleDateEditText.getText().toString() + "&to_date=" + singleDateEditText.getText().toString();
                        new AttendanceAsyncTask().execute(userUrl);
                        break;
                }
            } catch (Exception e) {
                // Any exception while building or starting the request is only logged, with no
                // message to the user.
                e.printStackTrace();
            }
        } else {
            // Offline: a toast is shown, no request is made and the current list stays.
            Toast.makeText(mCtx, getResources().getString(R.string.attendance_nointernet),Toast.LENGTH_LONG).show();
        }

    }

    private void initDate() {
        // One listener serves all three fields; pickTarget, set by the click that opened the
        // picker, selects which EditText receives the date.
        final OnDateSetListener dateSetListener = new OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker and Calendar both count months from zero, so month is stored
                // unchanged.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DAY_OF_MONTH, day);

                // Write the picked date into the field whose click opened the picker
                switch (pickTarget) {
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

        fromDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTarget = 0;
                Calendar mCalendar = Calendar.getInstance();
                // The picker opens on today's date rather than on the field's current value.
                DatePickerDialog datePickDiag = new DatePickerDialog(mCtx, dateSetListener, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
                datePickDiag.show();
            }
        });

        toDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTarget = 1;
                Calendar mCalendar = Calendar.getInstance();
                DatePickerDialog datePickDiag = new DatePickerDialog(mCtx, dateSetListener, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
                datePickDiag.show();
            }
        });

        singleDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTarget = 2;
                Calendar mCalendar = Calendar.getInstance();
                DatePickerDialog datePickDiag = new DatePickerDialog(mCtx, dateSetListener, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
                datePickDiag.show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back goes to SaleReportOnlineNavigation rather than to the previous activity, and
        // finish() removes this screen.
        startActivity(new Intent(mCtx, SaleReportOnlineNavigation.class));
        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
        finish();
    }

    // ActionBar Back Arrow Press

    @Override
    public boolean onSupportNavigateUp() {
        // Same destination as back, but finish() is not called here.
        Intent mIntent = new Intent(mCtx, SaleReportOnlineNavigation.class);
        startActivity(mIntent);
        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);

        return true;
    }

    private class AttendanceAsyncTask extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The user cannot cancel it; it blocks input until onPostExecute dismisses it.
            pDialog = new ProgressDialog(mCtx);
            // Set progress dialog message
            pDialog.setMessage("Please wait ...");
            pDialog.setIndeterminate(false);
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.setCancelable(false);
            // Show progress dialog
            pDialog.show();

        }

        @Override
        protected JSONObject doInBackground(String... params) {
            JSONParser jParser = new JSONParser();
            // Reads the userUrl field, which markAttendance sets just before execute, so it equals
            // the passed parameter.
            JSONObject json = jParser.getJSONFromUrl(userUrl);

            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();
            // A null response leaves the current list and adapter untouched.
            if (json == null) {
                return;
            }
            try {
                // A missing "result" key throws JSONException, caught below, with the same effect.
                JSONArray user = json.getJSONArray("result");
                // A new list is assigned each time, so rows from an earlier response are never
                // merged with the new ones.
                attendanceReportList = new ArrayList<>();

                attendanceReportList.clear();

                if (user != null) {
                    for (int i = 0; i < user.length(); i++) {
                        JSONObject attendanceObj = user.getJSONObject(i);
                        ISRReportModel mAttendanceModel = new ISRReportModel();
                        // Every key read below must be present in each element; a missing one
                        // throws JSONException and stops the loop.
                        String date = attendanceObj.getString("date");
                        String userId = attendanceObj.getString("isr_id");
                        String userName = attendanceObj.getString("isr_name");
                        String userRole = attendanceObj.getString("rolename");
                        String totalCall = attendanceObj.getString("Totalcall");
                        String productiveCall = attendanceObj.getString("Productivecall");
                        String totalSaleValue = attendanceObj.getString("TotalSale");

                        // JSONObject.getString renders a JSON null as the text "null"; such values
                        // and empty strings become "" so the cell shows blank. The same rule is
                        // applied to each of the seven fields.
                        if (!date.equals("null") && !date.isEmpty()) {
                            mAttendanceModel.setDate(date);
                        } else {
                            mAttendanceModel.setDate("");
                        }
                        if (!userId.equals("null") && !userId.isEmpty()) {
                            mAttendanceModel.setId(userId);
                        } else {
                            mAttendanceModel.setId("");
                        }
                        if (!userName.equals("null") && !userName.isEmpty()) {
                            mAttendanceModel.setName(userName);
                        } else {
                            mAttendanceModel.setName("");
                        }
                        if (!userRole.equals("null") && !userRole.isEmpty()) {
                            mAttendanceModel.setRole(userRole);
                        } else {
                            mAttendanceModel.setRole("");
                        }
                        if (!totalCall.equals("null") && !totalCall.isEmpty()) {
                            mAttendanceModel.setTotalcall(totalCall);
                        } else {
                            mAttendanceModel.setTotalcall("");
                        }
                        if (!productiveCall.equals("null") && !productiveCall.isEmpty()) {
                            mAttendanceModel.setProductivecall(productiveCall);
                        } else {
                            mAttendanceModel.setProductivecall("");
                        }
                        if (!totalSaleValue.equals("null") && !totalSaleValue.isEmpty()) {
                            mAttendanceModel.setTotalsale(totalSaleValue);
                        } else {
                            mAttendanceModel.setTotalsale("");
                        }
                        attendanceReportList.add(mAttendanceModel);
                    }

                    // A fresh adapter bound to the new list; setAdapter makes the ListView redraw
                    // from it.
                    ISRReportAdapter mAdapter = new ISRReportAdapter(mCtx, attendanceReportList);
                    mAdapter.notifyDataSetChanged();
                    mListView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
