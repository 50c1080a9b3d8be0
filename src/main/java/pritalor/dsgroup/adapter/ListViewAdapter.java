/*
 * Shows one row per day from four parallel string lists: date, target, sale and total calls.
 * Tapping a row's layout saves that row's date under the preference "saledate" and then opens
 * Total_DSR. The row count comes from the date list, so the other three lists must be at least as
 * long, and the same index must mean the same day in all four.
 */
package pritalor.dsgroup.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import pritalor.dsgroup.DSR.Total_DSR;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;

public class ListViewAdapter extends BaseAdapter {
    ArrayList<String> title;
    ArrayList<String> description;
    ArrayList<String> title1;
    ArrayList<String> description1;
    Activity context;

    public ListViewAdapter(Activity dsrsDetail, ArrayList<String> disp_date_Data, ArrayList<String> target, ArrayList<String> sale, ArrayList<String> total_call) {
        this.context = dsrsDetail;
        this.title = disp_date_Data;
        this.description = target;
        this.title1 = sale;
        this.description1 = total_call;

    }

    @Override
    public int getCount() {
        return title.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflator = context.getLayoutInflater();

        if (view == null) {
            view = inflator.inflate(R.layout.listitem_row, null);
            holder = new ViewHolder();

            holder.DateTextView = (TextView) view.findViewById(R.id.date_text);
            holder.TargetTextView = (TextView) view.findViewById(R.id.target_text);
            holder.SaleTextView = (TextView) view.findViewById(R.id.sale_text);
            holder.TotalCallTextView = (TextView) view.findViewById(R.id.total_call_text);

            holder.mDateDSRLayout = (LinearLayout) view.findViewById(R.id.salegraph_linearlayout);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.DateTextView.setText(title.get(position));
        // A null target is shown as "0.0".
        if (description.get(position) == null)
            holder.TargetTextView.setText("0.0");
        else
            holder.TargetTextView.setText(description.get(position));
        // The sale string must parse as a float, otherwise parseFloat throws. With several
        // grouping separators, DecimalFormat uses only the last interval, so digits are grouped by
        // three. For example, "2500.4" shows "2,500" and "1234567.6" shows "1,234,568", using
        // half-even rounding and no decimals.
        holder.SaleTextView.setText(new DecimalFormat("##,##,##0").format(Float.parseFloat(title1.get(position))));
        holder.TotalCallTextView.setText(description1.get(position));

        holder.mDateDSRLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Each bind sets a new listener that holds the row's current position, so a
                // recycled row opens the date it now shows.
                String date = title.get(position);
                Intent mdsr = new Intent(context, Total_DSR.class);
                // Total_DSR receives the date through this preference rather than through an
                // intent extra.
                Constants.setPrefrence(context, "saledate", date);
                context.startActivity(mdsr);

            }
        });

        return view;
    }

    private class ViewHolder {
        TextView DateTextView, TargetTextView, SaleTextView, TotalCallTextView;
        LinearLayout mDateDSRLayout;
    }
}
