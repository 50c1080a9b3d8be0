/*
 * Lists product names with the stock the current distributor holds of each. Names and ids come in
 * two parallel lists indexed alike, and the distributor id is read from the DEALERID preference
 * once, when the adapter is built. Each time a row is bound, getView asks check_stock for that
 * row's product and distributor and shows stock_qty from the first result row, or "0" when none
 * comes back.
 */
package pritalor.dsgroup.callWiseReporting;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

/** The products of DistributorStockActivity with their stock at the current distributor. */
public class DealerStockAdapter extends BaseAdapter {

	private Context _context;
	private ArrayList<String> _productname_list;
	private ArrayList<String> _productid_list;
	private DataBaseManipulate db;
	private String dealer_id;

	/**
	 * productid_list must hold at least as many entries as productname_list, because getCount
	 * counts names while getView reads an id at the same index.
	 */
	public DealerStockAdapter(Context context, ArrayList<String> productname_list, ArrayList<String> productid_list) {
		_context = context;
		_productname_list = productname_list;
		_productid_list = productid_list;
		db = new DataBaseManipulate(_context);
		dealer_id = Constants.getPrefrence(_context, "DEALERID");
	}

	public int getCount() {
		return _productname_list.size();
	}

	public Object getItem(int position) {
		return _productname_list.get(position);
	}

	/**
	 * Returns the position itself as the row id.
	 */
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewPlaceHolder holder;
		// A row view is inflated only when none is offered for recycling; its two text views are
		// cached in the tag so recycled rows skip findViewById.
		if (convertView == null) {
			holder = new ViewPlaceHolder();
			LayoutInflater layoutInflater = (LayoutInflater) _context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.dealer_stock_adapter, parent, false);
			holder.product_name = (TextView) convertView.findViewById(R.id.dealer_stock_product_name);
			holder.stock_qty = (TextView) convertView.findViewById(R.id.dealer_stock_qty);
			convertView.setTag(holder);
		} else {
			holder = (ViewPlaceHolder) convertView.getTag();
		}

		holder.product_name.setText(_productname_list.get(position));

		String qty = "0";
		// The query runs on every bind, including when a recycled row scrolls back into view, so
		// the figure is read fresh each time.
		Cursor cursor = db.check_stock(_productid_list.get(position), dealer_id);
		if (cursor.moveToFirst()) {
			qty = cursor.getString(cursor.getColumnIndex("stock_qty"));
		}
		cursor.close();
		holder.stock_qty.setText(qty);

		return convertView;
	}

	public static class ViewPlaceHolder {
		TextView product_name;
		TextView stock_qty;
	}
}
