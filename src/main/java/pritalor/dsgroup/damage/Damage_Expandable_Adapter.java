/*
 * Shows damage-entry products grouped by category in an expandable list, where each child row has
 * a product name, a rate read from the database, a typed quantity and a computed sale value. Typed
 * values go into arrays and string-keyed maps, both indexed by Constants.rowKey of the group and
 * child positions. Collapsing a group writes each of its rows with a positive quantity to the
 * Damage_Product table, replacing any earlier row with the same key and order. After that write,
 * the maps are cleared. A row must be drawn first so its rate is cached before a quantity can be
 * priced.
 */
package pritalor.dsgroup.damage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;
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
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class Damage_Expandable_Adapter extends BaseExpandableListAdapter {
	/**
	 * Position of the group most recently collapsed; saved as damage_catagory_id by insertToTable.
	 */
	int grpid;
	/**
	 * Product code and rate from the latest database lookup; the next drawn row overwrites them.
	 */
	private String pro_code = "";
	private String pro_rate = "";
	private Context mContext;

	/**
	 * Keyed by the string form of Constants.rowKey; holds only non-empty quantities.
	 */
	private HashMap<String, String> qtyhashmap = new HashMap<String, String>();
	private HashMap<String, String> procodehmap = new HashMap<String, String>();
	/**
	 * Only printed and cleared here; the rate used for pricing comes from ratehashmap.
	 */
	private HashMap<String, String> mrphashmap = new HashMap<String, String>();
	private HashMap<String, String> ratehashmap = new HashMap<String, String>();
	private HashMap<String, String> salevalue_hashmap = new HashMap<String, String>();
	private HashMap<String, String> prodnamehashmap = new HashMap<String, String>();

	private ContentValues cv;
	private HashMap<String, List<String>> alldata;
	private List<String> prodheader;
	/**
	 * Sized once from Constants.rowSlots and indexed by rowKey, so typed values outlive the row
	 * views that showed them.
	 */
	private String[] proqty, promrp, pro_sale_value;
	private String dealer_id = "";
	private String order_id = "";
	private DataBaseManipulate dm;
	/**
	 * Fields from here to balance_total_value are set row by row in onGroupCollapsed and read by
	 * insertToTable during the same loop.
	 */
	String prodcaseval = "";
	String gpid = "";
	String procode = "";
	String quantity = "";
	String mrp = "";
	String sale_value = "";
	String proname = "";
	String price = "";
	String GRPNMAE = "";
	String balance_total_value = "";
	private String strImei = "";

	/**
	 * Formats values with exactly two decimals, so 50 becomes "50.00".
	 */
	private DecimalFormat dcf = new DecimalFormat("0.00");

	public Damage_Expandable_Adapter(Context mContext) {
		super();
	}

	public Damage_Expandable_Adapter(Context mContext,
			List<String> dataheader,
			HashMap<String, List<String>> allcategorystore, String dealerid,
			String order_id, String imei) {
		super();
		this.mContext = mContext;
		this.alldata = allcategorystore;
		this.prodheader = dataheader;
		int slots = Constants.rowSlots(prodheader, alldata);
		proqty = new String[slots];
		promrp = new String[slots];
		pro_sale_value = new String[slots];
		dm = new DataBaseManipulate(mContext);
		cv = new ContentValues();
		this.dealer_id = dealerid;
		this.order_id = order_id;
		strImei = imei;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return alldata.get(prodheader.get(groupPosition)).get(childPosition);
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);

	}

	@Override
	public long getChildId(int groupPosition, int childposition) {
		// Ids are plain positions, which matches hasStableIds returning false.
		return childposition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return alldata.get(prodheader.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return prodheader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return prodheader.size();
	}

	@Override
	public long getGroupId(int grpposition) {
		return grpposition;
	}

	@Override
	public View getGroupView(int grouppositiom, boolean isexpendable,
			View convertView, ViewGroup parent) {

		final String headerprodnamename = (String) getGroup(grouppositiom);
		// Header views are reused when Android passes one back, so only text and icon are
		// refreshed.
		if (convertView == null) {
			LayoutInflater boxlayoutInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = boxlayoutInflater.inflate(
					R.layout.damage_expandable_header, parent, false);
		}

		TextView prodheaderid = (TextView) convertView
				.findViewById(R.id.damage_product_header_text);
		ImageView im = (ImageView) convertView
				.findViewById(R.id.damage_product_header_image);
		prodheaderid.setText(headerprodnamename);
		// When isexpendable is true the group is open, so the icon offers collapse.
		if (isexpendable) {
			im.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.collapse));
		} else {
			im.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.expand));
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final String chilproname = (String) getChild(groupPosition,
				childPosition);

		// A fresh view is inflated on every call and convertView is ignored, so watchers from
		// earlier rows never stay attached; the arrays refill the fields instead.
		final holderids holder = new holderids();

		LayoutInflater boxlayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = boxlayoutInflater.inflate(R.layout.damage_product_child,
				parent, false);
		view.setTag(holder);

		holder.Quantity = (EditText) view
				.findViewById(R.id.damage_pro_qty_child);
		holder.proname = (TextView) view
				.findViewById(R.id.damage_proname_child);
		holder.Mrp = (EditText) view.findViewById(R.id.damage_pro_mrp_child);
		holder.sale_value = (EditText) view
				.findViewById(R.id.damage_pro_value_child);

		// Row index is Constants.rowKey of the group and child positions
		holder.childposition = Constants.rowKey(groupPosition,
				childPosition);

		holder.Quantity.setText(proqty[Constants.rowKey(groupPosition,
				childPosition)]);
		holder.Mrp.setText(promrp[Constants.rowKey(groupPosition,
				childPosition)]);
		holder.sale_value
				.setText(pro_sale_value[Constants.rowKey(groupPosition,
						childPosition)]);

		// The rate field cannot take focus, so users see the database rate but cannot edit it.
		holder.Mrp.setFocusable(false);

		holder.proname.setText(chilproname);

		try {

			Cursor cursor1 = dm.check_damage_product_code(chilproname);
			// If the lookup returns several rows, the loop keeps the id and rate of the last one.
			if (cursor1 != null && cursor1.moveToFirst()) {
				do {
					pro_code = cursor1.getString(cursor1.getColumnIndex("id"));
					pro_rate = cursor1
							.getString(cursor1.getColumnIndex("rate"));
				} while (cursor1.moveToNext());
			}
			// Rate, code and name are cached under the row key for the quantity watcher and for
			// the write on collapse.
			ratehashmap.put("" + Constants.rowKey(groupPosition, childPosition), pro_rate);
			procodehmap.put("" + Constants.rowKey(groupPosition, childPosition), pro_code);
			prodnamehashmap.put("" + Constants.rowKey(groupPosition, childPosition), chilproname);
			// Overwrites the promrp text set above with the rate just looked up.
			holder.Mrp.setText(pro_rate);
		} catch (Exception e) {
			e.printStackTrace();
		}

		holder.Quantity.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable text) {
				// Stored before the empty check so that clearing a quantity is also kept when the
				// row is redrawn.
				proqty[holder.childposition] = text.toString();
				final String prodqty = holder.Quantity.getText().toString();
				// Removing the entry makes the collapse loop treat the row as quantity "0" and
				// skip it.
				if (prodqty.equals("")) {
					qtyhashmap.remove("" + Constants.rowKey(groupPosition, childPosition));
				} else {
					qtyhashmap.put("" + Constants.rowKey(groupPosition, childPosition), prodqty);
					System.out.println("qtyhashmap------------"
							+ qtyhashmap.toString());
					// Sale value is rate times quantity: with rate "12.5" and quantity "4", 12.5 *
					// 4 = 50.0, shown as "50.00".
					double prodvalues = Double.parseDouble(ratehashmap.get(""
							+ Constants.rowKey(groupPosition, childPosition)));
					System.out.println("mrphashmap----------"
							+ mrphashmap.toString());

					double dpromrp = prodvalues;
					double tot_sale_value = prodvalues
							* Double.valueOf(prodqty);
					String value = String.valueOf(dcf.format(tot_sale_value));
					String promrpvalue = String.valueOf(dcf.format(dpromrp));
					pro_sale_value[holder.childposition] = value;
					holder.sale_value.setText(pro_sale_value[Constants
							.rowKey(groupPosition, childPosition)]);

					salevalue_hashmap.put("" + Constants.rowKey(groupPosition, childPosition),
							value);

				}
			}

			public void beforeTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
			}
		});

		// Every method of this watcher is empty, so changes to the rate field have no effect.
		holder.Mrp.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

		});

		return view;
	}

	/**
	 * Holds a row's widgets and its rowKey so the quantity watcher can write back into the arrays.
	 */
	private static class holderids {
		EditText Quantity, Mrp, sale_value;
		TextView proname;
		int childposition;
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		boolean flag = false;
		// grpid and GRPNMAE must be set before the loop because insertToTable reads them for every
		// row.
		grpid = groupPosition;
		super.onGroupCollapsed(groupPosition);

		GRPNMAE = (String) getGroup(groupPosition);
		int groupChild_count = getChildrenCount(groupPosition);
		for (int i = 0; i < groupChild_count; i++) {
			procode = procodehmap.get("" + Constants.rowKey(groupPosition, i));
			quantity = qtyhashmap.get("" + Constants.rowKey(groupPosition, i));
			mrp = ratehashmap.get("" + Constants.rowKey(groupPosition, i));
			sale_value = salevalue_hashmap.get("" + Constants.rowKey(groupPosition, i));
			proname = prodnamehashmap.get("" + Constants.rowKey(groupPosition, i));

			// Rows with no typed quantity, rate or value default to "0".
			if (quantity == null) {
				quantity = "0";
			}
			if (mrp == null) {
				mrp = "0";

			}
			if (sale_value == null) {
				sale_value = "0";
			}

			try {
				// Only whole quantities above zero are saved; "2.5" makes parseInt throw, and the
				// catch skips that row.
				if (Integer.parseInt(quantity) > 0) {
					flag = insertToTable(quantity, mrp, sale_value, ""
							+ Constants.rowKey(groupPosition, i));

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		// Sync status is recorded only when flag is true after the loop.
		if (flag) {
			dm.insertStatusOfSyncData();
			System.out.println("value Inserted");
		}

		// Clearing these maps means the next collapse writes only rows priced again after this
		// point.
		qtyhashmap.clear();
		procodehmap.clear();
		prodnamehashmap.clear();
		mrphashmap.clear();
		salevalue_hashmap.clear();
		// Asks the list to redraw, so visible rows refill from the arrays.
		notifyDataSetChanged();

	}

	/**
	 * Returns true when a row was inserted; any exception along the way yields false.
	 */
	private boolean insertToTable(String quantity, String mrp,
			String sale_value, String grpID_childId) {
		boolean inserted = false;

		try {
			/*
			 * Checking Product already ordered in Database or not. If ordered
			 * from previously product delete and new data entry insert
			 */
			Cursor cur = dm.checkPreviousDamageProduct(grpID_childId, order_id);

			// A positive count means this row key was already saved for the order, so it is
			// deleted before the new insert.
			int count = cur.getCount();

			/*
			 * if product already ordered form previous. now deleting that
			 * product. and new product entry insert
			 */
			if (count > 0) {

				/* Deleting */
				dm.previousDamageProductdelete(grpID_childId, order_id);

			}

			// The ContentValues object is shared across calls, so it is cleared to drop the
			// previous row's columns.
			cv.clear();
			cv.put("damage_dealer_id", dealer_id);
			// proname, procode, grpid and GRPNMAE are fields set in onGroupCollapsed, not
			// parameters, so this method only gives correct rows inside that loop.
			cv.put("damage_product_name", proname);
			cv.put("damage_product_quantity", quantity);
			cv.put("damage_product_mrp", mrp);
			cv.put("damage_product_sale_value", sale_value);
			cv.put("damage_catagory_id", grpid);
			cv.put("damage_catagory_name", GRPNMAE);
			cv.put("damage_product_code", procode);
			cv.put("damage_order_id", order_id);
			cv.put("damage_grpID_childId", grpID_childId);
			cv.put("damage_current_date", Validation.getDate());
			cv.put("damage_current_time", Validation.getTime());
			cv.put("imei", strImei);

			long row = dm.InsertData("Damage_Product", cv,
					"damage_order_id");
			// A positive row id from InsertData counts as success.
			if (row > 0) {
				inserted = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			inserted = false;
		}

		return inserted;
	}

}
