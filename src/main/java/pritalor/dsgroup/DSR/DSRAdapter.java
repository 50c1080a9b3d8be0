/*
 * Shows retailer names for the team report and marks each row from a parallel list of flag
 * strings. A row whose flag equals "true" gets the selected card background. Tapping it opens
 * Today_Saling_Record1 with the retailer name and the sale date from preferences, while any other
 * flag only shows a toast. On a tap, names and ids are read from DSRRetailerActivity's static
 * lists by position, so those lists and the two passed in must share one order.
 */
package pritalor.dsgroup.DSR;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.ToastMessage;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class DSRAdapter extends BaseAdapter {

    Activity activity;
    private DataBaseManipulate db;
    private Context _context;
    private ArrayList<String> _retailername_list;
    private ArrayList<String> bookoredertype=null;

    /**
     * Both lists must be the same length, because getView indexes bookoredertype with the position
     * it uses for names.
     */
    DSRAdapter(Context context, ArrayList<String> retailername_list,
               ArrayList<String> bookoredertype) {
        this._context = context;
        this.bookoredertype = bookoredertype;
        this._retailername_list = retailername_list;
        db = new DataBaseManipulate(_context);
    }


    @Override
    public int getCount() {
        return _retailername_list.size();
    }

    @Override
    public Object getItem(int position) {
        return _retailername_list.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewPlaceHolder holder;
        if (convertView == null) {
            holder = new ViewPlaceHolder();
            LayoutInflater layout_inflater = (LayoutInflater) _context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layout_inflater.inflate(R.layout.dsr_adapter_list,
                    parent, false);
            convertView.setTag(holder);
        } else {
            holder = (ViewPlaceHolder) convertView.getTag();
        }
        holder.dealer_name = (TextView) convertView
                .findViewById(R.id.dsrlistview_text);
        holder.dealer_name.setText(_retailername_list.get(position));
        // An exact string comparison, so any flag other than "true", such as "false" or "True",
        // gets the plain card background.
        if (bookoredertype.get(position).equals("true")) {
            holder.dealer_name
                    .setBackgroundResource(R.drawable.selected_card_background
                    );
        } else {
            holder.dealer_name
                    .setBackgroundResource(R.drawable.card_background);
        }
        // Shown only for lists of eight or more entries, when the last row is bound.
        if (position == _retailername_list.size() - 1) {
            if (position >= 7) {
                ToastMessage.getInstance(_context).showSmallMessage(
                        "No More Retailer !!");
            }
        }

        holder.dealer_name.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                // Read from the activity's static lists rather than this adapter's fields; when
                // the adapter is built by DSRRetailerActivity.setRetailers, these are the same
                // list objects.
                final String retailer_id = DSRRetailerActivity
                        .getRetailerId(position);
                final String retailer_name = DSRRetailerActivity
                        .getRetailername(position);

                if (bookoredertype.get(position).equals("true")) {
                    Intent in = new Intent(_context, Today_Saling_Record1.class);
                    // The retailer name is sent under both "retailername" and "cname".
                    in.putExtra("retailername", retailer_name);
                    in.putExtra("cname", retailer_name);
                    in.putExtra("time",
                            Constants.getPrefrence(_context, "dateforsale"));
                    _context.startActivity(in);
                } else {
                    Toast.makeText(_context,
                            retailer_name + " having non productive sale",
                            Toast.LENGTH_SHORT).show();
                }

            }
        });
        return convertView;
    }

    public static class ViewPlaceHolder {
        LinearLayout background_color;
        TextView dealer_name;
        ImageView mBack;
    }
}
