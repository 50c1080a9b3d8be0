/*
 * Renders one row per retailer map, using the keys retailer_name, retailer_id and beat_id. Each
 * row is coloured from today's database records, and a tap opens a dialog about the call. getView
 * queries Retailercount and NotContactedCount for today's date: a row with any count rows is grey,
 * otherwise white, and any not-contacted rows override that with yellow. Choosing connected saves
 * the retailer and a fresh order id and opens RetailerClass. Choosing not connected reveals a
 * reason field, and submitting it inserts a row into the reason table, records sync status and
 * returns to MainActivity.
 */
package pritalor.dsgroup.callWiseReporting;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import pritalor.dsgroup.MainActivity;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class RetailerAdapter extends BaseAdapter {

    private Context _context;
    private DataBaseManipulate db;
    /**
     * Shared field reassigned on every getView call; it always refers to the holder of the row
     * being bound.
     */
    ViewPlaceHolder holder;
    ArrayList<HashMap<String, String>> retailer_namelist;

    private String activity_tag = "";
    private String recent_bookedorder_retailerid = "";
    /**
     * Only printed in the colour-branch log lines.
     */
    private int selected_position = -1;

    public RetailerAdapter(Context context, ArrayList<HashMap<String, String>> retailer_namelist) {
        notifyDataSetChanged();
        this._context = context;
        this.retailer_namelist = retailer_namelist;
        db = new DataBaseManipulate(_context);

    }

    @Override
    public int getCount() {
        // One row per map in the list; an empty list shows no rows.
        return retailer_namelist.size();
    }

    @Override
    public Object getItem(int position) {
        return retailer_namelist.get(position);
    }

    @Override
    public long getItemId(int id) {
        // The position itself serves as the row id.
        return id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated only when no recycled view is offered; recycled rows carry their
        // holder in the tag.
        if (convertView == null) {
            holder = new ViewPlaceHolder();
            // inflate a new row view

            LayoutInflater inflater = (LayoutInflater) _context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.dsr_adapter_list, parent,
                    false);

            convertView.setTag(holder);
        } else {
            holder = (ViewPlaceHolder) convertView.getTag();
        }
        // Looked up on every bind, so recycled rows also get a valid reference.
        holder.dealer_name = (TextView) convertView
                .findViewById(R.id.dsrlistview_text);

        holder.dealer_name.setText(retailer_namelist.get(position).get(
                "retailer_name"));
        // Two queries run for every row each time it is drawn, keyed on today's date and the row's
        // retailer id.
        Cursor count_cursor = db.Retailercount(Validation.getDate(),
                retailer_namelist.get(position).get("retailer_id"));
        Cursor notcontacted_count_cursor = db.NotContactedCount(
                Validation.getDate(), retailer_namelist.get(position).get(
                        "retailer_id"));
        try {
            // For example, one count row and no not-contacted rows give grey, while zero count
            // rows and one not-contacted row give yellow.
            if (count_cursor.getCount() > 0) {
                System.out.println(position + "condition if"
                        + selected_position);
                holder.dealer_name.setBackgroundResource(R.color.grey);

            } else {
                System.out.println(position + "condition else"
                        + selected_position);
                holder.dealer_name.setBackgroundResource(R.color.WHITE);
            }
            // Applied after the grey or white choice, so yellow takes precedence.
            if (notcontacted_count_cursor.getCount() > 0) {
                holder.dealer_name.setBackgroundColor(ContextCompat.getColor(_context, R.color.yellow));

            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // Both cursors are closed even when reading them throws.
            if (count_cursor != null) {
                count_cursor.close();
            }

            if (notcontacted_count_cursor != null) {
                notcontacted_count_cursor.close();
            }
        }

        // A new listener is set on each bind and captures this bind's position.
        holder.dealer_name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String retailer_id = retailer_namelist.get(position).get("retailer_id");
                String retailer_name = retailer_namelist.get(position).get("retailer_name");
                // The row's beat id is saved before the empty-id check, so it changes even when no
                // dialog opens.
                Constants.setPrefrence(_context, "BEATID", retailer_namelist.get(position).get("beat_id"));

                //check whether retailer id is empty or not
                if (!retailer_id.equals("")){
                    // Empty retailer ids open nothing.
                    showInformationDialog(retailer_id, retailer_name);
                }



            }
        });

        return convertView;
    }

    public static class ViewPlaceHolder {
        TextView dealer_name;
    }

    // showInformationDialog of selected Retailer
    private void showInformationDialog(final String retailer_id, final String retailer_name) {
        final Dialog dialog = new Dialog(_context, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogwithradiobutton);
        // Copies the dialog window's current attributes, then widens the window to full width and
        // centres it.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        ImageView titleImage = (ImageView) dialog.findViewById(R.id.title_icon);
        TextView txtTitle = (TextView) dialog
                .findViewById(R.id.txt_dialog_title);
        final EditText txtMessage = (EditText) dialog
                .findViewById(R.id.reason_edit);


        final LinearLayout edittext_layout = (LinearLayout) dialog
                .findViewById(R.id.layout_dialog_edittext);
        final LinearLayout bttn_layout = (LinearLayout) dialog
                .findViewById(R.id.layout_dialog_buttons);

        Button submit = (Button) dialog.findViewById(R.id.submit_btn);


        int title_icon = android.R.drawable.ic_dialog_alert;
        titleImage.setImageDrawable(ContextCompat.getDrawable(_context, title_icon));
        txtTitle.setText("Information");
        final RadioGroup radio_gp = (RadioGroup) dialog.findViewById(R.id.radio_gp_dialog);
        radio_gp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radio_gp, int checkedId) {
                // Connected closes the dialog and saves RETAILERID and RETAILERNAME, the first
                // being the key ProductWiseRetailer reads its retailer from.
                if (checkedId == R.id.connected) {
                    edittext_layout.setVisibility(View.GONE);
                    bttn_layout.setVisibility(View.GONE);
                    dialog.dismiss();
                    //Intent to RetailerClass
                    Intent in = new Intent(_context, RetailerClass.class);
                    in.putExtra("ACTIVITY_TAG", "retailer_activity");
                    Constants.setPrefrence(_context, "RETAILERID", retailer_id);
                    Constants.setPrefrence(_context, "RETAILERNAME", retailer_name);
                    // generate new order id from the current time
                    String new_ = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

                    Log.e("RetailerAdapter", "new_" + new_);
                    // The same 14-digit timestamp id is stored under two keys, as
                    // ProductWiseRetailer also does.
                    Constants.setPrefrence(_context, "New_OrderId456", new_);

                    Constants.setPrefrence(_context, "new_orderid", new_);
                    // This screen is not finished, so back from RetailerClass returns to the list.
                    _context.startActivity(in);
                    ((Activity) _context).overridePendingTransition(
                            R.anim.animation_enter_from_right,
                            R.anim.animation_leave_out_to_left);
                }
                if (checkedId == R.id.notconnected ) {
                    // Each selection of not connected overwrites the saved id; submit reads it
                    // back from preferences.
                    String call_reason_orderid = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                    Constants.setPrefrence(_context, "call_reason_orderid", call_reason_orderid);
                    edittext_layout.setVisibility(View.VISIBLE);
                    bttn_layout.setVisibility(View.VISIBLE);

                }
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                String reason_str = txtMessage.getText().toString();
                String call_reason_orderid = Constants.getPrefrence(_context, "call_reason_orderid");
                // An empty reason inserts nothing and marks the field with an error.
                if (!reason_str.equals("")) {

                    // store the not-contacted reason in the database
                    ContentValues cv = new ContentValues();
                    cv.clear();
                    cv.put("dealer_id", Constants.getPrefrence(_context, "DEALERID"));
                    // location_id takes the beat id saved when the row was tapped.
                    cv.put("location_id", Constants.getPrefrence(_context, "BEATID"));
                    cv.put("call_reason_orderid", call_reason_orderid);
                    cv.put("retailer_id", retailer_id);
                    cv.put("reason", reason_str);
                    cv.put("date", Validation.getDate());
                    cv.put("time", Validation.getTime());


                    // InsertData returns the new row id; only a positive value proceeds to the
                    // sync record and navigation.
                    long insert = db.InsertData("reason", cv, "id");
                    // if data has been inserted then we have to insert the
                    // time in synctime table.
                    if (insert > 0) {
                        cv.clear();
                        // insert time in db
                        db.insertStatusOfSyncData();


                            // After a successful insert the dialog closes and MainActivity
                            // replaces this screen.
                            dialog.dismiss();
                            _context.startActivity(new Intent(_context,
                                    MainActivity.class));
                            ((Activity) _context).finish();
                            ((Activity) _context).overridePendingTransition(
                                    R.anim.animation_enter_from_right,
                                    R.anim.animation_leave_out_to_left);

                    }
                } else {
                    txtMessage.setError("Fill Reason");
                }
            }
        });

        // Shown with both layouts as laid out in the dialog layout until a radio choice changes
        // them.
        dialog.show();
    }

}
