/*
 * Shows damage-product categories from the local database as groups of an expandable list, with
 * each group's children being the product names of that category, and lets the user submit the
 * damage entries recorded for the current order. onCreate runs initData, prepareData and
 * setAdapter in that order, then wires the list and submit listeners. On submit, Damage_Product is
 * updated with status Done and, if rows changed, DamageResponse builds a JSON payload from
 * Damage_Product rows in the background and posts it. A "Y" reply triggers damage_delete. Back
 * removes the order's unsubmitted rows and returns to the dealer screen.
 */
package pritalor.dsgroup.damage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pritalor.dsgroup.MainActivity;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.ToastMessage;
import pritalor.dsgroup.common.Util;
import pritalor.dsgroup.common.Variables;
import pritalor.dsgroup.connectivity.ConnectionDetector;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Class Damage_Product_Activity is responsible for displaying the product
 * category and its corresponding product
 */
public class Damage_Product_Activity extends Activity
{

	/**
	 * Holds the ExpandableListView found in initData, not an adapter; the listeners set in
	 * onCreate expand, collapse and scroll it.
	 */
	private ExpandableListView expendadapter;
	private List<String> Dataheader; // for category store
	/**
	 * Filled in prepareData from category rows; if two categories share a name, the id read last
	 * wins and both headers load that category's products.
	 */
	private HashMap<String, String> childdata; // category name to category id
	/**
	 * Maps each category name in Dataheader to the product names shown as its children; every
	 * header gets an entry, empty when the category has no products.
	 */
	private HashMap<String, List<String>> allcategorystore;
	private Damage_Expandable_Adapter damageadapter;
	/**
	 * Static and set to this activity in initData; toasts, intents, the database helper and the
	 * adapter all use it.
	 */
	private static Context mContext; // activity refrence one time
	private DataBaseManipulate dm;
	/**
	 * Index of the group most recently expanded, written by the expand listener and read by submit
	 * to collapse that group; -1 until any group opens.
	 */
	private int prevoiusgrps = -1;
	private String dealer_id = "";
	private String order_id = "";
	ConnectionDetector cd;
	ContentValues cv;
	Util u;
	String strImei = "";
	String dealer_name = "";
	/**
	 * parentobject is filled by getSyncDamageDetail and is the body that DamageResponse posts.
	 */
	JSONObject parentobject,finalobject;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_damage_product);
		// initData must come first because it creates the collections and dm and reads the ids;
		// prepareData fills the collections before setAdapter hands them to the adapter.
		initData();
		cd=new ConnectionDetector(this);
		prepareData();
		setAdapter();

		findViewById(R.id.btn_submit_damageproduct).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				try
				{

					if (cd.isConnectingToInternet())
					{
						// Collapses the open group and drops focus from the current view before
						// the stored rows are checked.
						if (expendadapter
								.isGroupExpanded(prevoiusgrps))
						{
							expendadapter
									.collapseGroup(prevoiusgrps);
						}

						View view = getCurrentFocus();
						if (view != null)
						{
							view.clearFocus();
						}

						// The order id read from preferences in initData must be non-empty,
						// otherwise submit only shows a toast.
						if (!order_id.equals(""))
						{
						// Submit goes ahead only when this returns a positive value for the order;
						// zero or less asks the user to fill a product.
						int check=dm.checkuserfillanyDamageProduct(order_id);
						
						if(check>0)
						{
						
						cv.clear();
						cv.put("damage_order_status", "Done");
						// The sync task starts only when the update reports more than zero; the
						// move to MainActivity follows at once in either case, without waiting for
						// the task.
						long status = dm.UpdateDataStatus("Damage_Product",
								cv);
						if (status > 0)
						{
							new DamageResponse().execute();

						}
						Intent in = new Intent(mContext,
								MainActivity.class);
						startActivity(in);
						overridePendingTransition(
								R.anim.animation_enter_from_right,
								R.anim.animation_leave_out_to_left);
						}
						else
						{
							ToastMessage.getInstance(mContext)
							.showSmallMessage("Please Fill Some Product First !!");
						}
						}
						else
						{
							ToastMessage.getInstance(mContext)
					        .showSmallMessage("Order id Miss !!!");
						}
					}
					else
					{
						ToastMessage
								.getInstance(mContext)
								.showSmallMessage(
										"Connect to the WiFi or Mobile Data");
					}

				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			}
		});

		expendadapter.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener()
		{
			// Kept inside the listener, separate from prevoiusgrps, so expanding a new group
			// collapses the one opened before it. Example: expanding group 2 then 5 finds 2
			// stored, 5 differs, so group 2 collapses and 5 is stored.
			int prevoiusgrp = -1;

			@Override
			public void onGroupExpand(int groupPosition)
			{
				try
				{
					// Updated first so submit always sees the latest expanded group, even when it
					// is the same one again.
					prevoiusgrps = groupPosition;
					if (prevoiusgrp != -1)
					{
						if (groupPosition != prevoiusgrp)
							expendadapter.collapseGroup(prevoiusgrp);
					}
					prevoiusgrp = groupPosition;
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});

		expendadapter
				.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener()
				{

					@Override
					public void onGroupCollapse(int arg0)
					{

						View view = getCurrentFocus();
						if (view != null)
						{
							view.clearFocus();
						}
					}
				});

		expendadapter.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				// Hides the soft keyboard on every scroll-state change while some view in the
				// window has focus.
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (Damage_Product_Activity.this.getWindow().getCurrentFocus() != null)
				{
					inputManager
							.hideSoftInputFromWindow(
									Damage_Product_Activity.this.getWindow()
											.getCurrentFocus().getWindowToken(),
									0);

				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount)
			{
			}
		});
	}

	private void prepareData()
	{
		try
		{
			dm = new DataBaseManipulate(mContext);
			// Each category row supplies category_id and category_name; the header order follows
			// the cursor order.
			Cursor cur = dm.getAlldamageProductCategory();
			
			int productcount = cur.getCount();
			if (productcount > 0)
			{
				if (cur.moveToFirst())
				{
					do
					{
						String productcat_id = cur.getString(cur
								.getColumnIndex("category_id"));
						String productcat_name = cur.getString(cur
								.getColumnIndex("category_name"));

						Dataheader.add(productcat_name);
						childdata.put(productcat_name, productcat_id);

					} while (cur.moveToNext());
				}
			}
			cur.close();
			

			int header_size = Dataheader.size();
			// For each header, looks up its category id, loads that category's products and stores
			// their p_name values under the category name. Example: header "A" with id 7 stores
			// the names returned for 7 under "A".
			for (int i = 0; i < header_size; i++)
			{
				ArrayList<String> child_prodname = new ArrayList<String>();
				String categoryname = Dataheader.get(i);
				// category id of this header, used to load its products
				String childprodid = childdata.get(categoryname);
				
				Cursor cur_child = dm.getdamageProductRegardingCategory(childprodid);
				// An empty cursor leaves child_prodname empty, so the header still appears with no
				// children.
				if (cur_child.getCount() > 0)
				{
					if (cur_child.moveToFirst())
					{
						do
						{
							String Childproname = cur_child.getString(cur_child
									.getColumnIndex("p_name"));
							
							child_prodname.add(Childproname);

						} while (cur_child.moveToNext());
					}
				}
				
				allcategorystore.put(Dataheader.get(i), child_prodname);
				
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	private void initData()
	{
		// Assigned before anything else because every later step here passes mContext on.
		mContext = this;
		expendadapter = (ExpandableListView) findViewById(R.id.list_damage_product_expand);
		Dataheader = new ArrayList<String>();
		childdata = new HashMap<String, String>();
		allcategorystore = new HashMap<String, List<String>>();
		// Created with the context only; setAdapter replaces it with one built from the loaded
		// data.
		damageadapter = new Damage_Expandable_Adapter(mContext);
		u=new Util(mContext);
		cv= new ContentValues();
		dm=new DataBaseManipulate(mContext);
		// Dealer and order ids come from preferences saved under damage_dealerid and
		// damage_orderid; both are passed to the adapter.
		dealer_id=Constants.getPrefrence(mContext, "damage_dealerid");
		order_id=Constants.getPrefrence(mContext, "damage_orderid");
		strImei=u.imei();
		

	}

	private void setAdapter()
	{
		// FOCUS_BEFORE_DESCENDANTS lets the list take focus before its child views, and a null
		// group indicator removes the default expand arrow.
		expendadapter
				.setDescendantFocusability(ExpandableListView.FOCUS_BEFORE_DESCENDANTS);
		expendadapter.setGroupIndicator(null);
		damageadapter = new Damage_Expandable_Adapter(mContext, Dataheader,
				allcategorystore,dealer_id,order_id,strImei);
		expendadapter.setAdapter(damageadapter);
	}

	@Override
	public void onBackPressed()
	{
		// Deletes this order's Damage_Product rows matching "false" before going back to the
		// dealer screen; finish removes this activity from the stack.
		int deletestatus=dm.deleteNonbookedDamageProduct("Damage_Product", order_id, "false");
		System.out.println("deletestatus"+deletestatus);
		startActivity(new Intent(mContext, Damage_Dealer_Activity.class));
		finish();
		overridePendingTransition(R.anim.exit_animation_enter_from_right,
				R.anim.exit_animation_leave_to_right);
		
	}

	
	private void getSyncDamageDetail()
	{
		
		try
		{
			// Returns the Damage_Product rows to be synced; each row becomes one object in
			// Damage_Array.
			Cursor cursor = dm.sync_common_method("Damage_Product");

			String im = u.imei();
			String user_id = Constants.getPrefrence(this, "User_id");
			// Only Damage_Array gets entries; every other array is sent empty under its own key in
			// the payload.
			JSONArray Damage_Array = new JSONArray();
			JSONArray JsonSalesReport = new JSONArray();
			JSONArray Json_Mtp = new JSONArray();
			JSONArray Json_CalWiseReason = new JSONArray();
			JSONArray Json_GeoFancing = new JSONArray();
			JSONArray Json_Competitor = new JSONArray();
			JSONArray Json_Complaint = new JSONArray();
			JSONArray Json_CheckOut = new JSONArray();
			JSONArray Json_IsrDetail = new JSONArray();
			JSONArray Json_BalanceStock = new JSONArray();
			JSONArray Json_PrimarySale = new JSONArray();
			JSONArray Json_PrimaryDetail = new JSONArray();
			JSONArray Json_Payment = new JSONArray();
			JSONArray Json_Attendence = new JSONArray();
			JSONArray Json_CallStatus = new JSONArray();
			JSONArray JsonCallReport = new JSONArray();
			JSONArray JsonCreateRetailer = new JSONArray();
			JSONArray Json_Track = new JSONArray();
			JSONArray Jsonph_status = new JSONArray();
			JSONArray JsonExpense = new JSONArray();

			JSONObject finalobject = new JSONObject();
			parentobject = new JSONObject();
			int i = cursor.getCount();
			
			int dmageIndex = 0;
			if (i > 0)
			{

				if (cursor.moveToFirst())
				{
					do
					{
						String imei = cursor.getString(cursor
								.getColumnIndex("imei"));

						String current_date = cursor.getString(cursor
								.getColumnIndex("damage_current_date"));
						String current_time = cursor.getString(cursor
								.getColumnIndex("damage_current_time"));
						String db_dealer_id = cursor.getString(cursor
								.getColumnIndex("damage_dealer_id"));
						String product_name = cursor.getString(cursor
								.getColumnIndex("damage_product_name"));
						String product_qty = cursor.getString(cursor
								.getColumnIndex("damage_product_quantity"));
						String product_mrp = cursor.getString(cursor
								.getColumnIndex("damage_product_mrp"));
						String product_sale_value = cursor.getString(cursor
								.getColumnIndex("damage_product_sale_value"));
						String product_catagory_id = cursor.getString(cursor
								.getColumnIndex("damage_catagory_id"));
						String product_catagory_name = cursor.getString(cursor
								.getColumnIndex("damage_catagory_name"));
						// This local order_id hides the field, so each object carries the order id
						// stored in its own row.
						String order_id = cursor.getString(cursor
								.getColumnIndex("damage_order_id"));
						String product_id = cursor.getString(cursor
								.getColumnIndex("damage_product_code"));
						// Joins date and time with an underscore, so date D and time T give "D_T".
						String date_time=current_date + "_" + current_time;

						
						JSONObject damage_obj = new JSONObject();
						
						damage_obj.put("date_time", date_time);
						damage_obj.put("dealer_id", db_dealer_id);
						damage_obj.put("product_id", product_id);
						damage_obj.put("product_qty", product_qty);
						damage_obj.put("product_mrp", product_mrp);
						damage_obj.put("product_sale_value", product_sale_value);
						damage_obj.put("order_id", order_id);

						// dmageIndex counts rows from 0, so the array keeps the cursor's row
						// order.
						Damage_Array.put(dmageIndex, damage_obj);

						dmageIndex++;

					} while (cursor.moveToNext());
				}
			}
			// The payload has the form {"response": finalobject}, where finalobject holds all the
			// arrays plus imei and user_id.
			finalobject.put("DamageArray", Damage_Array);
			finalobject.put("SalesReporting", JsonSalesReport);
			finalobject.put("Expense", JsonExpense);
			finalobject.put("GeoFancing", Json_GeoFancing);
			finalobject.put("CallWiseReason", Json_CalWiseReason);
			finalobject.put("Mtp", Json_Mtp);
			finalobject.put("Compititor", Json_Competitor);
			finalobject.put("Complaint", Json_Complaint);
			finalobject.put("Checkoutlocation", Json_CheckOut);
			finalobject.put("ISRDetail", Json_IsrDetail);
			finalobject.put("BalanceStock", Json_BalanceStock);
			finalobject.put("PrimarySaleDetail", Json_PrimarySale);
			finalobject.put("PrimarySaleSummary", Json_PrimaryDetail);
			finalobject.put("PaymentCollection", Json_Payment);
			finalobject.put("Attandance", Json_Attendence);
			finalobject.put("CallWiseReportingStatus", Json_CallStatus);
			finalobject.put("CallWiseReporting", JsonCallReport);
			finalobject.put("CreateCustomer", JsonCreateRetailer);
			finalobject.put("Tracking", Json_Track);
			finalobject.put("submitPhonestatus", Jsonph_status);
			finalobject.put("imei", im);
			finalobject.put("user_id", user_id);
			parentobject.put("response", finalobject);
			System.out.println("JsonDamage-------" + Damage_Array.toString());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	public class DamageResponse extends AsyncTask<Void, Void, String>
	{
		private ProgressDialog pd;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// The dialog stays on screen and cannot be cancelled until onPostExecute dismisses it.
			pd = new ProgressDialog(Damage_Product_Activity.this);
			pd.setMessage("Please Wait...");
			pd.show();
			pd.setCancelable(false);
		}

		@Override
		protected String doInBackground(Void... params)
		{

			// The payload is built on the background thread and then posted to main_url plus
			// sync_post.php; the returned string is handed to onPostExecute.
			getSyncDamageDetail();
			String respo_length= Constants.sendByPOSTJson(
					Variables.main_url+"sync_post.php",
					parentobject);
			return respo_length;
		}

		@Override
		protected void onPostExecute(String respo_length)
		{
			
			// Only the reply "Y" counts as success, showing the toast and calling damage_delete;
			// any other reply just closes the dialog.
			if(respo_length.equals("Y"))
			{
				
				ToastMessage.getInstance(mContext).showSmallMessage("Damage Product has been Submitted Successfully");
				dm.damage_delete();
			}
			
				
			// Runs whatever the reply, so the dialog is always dismissed after a completed post.
			pd.dismiss();

		}
	}
		
}
