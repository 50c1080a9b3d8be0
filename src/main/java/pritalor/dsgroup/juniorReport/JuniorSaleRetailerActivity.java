/*
 * Shows a list of retailers with their total sale for one salesman on one report date, fetched
 * from the server as JSON. The salesman id arrives as an intent extra and is copied to the
 * "salesManId" preference, and the request reads it from there, so onResume can query again
 * without the extras. Each request runs through JuniorSalesRetailerListAsync, whose onPostExecute
 * builds model rows into the juniorRetailerReportList field and sets a fresh adapter on the list
 * view. Tapping a row whose status is P opens JuniorSalesRetailerProductActivity for that
 * retailer; other rows only show a toast.
 */
package pritalor.dsgroup.juniorReport;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import pritalor.dsgroup.JSON.JSONParser;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.Variables;
import pritalor.dsgroup.connectivity.ConnectionDetector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JuniorSaleRetailerActivity extends Activity implements AdapterView.OnItemClickListener {

	Context mCtx;
	ConnectionDetector mConnectionDetector;

	ArrayList<JuniorSalesRetailerModel> juniorRetailerReportList;

	JuniorSalesRetailerModel mJuniorRetailerModel;
	JuniorSaleRetailerAdapter mAdapter;
	EditText mFilterRetailerEditText;
	ListView mListView;
	String userUrl;
	/**
	 * Set from each parsed row's id; after the loop it holds the value for the last row only,
	 * where 1 means that row's id was "0".
	 */
	int flag = 0;
	String salemanId, currentDate;

	/**
	 * The last parsed "result" array, kept in a field between requests.
	 */
	JSONArray user = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_juniorsaleretailer);

		bindView();

	}

	private void bindView() {
		mCtx = this;

		mListView = (ListView) findViewById(R.id.juniorsalesretailer_listview);
		mFilterRetailerEditText = (EditText) findViewById(R.id.juniorsalesretailer_filter_edittext);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null && !bundle.isEmpty()) {
			salemanId = bundle.getString("salesManId");

			Constants.setPrefrence(mCtx, "salesManId", salemanId);
			Log.e("bundle values is:", "salesmanId:" + salemanId + " currentdate" + currentDate);

		}

		// For headers text
		((TextView) findViewById(R.id.header_text)).setText(getResources().getString(
				R.string.report_juniorsale_retailer_title));

		// The report date comes only from the "current date" preference; it is read after the
		// extras block, so the log line above prints the field's earlier value.
		currentDate = Constants.getPrefrence(mCtx, "current date");

		juniorSalesRetailerList(salemanId, currentDate);

		mListView.setOnItemClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// onResume also runs right after onCreate, so on first start this request follows the one
		// issued from bindView.
		juniorSalesRetailerList(Constants.getPrefrence(mCtx, "salesManId"), currentDate);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Neither parameter reaches the query: the URL takes the salesman id from the "salesManId"
	 * preference and the date from the currentDate field. The connectivity check runs first;
	 * offline, only a toast is shown and the list keeps what it already had.
	 */
	public void juniorSalesRetailerList(String salemanId, String Date) {

		mConnectionDetector = new ConnectionDetector(mCtx);

		if (mConnectionDetector.isConnectingToInternet()) {

			try {
				String prefrence = Constants.getPrefrence(mCtx, "salesManId");
				userUrl = Variables.main_url + "list_all_retailers_with_total_sale.php?userid=" + prefrence
						+ "&report_date=" + currentDate;

				// doInBackground reads the userUrl field rather than its params, so the URL used
				// is whatever the field holds when the background step runs.
				new JuniorSalesRetailerListAsync().execute(userUrl);

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			Toast.makeText(mCtx, getResources().getString(R.string.attendance_nointernet), Toast.LENGTH_LONG).show();
		}
	}

	private class JuniorSalesRetailerListAsync extends AsyncTask<String, String, JSONObject> {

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
		protected JSONObject doInBackground(String... params) {

			JSONParser jParser = new JSONParser();
			JSONObject json = jParser.getJSONFromUrl(userUrl);
			return json;

		}

		@Override
		protected void onPostExecute(JSONObject result) {
			pDialog.dismiss();
			// The dialog is dismissed before this check, so a null response closes it and leaves
			// the previous list and adapter in place.
			if (result == null) {
				return;
			}
			try {

				user = result.getJSONArray("result");
				// A new list for each response, so rows from an earlier response are dropped
				// rather than appended.
				juniorRetailerReportList = new ArrayList<JuniorSalesRetailerModel>();

				if (user != null || !user.equals("null") || !user.equals("")) {
					for (int i = 0; i < user.length(); i++) {

						JSONObject retailerObj = user.getJSONObject(i);
						mJuniorRetailerModel = new JuniorSalesRetailerModel();

						String Id = retailerObj.getString("id");

						// An id of "0" marks an empty result
						if (Id.equals("0")) {
							flag = 1;
						}
						else
						{
							flag =0;
						}
						String userName = retailerObj.getString("fullname");
						String sale = retailerObj.getString("sale");
						String beat = retailerObj.getString("beat");
						String status = retailerObj.getString("status");

						mJuniorRetailerModel.setId(Id);
						mJuniorRetailerModel.setFullname(userName);
						mJuniorRetailerModel.setSale(sale);
						mJuniorRetailerModel.setBeat(beat);
						mJuniorRetailerModel.setStatus(status);
						juniorRetailerReportList.add(mJuniorRetailerModel);
					}

					// Only the last row's flag counts: ids "4","0" clear the whole list, while ids
					// "0","4" keep both rows, including the one with id "0".
					if (flag == 1) {
						juniorRetailerReportList.clear();
					}

					// The adapter wraps this same list object, so the position passed to
					// onItemClick indexes the rows the view shows.
					mAdapter = new JuniorSaleRetailerAdapter(mCtx, juniorRetailerReportList);
					mAdapter.notifyDataSetChanged();
					mListView.setAdapter(mAdapter);
					mAdapter.notifyDataSetChanged();

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		mConnectionDetector = new ConnectionDetector(mCtx);

		if (mConnectionDetector.isConnectingToInternet()) {

			// Status is compared ignoring case, so "P" and "p" both open the product screen; any
			// other status only shows the non-productive toast.
			if (juniorRetailerReportList.get(position).getStatus().equalsIgnoreCase("P")) {

				String retailerId = juniorRetailerReportList.get(position).getId();
				Log.e("sales man Id:", "" + retailerId);

				Bundle bundle = new Bundle();

				Intent salesManIntent = new Intent(mCtx, JuniorSalesRetailerProductActivity.class);
				// The product screen reads this extra and saves it to the "retailerId" preference
				// before querying.
				bundle.putString("retailerId", retailerId);
				salesManIntent.putExtras(bundle);
				startActivity(salesManIntent);
				overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
			} else {
				Toast.makeText(mCtx, getResources().getString(R.string.report_juniorsale_retailer_nonproductive),
						Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(mCtx, getResources().getString(R.string.attendance_nointernet), Toast.LENGTH_LONG).show();
		}
	}
}
