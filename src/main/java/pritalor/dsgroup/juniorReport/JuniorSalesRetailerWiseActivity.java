/*
 * Shows the current user's juniors and each one's total sale for a chosen date, and opens a
 * per-salesman screen when a row is tapped. The date picker fills two things: the on-screen
 * dd/MM/yyyy text and, separately, the currentDate field. The report button checks only that the
 * text is non-empty. juniorSalesRetailerWise then builds the request URL into userUrl and starts
 * JuniorSalesRetailerWiseAsync, which fetches JSON off the main thread and, back on it, rebuilds
 * juniorReportList and a new adapter. onItemClick later reads that same list by row position, so
 * the list and the adapter must stay in step.
 */
package pritalor.dsgroup.juniorReport;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import pritalor.dsgroup.JSON.JSONParser;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.common.Variables;
import pritalor.dsgroup.connectivity.ConnectionDetector;
import pritalor.dsgroup.reports.ReportActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JuniorSalesRetailerWiseActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener {
    Context mCtx;
    EditText mDateReportEditText;
    Button mDateReportButton;
    ListView mListView;
    ConnectionDetector mConnectionDetector;
    TextView mNoRecordTextView;
    String userId;
    ArrayList<JuniorSalesRetailerWiseModel> juniorReportList;
    String id,dateValue;
    String userUrl;
    JuniorSalesRetailerWiseModel mJuniorModel;
    JuniorSalesRetailerWiseAdapter mAdapter;
    /**
     * Set for each parsed row: 1 when that row's id is "0", otherwise 0. After the loop, only the
     * value left by the last row decides whether the list is cleared.
     */
    int flag = 0;
    JSONArray user = null;
    /**
     * Holds the date in the form returned by Validation.dateFormat and is set by the picker. This
     * value, not the displayed text, is what goes into the request.
     */
    String currentDate;
    /**
     * Holds the last picked date only so the displayed text can be formatted; the picker dialog
     * itself opens on today.
     */
    Calendar mycalendar = Calendar.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_juniorsales_retailerwise);
        // bindView runs here and again in onResume, so on first start the views are looked up
        // twice. The setters replace the listeners rather than adding more, so each click still
        // fires once.
        bindView();
    }

    private void bindView() {
        mCtx = this;
        ((TextView)findViewById(R.id.header_text)).setText(getResources().getString(R.string.report_junior_salesman_title));
        mDateReportEditText = (EditText) findViewById(R.id.juniorsales_retailerwise_date_edittext);
        mDateReportButton = (Button)findViewById(R.id.juniorsales_retailerwise_report_btn);
        mListView = (ListView) findViewById(R.id.juniorsales_retailerwise_listview);
        mConnectionDetector = new ConnectionDetector(mCtx);
        mNoRecordTextView = (TextView)findViewById(R.id.attendance_listnotfound_txt);
        // The user id is re-read from preferences on every bind and is sent as the userid query
        // parameter.
        userId = Constants.getPrefrence(mCtx,"User_id");
        initDate();
        Log.e("User Id is:",""+userId);
        mDateReportButton.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
    }

    /**
     * The argument is not read. The request date is the currentDate field, written to the "current
     * date" preference and read straight back into the URL. With no internet, only a toast is
     * shown and no request is made.
     */
    public void juniorSalesRetailerWise(String currentDate) {
        mConnectionDetector = new ConnectionDetector(mCtx);
        if (mConnectionDetector.isConnectingToInternet()) {
            try {
                String s = this.currentDate.toString();
                Constants.setPrefrence(mCtx, "current date", s);
                // Example: userId 12 and a stored date D give main_url +
                // "list_all_juniors_with_total_sale.php?userid=12&report_date=D". Both values are
                // appended as they are, with no URL encoding.
                userUrl = Variables.main_url + "list_all_juniors_with_total_sale.php?userid=" + userId + "&report_date=" + Constants.getPrefrence(mCtx, "current date");
                // The task reads userUrl from the field, not from its execute argument, so userUrl
                // must be assigned before execute is called.
                new JuniorSalesRetailerWiseAsync().execute(userUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else
        {
            Toast.makeText(mCtx,getResources().getString(R.string.attendance_nointernet), Toast.LENGTH_LONG).show();
        }
    }
    private void initDate() {
        final DatePickerDialog.OnDateSetListener odsl = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker arg0, int year, int month, int day) {
                // DatePicker passes a zero-based month (January is 0). It goes unchanged into
                // Validation.dateFormat, whose result becomes currentDate.
                String date_format = Validation.dateFormat(month, day, year);
                JuniorSalesRetailerWiseActivity.this.mycalendar.set(Calendar.YEAR, year);
                JuniorSalesRetailerWiseActivity.this.mycalendar.set(Calendar.MONTH, month);
                JuniorSalesRetailerWiseActivity.this.mycalendar.set(Calendar.DAY_OF_MONTH, day);
                String myFormat = "dd/MM/yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                // Example: day 5 with month index 2 displays as "05/03/" followed by the
                // four-digit year.
                mDateReportEditText.setText(sdf.format(JuniorSalesRetailerWiseActivity.this.mycalendar.getTime()));
                currentDate = date_format;
            }
        };
        mDateReportEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                // The dialog opens on today's date each time, not on the date picked before.
                DatePickerDialog datePickDiag = new DatePickerDialog(mCtx, odsl, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                datePickDiag.show();
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Back starts ReportActivity anew and finishes this screen instead of returning through
        // the back stack.
        startActivity(new Intent(mCtx, ReportActivity.class));
        overridePendingTransition(R.anim.exit_animation_enter_from_right,R.anim.exit_animation_leave_to_right);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bindView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.juniorsales_retailerwise_report_btn:
                // toString() does not return null, so only the empty test has any effect.
                if (mDateReportEditText.getText().toString() != null && !mDateReportEditText.getText().toString().isEmpty()) {
                    String dateVal = mDateReportEditText.getText().toString();
                    juniorSalesRetailerWise(dateVal);
                } else {
                    Toast.makeText(mCtx, getResources().getString(R.string.attendance_date_alert), Toast.LENGTH_LONG).show();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
        mConnectionDetector = new ConnectionDetector(mCtx);
        if (mConnectionDetector.isConnectingToInternet()) {
            // position indexes juniorReportList, which matches the rows on screen because the
            // current adapter was built on that same list object.
            String salesmanId = juniorReportList.get(position).getId();
            Log.e("sales man Id:",""+salesmanId);

            Bundle bundle = new Bundle();
            Intent salesManIntent = new Intent(mCtx, JuniorSaleRetailerActivity.class);
            // The target screen receives the junior's id under the "salesManId" extra.
            bundle.putString("salesManId",salesmanId);
            salesManIntent.putExtras(bundle);
            startActivity(salesManIntent);
            overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
        } else {
            Toast.makeText(mCtx, getResources().getString(R.string.attendance_nointernet), Toast.LENGTH_LONG).show();
        }

    }
    /**
     * The progress dialog cannot be cancelled by back or by touching outside it. It blocks the
     * screen until onPostExecute dismisses it.
     */
    private class JuniorSalesRetailerWiseAsync extends AsyncTask<String, String, JSONObject> {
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
            // Runs on a background thread and fetches from the userUrl field; the args passed to
            // execute are ignored.
            JSONObject json = jParser.getJSONFromUrl(userUrl);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();
            // On a null response the dialog is already gone, and the list keeps showing the
            // previous results.
            if (json == null) {
                return;
            }
            try {
                user = json.getJSONArray("result");
                // A fresh list is made on each run, so old rows are dropped rather than added to.
                juniorReportList = new ArrayList<JuniorSalesRetailerWiseModel>();
                if (user != null || !user.equals("null") || !user.equals("")) {
                    for (int i = 0; i < user.length(); i++) {
                        JSONObject Obj = user.getJSONObject(i);
                        mJuniorModel = new JuniorSalesRetailerWiseModel();
                        String Id = Obj.getString("id");
                        // Example: ids "4","0" leave flag at 1, so the list is cleared and nothing
                        // is shown. Ids "0","4" leave flag at 0, so both rows are shown, including
                        // the "0" row.
                        if (Id.equals("0")) {
                            flag = 1;
                        }else {
                            flag = 0;
                        }
                        String userName = Obj.getString("fullname");
                        String sale = Obj.getString("sale");

                        mJuniorModel.setId(Id);
                        mJuniorModel.setFullname(userName);
                        mJuniorModel.setSale(sale);
                        juniorReportList.add(mJuniorModel);
                    }
                    if (flag==1)
                    {
                        juniorReportList.clear();
                    }
                    // A new adapter is made per load and wraps juniorReportList directly, so later
                    // taps index the same list the rows came from.
                    mAdapter = new JuniorSalesRetailerWiseAdapter(mCtx,juniorReportList);
                    mAdapter.notifyDataSetChanged();
                    mListView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }
}
