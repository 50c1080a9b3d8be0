/*
 * Adapts a list of retailer models into rows that show only each retailer's name. It uses the
 * view-holder pattern so recycled rows skip inflation and view lookups.
 */
package pritalor.dsgroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class NewRetailerReportClassAdapter extends BaseAdapter {

    private ArrayList<NewRetailerModelClass> mapArrayList;
    private Context mContext;


    NewRetailerReportClassAdapter(Context mContext, ArrayList<NewRetailerModelClass> mapArrayList) {
        this.mContext = mContext;
        // Keeps the caller's list reference, so later changes to that list show after
        // notifyDataSetChanged.
        this.mapArrayList = mapArrayList;
    }

    @Override
    public int getCount() {
        return mapArrayList.size();
    }

    @Override
    public NewRetailerModelClass getItem(int position) {
        return mapArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list order rather than staying tied to a
        // retailer.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh;
        // A new row is inflated and its holder is stored in the tag; a recycled row gets its
        // holder back from the tag.
        if (convertView == null) { // if it's not recycled, initialize some
            // attributes
            vh = new ViewHolder();

            LayoutInflater l_InflaterItem = LayoutInflater.from(mContext);
            // Inflating with a null parent means the layout's root layout parameters are not
            // applied.
            convertView = l_InflaterItem.inflate(R.layout.report_retailer_list, null);

            // initialize the view holder
            vh.report_retailer_textView = (TextView) convertView.findViewById(R.id.report_retailer_textView);


            convertView.setTag(vh);
        } else {
            vh= (ViewHolder) convertView.getTag();
        }

        vh.report_retailer_textView.setText(mapArrayList.get(position).getRetailerName());
        return convertView;
    }

    private class ViewHolder {
        TextView report_retailer_textView;

    }
}
