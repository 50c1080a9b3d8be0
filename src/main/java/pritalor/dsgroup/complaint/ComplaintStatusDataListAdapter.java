/*
 * Shows a complaint's history in a ListView, one row per ComplaintStatusDatamodel with its date
 * and its text. getView recycles rows through a ViewHolder kept in each row's tag, so the two
 * TextViews are looked up once per inflated row.
 */
package pritalor.dsgroup.complaint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pritalor.dsgroup.R;

/* The history of one complaint (complaint_history.php): date and message of each step */
public class ComplaintStatusDataListAdapter extends BaseAdapter {
    private Context mCtx;
    /**
     * The list is held by reference, so changes made to it show up after notifyDataSetChanged.
     */
    private ArrayList<ComplaintStatusDatamodel> mListData;

    ComplaintStatusDataListAdapter(Context context, ArrayList<ComplaintStatusDatamodel> listData) {
        mCtx = context;
        mListData = listData;
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing the parent with false applies the parent's layout params without attaching
            // the row; the ListView adds the row itself.
            convertView = LayoutInflater.from(mCtx).inflate(R.layout.complaint_status_data_list_adapter, parent, false);
            holder.date = (TextView) convertView.findViewById(R.id.complaint_history_date);
            holder.text = (TextView) convertView.findViewById(R.id.complaint_history_text);
            // Keeping the holder in the tag lets a recycled row skip findViewById in the else
            // branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ComplaintStatusDatamodel model = mListData.get(position);
        // Both fields are set on every call, because a recycled row still shows the text of the
        // item it held before.
        holder.date.setText(model.getDate());
        holder.text.setText(model.getText());
        return convertView;
    }

    class ViewHolder {
        TextView date;
        TextView text;
    }
}
