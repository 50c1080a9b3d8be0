/*
 * Shows one distributor's retailers with the payment amount collected from each over a date range.
 * onCreate builds the toolbar and list, then reads the distributor id and the two dates from the
 * launching intent. retailerCollection turns them and the stored user id into a GET URL and, when
 * online, runs RetailerCollectionAsyncTask. Its onPostExecute parses the "result" array into
 * RetailerWiseDistReportModel rows and binds them through RetailerWiseDistReportAdapter. Back and
 * the toolbar's up arrow both reopen AllDealerCollectionReport with the same dates and close this
 * screen.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import pritalor.dsgroup.JSON.JSONParser;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.Variables;
import pritalor.dsgroup.connectivity.ConnectionDetector;
import pritalor.dsgroup.distributorSaleReport.RetailerWiseDistReportAdapter;
import pritalor.dsgroup.distributorSaleReport.RetailerWiseDistReportModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The payments collected from the retailers of one distributor in the period (from AllDealerCollectionReport). */
public class AllRetailerCollectionReport extends AppCompatActivity {
	Context context;
	ConnectionDetector mConnectionDetector;
	ListView mAllRetailerListView;
	/**
	 * Holds the last parsed "result" array; it is overwritten on each response.
	 */
	JSONArray user = null;

	String userUrl = "", userId;
	/**
	 * Created once in initData and only appended to by the task; rows from an earlier response
	 * stay unless flag clears them.
	 */
	ArrayList<RetailerWiseDistReportModel> arrmodel;
	RetailerWiseDistReportAdapter adapter;
	/**
	 * Set for every row from whether its retailer_id is null, so only the last row's value
	 * survives the loop; 0 then empties the whole list.
	 */
	int flag = 1;
	String distId = "", fromDate = "", toDate = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_main_dist);
		// initData looks up views, so it must run after setContentView or findViewById returns
		// null.
		initData();
		((TextView) findViewById(R.id.header_value_textView)).setText("Collection");

		// A missing extra gives null, which string concatenation later puts into the URL as the
		// text "null".
		distId = getIntent().getStringExtra("DistId");
		fromDate = getIntent().getStringExtra("fromdate");
		toDate = getIntent().getStringExtra("toDate");

		retailerCollection();
	}

	public void retailerCollection() {
		mConnectionDetector = new ConnectionDetector(context);
		if (mConnectionDetector.isConnectingToInternet()) {
			try {
				// Query parameters are userid, dealerid, fromdate and todate, joined as they are
				// with no URL encoding.
				userUrl = Variables.main_url
						+ "list_all_retailer_for_dealer_with_total_payment.php?userid="
						+ userId + "&dealerid=" + distId + "&fromdate=" + fromDate + "&todate="
						+ toDate;
				Log.v("Retailer_Collection", userUrl);
				new RetailerCollectionAsyncTask().execute(userUrl);

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Offline, no request is made and the list stays empty.
			Toast.makeText(context, getResources().getString(R.string.attendance_nointernet), Toast.LENGTH_LONG)
					.show();
		}
	}

	public void initData() {
		context = this;
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("All Retailer");
		setSupportActionBar(toolbar);

		userId = Constants.getPrefrence(context, "User_id");
		mConnectionDetector = new ConnectionDetector(context);

		mAllRetailerListView = (ListView) findViewById(R.id.main_listView);

		arrmodel = new ArrayList<RetailerWiseDistReportModel>();
	}

	@Override
	public void onBackPressed() {
		// Passes the same period back so the dealer screen can load it again; finish() then
		// removes this screen from the stack.
		Intent intent = new Intent(context, AllDealerCollectionReport.class);
		intent.putExtra("fromDate", fromDate);
		intent.putExtra("toDate", toDate);
		startActivity(intent);
		overridePendingTransition(R.anim.exit_animation_enter_from_right,
				R.anim.exit_animation_leave_to_right);
		finish();
	}

	@Override
	public boolean onSupportNavigateUp() {
		// The toolbar arrow follows the same path as Back; returning true marks the event handled.
		onBackPressed();
		return true;
	}

	private class RetailerCollectionAsyncTask extends AsyncTask<String, String, JSONObject> {
		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be dismissed by the user, so the screen stays blocked until
			// onPostExecute dismisses it.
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
			// Reads the userUrl field rather than args[0]; both hold the same string because
			// retailerCollection sets the field just before execute.
			return jParser.getJSONFromUrl(userUrl);
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			// Dismissed before parsing, so a JSONException below cannot leave the dialog showing.
			pDialog.dismiss();
			try {
				if (json != null) {
					// A response without "result" throws here; the catch only prints it, so no
					// toast appears and the list keeps its old content.
					user = json.getJSONArray("result");
					for (int i = 0; i < user.length(); i++) {
						JSONObject collectionObj = user.getJSONObject(i);

						if (collectionObj.isNull("retailer_id")) {
							flag = 0;
						} else {
							flag = 1;
						}
						String Id = collectionObj.getString("retailer_id");
						String retailerName = collectionObj.getString("retailer_name");
						String amount = collectionObj.getString("amount");

						arrmodel.add(new RetailerWiseDistReportModel(Id, retailerName, amount));
					}

					// Example: three rows whose last has a null retailer_id leave flag at 0, so
					// all three are removed and "No Records Found" shows.
					if (flag == 0) {
						arrmodel.clear();
					}
					if (arrmodel.size() == 0) {
						Toast.makeText(context, "No Records Found !!!", Toast.LENGTH_SHORT).show();
					}

					// A new adapter is made for each response instead of updating the old one.
					adapter = new RetailerWiseDistReportAdapter(arrmodel, context);
					mAllRetailerListView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(context, "No Records Found !!!", Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
