/*
 * Shows product categories from the local database as an expandable list and records what is
 * booked for the current retailer visit. onCreate resolves the order id from preferences, and may
 * first move a previous order's rows onto the new id. It then builds the category and product
 * lists, leaving out products that already have a temp row for this retailer, order and day, and
 * hands them to ExpandableListAdapter4. Entries reach arrmodel5 through setValue8. The preview
 * button writes them into tempdatastore and opens ProductEditActivity2. Choosing the
 * non-productive radio instead writes one placeholder order row marked done. The order id, the
 * shared ContentValues cv and mRemarks are shared across these paths.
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
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import pritalor.dsgroup.GPSFile.GPSTracker;
import pritalor.dsgroup.MainActivity;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.ToastMessage;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.geoFancing.Geo_Fance;

public class AddSecondaryProduct2 extends AppCompatActivity implements AbsListView.OnScrollListener {

	 private ExpandableListView expListView;
     private List<String> listDataHeader;
     private HashMap<String, List<String>> listDataChild;
     ExpandableListAdapter2 listAdapter2;
     ExpandableListAdapter4 listAdapter4;
     private List<GrpModel> listDataHeader2;
     private HashMap<GrpModel, List<ChildModel>> listDataChild2;
     Dialog mDialog;
     private GPSTracker gps;
	public String mRemarks;
	private Button mAddRemarksButton;
	private Button mDialogAddRemarksButton;
	EditText mDialogRemarksEditText;
	/**
	 * Maps each category name to its id so the per-category product query can find the id by
	 * header name; a repeated name maps to the id seen last.
	 */
	private Hashtable<String, String> allCategoryRecord;
	/**
	 * new_orderid is the key that every temp row of this screen is written under; it stays empty
	 * when no branch in onCreate assigns it, and preview then stops with "Order id Miss".
	 */
	public String productcat_id="",new_orderid="",productcat_name="";
	public String dealer_id="",beat_id="",retailer_id="",mcc_mnc_lac_cellId="";
	private Context mContext;
	private Button mExitButton;
	private ContentValues cv;
	private DataBaseManipulate db;
	/**
	 * Set for each product in prepareListData: 1 when a temp row already exists for it, 0
	 * otherwise; only products left at 0 are listed.
	 */
	int flag=0;
	/**
	 * Balance stock of the product being built, taken from the last row of
	 * getAddProductQuantityStatus, or "0" when there is none.
	 */
	String qunty = "";
	private Button viewallproduct_btn,previous_btn;
    /**
     * Last expanded group, or -1 before any expand; preview collapses this group if it is still
     * open.
     */
    private int Group_position = -1;
	/**
	 * Stay 0.0 when the tracker has no location; they are stored with the non-productive row and
	 * the geofence row.
	 */
	double latitude = 0.0 ,longitude = 0.0;

	RadioButton mProductiveRadioButton;
	/**
	 * Entries collected through setValue8, with at most one per category and product name; preview
	 * writes each non-zero entry to tempdatastore.
	 */
	ArrayList<ChildModel> arrmodel5;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_secondary_product);


		initData();

		getLatLongAndMccMncLac();

		// ACTIVITY_TAG must be present, since equals is called on it directly; a tag other than
		// the two handled leaves new_orderid empty.
		String activity_tag = getIntent().getStringExtra("ACTIVITY_TAG");
		
		if (activity_tag.equals("retailer_activity")) {
			new_orderid =Constants.getPrefrence(mContext, "new_orderid");
			Log.e("Retailor Activity", ">>>>>" + new_orderid);
		} else if (activity_tag.equals("productedit_activity")) {
			if (Constants.getPrefrence(mContext, "BUTTON_TAG").equals("current")) {
                new_orderid = Constants.getPrefrence(mContext, "new_orderid");
					
			} else if(Constants.getPrefrence(mContext, "BUTTON_TAG").equals("previous")) {
				// When preTOcurrent is "true", rows of the previous order are re-keyed to the new
				// order id with status "false". The flag is then reset so this happens once. If
				// the update touches no row, new_orderid is not assigned here and stays empty.
				if(Constants.getPrefrence(mContext, "preTOcurrent").equals("true")){
                      	String previous_orderid = Constants.getPrefrence(mContext, "previous_orderid");
                      	cv.clear();
                      	cv.put("temp_pro_order_id", Constants.getPrefrence(mContext, "new_orderid"));
                      	cv.put("temp_pro_orderstatus", "false");
                       	long status=db.MakingPreviousToCurrent_Order("tempdatastore",cv,previous_orderid,"done");
                   	   	System.out.println("previoustocurrent"+status);
                   	   	if(status > 0){
                           	new_orderid =Constants.getPrefrence(mContext, "new_orderid");
                           	ToastMessage.getInstance(mContext).showSmallMessage("Your Previous Order Become New Order");
                           	Constants.setPrefrence(mContext, "preTOcurrent", "false");
                   	   }	
				}else{
                    new_orderid = Constants.getPrefrence(mContext, "new_orderid");
						}
				}
			}

		// These ids must be read before prepareListData, which filters products by retailer_id.
		dealer_id = Constants.getPrefrence(mContext, "DEALERID");
		beat_id = Constants.getPrefrence(mContext, "BEATID");
		retailer_id = Constants.getPrefrence(mContext, "RETAILERID");

		
		// preparing list data
		prepareListData();
		// The adapter is built after prepareListData because it takes the filled lists and the
		// current new_orderid.
		setProductAdapter();

		// Listview Group expanded listener
 		expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            int prevoiusgrp=-1;
			@Override
			public void onGroupExpand(int groupPosition) {
                try{
                    // Remembers the open group for the preview button, then clears focus so no
                    // edit field keeps focus across the expand.
                    Group_position = groupPosition;
                    if (prevoiusgrp != -1 && groupPosition != prevoiusgrp) {
                    }
                    prevoiusgrp = groupPosition;
                    View view = getCurrentFocus();
                    if (view != null) {
                        view.clearFocus();
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
			}
		});
		
		// Listview Group collasped listener
 		
		expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			
			@Override
			public void onGroupCollapse(int groupPosition) {
				View view = getCurrentFocus();
				if (view != null) {
					view.clearFocus();
				}
			}
		});
 		
 		previous_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String previous_id="";
      			// The loop keeps overwriting previous_id, so the id used is the one in the last
      			// row the cursor returns.
      			Cursor cursor = db.checkPreviousRecord1(retailer_id, "done");
      			if(cursor.getCount() > 0){
      				if (cursor.moveToFirst()) {
      					do{
      					previous_id = cursor.getString(cursor.getColumnIndex("temp_pro_order_id"));
      					}while (cursor.moveToNext());
      				cursor.close();
      				}
      				
      				 if (!previous_id.equals("")) {
                          Intent in = new Intent(mContext, ProductEditActivity2.class);
                          // The previous order id goes through preferences, while the TAG extra
                          // tells ProductEditActivity2 to open it in "previous" mode.
                          Constants.setPrefrence(mContext,"previous_orderid", previous_id);
                          in.putExtra("TAG", "previous");
                          startActivity(in);
                          finish();
                          overridePendingTransition(R.anim.animation_enter_from_right,
                                  R.anim.animation_leave_out_to_left);
                      } else {
                          ToastMessage.getInstance(mContext).showSmallMessage("Previous orderid miss!!");
                      } 
      				
      			
      			}else{
      				ToastMessage.getInstance(mContext).showSmallMessage("No Previous Order !!");
      			}
      			cursor.close();
				
			}
		});
 		
        viewallproduct_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
            	try {
                    if (Group_position != -1) {

                        if(expListView.isGroupExpanded(Group_position))
                        expListView.collapseGroup(Group_position);
                    }

					// Entries whose quantity and scheme quantity both read "0" are skipped;
					// setValue8 turns blank input into "0", so blank entries are skipped too.
					for (ChildModel ssd : arrmodel5) {
						String prodQuan = ssd.getQuantity();
						String schemeQuan = ssd.getSchemeQty();
						if (prodQuan.equals("0") && schemeQuan.equals("0")) {
							continue;
						}

						String Time = Validation.timeUniqueId();

						String prodId = ssd.getProductId();
						String prodName = ssd.getProdutName();
						String prodBalStockValue = ssd.getBalanceStock();
						String prodTotalPrice = ssd.getProdTotalPrice();
						String prodBasePrice = ssd.getProdBasePrice();
						String new_orderid = AddSecondaryProduct2.this.new_orderid;
						String prodMrp = ssd.getProdMrp();
						String prodCatId = ssd.getCategoryId();
						String prodClassificationId = ssd.getClassificationId();
						String schemeQty = ssd.getSchemeQty();
						String prodBalStockQty1 = "0";
						// The row uid is the numeric sum of product id and time id. For example,
						// "101" and "5000" give 5101. A non-numeric part throws
						// NumberFormatException, which the outer catch takes, and rows after it
						// are not written. A large sum wraps silently.
						int uid = (Integer.parseInt(prodId))
								+ (Integer.parseInt(Time));
						String uniqueid = String.valueOf(uid);
						// The shared cv is not cleared here, so each row overwrites the same keys.
						// Any key left from an earlier use, such as temp_pro_orderstatus from the
						// previous-to-current step, is written with every row.
						cv.put("temp_pro_child_name", prodName);
						cv.put("temp_pro_qty", prodQuan);
						cv.put("temp_pro_total_value", prodTotalPrice);
						cv.put("temp_pro_current_date2", Validation.getDate());
						cv.put("temp_pro_child_id", prodId);
						cv.put("temp_pro_stock_value", prodBalStockQty1);
						cv.put("temp_pro_classification_value",prodClassificationId);
						cv.put("temp_pro_uid", uniqueid);
						cv.put("temp_proscheme_qty", schemeQuan);
						cv.put("remarks", mRemarks);
						cv.put("temp_pro_rate", prodBasePrice);
						cv.put("temp_pro_order_id", new_orderid);
						cv.put("temp_pro_dealerid", dealer_id);
						cv.put("temp_proscheme_qty", schemeQty);
						cv.put("temp_pro_beatid", beat_id);
						cv.put("temp_pro_retailerid", retailer_id);
						db.InsertData("tempdatastore", cv, "id");

					}
            		
            		
            		View view = getCurrentFocus();
    				if (view != null) {
    					view.clearFocus();
    				}
    				
    				// After the inserts, the order must have at least one stored product before
    				// the edit screen opens with TAG "current". Otherwise the activity restarts
    				// itself with the same intent, which rebuilds the list and empties arrmodel5.
    				if(!new_orderid.equals("")){
    					int check = db.checkuserfillanyproduct(new_orderid);
    	            	if(check > 0){
    	            		Intent in = new Intent(mContext,ProductEditActivity2.class);
      	        		   	Constants.setPrefrence(mContext, "orderid_callwise",new_orderid);
      	        		   	in.putExtra("TAG", "current");
                            startActivity(in);
                            finish();
                            overridePendingTransition(R.anim.animation_enter_from_right,
                                    R.anim.animation_leave_out_to_left);
    	            	}else{
    	            		ToastMessage.getInstance(mContext).showSmallMessage("Please Fill Some Product First !!");
    	            		finish();
    						startActivity(getIntent());
    	            	}
    				}else{
    					ToastMessage.getInstance(mContext).showSmallMessage("Order id Miss !!!");
    				}
            		
                    
				} catch (Exception e) {
					e.printStackTrace();
				}


            }
        });
		
		 
		// Only the button whose text is "Non Productive" does anything here: it opens the remarks
		// dialog, and other choices are ignored.
		RadioGroup mProductiveRadioGroup=(RadioGroup)findViewById(R.id.radio_gp);
	     mProductiveRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {     
	         @Override
	         public void onCheckedChanged(RadioGroup group, int checkedId) {
	             RadioButton radio_button = (RadioButton) findViewById(checkedId);
	             if (radio_button.getText().toString().equalsIgnoreCase("Non Productive")) 
	            	 requestAddRemarksNonProductiveDialog();
	         }
	     });
	     
		// On any scroll state change the soft keyboard is hidden from whatever view has focus.
		expListView.setOnScrollListener(new AbsListView.OnScrollListener() {
	        @Override
	        public void onScrollStateChanged(AbsListView view, int scrollState) {
	        	
	        	InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	        	if (getWindow().getCurrentFocus() != null) {
                    inputManager.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
	        	}

	        }
	        @Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

	        }
	    });
	}


    /**
     * The dialog cannot be cancelled by back or an outside touch, so the user must choose Exit or
     * Add. Exit re-checks the productive radio so the selection goes back.
     */
    private void requestAddRemarksNonProductiveDialog() {
		mContext=this;
		mDialog = new Dialog(mContext);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_addremarks);
		mDialog.setCancelable(false);
		mDialog.setCanceledOnTouchOutside(false);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
	    lp.copyFrom(mDialog.getWindow().getAttributes());
	    lp.dimAmount=0.5f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity=Gravity.CENTER;

        mDialog.getWindow().setAttributes(lp);
		mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		
		mDialogRemarksEditText = (EditText) mDialog.findViewById(R.id.addremarks_edittext);
		mDialogAddRemarksButton = (Button) mDialog.findViewById(R.id.addremarks_btn);
		mExitButton = (Button) mDialog.findViewById(R.id.addexit_btn);
		
        mDialog.show();
        
        mExitButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mDialog.dismiss();
				mProductiveRadioButton.setChecked(true);
				
			}
		});
        
        
        mDialogAddRemarksButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				// Non-empty text is used as the remarks; empty text still submits, with remarks
				// set to "". Both paths book the visit as non-productive.
				if (mDialogRemarksEditText.getText().toString() != null && !mDialogRemarksEditText.getText().toString().isEmpty()) {
					
					mRemarks = mDialogRemarksEditText.getText().toString();
					non_productive(mRemarks);

					mDialog.dismiss();
				} else {
					mRemarks ="";
					non_productive(mRemarks);
					mDialog.dismiss();
							}
			}
		});
		
	}
    
    private void requestAddRemarksProductiveDialog() {
   		mContext=this;
   		mDialog = new Dialog(mContext);
   		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
   		mDialog.setContentView(R.layout.dialog_addremarks);
   		mDialog.setCanceledOnTouchOutside(false);

   		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
   	    lp.copyFrom(mDialog.getWindow().getAttributes());
   	    lp.dimAmount=0.5f;
           lp.width = WindowManager.LayoutParams.MATCH_PARENT;
           lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
           lp.gravity=Gravity.CENTER;

           mDialog.getWindow().setAttributes(lp);
   		mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
   		
   		mDialogRemarksEditText = (EditText) mDialog.findViewById(R.id.addremarks_edittext);
   		mDialogAddRemarksButton = (Button) mDialog.findViewById(R.id.addremarks_btn);
   		// Only stores the typed remarks, or "" when empty, in mRemarks, and books nothing.
   		mDialogAddRemarksButton.setOnClickListener(new OnClickListener() {
   			
   			@Override
   			public void onClick(View v) {
   			
   				if (mDialogRemarksEditText.getText().toString() != null && !mDialogRemarksEditText.getText().toString().isEmpty()) {
   					
   					mRemarks = mDialogRemarksEditText.getText().toString();
   					mDialog.dismiss();
   				} else {
   					mRemarks="";
   					mDialog.dismiss();
   				} 
   				
   			}
   		});
   	}

	/**
     * Preparing the list data
	 */
	private void prepareListData() {
		// Name headers and GrpModel headers are appended in the same order, so index
		// childlistcount points at the same category in both lists when the child maps are filled.
		listDataHeader = new ArrayList<String>();
		listDataHeader2=new ArrayList<>();
		listDataChild = new HashMap<String, List<String>>();
		listDataChild2 = new HashMap<GrpModel, List<ChildModel>>();
        Cursor cur = db.getAllProductCategory1();
		int cur_count = cur.getCount();
		if(cur_count > 0){
            if (cur.moveToFirst()) {
                do{
                	productcat_id = cur.getString(cur.getColumnIndex("category_id"));
                	
                	productcat_name = cur.getString(cur.getColumnIndex("category_name"));
                	GrpModel grpModel=new GrpModel(productcat_id, productcat_name);
                	listDataHeader2.add(grpModel);
                	listDataHeader.add(productcat_name);
        			allCategoryRecord.put(productcat_name, productcat_id);
                }while (cur.moveToNext());
            }
        }
		cur.close();
	    for(int childlistcount = 0 ; childlistcount < listDataHeader.size() ; childlistcount++){
	    	List<String> childlist_count = new ArrayList<String>();
	    	List<ChildModel> childlist_count2 = new ArrayList<ChildModel>();
            String category_name = listDataHeader.get(childlistcount);
			String category_Id = allCategoryRecord.get(category_name);
            Cursor cur_child = db.getProductRegardingCategory1(category_Id);
			if(cur_child.getCount() > 0){
                if (cur_child.moveToFirst()) {
                	do{
                	
                		String productname = cur_child.getString(cur_child.getColumnIndex("p_name"));
                		String productId = cur_child.getString(cur_child.getColumnIndex("p_code"));
                		String basePrice = cur_child.getString(cur_child.getColumnIndex("p_value"));
                		String mrp = cur_child.getString(cur_child.getColumnIndex("mrp"));
                		String catId = cur_child.getString(cur_child.getColumnIndex("categoryid"));
                		String classificationId = cur_child.getString(cur_child.getColumnIndex("classification_id"));

						// When the product has several stock rows, the last row's
						// balance_total_value wins.
						Cursor cursor2 = db.getAddProductQuantityStatus(productId);
						if (cursor2.getCount() != 0) {
							if (cursor2.moveToFirst()) {
								do {
									qunty = cursor2.getString(cursor2.getColumnIndex("balance_total_value"));
								} while (cursor2.moveToNext());
							}
						} else {
							qunty = "0";
						}

							cursor2.close();
                		

                			// A product that already has a temp row for this retailer, order and
                			// today's date is left out of the list, so it is not offered for
                			// booking twice.
                			Cursor cur45=db.setTempStore(retailer_id, new_orderid, Validation.getDate(), productId);
                			cur45.getCount();
                			int count=cur45.getCount();
                			if(cur45!=null){
                			if(cur45.getCount() > 0){
                				while(cur45.moveToNext()){
                					flag=1;
                                }
                			}else{
                				flag=0;
                				}
                			}else{
                				flag=0;
                				}
                			cur45.close();
                			if(flag==0){
                				ChildModel childModel=new ChildModel(productId, productname, basePrice, mrp, category_Id, 
										qunty, 
                						classificationId);
                				childlist_count2.add(childModel);
                				childlist_count.add(productname);
                			}
                    
                   
                    
                	}while (cur_child.moveToNext());
                }
            }
            cur_child.close();
            
                listDataChild.put(listDataHeader.get(childlistcount), childlist_count);
                //saving the product to the table for total fullFillment
                int size1=childlist_count2.size();
                // Each product that is listed is inserted into TotalFulFillment_table1 with its
                // name and id every time this method builds the list.
                for(ChildModel fgh:childlist_count2){
                	String productName=fgh.getProdutName();
						String productId = fgh.getProductId();
                	// A local ContentValues shadows the field, so the shared cv used for order
                	// rows is not touched here.
                	ContentValues cv=new ContentValues();
						cv.put("ProductName", productName);
						cv.put("ProductId", productId);
                	db.InsertData("TotalFulFillment_table1", cv,"TotalFulFillmentId");
                }
                Log.e("AddSecondaryProduct2", "childlist_count==" + size1);
                // GrpModel is the key, so the adapter finds children by the same object stored in
                // listDataHeader2.
                listDataChild2.put(listDataHeader2.get(childlistcount), childlist_count2);
                int size=listDataChild.size();
			Log.e("HashmapSize", "size=" + size);
            
        }
		
	    }

   @Override
   public void onBackPressed() {

	   // Leaving this screen deletes the order's tempdatastore rows matched by new_orderid and
	   // "false", then returns to RetailerActivity.
	   int deletestatus= db.deleteNonbookedOrder("tempdatastore",new_orderid,"false");
	   
	   System.out.println("deletestatus"+deletestatus);
	   
       Intent in = new Intent(mContext, RetailerActivity.class);
       startActivity(in);
       finish();
       overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
   }

	

	   

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	        
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	    // Only a touch-driven scroll clears focus; fling and idle states leave it.
	    if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
	    	View view1 = getCurrentFocus();
			if (view1 != null) {
				view1.clearFocus();
			}
	        
	    }
	}
	/**
	 * Stores one product entry from the list. Blank quantity and blank scheme quantity become "0".
	 * Any existing entry with the same category id and product name is removed first, so a new
	 * value replaces the old one. For example, entering 3 and then 5 for one product leaves a
	 * single entry with 5.
	 */
	public void setValue8(String productName, String productid, String quan, String totalPrice, String prodMrp, String basePrice, String categoryId,
						  String balanceStockQty, String schemeQty, String classification1) {
		String prodName1 = productName;
		String prodId1 = productid;
		String quan23 = quan;

		//Check whether quantity value is empty
		if (quan == null || quan.isEmpty()) {
			quan23 = "0";
		}

		String classification = classification1;
		String prodTotalPrice = totalPrice;
		String prodMrp123 = prodMrp;
		String prodBasePrice = basePrice;
		String prodCatId = categoryId;
		String prodBalStockQty1 = balanceStockQty;
		String schemeQty23 = schemeQty;

		//Check whether scheme qty is empty
		if (schemeQty23 == null || schemeQty23.isEmpty()) {
			schemeQty23 = "0";
		}
		for (Iterator<ChildModel> it = arrmodel5.iterator(); it.hasNext();) {
			ChildModel mnb = it.next();
			if (mnb.getCategoryId().equals(prodCatId)) {
				if (mnb.getProdutName().equals(prodName1)) {
					if (mnb.getSchemeQty().equals(schemeQty)) {
						Log.e("Detail", "ACME SOFTWARE");
					}
					// Removal goes through the iterator because removing from arrmodel5 directly
					// during the loop would throw ConcurrentModificationException.
					it.remove();
				}
			}
		}

		ChildModel childModel = new ChildModel(prodId1,prodName1,prodBasePrice,prodMrp123,quan23,prodTotalPrice,prodCatId,prodBalStockQty1,schemeQty23,classification);
		arrmodel5.add(childModel);
	}
	/**
	 * Must run first in onCreate: db, cv, arrmodel5 and the views are created here. An exception
	 * is only printed, which leaves later fields null.
	 */
	private void initData(){
	try {
		mContext = this;
		db = new DataBaseManipulate(mContext);
		arrmodel5 = new ArrayList<>();
		cv = new ContentValues();
		mProductiveRadioButton=(RadioButton)findViewById(R.id.sec_sale_pro);
		gps = new GPSTracker(mContext);
		viewallproduct_btn = (Button) findViewById(R.id.btn_preview);
		previous_btn = (Button) findViewById(R.id.btn_previous);
		expListView = (ExpandableListView) findViewById(R.id.categoryliastview);
		// Every opening of this screen resets the booking type preference to PRODUCTIVE.
		Constants.setPrefrence(mContext,"BOOKING_ORDER_TYPE","PRODUCTIVE");
		allCategoryRecord = new Hashtable<String, String>();

	}catch(Exception e){
		e.printStackTrace();
	}
	}
	private void setProductAdapter(){
		 // setting list adapter
			expListView.setDescendantFocusability(ExpandableListView.FOCUS_BEFORE_DESCENDANTS);
			expListView.setGroupIndicator(null);
			// Strings are immutable, so later reassignments of new_orderid or mRemarks in this
			// activity are not seen by the adapter; mRemarks is still null at this point unless a
			// dialog has set it.
			listAdapter4 = new ExpandableListAdapter4(AddSecondaryProduct2.this, listDataHeader2,
					listDataChild2,new_orderid,mRemarks);
			expListView.setAdapter(listAdapter4);
			listAdapter4.setActivity(this);
	}

   private void getLatLongAndMccMncLac(){
	   try{
		   mcc_mnc_lac_cellId = Constants.getMcc_Mnc_Lac_CellId(mContext);
		   // The helper returns the text "false" when the cell data cannot be read, and that text
		   // is still stored as the cell value.
		   if (mcc_mnc_lac_cellId.equalsIgnoreCase("false")) {
			   ToastMessage.getInstance(mContext).showSmallMessage("Please Insert The Sim !!");
		   }
		   if (gps.canGetLocation()) {
			   latitude = gps.getLatitude();
			   longitude = gps.getLongitude();
		   } else {
			   latitude = 0.00;
			   longitude = 0.00;
		   }
	   }catch(Exception e){
		   e.printStackTrace();
	   }

   }

   /**
    * Books the visit as non-productive. First the order's pending "false" rows are deleted. Then a
    * single row is written with empty product fields, rate "0", the remarks, location, cell data
    * and current date and time, with booked_order_type "false" and status "done".
    */
   private void non_productive(String str) {
	   int deletestatus= db.deleteNonbookedOrder("tempdatastore",new_orderid,"false");
	   System.out.println("nonproductivedeletestatus"+deletestatus);

	   mRemarks =str;

   		// cv is shared with other writes, so it is cleared to keep their leftover keys out of this
   		// row.
   		cv.clear();
   		
   		cv.put("temp_pro_child_name","");
   		cv.put("temp_pro_qty","");
   		cv.put("temp_pro_total_value","");
   		cv.put("temp_pro_rate", "0");
   		cv.put("temp_pro_child_id","");
   		cv.put("remarks",mRemarks );
   		cv.put("temp_pro_order_id",new_orderid);
   		cv.put("temp_pro_dealerid",Constants.getPrefrence(mContext,"DEALERID"));
   		cv.put("temp_pro_beatid",Constants.getPrefrence(mContext,"BEATID"));
   		cv.put("temp_pro_retailerid",Constants.getPrefrence(mContext,"RETAILERID"));
   		cv.put("retailer_name", Constants.getPrefrence(mContext,"RETAILERNAME"));
   		cv.put("temp_pro_latitude", latitude);
   		cv.put("temp_pro_longitude", longitude);
   		cv.put("temp_pro_mcc_mnc_lac",mcc_mnc_lac_cellId);
   		cv.put("temp_pro_current_date", Validation.getDate());
   		cv.put("temp_pro_current_time", Validation.getTime());
   		cv.put("booked_order_type", "false");
   		cv.put("temp_pro_orderstatus", "done");
   		long id = db.InsertData("tempdatastore", cv, "id");
   		
   		// Only a successful insert marks data for sync, remembers the retailer and opens
   		// MainActivity; this activity is not finished here.
   		if(id > 0){
   			db.insertStatusOfSyncData();
			Constants.setPrefrence(mContext, "RECENT_BOOKEDORDER_RETAILERID", Constants.getPrefrence(mContext, "RETAILERID"));
			ToastMessage.getInstance(mContext).showSmallMessage("Order Booked Successfully");
			push_geofancing_notification();
   			Intent intent = new Intent(mContext, MainActivity.class);
			startActivity(intent);
		    overridePendingTransition(R.anim.animation_enter_from_right,
					R.anim.animation_leave_out_to_left);
   		}else{
   			ToastMessage.getInstance(mContext).showSmallMessage("Some Problem In Submitting Non-Productive !!");
   		}
   	
} 
   private void push_geofancing_notification() {
 // Location is saved for geofencing only when the retailer has no stored latitude and longitude
 // yet, using the current fix, which may be 0,0.
 int Retailer_lat_long_status = db.checkRetailerLat_Long(Constants.getPrefrence(mContext, "RETAILERID"));
 if (Retailer_lat_long_status <= 0) {
  cv.clear();
  cv.put("dealer_and_retailer_id", Constants.getPrefrence(mContext, "RETAILERID"));
  cv.put("latitude", latitude);
  cv.put("longitude", longitude);
  cv.put("role", 1);
  cv.put("name", Constants.getPrefrence(mContext, "RETAILERNAME"));
  long retailer_record = db.InsertData("geo_fancing_table", cv, "id");
  if (retailer_record > 0){
    // After a new geofence row, the running timer task is stopped. About one second later the
    // geofence data is prepared again on this thread's Handler, so the new row is included.
    Geo_Fance.getInstance(AddSecondaryProduct2.this.mContext).stoptimertask();
    Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
     @Override
     public void run() {
      Geo_Fance.getInstance(mContext).prepareLatLongData();
     }
    }, 1000);
  }
 }
}
   
    
}
