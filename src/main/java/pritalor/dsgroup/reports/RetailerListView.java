/*
 * Read-only list adapter that shows each DetailFullFillmentModel's name in a single TextView per
 * row, reusing recycled rows through a holder stored in the view's tag.
 */
package pritalor.dsgroup.reports;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pritalor.dsgroup.R;

public class RetailerListView extends BaseAdapter {

    ArrayList<DetailFullFillmentModel> arrmodel = new ArrayList<>();
    ViewHolder viewHolder;
    Context context;

    /**
     * Keeps the caller's list itself, so later changes to it appear after notifyDataSetChanged.
     */
    public RetailerListView(ArrayList<DetailFullFillmentModel> arrmodel, Context context) {
        this.arrmodel = arrmodel;
        this.context = context;
    }

    @Override
    public int getCount() {
        return arrmodel.size();
    }

    @Override
    public Object getItem(int pos) {
        return arrmodel.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        viewHolder = new ViewHolder();

        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so layout parameters on the item's root view are not
            // applied.
            convertView = inflater.inflate(R.layout.detailfullfillment_listitem, null);

            viewHolder.mRetailerName = (TextView) convertView
                    .findViewById(R.id.groupview_tv);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A model whose getName returns null makes this line throw NullPointerException.
        viewHolder.mRetailerName.setText(arrmodel.get(position).getName().toString());

        return convertView;
    }

    public class ViewHolder {

        TextView mRetailerName;
    }
}
