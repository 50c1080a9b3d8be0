/*
 * Backs a list of retailer stock lines, one row per RetailerStockPreviewModel, showing the product
 * name, an editable quantity, the computed value and a stock-month text. Editing a quantity
 * recalculates the row value from the per-unit value held in the database. It writes quantity and
 * value back to the model and to the database under the current call-wise order id, then asks the
 * hosting RetailerStockPreviewActivity to refresh its total. The remove button deletes the product
 * from that order and restarts the activity to rebuild the list.
 */
package pritalor.dsgroup.callWiseReporting;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import pritalor.dsgroup.R;
import pritalor.dsgroup.RetailerStockPreviewActivity;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class RetailerStockPreviewNew extends BaseAdapter {

    private Context mCtx;
    ArrayList<RetailerStockPreviewModel> mProductArraylist;
    int freeqty;
    private DecimalFormat df;
    String sch_qty, str_freeqty;
    DataBaseManipulate db;
    String sch_buy;
    int int_quantity;

    /**
     * A single holder is shared by every row; getView and MyTextWatcher overwrite its view fields
     * on each call, so at any moment they describe only the row being handled.
     */
    ViewPlaceHolder holder = new ViewPlaceHolder();


    public RetailerStockPreviewNew(Context mCtx, ArrayList<RetailerStockPreviewModel> mProductArraylist) {
        this.mCtx = mCtx;
        this.mProductArraylist = mProductArraylist;
        this.df = new DecimalFormat("#.###");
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

    /**
     * Each position modulo 500 gets its own type, so a recycled view is reused only for a position
     * with the same remainder; positions 3 and 503 share type 3, while 3 and 4 never share a view.
     */
    @Override
    public int getItemViewType(int position) {
        return position % getViewTypeCount();
    }

    @Override
    public int getViewTypeCount() {
        return 500;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final RetailerStockPreviewModel childModel = (RetailerStockPreviewModel) mProductArraylist.get(position);
        // Inflation and attaching the quantity watcher happen only for a new view; the watcher
        // stays bound to that view across reuse and finds its row through the field's tag.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.mCtx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater
                    .inflate(R.layout.retailer_stock_listitem1, parent, false);
            holder.product_name = (TextView) convertView
                    .findViewById(R.id.product_name);
            holder.product_qty = (EditText) convertView
                    .findViewById(R.id.product_qty);
            holder.product_value = (TextView) convertView
                    .findViewById(R.id.product_price);
            holder.stock_month = (TextView) convertView
                    .findViewById(R.id.product_stock_month);
            holder.remove_btn = (ImageView) convertView
                    .findViewById(R.id.remove_product_btn);

            holder.product_qty.addTextChangedListener(new MyTextWatcher(convertView));
            convertView.setTag(holder);
        } else {
            holder = (ViewPlaceHolder) convertView.getTag();
        }
        holder.product_name = (TextView) convertView
                .findViewById(R.id.product_name);
        holder.product_qty = (EditText) convertView
                .findViewById(R.id.product_qty);
        holder.product_value = (TextView) convertView
                .findViewById(R.id.product_price);

        holder.remove_btn = (ImageView) convertView
                .findViewById(R.id.remove_product_btn);
        holder.stock_month = (TextView) convertView
                .findViewById(R.id.product_stock_month);

        // The model is tagged before setText because setText fires MyTextWatcher, which reads this
        // tag; tagging afterwards would write the shown text into whichever model was tagged last.
        holder.product_qty.setTag(childModel);
        if (childModel.getProductqty() == null || childModel.getProductqty().isEmpty()) {
            holder.product_qty.setText("");

        } else {
            holder.product_qty.setText(childModel.getProductqty());
        }
        if (childModel.getProductname() == null || childModel.getProductname().isEmpty()) {
            holder.product_name.setText("");

        } else {
            holder.product_name.setText(childModel.getProductname());
        }
        if (childModel.getProductvalue() == null || childModel.getProductvalue().isEmpty()) {
            holder.product_value.setText("");

        } else {
            holder.product_value.setText(childModel.getProductvalue());
        }
        if (childModel.getStock_month() == null || childModel.getStock_month().isEmpty()) {
            holder.stock_month.setText("");

        } else {
            holder.stock_month.setText(childModel.getStock_month());
        }

        holder.remove_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Log.e("postion", "dgdasdasd");
                try {
                    // The order id comes from the orderid_callwise preference, the same key the
                    // quantity watcher writes under.
                    String current_orderid = Constants.getPrefrence(mCtx,
                            "orderid_callwise");
                    String pid = childModel.getProductid();
                    System.out.println("productid" + pid);

                    new DataBaseManipulate(mCtx)
                            .deleteRetailerStockProduct(current_orderid, pid);
                    // Restarting the activity is how the list shows the deletion; the adapter's
                    // own list is left unchanged here.
                    Intent in = new Intent(mCtx,
                            RetailerStockPreviewActivity.class);
                    mCtx.startActivity(in);

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });


        return convertView;
    }


    public class ViewPlaceHolder {
        Spinner dealer_name;
        TextView product_name;
        TextView product_value;
        EditText product_qty;
        EditText product_qty1;
        TextView stock_month;
        TextView product_value1;
        ImageView remove_btn;
        TextView dsName;
        int childposition_value;
        TextView schemeqty;
        TextView schemeqty1;
    }


    /**
     * Attached once per inflated row view; it keeps that view to find the quantity and price
     * fields and the model tagged on the quantity field.
     */
    class MyTextWatcher implements TextWatcher {
        View view;

        MyTextWatcher(View view) {
            this.view = view;
        }

        public void afterTextChanged(Editable s) {

            String str_quantity = s.toString();
            holder.product_qty1 = (EditText) view
                    .findViewById(R.id.product_qty);
            holder.product_value1 = (TextView) view
                    .findViewById(R.id.product_price);

            final RetailerStockPreviewModel childModel2 = (RetailerStockPreviewModel) holder.product_qty1
                    .getTag();
            // an empty field counts as zero quantity
            if (str_quantity.equals("")) {
                str_quantity = "0";
            }
            // Text that is not a whole number, such as 2.5 or a value beyond int range, ends the
            // update here and leaves the model, database and price unchanged.
            if (!str_quantity.isEmpty()) {
                try {
                    int_quantity = Integer.valueOf(str_quantity);
                } catch (NumberFormatException e) {
                    return;
                }
            }
            // US symbols keep a dot as the decimal separator whatever the device locale; the value
            // is quantity times the unit value looked up by product id, so 3 × 12.5 gives "37.5".
            DecimalFormat format = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
            String t = str_quantity;
            String productvalue = format.format(Double.valueOf(str_quantity)
                    * Double.valueOf(db.getproduct_value(childModel2.getProductid())));


            // The model is updated first, so a rebind of this row shows the new figures even if
            // the later database write or refresh throws.
            childModel2.setProductqty(str_quantity);
            childModel2.setProductvalue(productvalue);


            t = productvalue;

            try {

                final String current_orderid = Constants.getPrefrence(
                        mCtx, "orderid_callwise");

                final String produid = childModel2.getProductid();

                // Stores the quantity text and formatted value for this product under the current
                // order id.
                db.getAllfillProduct111134dhdxd(str_quantity, t,
                        produid, current_orderid);


                // Any exception in this block, including a context that is not a
                // RetailerStockPreviewActivity, is only printed, and by then the database write
                // has already happened.
                holder.product_value1.setText(childModel2
                        .getProductvalue());

                ((RetailerStockPreviewActivity) mCtx)
                        .setTotalValue();

            } catch (Exception e) {
                e.printStackTrace();
            }


        }


        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
        }


        public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {

        }
    }

}
