/*
 * Shows the product-wise quantity list for one ISR on one date, opened from a row in ISRReport.
 * onCreate reads the "DistId" and "fromdate" extras, initData binds the views and creates the
 * empty arrmodel, and markAttendance starts AttendanceAsyncTask, which downloads the report on a
 * background thread. When the response arrives, onPostExecute appends one row per product to
 * arrmodel and attaches a fresh SalemanWiseDistAdapter. The back key and the toolbar arrow both
 * lead to a new ISRReport screen.
 */
package pritalor.dsgroup.reports;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import pritalor.dsgroup.JSON.JSONParser;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.Variables;
import pritalor.dsgroup.connectivity.ConnectionDetector;
import pritalor.dsgroup.distributorSaleReport.SalemanWiseDistAdapter;
import pritalor.dsgroup.distributorSaleReport.SalemanWiseDistReportModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ISRPRODUCTREPORT extends AppCompatActivity implements AdapterView.OnItemClickListener
{
    ListView mAllSalemanListView;
    Context context;
    JSONArray user;
    SalemanWiseDistAdapter adapter;
    ArrayList<SalemanWiseDistReportModel> arrmodel;
    ConnectionDetector mConnectionDetector;
    String fromDate, ToDate;
    String userId;
    String userUrl;
    String distId;
    String isr_id = "";
    String date_str="";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main_dist);
        // Both extras are put by ISRReport.onItemClick: DistId holds the ISR id of the tapped row
        // and fromdate is its date re-formatted as yyyy-MM-dd.
        distId = getIntent().getStringExtra("DistId");
        fromDate = getIntent().getStringExtra("fromdate");
        // initData must run first because it sets context and arrmodel, which markAttendance and
        // the adapter below rely on.
        initData();
        TextView qtyTextView = (TextView) findViewById(R.id.header_qty_textView);
        TextView valueTextView = (TextView) findViewById(R.id.header_value_textView);
        // The shared layout has both a value and a quantity header column; this report carries
        // only quantities, so the value header is hidden.
        valueTextView.setVisibility(View.GONE);
        qtyTextView.setVisibility(View.VISIBLE);
        markAttendance();
        // The adapter starts on the still-empty arrmodel; rows arrive asynchronously and
        // onPostExecute replaces this adapter with one over the filled list.
        adapter = new SalemanWiseDistAdapter(arrmodel, context);
        mAllSalemanListView.setAdapter(adapter);
        mAllSalemanListView.setOnItemClickListener(this);
    }

    public void prepareData() {
        SalemanWiseDistReportModel model = new SalemanWiseDistReportModel("1", "Ram", "5000");
        arrmodel.add(model);
    }
    public void markAttendance() {
        mConnectionDetector = new ConnectionDetector(context);

        if (mConnectionDetector.isConnectingToInternet()) {
            try {
                // userUrl is set before execute because doInBackground reads this field rather
                // than its argument; distId fills the isr_id parameter and fromDate the date
                // parameter.
                userUrl = Variables.main_url + "isr_product_report.php?isr_id=" + distId + "&date=" + fromDate;
                new AttendanceAsyncTask().execute(userUrl);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without a connection only a toast is shown and the list stays empty.
            Toast.makeText(context, getResources().getString(R.string.attendance_nointernet),Toast.LENGTH_LONG).show();
        }
    }
    public void initData()
    {
        context = this;
        userId = Constants.getPrefrence(context, "User_id");
        // Initializing Action Bar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("All Salesman");
        setSupportActionBar(toolbar);
        mConnectionDetector=new ConnectionDetector(context);
        mAllSalemanListView=(ListView)findViewById(R.id.main_listView);
        arrmodel=new ArrayList<>();
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
    }
    @Override
    public void onBackPressed()
    {
        // super.onBackPressed() finishes this activity, and a new ISRReport is then started in its
        // place with the dates and the "fromSalemanToDistributor" flag.
        super.onBackPressed();
        Intent saattendance = new Intent(context, ISRReport.class);
        saattendance.putExtra("fromDate",fromDate);
        saattendance.putExtra("fromSalemanToDistributor","1");
        saattendance.putExtra("toDate",ToDate);
        startActivity(saattendance);
        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
    }
    @Override
    public boolean onSupportNavigateUp()
    {
        // Sends the toolbar arrow through the same path as the hardware back key.
        onBackPressed();
        return true;
    }
    private class AttendanceAsyncTask extends AsyncTask<String, String, JSONObject>
    {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            // The dialog cannot be cancelled by the user, so it blocks the screen until
            // onPostExecute dismisses it.
            pDialog = new ProgressDialog(context);
            // Set progress dialog message
            pDialog.setMessage("Please wait ...");
            pDialog.setIndeterminate(false);
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.setCancelable(false);
            // Show progress dialog
            pDialog.show();

        }

        @Override
        protected JSONObject doInBackground(String... params)
        {
            JSONParser jParser = new JSONParser();
            // Runs off the main thread and returns whatever JSONParser produced for userUrl.
            JSONObject json = jParser.getJSONFromUrl(userUrl);

            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json)
        {
            pDialog.dismiss();
            try {
                // A missing or JSON-null "result" key skips all rows and leaves the list as it
                // was.
                if(!(json.isNull("result"))) {
                    user = json.getJSONArray("result");
                    if (user != null) {
                        // Each element needs "product_name" and "quantity"; a missing key throws
                        // JSONException, which ends the loop with only the earlier rows added and
                        // no new adapter set.
                        for (int i = 0; i < user.length(); i++) {
                            JSONObject attendanceObj = user.getJSONObject(i);
                            String userName = attendanceObj.getString("product_name");
                            String sale = attendanceObj.getString("quantity");
                            // Built with an empty first argument, the product name and the
                            // quantity.
                            SalemanWiseDistReportModel model=new SalemanWiseDistReportModel("",userName,sale);
                            arrmodel.add(model);
                        }
                        // A new adapter over the filled list replaces the one attached in
                        // onCreate.
                        adapter=new SalemanWiseDistAdapter(arrmodel,context);
                        mAllSalemanListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }
            } catch (JSONException e)
            {
                e.printStackTrace();
            }

        }
    }
}
