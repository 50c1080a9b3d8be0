/*
 * Shows the ordered products of each retailer for a report date in an expandable list, and posts
 * the fulfilment quantities entered against them to the server. On start, and on each press of the
 * report button, detailFullFillmentDetails builds a request URL from the stored user id and
 * currentDate. DetailFullFillmentAsyncTask then turns the JSON reply into retailer groups and
 * product children for ExpandableListAdapter2. The activity passes itself to that adapter with
 * setActivity, and setValue8 keeps one line per retailer, product name and order quantity in
 * fulfilmentLines. The submit button turns those lines into a JSON array inside jsonobj, and
 * PostDataAsyncTask has getalldata12 add the device's imei and user id, post it and react to a Y
 * or N reply.
 */
package pritalor.dsgroup.reports;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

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

/**
 * Most fields are shared state between the UI callbacks and the two AsyncTasks. All of them are
 * touched on the main thread except jsonobj and parent_object, which getalldata12 fills from
 * PostDataAsyncTask's background thread.
 */
public class DetailFullFillmentActivity extends Activity {

	Context mCtx;
	ExpandableListView mFullfillmentExpandableListView;
	EditText mDateEditText;
	Button mReportButton;
	Button mSubmitButton;
	ConnectionDetector mConnectionDetector;
	String mUserId, mRetailerId, mRetailerName;
	DataBaseManipulate dm;
	ListView mRetailerListView;
	String mProductId, mProductName, mProductQty, mProductSalesValue;
	/**
	 * jsonobj is created once in initView and reused for every submit: each submit replaces its
	 * ProductWiseFulfillment array and getalldata12 overwrites imei and user_id, so its keys
	 * persist from one submit to the next.
	 */
	public JSONObject jsonobj, parent_object;
	String productid1, productname1, quantity1, retName45, mCurrentDate, retid45, key,key1;
	String userUrl, mProductFFAmount, mOrderId, key45, key67, retaileridSel,
			retailernameSel, groupPosSel;
	int group1, child1;
	/**
	 * Running per-retailer sum updated in setValue8; being a field, it carries over between calls
	 * until a line with the edited product name resets it.
	 */
	Double salevalue1, totalRetWise = (double) 0;

	/**
	 * Stays -1 until a group is first expanded; after that it holds the index of the last expanded
	 * group, which the submit button collapses if it is still open.
	 */
	private int Group_position = -1;
	JSONArray user, retailer, product;
	int flag = 0;
	ArrayList<DetailFullFillmentChildModel> arrchildfulfillment0012312 = new ArrayList<DetailFullFillmentChildModel>();
	HashMap<String, DistRetModel> hashdistretModel = new HashMap<String, DistRetModel>();
	HashMap<String, DetailFullFillmentModel> arrfulmodel = new HashMap<String, DetailFullFillmentModel>();
	HashMap<String, DetailFullFillmentModel> arrhashpoi = new HashMap<String, DetailFullFillmentModel>();
	HashMap<String, DistRet2> hashdist100 = new HashMap<String, DistRet2>();
	HashMap<String, DistRet2> hashDistRetMode00897 = new HashMap<String, DistRet2>();

	HashMap<String, DetailFullFillmentChildModel> arrhashmodel2 = new HashMap<String, DetailFullFillmentChildModel>();
	HashMap<String, DetailFullFillmentChildModel> arrhashmodel24 = new HashMap<String, DetailFullFillmentChildModel>();

	HashMap<String, ArrayList<DetailFullFillmentModel>> arrhashmodel = new HashMap<String, ArrayList<DetailFullFillmentModel>>();

	String retailerId4 = "", retailerName4 = "", key4 = "";
	String productname4 = "";

	TextView productName;
	TextView productQty;
	TextView productValue;
	EditText productDispatchValue;
	RetailerFulfillmentAdapter adapter;
	private ExpandableListAdapter2 ExpAdapter;
	DetailFullFillmentChildModel mChildModel;
	char first, second;
	DetailFullFillmentChildModel value3, value4;

	LayoutInflater inflater;
	List<NLevelItem> list;
	/**
	 * Report date in the format produced by Validation.getDate and Validation.dateFormat; it is
	 * sent as the report_date query value and as the Date of each submitted line, while
	 * mDateEditText shows a separate dd/MM/yyyy text.
	 */
	String currentDate;

	ExpandablePositionInterface expandablePositionInterface;

	DetailFullFillmentModel mGroupModel, value45;
	private ExpandableListView ExpandList;
	Calendar myCalendar = Calendar.getInstance();
	/**
	 * Children per group, keyed by the group model object itself; a new map is made in each
	 * onPostExecute and handed to the adapter.
	 */
	HashMap<DetailFullFillmentModel, List<DetailFullFillmentChildModel>> listDataChild;
	ArrayList<DetailFullFillmentChildModel> ch_list;
	TextView tv;
	ListView listView;
	/**
	 * Current groups in display order; the group click listener reads it by position, so it must
	 * match what the adapter shows.
	 */
	ArrayList<DetailFullFillmentModel> groupList, value;
	ArrayList<DetailFullFillmentChildModel> ch_list2 = new ArrayList<DetailFullFillmentChildModel>();
	ArrayList<DetailFullFillmentModel> groupList2 = new ArrayList<DetailFullFillmentModel>();
	ArrayList<DistRetModel> arrDistRetModel2 = new ArrayList<DistRetModel>();
	ArrayList<DetailFullFillmentChildModel> value2;
	/**
	 * Edited lines waiting to be submitted; filled by setValue8, read by the submit button and
	 * emptied whenever the date field is tapped.
	 */
	ArrayList<DetailFullFillmentChildModel> fulfilmentLines = new ArrayList<DetailFullFillmentChildModel>();
	DistRet2 value89;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detailfullfillment);
		initView();
		detailFullFillmentDetails();

		// Only stores the chosen date; the list is not fetched again until the report button is
		// pressed. The month arrives as DatePicker's zero-based value, and the same value goes to
		// Validation.dateFormat and to myCalendar for display.
		final DatePickerDialog.OnDateSetListener odsl = new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker picker, int year, int month,
					int day) {
				String date_format = Validation
						.dateFormat(month, day, year);
				myCalendar.set(Calendar.YEAR, year);
				myCalendar.set(Calendar.MONTH, month);
				myCalendar.set(Calendar.DAY_OF_MONTH, day);
				String myFormat = "dd/MM/yyyy";
				SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
				currentDate = date_format;
				mDateEditText.setText(sdf.format(myCalendar.getTime()));

				Log.e("FulfillmentReport", "Date==" +currentDate);
			}
		};

		mDateEditText.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Pending lines are cleared as soon as the field is tapped, before any date is
				// picked, so cancelling the dialog still discards the edits made for the previous
				// date.
				fulfilmentLines.clear();
				Calendar cal = Calendar.getInstance();
				// The dialog always opens on today's date rather than the date chosen before,
				// because it reads a fresh Calendar instead of myCalendar.
				DatePickerDialog datePickDiag = new DatePickerDialog(mCtx,odsl, cal.get(Calendar.YEAR),
						cal.get(Calendar.MONTH),cal.get(Calendar.DAY_OF_MONTH));
				datePickDiag.show();
			}
		});

		mReportButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
                detailFullFillmentDetails();
			}
		});

		ExpandList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				View v1 = getCurrentFocus();
				if (v1 != null) {
					v1.clearFocus();
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});

		ExpandList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {

                // Records the tapped group's retailer id, name and position; returning false lets
                // the list still expand or collapse the group as usual.
                retaileridSel = groupList.get(groupPosition).getId();
                retailernameSel = groupList.get(groupPosition).getName();
                groupPosSel = groupPosition + "";

                return false;
            }
        });

		ExpandList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

			public void onGroupCollapse(int groupposition) {

				View view = getCurrentFocus();
				if (view != null) {
					view.clearFocus();
				}
			}
		});

		ExpandList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            int previousItem = -1;
            int prevoiusgrp = -1;

            public void onGroupExpand(int groupPosition) {
                View view = getCurrentFocus();
                if (view != null) {
                    view.clearFocus();
                }

				// only one group stays expanded at a time
				Group_position = groupPosition;
				// Example: expanding group 2 and then group 5 collapses 2 and stores 5; expanding
				// 5 again collapses nothing. prevoiusgrp lives in this listener and is not reset
				// when a new adapter is set.
				if (prevoiusgrp != -1 && groupPosition != prevoiusgrp)
					ExpandList.collapseGroup(prevoiusgrp);
				prevoiusgrp = groupPosition;
			}
		});

        mSubmitButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				int productWiseFulfillmentcount;
				productWiseFulfillmentcount = 0;
				if (Group_position != -1
						&& DetailFullFillmentActivity.this.ExpandList
								.isGroupExpanded(Group_position)) {
					DetailFullFillmentActivity.this.ExpandList
							.collapseGroup(Group_position);
				}
				// With no pending lines, a toast is shown and nothing is posted.
				if ((DetailFullFillmentActivity.this.fulfilmentLines.size() > 0)) {
					JSONArray JsonProductWiseFulFillment = new JSONArray();
					PostDataAsyncTask postData=null;
					try {
						// Each line becomes one object at the next array index, 0 to n-1. Numbers
						// are sent as strings through String.valueOf; for example, an ff_amount of
						// 4 becomes "4" and a Double rate of 12.5 becomes "12.5".
						for (DetailFullFillmentChildModel sdfg : fulfilmentLines) {
							String retiddistRetid = sdfg.getRetailerId();
							String prodIdDistRet = sdfg.getProduct_id();
							String productNameDistRet = sdfg.getChildName();
							String resultquantityDistRet = sdfg.getQuantity();
							String orderIdRet = sdfg.getOrderId();
							String fulQtyDistRet = String.valueOf(sdfg.getFf_amount());
							String saleValueDistRet = String.valueOf(sdfg.getSale_value());
							String totalSalevalueDistRet = String.valueOf(sdfg.getTotalValueProductWise());

							JSONObject ProductWiseFulfillmentObject = new JSONObject();
							ProductWiseFulfillmentObject.put("RetailerId",retiddistRetid);
							ProductWiseFulfillmentObject.put("ProductId",prodIdDistRet);
							ProductWiseFulfillmentObject.put("OrderId",orderIdRet);
							ProductWiseFulfillmentObject.put("Date",currentDate);
							ProductWiseFulfillmentObject.put("FulfillQty",fulQtyDistRet);
							ProductWiseFulfillmentObject.put("Rate",saleValueDistRet);
							ProductWiseFulfillmentObject.put("SaleValue",totalSalevalueDistRet);

							JsonProductWiseFulFillment.put(productWiseFulfillmentcount, ProductWiseFulfillmentObject);
							productWiseFulfillmentcount++;
						}

						// The array replaces any earlier one under this key in the shared jsonobj,
						// which getalldata12 then sends from the background thread.
						jsonobj.put("ProductWiseFulfillment",JsonProductWiseFulFillment);

						try{
							// A new task is created for each submit, because an AsyncTask instance
							// can be executed only once; execute throws IllegalStateException for
							// a task that has already started.
							postData = new PostDataAsyncTask(mCtx);
							postData.execute();

						} catch (IllegalStateException e) {
							e.printStackTrace();
						}

					} catch (JSONException e) {

						e.printStackTrace();
					}
				} else {
					// A duration of 0 is Toast.LENGTH_SHORT.
					Toast.makeText(DetailFullFillmentActivity.this,"No data filled",0).show();
				}
				View view = getCurrentFocus();
				if (view != null) {
					view.clearFocus();

				}
			}

		});
	}

	/**
	 * Runs on PostDataAsyncTask's background thread. It takes imei and user_id from the first row
	 * of the local user table, or empty strings when the table is empty, adds them to jsonobj,
	 * wraps it as {"response": jsonobj} and posts it with Constants.sendByPOSTJson. It returns the
	 * server's reply, or an empty string when the reply is null or any exception occurs.
	 */
	public String getalldata12() {
		String resultt = "", result = "", user_id = "", imei = "";
		JSONArray distRetJsonArray = new JSONArray();
		try {
			Cursor cursor = this.dm.getuserdetails();
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					imei = cursor.getString(cursor.getColumnIndex("imei"));
					user_id = cursor.getString(cursor.getColumnIndex("user_id"));
				}
			}

			this.jsonobj.put("imei", imei);
			this.jsonobj.put("user_id", user_id);

			this.parent_object = new JSONObject();
			this.parent_object.put("response", this.jsonobj);

			String str = this.parent_object.toString().replace("null", " ");
			resultt = Constants.sendByPOSTJson(Variables.main_url+ "order_fulfillment_prod_wise.php",this.parent_object);

			if (resultt != null) {
				result = resultt;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Records one edited fulfilment line. Example: with lines (R1, Soap, 10) and (R1, Oil, 5), a
	 * call for R1, Soap, 10 removes the first line and appends the new one, leaving Oil then Soap.
	 * A call for R1, Soap, 12 keeps both old lines because the quantity differs.
	 */
	public void setValue8(String childId, String retailerId, String childName, String orderQty, Double saleValue, int fulQty, Double totalValue, String orderid) {
		String orderId = "", retailerId12Sa = "", childName12Sa = "", orderQty12Sa = "";
		orderId = orderid;
		retailerId12Sa = retailerId;
		childName12Sa = childName;
		orderQty12Sa = orderQty;
		// drop any earlier entry for the same retailer, product and quantity
		Iterator<DetailFullFillmentChildModel> iterator = fulfilmentLines.iterator();
		while (iterator.hasNext()) {
			DetailFullFillmentChildModel mnb = iterator.next();

			// Matching uses equals on the stored line's retailer id, child name and quantity, so a
			// stored line with any of these null throws NullPointerException here.
			if (mnb.getRetailerId().equals(retailerId12Sa)&& mnb.getChildName().equals(childName12Sa)&& mnb.getQuantity().equals(orderQty12Sa)) {
				Log.e("Detail", "EXAMPLE SOFTWARE");
				iterator.remove();
			}
		}

		DetailFullFillmentChildModel model345 = new DetailFullFillmentChildModel(childId, retailerId, childName, orderQty, saleValue, fulQty, totalValue, orderid);
		fulfilmentLines.add(model345);
		// Second pass over this retailer's lines in list order: a line for another product adds
		// its product-wise total to totalRetWise, and a line with the edited product name sets it
		// to zero. With Oil(30) before the new Soap line, the sum goes to 30 and then to 0.
		iterator = fulfilmentLines.iterator();
		while (iterator.hasNext()) {
			DetailFullFillmentChildModel mnb = iterator.next();
			if (mnb.getRetailerId().equals(retailerId12Sa)) {
				if(!mnb.getChildName().equals(childName12Sa)){
					String rIdMan = mnb.getRetailerId();
					String prodNameMan = mnb.getChildName();
					Double totalValueProdMan = mnb.getTotalValueProductWise();
					totalRetWise = totalRetWise + totalValueProdMan;

					Log.e("Detail", "RetailerIdMam=" + rIdMan);
					Log.e("Detail", "ProductName==" + prodNameMan);
					Log.e("Detail", "TotalValuw==" + totalRetWise);
					Log.e("Detail", "Size==" + fulfilmentLines.size());
				}else{
					totalRetWise = (double) 0;
				}
			}

		}

		// Tells the adapter which retailer was edited, after fulfilmentLines has been updated.
		ExpAdapter.getDataFromactivity345(retailerId12Sa);

	}

	/**
	 * Must run before the listeners in onCreate and before detailFullFillmentDetails, which use
	 * the views, dm, mUserId and currentDate assigned here. ExpandList and
	 * mFullfillmentExpandableListView both refer to the same exp_list view.
	 */
	private void initView() {
		mCtx = DetailFullFillmentActivity.this;
		mFullfillmentExpandableListView = (ExpandableListView) findViewById(R.id.exp_list);
		mDateEditText = (EditText) findViewById(R.id.detailfulfillment_date_edittext);
		jsonobj = new JSONObject();
		parent_object = new JSONObject();
		mReportButton = (Button) findViewById(R.id.detailfullfillmentreport_report_btn);
		ExpandList = (ExpandableListView) findViewById(R.id.exp_list);
		// Uses FOCUS_AFTER_DESCENDANTS until the first load; onPostExecute switches it to
		// FOCUS_BEFORE_DESCENDANTS when it sets an adapter.
		ExpandList.setDescendantFocusability(ExpandableListView.FOCUS_AFTER_DESCENDANTS);

		mSubmitButton = (Button) findViewById(R.id.detailfullfillmentreport_save_btn);

		dm = new DataBaseManipulate(mCtx);
		mUserId = Constants.getPrefrence(mCtx, "User_id");
		TextView headerText = (TextView) findViewById(R.id.header_text);
		headerText.setText(getResources().getString(R.string.detailview_fullfillment_report));

		// currentDate uses Validation.getDate for the server, while the field shows
		// Validation.getDate1, so the two texts can differ in format.
		currentDate = Validation.getDate();
		mDateEditText.setText(Validation.getDate1());
		Log.e("Current Date is ", "" + mCurrentDate);

	}

	@Override
	public void onBackPressed() {
		// After the default back handling, opens ReportActivity explicitly and finishes this
		// activity with the right-exit animation.
		super.onBackPressed();
		startActivity(new Intent(mCtx, ReportActivity.class));
		overridePendingTransition(R.anim.exit_animation_enter_from_right,
				R.anim.exit_animation_leave_to_right);
		finish();
	}

	/**
	 * When offline it only shows a toast. The task reads the URL from the userUrl field rather
	 * than from its argument, so userUrl must be set before execute. Spaces in currentDate become
	 * %20; all other characters are sent unchanged.
	 */
	public void detailFullFillmentDetails() {
		mConnectionDetector = new ConnectionDetector(mCtx);
		if (mConnectionDetector.isConnectingToInternet()) {
			try {
				userUrl = Variables.main_url
						+ "list_all_skus_sale_order_by_userid_of_all_retailer.php?userid="
						+ mUserId + "&report_date="
                        + currentDate.replace(" ","%20");

				new DetailFullFillmentAsyncTask().execute(new String[] { userUrl });
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(mCtx,getResources().getString(R.string.attendance_nointernet),Toast.LENGTH_LONG).show();
		}
	}


	/**
	 * Loads the report under a progress dialog that the user cannot dismiss, then builds the
	 * groups and children on the main thread in onPostExecute.
	 */
	private class DetailFullFillmentAsyncTask extends AsyncTask<String, String, JSONObject> {
		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(mCtx);
			pDialog.setMessage("Loading ...");
			pDialog.setIndeterminate(false);
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected JSONObject doInBackground(String... args) {
			JSONParser jParser = new JSONParser();
			// Reads the userUrl field; args is ignored. A null reply only dismisses the dialog and
			// creates an empty listDataChild that no new adapter receives.
			JSONObject json = jParser.getJSONFromUrl(userUrl);
			return json;
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			pDialog.dismiss();
			int childlistcount = 0;
			listDataChild = new HashMap<DetailFullFillmentModel, List<DetailFullFillmentChildModel>>();
			if (json != null) {
				try {
					if (json.length() > 0) {
						// getJSONArray throws JSONException when result is missing or is not an
						// array, which ends the whole load in the catch below.
						user = json.getJSONArray("result");
						if (user == null && !user.equals("null") &&  user.equals("")) {
							Toast.makeText(mCtx,getResources().getString(R.string.detailfullfillment_alert),Toast.LENGTH_SHORT).show();
						} else {

							for (int i = 0; i < user.length(); i++) {
								if (!user.isNull(i)) {
									JSONObject fullfillmentObj = user.getJSONObject(i);
									// Each result entry gets a fresh groupList and restarts
									// childlistcount, while listDataChild is shared across
									// entries. An adapter is set for each entry, so the groups
									// shown are those of the last entry.
									groupList = new ArrayList<DetailFullFillmentModel>();
									childlistcount = 0;
									retailer = fullfillmentObj.getJSONArray("retailer");
									if (retailer == null && !retailer.equals("null") && retailer.equals("")) {
										Toast.makeText(mCtx,getResources().getString(R.string.detailfullfillment_alert),Toast.LENGTH_SHORT).show();

									} else {

										for (int j = 0; j < retailer.length(); j++) {
											JSONObject retailerObj = retailer.getJSONObject(j);
											mGroupModel = new DetailFullFillmentModel();
											mRetailerId = retailerObj.getString("id");
											mRetailerName = retailerObj.getString("nameTextView");

											// flag is overwritten for each retailer, so after the
											// loop it reflects only the last one. If that retailer
											// has a JSON null name, all groups of this entry and
											// the whole shared child map are cleared.
											if (retailerObj.isNull("nameTextView")) {
												Log.e("DeTAil", "Success");
												flag = 1;
											} else {
												flag = 0;
											}

											mGroupModel.setId(mRetailerId);
											mGroupModel.setName(mRetailerName);

											ch_list = new ArrayList<DetailFullFillmentChildModel>();
											product = retailerObj.getJSONArray("products");

											if (product != null || product.equals("null") || !product.equals("")) {
												for (int k = 0; k < product.length(); k++) {

													JSONObject productObj = product.getJSONObject(k);
													mChildModel = new DetailFullFillmentChildModel();

													mProductId = productObj.getString("product_id");
													mProductName = productObj.getString("nameTextView");
													mOrderId = productObj.getString("order_id");
													mProductQty = productObj.getString("quantity");
													mProductSalesValue = productObj.getString("sale_value");
													// sale_value must be numeric text and ff_amount a
													// whole number, for example "3" but not "3.0".
													// Otherwise Double.parseDouble or Integer.valueOf
													// throws NumberFormatException, which the
													// JSONException catch does not handle.
													Double mProductSaleInDouble = Double.parseDouble(mProductSalesValue);
													mProductFFAmount = productObj.getString("ff_amount");
													String retailerId45 = productObj.getString("retailer_id");
													int mProductFFAmountInInt = Integer.valueOf(mProductFFAmount);

													mChildModel.setSale_value(mProductSaleInDouble);
													mChildModel.setFf_amount(mProductFFAmountInInt);
													mChildModel.setProduct_id(mProductId);
													mChildModel.seChildtName(mProductName);
													mChildModel.setQuantity(mProductQty);
													mChildModel.setRetailerId(retailerId45);
													mChildModel.setOrderId(mOrderId);
													ch_list.add(mChildModel);
												}
											}

											groupList.add(mGroupModel);
											for (DetailFullFillmentModel qwe : groupList) {
												String groupName = qwe.getName();
												String groupId = qwe.getId();
											}
											// childlistcount equals j here, so this fetches the
											// group just added and maps it to its product list.
											listDataChild.put(groupList.get(childlistcount), ch_list);
											childlistcount = childlistcount + 1;
											int size = listDataChild.size();
										}
										if (flag == 1) {
											groupList.clear();
											listDataChild.clear();
										}

										ExpandList.setDescendantFocusability(ExpandableListView.FOCUS_BEFORE_DESCENDANTS);
										// group1 and child1 are never assigned in this class, so
										// both are passed as 0.
										ExpAdapter = new ExpandableListAdapter2(groupList, listDataChild, mCtx, group1, child1);
										ExpandList.setAdapter(ExpAdapter);
										// The new adapter gets a reference to this activity after
										// it is attached to the list, once for each result entry.
										ExpAdapter.setActivity(DetailFullFillmentActivity.this);
									}
								}
							}

						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public class PostDataAsyncTask extends AsyncTask<String, String, String> {
		/**
		 * The dialog is built from the activity's mCtx when the task object is created.
		 */
		private ProgressDialog dialog = new ProgressDialog(mCtx);

		PostDataAsyncTask(Context ctx) {
		}

		@Override
		protected void onPreExecute() {
			dialog.setMessage("Please wait...");
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String result = "";
			try {
				Environment.getExternalStorageDirectory();
				// Performs the network post; getalldata12 already turns its own failures into an
				// empty string.
				result = getalldata12();

			} catch (NullPointerException e) {
				e.printStackTrace();
				Toast.makeText(mCtx, "No Data Found To Sync",
						Toast.LENGTH_LONG).show();

			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {

			dialog.dismiss();
			if (dialog.isShowing()) {
				dialog.cancel();

			}

			// A reply of Y means success: show a toast, return to ReportActivity and finish this
			// activity.
			if (result.equals("Y")) {

				Toast.makeText(mCtx,"SuccessFully Uploaded Data Saved on Server", Toast.LENGTH_SHORT)
						.show();
				startActivity(new Intent(mCtx, ReportActivity.class));
				overridePendingTransition(R.anim.exit_animation_enter_from_right,R.anim.exit_animation_leave_to_right);
				finish();

			} else if (result.equals("N")) {
				// A reply of N shows a toast and deletes BaseProductData/sync.txt under external
				// storage.
				Toast.makeText(mCtx," Data not Saved on server due to internet speed slow", Toast.LENGTH_LONG).show();
				File externalStorageDir = Environment.getExternalStorageDirectory();
				File myFile = new File(externalStorageDir,"/BaseProductData/sync.txt");

				if (myFile != null) {
					myFile.delete();

				}

			} else {
				// Any other reply, including the empty string from a failed post, also deletes
				// that file and shows a toast.
				File externalStorageDir = Environment.getExternalStorageDirectory();
				File myFile = new File(externalStorageDir,"/BaseProductData/sync.txt");

				if (myFile != null) {
					myFile.delete();
				}
				Toast.makeText(mCtx, "No File To Sync", Toast.LENGTH_LONG)
						.show();
			}

		}

	}


	
}
