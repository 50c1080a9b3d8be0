/*
 * An Android screen for entering a retailer's stock against the current order, with products
 * grouped by category in an expandable list read from the local database. onCreate must run
 * initData first, because that sets mContext, db and the maps that the preference reads,
 * prepareListData and setProductAdapter all use. setValue8 keeps one ChildModel per product name
 * in arrmodel5, and the preview button writes each non-zero entry to the retailerbalancestock1
 * table before opening the preview screen. The non-productive path instead writes one placeholder
 * row to tempdatastore and may add a geofence row. All inserts share the single ContentValues
 * field cv.
 */
package pritalor.dsgroup.callWiseReporting;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import pritalor.dsgroup.GPSFile.GPSTracker;
import pritalor.dsgroup.MainActivity;
import pritalor.dsgroup.R;
import pritalor.dsgroup.RetailerStockPreviewActivity;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.ToastMessage;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.geoFancing.Geo_Fance;

public class RetailerBalanceStock1  extends AppCompatActivity implements  AbsListView.OnScrollListener{
	/**
	 * Database helper used for every query and insert on this screen; assigned in initData.
	 */
	private DataBaseManipulate db;
		private Context mContext;
		Dialog mDialog;
		/**
		 * One ContentValues object reused for every insert; each writer either overwrites all its
		 * keys or clears it first.
		 */
		private ContentValues cv;
		private Button mExitButton, mAddRemarksButton;
		private Button mDialogAddRemarksButton;
		 EditText mDialogRemarksEditText;
		 RadioButton mProductiveRadioButton;
		 /**
		  * Product entries collected through setValue8, at most one per product name; the preview
		  * button reads this list.
		  */
		 ArrayList<ChildModel> arrmodel5;
		 Button skipButton;
		private Button viewallproduct_btn, previous_btn;
	     String qunty="";
	     private GPSTracker gps;
	     int flag=0;
	    public String mRemarks;
	    public String productcat_id = "", new_orderid="", productcat_name = "",dealer_id="",beat_id="",retailer_id="",mcc_mnc_lac_cellId="";
	    /**
	     * Maps category name to category id, filled in the first pass of prepareListData and read
	     * in its second pass.
	     */
	    private Hashtable<String, String> allCategoryRecord;
	   	private ExpandableListView expListView;

		private HashMap<String, List<String>> listDataChild;
		private List<String> listDataHeader;
		RetailerBalanceStockExpandableAdapter1 listAdapter4;
		ExpandableListAdapter2 listAdapter2;
		private HashMap<GrpModel, List<ChildModel>> listDataChild2;
		private List<GrpModel> listDataHeader2;
		/**
		 * Position of the most recently expanded group, or -1 if no group has been expanded yet.
		 */
		private int Group_position=-1;
		/**
		 * Stay 0 unless getLatLongAndMccMncLac gets a location fix; non_productive and the
		 * geofence insert store whatever values they hold.
		 */
		double latitude=0,longitude=0;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.retailerstoc);
			Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
			toolbar.setTitle("Retailer Stock");
			setSupportActionBar(toolbar);
			// Must come before the preference reads below, because initData is what assigns
			// mContext.
			initData();
			getIntent().getStringExtra("ACTIVITY_TAG");

			dealer_id=Constants.getPrefrence(mContext, "DEALERID");
			beat_id=Constants.getPrefrence(mContext, "BEATID");
			// The order id scopes both the product query in prepareListData and every stock row
			// written here, so it is read before the list is built.
			new_orderid=Constants.getPrefrence(mContext, "new_orderid");
			retailer_id=Constants.getPrefrence(mContext, "RETAILERID");

			prepareListData();
			setProductAdapter();
			expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
				int prevoiusgrp=-1;
				@Override
				public void onGroupExpand(int groupPosition) {
					try {
						 // Remembered so the preview button can collapse the open group before it
						 // reads the entries.
						 Group_position = groupPosition;


					if(prevoiusgrp!=-1){
						if(groupPosition!=prevoiusgrp){
						}
					}
					prevoiusgrp=groupPosition;
                  // Clearing focus moves any focused input field off the group that is changing.
                  View view = getCurrentFocus();
                if (view != null) {
                    view.clearFocus();
                }
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
			 expListView.setOnGroupCollapseListener(new  ExpandableListView.OnGroupCollapseListener() {
				@Override
				public void onGroupCollapse(int groupPosition) {
                 View view = getCurrentFocus();
                 if (view != null) {
                     view.clearFocus();
                 }
				}
			});



			viewallproduct_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					try {
						// The isGroupExpanded check means collapseGroup runs only if the
						// remembered group is still open.
						if (Group_position != -1
								&& expListView.isGroupExpanded(Group_position)) {
							expListView.collapseGroup(Group_position);
						}
						for (ChildModel ssd : arrmodel5) {
							String prodQuan = ssd.getQuantity();
							String obtainSchemeQty = ssd.getSchemeQty();
							// Entries with quantity "0" are skipped, so only products with a
							// filled quantity are stored; setValue8 turns a null or empty quantity
							// into "0", so this comparison never receives null from it.
							if (!prodQuan.equals("0")) {
								String prodId = ssd.getProductId();
								String prodName = ssd.getProdutName();
								String prodBalStockQty = ssd.getBalanceStock();
								String ordereId = new_orderid;
								String prodMrp = ssd.getProdMrp();
								String prodCategoryId = ssd.getCategoryId();
								String classificationId = ssd.getClassificationId();
								String prodSchemeQty = ssd.getSchemeQty();
								// The stock value column is always written as "0"; the model's
								// balance stock read just above is not stored.
								String prodBalStockQty1 = "0";

								String prodTotalPrice = ssd.getProdTotalPrice();
									// Every key is put again on each pass, so values from the
									// previous product cannot carry over into the next row.
									cv.put("reta_pro_child_name", prodName);
									cv.put("reta_pro_qty", prodQuan);
									cv.put("reta_pro_total_value", prodTotalPrice);
									cv.put("reta_pro_current_date2",
											Validation.getDate());
									cv.put("reta_pro_child_id", prodId);
									cv.put("reta_pro_stock_value", prodBalStockQty1);
									cv.put("reta_pro_category_value", prodCategoryId);
									cv.put("reta_pro_current_date",
											Validation.getDate());
									cv.put("reta_pro_order_id", new_orderid);
									cv.put("reta_pro_dealerid", dealer_id);
									cv.put("reta_pro_beatid", beat_id);
									cv.put("reta_pro_retailerid", retailer_id);

									// Now we have the whole list of products as per order,
									// adding to local db

									db.InsertData("retailerbalancestock1", cv, "id");

							}
					}
						View view = getCurrentFocus();
						if (view != null) {
							view.clearFocus();
						}
						// An empty order id stops here with a message, and nothing opens.
						if(!new_orderid.equals("")) {
							// Asks the database whether any stock row exists for this order, so a
							// preview with nothing entered shows "Please fill quantity" instead of
							// opening the preview screen.
							int check = db.checkuserfillanystockproduct(new_orderid);
							if(check>0) {
									Intent in = new Intent(mContext, RetailerStockPreviewActivity.class);
									// The preview screen is given the order id through this
									// preference, plus the "current" TAG extra.
									Constants.setPrefrence(mContext, "orderid_callwise", new_orderid);
									in.putExtra("TAG","current");
									startActivity(in);
									finish();
									overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
							}else{
								Toast.makeText(RetailerBalanceStock1.this, "Please fill quantity",Toast.LENGTH_SHORT).show();
							}
						}else{
							ToastMessage.getInstance(mContext).showSmallMessage("Order id Miss !!!");
						}

				} catch (Exception e) {
				e.printStackTrace();
			   }

				}
			});
			// Registering this listener means the activity's own onScrollStateChanged below is not
			// the one attached to this list.
			expListView.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// hide keyboard when scroll start or scroll are proccess
					InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

					if (getCurrentFocus() != null)
						inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				}

			});
		}

	   	/**
	   	 * Builds a modal remarks dialog that cannot be cancelled by back or an outside touch;
	   	 * submitting always calls non_productive, with the typed text or with "" when the field is
	   	 * blank.
	   	 */
	   	private void requestAddRemarksNonProductiveDialog() {
	   		mContext = this;
			mDialog = new Dialog(mContext);
			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mDialog.setContentView(R.layout.dialog_addremarks);
			mDialog.setCancelable(false);
			mDialog.setCanceledOnTouchOutside(false);
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(mDialog.getWindow().getAttributes());
			lp.dimAmount = 0.5f;
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			lp.gravity = Gravity.CENTER;
			mDialog.getWindow().setAttributes(lp);
			mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
			// The dialog's views are looked up on the dialog, not the activity, because they live
			// in its own layout.
			mDialogRemarksEditText = (EditText) mDialog
					.findViewById(R.id.addremarks_edittext);
			mDialogAddRemarksButton = (Button) mDialog
					.findViewById(R.id.addremarks_btn);
			mExitButton = (Button) mDialog.findViewById(R.id.addexit_btn);
			mDialog.show();
			mExitButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					mDialog.dismiss();
					mProductiveRadioButton.setChecked(true);
				}
			});
			mDialogAddRemarksButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mDialogRemarksEditText.getText().toString() != null
							&& !mDialogRemarksEditText.getText().toString()
									.isEmpty()) {

						mRemarks = mDialogRemarksEditText.getText().toString();

						non_productive(mRemarks);
						mDialog.dismiss();
					}
					else {
						mRemarks = "";
						non_productive(mRemarks);
						mDialog.dismiss();
					}
				}
			});

		}

	   /**
	    * Same dialog layout as the non-productive variant, but it can still be closed with back,
	    * and submitting only stores the text in mRemarks, or "" if blank, without writing to the
	    * database.
	    */
	   private void requestAddRemarksProductiveDialog() {
		   		mContext = this;
				mDialog = new Dialog(mContext);
				mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				mDialog.setContentView(R.layout.dialog_addremarks);
				mDialog.setCanceledOnTouchOutside(false);
				WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				lp.copyFrom(mDialog.getWindow().getAttributes());
				lp.dimAmount = 0.5f;
				lp.width = WindowManager.LayoutParams.MATCH_PARENT;
				lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
				lp.gravity = Gravity.CENTER;
				mDialog.getWindow().setAttributes(lp);
				mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
				mDialogRemarksEditText = (EditText) mDialog.findViewById(R.id.addremarks_edittext);
				mDialogAddRemarksButton = (Button) mDialog.findViewById(R.id.addremarks_btn);
				mDialogAddRemarksButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mDialogRemarksEditText.getText().toString() != null && !mDialogRemarksEditText.getText().toString().isEmpty()) {

							mRemarks = mDialogRemarksEditText.getText().toString();
							mDialog.dismiss();
						} else {
							mRemarks = "";
							mDialog.dismiss();
						}
					}
				});

			}


	/**
	 * Builds the list data in two passes: the first reads all categories into the headers and the
	 * name-to-id table; the second runs one product query per header for the current order. Every
	 * header gets a child list, even an empty one. If two categories share a name, the Hashtable
	 * keeps the later id, so both headers load that id's products.
	 */
	private void prepareListData() {
		listDataHeader = new ArrayList<String>();
		listDataHeader2 = new ArrayList<GrpModel>();

		listDataChild = new HashMap<String, List<String>>();
		listDataChild2 = new HashMap<GrpModel, List<ChildModel>>();
		Cursor cur = db.getAllProductCategory1();

		int cur_count = cur.getCount();
		if ( cur_count > 0) {
			if (cur.moveToFirst()) {
				do {

					productcat_id = cur.getString(cur
							.getColumnIndex("category_id"));
					productcat_name = cur.getString(cur
							.getColumnIndex("category_name"));
					GrpModel grpModel=new GrpModel(productcat_id, productcat_name);
					// Adding group data
					listDataHeader2.add(grpModel);
					listDataHeader.add(productcat_name);
					// Hashtable rejects null keys and values, so a category row with a null name
					// or id throws here.
					allCategoryRecord.put(productcat_name, productcat_id);
				} while (cur.moveToNext());

			}
		}
		cur.close();

		for (int childlistcount = 0; childlistcount < listDataHeader.size(); childlistcount++) {

			List<String> childlist_count = new ArrayList<String>();
			List<ChildModel> childlist_count2 = new ArrayList<ChildModel>();

			String category_name = listDataHeader
					.get(childlistcount);
			String category_Id = allCategoryRecord
					.get(category_name);
			// Looked up by name rather than using productcat_id, which by now holds only the last
			// category read.
			Cursor cur_child = db.getProductRegardingCategory1111(category_Id,new_orderid);

			if (cur_child.getCount() > 0) {
				if (cur_child.moveToFirst()) {
					do {

						String productname = cur_child
								.getString(cur_child
										.getColumnIndex("p_name"));
						String productId = cur_child
								.getString(cur_child
										.getColumnIndex("p_code"));

						String basePrice = cur_child
								.getString(cur_child
										.getColumnIndex("p_value"));
						String mrp = cur_child
								.getString(cur_child
										.getColumnIndex("mrp"));
						String categoryId = cur_child
								.getString(cur_child
										.getColumnIndex("categoryid"));
						String classificationId = cur_child
								.getString(cur_child
										.getColumnIndex("classification_id"));


						// Every product starts with quantity "0", so nothing counts as filled
						// until an entry is added through setValue8.
						qunty="0";
						ChildModel childModel=new ChildModel(productId, productname, basePrice, mrp, categoryId, qunty,classificationId);
						childlist_count2.add(childModel);

						childlist_count.add(productname);
					} while (cur_child.moveToNext());
				}
			}
			cur_child.close();
			// Keys come from listDataHeader2 at the same index, which lines up because both header
			// lists were filled in the same loop.
			listDataChild2.put(
					listDataHeader2.get(childlistcount),
					childlist_count2);
		}

	}

	/**
	 * Opens the retailer screen without calling super or finish, so this activity stays on the
	 * back stack.
	 */
	public void onBackPressed() {
		Intent mIntent = new Intent(RetailerBalanceStock1.this,RetailerClass.class);
		startActivity(mIntent);
		overridePendingTransition(R.anim.exit_animation_enter_from_right,
	    			  R.anim.exit_animation_leave_to_right);
	}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// drop focus from list inputs once the user starts dragging
			if (scrollState == SCROLL_STATE_TOUCH_SCROLL)
			{
				View currentFocus = getCurrentFocus();
				if (currentFocus != null) {
					currentFocus.clearFocus();
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}
		/**
		 * Adds or replaces the entry for one product. A null or empty quantity or scheme quantity
		 * becomes "0", any earlier entries with the same product name are removed, and a new
		 * ChildModel is appended. For example, two calls for the same name with quantities "5"
		 * then "7" leave one entry holding "7"; a call with "" leaves one entry holding "0", which
		 * the preview button then skips.
		 */
		public void setValue8(String productName,String productid,String quan,String totalPrice,String prodMrp,String basePrice,String categoryId,String balanceStockQty,String schemeQty,String classification1)
		{
            String prodName1=productName;
			String prodId1=productid;
			String quantity1=quan;
			if (quantity1 == null || quantity1.isEmpty()) {
				quantity1 = "0";
			}
			String quan22=quantity1;
			String prodMrp1=prodMrp;
			String totalPrice1=totalPrice;

           String basePrice1=basePrice;

				String categoryId1=categoryId;
				String quan23=quan22;
				String classification=classification1;
			   String balanceStockQty1=balanceStockQty;
				String schemeQty1=schemeQty;
				if (schemeQty1 == null || schemeQty1.isEmpty()) {
					schemeQty1 = "0";
				}
			String scheme2=schemeQty1;
			// replace any earlier entry for the same product
			Iterator<ChildModel> iterator = arrmodel5.iterator();
			// Removing through the iterator avoids a ConcurrentModificationException while
			// scanning the list; matching is by product name, not product id.
			while (iterator.hasNext()) {
				ChildModel mnb = iterator.next();
				if (mnb.getProdutName().equals(prodName1)) {
					Log.e("Detail", "ACME SOFTWARE");
						iterator.remove();
				}
			}

			// This ten-argument constructor takes the quantity fifth and the total price sixth, a
			// different order from the seven-argument one used in prepareListData.
			ChildModel childModel=new ChildModel(prodId1, prodName1, basePrice1, prodMrp1, quan23, totalPrice1, categoryId1, balanceStockQty1, scheme2, classification);

			  arrmodel5.add(childModel);

			int size=arrmodel5.size();


		}

		/**
		 * Sets up the shared objects and views that the rest of onCreate depends on. An exception
		 * is printed and swallowed, so later steps can run with unset fields.
		 */
		private void initData() {
			try {
				mContext = this;
				db = new DataBaseManipulate(this);
				arrmodel5=new ArrayList<ChildModel>();
				cv = new ContentValues();
				viewallproduct_btn = (Button) findViewById(R.id.btn_preview1);
				skipButton = (Button) findViewById(R.id.btn_skip);
				skipButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Skipping opens the merchandise screen with hasStock set to "NO" and does
						// not save any stock rows.
						Intent mIntent =new Intent(mContext,MerchandiseActivityNew.class);
						mIntent.putExtra("hasStock","NO");
						startActivity(mIntent);
						overridePendingTransition(R.anim.exit_animation_enter_from_right,
								R.anim.exit_animation_leave_to_right);
					}
				});
				expListView = (ExpandableListView) findViewById(R.id.categoryliastview1);
				// Every time this screen is built, the booking type preference is set to
				// PRODUCTIVE.
				Constants.setPrefrence(mContext, "BOOKING_ORDER_TYPE", "PRODUCTIVE");
				allCategoryRecord = new Hashtable<String, String>();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}




		/**
		 * FOCUS_AFTER_DESCENDANTS lets input fields inside the rows take focus before the list
		 * itself does. Passing a null group indicator removes the default expand arrow.
		 */
		private void setProductAdapter() {

			expListView.setDescendantFocusability(ExpandableListView.FOCUS_AFTER_DESCENDANTS);
			expListView.setGroupIndicator(null);
			// mRemarks has not been set by either remarks dialog at this point in onCreate, so the
			// adapter receives null for it.
			listAdapter4 = new RetailerBalanceStockExpandableAdapter1(this, listDataHeader2,
					listDataChild2,new_orderid,mRemarks);

			expListView.setAdapter(listAdapter4);
			listAdapter4.setActivity(this);


		}

	/**
	 * Fills mcc_mnc_lac_cellId and the coordinates used by the non-productive insert. A "false"
	 * cell-id result only shows a SIM message and does not stop the method. When no location is
	 * available, both coordinates are reset to 0.
	 */
	private void getLatLongAndMccMncLac() {
		try {
			gps=new GPSTracker(mContext);
			mcc_mnc_lac_cellId=Constants.getMcc_Mnc_Lac_CellId(mContext);
			if(mcc_mnc_lac_cellId.equalsIgnoreCase("false")){
				ToastMessage.getInstance(mContext).showSmallMessage("Please Insert The Sim !!");
			}
			if(gps.canGetLocation())
			{
				latitude=gps.getLatitude();
				longitude=gps.getLongitude();
			}else{
				latitude=0;
				longitude=0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// records a non-productive visit in tempdatastore, replacing any earlier non-booked entry for this order
	private void non_productive(String remarks){
		// Deletes any earlier non-booked row for this order first, so each order keeps at most one
		// non-productive record.
		int deletestatus=db.deleteNonbookedOrder("tempdatastore",new_orderid,"false");
		System.out.println("nonproductivedeletestatus"+deletestatus);
		mRemarks = remarks;

		// Clearing is required because cv may still hold reta_pro_* keys from earlier stock
		// inserts, and those would otherwise go into the tempdatastore row.
		cv.clear();
		// Product fields are left empty and the rate is "0", because a non-productive visit books
		// no items.
		cv.put("temp_pro_child_name","");
		cv.put("temp_pro_qty","");
		cv.put("temp_pro_total_value","");
		cv.put("temp_pro_rate","0");
		cv.put("temp_pro_child_id","");
		cv.put("remarks", mRemarks);
		cv.put("temp_pro_order_id", new_orderid);
		cv.put("temp_pro_dealerid", Constants.getPrefrence(mContext, "DEALERID"));
		cv.put("temp_pro_beatid", Constants.getPrefrence(mContext, "BEATID"));
		cv.put("temp_pro_retailerid",Constants.getPrefrence(mContext, "RETAILERID"));
		cv.put("retailer_name",Constants.getPrefrence(mContext, "RETAILERNAME"));
		cv.put("temp_pro_latitude",latitude);
		cv.put("temp_pro_longitude",longitude);
		cv.put("temp_pro_mcc_mnc_lac",mcc_mnc_lac_cellId);
		cv.put("temp_pro_current_date", Validation.getDate());
		cv.put("temp_pro_current_time", Validation.getTime());
		// The "false" booking type is the same value the delete above matches, so a later call
		// replaces this row.
		cv.put("booked_order_type", "false");
		cv.put("temp_pro_orderstatus", "done");


		// Only a successful insert leads to the sync-status update, the recent-retailer
		// preference, the geofence step and the return to the main screen; a failed insert only
		// shows a message.
		if (db.InsertData("tempdatastore",cv, "id") > 0) {
			db.insertStatusOfSyncData();
			Constants.setPrefrence(mContext, "RECENT_BOOKEDORDER_RETAILERID", Constants.getPrefrence(mContext, "RETAILERID"));
			ToastMessage.getInstance(mContext).showSmallMessage("Order Booked Successfully");
			push_geofancing_notification();
			startActivity(new Intent(mContext,MainActivity.class));
			overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
		} else {
			ToastMessage.getInstance(mContext).showSmallMessage("Some Problem In Submitting Non-Productive !!");
		}

	}

	private void push_geofancing_notification(){
		// A geofence row is added only when the database reports no stored location for this
		// retailer (a count of 0 or less).
		int Retailer_lat_long_status=db.checkRetailerLat_Long(Constants.getPrefrence(mContext, "RETAILERID"));
		if(Retailer_lat_long_status<=0)
		{
			// cv is cleared again because it still holds the tempdatastore row that was just
			// inserted.
			cv.clear();
			cv.put("dealer_and_retailer_id",Constants.getPrefrence(mContext, "RETAILERID"));
			cv.put("latitude",latitude);
			cv.put("longitude",longitude);
			// Role 1 is written for this retailer entry.
			cv.put("role",1);
			cv.put("name",Constants.getPrefrence(mContext, "RETAILERNAME"));
			if(db.InsertData("geo_fancing_table",cv, "id") > 0){
				// Stops the geofence timer before reloading. The reload is posted to run after
				// 1000 ms on a handler created on this thread.
				Geo_Fance.getInstance(mContext).stoptimertask();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						Geo_Fance.getInstance(mContext).prepareLatLongData();
					}
				},1000);
			}
		}

	}

	@Override
	public boolean onSupportNavigateUp(){
		onBackPressed();
		return true;
	}
}
