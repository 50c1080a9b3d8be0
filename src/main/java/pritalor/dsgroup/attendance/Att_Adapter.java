/*
 * Binds one attendance record per row from six parallel lists that share the same index, filling
 * text views in the att_adapter layout. The row count comes from the date list, so every other
 * list except the remarks must have at least as many entries.
 */
package pritalor.dsgroup.attendance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pritalor.dsgroup.R;

public class Att_Adapter extends BaseAdapter {

    private Context _context;
    /**
     * Parallel lists: entry i of each list belongs to the same attendance record.
     */
    private ArrayList<String> _workSts_list, _time_list, _remark_list, _date_list, Distance, _working_with_list;

    /**
     * The arguments come in the order date, time, distance, work status, remark and working-with,
     * which differs from the order the fields are declared in.
     */
    public Att_Adapter(Context context, ArrayList<String> date_list, ArrayList<String> time_list, ArrayList<String> distance, ArrayList<String> work_list, ArrayList<String> remark_list, ArrayList<String> working_with) {
        this._context = context;
        this._date_list = date_list;
        this._time_list = time_list;
        this._workSts_list = work_list;
        this._remark_list = remark_list;
        this._working_with_list = working_with;
        this.Distance = distance;
    }

    @Override
    public int getCount() {
        // The date list alone sets the row count, so a shorter companion list throws
        // IndexOutOfBoundsException in getView.
        return _date_list.size();
    }

    @Override
    public Object getItem(int position) {
        return _date_list.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewPlaceHolder holder;
        if (convertView == null) {
            holder = new ViewPlaceHolder();
            LayoutInflater mInflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.att_adapter, parent, false);
            convertView.setTag(holder);
        } else {
            holder = (ViewPlaceHolder) convertView.getTag();
        }
        // All six views are looked up again on every bind instead of being cached when the holder
        // is created.
        holder.date = (TextView) convertView.findViewById(R.id.att_list_date);
        holder.distt = (TextView) convertView.findViewById(R.id.trackdistanc);
        holder.time = (TextView) convertView.findViewById(R.id.att_list_time);
        holder.work_status = (TextView) convertView.findViewById(R.id.att_list_work_sts);
        holder.remark = (TextView) convertView.findViewById(R.id.att_list_remark);
        holder.working_with = (TextView) convertView.findViewById(R.id.att_list_working_with);

        holder.date.setText(_date_list.get(position));
        holder.time.setText(_time_list.get(position));
        holder.work_status.setText(_workSts_list.get(position));
        holder.working_with.setText(_working_with_list.get(position));
        holder.distt.setText(Distance.get(position));
        // When no remark list was given, the remark view's text is left as it was, which on a
        // reused row is the previous record's remark.
        if(_remark_list != null ) holder.remark.setText(_remark_list.get(position));

        return convertView;
    }

    public static class ViewPlaceHolder {
        TextView date, time, work_status, remark, working_with, distt;

    }
}
