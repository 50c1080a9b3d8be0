/*
 * Drives an ExpandableListView for order fulfilment: each group is a DetailFullFillmentModel shown
 * as a bold name, and each child is a DetailFullFillmentChildModel row with product name, ordered
 * quantity, an editable fulfilled amount and a value. Child rows are inflated only when no
 * recycled view is given, and each new row gets a MyTextWatcher. When the watcher sees a nonzero
 * integer, it stores it on the row's model, computes quantity times sale value and shows it with
 * two decimals. It then passes the row's data to the activity through setValue8. setActivity must
 * therefore be called before any row shows or receives a nonzero amount. The watchers write
 * through the adapter-wide viewHolder field, which getChildView reassigns on every bind.
 */
package pritalor.dsgroup.reports;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pritalor.dsgroup.R;

/**
 * Also serves as the touch and child-click listener, but neither handler consumes the event.
 */
public class ExpandableListAdapter2 extends BaseExpandableListAdapter implements
		View.OnTouchListener, ExpandableListView.OnChildClickListener {

	int group5;

	DetailFullFillmentModel groupModel, groupModel2;
	DetailFullFillmentChildModel childModel, childModel2, childModel3;

	DetailFullFillmentChildModel objDetailFullFillmentChildModel,
			objDetailFullFillmentChildModel2, objDetailFullFillmentChildModel4;

	String[] arrtemp;

	Context c;
	int child5;
	String temp, childText45;
	int grp23;

	int chl23;
	private Holder holder;
	ViewHolder viewHolder;

	Double Total789;

	DetailFullFillmentActivity detailFullFillmentActivity;
	private DetailFullFillmentActivity activirty;
	/**
	 * Group rows by position; each element is also the key into _listDataChild, so the map needs
	 * an entry for every header or child lookups fail.
	 */
	ArrayList<DetailFullFillmentModel> _listDataHeader; // header titles

	HashMap<String,DetailFullFillmentChildModel> arrggg  =new HashMap<String,DetailFullFillmentChildModel>();

	
	HashMap<String,DetailFullFillmentChildModel> arrggg1  =new HashMap<String,DetailFullFillmentChildModel>();
	
	
	
	
	DistRetModel distretModel;
	/**
	 * Set by getDataFromactivity345 and compared with each group name in getGroupView; starts as
	 * "0".
	 */
	String rId12365748 = "0";

	// child data in format of header title, child title
	HashMap<DetailFullFillmentModel, List<DetailFullFillmentChildModel>> _listDataChild;

	/**
	 * Running sum kept by the watchers: every keystroke that leaves a nonzero amount adds that
	 * row's current total. For example, typing "1" then "2" with sale value 5.0 adds 5.0 and then
	 * 60.0.
	 */
	Double RetTotalWise456 = 0.0;
	ArrayList<DetailFullFillmentChildModel> arrchildfulfillment00123 = new ArrayList<DetailFullFillmentChildModel>();

	ArrayList<DistRetModel> arrDistRetModel = new ArrayList<DistRetModel>();

	ArrayList<DistRetModel> arrDistRetModel678 = new ArrayList<DistRetModel>();

	HashMap<String, DetailFullFillmentModel> arrgrp678 = new HashMap<String, DetailFullFillmentModel>();

	ArrayList<DetailFullFillmentModel> arrSaveResult = new ArrayList<DetailFullFillmentModel>();
	
	
	
	ArrayList<DetailFullFillmentChildModel> arrSaveChildResult = new ArrayList<DetailFullFillmentChildModel>();

	
	
	HashMap<String, DistRet2> arrdistRet0056 = new HashMap<String, DistRet2>();

	HashMap<String, ArrayList<DetailFullFillmentModel>> arrhashmodel = new HashMap<String, ArrayList<DetailFullFillmentModel>>();

	/**
	 * Keeps the given list and map as passed rather than copying them, so later changes to them
	 * show up after the list is refreshed.
	 */
	public ExpandableListAdapter2(ArrayList<DetailFullFillmentModel> groupList2,
			HashMap<DetailFullFillmentModel, List<DetailFullFillmentChildModel>> childItems21,
			Context ctx, int grpAddress, int childAddress) {

		_listDataHeader = groupList2;
		_listDataChild = childItems21;
		this.c = ctx;
		arrtemp = new String[4000];
	}

	public void setActivity(DetailFullFillmentActivity activity) {
		activirty = activity;
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {

		// Resolves the header object at the group position and then indexes into its child list;
		// the HashMap lookup depends on the header's equals and hashCode.
		return this._listDataChild
				.get(this._listDataHeader.get(groupPosition)).get(
						childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosititon) {
		// Child ids restart at zero in every group, which is consistent with hasStableIds
		// returning false.
		return childPosititon;
	}

	@Override
	public View getChildView(final int grpAddress, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		viewHolder = new ViewHolder();

		DecimalFormat df = new DecimalFormat("0.00##");

		childModel2 = new DetailFullFillmentChildModel();
		childModel3 = new DetailFullFillmentChildModel();
		groupModel2 = new DetailFullFillmentModel();
		objDetailFullFillmentChildModel = (DetailFullFillmentChildModel) getChild(
				grpAddress, childPosition);
		
		objDetailFullFillmentChildModel2 = (DetailFullFillmentChildModel) getChild(
				grpAddress, childPosition);

		Log.e("ExpandableListAdapter2","group+child["+grpAddress+"]["+childPosition+"]");
				
		// Only a freshly inflated row gets a watcher. The positions it captures are those of this
		// first bind and are used just for logging, because the model it edits is read from the
		// EditText tag that is reset on every bind below.
		if (convertView == null) {
			childModel = (DetailFullFillmentChildModel) getChild(grpAddress,
					childPosition);

			LayoutInflater inflater = (LayoutInflater) this.c
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.detailfullfillment_childlistitem, null);

			viewHolder.mProductDispatchValue = (EditText) convertView
					.findViewById(R.id.detailfullfillment_productdispatchvalue_edt);

			viewHolder.mProductDispatchValue.setText("");

			viewHolder.mProductDispatchValue
					.addTextChangedListener(new MyTextWatcher(convertView,
							grpAddress, childPosition));

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The view lookups below run for recycled rows too, so the holder fields always point at
		// this row's widgets.
		viewHolder.mProductName = (TextView) convertView
				.findViewById(R.id.detailfullfillment_productname_tv);
		viewHolder.mProductName.setTag(objDetailFullFillmentChildModel);

		viewHolder.mProductQty = (TextView) convertView
				.findViewById(R.id.detailfullfillment_productqty_tv);

		viewHolder.mProductSaleValue = (TextView) convertView
				.findViewById(R.id.detailfullfillment_productvalue_tv);

		viewHolder.mProductName.setText(objDetailFullFillmentChildModel
				.getChildName().toString().trim());

		objDetailFullFillmentChildModel.getProduct_id().toString();
	    viewHolder.mProductQty.setText(objDetailFullFillmentChildModel
				.getQuantity().toString());

		viewHolder.mProductDispatchValue = (EditText) convertView
				.findViewById(R.id.detailfullfillment_productdispatchvalue_edt);
		// The tag must be set before the setText calls below, because setText fires the watcher,
		// which reads the model from this tag.
		viewHolder.mProductDispatchValue
				.setTag(objDetailFullFillmentChildModel);

		// When an ordered quantity exists, the stored fulfilled amount is shown. A nonzero value
		// re-runs the watcher on bind, recomputing the total and calling the activity again.
		if (objDetailFullFillmentChildModel.getQuantity() != null) {
			viewHolder.mProductDispatchValue
					.setText(String
							.valueOf(objDetailFullFillmentChildModel
									.getFf_amount()));
		} else {
			viewHolder.mProductDispatchValue.setText("");
		}

		// Shown unformatted here, while the watcher formats the same value to two decimals.
		if (objDetailFullFillmentChildModel.getTotalValueProductWise() != null) {
			viewHolder.mProductSaleValue.setText(String
					.valueOf(objDetailFullFillmentChildModel
							.getTotalValueProductWise()));
		} else {
			viewHolder.mProductSaleValue.setText("");
		}

		return convertView;

	}

	public void setRetailerTotal(Double Total) {
		Total789 = Total;

	}

	@Override
	public int getChildrenCount(int groupPosition) {

		return this._listDataChild
				.get(this._listDataHeader.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this._listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {

		return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * An EditText is made focusable on touch. Any other view must carry a ViewHolder tag, or the
	 * cast fails. Returning false lets normal touch handling continue.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v instanceof EditText) {
			EditText text = ((EditText) v);
			text.setFocusable(true);
			text.setFocusableInTouchMode(true);
		} else {

			ViewHolder bt = (ViewHolder) v.getTag();

			bt.mProductSaleValue.setFocusable(false);
			bt.mProductSaleValue.setFocusableInTouchMode(false);
		}

		return false;

	}

	/**
	 * Inflates a new view on every call instead of reusing convertView, so group rows are never
	 * recycled.
	 */
	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded,
			View convertView, ViewGroup parent) {

		holder = new Holder();

		groupModel = (DetailFullFillmentModel) getGroup(groupPosition);

		DetailFullFillmentModel grpModel56;
		grpModel56 = new DetailFullFillmentModel();

		LayoutInflater inflater = (LayoutInflater) this.c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.detailfullfillment_listitem,
				null);

		holder.mRetailerName = (TextView) view
				.findViewById(R.id.groupview_tv);

		holder.mRetailerName.setText(groupModel.getName());
		holder.mRetailerName.setTypeface(null, Typeface.BOLD);

		// Only when the group name equals the id from the activity does the total text view
		// receive that id.
		if (groupModel.getName().equals(rId12365748)) {
			holder.mTotalAmountTextView.setText(rId12365748);
		}

		grpModel56.getId();

		return view;

	}

	public void getDataFromactivity345(String rId) {
		rId12365748 = rId;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * After the normal collapse handling, it reads each child's retailer id and the group's id and
	 * name, and logs the group position joined with the child index. For example, group 2 child 3
	 * logs "23".
	 */
	@Override
	public void onGroupCollapsed(int groupPosition) {
		super.onGroupCollapsed(groupPosition);
		
		int grpid = groupPosition;
		String grpid789 = String.valueOf(grpid);
		
		// checking child count below group
					int groupChild_count = getChildrenCount(groupPosition);
		
					for (int i = 0; i < groupChild_count; i++) {
		
						DetailFullFillmentChildModel objDetailFullFillmentChildModel67 = (DetailFullFillmentChildModel) getChild(
								groupPosition, i);
		
						DetailFullFillmentModel groupModel67 = (DetailFullFillmentModel) getGroup(groupPosition);
		
						Log.e("ExpandableListAdapter2","" +groupPosition+i);
						
						
						String retId67 = objDetailFullFillmentChildModel67
								.getRetailerId();
						String orderId67 = groupModel67.getId();
						
						
						String groupName67 = groupModel67.getName();
						
					}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id) {
		// Returning false leaves the click for the list's default handling.
		return false;
	}

	/**
	 * Widgets of a group row; getGroupView fills only mRetailerName.
	 */
	class Holder {

		TextView mRetailerName;

		TextView mTotalAmountTextView;

	}

	/**
	 * Widgets of a child row; the fields ending in 2 are filled by MyTextWatcher from the row it
	 * watches.
	 */
	class ViewHolder {
		// for child
		TextView mProductQty;
		EditText mProductDispatchValue;
		TextView mProductSaleValue;
		TextView mProductName;
		EditText mProductDispatchValue2;
		TextView mProductSaleValue2;
		Button mSaveButton;
		int childposition_value;
		
	}

	/**
	 * Bound to one row's EditText. It keeps the row view so it can find that row's widgets when
	 * the text changes.
	 */
	public class MyTextWatcher implements TextWatcher {

		
		private View view;
		int quantity;
		Double totalProductWise;
		int grpPos654789,childPos654789;
		
		private MyTextWatcher(View view, int grpAddress, int childPosition) {
			this.view = view;
			grpPos654789=grpAddress;
			childPos654789=childPosition;
		}

		@Override
		public void afterTextChanged(Editable s) {
		
			Log.e("ExpandableListAdapter2","group+child["+grpPos654789+"]["+childPos654789+"]");
			
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		// on text change, store the fulfilled quantity and show the product-wise total
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			DecimalFormat df = new DecimalFormat("0.00##");

			String qtyString = s.toString().trim();

			// A cleared field counts as zero.
			if (qtyString == null || qtyString.isEmpty()) {
				quantity = 0;
			} else {
				// Text that is not a plain integer, such as "1.5", or a value beyond int range
				// throws NumberFormatException here.
				quantity = Integer.valueOf(qtyString);
			}

			viewHolder.mProductDispatchValue2 = (EditText) view
					.findViewById(R.id.detailfullfillment_productdispatchvalue_edt);

			// Keeps the cursor at the end of the text after each change.
			int textLength = viewHolder.mProductDispatchValue2.getText().length();
			viewHolder.mProductDispatchValue2.setSelection(textLength, textLength);
			
			
			viewHolder.mProductName= (TextView) view.findViewById(R.id.tv_retailerName);
			DetailFullFillmentChildModel objchildModel = (DetailFullFillmentChildModel) viewHolder.mProductDispatchValue2.getTag();
			
			
			// A zero amount, including a cleared field, leaves the model's stored amount and total
			// unchanged and skips the activity call. So clearing "5" still leaves 5 on the model.
			if (quantity != 0) {
				objchildModel.setFf_amount(quantity);
				Double saleValue1 = objchildModel.getSale_value();
				// For example, quantity 3 with sale value 12.5 gives 37.5.
				totalProductWise = quantity * saleValue1;

				objchildModel.setTotalValueProductWise(totalProductWise);

				viewHolder.mProductSaleValue2 = (TextView) view.findViewById(
						R.id.detailfullfillment_productvalue_tv);

				if (quantity != 0) {
					
					String quant1String = String.valueOf(objchildModel.getTotalValueProductWise());
					
					double quant12String = Double.valueOf(quant1String);
					RetTotalWise456 = RetTotalWise456 + quant12String;
					
					// Rounds for display only, so 37.5 shows as "37.50" while the model keeps the
					// unrounded double.
					viewHolder.mProductSaleValue2.setText(String.format("%.2f",new BigDecimal(quant12String)));

				} else {
					
					viewHolder.mProductSaleValue2.setText("");
				}

				String productId98 = objchildModel.getProduct_id();
				String prodName98 = objchildModel.getChildName();
				String prodOrderedQty98 = objchildModel.getQuantity();
				
				int prodFulQty98 = quantity;
				
				Double saleValue98 = objchildModel.getSale_value();
				Double  totalAmount98 = objchildModel.getTotalValueProductWise();
				String retId98 = String.valueOf(objchildModel.getRetailerId());
				String orderId98 = objchildModel.getOrderId();

				// Copies the row into the adapter's childModel2, which getChildView replaces with
				// a new object on every bind.
				childModel2.setProduct_id(objchildModel.getProduct_id());
				childModel2.seChildtName(objchildModel.getChildName());
				childModel2.setFf_amount(quantity);
				childModel2.setQuantity(objchildModel.getQuantity());
				childModel2.setTotalValueProductWise(objchildModel.getTotalValueProductWise());
				childModel2.setSale_value(objchildModel.getSale_value());
				childModel2.setRetailerId(objchildModel.getRetailerId());
				childModel2.setOrderId(objchildModel.getOrderId());

				// Hands the row to the activity; activirty is null unless setActivity was called
				// first.
				activirty.setValue8(productId98, retId98, prodName98, prodOrderedQty98,saleValue98, prodFulQty98, totalAmount98,orderId98);
				
				Log.e("ExpandableListAdapter2","group+child["+grpPos654789+"]["+childPos654789+"]");

			}
		}
	}
}
