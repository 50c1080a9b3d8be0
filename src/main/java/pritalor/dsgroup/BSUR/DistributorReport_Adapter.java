/*
 * Adapts three name lists handed over by DistributorReport into list rows showing user,
 * designation and dealer name. Tapping a row reads the dealer id, dealer name, user id, user name
 * and order id from DistributorReport's static lists at the same position. It then opens
 * DistributorReport_Preview with those values and finishes the hosting activity. It relies on the
 * passed lists and the static lists being index-aligned.
 */
package pritalor.dsgroup.BSUR;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import pritalor.dsgroup.R;
import pritalor.dsgroup.common.ToastMessage;

public class DistributorReport_Adapter extends BaseAdapter {

	private Context _context;
	private ArrayList<String> _name_list,_designaiton_list,_dealername_list;
	private String D_id = "",D_Name = "",U_id="",U_Name="",uorderid="";

	public DistributorReport_Adapter(Context context,
			ArrayList<String> name, ArrayList<String> designaton,
			ArrayList<String> dealername_list) {
		_context = context;
		_name_list = name;
		_designaiton_list = designaton;
		_dealername_list = dealername_list;
		
	}
	@Override
	public int getCount() {

		// The row count comes from the dealer list; the name and designation lists must be at
		// least this long or getView throws.
		return _dealername_list.size();

	}

	@Override
	public Object getItem(int position) {

		return _dealername_list.get(position);
	}

	@Override
	public long getItemId(int id) {

		return id;

	}

	@Override
	public View getView(final int position, View child, ViewGroup parent) {
		ViewPlaceHolder vi;

		// The views are looked up again on every call, so the holder only carries them for this
		// row.
		if (child == null) {
			vi = new ViewPlaceHolder();
			LayoutInflater inflater = (LayoutInflater) _context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			child = inflater.inflate(R.layout.distributor_report_adapter, parent,
					false);
			child.setTag(vi);
		} else {
			vi = (ViewPlaceHolder) child.getTag();
		}
		vi.user_name = (TextView) child.findViewById(R.id.disributor_adp_name);
		vi.designaton = (TextView) child
				.findViewById(R.id.disributor_adp_designation);
		vi.dealer_name = (TextView) child
				.findViewById(R.id.disributor_adp_dealer_name);
		vi.linear_content = (LinearLayout) child.findViewById(R.id.header_dirstributor_adp_content);

		vi.user_name.setText(_name_list.get(position));
		vi.designaton.setText(_designaiton_list.get(position));
		vi.dealer_name.setText(_dealername_list.get(position));

		// Fires when the last row is drawn and there are at least eight rows; with 10 rows it
		// fires at position 9, and with 5 rows never.
		if (position==_dealername_list.size()-1 && position >= 7) {
			ToastMessage.getInstance(_context).showSmallMessage("No More Dealer !!");
		}
		vi.linear_content.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// These adapter fields are overwritten on every tap, so they always hold the
				// values of the last row tapped.
				D_id = DistributorReport.getDealerId(position);
				D_Name = DistributorReport.getDealerName(position);
				U_id = DistributorReport.getUserId(position);
				U_Name = DistributorReport.getUserName(position);
				uorderid = DistributorReport.getUserorderid(position);
				
				// Navigates only when both ids and both names are non-empty; the order id is
				// passed along without a check. The extra keys must match those read in
				// DistributorReport_Preview.
				if (!D_id.equals("")&&!U_id.equals("")&&!D_Name.equals("")&&!U_Name.equals("")) {
					Intent intent = new Intent(_context, DistributorReport_Preview.class);
					intent.putExtra("distributor_dealer_id", D_id);
					intent.putExtra("distriboutor_dealer_name", D_Name);
					intent.putExtra("distriboutor_user_id", U_id);
					intent.putExtra("distriboutor_user_nme", U_Name);
					intent.putExtra("distriboutor_user_orderid", uorderid);
					_context.startActivity(intent);
					((Activity) _context).finish();
					((Activity) _context).overridePendingTransition(
							R.anim.animation_enter_from_right,
							R.anim.animation_leave_out_to_left);
				}

				}

		});
		return child;

	}

	public static class ViewPlaceHolder {
		TextView user_name, designaton, dealer_name;
		LinearLayout linear_content;
	}
}
