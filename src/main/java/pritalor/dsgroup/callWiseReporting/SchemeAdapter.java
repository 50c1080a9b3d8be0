/*
 * Lists schemes from three parallel lists, where row i shows the name, start date and end date at
 * index i in the schemelist layout. The row count comes from the name list, so both date lists
 * must be at least as long, or binding a row throws IndexOutOfBoundsException.
 */
package pritalor.dsgroup.callWiseReporting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pritalor.dsgroup.R;

public class SchemeAdapter extends BaseAdapter {

    private Context _context;
    private ArrayList<String> schemenamelist;
    private ArrayList<String> startdate;
    private ArrayList<String> enddate;

    public SchemeAdapter(Context context, ArrayList<String> schemenamelist, ArrayList<String> startdate, ArrayList<String> enddate) {
        this._context = context;
        this.schemenamelist = schemenamelist;
        this.startdate = startdate;
        this.enddate = enddate;
    }

    @Override
    public int getCount() {
        return schemenamelist.size();
    }

    @Override
    public Object getItem(int position) {
        return schemenamelist.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new holder is built on each call but is replaced by the tagged one when a view is
        // reused; either way the three fields are looked up again on every bind.
        ViewPlaceHolder holder = new ViewPlaceHolder();

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.schemelist,
                    parent, false);

            convertView.setTag(holder);
        } else {
            holder = (ViewPlaceHolder) convertView.getTag();
        }

        holder.schemelistname = (TextView) convertView
                .findViewById(R.id.schemename_list);
        holder.startdate = (TextView) convertView
                .findViewById(R.id.schemedate_list);
        holder.enddate = (TextView) convertView
                .findViewById(R.id.end_list);

        // The same position indexes all three lists, so position 2 shows the third name with the
        // third start and end dates.
        holder.schemelistname.setText(schemenamelist.get(position));
        holder.startdate.setText(startdate.get(position));
        holder.enddate.setText(enddate.get(position));

        return convertView;
    }

    public static class ViewPlaceHolder {
        TextView startdate;
        TextView enddate;
        TextView schemelistname;
    }


}
