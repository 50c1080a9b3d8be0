/*
 * Binds four parallel string lists to the rows of a list view. Row i shows the product, pieces,
 * cases and manufacture date found at index i of each list. Recycled row views carry a holder
 * through their tag. A short toast appears when the last row of a list of eight or more is drawn.
 */
package pritalor.dsgroup.BSUR;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import pritalor.dsgroup.R;
import pritalor.dsgroup.common.ToastMessage;

public class DistributorReport_PreviewAdapter extends BaseAdapter {
	
	/**
	 * The adapter keeps the caller's lists as given. The other three lists must be at least as
	 * long as the product list, because every row reads the same index from all four.
	 */
	private Context _context;
	private ArrayList<String> _product_list;
	private ArrayList<String> _pieces_list;
	private ArrayList<String> _cases_list;
	private ArrayList<String> _manu_date_list;
	
	public DistributorReport_PreviewAdapter(Context context,ArrayList<String> pro_name,ArrayList<String> pieces,ArrayList<String> cases,ArrayList<String> mdate)
	{
		_context=context;
		_product_list=pro_name;
		_pieces_list=pieces;
		_cases_list=cases;
		_manu_date_list=mdate;	
	}
	
	@Override
	public int getCount() {
		// The row count and getItem both come from the product list only, and getItemId below
		// returns the position itself.
		return _product_list.size();
	}

	@Override
	public Object getItem(int position) {
		return _product_list.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewPlaceHolder holder;
		if (convertView == null) {
			holder = new ViewPlaceHolder();
			convertView = ((LayoutInflater) _context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.distributor_report_preview_adapter, parent,false);
			convertView.setTag(holder);
		} else {
			holder = (ViewPlaceHolder) convertView.getTag();
		}
		holder.product_name = (TextView) convertView.findViewById(R.id.disributor_pro_name);
		holder.pieces = (TextView) convertView.findViewById(R.id.disributor_pieces);
		holder.cases = (TextView) convertView.findViewById(R.id.disributor_cases);
		holder.manu_date = (TextView) convertView.findViewById(R.id.disributor_man_date);
		
		holder.product_name.setText(_product_list.get(position));		
		holder.pieces.setText(_pieces_list.get(position));
		holder.cases.setText(_cases_list.get(position));		
		holder.manu_date.setText(_manu_date_list.get(position));		
		// Tell the user the end of a longer list has been reached
		if (position == _product_list.size() - 1 && position >= 7)
		{
			// Shown only when the drawn row is the last one and its position is 7 or more, so the
			// list needs at least eight rows. With 10 rows it fires when position 9 is drawn, and
			// with 5 rows it never fires. It fires again each time that last row is rebuilt while
			// scrolling.
			ToastMessage.getInstance(_context).showSmallMessage("No More Data !!");
		}
	
		return convertView;
	}

	public static class ViewPlaceHolder {

		TextView product_name, pieces,cases,manu_date;
		LinearLayout linear_content;
	}

}
