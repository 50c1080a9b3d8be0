/*
 * Binds a list of DistributorWiseReportModel rows to layout_adapter rows, showing each name and,
 * when adapterType is "YES", its value. getView inflates a row only when no recycled row is given.
 * Otherwise it reuses the holder stored in the row's tag, so the lookups by id run once per row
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

/** Distributors of a report with their value; adapterType "NO" shows the names only. */
public class DistributorWiseReportAdapter extends BaseAdapter {

    Context context;
    /**
     * The constructor stores the caller's list itself, so the adapter shows that list's current
     * contents.
     */
    ArrayList<DistributorWiseReportModel> arrmodel = new ArrayList<>();
    String adapterType;
    /**
     * One holder field is shared by all getView calls; it refers only to the row being bound
     * during the current call.
     */
    ViewHolderDistributorWise holderDistributorWise;

    public DistributorWiseReportAdapter(ArrayList<DistributorWiseReportModel> arrmodel, Context context, String adapterType) {
        this.arrmodel = arrmodel;
        this.context = context;
        this.adapterType = adapterType;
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
            holderDistributorWise = new ViewHolderDistributorWise();
            convertView = View.inflate(context, R.layout.layout_adapter, null);
            holderDistributorWise.mDistNameTextView = (TextView) convertView.findViewById(R.id.tv_name);
            holderDistributorWise.mDistValueTextView = (TextView) convertView.findViewById(R.id.tv_value);
            convertView.setTag(holderDistributorWise);
        } else {
            holderDistributorWise = (ViewHolderDistributorWise) convertView.getTag();
        }

        holderDistributorWise.mDistNameTextView.setText(arrmodel.get(position).getDistName());
        // Only the exact string "YES" shows the value. Any other string, "NO" included, hides it,
        // and a null adapterType throws here.
        if (adapterType.equals("YES")) {
            holderDistributorWise.mDistValueTextView.setVisibility(View.VISIBLE);
            holderDistributorWise.mDistValueTextView.setText(arrmodel.get(position).getDistValue());
        } else {
            holderDistributorWise.mDistValueTextView.setVisibility(View.GONE);
        }

        return convertView;
    }

    public class ViewHolderDistributorWise {
        TextView mDistNameTextView, mDistValueTextView;
    }
}
