/*
 * Drives an expandable list of product groups for an order: each child row shows a product name
 * and MRP, takes a typed quantity and shows quantity times base price as a two-decimal value. Row
 * details are looked up in the database whenever a row is bound and cached in string maps keyed by
 * Constants.rowKey. Typed quantities and computed values are also kept in arrays sized by
 * Constants.rowSlots, so that a recycled view shows the right text. Collapsing a group writes each
 * of its rows that has a quantity into the tempdatastore table for the order, replacing earlier
 * rows with the same key, and then clears the per-edit maps.
 */
package pritalor.dsgroup.callWiseReporting;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context _context;
	private List<String> _listDataHeader; // header titles
	// child data in format of header title, child title
	private HashMap<String, List<String>> _listDataChild;
	/**
	 * Maps here are keyed by the decimal string of Constants.rowKey for a row; quantity and value
	 * entries appear only after the user types a quantity.
	 */
	private HashMap<String,String> quantityhashmap=new HashMap<String,String>();
	private HashMap<String,String> valuehashmap=new HashMap<String,String>();
	/**
	 * Base price per row as read from the p_value column, later parsed as a double to price the
	 * typed quantity.
	 */
	private HashMap<String,String> basePricehashmap=new HashMap<String,String>();
	private HashMap<String,String> procodehmap=new HashMap<String,String>();
	private HashMap<String,String> prodnamehashmap=new HashMap<String,String>();
	/**
	 * Balance stock per row from the balance_total_value column, or "0" when no status row exists
	 * for the product code.
	 */
	private HashMap<String,String> balance_totalStock =new HashMap<String,String>();
	/**
	 * pro_code, value and qunty are scratch values shared by all rows and overwritten on every
	 * bind, so they are read back only through the per-row maps.
	 */
	private String orderid="",value="",pro_code="",qunty="",remark="";
	private DecimalFormat dc = new DecimalFormat("0.00");
	private  boolean  inserted=false;
	private ContentValues cv;
	private DataBaseManipulate db;
	/**
	 * Indexed by Constants.rowKey; they hold the text shown in the quantity and value boxes, so a
	 * reused view is refilled with its own row's text.
	 */
	private String[] alltotalvalueedit,allQuntity_edit;
	String mrp;
	public ExpandableListAdapter(Context context, List<String> listDataHeader,
                                 HashMap<String, List<String>> listChildData, String order_id, String remarks) {
		this.orderid=order_id;
		this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;
		this.remark=remarks;
		int slots = Constants.rowSlots(listDataHeader, listChildData);
		allQuntity_edit=new String[slots];
		alltotalvalueedit = new String[slots];
		db = new DataBaseManipulate(context);
		cv = new ContentValues();
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		return this._listDataChild.get(this._listDataHeader.get(groupPosition))
				.get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {



		final String childText = (String) getChild(groupPosition, childPosition);
		final ViewPlaceHolder holder=new ViewPlaceHolder();
		LayoutInflater infalInflater = (LayoutInflater) this._context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {
			convertView = infalInflater.inflate(R.layout.list_expenitem, parent,false);
		}
		holder.product_name = (TextView) convertView.findViewById(R.id.callwise_product_name);
		holder.product_qty=(TextView) convertView.findViewById(R.id.product_qty);
		holder.prod_quantity = (EditText) convertView.findViewById(R.id.product_quantity);
		holder.prod_value = (EditText) convertView.findViewById(R.id.product_value);
		// The value box is display only and is filled from the quantity watcher.
		holder.prod_value.setEnabled(false);
		holder.prod_value.setFocusable(false);
		holder.childposition_qty=Constants.rowKey(groupPosition, childPosition);
		holder.childposition_value=Constants.rowKey(groupPosition, childPosition);
		// Restores any quantity typed earlier for this row; a null entry leaves the box empty.
		holder.prod_quantity.setText(allQuntity_edit[Constants.rowKey(groupPosition, childPosition)]);
		holder.prod_value.setText(alltotalvalueedit[Constants.rowKey(groupPosition, childPosition)]);
		Log.e("ExpandableListAdapter","allQuntity_edit[Integer.parseint("+groupPosition+childPosition+")="+allQuntity_edit[Constants.rowKey(groupPosition, childPosition)]);
		holder.product_name.setText(childText);
		try {
			Cursor cursor1 = db.check_product_code(childText);
			if (cursor1 != null) {
				if (cursor1.moveToFirst()) {
					// When several product rows match the name, the last row's code, price and MRP
					// win.
					do {
						pro_code = cursor1.getString(cursor1.getColumnIndex("p_code"));
						System.out.println("pro_code-----"+pro_code);
						value = cursor1.getString(cursor1.getColumnIndex("p_value"));
						System.out.println("value-----"+value);
						mrp= cursor1.getString(cursor1.getColumnIndex("mrp"));
					} while (cursor1.moveToNext());

				}
			}
			// Stock lookup uses pro_code from above, which still holds the previous row's code if
			// no product matched this name.
			Cursor cursor2 = db.getAddProductQuantityStatus(pro_code);
			int cursor_count = cursor2.getCount();
			if (cursor_count != 0) {
				if (cursor2.moveToFirst()) {
					do {
						qunty = cursor2.getString(cursor2.getColumnIndex("balance_total_value"));
					} while (cursor2.moveToNext());
				}
			}else{
				qunty ="0";
			}
			// The product_qty view shows the MRP, not a quantity.
			holder.product_qty.setText(mrp);
			// Cached here so onGroupCollapsed can read them without querying again; an exception
			// above skips all four puts for this row.
			balance_totalStock.put(""+Constants.rowKey(groupPosition, childPosition),qunty);
			procodehmap.put(""+Constants.rowKey(groupPosition, childPosition),pro_code);
			prodnamehashmap.put(""+Constants.rowKey(groupPosition, childPosition),childText);
			basePricehashmap.put(""+Constants.rowKey(groupPosition, childPosition),value);
		}catch(Exception e2){
			e2.printStackTrace();
		}


		holder.product_name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the cached code and name at click time, so it reflects the most recent
				// bind of this row.
				final String product_code=procodehmap.get(""+Constants.rowKey(groupPosition, childPosition));
				String product_name=prodnamehashmap.get(""+Constants.rowKey(groupPosition, childPosition));
				Intent in =new Intent(_context,ProductPreviewImageActivity.class);
				in.putExtra("p_code",product_code);
				in.putExtra("p_name",product_name);
				_context.startActivity(in);
			}
		});

		holder.prod_quantity.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					// Saves the raw text first, so even an empty or non-numeric entry is restored
					// on rebind.
					allQuntity_edit[holder.childposition_qty] = s.toString();
					Log.e("change data","allQuntity_edit["+ holder.childposition_value+"]==" + allQuntity_edit[holder.childposition_value]);
					String prodqty = holder.prod_quantity.getText().toString();
					Log.e("ExpandableListAdapter","prodqty="+prodqty);
					// Clearing the box leaves the earlier value and quantity map entries in place.
					// Example: quantity "3" with base price "12.5" gives 37.5, formatted as
					// "37.50".
					if(!prodqty.equals("")) {
						// Throws if no base price is cached for this row, for example right after
						// a collapse cleared the map and before the row is bound again; the catch
						// below swallows it and no value is shown.
						double prodprises = Double.parseDouble(basePricehashmap.get(""+Constants.rowKey(groupPosition, childPosition)));
						System.out.println("prodprises--------"+ prodprises);
						// Non-numeric text such as "." throws here and is swallowed, leaving the
						// value box unchanged.
						double prodval = Double.parseDouble(prodqty);
						double val = prodprises * prodval;
						String values = String.valueOf(dc.format(val));
						alltotalvalueedit[holder.childposition_value] = values;
						Log.e("Expand", "alltotalvalueedit[" + groupPosition + "][" + childPosition + "]=");
						holder.prod_value.setText(alltotalvalueedit[Constants.rowKey(groupPosition, childPosition)]);
						valuehashmap.put(""+Constants.rowKey(groupPosition, childPosition),values);
						quantityhashmap.put(""+Constants.rowKey(groupPosition, childPosition),prodqty);
					}
				}catch(Exception e) {
					e.printStackTrace();
				}
			}
		});
		return convertView;
	}
	private static class ViewPlaceHolder{
		private TextView product_name,product_qty;
		private EditText prod_quantity,prod_value;
		private int childposition_qty,childposition_value;

	}
	@Override
	public int getChildrenCount(int groupPosition) {
		return this._listDataChild.get(this._listDataHeader.get(groupPosition))
				.size();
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

	// Call when a group is collapsed
	@Override
	public void onGroupCollapsed(int groupPosition) {
		// Saves the collapsed group's edited rows before the maps are cleared.
		super.onGroupCollapsed(groupPosition);
		int grpid=groupPosition;
		inserted=false;
		String grpidstring=String.valueOf(grpid);
		System.out.println("quantityhashmap values-------------"+quantityhashmap);
		// Visits every child position of the group, not only rows that were bound, relying on the
		// null quantity check to skip untouched rows.
		int groupChild_count=getChildrenCount(groupPosition);
		for(int i=0;i<groupChild_count ;i++){
			try{
				String val=valuehashmap.get(""+Constants.rowKey(groupPosition, i));
				String procaode=procodehmap.get(""+Constants.rowKey(groupPosition, i));
				String qt=quantityhashmap.get(""+Constants.rowKey(groupPosition, i));
				String proname=prodnamehashmap.get(""+Constants.rowKey(groupPosition, i));
				String stock_value=balance_totalStock.get(""+Constants.rowKey(groupPosition, i));
				String pro_rate=basePricehashmap.get(""+Constants.rowKey(groupPosition, i));
				// Only rows whose quantity was typed since the last collapse are written.
				if(qt!=null) {
					// Any existing temp row with the same row key and order id is deleted first,
					// so collapsing twice does not leave duplicates.
					Cursor cur = db.checkProducts(""+Constants.rowKey(groupPosition, i),orderid);
					if (cur.getCount() !=0) {
						db.deletepreviewdata(""+Constants.rowKey(groupPosition, i),orderid);
					}
					// The same ContentValues object is reused for every insert; each row
					// overwrites all of these keys before InsertData.
					cv.put("temp_pro_child_name", proname);
					cv.put("temp_pro_qty", qt);
					cv.put("temp_pro_total_value", val);
					cv.put("temp_pro_rate", pro_rate);
					cv.put("remarks", remark);
					cv.put("temp_pro_group_id", grpid);
					cv.put("temp_pro_stock_value", stock_value);
					cv.put("temp_pro_child_id", procaode);
					cv.put("temp_pro_order_id", orderid);
					// The context must be an AddSecondaryProduct; otherwise the cast throws, the
					// catch skips this row and nothing is stored for it.
					cv.put("temp_pro_dealerid", ((AddSecondaryProduct)_context).dealer_id);
					cv.put("temp_pro_beatid", ((AddSecondaryProduct)_context).beat_id);
					cv.put("temp_pro_retailerid", ((AddSecondaryProduct)_context).retailer_id);
					cv.put("temp_pro_grpId_childId", ""+Constants.rowKey(groupPosition, i));
					long row=db.InsertData("tempdatastore", cv, "id");
					if (row > 0) {
						inserted = true;
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		if(inserted){
			System.out.println("value inserted");
		}
		// Product code, name and stock maps are kept; base prices are refilled the next time
		// getChildView binds a row.
		quantityhashmap.clear();
		basePricehashmap.clear();
		valuehashmap.clear();
		// Forces rows to be bound again, which repopulates the cleared base price map for visible
		// rows.
		notifyDataSetChanged();
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
		String headerTitle = (String) getGroup(groupPosition);
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_group, parent,false);
		}

		TextView lblListHeader = (TextView) convertView
				.findViewById(R.id.lblListHeader);
		ImageView groupindicator_icon=(ImageView)convertView
				.findViewById(R.id.expendicon);
		lblListHeader.setTypeface(null, Typeface.BOLD);
		lblListHeader.setText(headerTitle);
		// The indicator icon is swapped by hand on each bind because convertView may come from a
		// group in the other state.
		if(isExpanded){
			groupindicator_icon.setImageDrawable(_context.getResources().getDrawable(R.drawable.collapse));
		}else{
			groupindicator_icon.setImageDrawable(_context.getResources().getDrawable(R.drawable.expand));
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they are reported as not stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
