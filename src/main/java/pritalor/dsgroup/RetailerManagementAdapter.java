/*
 * Shows each name of the list it was given as one row of common_adapter_list. It keeps that list
 * object, not a copy, so the screen changes the rows by changing the list. A recycled row carries
 * a ViewPlaceHolder in its tag, so its TextView is looked up only when the row is first inflated.
 */
package pritalor.dsgroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/* Distributor names of the retailer management and re-shuffle screens (the screens handle the taps) */
public class RetailerManagementAdapter extends BaseAdapter {
    private Context _context;
    private ArrayList<String> _dealername_list;

    public RetailerManagementAdapter(Context context, ArrayList<String> dealername_list) {
        _context = context;
        _dealername_list = dealername_list;
    }

    @Override
    public int getCount() {
        return _dealername_list.size();
    }

    @Override
    public Object getItem(int position) {
        return _dealername_list.get(position);
    }

    @Override
    public long getItemId(int id) {
        // The position doubles as the row id.
        return id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewPlaceHolder holder;
        if (convertView == null) {
            holder = new ViewPlaceHolder();
            // Passing parent with false takes its layout parameters without attaching the row; the
            // ListView attaches it itself.
            convertView = LayoutInflater.from(_context).inflate(R.layout.common_adapter_list, parent, false);
            holder.dealer_name = (TextView) convertView.findViewById(R.id.listview_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewPlaceHolder) convertView.getTag();
        }
        holder.dealer_name.setText(_dealername_list.get(position));
        return convertView;
    }

    public static class ViewPlaceHolder {
        TextView dealer_name;
    }
}
