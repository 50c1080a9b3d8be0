/*
 * Loads one distributor's product stock for a date range from the server and lists it with a grand
 * total. onCreate binds views in initData and reads the distributor id and dates from the intent.
 * productStock then builds the request URL and starts ProductStockAsyncTask if a connection
 * exists. The task fetches the JSON off the main thread. Back on the main thread, it turns each
 * "result" entry into a ProductWiseDistributorModel, adds its value to totalStock, and shows the
 * list and the total. Back and the up arrow both return to AllDealerNameStock with the same dates.
 */
package pritalor.dsgroup.reports;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
import pritalor.dsgroup.distributorSaleReport.ProductWiseDistReportAdapter;
import pritalor.dsgroup.distributorSaleReport.ProductWiseDistributorModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The balance stock counted at one distributor, summed per product (from AllDealerNameStock). */
public class AllDealerStockProduct extends AppCompatActivity {
	Context context;
	ConnectionDetector mConnectionDetector;
	ListView mAllProductListView;
	TextView total;
	/**
	 * Holds the last parsed "result" array and stays null until a response arrives.
	 */
	JSONArray user = null;

	/**
	 * productStock builds userUrl and the task's doInBackground reads it. initData sets userId
	 * from the "User_id" preference.
	 */
	String userUrl = "", userId;
	ArrayList<ProductWiseDistributorModel> arrmodel;
	ProductWiseDistReportAdapter adapter;
	String distId = "", fromDate = "", toDate = "";
	/**
	 * Running sum of the raw values before any formatting, starting at 0.0.
	 */
	double totalStock = 0.0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_main_dist);
		initData();

		// These extras are read after initData. A missing one is null, and string concatenation
		// turns it into the text null in the URL.
		distId = getIntent().getStringExtra("DistId");
		fromDate = getIntent().getStringExtra("fromdate");
		toDate = getIntent().getStringExtra("toDate");

		productStock();
	}

	public void productStock() {
		mConnectionDetector = new ConnectionDetector(context);
		// With no connection only a toast shows, and the list stays empty.
		if (mConnectionDetector.isConnectingToInternet()) {
			try {
				// The query carries the user, dealer and both dates, and the URL is logged before
				// the request starts.
				userUrl = Variables.main_url
						+ "list_all_prods_for_dealerid_with_total_stock.php?userid="
						+ userId + "&dealerid=" + distId + "&fromdate=" + fromDate + "&todate="
						+ toDate;
				Log.v("Dealer_Stock", userUrl);
				// The URL is also passed to execute, but doInBackground reads the userUrl field
				// instead.
				new ProductStockAsyncTask().execute(userUrl);

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(context, getResources().getString(R.string.attendance_nointernet), Toast.LENGTH_LONG)
					.show();
		}
	}

	public void initData() {
		context = this;
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(getResources().getString(R.string.all_dealer_stock_product_title));
		setSupportActionBar(toolbar);

		// userId must be read here, before productStock builds the URL from it.
		userId = Constants.getPrefrence(context, "User_id");
		mConnectionDetector = new ConnectionDetector(context);

		mAllProductListView = (ListView) findViewById(R.id.main_listView);
		((TextView) findViewById(R.id.header_value_textView))
				.setText(getResources().getString(R.string.all_dealer_stock_product_header));

		// The quantity header and the total layout are made visible for this screen.
		total = (TextView) findViewById(R.id.total_sale_textView);
		((TextView) findViewById(R.id.header_qty_textView)).setVisibility(View.VISIBLE);
		((LinearLayout) findViewById(R.id.total_layout)).setVisibility(View.VISIBLE);

		// Created empty here so that onPostExecute can append rows to it.
		arrmodel = new ArrayList<ProductWiseDistributorModel>();
	}

	@Override
	public void onBackPressed() {
		// The dates are passed back under "fromDate" and "toDate", and finish() removes this
		// screen.
		Intent intent = new Intent(context, AllDealerNameStock.class);
		intent.putExtra("fromDate", fromDate);
		intent.putExtra("toDate", toDate);
		startActivity(intent);
		overridePendingTransition(R.anim.exit_animation_enter_from_right,
				R.anim.exit_animation_leave_to_right);
		finish();
	}

	@Override
	public boolean onSupportNavigateUp() {
		// The toolbar's up arrow takes the same path as back.
		onBackPressed();
		return true;
	}

	private class ProductStockAsyncTask extends AsyncTask<String, String, JSONObject> {
		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
			// dismisses it.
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
			// Runs off the main thread, and its JSONObject result, which may be null, is handed to
			// onPostExecute.
			return jParser.getJSONFromUrl(userUrl);
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			// Dismissed first so the dialog closes even when parsing fails below.
			pDialog.dismiss();
			try {
				if (json != null) {
					user = json.getJSONArray("result");
					// DecimalFormat uses a single grouping size, taken from the last group, so
					// this pattern groups by three and shows no decimals, with half-even rounding:
					// 1234567.6 becomes 1,234,568 and 2.5 becomes 2.
					DecimalFormat df = new DecimalFormat("##,##,##0");
					for (int i = 0; i < user.length(); i++) {
						JSONObject stockObj = user.getJSONObject(i);

						// getString throws JSONException on a missing key, which ends parsing.
						// Rows added before that point are not shown, because the adapter is only
						// set after the loop.
						String Id = stockObj.getString("prod_id");
						String productName = stockObj.getString("prod_name");
						String quantity = stockObj.getString("quantity");
						String value = stockObj.getString("value");

						// The unrounded value is summed, so the total can differ from the rounded
						// figures shown: two rows of 2.5 show 2 and 2, but the total is 5.0.
						totalStock = totalStock + Double.parseDouble(value);

						arrmodel.add(new ProductWiseDistributorModel(Id, productName, quantity,
								df.format(Double.parseDouble(value))));
					}

					// An empty result still goes on to set an empty adapter and a total of 0.0.
					if (arrmodel.size() == 0) {
						Toast.makeText(context, "No Records Found !!!", Toast.LENGTH_SHORT).show();
					}

					adapter = new ProductWiseDistReportAdapter(arrmodel, context);
					mAllProductListView.setAdapter(adapter);
					adapter.notifyDataSetChanged();

					// The total uses Double's own text form without the row grouping, so a sum of
					// 1234567.6 shows as 1234567.6.
					total.setText(String.valueOf(totalStock));
				} else {
					// A null response gives the same message as an empty result, and the list and
					// total are left untouched.
					Toast.makeText(context, "No Records Found !!!", Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
