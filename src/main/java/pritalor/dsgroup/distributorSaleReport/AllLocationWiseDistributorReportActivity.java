/*
 * Lists the locations under one dealer and salesperson with their total sale for a date range, and
 * opens the retailer list for a tapped location. onCreate reads the dealer, salesperson and date
 * extras and prepares the toolbar, list and user id. It then starts the fetch through
 * markAttendance and binds an adapter to the still-empty arrmodel. AttendanceAsyncTask later
 * appends the server rows to arrmodel and replaces that adapter. The ids and dates received here
 * are passed on to the next and previous screens.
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

public class AllLocationWiseDistributorReportActivity extends AppCompatActivity
        implements AdapterView.OnItemClickListener{

    Context context;
    ListView mAllLocationListview;
    ArrayList<LocationWiseDistReportModel> arrmodel;
    LocationWiseDistReportAdapter adapter;
    String userId,distId,salemanId,todate,fromdate;

    ConnectionDetector mConnectionDetector;
    String userUrl;
    JSONArray user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main_dist);
        // Extras are read under the keys DistId, salemanId, fromDate and todate; a caller using
        // other casing leaves the field null, and it then appears as "null" in the request URL.
        distId = getIntent().getStringExtra("DistId");
        salemanId = getIntent().getStringExtra("salemanId");
        fromdate = getIntent().getStringExtra("fromDate");
        todate = getIntent().getStringExtra("todate");
        initData();
        markAttendance();

        // Bound before the fetch finishes, so the list is empty at first; onPostExecute later sets
        // a new adapter over the same arrmodel.
        adapter = new LocationWiseDistReportAdapter(arrmodel, context);
        mAllLocationListview.setAdapter(adapter);
        mAllLocationListview.setOnItemClickListener(this);
    }
    public void initData() {
        context = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("All Location");
        setSupportActionBar(toolbar);

        userId = Constants.getPrefrence(context, "User_id");
        mAllLocationListview = (ListView)findViewById(R.id.main_listView);
        arrmodel = new ArrayList<LocationWiseDistReportModel>();
        mConnectionDetector = new ConnectionDetector(context);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The extras use the keys locId, distId, salemanId, fromDate and toDate, which are the
        // keys AllRetailerWiseDistributorReportActivity reads in its onCreate.
        String locationId= arrmodel.get(position).getLocId();
        Intent attendance=new Intent(context,AllRetailerWiseDistributorReportActivity.class);
        attendance.putExtra("locId",locationId);
        attendance.putExtra("distId", distId);
        attendance.putExtra("salemanId", salemanId);
        attendance.putExtra("fromDate",fromdate);
        attendance.putExtra("toDate",todate);
        startActivity(attendance);
        overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
        finish();

    }
    /**
     * Requests only when connected. The URL stored in userUrl filters by user, dates, dealer and
     * salesperson, and doInBackground reads that field instead of its argument.
     */
    public void markAttendance() {

        mConnectionDetector = new ConnectionDetector(context);
        if (mConnectionDetector.isConnectingToInternet()) {
            try {
                userUrl = Variables.main_url+"list_all_locations_for_dealerid_for_userid_with_total_sale.php?userid=" + userId +
                        "&fromdate="
                        +  fromdate+"&todate="
                        + todate+"&dealerid="
                        +distId+"&salespersonid="+salemanId;
                new AttendanceAsyncTask().execute(userUrl);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, getResources().getString(R.string.attendance_nointernet), Toast.LENGTH_LONG).show();
        }


    }

    /**
     * The default back handling runs first, then SalemanWiseDistReport is started with the dealer
     * id and dates under the keys DistId, fromdate and toDate.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent=new Intent(context,SalemanWiseDistReport.class);
        intent.putExtra("fromdate",fromdate);
        intent.putExtra("toDate",todate);
        intent.putExtra("DistId",distId);
        startActivity(intent);
        overridePendingTransition(R.anim.exit_animation_enter_from_right,
                R.anim.exit_animation_leave_to_right);

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Follows the same pattern as the dealer list: a dialog that cannot be cancelled, a background
     * fetch, and parsing on the UI thread.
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
            // A null response leaves the empty adapter bound in onCreate in place.
            if (json == null) {
                return;
            }
            try {
                if (!json.isNull("result")) {
                    user = json.getJSONArray("result");
                    if (user != null) {
                        // looping through all locations
                        for (int i = 0; i < user.length(); i++) {
                            JSONObject attendanceObj = user.getJSONObject(i);

                            String Id = attendanceObj.getString("location_id");
                            String locName = attendanceObj.getString("location_name");
                            String saleValue = attendanceObj.getString("sale");

                            // A sale of "45210.75" is shown as "45,211": it is rounded to whole
                            // units and grouped by three digits.
                            LocationWiseDistReportModel model = new LocationWiseDistReportModel(Id, locName,new DecimalFormat("##,##,##0").format(Float.parseFloat(saleValue)));

                            arrmodel.add(model);
                        }
                        // Replaces the adapter from onCreate. Rows are appended to arrmodel in
                        // server order, and onItemClick indexes that list by position.
                        adapter = new LocationWiseDistReportAdapter(arrmodel, context);
                        mAllLocationListview.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


}
