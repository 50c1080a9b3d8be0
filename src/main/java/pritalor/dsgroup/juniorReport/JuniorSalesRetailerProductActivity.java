/*
 * Shows the products sold to one retailer for the stored salesman and report date, with a total
 * quantity and a total sale value shown beside the list. The retailer id arrives as an intent
 * extra and is saved to the "retailerId" preference, which the request reads; the salesman id and
 * date come from preferences written elsewhere. bindView runs from both onCreate and onResume, and
 * each run starts JuniorSalesRetailerProductListAsync, whose onPostExecute rebuilds the list, the
 * adapter and both totals. Going back clears the stored retailer id.
 */
package pritalor.dsgroup.juniorReport;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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

public class JuniorSalesRetailerProductActivity extends Activity {

	Context mCtx;
	ConnectionDetector mConnectionDetector;

	ArrayList<JuniorSaleRetailerProductModel> juniorRetailerProductList;

	JuniorSaleRetailerProductModel mJuniorRetailerProductModel;
	JuniorSaleRetailerProductAdapter mAdapter;
	EditText mFilterRetailerEditText;
	ListView mListView;
	String userUrl;
	/**
	 * Set per parsed row; after the loop only the last row decides, where 1 means its product_id
	 * was "0".
	 */
	int flag1 = 0;
	String salemanId, currentDate, retailerId;
	TextView mTotalSaleTextView, mTotalQtyTextView,mTotalFullFillmentTextView;

	JSONArray user = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_juniorreportretailerproduct);

		bindView();

	}

	private void bindView() {
		mCtx = this;

		mListView = (ListView) findViewById(R.id.juniorsalesretailerproduct_listview);
		mFilterRetailerEditText = (EditText) findViewById(R.id.juniorsalesretailerproduct_filter_edittext);
		mTotalQtyTextView = (TextView) findViewById(R.id.juniorsalesretailerproduct_totalqty_txtview);
		mTotalSaleTextView = (TextView) findViewById(R.id.juniorsalesretailerproduct_totalsale_txtview);

		// On every resume the extras are read again, so the retailer id and its preference are
		// restored from the starting intent.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && !bundle.isEmpty()) {

			retailerId = bundle.getString("retailerId");
			Constants.setPrefrence(mCtx, "retailerId", retailerId);

			Log.e("bundle values is:", "salesmanId:" + salemanId + " currentdate" + currentDate + " retailerID"
					+ retailerId);

		}

		// Read after the log line above, so that line shows the values left by the previous
		// bindView run, or null on the first.
		salemanId = Constants.getPrefrence(mCtx, "salesManId");
		currentDate = Constants.getPrefrence(mCtx, "current date");

		// For headers text
		((TextView) findViewById(R.id.header_text)).setText(getResources().getString(
				R.string.report_juniorsale_retailerproduct_title));

		juniorSalesRetailerProductList(retailerId, currentDate, salemanId);

	}

	/**
	 * retailerId and Date do not reach the URL: it takes the retailer from the "retailerId"
	 * preference, the date from the currentDate field and the user id from salesid. Offline, only
	 * a toast is shown.
	 */
	public void juniorSalesRetailerProductList(String retailerId, String Date, String salesid) {

		mConnectionDetector = new ConnectionDetector(mCtx);

		if (mConnectionDetector.isConnectingToInternet()) {

			try {
				String prefrence = Constants.getPrefrence(mCtx, "retailerId");

				userUrl = Variables.main_url + "list_all_skus_sale_order_by_retailerid.php?retailerid=" + prefrence
						+ "&report_date=" + currentDate + "&userid=" + salesid;

				// doInBackground ignores its params and reads the userUrl field.
				new JuniorSalesRetailerProductListAsync().execute(userUrl);

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			Toast.makeText(mCtx, getResources().getString(R.string.attendance_nointernet), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Calling bindView here repeats the view lookups and header text and starts a new request;
		// on first start this follows the one from onCreate.
		bindView();

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The "retailerId" preference is emptied as the screen closes; the retailer list passes a
		// new id in the intent for the next product screen.
		Constants.setPrefrence(mCtx, "retailerId", "");
	}

	private class JuniorSalesRetailerProductListAsync extends AsyncTask<String, String, JSONObject> {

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
			if (result == null) {
				return;
			}
			try {

				user = result.getJSONArray("result");
				// A fresh list for each response, so rows never mix with those of a previous
				// response.
				juniorRetailerProductList = new ArrayList<JuniorSaleRetailerProductModel>();

				if (user != null || !user.equals("null") || !user.equals("")) {

					// Totals start at zero for each response and are summed over every row before
					// the flag check, so they are shown even when the list is cleared.
					int sumOfQuantity = 0;
					double sumOfsale = 0;
					for (int i = 0; i < user.length(); i++) {

						JSONObject productObj = user.getJSONObject(i);
						mJuniorRetailerProductModel = new JuniorSaleRetailerProductModel();

						String productId = productObj.getString("product_id");

						// A product id of "0" marks an empty result
						if (productId.equals("0")) {
							flag1 = 1;
						} else {
							flag1 = 0;
						}

						String productName = productObj.getString("name");
						String productQty = productObj.getString("quantity");
						String productSalesValue = productObj.getString("sale_value");

						// Quantity is parsed as an integer and sale value as a double; rows (2,
						// 150.5) and (3, 49.5) give totals of 5 and 200.0.
						int quantity = Integer.parseInt(productObj.getString("quantity"));
						sumOfQuantity = sumOfQuantity + quantity;

						double sale_value = Double.parseDouble(productObj.getString("sale_value"));
						sumOfsale = sumOfsale + sale_value;

						mJuniorRetailerProductModel.setProduct_id(productId);
						mJuniorRetailerProductModel.setName(productName);
						mJuniorRetailerProductModel.setQuantity(productQty);
						mJuniorRetailerProductModel.setSale_value(productSalesValue);

						juniorRetailerProductList.add(mJuniorRetailerProductModel);

					}

					// As on the retailer screen, only the final row's product_id decides whether
					// the list is cleared; the totals keep what was summed.
					if (flag1 == 1) {
						juniorRetailerProductList.clear();
					}

					mTotalQtyTextView.setText(String.valueOf(sumOfQuantity));
					// String.valueOf on a double always prints a decimal point, so a whole total
					// shows as 200.0.
					mTotalSaleTextView.setText(String.valueOf(sumOfsale));

					mAdapter = new JuniorSaleRetailerProductAdapter(mCtx, juniorRetailerProductList);
					mAdapter.notifyDataSetChanged();
					mListView.setAdapter(mAdapter);
					mAdapter.notifyDataSetChanged();

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}
}
