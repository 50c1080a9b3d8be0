/*
 * Shows a product-by-product sale list for the filters passed in by the previous screen, with a
 * sale total under it. onCreate reads the filter extras. initData binds the views and loads the
 * user id from preferences. markAttendance then builds the query URL and starts
 * AttendanceAsyncTask when a connection is available. The adapter is attached at once over the
 * still-empty arrmodel; when the response arrives, onPostExecute fills arrmodel and totalSale on
 * the main thread and binds a fresh adapter. Back and Up both reopen the retailer-wise report with
 * the date, distributor, salesman and location filters.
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
import android.widget.LinearLayout;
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

public class ProductWiseDistReportActivity extends AppCompatActivity {

    TextView total;
    ListView mAllProductListView;
    ArrayList<ProductWiseDistributorModel> arrmodel;
    ProductWiseDistReportAdapter adapter;
    Context context;
    ConnectionDetector mConnectionDetector;
    /**
     * Filter values from the intent extras, plus userId from preferences; all are joined as-is
     * into the request URL, so a missing extra appears there as the text null.
     */
    String fromdate, todate, distId, salemanId, locId, retId, userId;
    JSONArray user;
    String userUrl;
    /**
     * Sum of every nonempty sale in the response; it is only ever added to and is shown raw
     * through String.valueOf, e.g. 1500.0, not in the grouped form used for rows.
     */
    double totalSale = 0.0;  // Initializing the variable with zero

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main_dist);

        fromdate = getIntent().getStringExtra("fromdate");
        todate = getIntent().getStringExtra("todate");
        distId = getIntent().getStringExtra("distId");
        salemanId = getIntent().getStringExtra("salemanId");
        locId = getIntent().getStringExtra("locId");
        retId= getIntent().getStringExtra("reTId");
        // initData has to run first, because it sets context, userId and the views that
        // markAttendance and the adapter setup below rely on.
        initData();
        markAttendance();
        // Bound over the empty list so the screen shows while the request runs; onPostExecute
        // swaps in a new adapter once data arrives.
        adapter = new ProductWiseDistReportAdapter(arrmodel, context);
        mAllProductListView.setAdapter(adapter);

        // Always shows 0.0 here, since the response is applied only after onCreate returns.
        total.setText(String.valueOf(totalSale));
    }

    /**
     * Builds the product-sale URL from userId and the filter fields and runs it in the background;
     * without a connection it only shows a toast, and the list and total stay empty.
     */
    public void markAttendance() {

        mConnectionDetector = new ConnectionDetector(context);

        if (mConnectionDetector.isConnectingToInternet()) {
            try {
                userUrl = Variables.main_url + "list_all_prods_for_dealerid_userid_locationid_retailerid_with_total_sale.php?userid=" + userId +
                        "&fromdate=" + fromdate + "&todate=" + todate + "&dealerid=" + distId + "&salespersonid=" + salemanId + "&locationid=" + locId + "&retailerid=" + retId;
                // The task reads the userUrl field rather than its argument, so userUrl must be
                // assigned before execute.
                new AttendanceAsyncTask().execute(userUrl);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(context, getResources().getString(R.string.attendance_nointernet), Toast.LENGTH_LONG).show();
        }

    }

    public void prepareData() {
        ProductWiseDistributorModel model = new ProductWiseDistributorModel("1", "Namkeen", "10", "5000");
        arrmodel.add(model);

    }


    /**
     * Sets context before anything uses it, binds the toolbar, list and total views, and switches
     * the quantity header and total row to visible in the shared layout_main_dist.
     */
    public void initData() {

        context=this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("All Product");
        setSupportActionBar(toolbar);

        userId= Constants.getPrefrence(context,"User_id");
        mAllProductListView = (ListView) findViewById(R.id.main_listView);
        arrmodel = new ArrayList<>();
        mConnectionDetector = new ConnectionDetector(context);

        total = (TextView) findViewById(R.id.total_sale_textView);

        TextView headerQtyTextView = (TextView)findViewById(R.id.header_qty_textView);
        LinearLayout totalLayout = (LinearLayout)findViewById(R.id.total_layout);

        headerQtyTextView.setVisibility(View.VISIBLE);
        totalLayout.setVisibility(View.VISIBLE);


    }

    // BackPressed function to navigate Previous Activity.
    public void onBackPressed()  {
        super.onBackPressed();
        // After the default back handling, the retailer-wise report is started with the date,
        // distributor, salesman and location extras; retId is not passed on.
        Intent attendance = new Intent(context, AllRetailerWiseDistributorReportActivity.class);
        attendance.putExtra("fromDate",fromdate);
        attendance.putExtra ("toDate",todate);
        attendance.putExtra("distId",distId);
        attendance.putExtra("salemanId",salemanId);
        attendance.putExtra("locId",locId);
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
     * Fetches the product list off the main thread behind a progress dialog, then parses it and
     * updates the views on the main thread.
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
            // Neither back nor an outside touch closes it, so the dialog stays until onPostExecute
            // dismisses it.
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
            // A null response leaves the empty list and the 0.0 total showing, with no message.
            if (json == null) {
                return;
            }
            try {
                // A missing or null "result" key is treated as no data.
                if(!json.isNull("result")) {
                    user = json.getJSONArray("result");
                    if(user!=null || user.equals("null") || !user.equals("")) {
                        for (int i = 0; i < user.length(); i++) {
                            JSONObject attendanceObj = user.getJSONObject(i);
                            String Id = attendanceObj.getString("prod_id");
                            String userName = attendanceObj.getString("prod_name");
                            String quantity = attendanceObj.getString("quantity");
                            String sale = attendanceObj.getString("sale");
                            Double d;

                            // if sale values is not instance of any empty string then we are parsing the value to double
                            if(!sale.equals("")) {
                                d = Double.parseDouble(sale);
                                totalSale = totalSale + d;
                            }

                            // Java uses only the last grouping interval of a pattern, so this
                            // groups by threes with no decimals: sale "1234567.6" is shown as
                            // "1,234,568".
                            DecimalFormat df = new DecimalFormat("##,##,##0");
                            // An empty sale stays empty text instead of being formatted, and it
                            // was also skipped in totalSale above.
                            String emp = sale.equals("") ? sale : df.format(Float.parseFloat(sale));
                            ProductWiseDistributorModel model = new ProductWiseDistributorModel(Id, userName, quantity,emp);
                            // get Arraylist
                            arrmodel.add(model);


                        }
                        // A new adapter over the same, now filled, list replaces the one set in
                        // onCreate.
                        adapter = new ProductWiseDistReportAdapter(arrmodel, context);
                        mAllProductListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        total.setText(String.valueOf(totalSale));

                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
