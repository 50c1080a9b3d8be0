/*
 * Shows one text row per dealer name. Tapping a row looks the dealer up by position in
 * Primary_Dealer_Activity's static lists, saves its id and name plus a new order id in
 * preferences, and then opens PrimarySale while finishing the current screen. The context must be
 * an Activity, because it is cast to one to finish it.
 */
package pritalor.dsgroup.primarySale;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.ToastMessage;

public class Primary_Dealer_adapter extends BaseAdapter {

	private Context _context;
	private String _activityName;
	private ArrayList<String> _dealername_list;

	public Primary_Dealer_adapter(Context context, ArrayList<String> dealername_list) {
		_context = context;
		_dealername_list = dealername_list;
	}

	public int getCount() {
		return _dealername_list.size();
	}
	
	public Object getItem(int position) {
		return _dealername_list.get(position);
	}

	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewPlaceHolder holder;

		if (convertView == null) {
			holder = new ViewPlaceHolder();
			LayoutInflater layoutInflater = (LayoutInflater) _context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.common_adapter_list, parent, false);
			convertView.setTag(holder);
		} else {
			holder = (ViewPlaceHolder) convertView.getTag();
		}

		holder.dealer_name = (TextView) convertView.findViewById(R.id.listview_text);
		holder.dealer_name.setText(_dealername_list.get(position));

		// Shown when the last row is bound and there are at least eight rows. With 8 names,
		// position 7 is last and shows the toast; with 5 names it never appears. It shows again
		// each time scrolling rebinds the last row.
		if (position == _dealername_list.size() - 1 && position >= 7) {
			ToastMessage.getInstance(_context).showSmallMessage("No More Dealer !!");
		}

		holder.dealer_name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			// Position is resolved through the activity's static lists, which are the same list
			// this adapter displays.
			String D_id=Primary_Dealer_Activity.getDealerId(position);
			String D_name=Primary_Dealer_Activity.getDealerName(position);
				// A dealer with an empty id is ignored on tap.
				if(!D_id.equals("")){
					Intent in = new Intent(_context,PrimarySale.class);
					Constants.setPrefrence(_context, "PRIMARYSALE_DEALERID", D_id);
					Constants.setPrefrence(_context, "PRIMARYSALE_DEALERNAME", D_name);
					// The order id is the current time down to the second as 14 digits, so two
					// taps in the same second give the same id.
					Constants.setPrefrence(_context, "PRIMARYSALE_ORDERID", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
					_context.startActivity(in);
					((Activity) _context).finish();
					((Activity) _context).overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
				}


				
			}
		});

		return convertView;

	}

	public static class ViewPlaceHolder {
		TextView dealer_name;
	}

}
