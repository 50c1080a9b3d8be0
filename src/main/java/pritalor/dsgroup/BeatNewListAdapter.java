/*
 * Shows each beat's name in a row of the beat list, reusing recycled rows through a ViewHolder
 * stored in the view's tag. It keeps a reference to the list it was given, so rows show that
 * list's current contents whenever the view asks for them again.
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

public class BeatNewListAdapter extends BaseAdapter {

    private ArrayList<BeatNewModalClass> mapArrayList;
    private Context mContext;

    public BeatNewListAdapter(Context context, ArrayList<BeatNewModalClass> pharmacy_list) {

        this.mContext = context;
        this.mapArrayList = pharmacy_list;
    }


    @Override
    public int getCount() {
        return mapArrayList.size();
    }

    @Override
    public BeatNewModalClass getItem(int position) {
        return mapArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // A new row is inflated only when no recycled view is offered; the holder caches its child
        // views so later binds skip findViewById.
        if(convertView == null) {

            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_new_beat, null);
            holder.beatNameTV = (TextView) convertView.findViewById(R.id.list_item_text_view);
            holder.selection = (CheckBox) convertView.findViewById(R.id.retailer_selection_checkbox);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // Only the beat name is bound on each call.
        holder.beatNameTV.setText(mapArrayList.get(position).getBeat_name());
        return convertView;
    }

    private class ViewHolder {

        TextView beatNameTV;
        CheckBox selection;
    }
}
