/*
 * Shows product categories from the local database as an expandable list, each group holding the
 * product names of that category, and passes the dealer id, order id, date and time to the adapter
 * that renders them. onCreate fills the lists and binds the adapter in a fixed order, then wires
 * listeners that keep one group open and hide the keyboard on scroll. Submit collapses the open
 * group, sets primary_order_status to Done on Primary_Sale, records sync status and opens the
 * merchandise screen. Back deletes the unbooked Primary_Sale rows for this order id and returns to
 * the main screen.
 */
package pritalor.dsgroup.callWiseReporting;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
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
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class RetailerBalanceStock extends Activity
{
	private static Context mContext;
	private RetailerBalanceStockAdapter dataadapter;
	private ExpandableListView expendadapter;
	private List<String> Dataheader;
	/**
	 * Category name to category id; if two categories share a name, the header lists it twice but
	 * this map keeps only the later id, so both groups load that id's products.
	 */
	private HashMap<String, String>childdata;
	/**
	 * Category name to its product names, filled in header order by prepareData.
	 */
	private HashMap<String, List<String>>allcategorystore;
	/**
	 * Last expanded group position, written by the expand listener and read by submit; -1 until a
	 * group has been expanded.
	 */
	private int prevoiusgrps=-1;
	private DataBaseManipulate db;
	private String dealer_id = "",order_id = "",current_date = "", current_time = "";
	ContentValues cv;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.primary_sale);
		// initData must run first because it creates the lists and database helper, and setAdapter
		// must run after prepareData so the adapter receives filled lists.
		initData();
		prepareData();
		setAdapter();
		
		findViewById(R.id.btn_submit_primarysale).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				
				try 
				{
					// The open group is collapsed and focus dropped before the database update, so
					// no list row keeps focus while the order is marked Done.
					if(expendadapter.isGroupExpanded(prevoiusgrps)) 
					{
						expendadapter.collapseGroup(prevoiusgrps);
					}
					
					View currentFocus = getCurrentFocus();
			        if (currentFocus != null) 
			        {
			        	currentFocus.clearFocus();
			        }
					
			        // cv is a shared field, so it is cleared to send only the status column.
			        cv.clear();
			        cv.put("primary_order_status", "Done");
					db.UpdateDataStatus(
										"Primary_Sale", 
										cv
			                           );
					db.insertStatusOfSyncData();
					ToastMessage.getInstance(mContext).showSmallMessage("Primary Sale Submitted Successfully... ");
					Intent in = new Intent(mContext,MerchandiseActivityNew.class);
					startActivity(in);
					overridePendingTransition(R.anim.animation_enter_from_right,R.anim.animation_leave_out_to_left);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
			}
		});

		
		// Keeps only one category group expanded at a time
		expendadapter.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
         // Kept per listener, separate from prevoiusgrps; expanding group 2 and then group 5
         // collapses group 2, while re-expanding 2 collapses nothing.
         int prevoiusgrp=-1;
         @Override
         public void onGroupExpand(int groupPosition) 
         {
                try 
                {
                              prevoiusgrps=groupPosition;
                              if(prevoiusgrp!=-1&&(groupPosition!=prevoiusgrp))
                              {
                            	  expendadapter.collapseGroup(prevoiusgrp);
                              }
                              prevoiusgrp=groupPosition;
                }
                catch (Exception e)
                 {
                	 e.printStackTrace();

                 }
         }
  });
		
		expendadapter.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() 
		{
			@Override
			public void onGroupCollapse(int groupPosition)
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
				// Any change of scroll state hides the keyboard when a view holds focus.
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (getWindow().getCurrentFocus() != null) 
				{
					inputManager.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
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
			// Any exception here stops loading and leaves the lists partly filled; the adapter is
			// still bound to them.
			Cursor cur = db.getAllProductCategory();
			int productcount = cur.getCount();
			if(productcount > 0)
			{
				if(cur.moveToFirst())
				{
					do 
					{
						String productcat_id = cur.getString(cur.getColumnIndex("category_id"));
						String productcat_name = cur.getString(cur.getColumnIndex("category_name"));

						Dataheader.add(productcat_name);
						
						childdata.put(productcat_name, productcat_id);

					}
					while (cur.moveToNext());
				}
			}
			cur.close();
			int header_size = Dataheader.size();
			// Runs one product query per category, looking up each category id by its name.
			for(int i = 0; i < header_size; i++) 
			{
				List<String> child_prodname = new ArrayList<String>();

				String categoryname = Dataheader.get(i);
				String childprodid = childdata.get(categoryname);
				Cursor cur_child = db.getProductRegardingCategory(childprodid);
				if(cur_child.getCount() > 0) 
				{
					if(cur_child.moveToFirst()) 
					{
						do 
						{
							String Childproname = cur_child.getString(cur_child.getColumnIndex("p_name"));
							child_prodname.add(Childproname);
						}
						while (cur_child.moveToNext());
					}
				}
				cur_child.close();
				// A category with no products still gets an empty list, so every header has an
				// entry.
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
		mContext=this;
		expendadapter=(ExpandableListView) findViewById(R.id.expenddata);
		Dataheader=new ArrayList<String>();
		childdata=new HashMap<String, String>();
		allcategorystore=new HashMap<String, List<String>>();
		// Replaced in setAdapter by an instance that receives the loaded data.
		dataadapter=new RetailerBalanceStockAdapter(mContext);
		db = new DataBaseManipulate(mContext);
		cv = new ContentValues();
		
		current_date = Validation.getDate();
		current_time = Validation.getTime();
		// Dealer and order ids are read from saved preferences and are not checked here; they go
		// to the adapter and to the delete on back.
		dealer_id = Constants.getPrefrence(mContext, "PRIMARYSALE_DEALERID");
		order_id = Constants.getPrefrence(mContext, "PRIMARYSALE_ORDERID");
	}
	
	private void setAdapter()
	{
		// Letting the list take focus before its rows and hiding the group indicator change only
		// how groups look and take focus.
		expendadapter.setDescendantFocusability(ExpandableListView.FOCUS_BEFORE_DESCENDANTS);
		expendadapter.setGroupIndicator(null);
		dataadapter = new RetailerBalanceStockAdapter(
					                                mContext,
					                                Dataheader,
					                                allcategorystore,
					                                dealer_id,
					                                order_id,
					                                current_date,
					                                current_time
		                                             );
		expendadapter.setAdapter(dataadapter);
	}
	
	@Override
	public void onBackPressed()
	{
	
		// Passes the table name, this order id and the string false; the returned count is only
		// printed.
		int deletestatus = db.deleteNonbookedPrimarySaleOrder(
		                        "Primary_Sale", 
		                        order_id, 
		                        "false"
                            );
		System.out.println("delete_status------"	+ deletestatus);
		Intent in = new Intent(mContext, MainActivity.class);
		startActivity(in);
		// Finishing the screen keeps it off the back stack after returning to the main screen.
		finish();
		overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
	}

	
}
