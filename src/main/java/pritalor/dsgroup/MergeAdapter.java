/*
 * List adapter that shows retailer names with a checkbox and allows at most one retailer to be
 * selected. The selection state lives on each NewRetailerModelClass item in the shared list rather
 * than in the views. getView copies that state onto recycled rows, and the checkbox click handler
 * rewrites it across the whole list and then refreshes.
 */
package pritalor.dsgroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

public class MergeAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, so the setSelected calls here change the items the caller owns.
     */
    private ArrayList<NewRetailerModelClass> mapArrayList;

    MergeAdapter(Context context, ArrayList<NewRetailerModelClass> mapArrayList) {
        this.mContext = context;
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
        // Row position doubles as the id, so ids change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.list_item_new_beat, null);

            holder.beatNameTV = (TextView) convertView.findViewById(R.id.list_item_text_view);

            holder.selection = (CheckBox) convertView.findViewById(R.id.retailer_selection_checkbox);
            // Attached only when a row view is first inflated; recycled rows keep this listener
            // and find their current item through the checkbox tag set further down.
            holder.selection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckBox ch = (CheckBox) view;
                    NewRetailerModelClass dataModel = (NewRetailerModelClass) ch.getTag();

                    // single selection: clear all, then apply the clicked state
                    for (NewRetailerModelClass fgh : mapArrayList) {
                        fgh.setSelected(false);
                        notifyDataSetChanged();
                    }

                    // Example: with A selected, tapping B clears A and then sets B; tapping a
                    // checked B again clears everything, so nothing stays selected.
                    if (ch.isChecked()) {
                        dataModel.setSelected(true);
                        notifyDataSetChanged();

                    } else {
                        dataModel.setSelected(false);
                        notifyDataSetChanged();
                    }

                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.selection = (CheckBox) convertView.findViewById(R.id.retailer_selection_checkbox);
        holder.selection.setVisibility(View.VISIBLE);
        if (mapArrayList.get(position).isSelected()) {
            holder.selection.setChecked(true);

        } else {
            holder.selection.setChecked(false);
        }

        // Re-tagged on every bind, so a recycled checkbox always points at the item now shown in
        // its row.
        holder.selection.setTag(mapArrayList.get(position));
        holder.beatNameTV.setText(mapArrayList.get(position).getRetailerName());

        return convertView;
    }


    private class ViewHolder {
        TextView  beatNameTV;
        CheckBox selection;
    }
}
