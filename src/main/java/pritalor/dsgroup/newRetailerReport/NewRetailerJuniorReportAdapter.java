/*
 * Binds JuniorSalesCreatedRetailerModel rows to new_retailer_junior_report_adapter rows, showing
 * only the name from getJuniorName. A row view is inflated, and its holder saved in the tag, only
 * when no recycled view is passed. Otherwise the saved holder is reused.
 */
package pritalor.dsgroup.newRetailerReport;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pritalor.dsgroup.R;

/** The juniors whose new retailers wait for approval. */
public class NewRetailerJuniorReportAdapter extends BaseAdapter {
    /**
     * The constructor replaces this empty list with the caller's list, so later changes to that
     * list show after the list is refreshed.
     */
    ArrayList<JuniorSalesCreatedRetailerModel> arrmodel = new ArrayList<>();
    Context context;

    public NewRetailerJuniorReportAdapter(ArrayList<JuniorSalesCreatedRetailerModel> arrmodel, Context context) {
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
        // The holder is a local variable, so each call works only on the row it is binding.
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.new_retailer_junior_report_adapter, null);
            holder = new ViewHolder();
            holder.mJuniorNameTextView = (TextView) convertView.findViewById(R.id.new_retailer_junior_report_adapter_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mJuniorNameTextView.setText(arrmodel.get(position).getJuniorName());
        return convertView;
    }

    public class ViewHolder {
        TextView mJuniorNameTextView;
    }
}
