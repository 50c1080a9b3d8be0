/*
 * Binds BeatCreatedRetailerModel rows to new_retailer_beat_report_adapter rows, showing only each
 * location name. When no recycled view is given, getView inflates a row and stores its holder in
 * the tag. Otherwise it reuses that holder.
 */
package pritalor.dsgroup.newRetailerReport;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pritalor.dsgroup.R;

/** The beats (locations) of a junior that hold new retailers. */
public class NewRetailerBeatReportAdapter extends BaseAdapter {
    /**
     * The constructor replaces this empty list with the caller's list, so the adapter reflects
     * that list's contents.
     */
    ArrayList<BeatCreatedRetailerModel> arrmodel = new ArrayList<>();
    Context context;

    public NewRetailerBeatReportAdapter(ArrayList<BeatCreatedRetailerModel> arrmodel, Context context) {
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
        // The position doubles as the id, so an item's id changes if rows are inserted or removed
        // before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.new_retailer_beat_report_adapter, null);
            holder = new ViewHolder();
            holder.mLocationTextView = (TextView) convertView.findViewById(R.id.new_retailer_beat_report_adapter_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mLocationTextView.setText(arrmodel.get(position).getLocation());
        return convertView;
    }

    public class ViewHolder {
        TextView mLocationTextView;
    }
}
