/*
 * Binds LocationWiseDistReportModel rows to layout_adapter rows, putting each location name in
 * tv_name and its value in tv_value. A row is inflated only when no recycled view is given.
 * Otherwise the holder kept in the view's tag is reused, so the lookups by id run once per row
 * view.
 */
package pritalor.dsgroup.distributorSaleReport;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pritalor.dsgroup.R;

public class LocationWiseDistReportAdapter extends BaseAdapter {

    Context context;
    /**
     * The constructor replaces this with the caller's list, so the adapter shows that list as it
     * currently stands.
     */
    ArrayList<LocationWiseDistReportModel> arrmodel = new ArrayList<>();
    ViewHolderLocationWise holderLocationWise;

    public LocationWiseDistReportAdapter(ArrayList<LocationWiseDistReportModel> arrmodel, Context context) {
        this.arrmodel = arrmodel;
        this.context = context;
    }

    @Override
    public int getCount() {
        return arrmodel.size();
    }

    @Override
    public Object getItem(int position) {
        return arrmodel.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holderLocationWise = new ViewHolderLocationWise();
            convertView = View.inflate(context, R.layout.layout_adapter, null);
            holderLocationWise.mLocationNameTextView = (TextView) convertView.findViewById(R.id.tv_name);
            holderLocationWise.mSaleValueTextView = (TextView) convertView.findViewById(R.id.tv_value);
            convertView.setTag(holderLocationWise);
        } else {
            holderLocationWise = (ViewHolderLocationWise) convertView.getTag();
        }

        holderLocationWise.mLocationNameTextView.setText(arrmodel.get(position).getLocName());
        // The value text is set exactly as the model holds it, with no formatting here.
        holderLocationWise.mSaleValueTextView.setText(arrmodel.get(position).getLocValue());

        return convertView;
    }

    public class ViewHolderLocationWise {
        TextView mLocationNameTextView, mSaleValueTextView;
    }
}
