/*
 * Drives an expandable order-entry list in which each group is a header title and each child row
 * is a product name, looked up in the database for its code, MRP, base price, category, focus flag
 * and dealer stock. Typing a quantity into a row computes the line value and the free scheme
 * quantity, and caches them in per-row arrays and string-keyed maps, all indexed by
 * Constants.rowKey(group, child). Collapsing a group reads those maps, writes each row with a
 * non-zero quantity into the tempdatastore table, then clears the quantity and scheme maps. The
 * context must be an AddSecondaryProduct, because the dealer, beat and retailer ids are read from
 * it. A blinking icon on rows that have schemes opens a dialog listing those schemes.
 */
package pritalor.dsgroup.callWiseReporting;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

@SuppressWarnings("deprecation")
public class ExpandableListAdapter2 extends BaseExpandableListAdapter {
	/**
	 * Buy-plus-scheme labels, start dates and end dates shown by the scheme dialog;
	 * showSchemeDialog recreates these lists each time it opens.
	 */
	ArrayList<String> mBuyQuantity;
	ArrayList<String> mSchemQuantity;
	ArrayList<String> mStartDate;
	ArrayList<String> mEndDate;
	private Context _context;
	private List<String> _listDataHeader; // header titles
	// child data in format of header title, child title
	private HashMap<String, List<String>> _listDataChild;
	/**
	 * Entered quantity text, line value and free quantity for each row, indexed by
	 * Constants.rowKey; they outlive the row views, so a re-inflated row gets its earlier text
	 * back.
	 */
	private String[] allQuntity_edit;
	private String[] alltotalvalueedit;
	private String[] Allproscheme;
	private String user_id;
	private DataBaseManipulate db;
	private String imei;
	String orderid;
	String sch;
	/**
	 * Buy threshold of the current scheme; "0" means no scheme, which gives a free quantity of
	 * zero.
	 */
	String sch_buy = "0";
	String sch_qty;
	double d1 = 0.0;
	String t = "0.0";
	String remark = "";
	/**
	 * Per-row maps keyed by the row key converted to a string; getChildView and its quantity
	 * watcher fill them, and onGroupCollapsed reads them back.
	 */
	HashMap<String, String> quantityhashmap = new HashMap<String, String>();
	HashMap<String, String> valuehashmap = new HashMap<String, String>();
	HashMap<String, String> mrphashmap = new HashMap<String, String>();
	HashMap<String, String> classificationidhashmap = new HashMap<String, String>();
	HashMap<String, String> categoryididhashmap = new HashMap<String, String>();
	HashMap<String, String> categorynameidhashmap = new HashMap<String, String>();
	String val = "";
	HashMap<String, String> procodehmap = new HashMap<String, String>();
	HashMap<String, String> schemehashmap = new HashMap<String, String>();
	// hashMap used to store product name
	HashMap<String, String> prodnamehashmap = new HashMap<String, String>();
	HashMap<String, String> product_balance_qty = new HashMap<String, String>();
	HashMap<String, String> productpricehashmap = new HashMap<String, String>();
	HashMap<String, String> productfocushashmap = new HashMap<String, String>();

	/**
	 * One ContentValues is reused for every insert in onGroupCollapsed; each insert puts the same
	 * columns, so every row overwrites the previous row's values.
	 */
	ContentValues cv;

	public ExpandableListAdapter2(Context context,
			List<String> listDataHeader,
			HashMap<String, List<String>> listChildData, String order_id,
			String remarks) {
		orderid = order_id;

		this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;

		// initialize DB
		db = new DataBaseManipulate(context);

		// Sized by Constants.rowSlots so that every rowKey of the given headers and children is a
		// valid index into the three arrays.
		int slots = Constants.rowSlots(listDataHeader, listChildData);
		allQuntity_edit = new String[slots];
		alltotalvalueedit = new String[slots];
		Allproscheme = new String[slots];
		Log.e("Parent size", " " + _listDataHeader.size());
		Log.e("Parent size", " " + _listDataChild.size());
		cv = new ContentValues();
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		// Children are found through the group's header title, so every header needs a list in the
		// child map; a missing list makes this throw.
		return this._listDataChild.get(this._listDataHeader.get(groupPosition))
				.get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child and group ids are plain positions, which fits hasStableIds returning false.
		return childPosition;
	}

	String prodqty;
	int freeqty;
	/**
	 * Always two decimals, so 50 formats as "50.00".
	 */
	DecimalFormat dc = new DecimalFormat("0.00");

	@SuppressWarnings("deprecation")
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		final String childText = (String) getChild(groupPosition, childPosition);
		final String child = (String) getChild(groupPosition, childPosition);

		// A fresh row is inflated on every call and convertView is ignored, so each row view
		// carries exactly one watcher and one click listener bound to its own group and child.
		final ViewPlaceHolder viewholder = new ViewPlaceHolder();
		LayoutInflater infalInflater = (LayoutInflater) this._context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = infalInflater.inflate(R.layout.list_expenitem, parent,
				false);

		viewholder.product_name = (TextView) convertView
				.findViewById(R.id.callwise_product_name1);
		viewholder.prod_scheme = (EditText) convertView
				.findViewById(R.id.product_schemequantity1);
		viewholder.prod_quantity = (EditText) convertView
				.findViewById(R.id.et_product_quantity1);
		viewholder.prod_value = (EditText) convertView
				.findViewById(R.id.et_product_value1);
		viewholder.mrp_value = (TextView) convertView
				.findViewById(R.id.callwise_product_mrp);
		viewholder.mProductLayout = (LinearLayout) convertView
				.findViewById(R.id.main_layout_prod);
		viewholder.stck = (TextView) convertView
				.findViewById(R.id.callwise_product_stck);
		viewholder.imageview = (ImageView) convertView
				.findViewById(R.id.green_scheme_imageview);
		// The value field is computed from quantity and price, never typed.
		viewholder.prod_value.setEnabled(false);
		viewholder.prod_value.setFocusable(false);

		// All three holder positions hold the same key; the watcher and key listener write the
		// arrays through them.
		viewholder.childposition_qty = Constants.rowKey(groupPosition,
				childPosition);
		viewholder.childposition_scheme = Constants.rowKey(groupPosition,
				childPosition);
		viewholder.childposition_value = Constants.rowKey(groupPosition,
				childPosition);
		// set products quantity
		viewholder.prod_quantity
				.setText(allQuntity_edit[Constants.rowKey(groupPosition,
						childPosition)]);
		// set products value
		viewholder.prod_value
				.setText(alltotalvalueedit[Constants.rowKey(groupPosition,
						childPosition)]);

		viewholder.product_name.setText(childText);
		m();

		try {
			// Products are looked up by their display name; if several rows match, the loop leaves
			// the last row's values in the shared fields pro_code, value, mrp, categoryid,
			// categoryname, focus and classificationId.
			Cursor cursor1 = db.check_product_code(childText);
			// retrieve mrp of each product
			if (cursor1 != null) {
				if (cursor1.moveToFirst()) {
					do {
						// get product code, categories,
						// and products classification id from
						// product details
						pro_code = cursor1.getString(cursor1
								.getColumnIndex("p_code"));
						value = cursor1.getString(cursor1
								.getColumnIndex("p_value"));
						mrp = cursor1.getString(cursor1.getColumnIndex("mrp"));
						categoryid = cursor1.getString(cursor1
								.getColumnIndex("categoryid"));
						categoryname = cursor1.getString(cursor1
								.getColumnIndex("categoryname"));
						focus = cursor1.getString(cursor1
								.getColumnIndex("focus"));
						classificationId = cursor1.getString(cursor1
								.getColumnIndex("classification_id"));

						// get count from all scheme types
						Cursor cur = db.getAllSchemeType(pro_code);
						// The scheme count only decides whether the icon is hidden or blinks.
						int cursor_count = cur.getCount();

						// hide scheme list icon
						if (cursor_count == 0) {
							viewholder.imageview.setVisibility(View.INVISIBLE);
						}
						// show scheme icon to user if
						// cursor count is not equal to zero
						if (cursor_count != 0) {
							// show flashing scheme icon
							Animation mAnimation = AnimationUtils
									.loadAnimation(_context,
											R.anim.blinking_animation);
							viewholder.imageview.startAnimation(mAnimation);

							if (cur.moveToFirst()) {
								while (cur.moveToNext()) {
								}
							}
						}
					} while (cursor1.moveToNext());
				}
			}
			// Stock is read for the product code found above and the dealer held by the
			// AddSecondaryProduct context; the last stock row wins, and no row at all gives "0".
			Cursor cursor2 = db.check_stock(pro_code/* p_code */,
					((AddSecondaryProduct) _context).dealer_id/* dealer_id */);
			int cursor_count = cursor2.getCount();
			// get the stock from table
			if (cursor_count != 0) {
				if (cursor2.moveToFirst()) {
					do {
						qunty = cursor2.getString(cursor2
								.getColumnIndex("stock_qty"));

					} while (cursor2.moveToNext());
				}
			} else {
				// if no stock found then it will be set on 0
				qunty = "0";
			}
			// Negative stock is shown as zero, so "-3" becomes "0".
			if (Integer.parseInt(qunty) < 0) {
				qunty = "0";
			}
			// Set MRP
			viewholder.mrp_value.setText("\u20B9" + mrp);
			// Set available stock count of distributor
			viewholder.stck.setText(qunty);
			// store product code in hashmap
			procodehmap.put("" + Constants.rowKey(groupPosition, childPosition), pro_code);
			// store proname in hashmap
			prodnamehashmap.put("" + Constants.rowKey(groupPosition, childPosition), childText);
			// store mrp in hashmap
			mrphashmap.put("" + Constants.rowKey(groupPosition, childPosition), mrp);
			// store balance qty in hashmap
			product_balance_qty
					.put("" + Constants.rowKey(groupPosition, childPosition), qunty);
			// store base price in hashmap
			productpricehashmap.put("" + Constants.rowKey(groupPosition, childPosition), value);
			// store classification id, category id, category name and
			// focus value of that particular product in hashmaps
			classificationidhashmap.put("" + Constants.rowKey(groupPosition, childPosition),
					classificationId);
			categoryididhashmap.put("" + Constants.rowKey(groupPosition, childPosition),
					categoryid);
			categorynameidhashmap.put("" + Constants.rowKey(groupPosition, childPosition),
					categoryname);
			productfocushashmap
					.put("" + Constants.rowKey(groupPosition, childPosition), focus);
		} catch (Exception e) {
			// Any failure above, such as a context that is not an AddSecondaryProduct or a stock
			// value that is not an integer, skips the remaining display and map updates for this
			// row only.
			e.printStackTrace();
		}

		// show scheme detail dialog with all scheme types
		viewholder.imageview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses the product code stored for this row when it was drawn.
				showSchemeDialog(procodehmap.get("" + Constants.rowKey(groupPosition,
						childPosition)));

			}
		});

		// The watcher is attached after the saved text has been set, so restoring a row does not
		// fire it; only user edits do.
		viewholder.prod_quantity.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					// The raw text is stored first so that it survives re-inflation even if the
					// calculation below throws.
					allQuntity_edit[viewholder.childposition_qty] = s
							.toString();
					Log.e("Expand", "groupposition+childposition=["
							+ groupPosition + "][" + childPosition + "]");

					prodqty = viewholder.prod_quantity.getText().toString();
					// Value and free quantity are blanked before being recomputed, and the row
					// turns yellow to mark it as edited.
					viewholder.prod_value.setText("");
					viewholder.prod_scheme.setText("");
					// change color of product layout
					// after entering the product qty
					viewholder.mProductLayout
							.setBackgroundColor(ContextCompat.getColor(
									_context, R.color.yellow));
					// scheme buy value starts at 0
					sch_buy = "0";
					// For "0" or empty input, the value array becomes "0.0" and the maps get empty
					// strings. Empty input then also reaches the else branch below, which blanks
					// the display and removes the row from the quantity, value and name maps.
					if (prodqty.equals("0") || prodqty.equals("null")
							|| prodqty.equals("") || prodqty == null) {
						alltotalvalueedit[viewholder.childposition_value] = "0.0";
						valuehashmap.put(""
								+ Constants.rowKey(groupPosition, childPosition), "");
						quantityhashmap.put(""
								+ Constants.rowKey(groupPosition, childPosition), "");
						viewholder.prod_value.setText("0.0");

					}

					if (prodqty != null && !prodqty.isEmpty()) {
						String productcode = procodehmap.get(""
								+ Constants.rowKey(groupPosition, childPosition));
						// get all scheme types by passing
						// product code
						Cursor cur = db.getAllSchemeType(productcode);
						int cursor_count = cur.getCount();
						if (cursor_count != 0) {
							if (cur.moveToFirst()) {
								do {
									sch_buy = cur.getString(cur
											.getColumnIndex("buy_quantity"));
									sch_qty = cur.getString(cur
											.getColumnIndex("schm_quantity"));
								} while (cur.moveToNext());
							}
						}
						String q = productpricehashmap.get(""
								+ Constants.rowKey(groupPosition, childPosition));
						double prodprises = Double.parseDouble(q);

						// a blank product qty counts as zero
						if (prodqty.equals("")) {
							prodqty = "0";
						}
						// Quantities must be whole numbers; text such as "2.5" throws here, and
						// the catch leaves the row's value and scheme blank.
						int prodprises1 = Integer.parseInt(prodqty);
						// Free quantity counts whole multiples of the buy threshold: quantity 25
						// with buy 10 and scheme 2 gives (25 / 10) * 2 = 4, and quantity 9 gives
						// 0.
						if (Integer.parseInt(sch_buy) != 0) {
							freeqty = (prodprises1 / Integer.parseInt(sch_buy))
									* Integer.parseInt(sch_qty);

						} else {
							freeqty = 0;
						}
						String str_freeqty = String.valueOf(freeqty);
						double prodval = Double.parseDouble(prodqty);
						// Line value is base price times quantity; for example 12.5 × 4 = 50.0,
						// which is stored as "50.00".
						double val = prodprises * prodval;
						// decimal required
						String values = String.valueOf(dc.format(val));
						alltotalvalueedit[viewholder.childposition_value] = values;
						Allproscheme[viewholder.childposition_value] = str_freeqty;
						if (prodqty.isEmpty()) {
							valuehashmap.put(""
									+ Constants.rowKey(groupPosition, childPosition), "");
							quantityhashmap.put(""
									+ Constants.rowKey(groupPosition, childPosition), "");
							// make scheme empty when the
							// quantity is deleted
							schemehashmap.put(""
									+ Constants.rowKey(groupPosition, childPosition), "");
							viewholder.prod_value.setText("");
							viewholder.prod_scheme.setText("");
						} else {
							viewholder.prod_value
									.setText(alltotalvalueedit[Constants
											.rowKey(groupPosition,
													childPosition)]);
							// set free quantity
							viewholder.prod_scheme
									.setText(Allproscheme[Constants
											.rowKey(groupPosition,
													childPosition)]);

							// These three maps feed the insert that onGroupCollapsed performs.
							valuehashmap.put(""
									+ Constants.rowKey(groupPosition, childPosition),
									values);
							// storing quantity in hash map
							quantityhashmap.put(""
									+ Constants.rowKey(groupPosition, childPosition),
									prodqty);
							// store free quantity in hash map
							schemehashmap.put(""
									+ Constants.rowKey(groupPosition, childPosition),
									str_freeqty);

						}

						// Each edit installs a new key listener, replacing the previous one. On
						// delete it recomputes only the value and the quantity map from the
						// current text, treating empty text as "0", and leaves the free quantity
						// unchanged. Returning false lets the EditText still handle the key
						// itself.
						viewholder.prod_quantity
								.setOnKeyListener(new View.OnKeyListener() {
									@Override
									public boolean onKey(View arg0,
											int keycode, KeyEvent arg2) {
										if (keycode == KeyEvent.KEYCODE_DEL) {

											prodqty = viewholder.prod_quantity
													.getText().toString();
											if (prodqty == null
													|| prodqty.equals("")) {
												prodqty = "0";
											}
											String q = productpricehashmap
													.get(""
															+ Constants.rowKey(groupPosition,
															childPosition));

											double prodprises = Double
													.parseDouble(q);

											double prodval = Double
													.parseDouble(prodqty);
											double val = prodprises * prodval;
											// decimal point inclusion
											String values = String.valueOf(dc
													.format(val));

											alltotalvalueedit[viewholder.childposition_value] = values;
											viewholder.prod_value
													.setText(alltotalvalueedit[Constants
															.rowKey(groupPosition,
																	childPosition)]);
											valuehashmap.put(
													""
															+ Constants.rowKey(groupPosition,
															childPosition),
													values);
											// storing quantity in hash map
											quantityhashmap
													.put(""
															+ Constants.rowKey(groupPosition,
															childPosition),
															prodqty);

										}

										return false;
									}
								});

					}

					else {
						// Reached only for empty text; the row is dropped from the maps that
						// onGroupCollapsed uses to decide what to save.
						viewholder.prod_value.setText("");
						// remove the value from hash map when
						// empty
						quantityhashmap.remove(""
								+ Constants.rowKey(groupPosition, childPosition));
						valuehashmap.remove(""
								+ Constants.rowKey(groupPosition, childPosition));
						prodnamehashmap.remove(""
								+ Constants.rowKey(groupPosition, childPosition));
					}

				}

				catch (Exception e) {
					e.printStackTrace();
				}

			}

		});

		return convertView;

	}

	private void m() {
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

	boolean inserted = false;
	private String categoryid;
	private String categoryname;
	private String focus;
	private String value = "";
	private String pro_code = "";
	private String qunty = "";
	private String scheme = "";
	private String mrp = "";
	private String classificationId = "";

	// inserting data in database when collapse
	@Override
	public void onGroupCollapsed(int groupPosition) {
		// The first user-details row supplies imei and user_id; if the table is empty, any values
		// from an earlier call stay in place.
		super.onGroupCollapsed(groupPosition);
		// inserting records in temporary table
		// as soon as group collapses
		Cursor cursor = db.getuserdetails();
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				// fetch imei number
				imei = cursor.getString(cursor.getColumnIndex("imei"));
				// fetch user id
				user_id = cursor.getString(cursor.getColumnIndex("user_id"));
			}
		}
		int grpid = groupPosition;
		// Reset for each collapse, so it reports only inserts made for this group.
		inserted = false;
		String.valueOf(grpid);
		System.out.println("quantityhashmap values=======================" + quantityhashmap);

		int groupChild_count = getChildrenCount(groupPosition);
		// Walks every child of the collapsed group by position, building the same row keys that
		// getChildView used.
		for (int i = 0; i < groupChild_count; i++) {
			try {
				String Time = Validation.timeUniqueId();
				String mrp = mrphashmap.get(""
						+ Constants.rowKey(groupPosition, i));
				String baseprice = mrphashmap.get(""
						+ Constants.rowKey(groupPosition, i));
				String procaode = procodehmap.get(""
						+ Constants.rowKey(groupPosition, i));
				String qt = quantityhashmap.get(""
						+ Constants.rowKey(groupPosition, i));
				String proname = prodnamehashmap.get(""
						+ Constants.rowKey(groupPosition, i));

				// retrieve product's attributes from hashmaps
				String focusproduct = productfocushashmap
						.get("" + Constants.rowKey(groupPosition, i));
				String date = Validation.getDate();
				String scheme = schemehashmap.get(""
						+ Constants.rowKey(groupPosition, i));
				String balance_stock_qty = product_balance_qty
						.get(""
								+ Constants.rowKey(groupPosition, i));
				String product_price = productpricehashmap
						.get(""
								+ Constants.rowKey(groupPosition, i));
				// get product's classification id, category id and
				// category name from hashmaps

				String prodClassificationId = classificationidhashmap
						.get("" + Constants.rowKey(groupPosition, i));
				String prodCategoryId = categoryididhashmap
						.get("" + Constants.rowKey(groupPosition, i));
				String prodCategoryNameId = categorynameidhashmap
						.get("" + Constants.rowKey(groupPosition, i));

				// The product code and the time id must both parse as integers; otherwise the
				// catch skips the insert for this product.
				int i1 = Integer.parseInt(procaode) + Integer.parseInt(Time);
				// create UID
				String uniqueid = procaode + orderid + user_id;
				// set the calculated value and validate it for
				// null, empty or 0 quantity
				if (qt == null) {
					qt = "0";
					val = "0.0";
				} else {
					if (qt.equals("0")) {
						qt = "0";
						val = "0.0";
					} else if (qt.equals("null")) {
						qt = "0";
						val = "0.0";
					} else {
						val = valuehashmap.get(""
								+ Constants.rowKey(groupPosition, i));
					}
				}

				if (!qt.equals("0")) {

					// check records
					Cursor cur = db.checkProducts(procaode, orderid);

					if (cur.getCount() != 0) {
					}
					cv.put("temp_pro_child_name", proname);
					cv.put("temp_pro_qty", qt);
					cv.put("temp_pro_mrp", mrp);
					cv.put("temp_pro_baseprice", baseprice);
					cv.put("temp_pro_total_value", val);
					cv.put("temp_pro_scheme", scheme);
					cv.put("temp_pro_group_id", grpid);
					cv.put("temp_pro_child_id", procaode);
					cv.put("temp_pro_stock_value", balance_stock_qty);
					cv.put("booked_order_type", "true");
					cv.put("temp_pro_current_date", date);
					cv.put("temp_pro_grpId_childId", "" + Constants.rowKey(groupPosition, i));
					cv.put("temp_pro_uid", uniqueid);
					// product's attributes stored
					cv.put("temp_pro_focus", focusproduct);
					cv.put("temp_pro_category_id", prodCategoryId);
					cv.put("temp_pro_category_name", prodCategoryNameId);
					cv.put("temp_pro_classification_value", prodClassificationId);
					cv.put("remarks", remark);
					cv.put("temp_pro_rate", product_price);
					cv.put("temp_pro_order_id", orderid);
					cv.put("temp_pro_dealerid",
							((AddSecondaryProduct) _context).dealer_id);
					cv.put("temp_pro_beatid", ((AddSecondaryProduct) _context).beat_id);
					cv.put("temp_pro_retailerid",
							((AddSecondaryProduct) _context).retailer_id);
					cv.put("retailer_name",
							((AddSecondaryProduct) _context).retailer_name);
					cv.put("temp_pro_grpId_childId", "" + Constants.rowKey(groupPosition, i));
					// A result above zero from InsertData marks this collapse as having inserted
					// at least one row.
					if (db.InsertData("tempdatastore", cv, "id") > 0) {
						inserted = true;
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		if (inserted) {
			System.out.println("value inserted");
		}

		// clear quantity hash map after products are added into
		// temp data store table
		quantityhashmap.clear();
		schemehashmap.clear();
		notifyDataSetChanged();
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Group rows are also inflated fresh on each call; the header text is bold, and the icon
		// shows collapse while expanded and expand otherwise.
		String headerTitle = (String) getGroup(groupPosition);

		LayoutInflater infalInflater = (LayoutInflater) this._context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = infalInflater.inflate(R.layout.list_group, parent, false);

		TextView lblListHeader = (TextView) convertView
				.findViewById(R.id.lblListHeader);
		ImageView groupindicator_icon = (ImageView) convertView
				.findViewById(R.id.expendicon);
		lblListHeader.setTypeface(null, Typeface.BOLD);
		lblListHeader.setText(headerTitle);
		if (isExpanded) {
			groupindicator_icon.setImageDrawable(_context.getResources()
					.getDrawable(R.drawable.collapse));
		} else {
			groupindicator_icon.setImageDrawable(_context.getResources()
					.getDrawable(R.drawable.expand));
		}

		return convertView;
	}

	/**
	 * Holds one row's views; getChildView makes a new holder per call, and that row's listeners
	 * capture it.
	 */
	private static class ViewPlaceHolder {
		private TextView product_name;
		private TextView mrp_value;
		private TextView product_qty, product_price, stck;

		private EditText prod_quantity, prod_scheme, prod_value;
		private int childposition_qty, childposition_scheme, childposition_value;
		ImageView imageview;
		LinearLayout mProductLayout;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, so they are not stable across data changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	// show dialog listing all scheme types of a product
	private void showSchemeDialog(String p_id) {
		// A title-less dialog spanning the full width, sized to its content and centred.
		final Dialog dialog = new Dialog(_context, R.style.DialogSlideAnim);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.schemedialog);
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.copyFrom(dialog.getWindow().getAttributes());
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.gravity = Gravity.CENTER;
		dialog.getWindow().setAttributes(layoutParams);
		// The lists are recreated on every open, before prepareListData fills them for this
		// product.
		mBuyQuantity = new ArrayList<String>();
		mSchemQuantity = new ArrayList<String>();
		mStartDate = new ArrayList<String>();
		mEndDate = new ArrayList<String>();

		// fetch all scheme type details
		prepareListData(p_id);
		ListView mSchemeListView = (ListView) dialog
				.findViewById(R.id.schemeList);
		// The adapter receives the "buy+scheme" labels together with their start and end dates.
		SchemeAdapter scheme_adapter = new SchemeAdapter(_context, mBuyQuantity,
				mStartDate, mEndDate);
		mSchemeListView.setAdapter(scheme_adapter);
		Button Yes = (Button) dialog.findViewById(R.id.scheme_cancel_btn);
		Yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/*
	 * Preparing the list data
	 */
	private void prepareListData(String procode) {

		// Clearing first keeps entries from building up across repeated calls.
		mBuyQuantity.clear();
		mStartDate.clear();
		mEndDate.clear();

		Cursor cursor = db.getAllSchemeType(procode);

		if (cursor != null && cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {

					String buy_quantity = cursor.getString(cursor.getColumnIndex("buy_quantity"));
					String schemequantity = cursor.getString(cursor .getColumnIndex("schm_quantity"));
					String startdate1 = cursor.getString(cursor.getColumnIndex("start_date"));
					String enddate1 = cursor.getString(cursor.getColumnIndex("end_date"));

					// Buy "10" and scheme "2" produce the label "10+2".
					mBuyQuantity.add(buy_quantity + "+"
							+ schemequantity);
					mStartDate.add(startdate1);
					mEndDate.add(enddate1);

				} while (cursor.moveToNext()); // moves the cursor to next row.
			}
		}
		// The cursor is closed after all its rows have been read into the lists.
		cursor.close();
		if (cursor != null) {
			cursor.close();
		}

	}

}
