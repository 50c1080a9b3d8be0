/*
 * Binds each ISRReportModel to one isrlistitem row showing date, name, role, productive calls,
 * total calls and total sale. It keeps the list reference that ISRReport passes in, and getView
 * reuses recycled rows through a ViewHolder stored in the row's tag, so findViewById runs only
 * when a row is first inflated.
 */
package pritalor.dsgroup.reports;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import pritalor.dsgroup.R;

class ISRReportAdapter extends BaseAdapter
{
    private Context mCtx;
    private List<ISRReportModel> mListData;

    ISRReportAdapter(Context context, List<ISRReportModel> attendanceList) {
        mCtx = context;
        mListData = attendanceList;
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
        // The position doubles as the row id; ISRReport.onItemClick works from the position
        // itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        ISRReportModel mAttendanceModel = (ISRReportModel) getItem(position);

        if (convertView == null) {
            // Inflated with no parent, so the inflater does not apply layout params from the row's
            // root element.
            convertView = LayoutInflater.from(mCtx).inflate(R.layout.isrlistitem, null);
            holder = new ViewHolder();
            holder.dateTextView = (TextView) convertView.findViewById(R.id.isrlist_datelistitem_txtview);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.isrlist_usernamelistitem_txtview);
            holder.roleTextView = (TextView) convertView.findViewById(R.id.isrlist_rolelistitem_txtview);
            holder.productiveCallTextView = (TextView) convertView.findViewById(R.id.isrlist_productivelistitem_txtview);
            holder.totalCallTextView = (TextView) convertView.findViewById(R.id.isrlist_totalcalllistitem_txtview);
            holder.totalSaleTextView = (TextView) convertView.findViewById(R.id.isrlist_totalsalelistitem_txtview);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder set in the branch above.
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field is set on each call, so a recycled row never keeps text from the position it
        // showed before.
        holder.dateTextView.setText(mAttendanceModel.getDate());
        holder.nameTextView.setText(mAttendanceModel.getName());
        holder.roleTextView.setText(mAttendanceModel.getRole());
        holder.productiveCallTextView.setText(mAttendanceModel.getProductivecall());
        holder.totalCallTextView.setText(mAttendanceModel.getTotalcall());
        holder.totalSaleTextView.setText(mAttendanceModel.getTotalsale());
        return convertView;
    }

    /**
     * Caches the six TextViews of one row.
     */
    class ViewHolder
    {
        TextView dateTextView;
        TextView nameTextView;
        TextView roleTextView;
        TextView productiveCallTextView;
        TextView totalCallTextView;
        TextView totalSaleTextView;
    }
}
