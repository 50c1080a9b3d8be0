/*
 * Binds a list of product models to editable order rows and keeps a running order value as
 * quantities change. getView inflates or reuses a row, points one shared holder at that row's
 * views, tags the quantity box with the row's model and fills name, price, stock, target and
 * colour from it. A text watcher, attached once per inflated row, reads the model back from that
 * tag, recomputes the line total as base price times quantity, and adds the change to orderTotal,
 * which it writes into the hosting MustSale's total view. getAllData then returns the models that
 * carry a nonzero quantity.
 */
package pritalor.dsgroup.callWiseReporting;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import pritalor.dsgroup.R;

public class MustClassAdapter2 extends BaseAdapter {
    ArrayList<ChildModel> mProductArraylist;
    Context mCtx;
    /**
     * Running sum of line-total changes made through the watcher; it starts at 0.0 and is never
     * reset, so it counts only edits made here, not totals the models held before they were shown.
     */
    Double orderTotal =0.0;
    /**
     * One holder is shared by every row; each getView call reassigns its fields to the row being
     * bound, so the fields describe only the row bound most recently.
     */
    ChildViewHolder childViewHolder;

    MustClassAdapter2(Context mCtx, ArrayList<ChildModel> speedSalearraylist) {
        this.mCtx = mCtx;
        this.mProductArraylist = speedSalearraylist;
        childViewHolder = new ChildViewHolder();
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChildModel childModel = mProductArraylist.get(position);
        // A newly inflated row gets its watcher exactly once; recycled rows keep the watcher made
        // for their root view, so adding another here would stack listeners on the same box.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_expenitem, parent, false);
            childViewHolder.mQuantityEditText = (EditText) convertView.findViewById(R.id.et_product_quantity1);
            childViewHolder.mQuantityEditText.addTextChangedListener(new MyTextWatcher(convertView));
            convertView.setTag(childViewHolder);
        }
        else
        {
            // Every tag holds the same shared holder, so this reuses that object.
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        childViewHolder.stck = (TextView) convertView.findViewById(R.id.callwise_product_stck);
childViewHolder.callwise_target_data=(TextView)convertView.findViewById(R.id.callwise_target_data);
        childViewHolder.mProductNameTextView = (TextView) convertView.findViewById(R.id.callwise_product_name1);
        childViewHolder.stck =(TextView) convertView.findViewById(R.id.callwise_product_stck);
        childViewHolder.mBasePriceTextView = (TextView) convertView.findViewById(R.id.callwise_product_mrp);
        childViewHolder.mQuantityEditText = (EditText) convertView.findViewById(R.id.et_product_quantity1);
        childViewHolder.mProductLayout=(LinearLayout)convertView.findViewById(R.id.main_layout_prod);
        // The watcher is bound to a row view, not to a position, so it finds the model the
        // recycled row now shows through this tag.
        childViewHolder.mQuantityEditText.setTag(childModel);
        childViewHolder.imageView=(ImageView) convertView.findViewById(R.id.green_scheme_imageview);
        childViewHolder.imageView.setVisibility(View.GONE);
        childViewHolder.mTotalPriceEditText = (EditText) convertView.findViewById(R.id.et_product_value1);
        // The total box is display-only and has no watcher; a total is shown only when a quantity
        // is also present, so no total appears beside an empty quantity.
        childViewHolder.mTotalPriceEditText.setFocusable(false);
        if (childModel.getQuantity() != null && !childModel.getQuantity().isEmpty() && childModel.getProdTotalPrice() != null && !childModel.getProdTotalPrice().isEmpty()) {
            childViewHolder.mTotalPriceEditText.setText(childModel.getProdTotalPrice());
        } else {
            childViewHolder.mTotalPriceEditText.setText("");
        }
        // Setting this text fires the row's watcher, but the text equals the model's quantity
        // (blank counts as "0"), so no totals change; the watcher still paints the row yellow.
        if (childModel.getQuantity() != null && !childModel.getQuantity().isEmpty()) {
            childViewHolder.mQuantityEditText.setText(childModel.getQuantity());
        } else {
            childViewHolder.mQuantityEditText.setText("");
        }
        String productMRP = childModel.getProdutName();
        String productColor = childModel.getFlag();
        String mrp = "\u20B9" + childModel.getProdMrp();
        childViewHolder.mBasePriceTextView.setText(mrp);
        // The colour is set after the quantity text so it replaces the watcher's yellow: flag
        // "fromproducttable" gives green, any other flag white.
        if (productColor.equals("fromproducttable")) {
            childViewHolder.mProductLayout.setBackgroundResource(R.color.green);
        } else {
            childViewHolder.mProductLayout.setBackgroundResource(R.color.WHITE);
        }
         // Missing or blank stock is shown as "0".
         if(childModel.getBalanceStock()!=null && !childModel.getBalanceStock().isEmpty()){
            childViewHolder.stck.setText(childModel.getBalanceStock());
        }
        else
            {
                childViewHolder.stck.setText("0");
            }
        childViewHolder.callwise_target_data.setText(childModel.getFocus_target());
        childViewHolder.mProductNameTextView.setText(productMRP);
        return convertView;
    }

    /**
     * Keeps models whose quantity is non-null, non-blank and not exactly "0"; a cleared box stores
     * an empty quantity, so that row is left out.
     */
    public ArrayList<ChildModel> getAllData() {
        ArrayList<ChildModel> productsarr = new ArrayList<>();
        for (ChildModel cvb : mProductArraylist) {
            if (cvb.getQuantity() != null && !cvb.getQuantity().isEmpty()) {
                if(!cvb.getQuantity().equals("0"))
                {
                    productsarr.add(cvb);
                }
            }
        }
        return productsarr;
    }

    /**
     * Views of one row; the fields ending in 2 are filled by the watcher from its own row view,
     * because the shared fields may point at another row bound later.
     */
    private class ChildViewHolder {
        TextView mProductNameTextView,stck,callwise_target_data;
        TextView mBasePriceTextView;
        EditText mQuantityEditText,mQuantityEditText2;
        EditText mSchemeQuantityEditText,mSchemeQuantityEditText2;
        EditText mTotalPriceEditText,mTotalPriceEditText2;
        LinearLayout mProductLayout,mProductLayout1;
        ImageView imageView;

    }

    /**
     * Holds the row root it was made for; the model is read from the quantity box's tag on each
     * change rather than stored, since rows are recycled.
     */
    private class MyTextWatcher implements TextWatcher {
        View view;

        MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // US symbols give a dot decimal separator, so the strings df produces parse back with
            // Double.valueOf whatever the device locale.
            DecimalFormat df = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
            String qnt = s.toString();
            childViewHolder.mQuantityEditText2 = (EditText) view.findViewById(R.id.et_product_quantity1);
            childViewHolder.mTotalPriceEditText2 = (EditText) view.findViewById(R.id.et_product_value1);
            childViewHolder.mSchemeQuantityEditText2 = (EditText) view.findViewById(R.id.product_schemequantity1);
            childViewHolder.mProductLayout1 = (LinearLayout) view.findViewById(R.id.main_layout_prod);
            ChildModel childModel2 = (ChildModel) childViewHolder.mQuantityEditText2.getTag();
            String str_quantity;
            // Blank input counts as 0, matching how a blank model quantity is read below, so
            // clearing a row that has no quantity changes nothing.
            if (s.toString().trim().equals("")) {
                str_quantity = "0";
            } else {
                str_quantity = s.toString().trim();
            }

            childViewHolder.mProductLayout1.setBackgroundColor(ContextCompat.getColor(mCtx, R.color.yellow));
            String modelQuantity = (childModel2.getQuantity() == null || childModel2.getQuantity().trim().isEmpty()) ? "0" : childModel2.getQuantity().trim();
            // Work happens only when the typed value differs from the stored one. Example: base
            // price "10.5", stored quantity "2" with total "21", user types 3: new total 31.5,
            // difference 10.5 added to orderTotal, model saved as "3" and "31.5". Clearing the box
            // instead gives quantity 0 and total 0, and subtracts 21.
            if (!modelQuantity.equals(str_quantity)) {

                // The quantity text must be a whole number; any other text makes parseInt throw.
                int int_quantity = Integer.parseInt(str_quantity);
                String str_basePrice = childModel2.getProdBasePrice();
                Double double_basePrice = Double.parseDouble(str_basePrice);
                // A stored quantity of "0" means no earlier total, so the stored total, which may
                // be blank, is not parsed.
                Double Double_totalPrice2 = modelQuantity.equals("0") ? 0.0 : Double.parseDouble(childModel2.getProdTotalPrice());
                Double double_totalPrice = double_basePrice *int_quantity;
                // The difference is rounded to at most two decimals before it is added.
                Double priceDiff = Double.valueOf(df.format(double_totalPrice - Double_totalPrice2));
                String str_totalPrice = df.format(double_totalPrice);
                // The host context must be a MustSale; its total view shows the new sum as a whole
                // number with grouping separators.
                orderTotal = orderTotal + priceDiff;

                ((MustSale)mCtx).mTotalValueTextview.setText(new DecimalFormat("##,##,##0").format(orderTotal));
                // The raw, untrimmed text is stored, so a cleared box leaves an empty quantity
                // that getAllData skips.
                childModel2.setQuantity(s.toString());
                childModel2.setProdTotalPrice(str_totalPrice);
                childViewHolder.mTotalPriceEditText2.setText(new DecimalFormat("##,##,##0").format(Float.parseFloat(childModel2.getProdTotalPrice())));
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

}
