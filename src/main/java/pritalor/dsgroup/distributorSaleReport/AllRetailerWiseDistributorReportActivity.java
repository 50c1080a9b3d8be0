/*
 * Lists retailers for one location, dealer and salesperson with their total sale over a date
 * range, and opens a product-level report for a tapped retailer. onCreate takes the ids and dates
 * from the intent before initData and markAttendance, because the request URL is built from them.
 * AttendanceAsyncTask fetches the JSON in the background, appends one row per retailer to arrmodel
 * and binds a new adapter. Back navigation rebuilds the location list screen with the ids it needs
 * to reload.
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

public class AllRetailerWiseDistributorReportActivity extends AppCompatActivity
        implements AdapterView.OnItemClickListener{

    Context context;
    ListView mAllRetailerListView;
    ArrayList<RetailerWiseDistReportModel> arrmodel;
    RetailerWiseDistReportAdapter adapter;

    ConnectionDetector mConnectionDetector;

    /**
     * markAttendance writes userUrl and the task's doInBackground reads it; the other strings are
     * intent extras or the stored user id.
     */
    String userId,locId,userUrl,distid,fromdate,todate,salemanId;
    JSONArray user;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main_dist);
        // The keys fromDate, toDate, distId, locId and salemanId match those put by the location
        // screen's onItemClick.
        fromdate = getIntent().getStringExtra("fromDate");
        todate = getIntent().getStringExtra("toDate");
        distid = getIntent().getStringExtra("distId");
        locId = getIntent().getStringExtra("locId");
        salemanId = getIntent().getStringExtra("salemanId");
        initData();
        markAttendance();
        mAllRetailerListView.setOnItemClickListener(this);
    }

    public void initData() {
        context = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("All Retailer");
        setSupportActionBar(toolbar);

        userId = Constants.getPrefrence(context, "User_id");
        mConnectionDetector = new ConnectionDetector(context);
        arrmodel = new ArrayList<RetailerWiseDistReportModel>();
        mAllRetailerListView = (ListView)findViewById(R.id.main_listView);
    }
    /**
     * Skips the request and shows a toast when offline; the URL adds the location id to the
     * filters used by the location screen.
     */
    public void markAttendance() {
        mConnectionDetector = new ConnectionDetector(context);
        if (mConnectionDetector.isConnectingToInternet()) {
            try {
                 userUrl = Variables.main_url+"list_all_retailers_for_dealerid_for_userid_for_locationid_with_total_sale.php?userid=" +  userId+"&fromdate="
                +  fromdate +"&todate="
                + todate
                 +"&dealerid="+distid+"&salespersonid="+salemanId+"&locationid="+locId;

                new AttendanceAsyncTask().execute(userUrl);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, getResources().getString(R.string.attendance_nointernet), Toast.LENGTH_LONG).show();
        }
    }
    public void prepareData()
    {
            RetailerWiseDistReportModel model=new RetailerWiseDistReportModel("1","Raj General Store","50000");
            arrmodel.add(model);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View convertview, int position, long id) {
        // Unlike the two list screens above, this does not call finish(), so the retailer list
        // stays on the stack under the product report. The extras use the keys distId, salemanId,
        // locId, reTId, fromdate and todate.
        String retailerId= arrmodel.get(position).getRetId();
        Intent attendance=new Intent(context, ProductWiseDistReportActivity.class);
        attendance.putExtra("distId",distid);
        attendance.putExtra("salemanId",salemanId);
        attendance.putExtra("locId",locId);
        attendance.putExtra("reTId",retailerId);
        attendance.putExtra("fromdate",fromdate);
        attendance.putExtra("todate",todate);
        startActivity(attendance);
        overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);

    }

    /**
     * The default back handling runs first, then the location screen is started with the keys it
     * reads (fromDate, todate, DistId, salemanId) so it can reload, and finish() follows.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent=new Intent(context,AllLocationWiseDistributorReportActivity.class);
        intent.putExtra("fromDate",fromdate);
        intent.putExtra("todate",todate);
        intent.putExtra("DistId",distid);
        intent.putExtra("salemanId",salemanId);
        startActivity(intent);
        overridePendingTransition(R.anim.exit_animation_enter_from_right,
                R.anim.exit_animation_leave_to_right);
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Fetches the retailer rows once for each markAttendance call; its dialog cannot be cancelled
     * and is closed only in onPostExecute.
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

            // Getting JSON from URL
            JSONObject json = jParser.getJSONFromUrl(userUrl);

            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();
            // With no response, the list is left without any adapter, since none is bound in
            // onCreate, so nothing is shown.
            if (json == null) {
                return;
            }
            try {
                if (!json.isNull("result")) {
                    user = json.getJSONArray("result");
                    if (user != null) {
                        // looping through all retailers
                        for (int i = 0; i < user.length(); i++) {
                            JSONObject attendanceObj = user.getJSONObject(i);

                            String Id = attendanceObj.getString("retailer_id");
                            String retName = attendanceObj.getString("retailer_name");
                            String saleValue = attendanceObj.getString("sale");

                            // A sale that parses, such as "12500", becomes "12,500"; text that
                            // does not parse, such as "N/A", is shown unchanged and the row is
                            // kept.
                            String saleText;
                            try {
                                saleText = new DecimalFormat("##,##,##0").format(Float.parseFloat(saleValue));
                            } catch (NumberFormatException e) {
                                saleText = saleValue;
                            }
                            RetailerWiseDistReportModel model = new RetailerWiseDistReportModel(Id, retName, saleText);

                            arrmodel.add(model);
                        }
                        // Each run sets a fresh adapter over arrmodel, whose indices onItemClick
                        // uses to find the tapped retailer's id.
                        adapter = new RetailerWiseDistReportAdapter(arrmodel, context);
                        mAllRetailerListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
