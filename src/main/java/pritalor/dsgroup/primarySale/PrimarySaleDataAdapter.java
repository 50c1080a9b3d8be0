/*
 * Drives an expandable list of products grouped by category, where each child row lets the user
 * type case, piece and scheme quantities and attach a scanned barcode or QR value. Typed text is
 * mirrored into per-row arrays, so rebuilt rows can restore it, and into string-keyed maps that
 * hold the row's entries and product details looked up from the database. Collapsing a group reads
 * those maps for each of its children and writes one Primary_Sale record per row with quantities
 * through insertToTable, then clears most maps. Scans start from a row button, go through the host
 * activity, and come back through getScanData, which writes into the row's scanner slot.
 */
package pritalor.dsgroup.primarySale;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

/**
 * Registered with the host activity as its scan-result listener, so scan results reach
 * getScanData.
 */
public class PrimarySaleDataAdapter extends BaseExpandableListAdapter implements PrimarySale.afterScanDatalistener {
	PrimarySale activity;

	private List<String> prodheader;
	private Context mContext;
	private HashMap<String, List<String>> alldata;

	private LinearLayout group_header;
	int grpid;
	private String[] procase, propiece, proScheme, proScanner;
	/**
	 * Intent action handled by an external scanner app; if no app handles it,
	 * startActivityForResult throws ActivityNotFoundException.
	 */
	static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";
	String contents;
	String format;
	/**
	 * Static, so the positions of the row whose scan button was pressed last are shared by all
	 * instances and read later by getScanData.
	 */
	static int parentscanerposition, childscanerposition;
	private static holderids holder;
	private DataBaseManipulate db;
	private ContentValues cv;
	String schemeQty = "";
	String schemeQty1 = "", scanner = "";
	private String value = "";
	private String pro_code = "";
	private String casevalue = "";
	private String headerproid = "";
	/**
	 * Every map below is keyed by the string form of Constants.rowKey(group, child), the same
	 * index used for the per-row arrays.
	 */
	private HashMap<String, String> casehashmap = new HashMap<String, String>();
	private HashMap<String, String> procodehmap = new HashMap<String, String>();
	private HashMap<String, String> piecehashmap = new HashMap<String, String>();
	private HashMap<String, String> proScheme34 = new HashMap<String, String>();
	private HashMap<String, String> prodnamehashmap = new HashMap<String, String>();
	private HashMap<String, String> valuehashmap = new HashMap<String, String>();
	private HashMap<String, String> casevaluehashmap = new HashMap<String, String>();
	private HashMap<String, String> prodheaderids = new HashMap<String, String>();
	private HashMap<String, String> proScannerText = new HashMap<String, String>();


	private String dealer_id = "";
	private String dealer_name = "";
	private String order_id = "";
	private String current_date = "";
	private String current_time = "";
	String prodcaseval = "";
	String gpid = "";
	String procode = "";
	String cases = "";
	String piecesVal = "";
	String proname = "";
	String price = "";
	String GRPNMAE = "";

	/**
	 * Leaves every field unset, so the list and database members stay null with this constructor.
	 */
	public PrimarySaleDataAdapter(Context mContext) {
		super();
	}

	public PrimarySaleDataAdapter(Context context, List<String> dataheader,
			HashMap<String, List<String>> allcategorystore, String dealerid,
                                  String orderid, String current_date, String current_time, String dealer_name) {
		mContext = context;
		this.alldata = allcategorystore;
		this.prodheader = dataheader;
		// The four per-row arrays are sized once from the headers and data, so indices from
		// Constants.rowKey must stay below this count.
		int slots = Constants.rowSlots(prodheader, alldata);
		procase = new String[slots];
		propiece = new String[slots];
		proScheme = new String[slots];
		proScanner = new String[slots];
		db = new DataBaseManipulate(mContext);
		cv = new ContentValues();

		this.dealer_id = dealerid;
		this.order_id = orderid;
		this.current_date = current_date;
		this.current_time = current_time;
		this.dealer_name = dealer_name;
	}

	/**
	 * Must run before any scan button is pressed, because scanBar and scanQR start the scan
	 * through this activity.
	 */
	public void setActivity(PrimarySale activity) {
		this.activity = activity;
		activity.setScanDataContext(this);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return this.alldata.get(this.prodheader.get(groupPosition)).get(
				childPosition);
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childposition) {
		return childposition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return this.alldata.get(this.prodheader.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.prodheader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.prodheader.size();
	}

	@Override
	public long getGroupId(int grpposition) {
		return grpposition;
	}

	/**
	 * The arrow image reflects the expanded flag: collapse icon when expanded, expand icon
	 * otherwise.
	 */
	@Override
	public View getGroupView(int grouppositiom, boolean isexpendable,
			View convertView, ViewGroup parent) {
		String headerprodnamename = (String) getGroup(grouppositiom);
		if (convertView == null) {
			LayoutInflater cxcode = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = cxcode.inflate(R.layout.primaryheader, parent, false);
		}
		TextView prodheaderid = (TextView) convertView.findViewById(R.id.header);
		ImageView im = (ImageView) convertView.findViewById(R.id.image);
		group_header = (LinearLayout) convertView.findViewById(R.id.groupheader);
		prodheaderid.setText(headerprodnamename);
		if (isexpendable == true) {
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

	/**
	 * Builds a child row, restores its saved field text, looks up product details by name, and
	 * wires listeners that write edits back to the arrays and maps.
	 */
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {
		final String chilproname = (String) getChild(groupPosition, childPosition);
		holder = new holderids();
		LayoutInflater cx = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new view is inflated on every call and convertView is ignored, so each call attaches
		// listeners to fresh EditTexts.
		convertView = cx.inflate(R.layout.primarychild, parent, false);
		convertView.setTag(holder);
		holder.Case = (EditText) convertView.findViewById(R.id.pro_case);
		holder.proname = (TextView) convertView
				.findViewById(R.id.primary_child);
		holder.Piece = (EditText) convertView.findViewById(R.id.pro_piece);
		holder.SchemeQty = (EditText) convertView.findViewById(R.id.pro_scheme);
		holder.Scanner = (EditText) convertView.findViewById(R.id.scanner_et);
		holder.mBarcodeScanner = (ImageView) convertView.findViewById(R.id.barcode_scanner);
		holder.mQrCodeScanner = (Button) convertView.findViewById(R.id.qrcode_scanner);
		// Row index: Constants.rowKey of group and child positions
		holder.childposition = Constants
				.rowKey(groupPosition, childPosition);
		// Captured as a final local so the text watchers write to this row's array slot.
		final int rowPosition = holder.childposition;
		// Text is restored before the watchers are added, so filling the fields here does not fire
		// afterTextChanged.
		holder.Case.setText(procase[Constants.rowKey(groupPosition,
				childPosition)]);
		holder.Piece.setText(propiece[Constants.rowKey(groupPosition,
				childPosition)]);
		holder.SchemeQty.setText(proScheme[Constants.rowKey(groupPosition,
				childPosition)]);
		holder.Scanner.setText(proScanner[Constants.rowKey(groupPosition,
				childPosition)]);
		holder.proname.setText(chilproname);
		try{
		// When several rows match, the loop leaves the fields holding the last row's code, value,
		// case value and category id.
		Cursor cursor1 = db.check_product_code(chilproname);
		if (cursor1 != null) {
			if (cursor1.moveToFirst()) {
				do {

					pro_code = cursor1.getString(cursor1
							.getColumnIndex("p_code"));

					value = cursor1.getString(cursor1
							.getColumnIndex("p_value"));

					casevalue = cursor1
							.getString(cursor1
									.getColumnIndex("casevalue"));

					headerproid = cursor1
							.getString(cursor1
									.getColumnIndex("categoryid"));

				} while (cursor1.moveToNext());
			}
		}
		// Records which row asked for the scan in the static positions before launching the
		// scanner.
		holder.mBarcodeScanner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				childscanerposition = childPosition;
				parentscanerposition = groupPosition;
				scanBar(v);
			}
		});
		String sc = holder.Scanner.getText().toString();
		// Snapshots this row's product details and current scanner text so onGroupCollapsed can
		// read them without the views.
		procodehmap.put("" + Constants.rowKey(groupPosition, childPosition), pro_code);
		prodnamehashmap.put("" + Constants.rowKey(groupPosition, childPosition), chilproname);
		casevaluehashmap.put("" + Constants.rowKey(groupPosition, childPosition), casevalue);
		prodheaderids.put("" + Constants.rowKey(groupPosition, childPosition), headerproid);
		valuehashmap.put("" + Constants.rowKey(groupPosition, childPosition), value);
		proScannerText.put("" + Constants.rowKey(groupPosition, childPosition), sc);
	} catch (Exception e) {
		e.printStackTrace();
	}
		holder.Case.addTextChangedListener(new TextWatcher() {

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

				// The array keeps the raw text, empty included, for restoring the field later.
				procase[rowPosition] = s.toString();
				String prodqty = s.toString();
				// An emptied case field removes the map entry, so onGroupCollapsed then treats the
				// row as having no cases.
				if (!prodqty.equals("")) {
					casehashmap.put("" + Constants.rowKey(groupPosition, childPosition),
							prodqty);
				} else {
					casehashmap.remove("" + Constants.rowKey(groupPosition, childPosition));
				}
			}
		});
		holder.SchemeQty.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					proScheme[rowPosition] = s.toString();
					if (!s.equals("")) {
						proScheme34.put("" + Constants.rowKey(groupPosition, childPosition),
								s.toString());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		holder.Piece.addTextChangedListener(new TextWatcher() {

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
					propiece[rowPosition] = s.toString();
					if (!s.equals("")) {

						piecehashmap.put("" + Constants.rowKey(groupPosition, childPosition),
								s.toString());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		holder.mQrCodeScanner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				childscanerposition = childPosition;
				parentscanerposition = groupPosition;
				scanQR(v);
			}
		});
		return convertView;
	}

	/**
	 * Saves every child of the closing group and sets grpid and GRPNMAE first, because
	 * insertToTable reads those fields for the category id and name.
	 */
	@Override
	public void onGroupCollapsed(int groupPosition) {
		boolean flag = false;
		grpid = groupPosition;
		super.onGroupCollapsed(groupPosition);
		GRPNMAE = (String) getGroup(groupPosition);
		System.out.println("GRPNMAE------" + GRPNMAE);
		int groupChild_count = getChildrenCount(groupPosition);
		System.out.println("groupChild_count-----------" + groupChild_count);
		// The loop also sets the shared procode and proname fields per child, which insertToTable
		// reads, so it must run before each insert.
		for (int i = 0; i < groupChild_count; i++) {
			prodcaseval = casevaluehashmap.get("" + Constants.rowKey(groupPosition, i));
			procode = procodehmap.get("" + Constants.rowKey(groupPosition, i));
			cases = casehashmap.get("" + Constants.rowKey(groupPosition, i));
			piecesVal = piecehashmap.get("" + Constants.rowKey(groupPosition, i));
			schemeQty = proScheme34.get("" + Constants.rowKey(groupPosition, i));
			scanner = proScannerText.get("" + Constants.rowKey(groupPosition, i));
			proname = prodnamehashmap.get("" + Constants.rowKey(groupPosition, i));
			price = valuehashmap.get("" + Constants.rowKey(groupPosition, i));
			// Missing entries become empty strings so the equals checks below cannot meet null.
			if (cases == null) {
				cases = "";
			}
			if (piecesVal == null) {
				piecesVal = "";
			}
			if (prodcaseval == null) {
				prodcaseval = "";
			}
			try {
				if (schemeQty == null || schemeQty.isEmpty()) {
					schemeQty1 = schemeQty;
				} else {
					schemeQty1 = schemeQty;
				}
				// Cases without pieces inserts with pieces "0", pieces without cases inserts with
				// cases "0", and the third branch takes any other row where cases or pieces is
				// non-empty; a row with both empty is skipped. When prodcaseval is empty,
				// insertToTable fails parsing and returns false.
				if (!cases.equals("") && piecesVal.equals("") && !prodcaseval.equals("")) {
					piecesVal = "0";
					flag = insertToTable(cases, piecesVal, prodcaseval, scanner, "" + Constants.rowKey(groupPosition, i), price, schemeQty);
				} else if (cases.equals("") && !piecesVal.equals("") && !prodcaseval.equals("")) {
					cases = "0";
					flag = insertToTable(cases, piecesVal, prodcaseval, scanner, "" + Constants.rowKey(groupPosition, i), price, schemeQty);
				} else if ((!cases.equals("") || !piecesVal.equals("") || prodcaseval.equals(""))
						&& (!cases.equals("") || !piecesVal.equals("") || !prodcaseval.equals(""))) {
					flag = insertToTable(cases, piecesVal, prodcaseval, scanner, "" + Constants.rowKey(groupPosition, i), price, schemeQty1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// proScannerText is left out of this clearing, and the per-row arrays are kept, so fields
		// still show their text when the group is reopened.
		casevaluehashmap.clear();
		procodehmap.clear();
		casehashmap.clear();
		piecehashmap.clear();
		proScheme34.clear();
		prodnamehashmap.clear();
		valuehashmap.clear();

		// Triggers a rebuild of the visible rows from the arrays.
		notifyDataSetChanged();
	}

	/**
	 * Returns true only when the database insert reports a positive id; any parse or database
	 * exception yields false.
	 */
	private boolean insertToTable(String cases, String piecesVal,
								  String prodcaseval, String Scann, String grpID_childId, String price, String cSchemeQty) {
		boolean insert = false;
		try {
			// All three numeric strings must parse as longs; an empty or non-numeric value throws
			// and is caught below.
			long long__cases = Long.valueOf(cases);
			long long_case_value = Long.valueOf(prodcaseval);
			long long_pieces = Long.valueOf(piecesVal);
			// Any earlier record for the same row key and order is deleted first, so this path
			// leaves at most one record per row per order.
			Cursor cur = db.checkPreviousprimaryproduct(grpID_childId, order_id);
			if (cur.getCount() > 0) {
				db.previousdatadelete(grpID_childId, order_id);
				System.out.println("Delete data----------");
			}

			// Total units are cases times units per case plus loose pieces, e.g. 2 cases with case
			// value 12 and 5 pieces gives 29.
			long total_quantity = (long__cases * long_case_value + long_pieces);
			String scheme = cSchemeQty;
			// cv is one shared instance, so it is cleared before each record to drop the previous
			// row's values.
			cv.clear();
			cv.put("primary_dealer_id", dealer_id);
			cv.put("primary_dealer_name", dealer_name);
			// proname and procode come from fields set by the caller's loop, not from the
			// parameters.
			cv.put("primary_product_name", proname);
			cv.put("primary_cases", cases);
			cv.put("primary_pieces", piecesVal);
			cv.put("primary_total_value", total_quantity);
			cv.put("primary_catagory_id", grpid);
			cv.put("primary_scann", Scann);
			cv.put("primary_catagory_name", GRPNMAE);
			cv.put("primary_product_code", procode);
			cv.put("primary_order_id", order_id);
			cv.put("primary_current_date", current_date);
			cv.put("primary_current_time", current_time);
			cv.put("primary_grpId_childId", grpID_childId);
			cv.put("primary_pro_case_value", prodcaseval);
			cv.put("schemeQty", scheme);
			cv.put("primary_rate", price);
			if (db.InsertData("Primary_Sale", cv, "id") > 0) {
				insert = true;
				Log.e("PrimarySaleAdapter", "inserted Primary Sale");
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Problem in Insertion");
			insert = false;
		}
		return insert;
	}

	/**
	 * Holds one row's views and its row index; the adapter keeps only the latest instance in a
	 * static field.
	 */
	private static class holderids {
		int childposition;
		EditText Case, Piece, SchemeQty, Scanner;
		TextView proname;
		ImageView mBarcodeScanner;
		Button mQrCodeScanner;
	}

	/**
	 * Requests a product-barcode scan with request code 0; the result returns through the host
	 * activity.
	 */
	public void scanBar(View v) {
		try {
			Intent intent = new Intent(ACTION_SCAN);
			intent.putExtra("SCAN_MODE", "PRODUCT_MODE");
			activity.startActivityForResult(intent, 0);
		} catch (ActivityNotFoundException anfe) {
			showDialog(activity, "No Scanner Found",
					"Download a scanner code activity?", "Yes", "No").show();
		}
	}
  /**
   * Builds and shows a dialog whose positive button opens a store search for the scanner app; the
   * negative button only dismisses.
   */
  private static AlertDialog showDialog(final Activity act, CharSequence title, CharSequence message, CharSequence buttonYes, CharSequence buttonNo) {
    AlertDialog.Builder downloadDialog = new AlertDialog.Builder(act);
    downloadDialog.setTitle(title);
    downloadDialog.setMessage(message);
    downloadDialog.setPositiveButton(buttonYes, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialogInterface, int i) {
        // Opening the store is tried, and if no app handles the link the exception is ignored so
        // the dialog just closes.
        Uri uri = Uri.parse("market://search?q=pname:com.google.zxing.client.android");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
          act.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
          // Market is not installed
        }
      }
    });
    downloadDialog.setNegativeButton(buttonNo, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialogInterface, int i) {
      }
    });
    return downloadDialog.show();
  }

	/**
	 * Same flow as scanBar, but asks the scanner for QR-code mode.
	 */
	public void scanQR(View v) {
		try {
			Intent intent = new Intent(ACTION_SCAN);
			intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
			activity.startActivityForResult(intent, 0);
		} catch (ActivityNotFoundException anfe) {
			showDialog(activity, "No Scanner Found", "Download a scanner code activity?", "Yes", "No").show();
		}
	}

	/**
	 * Stores the scanned text in the slot of the row whose button was pressed last, then rebuilds
	 * rows so that field shows it.
	 */
	@Override
	public void getScanData(String contents, String formate) {
		proScanner[Constants.rowKey(parentscanerposition,
				childscanerposition)] = contents;
		notifyDataSetChanged();
	}

}
