/*
 * Shows each DateWiseModelClass as an editable order row with product name, quantity, value, free
 * scheme quantity, a dealer spinner and a remove button. getView binds the model to the row and
 * tags the quantity field with it. The MyTextWatcher attached when a row is first inflated reads
 * that tag on every edit. It recomputes value and free quantity from the product rate and the
 * scheme rows, stores them in the model and writes them to the database. Dealer picks and removals
 * also go straight to the "tempdatastore" table, and a successful removal starts
 * ProductEditActivity. One ViewPlaceHolder held in a field is shared by getView and every watcher.
 */
package pritalor.dsgroup.callWiseReporting;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class DateWisePreviousBookingAdapter extends BaseAdapter {
    private Context mCtx;
    ArrayList<DateWiseModelClass> mProductArraylist;
    /**
     * A single holder for the whole adapter, reassigned from the row tag on recycled rows and
     * overwritten with view lookups on each getView and afterTextChanged call.
     */
    ViewPlaceHolder holder = new ViewPlaceHolder();
    /**
     * Scratch state written by afterTextChanged on each edit rather than kept per row.
     */
    int int_quantity;
    String sch_buy, sch_qty;
    int freeqty;
    String str_freeqty;
    DataBaseManipulate db;
    /**
     * Up to three decimals with no trailing zeros, so 2.33333 becomes "2.333" and 40.0 becomes
     * "40".
     */
    private DecimalFormat df = new DecimalFormat("#.###");

    DateWisePreviousBookingAdapter(Context mCtx, ArrayList<DateWiseModelClass> productArraylist) {
        this.mCtx = mCtx;
        this.mProductArraylist = productArraylist;
        db = new DataBaseManipulate(mCtx);
    }

    @Override
    public int getCount() {
        return mProductArraylist.size();
    }

    @Override
    public Object getItem(int position) {
        return mProductArraylist.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public int getItemViewType(int position) {
        // With 500 types, positions 0 to 499 each get their own type and 500 shares with 0, so a
        // recycled view is only handed back to a position with the same remainder.
        return position % getViewTypeCount();
    }

    @Override
    public int getViewTypeCount() {
        return 500;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DateWiseModelClass childModel = mProductArraylist.get(position);

        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_itemcat, parent, false);
            holder.dealer_name = (Spinner) convertView.findViewById(R.id.dealer_name);
            holder.product_name = (TextView) convertView.findViewById(R.id.product_name);
            holder.product_qty = (EditText) convertView.findViewById(R.id.product_qty);
            holder.product_value = (TextView) convertView.findViewById(R.id.product_value);
            holder.remove_btn = (ImageView) convertView.findViewById(R.id.removebtn);
            holder.schemeqty = (TextView) convertView.findViewById(R.id.productscheme_value);
            // The watcher is added once per inflated row and keeps the row view, not a position,
            // so it finds the current model through the tag set below.
            holder.product_qty.addTextChangedListener(new MyTextWatcher(convertView));
            convertView.setTag(holder);


        } else {
            holder = (ViewPlaceHolder) convertView.getTag();

        }
        // The lookups are repeated for both fresh and recycled rows so the shared holder points at
        // this row's views before binding.
        holder.dealer_name = (Spinner) convertView.findViewById(R.id.dealer_name);
        holder.product_name = (TextView) convertView.findViewById(R.id.product_name);
        holder.product_qty = (EditText) convertView.findViewById(R.id.product_qty);
        holder.product_value = (TextView) convertView.findViewById(R.id.product_value);
        holder.remove_btn = (ImageView) convertView.findViewById(R.id.removebtn);
        holder.schemeqty = (TextView) convertView.findViewById(R.id.productscheme_value);
        // The model is stored on the quantity field so the watcher can read whichever item is
        // bound to this row now.
        holder.product_qty.setTag(childModel);
        if (childModel.getProductqty() != null && !childModel.getProductqty().isEmpty()) {
            // Setting text on an EditText with a TextWatcher runs afterTextChanged, so binding a
            // row also recomputes and saves its values.
            holder.product_qty.setText(childModel.getProductqty());
        } else {
            holder.product_qty.setText("");
        }


        if (childModel.getProductName() != null && !childModel.getProductName().isEmpty()) {
            holder.product_name.setText(childModel.getProductName());
        } else {
            holder.product_name.setText("");
        }


        if (childModel.getProductValue() != null && !childModel.getProductValue().isEmpty()) {
            holder.product_value.setText(childModel.getProductValue());
        } else {
            holder.product_value.setText("");
        }


        if (childModel.getSchemeQty() != null && !childModel.getSchemeQty().isEmpty()) {

            holder.schemeqty.setText(childModel.getSchemeQty());

        } else {
            holder.schemeqty.setText("");
        }

        // A new dealer cursor and adapter are built on every getView call; SimpleCursorAdapter
        // needs the "_id" column, which also becomes the spinner's item id.
        Cursor c = db.getAllDealers();
        SimpleCursorAdapter ca = new SimpleCursorAdapter(mCtx, R.layout.deptspinnerrow, c, new String[]{"DealerName", "_id"},
                new int[]{R.id.txtDeptName, R.id.txtDeptID}, 0);

        holder.dealer_name.setAdapter(ca);

        // dealer_position is stored in the shared preferences
        String dealer_position = Constants.getPrefrence(mCtx, "dealer_position");
        // The stored preference must be an integer string, or Integer.valueOf throws here.
        holder.dealer_name.setSelection(Integer.valueOf(dealer_position));


        holder.remove_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Log.e("postion","dgdasdasd");

                try {
                    String current_orderid = Constants.getPrefrence(mCtx, "orderid_callwise");
                    String pid = childModel.getProductid();
                    System.out.println("productid" + pid);
                    // The delete call's return value is compared with zero, and the activity is
                    // started only when it is greater.
                    boolean b = db.deleteproductfrom_table("tempdatastore", current_orderid, pid) > 0;
                    if (b == true) {
                        Intent in = new Intent(mCtx, ProductEditActivity.class);
                        String tag = ProductEditActivity.getActivity_Tag();
                        in.putExtra("TAG", tag);
                        mCtx.startActivity(in);

                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });

        holder.dealer_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                try {
                    // The selected item id is the dealer row's "_id", cast to int and saved as
                    // text in temp_pro_dealerid for this row's product id.
                    int d_code = (int) adapterView.getSelectedItemId();
                    String dl = "" + d_code;
                    ContentValues cv = new ContentValues();
                    cv.clear();
                    cv.put("temp_pro_dealerid", dl);
                    String produid = childModel.getProductid();
                    db.UpdateOrderStatusforProduct("tempdatastore", cv, produid);
                    db.insertStatusOfSyncData();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        return convertView;


    }

    class MyTextWatcher implements TextWatcher {

        View view;

        MyTextWatcher(View view) {
            this.view = view;

        }

        public void afterTextChanged(Editable s) {
            String str_quantity = s.toString();
            // The views are looked up in the row this watcher was created with, not taken from the
            // shared holder's current row fields.
            holder.product_qty1 = (EditText) view.findViewById(R.id.product_qty);
            holder.product_value1 = (TextView) view.findViewById(R.id.product_value);
            holder.schemeqty1 = (TextView) view.findViewById(R.id.productscheme_value);
            DateWiseModelClass childModel1 = (DateWiseModelClass) holder.product_qty1.getTag();

            // Reset before the scheme lookup so that a product with no scheme rows yields zero
            // free quantity.
            sch_buy = "0";
            if (!str_quantity.equals("")) {

            } else {
                // Empty input counts as "0", so after this block str_quantity is never empty and
                // the parses below get digits or throw.
                str_quantity = "0";
            }
            if (!str_quantity.isEmpty()) {
                int_quantity = Integer.valueOf(str_quantity);

            }


            String produid = childModel1.getProductid();
            String productvalue = childModel1.getProductRate();
            // Value is quantity times rate, for example 3 times "12.5" gives 37.5, formatted as
            // "37.5".
            double enter_qty_ = Double.valueOf(str_quantity);
            double p_id_ = Double.valueOf(productvalue);
            double calculated_value = enter_qty_ * p_id_;

            String new_orderid = Constants.getPrefrence(mCtx, "new_orderid");

            //get Scheme Data
            Cursor cur = db.getAllSchemeType(produid);
            int cursor_count = cur.getCount();
            if (cursor_count != 0) {
                if (cur.moveToFirst()) {
                    // Each row overwrites the previous values, so only the last scheme row
                    // returned is used.
                    do {

                        sch_buy = cur.getString(cur.getColumnIndex("buy_quantity"));
                        sch_qty = cur.getString(cur.getColumnIndex("schm_quantity"));
                    } while (cur.moveToNext());

                }


            }

            int p = Integer.parseInt(str_quantity);
            if (Integer.parseInt(sch_buy) != 0) {
                // Integer division counts whole buy blocks, for example quantity 25, buy 10 and
                // scheme 2 give (25 / 10) * 2 = 4 free.
                freeqty = (p / Integer.parseInt(sch_buy)) * Integer.parseInt(sch_qty);

            } else {
                freeqty = 0;
            }

            str_freeqty = String.valueOf(freeqty);


            String t = String.valueOf(df.format(calculated_value));


            // The model is updated before the database write, so the row shows the new values on
            // rebinding even if that write throws.
            childModel1.setSchemeQty(str_freeqty);
            childModel1.setProductqty(str_quantity);
            childModel1.setProductValue(t);
            String sch_value = holder.schemeqty1.getText().toString();
            try {
                // Quantity, free quantity and value are saved under the "new_orderid" preference,
                // and the labels change only if this call does not throw.
                db.getAllfillProduct111134(str_quantity, str_freeqty, t, produid, new_orderid);
                holder.schemeqty1.setText(childModel1.getSchemeQty());
                holder.product_value1.setText(childModel1.getProductValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        public void beforeTextChanged(CharSequence arg0, int arg1,
                                      int arg2, int arg3) {

        }

        public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {

        }
    }


    /**
     * Holds one row's views, plus the *1 fields that afterTextChanged fills from its own row view.
     */
    public class ViewPlaceHolder {
        Spinner dealer_name;
        EditText product_qty;
        ImageView remove_btn;
        TextView product_name;
        TextView schemeqty;
        TextView dsName;
        TextView product_value;
        TextView product_value1;
        TextView schemeqty1;

        EditText product_qty1;
        int childposition_value;

    }


}
