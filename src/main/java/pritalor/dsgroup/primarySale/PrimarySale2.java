/*
 * Shows product categories as an expandable list with their products beneath, collects case and
 * piece quantities entered per product, and on submit writes them as Primary_Sale rows for the
 * dealer and order id read from preferences. onCreate runs initData, prepareData and setAdapter in
 * that order: the first creates the collections and database helper and reads dealer, order, date
 * and time, the second fills the collections from the category and product queries, and the third
 * hands them to the list adapter. Quantities enter arrmodel5 through setValue8, and the submit
 * button reads that list. Back navigation deletes rows for the order and returns to the dealer
 * screen.
 */
package pritalor.dsgroup.primarySale;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import pritalor.dsgroup.MainActivity;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.ToastMessage;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class PrimarySale2 extends Activity
{
	private ExpandableListView expendadapter;

	/**
	 * Category names in query order; index i matches Dataheader2 index i, and prepareData relies
	 * on that pairing.
	 */
	private List<String> Dataheader;

	private List<GrpModel> Dataheader2;

	/**
	 * Maps each category name to its product names, and allcategorystore2 maps each group model to
	 * its product models; only the second is handed to the adapter.
	 */
	private HashMap<String, List<String>> allcategorystore;

	private HashMap<GrpModel, List<ChildModel>> allcategorystore2;

	/**
	 * Category name to category id, used to look up each category's products.
	 */
	private HashMap<String, String> childdata;

	private PrimarySaleDataAdapter dataadapter;

	private PrimarySaleDataAdapter2 dataadapter2;

	private static Context mContext;

	private DataBaseManipulate db;

	/**
	 * Shared instance, cleared and reused for the status update on submit; the insert loop builds
	 * its own local ContentValues instead.
	 */
	ContentValues cv;

	/**
	 * Position of the last expanded group, written by the expand listener so the submit handler
	 * can collapse it; -1 until a group opens.
	 */
	private int prevoiusgrps = -1;

	private String dealer_id = "", order_id = "", current_date = "", current_time = "";

	/**
	 * Quantities entered so far, one ChildModel per category and product pair as kept by
	 * setValue8; submit reads only this list.
	 */
	ArrayList<ChildModel> arrmodel5;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.primary_sale);
		// initData must come first, since prepareData and setAdapter use the collections and
		// database helper it creates.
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
					if (expendadapter.isGroupExpanded(prevoiusgrps))
						expendadapter.collapseGroup(prevoiusgrps);

					View currentFocus = getCurrentFocus();
					if (currentFocus != null)
						currentFocus.clearFocus();


					String prodId, prodName, totalQty, caseQty, pieceQty, caseValue, pieceValue, categoryId;

					// Entries where both case and piece quantity are "0" are skipped, so only
					// products with some quantity become rows.
					for (ChildModel single_list : arrmodel5)
					{

						caseQty = single_list.getChildCaseQty();
						pieceQty = single_list.getChildPieceQty();

						if (!("0".equals(caseQty) && "0".equals(pieceQty)))
						{
							caseValue = single_list.getChildCaseVAlue();
							pieceValue = single_list.getChildPieceValue();
							prodId = single_list.getChildId();
							prodName = single_list.getChildName();
							totalQty = single_list.getTotalQty();
							categoryId = single_list.getChildCategoryId();

							ContentValues cv = new ContentValues();
							cv.put("primary_dealer_id", dealer_id);
							cv.put("primary_product_name", prodName);
							cv.put("primary_cases", caseQty);
							cv.put("primary_pieces", pieceQty);
							cv.put("primary_total_value", totalQty);
							cv.put("primary_catagory_id", categoryId);
							cv.put("primary_catagory_name", "");
							cv.put("primary_product_code", prodId);
							cv.put("primary_order_id", order_id);
							cv.put("primary_current_date", current_date);
							cv.put("primary_current_time", current_time);
							cv.put("primary_pro_case_value", caseValue);
							cv.put("primary_rate", pieceValue);
							// Each kept entry is inserted as its own row tagged with the current
							// order id, date and time.
							db.InsertData("Primary_Sale", cv, "id");

						}
					}

					if (!order_id.equals(""))
					{
						// A count above zero means the order has at least one stored product row,
						// and only then is the order marked Done and the sync status recorded.
						int check = db.checkuserfillanyPrimarySaleproduct(order_id);
						if (check > 0)
						{
							cv.clear();
							cv.put("primary_order_status", "Done");
							db.UpdateDataStatus("Primary_Sale", cv);
							db.insertStatusOfSyncData();
							ToastMessage.getInstance(mContext).showSmallMessage("Primary Sale Submitted Successfully... ");
							Intent in = new Intent(mContext, MainActivity.class);
							startActivity(in);
							// MainActivity is started, but this activity is not finished here,
							// unlike in onBackPressed.
							overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
						}
						else
						{
							ToastMessage.getInstance(mContext).showSmallMessage("Please Fill Some Product First !!");
						}
					}
					else
					{
						ToastMessage.getInstance(mContext).showSmallMessage("Order id Miss !!!");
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
			// Local to this listener, unlike the outer prevoiusgrps field; it lets the listener
			// collapse the previously open group so at most one stays expanded.
			int prevoiusgrp = -1;

			public void onGroupExpand(int groupPosition)
			{
				try
				{
					prevoiusgrps = groupPosition;

					if (prevoiusgrp != -1 && groupPosition != prevoiusgrp)
						expendadapter.collapseGroup(prevoiusgrp);
					prevoiusgrp = groupPosition;
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		expendadapter.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener()
		{
			public void onGroupCollapse(int groupPosition)
			{
				View view = getCurrentFocus();
				if (view != null)
					view.clearFocus();
			}
		});
		expendadapter.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				// Hide the soft keyboard while the list is scrolled
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (getWindow().getCurrentFocus() != null)
				{
					inputManager.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{

			}
		});
	}

	private void prepareData()
	{
		try
		{
			int header_size, product_size;
			String productcat_name, productcat_id, categoryname, childprodid, Childproname, ChildproId, ChildproPieceValue, ChildproCasevalue, ChildproCategoryId;

			// Any exception in this method is caught and printed, so the lists keep whatever was
			// added before the failure.
			Cursor cur = db.getAllProductCategory();
			int productcount = cur.getCount();

			if (productcount > 0 && cur.moveToFirst())
			{
				do
				{
					productcat_id = cur.getString(cur.getColumnIndex("category_id"));
					productcat_name = cur.getString(cur.getColumnIndex("category_name"));

					GrpModel grpModel = new GrpModel(productcat_id, productcat_name);

					Dataheader.add(productcat_name);
					Dataheader2.add(grpModel);
					// Keyed by name: if two categories share a name, the later id overwrites the
					// earlier, and both headers then load that id's products.
					childdata.put(productcat_name, productcat_id);
				}
				while (cur.moveToNext());
			}
			cur.close();
			header_size = Dataheader.size();
			for (int i = 0; i < header_size; i++)
			{
				ArrayList<String> child_prodname = new ArrayList<String>();
				ArrayList<ChildModel> child_prodname2 = new ArrayList<ChildModel>();
				categoryname = Dataheader.get(i);
				childprodid = childdata.get(categoryname);
				// One product query per category, in header order, so the product lists line up
				// with Dataheader2.
				Cursor cur_child = db.getProductRegardingCategory(childprodid);
				product_size = cur_child.getCount();
				if (product_size > 0 && cur_child.moveToFirst())
				{
					do
					{
						Childproname = cur_child.getString(cur_child.getColumnIndex("p_name"));
						ChildproId = cur_child.getString(cur_child.getColumnIndex("p_code"));
						ChildproPieceValue = cur_child.getString(cur_child.getColumnIndex("p_value"));
						ChildproCasevalue = cur_child.getString(cur_child.getColumnIndex("casevalue"));
						ChildproCategoryId = cur_child.getString(cur_child.getColumnIndex("categoryid"));

						ChildModel childModel = new ChildModel(ChildproId, Childproname, ChildproPieceValue, ChildproCasevalue, ChildproCategoryId);

						child_prodname2.add(childModel);
						child_prodname.add(Childproname);
					}
					while (cur_child.moveToNext());
				}
				cur_child.close();
				// Categories with no products still get an empty list, so every header has an
				// entry in both maps.
				allcategorystore.put(Dataheader.get(i), child_prodname);
				allcategorystore2.put(Dataheader2.get(i), child_prodname2);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	private void initData()
	{
		mContext = this;
		arrmodel5 = new ArrayList<ChildModel>();

		expendadapter = (ExpandableListView) findViewById(R.id.expenddata);
		Dataheader = new ArrayList<String>();
		Dataheader2 = new ArrayList<GrpModel>();
		childdata = new HashMap<String, String>();
		allcategorystore = new HashMap<String, List<String>>();
		allcategorystore2 = new HashMap<GrpModel, List<ChildModel>>();
		dataadapter = new PrimarySaleDataAdapter(mContext);
		dataadapter2 = new PrimarySaleDataAdapter2(mContext);
		db = new DataBaseManipulate(mContext);
		cv = new ContentValues();

		current_date = Validation.getDate();
		current_time = Validation.getTime();
		// Dealer and order id come from stored preferences; an empty order id is later rejected on
		// submit.
		dealer_id = Constants.getPrefrence(mContext, "PRIMARYSALE_DEALERID");
		order_id = Constants.getPrefrence(mContext, "PRIMARYSALE_ORDERID");
	}

	private void setAdapter()
	{
		expendadapter.setDescendantFocusability(ExpandableListView.FOCUS_BEFORE_DESCENDANTS);
		expendadapter.setGroupIndicator(null);
		// Replaces the adapter built in initData with one that holds the filled map and header
		// list.
		dataadapter2 = new PrimarySaleDataAdapter2(allcategorystore2, Dataheader2, mContext);
		expendadapter.setAdapter(dataadapter2);
		// Gives the adapter a reference back to this activity.
		dataadapter2.setActivity(this);
	}

	/**
	 * Public so code outside this class can record a product's entered quantities. Empty or null
	 * strings count as "0" before parsing.
	 */
	public void setValue8(String categoryId, String productName, String productId, String caseValue, String pieceValue, String pieceQty, String caseQty, String schemeQty)
	{
		String str_totalquantity = "";
		boolean exist = false;

		if (schemeQty != null && !schemeQty.isEmpty())
		{

		}

		if (arrmodel5.size() == 0)
			exist = false;
		else
			exist = true;

		if ((caseValue == null) || (caseValue.isEmpty()))
			caseValue = "0";

		if ((pieceValue == null) || (pieceValue.isEmpty()))
			pieceValue = "0";

		if ((pieceQty == null) || (pieceQty.isEmpty()))
			pieceQty = "0";

		if ((caseQty == null) || (caseQty.isEmpty()))
			caseQty = "0";

		long long__cases;
		// Long.valueOf throws NumberFormatException for text that is not a whole number, and this
		// method does not catch it.
		long__cases = Long.valueOf(caseQty);

		long long_case_value;
		long_case_value = Long.valueOf(caseValue);

		long long_pieces;
		long_pieces = Long.valueOf(pieceQty);

		// Sets exist from the last comparison made: true as soon as the product id is found,
		// otherwise false after scanning the whole list.
		for (ChildModel single_list : arrmodel5)
		{
			if (single_list.getChildId().equals(productId))
			{
				exist = true;
				Log.e("PrimarySale2", "Data found");
				break;
			}
			else
			{
				exist = false;
				Log.e("PrimarySale2", "Data not found");
			}
		}

		// Replace any earlier entry for the same product with the new quantities
		Iterator<ChildModel> iterator = arrmodel5.iterator();
		while (iterator.hasNext())
		{
			ChildModel single_list = iterator.next();
			// Removes every earlier entry for this category and product, so a later call
			// overwrites rather than duplicates.
			if (single_list.getChildCategoryId().equals(categoryId) && single_list.getChildId().equals(productId))
			{
				if(single_list.getSchemeQty().equals(schemeQty))
					Log.e("Detail","ACME SOFTWARE");
				iterator.remove();
				exist = true;
				// Total is case quantity times case value plus piece quantity; for example caseQty
				// "2", caseValue "12" and pieceQty "5" give 2 * 12 + 5 = 29.
				long totalquantity = long__cases * long_case_value + long_pieces;
				str_totalquantity = String.valueOf(totalquantity);

			}
		}

		if (exist == false)
		{
			long totalquantity = long__cases * long_case_value + long_pieces;
			str_totalquantity = String.valueOf(totalquantity);
			if (str_totalquantity == null && str_totalquantity.isEmpty())
			{
				str_totalquantity = "0";
			}
		}

		// The new entry is always appended, even when all quantities are "0"; the submit loop
		// filters those out.
		ChildModel childModel5 = new ChildModel(productId, productName, pieceQty, caseQty, pieceValue, caseValue, categoryId, str_totalquantity,schemeQty);
		arrmodel5.add(childModel5);

	}

	@Override
	public void onBackPressed()
	{
		// Deletes rows for this order through the database helper, passing the order id and
		// "false", then returns to the dealer screen and finishes this activity.
		int deletestatus = db.deleteNonbookedPrimarySaleOrder("Primary_Sale", order_id, "false");
		System.out.println("delete_status------" + deletestatus);

		Intent in = new Intent(mContext, Primary_Dealer_Activity.class);
		startActivity(in);
		this.finish();
		overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
	}

}
