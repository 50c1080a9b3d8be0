/*
 * Turns a list of string maps into list rows of three text views, one row per map. getView
 * inflates the row layout only when there is no view to recycle, and keeps its text views in a
 * ViewHolder stored as the view's tag. It then fills the name, quantity and total from the keys
 * productName, productQuantity and productTotal. The list is kept by reference, not copied, so
 * changes the caller makes show after notifyDataSetChanged.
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
 * ClassificationNewAdapter: one row per product with its quantity and total value
 * (SKU wise and classification wise sale reports).
 */
public class ClassificationNewAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<HashMap<String, String>> mList;

    public ClassificationNewAdapter(Context context, ArrayList<HashMap<String, String>> list) {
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
        // The position stands in as the row id, so ids change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.classification_new_adapter, parent, false);
            holder = new ViewHolder();
            holder.productName = (TextView) convertView.findViewById(R.id.classification_new_adapter_name);
            holder.productQuantity = (TextView) convertView.findViewById(R.id.classification_new_adapter_qty);
            holder.productTotal = (TextView) convertView.findViewById(R.id.classification_new_adapter_value);
            // The holder is stored as the tag so that a recycled row skips the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HashMap<String, String> map = mList.get(position);
        // A key missing from the map yields null from HashMap.get, and that null is what gets
        // passed to setText.
        holder.productName.setText(map.get("productName"));
        holder.productQuantity.setText(map.get("productQuantity"));
        holder.productTotal.setText(map.get("productTotal"));
        return convertView;
    }

    private class ViewHolder {
        TextView productName, productQuantity, productTotal;
    }
}
