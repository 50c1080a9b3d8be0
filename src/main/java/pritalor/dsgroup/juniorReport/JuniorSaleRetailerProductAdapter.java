/*
 * Renders one product row per model for a single retailer's sale: product name, quantity and sale
 * value, each shown as the string held by the model. It uses the same ViewHolder reuse as the
 * retailer adapter, setting every bound field on each call so recycled rows do not keep old text.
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

public class JuniorSaleRetailerProductAdapter extends BaseAdapter {

	/**
	 * Model of the row last passed to getView; each call overwrites it.
	 */
	JuniorSaleRetailerProductModel mJuniorRetailerProductModel;

	Context mCtx;
	String mCheckIn, mCheckOut;

	private List<JuniorSaleRetailerProductModel> mListData;

	public JuniorSaleRetailerProductAdapter(Context context, List<JuniorSaleRetailerProductModel> mListData) {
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
		// The position serves as the row id.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		mJuniorRetailerProductModel = (JuniorSaleRetailerProductModel) getItem(position);

		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mCtx).inflate(R.layout.juniorsaleretailerproduct_listitem, null);

			holder = new ViewHolder();

			holder.name = (TextView) convertView
					.findViewById(R.id.juniorsaleretailerproduct_productnamelistitem_txtview);
			holder.qty = (TextView) convertView.findViewById(R.id.juniorsaleretailerproduct_productqtylistitem_txtview);
			holder.sale = (TextView) convertView.findViewById(R.id.juniorsaleretailerproduct_totalsalelistitem_txtview);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (mJuniorRetailerProductModel.getName() != null && !mJuniorRetailerProductModel.getName().isEmpty()) {
			// Only the name is trimmed; quantity and sale value are shown exactly as received, so
			// a sale value "120.50" stays "120.50" rather than being reformatted.
			holder.name.setText(mJuniorRetailerProductModel.getName().trim());
		} else {
			// A null or empty name clears the text, so a reused row never shows a previous
			// product's name.
			holder.name.setText("");
		}
		if (mJuniorRetailerProductModel.getQuantity() != null && !mJuniorRetailerProductModel.getQuantity().isEmpty()) {
			holder.qty.setText(mJuniorRetailerProductModel.getQuantity());
		} else {
			holder.qty.setText("");
		}
		if (mJuniorRetailerProductModel.getSale_value() != null && !mJuniorRetailerProductModel.getSale_value().isEmpty()) {
			holder.sale.setText(mJuniorRetailerProductModel.getSale_value());
		} else {
			holder.sale.setText("");
		}
		return convertView;
	}

	class ViewHolder {

		TextView name, qty, sale, fullfillment;
	}

}
