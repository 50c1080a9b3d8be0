/*
 * Turns a list of string maps into rows of product name, quantity and value. getView inflates the
 * dsr_new_adapter layout only when there is no view to recycle, and caches its three text views in
 * a ViewHolder kept as the view's tag. Each row is filled from the keys productName,
 * productQuantity and totalValue. The caller's list is kept by reference, so changes to it show
 * after notifyDataSetChanged.
 */
package pritalor.dsgroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * DSRNewAdapter: the products a retailer booked on the day, with quantity and total value.
 */
public class DSRNewAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<HashMap<String, String>> mList;

    public DSRNewAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position stands in as the row id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.dsr_new_adapter, parent, false);
            holder = new ViewHolder();
            holder.productName = (TextView) convertView.findViewById(R.id.dsr_new_adapter_name);
            holder.productQuantity = (TextView) convertView.findViewById(R.id.dsr_new_adapter_qty);
            holder.productTotal = (TextView) convertView.findViewById(R.id.dsr_new_adapter_value);
            // The holder is stored as the tag so that a recycled row skips the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HashMap<String, String> map = mList.get(position);
        holder.productName.setText(map.get("productName"));
        holder.productQuantity.setText(map.get("productQuantity"));
        // The value column reads "totalValue", not the "productTotal" key that
        // ClassificationNewAdapter reads, so maps built for one adapter leave this column empty in
        // the other.
        holder.productTotal.setText(map.get("totalValue"));
        return convertView;
    }

    private class ViewHolder {
        TextView productName, productQuantity, productTotal;
    }
}
