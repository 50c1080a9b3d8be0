/*
 * Shows product rows from parallel string lists that share an index: name, manufacturer, quantity
 * and value, with the row count taken from the name list. getView fills a recycled row layout from
 * those lists through a holder kept in the row's tag. showDialog opens a popup seeded with a
 * quantity. Each edit of that quantity recomputes the value as quantity times a unit value.
 * Confirming writes both fields to the Damage_Product table for the order id held under
 * "damage_orderid", then opens DamageProductPreview. The dialog's listeners share the edit-field
 * and string fields declared on the adapter.
 */
package pritalor.dsgroup.balanceStock;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.damage.DamageProductPreview;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class BalanceProductPreviewAdapter extends BaseAdapter {


    private ArrayList<String> _product_qty;
    private ArrayList<String> _product_value;
    private ArrayList<String> _productlist;
    private ArrayList<String> manufacter_array;
    private ArrayList<String> prod_id;
    /**
     * Formats with at most three decimals and drops trailing zeros, e.g. 50.0 gives "50" and
     * 1.23456 gives "1.235".
     */
    private DecimalFormat df = new DecimalFormat("#.###");
    private String current_orderid = "";
    private String enter_qty = "";
    private String value_str = "";
    private String prod_qty_str = "";
    private String retailer_id = "";
    private DataBaseManipulate db;
    private Context _context;
    private EditText prod_qty;
    private EditText prod_value;

    /**
     * The lists are kept by reference and must line up by index. getCount uses prod_list's size,
     * so each other list that getView reads needs at least that many entries. prod_id is stored
     * but never read by getView.
     */
    public BalanceProductPreviewAdapter(Context context, ArrayList<String> prod_id, ArrayList<String> prod_list, ArrayList<String> prod_qty, ArrayList<String> prod_value, ArrayList<String> manufacter_array) {
        _context = context;
        this.prod_id = prod_id;
        _productlist = prod_list;
        this._product_qty = prod_qty;
        this._product_value = prod_value;
        this.manufacter_array = manufacter_array;
        db = new DataBaseManipulate(_context);


    }

    public int getCount() {
        return _productlist.size();
    }

    public Object getItem(int position) {
        return _productlist.get(position);
    }

    /**
     * The row id is just the position, so ids change when rows shift.
     */
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewPlaceHolder holder;

        // A new row gets a fresh holder stored as its tag; a recycled row hands back that same
        // holder.
        if (convertView == null) {

            holder = new ViewPlaceHolder();

            LayoutInflater mInflater = (LayoutInflater) _context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater
                    .inflate(R.layout.balancestockpreviewlist, parent, false);


            convertView.setTag(holder);

        } else {

            holder = (ViewPlaceHolder) convertView.getTag();
        }


        // The views are looked up again on every call, so the holder always points at this row's
        // own views, whether the row is new or recycled.
        holder.product_name = (TextView) convertView
                .findViewById(R.id.balance_product_name);

        holder.product_manufacter = (TextView) convertView
                .findViewById(R.id.balance_product_manufacter);

        holder.product_case = (TextView) convertView
                .findViewById(R.id.balance_product_case);

        holder.product_piece = (TextView) convertView
                .findViewById(R.id.balance_product_piece);

        holder.product_name.setText(_productlist.get(position));
        holder.product_manufacter.setText(manufacter_array.get(position));
        // The quantity list fills the case field and the value list fills the piece field.
        holder.product_case.setText(_product_qty.get(position));
        holder.product_piece.setText(_product_value.get(position));


        return convertView;
    }

    /**
     * p_id selects the Damage_Product row to update, p_value is the unit value multiplied into
     * each quantity, and p_qty seeds the quantity box.
     */
    private void showDialog(final String p_id,
                            final String p_value, String p_qty) {

        final Dialog dialog = new Dialog(_context,
                R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.edit_qty_layout);
        // The window's current attributes are copied first, so only width, height and gravity
        // change and the dialog spans the full screen width.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        prod_qty = (EditText) dialog.findViewById(R.id.edit_qty1);
        prod_value = (EditText) dialog.findViewById(R.id.edit_valu1);


        Button Yes = (Button) dialog.findViewById(R.id.btn_yes1);
        // recalculate the value whenever the quantity changes
        prod_qty.setText(p_qty);
        // The watcher is attached after the seeding setText, so the seeded quantity does not fill
        // the value box; the value appears only once the user edits the quantity.
        prod_qty.addTextChangedListener(new TextWatcher() {


            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            // After text change this function is called
            @Override
            public void afterTextChanged(Editable s) {
                enter_qty = s.toString();
                // A cleared box counts as zero, so the value box shows "0" instead of parsing an
                // empty string.
                if (enter_qty.equals("")) {
                    enter_qty = "0";
                }
                double enter_qty_ = Double.parseDouble(enter_qty);
                double p_id_ = Double.parseDouble(p_value);
                // Example: quantity "4" with p_value "12.5" gives 50.0, which df shows as "50".
                double calculated_value = enter_qty_ * p_id_;
                prod_value.setText(String.valueOf(df.format(calculated_value)));

            }
        });


        Yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The order id is read at click time, not when the dialog opens.
                current_orderid = Constants.getPrefrence(_context, "damage_orderid");
                ContentValues cv = new ContentValues();
                value_str = prod_value.getText().toString();

                prod_qty_str = prod_qty.getText().toString();


                // If either box is empty, nothing is written and the dialog stays open.
                if (!prod_qty_str.equals("") && !value_str.equals("")) {
                    System.out.println(value_str +
                            " \n " + prod_qty_str);
                    cv.clear();
                    cv.put("damage_product_quantity", prod_qty_str);
                    cv.put("damage_product_sale_value", value_str);

                    long id_ = db.UpdateDamageProduct("Damage_Product", cv,
                            current_orderid, p_id);


                    // The preview opens only when the update returns a positive result. Once both
                    // boxes hold text, the dialog closes either way.
                    if (id_ > 0) {
                        Intent in = new Intent(_context, DamageProductPreview.class);
                        _context.startActivity(in);


                    }
                    dialog.dismiss();
                }


            }
        });

        dialog.show();

    }

    /**
     * Holds one row's four text views so they can be reached from the row's tag.
     */
    public static class ViewPlaceHolder {
        TextView product_name;
        TextView product_manufacter;
        TextView product_case;
        TextView product_piece;

    }


}
