/*
 * Shows retailers from a NewRetailerModelClass list, each as a name with a checkbox. Each
 * checkbox's state is read from and written to the model's selected flag. Count and items come
 * from the list passed in, not from ArrayAdapter's own storage. Each checkbox's tag holds its
 * row's model, so the one click listener attached at inflation updates whichever model the
 * recycled row currently shows.
 */
package pritalor.dsgroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

public class RetailerClassAdapter extends ArrayAdapter<NewRetailerModelClass> {
    private Context mContext;
    private ArrayList<NewRetailerModelClass> mapArrayList;

    /**
     * The superclass gets no list, so every count and item lookup goes through mapArrayList;
     * changes made to it appear after notifyDataSetChanged.
     */
    public RetailerClassAdapter(Context context, int resource, ArrayList<NewRetailerModelClass> mapArrayList) {
        super(context, resource);
        this.mContext = context;
        this.mapArrayList = mapArrayList;
    }

    @Override
    public int getCount() {
        return mapArrayList.size();
    }

    @Override
    public NewRetailerModelClass getItem(int i) {
        return mapArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are simply positions, so they change when the list order changes.
        return i;
    }

    @SuppressWarnings("ResourceType")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;

        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.list_item_new_beat, null);
            holder.beatNameTV = (TextView) view.findViewById(R.id.list_item_text_view);
            holder.selection = (CheckBox) view.findViewById(R.id.retailer_selection_checkbox);

            // Attached once per inflated row; it reads the model from the tag that getView sets on
            // every bind.
            holder.selection.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CheckBox ch = (CheckBox) view;
                    NewRetailerModelClass dataModel = (NewRetailerModelClass) ch.getTag();
                    if (ch.isChecked()) {
                        dataModel.setSelected(true);
                        notifyDataSetChanged();
                    } else {
                        dataModel.setSelected(false);
                        notifyDataSetChanged();
                    }
                }
            });

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.selection = (CheckBox) view.findViewById(R.id.retailer_selection_checkbox);
        holder.selection.setVisibility(View.VISIBLE);

        // The checked state is reset from the model on every bind so a recycled row does not keep
        // the previous row's tick.
        if (mapArrayList.get(i).isSelected()) {
            holder.selection.setChecked(true);
        } else {
            holder.selection.setChecked(false);
        }
        // The tag is updated before any click can arrive, so the listener always updates the model
        // this row now shows.
        holder.selection.setTag(mapArrayList.get(i));
        holder.beatNameTV.setText(mapArrayList.get(i).getRetailerName());

        return view;
    }private class ViewHolder {

        /**
         * Filled once when the row is inflated and kept as the row view's tag for reuse.
         */
        TextView beatNameTV;
        CheckBox selection;

    }

}
