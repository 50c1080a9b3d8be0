/*
 * Shows a list of DistributorMod entries as rows holding only the distributor name. Each row
 * inflates detailfullfillment_listitem once and keeps its TextView in a Viewholder stored in the
 * view's tag for reuse. Item ids are list positions, not distributor ids.
 */
package pritalor.dsgroup.counterSale;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pritalor.dsgroup.R;
import pritalor.dsgroup.model.DistributorMod;

public class SpinnerAdapter extends BaseAdapter {

	Context	context;
	DistributorMod model;
	ArrayList<DistributorMod> arrdistributorModel;
	Viewholder holder;

	/**
	 * Keeps a reference to the caller's list, so items added to it later appear after
	 * notifyDataSetChanged.
	 */
	public SpinnerAdapter(ArrayList<DistributorMod> arrdistributorModel, Context context) {
		this.arrdistributorModel = arrdistributorModel;
		this.context = context;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		return arrdistributorModel.size();
	}

	@Override
	public Object getItem(int position) {
		return arrdistributorModel.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is replaced by the tagged one when a row is reused.
		holder = new Viewholder();
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.detailfullfillment_listitem, null);
			holder.mDealerNameTextView = (TextView) convertView.findViewById(R.id.groupview_tv);
			convertView.setTag(holder);
		} else {
			holder = (Viewholder) convertView.getTag();
		}

		holder.mDealerNameTextView.setText(arrdistributorModel.get(position).getDistributorname().toString());

		return convertView;
	}

	public class Viewholder {
		TextView mDealerNameTextView;
	}

}
