/*
 * Shows each salesperson's sale total for one distributor and date range, and opens a drill-down
 * on tap. onCreate reads the distributor and dates from the intent. initData binds the toolbar and
 * list and loads the stored user id. markAttendance starts a background request when online, and
 * onPostExecute turns the "result" array into rows with formatted sales and binds a new adapter. A
 * tap opens the location-wise report for that salesperson and closes this screen; Back reopens the
 * distributor-wise report.
 */
package pritalor.dsgroup.distributorSaleReport;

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

public class SalemanWiseDistReport extends AppCompatActivity  implements AdapterView.OnItemClickListener{

    ListView mAllSalemanListView;
    ArrayList<SalemanWiseDistReportModel> arrmodel;
    SalemanWiseDistAdapter adapter;
    /**
     * Read from the extras "DistId", "fromdate" and "toDate"; userId is loaded from preferences in
     * initData.
     */
    String fromDate,ToDate,distId,userId;
    Context context;
    ConnectionDetector mConnectionDetector;
    JSONArray user;
    String userUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main_dist);

        distId=getIntent().getStringExtra("DistId");
        fromDate=getIntent().getStringExtra("fromdate");
        ToDate = getIntent().getStringExtra("toDate");

        // initData must come first, since it sets context, userId and the list that markAttendance
        // and the adapter lines use.
        initData();
        markAttendance();
        // Bound over the empty list; rows become tappable once onPostExecute fills arrmodel.
        adapter=new SalemanWiseDistAdapter(arrmodel,context);
        mAllSalemanListView.setAdapter(adapter);
        mAllSalemanListView.setOnItemClickListener(this);
    }

    public void prepareData(){

        SalemanWiseDistReportModel model=new SalemanWiseDistReportModel("1","Ram","5000");
        arrmodel.add(model);

    }

    /**
     * Builds the salesperson-sale URL from userId, the dates and distId and fetches it in the
     * background; offline, it only shows a toast and the list stays empty.
     */
    public void markAttendance() {

        mConnectionDetector = new ConnectionDetector(context);

        if (mConnectionDetector.isConnectingToInternet()) {

            try {

                userUrl = Variables.main_url+"list_all_users_for_dealerid_with_total_sale.php?userid="+userId+
                        "&fromdate="+fromDate+"&todate="+ToDate+"&dealerid="+distId;
                // The task reads the userUrl field, not this argument, so the field is set first.
                new AttendanceAsyncTask().execute(userUrl);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(context, getResources().getString(R.string.attendance_nointernet), Toast.LENGTH_LONG).show();
        }

    }

    public void initData(){

        //get context here
        context = this;

        userId= Constants.getPrefrence(context,"User_id");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setTitle("All Salesman");

        setSupportActionBar(toolbar);

        mConnectionDetector=new ConnectionDetector(context);
        mAllSalemanListView =(ListView)findViewById(R.id.main_listView);
        arrmodel=new ArrayList<>();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long row) {

        // The list shows arrmodel in order, so position picks the tapped salesperson directly.
        String salemanId = arrmodel.get(position).getId();

        Intent attendance = new Intent(context, AllLocationWiseDistributorReportActivity.class);
        attendance.putExtra("salemanId",salemanId);
        attendance.putExtra ("DistId",distId);
        attendance.putExtra("fromDate",fromDate);
        attendance.putExtra("todate",ToDate);
        startActivity(attendance);
        overridePendingTransition(R.anim.animation_enter_from_right,
                R.anim.animation_leave_out_to_left);

        // This screen is closed after the location report starts, so it is not left on the back
        // stack.
        finish();
    }

    // BackPressed function to navigate Previous Activity.
    public void onBackPressed()  {
        super.onBackPressed();
        Intent attendance = new Intent(context, AllDistributorWiseReport.class);
        attendance.putExtra("fromDate",fromDate);
        // Sends the flag "1" under fromSalemanToDistributor with the two dates; the distributor id
        // is not passed back.
        attendance.putExtra ("fromSalemanToDistributor","1");
        attendance.putExtra("toDate",ToDate);
        startActivity(attendance);
        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);

    }

    // To navigate back from Actionbar
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    /**
     * Fetches the salesperson list behind a dialog that cannot be dismissed by the user, then
     * builds rows on the main thread.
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

        protected JSONObject doInBackground(String... args) {
            JSONParser jParser = new JSONParser();
            // Getting JSOn from URL
            JSONObject json = jParser.getJSONFromUrl(userUrl);

            return json;

        }

        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();
            // A null response leaves the list empty, with no message.
            if (json == null) {
                return;
            }
            try {
                // A missing or null "result" key is treated as no data.
                if(!json.isNull("result")) {
                    user = json.getJSONArray("result");
                    if(user!=null) {
                        for (int i = 0; i < user.length(); i++) {
                            JSONObject attendanceObj = user.getJSONObject(i);
                            String Id = attendanceObj.getString("person_id");
                            String userName = attendanceObj.getString("person_name");
                            String sale = attendanceObj.getString("sale");

                            // Only the last grouping interval counts, so this groups by threes
                            // with no decimals: "98765.4" becomes "98,765".
                            DecimalFormat df = new DecimalFormat("##,##,##0");
                            String emp;
                            // A sale that does not parse, such as an empty string, is shown as
                            // received rather than dropping the row.
                            try {
                                emp=df.format(Float.parseFloat(sale));
                            } catch (NumberFormatException e) {
                                emp=sale;
                            }

                            SalemanWiseDistReportModel model = new SalemanWiseDistReportModel(Id, userName,emp);
                            // get Arraylist
                            arrmodel.add(model);

                        }
                        // A new adapter over the filled list replaces the one from onCreate.
                        adapter = new SalemanWiseDistAdapter(arrmodel, context);
                        mAllSalemanListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
