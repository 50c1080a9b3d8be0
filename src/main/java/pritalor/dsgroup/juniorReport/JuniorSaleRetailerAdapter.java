/*
 * Renders one retailer row per model: the name, the total sale, and the beat followed by four tabs
 * and the status. Row views are reused through a ViewHolder kept as the view's tag, and each call
 * rewrites all three text fields so a recycled row never keeps text from the row it showed before.
 */
package pritalor.dsgroup.juniorReport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import pritalor.dsgroup.R;

public class JuniorSaleRetailerAdapter extends BaseAdapter {

	/**
	 * Model of the row being rendered by the latest getView call; each call overwrites it.
	 */
	JuniorSalesRetailerModel mJuniorRetailerModel;

	Context mCtx;
	String mCheckIn, mCheckOut;

	private List<JuniorSalesRetailerModel> mListData;

	public JuniorSaleRetailerAdapter(Context context, List<JuniorSalesRetailerModel> mListData) {
		mCtx = context;
		this.mListData = mListData;
	}

	public int getCount() {
		return mListData.size();
	}

	public Object getItem(int position) {
		return mListData.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the row id, so ids change whenever the list contents change.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		mJuniorRetailerModel = (JuniorSalesRetailerModel) getItem(position);

		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mCtx).inflate(R.layout.juniorsaleretailer_listitem, null);

			holder = new ViewHolder();

			holder.name = (TextView) convertView.findViewById(R.id.juniorsaleretailer_usernamelistitem_txtview);
			holder.sale = (TextView) convertView.findViewById(R.id.juniorsaleretailer_totalsalelistitem_txtview);
			holder.beat = (TextView) convertView.findViewById(R.id.juniorsaleretailer_beatlistitem_txtview);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (mJuniorRetailerModel.getFullname() != null && !mJuniorRetailerModel.getFullname().isEmpty()) {
			holder.name.setText(mJuniorRetailerModel.getFullname());
		} else {
			holder.name.setText("");
		}
		if (mJuniorRetailerModel.getSale() != null && !mJuniorRetailerModel.getSale().isEmpty()) {
			holder.sale.setText(mJuniorRetailerModel.getSale());
		} else {
			holder.sale.setText("");
		}
		// The status appears only inside the beat text, so a row with a null or empty beat shows
		// no status either; beat "North" with status "P" shows North, four tabs, then P.
		if (mJuniorRetailerModel.getBeat() != null && !mJuniorRetailerModel.getBeat().isEmpty()) {
			holder.beat.setText(mJuniorRetailerModel.getBeat()+"\t\t\t\t"+mJuniorRetailerModel.getStatus());
		} else {
			holder.beat.setText("");
		}

		return convertView;
	}

	class ViewHolder {

		TextView name, sale, beat;
	}

}
