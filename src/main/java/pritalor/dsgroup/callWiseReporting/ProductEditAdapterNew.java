/*
 * Binds the lines of an order, held in ProductEditAdapterNewModel objects, to list rows where the
 * distributor, the quantity and the line itself can be changed. Each change is written straight to
 * the "tempdatastore" rows of current_orderid. A new distributor updates the line's dealer id, and
 * a new quantity recomputes value and free quantity through QuantityWatcher. Removing a line
 * deletes its row and restarts ProductEditActivity, which rebuilds the list. Rows are recycled
 * through ViewPlaceHolder, whose model field tells the row's watcher which line it is editing; the
 * context must be a ProductEditActivity, since the watcher casts it to refresh the total.
 */
package pritalor.dsgroup.callWiseReporting;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import pritalor.dsgroup.R;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

/**
 * ProductEditAdapterNew: the lines of the order under review in ProductEditActivity. Each line shows
 * its distributor (which can be changed), the product, the quantity (which can be changed: value and
 * free scheme quantity are worked out again and stored) and a button that removes the line.
 */
public class ProductEditAdapterNew extends BaseAdapter {

    private Context _context;
    private ArrayList<ProductEditAdapterNewModel> mProductList;
    private ArrayList<ProductEditDealerSpinnerModel> mDealerList;
    private ArrayList<String> mDealerNames;
    private String current_orderid;
    private String tag;
    private DataBaseManipulate db;
    /**
     * At most three decimals, with trailing zeros dropped: 50.0 is stored as "50" and 12.3456 as
     * "12.346".
     */
    private DecimalFormat df = new DecimalFormat("#.###");

    public ProductEditAdapterNew(Context context, ArrayList<ProductEditAdapterNewModel> productList,
                                 ArrayList<ProductEditDealerSpinnerModel> dealerList, String current_orderid,
                                 ArrayList<String> dealerNames, String tag) {
        this._context = context;
        this.mProductList = productList;
        this.mDealerList = dealerList;
        this.current_orderid = current_orderid;
        this.mDealerNames = dealerNames;
        this.tag = tag;
        db = new DataBaseManipulate(context);
    }

    @Override
    public int getCount() {
        return mProductList.size();
    }

    /** The product name of the line (the activity reads it as the dialog's title). */
    @Override
    public Object getItem(int position) {
        return mProductList.get(position).getProductname();
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewPlaceHolder holder;
        // A new row gets its views, its dealer adapter and one QuantityWatcher just once; recycled
        // rows reuse them through the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(_context).inflate(R.layout.list_itemcat, parent, false);
            holder = new ViewPlaceHolder();
            holder.dealer_name = (Spinner) convertView.findViewById(R.id.dealer_name);
            holder.product_name = (TextView) convertView.findViewById(R.id.product_name);
            holder.product_qty = (EditText) convertView.findViewById(R.id.product_qty);
            holder.product_value = (TextView) convertView.findViewById(R.id.product_value);
            holder.remove_btn = (ImageView) convertView.findViewById(R.id.removebtn);
            holder.schemeqty = (TextView) convertView.findViewById(R.id.productscheme_value);
            holder.dealer_name.setAdapter(new ArrayAdapter<String>(_context, R.layout.deptspinnerrow,
                    R.id.txtDeptName, mDealerNames));
            // The watcher is tied to the holder, not to a position, so it follows whichever model
            // the recycled row is bound to.
            holder.product_qty.addTextChangedListener(new QuantityWatcher(holder));
            convertView.setTag(holder);
        } else {
            holder = (ViewPlaceHolder) convertView.getTag();
        }

        final ProductEditAdapterNewModel model = mProductList.get(position);
        // Clearing the model first makes the watcher ignore the setText calls below, so binding a
        // row never rewrites the database.
        holder.model = null;
        holder.product_name.setText(model.getProductname());
        holder.product_qty.setText(model.getProductqty());
        holder.product_value.setText(model.getProductvalue());
        holder.schemeqty.setText(model.getProductscheme());
        holder.model = model;

        // The stored dealer index is parsed as an int; a negative value leaves the spinner on its
        // current selection.
        int dealerPosition = Integer.parseInt(model.getSpinnerData());
        if (dealerPosition >= 0) {
            holder.dealer_name.setSelection(dealerPosition);
        }
        // The position the spinner shows after binding. It lets the spinner's own first callback
        // be told apart from a choice made by the user.
        final int shownPosition = dealerPosition >= 0 ? dealerPosition : holder.dealer_name.getSelectedItemPosition();
        holder.dealer_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            private boolean settled;

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int dealerPos, long id) {
                // The first callback that reports the bound position counts as binding and is
                // skipped; any other position, or any later callback, is stored. Example: bound at
                // 2, a first callback of 2 is ignored, and a later pick of 4 updates the model and
                // the row's temp_pro_dealerid.
                boolean fromBinding = !settled && dealerPos == shownPosition;
                settled = true;
                if (fromBinding) {
                    return;
                }
                try {
                    model.setSpinnerData(String.valueOf(dealerPos));
                    ContentValues cv = new ContentValues();
                    cv.put("temp_pro_dealerid", mDealerList.get(dealerPos).getId());
                    // The dealer id is taken from mDealerList at the same index as the name in
                    // mDealerNames, so the two lists must stay in the same order.
                    db.UpdateOrderStatusforProduct11("tempdatastore", cv, model.getProductid(), current_orderid);
                    db.insertStatusOfSyncData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        holder.remove_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a delete that removed at least one row restarts ProductEditActivity with
                // the same TAG, so the list is rebuilt from the database; this activity then
                // finishes.
                long removed = db.deleteproductfrom_table("tempdatastore", current_orderid, model.getProductid());
                if (removed > 0) {
                    Intent in = new Intent(_context, ProductEditActivity.class);
                    in.putExtra("TAG", tag);
                    _context.startActivity(in);
                    ((Activity) _context).finish();
                }
            }
        });
        return convertView;
    }

    /** Works out the line's value and free quantity again when its quantity changes, and stores them. */
    class QuantityWatcher implements TextWatcher {
        ViewPlaceHolder holder;

        QuantityWatcher(ViewPlaceHolder holder) {
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            ProductEditAdapterNewModel model = holder.model;
            // Null while getView is binding the row, so text set during binding is not stored.
            if (model == null) {
                return;
            }
            try {
                String str_quantity = s.toString();
                // An emptied field counts as a quantity of zero, so the value and the free
                // quantity become 0.
                if (str_quantity.equals("")) {
                    str_quantity = "0";
                }
                String produid = model.getProductid();
                // The value is quantity times the product's price: "4" at "12.5" gives 50.0,
                // stored as "50".
                double value = Double.parseDouble(str_quantity) * Double.parseDouble(db.getproduct_value(produid));

                String sch_buy = "0", sch_qty = "0";
                Cursor cur = db.getAllSchemeType(produid);
                // When the product has several scheme rows, the last one read wins. With none, buy
                // stays "0" and no free quantity is given.
                if (cur.moveToFirst()) {
                    do {
                        sch_buy = cur.getString(cur.getColumnIndex("buy_quantity"));
                        sch_qty = cur.getString(cur.getColumnIndex("schm_quantity"));
                    } while (cur.moveToNext());
                }
                cur.close();
                int freeqty = 0;
                if (Integer.parseInt(sch_buy) != 0) {
                    // Integer division counts the full buy lots: quantity 25, buy 10, free 2 gives
                    // (25 / 10) * 2 = 4. A quantity that is not a whole number makes
                    // Integer.parseInt throw, and the catch leaves the model and the stored row
                    // unchanged.
                    freeqty = (Integer.parseInt(str_quantity) / Integer.parseInt(sch_buy)) * Integer.parseInt(sch_qty);
                }

                String str_freeqty = String.valueOf(freeqty);
                String str_value = df.format(value);
                // The model, the stored row and the visible texts are updated together, so a
                // recycled row shows the new figures when it is bound again.
                model.setProductqty(str_quantity);
                model.setProductscheme(str_freeqty);
                model.setProductvalue(str_value);
                db.getAllfillProduct111134(str_quantity, str_freeqty, str_value, produid, current_orderid);
                holder.schemeqty.setText(str_freeqty);
                // The row's own views are set directly, since the quantity field already shows the
                // typed text. The activity's total is then refreshed through the cast context.
                holder.product_value.setText(str_value);

                ((ProductEditActivity) _context).setTotalValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The views of one row, plus the model currently bound to it.
     */
    class ViewPlaceHolder {
        Spinner dealer_name;
        TextView product_name, product_value, schemeqty;
        EditText product_qty;
        ImageView remove_btn;
        ProductEditAdapterNewModel model;
    }
}
