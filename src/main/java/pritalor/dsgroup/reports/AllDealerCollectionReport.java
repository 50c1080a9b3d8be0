/*
 * Screen listing each dealer of the logged-in user with the total payment collected over a date
 * range, fetched from the server. onCreate runs initData, which sets context, userId and the list.
 * It then reads the range from the starting intent and calls markAttendance, whose
 * AttendanceAsyncTask fills arrmodel and binds it to the list. Tapping a dealer opens
 * AllRetailerCollectionReport for that dealer and closes this screen; back opens
 * DistributorWisePaymentReport.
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
import pritalor.dsgroup.distributorSaleReport.DistributorWiseReportAdapter;
import pritalor.dsgroup.distributorSaleReport.DistributorWiseReportModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllDealerCollectionReport extends AppCompatActivity implements
		AdapterView.OnItemClickListener {
	Context context;
	ConnectionDetector mConnectionDetector;
	ListView mAllDistributorListView;
	/**
	 * Holds the server's "result" array from the last response.
	 */
	JSONArray user = null;

	String userUrl = "", userId;
	ArrayList<DistributorWiseReportModel> arrmodel;
	DistributorWiseReportAdapter adapter;
	/**
	 * Set from the last row parsed only. A value of 0 makes onPostExecute empty the whole list.
	 */
	int flag = 1;
	String fromDate = "", toDate = "", fromDateBack = "", toDateBack = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_main_dist);
		// Must run before markAttendance, which needs context and userId.
		initData();
		((TextView) findViewById(R.id.header_value_textView))
				.setText("Collection");

		// getStringExtra gives null when the extra is missing, and the URL then carries the text
		// "null".
		fromDate = getIntent().getStringExtra("fromDate");
		toDate = getIntent().getStringExtra("toDate");

		markAttendance();

		mAllDistributorListView.setOnItemClickListener(this);
	}

	public void markAttendance() {
		mConnectionDetector = new ConnectionDetector(context);
		if (mConnectionDetector.isConnectingToInternet()) {
			try {
				// For userId 7 this gives
				// list_all_dealer_for_user_with_total_payment.php?userid=7&fromdate=<fromDate>&todate=<toDate>,
				// with the values inserted unencoded.
				userUrl = Variables.main_url
						+ "list_all_dealer_for_user_with_total_payment.php?userid="
						+ userId + "&fromdate=" + fromDate + "&todate="
						+ toDate;
				Log.v("Distributor_Collection", userUrl);
				new AttendanceAsyncTask().execute(userUrl);

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// A duration of 1 is the value of Toast.LENGTH_LONG.
			Toast.makeText(context,
					getResources().getString(R.string.attendance_nointernet), 1)
					.show();
		}
	}

	public void initData() {
		context = this;
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("All Distributor");
		setSupportActionBar(toolbar);

		userId = Constants.getPrefrence(context, "User_id");
		mConnectionDetector = new ConnectionDetector(context);

		mAllDistributorListView = (ListView) findViewById(R.id.main_listView);

		arrmodel = new ArrayList<DistributorWiseReportModel>();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View convertView,
			int position, long id) {

		// The position indexes arrmodel directly because the adapter is built from that same list.
		String distId = arrmodel.get(position).getDistId();

		Intent saattendance = new Intent(context,
				AllRetailerCollectionReport.class);
		saattendance.putExtra("DistId", distId);
		// The start date goes under the key "fromdate" and the end date under "toDate".
		saattendance.putExtra("fromdate", fromDate);
		saattendance.putExtra("toDate", toDate);
		startActivity(saattendance);
		overridePendingTransition(R.anim.animation_enter_from_right,
				R.anim.animation_leave_out_to_left);
		// Finishing here means returning from the retailer screen does not reopen this list.
		finish();

	}

	/**
	 * Does not call super, so this activity is not finished here. It only starts
	 * DistributorWisePaymentReport with the exit animation.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(context, DistributorWisePaymentReport.class);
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
	 * Fetches the report off the main thread while a non-cancelable dialog blocks the screen, then
	 * builds the list on the main thread.
	 */
	private class AttendanceAsyncTask extends
			AsyncTask<String, String, JSONObject> {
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
			// Reads the userUrl field rather than args, so the URL passed to execute only matters
			// because it is the same value.
			JSONObject json = jParser.getJSONFromUrl(userUrl);

			return json;
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			pDialog.dismiss();
			try {
				if (json != null) {
					// getJSONArray throws when "result" is missing; the catch below then only
					// prints it, with no toast.
					user = json.getJSONArray("result");
					if (user != null) {

						for (int i = 0; i < user.length(); i++) {
							JSONObject attendanceObj = user.getJSONObject(i);

							String Id = attendanceObj.getString("dealer_id");
							// Each row overwrites flag, so only the last row decides. With three
							// rows where the last has a null dealer_id, flag ends at 0 and all
							// three are removed.
							if (attendanceObj.isNull("dealer_id")) {

								flag = 0;
							} else {
								flag = 1;
							}

							String dealerName = attendanceObj
									.getString("dealer_name");
							// The amount string becomes the third model field, which the adapter
							// gets alongside the "YES" argument.
							String sale=attendanceObj.getString("amount");

							DistributorWiseReportModel model = new DistributorWiseReportModel(
									Id, dealerName,sale);

							arrmodel.add(model);

						}

						if (flag == 0) {
							arrmodel.clear();
						}

						// Built even when arrmodel is empty, which leaves an empty list on screen.
						adapter = new DistributorWiseReportAdapter(arrmodel,
								context, "YES");
						mAllDistributorListView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					} else {

						Toast.makeText(context, "No Records Found !!!",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(context, "No Records Found !!!",
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}
}
