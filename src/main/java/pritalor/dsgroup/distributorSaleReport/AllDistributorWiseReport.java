/*
 * Shows each dealer's total sale for a date range fetched from the server, and opens a
 * salesperson-level report for the tapped dealer. onCreate sets up the toolbar, the list and the
 * user id from preferences, then takes the date range from the launching intent. markAttendance
 * then starts AttendanceAsyncTask when a connection is available. The task fetches JSON off the UI
 * thread, and onPostExecute fills arrmodel and binds a new adapter to the list. onItemClick reads
 * the tapped row from the same arrmodel, so list positions match its indices.
 */
package pritalor.dsgroup.distributorSaleReport;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;

import pritalor.dsgroup.JSON.JSONParser;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.Variables;
import pritalor.dsgroup.connectivity.ConnectionDetector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllDistributorWiseReport extends AppCompatActivity implements AdapterView.OnItemClickListener{
    ListView mAllDistributorListView;
    DistributorWiseReportAdapter adapter;
    /**
     * Backs the adapter; onItemClick indexes it by list position, so it must hold the same rows
     * the adapter shows.
     */
    ArrayList<DistributorWiseReportModel> arrmodel;
    JSONArray user;
    Context context;
    ConnectionDetector mConnectionDetector;
    String userId,userUrl = "";
    /**
     * Overwritten for each parsed entry, so when it is checked after the loop it reflects only the
     * last entry; 0 means that entry had a null dealerid.
     */
    int flag = 1;

    /**
     * adapterType starts as "YES" and is not reassigned in this class, so initData always shows
     * the header and the adapter is always built with that value.
     */
    String fromDate = "", toDate = "", fromDateBack = "", toDateBack = "",adapterType = "YES";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main_dist);
        initData();

        // Read after initData, which does not use the dates, but they must be set before
        // markAttendance builds the URL; a missing extra leaves the field null, and it then
        // appears as the text "null" in the query.
        fromDate = getIntent().getStringExtra("fromDate");
        toDate = getIntent().getStringExtra("toDate");

        markAttendance();
        mAllDistributorListView.setOnItemClickListener(this);
    }

    /**
     * Sends the request only when ConnectionDetector reports connectivity; otherwise it shows a
     * toast and the list stays empty. The URL is kept in userUrl because doInBackground reads that
     * field rather than its argument.
     */
    public void markAttendance() {
        mConnectionDetector = new ConnectionDetector(context);
        if (mConnectionDetector.isConnectingToInternet()) {
            try {
                userUrl =Variables.main_url+"list_all_dealers_with_total_sale.php?userid=" +  userId+"&fromdate=" +  fromDate+"&todate=" + toDate  ;
                new AttendanceAsyncTask().execute(userUrl);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, getResources().getString(R.string.attendance_nointernet), Toast.LENGTH_LONG).show();
        }
    }

    public void initData() {
        context = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("All Distributor");
        setSupportActionBar(toolbar);

        // The user id comes from stored preferences under the key "User_id" and must be loaded
        // here, before markAttendance puts it into the URL.
        userId = Constants.getPrefrence(context, "User_id");
        mConnectionDetector = new ConnectionDetector(context);

        TextView headerValueTextView = (TextView) findViewById(R.id.header_value_textView);
        mAllDistributorListView = (ListView) findViewById(R.id.main_listView);

        if(adapterType.equals("YES")){
            headerValueTextView.setVisibility(View.VISIBLE);
        }else{
            headerValueTextView.setVisibility(View.GONE);
        }

        arrmodel = new ArrayList<DistributorWiseReportModel>();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
        // The extras go under the keys DistId, fromdate and toDate. finish() then removes this
        // list from the back stack, and its onBackPressed rebuilds the previous screen instead.
        String distId = arrmodel.get(position).getDistId();
        Intent saattendance = new Intent(context, SalemanWiseDistReport.class);
        saattendance.putExtra("DistId", distId);
        saattendance.putExtra("fromdate", fromDate);
        saattendance.putExtra("toDate", toDate);
        startActivity(saattendance);
        overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
        finish();
    }

    /**
     * super is not called, so this activity is not finished here; DistributorSaleReport is started
     * on top of it with the leave-to-right transition.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(context,DistributorSaleReport.class));
        overridePendingTransition(R.anim.exit_animation_enter_from_right,
                R.anim.exit_animation_leave_to_right);
    }

    /**
     * The toolbar up arrow reuses the back behaviour and reports the event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Runs one report request: the dialog is shown on the UI thread, the fetch runs on a worker
     * thread, and parsing happens back on the UI thread.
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
            // The dialog cannot be cancelled by the user; only onPostExecute closes it, and it
            // does so first, even when the fetch returned null.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParser jParser = new JSONParser();

            // Getting JSON from URL
            return jParser.getJSONFromUrl(userUrl);
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();
            // A null response, such as from a failed fetch, leaves the list as it was and shows no
            // message.
            if (json == null) {
                return;
            }
            try {
                // A missing or null result key is only logged. A present array is appended to
                // arrmodel, which is not cleared first.
                if (!json.isNull("result")) {
                    user = json.getJSONArray("result");
                    if (user != null) {
                        // looping through all dealers
                        for (int i = 0; i < user.length(); i++) {
                            JSONObject attendanceObj = user.getJSONObject(i);

                            String Id = attendanceObj.getString("dealerid");
                            // a null dealer id in the last entry empties the list
                            if(attendanceObj.isNull("dealerid")){
                                flag = 0;
                            }else{
                                flag = 1;
                            }
                            String dealerName = attendanceObj.getString("dname");
                            String sale = attendanceObj.getString("sale");
                            float saleValue;
                            // An entry whose sale does not parse, such as "abc", is skipped, but
                            // flag has already been set from that entry.
                            try {
                                saleValue = Float.parseFloat(sale);
                            } catch (NumberFormatException e) {
                                continue;
                            }

                            // The pattern groups by three digits and rounds to whole units with
                            // the default half-even mode, so a sale of "1234567.5" is shown as
                            // "1,234,568".
                            DistributorWiseReportModel model = new DistributorWiseReportModel(Id, dealerName,new DecimalFormat("##,##,##0").format(saleValue));

                            arrmodel.add(model);
                        }
                        if(flag == 0){
                            arrmodel.clear();
                        }
                        // A new adapter is set rather than the old one being refreshed;
                        // notifyDataSetChanged then redraws the list with the final arrmodel
                        // contents.
                        adapter = new DistributorWiseReportAdapter(arrmodel, context,adapterType);
                        mAllDistributorListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    Log.e("Distr","Fail");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
