/*
 * Shows the logged-in user's fulfilled products for the current date, grouped by retailer, and
 * opens a detail screen for the retailer the user taps. onCreate sets up the views and
 * preferences, then detailFullFillmentDetails builds a request URL and starts
 * DetailFullFillmentAsyncTask. That task downloads JSON off the main thread and parses it into
 * groupList, where each retailer model holds product child models, and sets an adapter over that
 * list. onItemClick looks up groupList at the tapped position, copies that retailer's products
 * into arrdi, and passes them to Fulfilledprod5 as a parcelable list.
 */
package pritalor.dsgroup.reports;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import pritalor.dsgroup.JSON.JSONParser;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.common.Variables;
import pritalor.dsgroup.connectivity.ConnectionDetector;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FulfillmentReport5 extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Holds the product rows sent to the detail screen. It is reused and cleared on every tap.
	 */
	ArrayList<DistRetModel> arrdi;
	Context mCtx;
	String userUrl, mUserId;
	String mCurrentDate, mRetailerId, mRetailerName, mProductId, mProductName, mProductQty, mProductSalesValue, mProductFFAmount;
	ConnectionDetector mConnectionDetector;
	Button mSubmitButton;
	ListView mRetailerListView;
	DataBaseManipulate dm;
	JSONArray retailer, product, user;
	ArrayList<DetailFullFillmentChildModel> ch_list;
	/**
	 * Written by onPostExecute and read by onItemClick. List positions match indexes here because
	 * the adapter is built from this same list.
	 */
	ArrayList<DetailFullFillmentModel> groupList;
	DetailFullFillmentModel mGroupModel;
	DetailFullFillmentChildModel mChildModel;
	RetailerListView retailerListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_retsailerfulfillment);
		// initView must run first, because the request reads the mCtx, mUserId and mCurrentDate
		// values that initView sets.
		initView();
		detailFullFillmentDetails();
	} 

	private void initView() {
		mCtx = this;
		mRetailerListView = (ListView) findViewById(R.id.lv_retailer_lv);
		arrdi = new ArrayList<DistRetModel>();
		dm = new DataBaseManipulate(mCtx);
		mUserId = Constants.getPrefrence(mCtx, "User_id");
		mCurrentDate = Validation.getDate();
		mRetailerListView.setOnItemClickListener(this);
	}

	public void detailFullFillmentDetails(){
		mConnectionDetector = new ConnectionDetector(mCtx);
		if (mConnectionDetector.isConnectingToInternet()) {
			try {
				// Spaces in the date are replaced with %20 to keep the query string valid; for
				// example "a b" becomes "a%20b".
				userUrl = Variables.main_url + "list_all_skus_sale_order_by_userid_of_all_retailer.php?userid="+ mUserId + "&" + "report_date="+ mCurrentDate.replace(" ","%20");
				// doInBackground ignores its argument and reads the userUrl field, so the field
				// has to be assigned before execute is called.
				new DetailFullFillmentAsyncTask().execute(userUrl);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else
			Toast.makeText(mCtx, getResources().getString(R.string.attendance_nointernet),Toast.LENGTH_LONG).show();
	}

	private class DetailFullFillmentAsyncTask extends AsyncTask<String, String, JSONObject> {

		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(mCtx);
			pDialog.setMessage("Loading ...");
			pDialog.setIndeterminate(false);
			pDialog.setCanceledOnTouchOutside(false);
			// With both cancel options off, the user cannot dismiss the dialog and has to wait for
			// the download to finish.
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
		protected void onPostExecute(JSONObject json) {
			// The dialog is dismissed before the null check, so a failed fetch still closes it but
			// shows no message.
			pDialog.dismiss();
			if (json == null) {
				return;
			}

			try{
				// A missing or non-array "result" makes getJSONArray throw a JSONException. The
				// catch below handles it and the list is left unchanged.
				user = json.getJSONArray("result");
				if(user == null || user.equals("null") || user.equals("")){
					Toast.makeText(mCtx, getResources().getString(R.string.detailfullfillment_alert), Toast.LENGTH_SHORT).show();
				}else{
					for (int i = 0; i < user.length(); i++) {
						if(!user.isNull(i)){
							JSONObject fullfillmentObj = user.getJSONObject(i);
							// groupList is recreated for each result element. After the loop, the
							// list and the adapter hold only the retailers of the last non-null
							// element.
							groupList = new ArrayList<DetailFullFillmentModel>();
							retailer = fullfillmentObj.getJSONArray("retailer");
							if(retailer == null || retailer.equals("null") || retailer.equals("")){
								Toast.makeText(mCtx, getResources().getString(R.string.detailfullfillment_alert), Toast.LENGTH_SHORT).show();
							}else{
								for (int j = 0; j < retailer.length(); j++) {
									JSONObject retailerObj = retailer.getJSONObject(j);
									mGroupModel = new DetailFullFillmentModel();
									mRetailerId = retailerObj.getString("id");
									mRetailerName = retailerObj.getString("nameTextView");
									mGroupModel.setId(mRetailerId);
									mGroupModel.setName(mRetailerName);
									ch_list = new ArrayList<DetailFullFillmentChildModel>();
									product = retailerObj.getJSONArray("products");
									// A retailer without products still becomes a group, but with
									// no items.
									if(product == null || product.equals("null") || product.equals("")){
									}else{
										for (int k = 0; k < product.length(); k++) {
											JSONObject productObj = product.getJSONObject(k);
											mChildModel = new DetailFullFillmentChildModel();
											mProductId = productObj.getString("product_id");
											mProductName = productObj.getString("nameTextView");
											mProductQty = productObj.getString("quantity");
											mProductSalesValue = productObj.getString("sale_value");
											// sale_value is parsed as a Double and ff_amount as an
											// int, so "150.5" gives 150.5 and "20" gives 20.
											Double salesval = Double.parseDouble(mProductSalesValue);
											mProductFFAmount = productObj.getString("ff_amount");
											int fullFillAmount = Integer.parseInt(mProductFFAmount);
											if(mRetailerId != null){
												mChildModel.setRetailerId(mRetailerId);
											}else{
												mRetailerId = "0";
												mChildModel.setRetailerId(mRetailerId);
											}
											Log.e("ArrayList of Child is\n", "Retailer Id " +mRetailerId +"\nProduct Id " +mProductId + "\nProduct Name " + mProductName + "\nProduct Qty " +mProductQty + "\nProduct Salesvalue " +mProductSalesValue + "\nProduct Fullfillment " +mProductFFAmount);
											mChildModel.setProduct_id(mProductId);
											mChildModel.seChildtName(mProductName);
											mChildModel.setQuantity(mProductQty);
											mChildModel.setSale_value(salesval);
											mChildModel.setFf_amount(fullFillAmount);
											ch_list.add(mChildModel);
										}
									}
									// Copies the collected children into the group's own item
									// list.
									mGroupModel.getItems().addAll(ch_list);
									groupList.add(mGroupModel);
									for (DetailFullFillmentModel qwe : groupList) {
										String name = qwe.getName();
										String id = qwe.getId();
									}
									// The adapter is rebuilt after each retailer, so the list view
									// ends up showing the full groupList once the loop finishes.
									retailerListView = new RetailerListView(groupList,mCtx);
									mRetailerListView.setAdapter(retailerListView);
								}
							}
						}
					}
				}
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes groupList directly, which is valid because the adapter was built
		// from that list.
		String ret_id = groupList.get(position).getId().toString();
		Log.e("dwd", "In listView");
		Log.e("retailer Id is: ", "" +ret_id);
		arrdi.clear();
		// Every group is scanned, so groups that share an id have their products merged. For
		// example, two groups with id "7" holding 2 and 3 products produce 5 rows.
		for (DetailFullFillmentModel qwe : groupList) {
			String ret_d = qwe.getId();
			if (ret_d.equals(ret_id)) {
				ArrayList<DetailFullFillmentChildModel> poiu = qwe.getItems();
				for(DetailFullFillmentChildModel lkj : poiu){
					String prod_Id = lkj.getProduct_id();
					String prod_Name = lkj.getChildName();
					String prod_Qty = lkj.getQuantity();
					arrdi.add(new DistRetModel(ret_id, prod_Id, prod_Name, prod_Qty, lkj.getFf_amount(), lkj.getSale_value()));
				}
			}
		}
		Intent intent = new Intent(mCtx, Fulfilledprod5.class);
		// putParcelableArrayListExtra requires DistRetModel to implement Parcelable. The rows
		// travel under the key "contact".
		intent.putParcelableArrayListExtra("contact", arrdi);
		startActivity(intent);
	}
}
