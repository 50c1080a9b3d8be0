/*
 * Renders each map of the report list into a focus_report_list row. It shows the user name with
 * the designation in brackets, the product, the target and the achieved value. The list reference
 * passed to the constructor is stored, and every call reads from it.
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

public class FocusTargetReportAdapter extends BaseAdapter {
    private ArrayList<HashMap<String, String>> reportShow;
    Context context;

    // constructor
    public FocusTargetReportAdapter(Context context, ArrayList<HashMap<String,String>> reportShow) {
        this.context = context;
        this.reportShow = reportShow;

    }

    @Override
    public int getCount() {
        return reportShow.size();
    }

    @Override
    public Object getItem(int position) {
        return reportShow.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id; the maps carry no id of their own.
        return position;
    }

    /**
     * Caches the four TextViews so recycled rows skip the findViewById lookups.
     */
    private class ViewHolder {
        TextView junior_name, ProductName, target_show,target_acheived_show;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when no recycled view is offered; otherwise it reuses the holder stored in
        // the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.focus_report_list, null);

            holder.junior_name = (TextView) convertView.findViewById(R.id.junior_name);
            holder.ProductName = (TextView) convertView.findViewById(R.id.ProductName);
            holder.target_show = (TextView) convertView.findViewById(R.id.target_show);
            holder.target_acheived_show = (TextView) convertView.findViewById(R.id.target_acheived_show);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Built by string concatenation, so defaulted rows show "NA(NA)" and an absent key shows
        // "null".
        holder.junior_name.setText(reportShow.get(position).get("User_Name") + "(" + reportShow.get(position).get("Designation") + ")");
        holder.ProductName.setText(reportShow.get(position).get("ProductName"));
        holder.target_show.setText(reportShow.get(position).get("Total_Target_Show"));
        holder.target_acheived_show.setText(reportShow.get(position).get("Target_Achieved_Show"));

        return convertView;
    }
}
