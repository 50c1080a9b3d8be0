/*
 * Feeds a list of product rows, each showing a name, a value from the second list in the scheme
 * field, and quantity and total fields. When the quantity text changes, the row's watcher parses
 * it as an int, multiplies it by that row's value from _product_mrp and writes the result with two
 * decimals into the total field. The single holder field is shared by all rows; the watcher points
 * it at its own row's views before writing. The watcher finds the row's position through the
 * ViewHolder tag set in getView. The three lists are read by position and must be at least as long
 * as _productlist.
 */
package pritalor.dsgroup.callWiseReporting;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;

import pritalor.dsgroup.R;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class RetailerProductAdapter extends BaseAdapter {

    private Context mCtx;
    private ArrayList<String> _productlist;
    private ArrayList<String> _product_mrp;
    String test1;
    String str_basePrice;
    DataBaseManipulate db;
    ViewHolder holder;
    String productco;
    int int_quantity;
    private ArrayList<String> mFlagArrayList;
    private ArrayList<String> _productscheme;
    int flag;

    /**
     * The caller's lists are stored, not copied, and the flag list is read on every bind.
     */
    public RetailerProductAdapter(Context mCtx, ArrayList<String> prod_list, ArrayList<String> product_mrp, ArrayList<String> mFlagArrayList) {

        this.mCtx = mCtx;
        this._productlist = prod_list;
        this._product_mrp = product_mrp;
        this.mFlagArrayList = mFlagArrayList;
        db = new DataBaseManipulate(mCtx);
    }

    @Override
    public int getCount() {
        return _productlist.size();
    }

    @Override
    public Object getItem(int btn) {

        return _productlist.get(btn);
    }

    @Override
    public long getItemId(int btn_id) {

        return btn_id;
    }

    @Override
    public int getItemViewType(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh holder is made on each call but replaced by the view's tag when a row view is
        // reused; the result sits in the shared holder field.
        holder = new ViewHolder();
        if (convertView == null) {
            LayoutInflater inflater = null;

            inflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.retailerproductlist, parent, false);

            holder.mProductQtyEditText = (EditText) convertView.findViewById(R.id.productretailerqty_et);
            holder.mProductTotalValueEditText = (EditText) convertView.findViewById(R.id.productretailermtotal_et);
            holder.mProductQtyEditText.setText("");
            holder.mProductQtyEditText.setClickable(true);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        holder.mProductTextView = (TextView) convertView.findViewById(R.id.productretaileritemname_tv);
        String strvalue = _productlist.get(position).toString();
        test1 = _product_mrp.get(position).toString();

        // A flag of "1" at this position paints the name blue; any other value paints it grey.
        if ("1".equals(mFlagArrayList.get(position))) {
            holder.mProductTextView.setBackgroundResource(R.color.blue);
        } else {
            holder.mProductTextView.setBackgroundResource(R.color.grey);
        }

        holder.mProductSchemeEditText = (EditText) convertView.findViewById(R.id.productretailerscheme_et);
        holder.mProductQtyEditText = (EditText) convertView.findViewById(R.id.productretailerqty_et);
        holder.mProductQtyEditText.setClickable(true);
        holder.mProductTotalValueEditText = (EditText) convertView.findViewById(R.id.productretailermtotal_et);
        // The position is stored in the tagged holder so the watcher can look up this row's price
        // after the view is reused.
        holder.childposition_value = position;
        // Quantity and total are cleared on every bind, so entered values are not kept when a row
        // scrolls away and back.
        holder.mProductQtyEditText.setText("");
        holder.mProductTotalValueEditText.setText("");
        holder.mProductTextView.setText(_productlist.get(position));
        holder.mProductSchemeEditText.setText(_product_mrp.get(position));
        holder.mProductQtyEditText.addTextChangedListener(new MyTextWatcher(convertView));

        return convertView;
    }

    /**
     * Keeps the row view it was built for; both text callbacks recompute that row's total from it.
     */
    public class MyTextWatcher implements TextWatcher {
        View view;

        public MyTextWatcher(View view) {
            this.view = view;
        }

        public void afterTextChanged(Editable s) {
            String str_quantity = s.toString();

            holder.mProductQtyEditText = (EditText) view.findViewById(R.id.productretailerqty_et);
            holder.mProductTotalValueEditText = (EditText) view.findViewById(R.id.productretailermtotal_et);

            Double double_basePrice, double_totalPrice;
            int int_quantity = 0;

            // Empty input counts as quantity 0 and gives "0.00"; text that is not an int, such as
            // "2.5", returns early and leaves the total unchanged.
            if (str_quantity != null && !str_quantity.isEmpty()) {
                try {
                    int_quantity = Integer.valueOf(str_quantity);
                } catch (NumberFormatException e) {
                    return;
                }
            }

            //set the total price here
            String test1 = _product_mrp.get(((ViewHolder) view.getTag()).childposition_value);
            // The _product_mrp entry must parse as a double; for "12.5" and quantity 3 the total
            // is 37.5, shown as "37.50".
            double_basePrice = Double.valueOf(test1);
            double_totalPrice = double_basePrice * int_quantity;
            String str_totalPrice = String.format("%.2f", new BigDecimal(double_totalPrice));

            holder.mProductTotalValueEditText.setText(str_totalPrice);
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * Runs the same computation as afterTextChanged, so each edit writes the same total twice.
         */
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            String str_quantity = s.toString();

            holder.mProductQtyEditText = (EditText) view.findViewById(R.id.productretailerqty_et);
            holder.mProductTotalValueEditText = (EditText) view.findViewById(R.id.productretailermtotal_et);

            Double double_basePrice, double_totalPrice;
            int int_quantity = 0;

            if (str_quantity != null && !str_quantity.isEmpty()) {
                try {
                    int_quantity = Integer.valueOf(str_quantity);
                } catch (NumberFormatException e) {
                    return;
                }
            }

            //set the total price here
            String test1 = _product_mrp.get(((ViewHolder) view.getTag()).childposition_value);
            double_basePrice = Double.valueOf(test1);
            double_totalPrice = double_basePrice * int_quantity;
            String str_totalPrice = String.format("%.2f", new BigDecimal(double_totalPrice));

            holder.mProductTotalValueEditText.setText(str_totalPrice);
        }
    }

    /**
     * Per-row view references plus the bound position; childposition_value is the only position
     * field the watcher reads.
     */
    public static class ViewHolder {
        EditText mProductQtyEditText;
        TextView mProductTextView;
        EditText mProductSchemeEditText;
        EditText mProductTotalValueEditText;

        private int childposition_value;
        private int childposition_qty;
        private int childposition_scheme;
    }

}
