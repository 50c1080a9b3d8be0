/*
 * Backs MustSale's product list: getView fills each row from its ChildModel, shows a blinking
 * scheme icon for products that have scheme rows in DataBaseManipulate, and opens a dialog listing
 * those schemes when the icon is tapped. A MyTextWatcher on each row's quantity field turns the
 * typed quantity into a total price and a free scheme quantity, writing both back into the
 * ChildModel tagged on that field. getView has to set that tag before it sets the field's text,
 * and it also assigns the database helper the watcher later queries.
 */
package pritalor.dsgroup.callWiseReporting;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

import pritalor.dsgroup.R;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class MustClassAdapter extends BaseAdapter {
    int int_quantity;
    MustSale activity;
    String order_id;
    String focus;
    String values;
    private String value = "";
    String sch_buy, sch_qty;
    private String pro_code = "";
    private String qunty = "";
    private String scheme = "";
    private String mrp = "";
    private String classificationId = "";
    private String retailer_id;
    private String beat_id;
    private String dealer_id;
    Context mCtx;
    /**
     * One holder object that getView and the watchers read and overwrite, so its fields point at
     * whichever row was bound or edited last.
     */
    ChildViewHolder childViewHolder = new ChildViewHolder();
    DataBaseManipulate db;
    int freeqty;
    private String categoryid;
    private String categoryname;
    ArrayList<ChildModel> mProductArraylist;

    /**
     * Keeps the list itself rather than a copy, so edits made by the watcher are visible to
     * whoever holds the same list.
     */
    MustClassAdapter(Context mCtx, ArrayList<ChildModel> mProductArraylist) {
        this.mCtx = mCtx;
        this.mProductArraylist = mProductArraylist;
    }

    public void setActivity(MustSale activity) {
        this.activity = activity;
    }

    ArrayList<String> mClassificationArrayList, mCategoryArrayList, mProductCodeArrayList,
            mProductPriceArrayList, mMrpArrayLIst, mProductBalanceStock,
            mBuyQuantity, mSchemQuantity, mStartDate, mEndDate, mCategoryNameArrayList;
    private String[] Allproscheme;
    private String[] allQuntity_edit;
    private String[] alltotalvalueedit;
    DecimalFormat dc = new DecimalFormat("0.00");

    @Override
    public int getCount() {
        return mProductArraylist.size();
    }

    @Override
    public Object getItem(int position) {
        return mProductArraylist.get(position);
    }

    /**
     * The row position doubles as the id, so ids are stable only while the list order is
     * unchanged.
     */
    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Binds one product row; for recycled rows, lookups are redone and every field is reset so
     * nothing from the previous product stays visible.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View row, ViewGroup parent) {
        final ChildModel childModel = mProductArraylist.get(position);

        // Only newly inflated rows get a watcher, so each row view keeps exactly one MyTextWatcher
        // through all its reuses.
        if (null == row) {
            LayoutInflater inflater = (LayoutInflater) mCtx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.list_expenitem, parent, false);
            childViewHolder.mQuantityEditText = (EditText) row.findViewById(R.id.et_product_quantity1);
            childViewHolder.mTotalPriceEditText = (EditText) row.findViewById(R.id.et_product_value1);
            childViewHolder.mSchemeQuantityEditText = (EditText) row.findViewById(R.id.product_schemequantity1);
            childViewHolder.mProductNameTextView = (TextView) row.findViewById(R.id.callwise_product_name1);
            childViewHolder.mTotalPriceEditText.setFocusable(false);
            // The watcher holds the row view, not a position, and finds its model through the
            // quantity field's tag on each edit.
            childViewHolder.mQuantityEditText.addTextChangedListener(new MyTextWatcher(row));
            row.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) row.getTag();
        }

        childViewHolder.stck = (TextView) row.findViewById(R.id.callwise_product_stck);
        childViewHolder.mProductLayout = (LinearLayout) row.findViewById(R.id.main_layout_prod);
        childViewHolder.mProductNameTextView = (TextView) row.findViewById(R.id.callwise_product_name1);
        childViewHolder.mBasePriceTextView = (TextView) row.findViewById(R.id.callwise_product_mrp);
        childViewHolder.imageView=(ImageView)row.findViewById(R.id.green_scheme_imageview);

        childViewHolder.mSchemeQuantityEditText = (EditText) row.findViewById(R.id.product_schemequantity1);
        // Tagging each editable field with the current model is what lets a recycled row's watcher
        // update the right product.
        childViewHolder.mSchemeQuantityEditText.setTag(childModel);

        // For example, an MRP of 45 is shown as ₹45.
        String productMRP = String.format("₹" + "%s", childModel.getProdMrp());
        childViewHolder.mBasePriceTextView.setText(productMRP);


        childViewHolder.mQuantityEditText = (EditText) row.findViewById(R.id.et_product_quantity1);
        // The tag must be set before the quantity text below, because that setText fires the
        // watcher, which reads this tag to find which model to update.
        childViewHolder.mQuantityEditText.setTag(childModel);
        String productName = childModel.getProdutName();

        // Rows whose flag is "fromproducttable" are highlighted green; every other flag value gets
        // a white background.
        if (childModel.getFlag().equals("fromproducttable")) {
            childViewHolder.mProductLayout.setBackgroundResource(R.color.green);
        } else {
            childViewHolder.mProductLayout.setBackgroundResource(R.color.WHITE);
        }

        childViewHolder.mProductNameTextView.setText(productName);
        childViewHolder.mTotalPriceEditText = (EditText) row.findViewById(R.id.et_product_value1);
        childViewHolder.mTotalPriceEditText.setFocusable(false);
        // Binding a non-empty saved quantity re-runs the watcher's calculation, so total and
        // scheme quantity are recomputed from the model rather than only restored.
        if (childModel.getQuantity() != null && !childModel.getQuantity().isEmpty()) {
            childViewHolder.mQuantityEditText.setText(childModel.getQuantity());
        } else {
            childViewHolder.mQuantityEditText.setText("");
        }
        if (childModel.getProdTotalPrice() != null && !childModel.getProdTotalPrice().isEmpty()) {
            childViewHolder.mTotalPriceEditText.setText(childModel.getProdTotalPrice());


        } else {
            childViewHolder.mTotalPriceEditText.setText("");
        }
        if (childModel.getSchemeQty() != null && !childModel.getSchemeQty().isEmpty()) {
            childViewHolder.mSchemeQuantityEditText.setText(childModel.getSchemeQty());

        } else {
            childViewHolder.mSchemeQuantityEditText.setText("");
        }
        // With no stock value recorded, the stock label shows 0 instead of staying blank.
        if (childModel.getBalanceStock() != null && !childModel.getBalanceStock().isEmpty()) {
            childViewHolder.stck.setText(childModel.getBalanceStock());

        } else {
            childViewHolder.stck.setText("0");
        }

        // This assignment is also what MyTextWatcher uses, so a row must be bound before its
        // quantity can be edited.
        db = new DataBaseManipulate(mCtx);
        String p_id = childModel.getProductId();

        // Blink the scheme icon when the product has schemes, hide it otherwise
        Cursor cur = db.getAllSchemeType(p_id);
        try {
            int cursor_count = cur.getCount();
            if (cursor_count == 0) {
                childViewHolder.imageView.setVisibility(View.INVISIBLE);

            }
            if (cursor_count != 0) {
                childViewHolder.imageView.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(mCtx, R.anim.blinking_animation);
                childViewHolder.imageView.startAnimation(anim);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }

        // The handler is replaced on each bind, and it captures this bind's model, so a tap opens
        // the schemes for the product currently shown.
        childViewHolder.imageView.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSchemeDialog(childModel.getProductId());
            }
        });

        return row;
    }

    /**
     * Shows a full-width, centred, untitled dialog that lists each scheme row for p_id with its
     * dates; the cancel button only dismisses it.
     */
    private void showSchemeDialog(final String p_id) {
        final Dialog dialog = new Dialog(mCtx,  R.style.DialogSlideAnim);
        dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
        dialog.setContentView(R.layout.schemedialog );
        // Attributes are copied from the dialog window first so only width, height and gravity
        // change.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);

        // These lists must exist before prepareListData, which clears and refills them; they are
        // new on every call, so each dialog gets its own data.
        mBuyQuantity = new ArrayList<String>();

        mSchemQuantity = new ArrayList<String>();
        mStartDate = new ArrayList<String>();
        mEndDate = new ArrayList<String>();

        db = new DataBaseManipulate(mCtx);
        prepareListData(p_id);

        ListView mSchemeListView = (ListView)dialog. findViewById(R.id.schemeList);

        SchemeAdapter scheme_adapter = new SchemeAdapter(mCtx, mBuyQuantity,
                mStartDate, mEndDate);
        mSchemeListView.setAdapter(scheme_adapter);

        Button Yes = (Button) dialog.findViewById(R.id.scheme_cancel_btn);

        Yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Fills the buy, start-date and end-date lists from the scheme rows for proCode, one entry per
     * row in cursor order; with no rows the lists stay empty and the dialog shows nothing.
     */
    private void prepareListData(String proCode) {
        mBuyQuantity.clear();
        mStartDate.clear();
        mEndDate.clear();
        Cursor cursor = db.getAllSchemeType(proCode);
        try {
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    // The count check and the moveToFirst check both guard against empty cursors;
                    // any exception is logged and the cursor is still closed in finally.
                    if (cursor.moveToFirst()) {
                        do {
                            String buy_quantity = cursor.getString(cursor
                                    .getColumnIndex("buy_quantity"));
                            String schemequantity = cursor.getString(cursor
                                    .getColumnIndex("schm_quantity"));

                            String startdate1 = cursor.getString(cursor
                                    .getColumnIndex("start_date"));
                            String startdate = startdate1;

                            String enddate1 = cursor.getString(cursor
                                    .getColumnIndex("end_date"));
                            String enddate = enddate1;

                            // Buy and free quantities are joined for display, e.g. buy 10 and free
                            // 2 gives "10+2".
                            mBuyQuantity.add(buy_quantity + "+" + schemequantity);

                            mStartDate.add(startdate);
                            mEndDate.add(enddate);
                        } while (cursor.moveToNext());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Recalculates one row's model whenever its quantity text changes; only afterTextChanged does
     * any work.
     */
    private class MyTextWatcher implements TextWatcher {
        View view;

        MyTextWatcher(View view) {
            this.view = view;
        }


        @Override
        public void afterTextChanged(Editable s) {
            // The text is read once here, so later setText calls on the same field do not change
            // what this call computes with.
            String str_quantity = s.toString();

            childViewHolder.mQuantityEditText2 = (EditText) view.findViewById(R.id.et_product_quantity1);
            childViewHolder.mTotalPriceEditText2 = (EditText) view.findViewById(R.id.et_product_value1);
            childViewHolder.mSchemeQuantityEditText2 = (EditText) view.findViewById(R.id.product_schemequantity1);
            final ChildModel childModel2 = (ChildModel) childViewHolder.mQuantityEditText2.getTag();
            sch_buy = "0";
            // A lone 0 clears the field; that setText re-enters this watcher with empty text
            // before the rest of this call carries on with "0".
            if (str_quantity.equals("0")) {
                childViewHolder.mQuantityEditText2.setText("");
            }
            // Non-empty text must parse as an int; anything else, or a value outside int range,
            // throws here outside any try block.
            if (!str_quantity.isEmpty()) {
                int_quantity = Integer.valueOf(str_quantity);

            }
            // Scheme values start at "0" on every edit, so a product with no scheme rows ends up
            // with no free quantity.
            if (!str_quantity.isEmpty()) {
                String p_id = childModel2.getProductId();
                Cursor cur = db.getAllSchemeType(p_id);

                // The last scheme row decides the buy/free quantities
                try {
                    int cursor_count = cur.getCount();
                    if (cursor_count != 0) {
                        if (cur.moveToFirst()) {
                            do {
                                sch_buy = cur.getString(cur
                                        .getColumnIndex("buy_quantity"));
                                sch_qty = cur.getString(cur
                                        .getColumnIndex("schm_quantity"));
                            } while (cur.moveToNext());
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cur != null) {
                        cur.close();
                    }
                }

                // The base price must parse as a double; no exception from it is caught.
                String str_basePrice = childModel2.getProdBasePrice();
                Double double_basePrice = Double.valueOf(str_basePrice);
                Double double_totalPrice = double_basePrice * int_quantity;
                // For example, base price 12.5 and quantity 4 give 50.0, which is formatted to one
                // decimal place as "50.0".
                String str_totalPrice = String.format("%.1f", new BigDecimal(double_totalPrice));


                childModel2.setQuantity(str_quantity);
                childModel2.setProdTotalPrice(str_totalPrice);
                childViewHolder.mTotalPriceEditText2.setText(childModel2.getProdTotalPrice());

                // Free quantity is whole multiples of the buy quantity times the scheme quantity:
                // with 25 bought on a buy-10 free-2 scheme, 25 / 10 = 2 (integer division) and 2 *
                // 2 = 4 free; a buy quantity of 0 gives 0 and avoids dividing by zero.
                if (Integer.parseInt(sch_buy) != 0) {
                    freeqty = (Integer.parseInt(String.valueOf(int_quantity)) / Integer.parseInt(sch_buy)) * Integer.parseInt(sch_qty);
                } else {
                    freeqty = 0;
                }

                String str_freeqty = String.valueOf(freeqty);
                childViewHolder.mSchemeQuantityEditText2.setText(str_freeqty);
                // Quantity, total and free quantity are all written back into the model, and
                // getView restores them from there when the row is rebound.
                childModel2.setSchemeQty(str_freeqty);


                String prodName = childModel2.getProdutName();
                String prodid = childModel2.getProductId();
                String quantity = childModel2.getQuantity();
                String prodTotalPrice = childModel2.getProdTotalPrice();
                String prodMrp = childModel2.getProdMrp();
                String categoryId = childModel2.getCategoryId();
                String balancestock = childModel2.getBalanceStock();
                String schemeQty = childModel2.getSchemeQty();
                String classificationId = childModel2.getClassificationId();
                String prodBasePrice = childModel2.getProdBasePrice();


                if (str_quantity.isEmpty()) {
                    childViewHolder.mTotalPriceEditText2.setText("");
                    childModel2.setProdTotalPrice("");


                }
                Log.e("ExpandableListAdapter4", "prodName=" + prodName);
                Log.e("ExpandableListAdapter4", "prodId=" + prodid);
                Log.e("ExpandableListAdapter4", "quantity=" + quantity);
                Log.e("ExpandableListAdapter4", "TotalPrice=" + prodTotalPrice);
                Log.e("ExpandableListAdapter4", "ProdMrp=" + prodMrp);
                Log.e("ExpandableListAdapter4", "ProdBasePrice=" + prodBasePrice);
                Log.e("ExpandableListAdapter4", "SchemeQty=" + schemeQty);


                // A fresh key listener replaces the previous one on every non-empty edit; a delete
                // on an already empty field only logs the model's values.
                childViewHolder.mQuantityEditText2.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {

                        if (keyCode == KeyEvent.KEYCODE_DEL) {
                            // this is for backspace
                            if (childViewHolder.mQuantityEditText2.getText().length() == 0) {

                                String prodName = childModel2.getProdutName();
                                String prodid = childModel2.getProductId();
                                String quantity = "0";
                                String prodTotalPrice = "0";
                                String prodMrp = childModel2.getProdMrp();
                                String categoryId = childModel2.getCategoryId();
                                String prodBasePrice = childModel2.getProdBasePrice();
                                String balancestock = childModel2.getBalanceStock();
                                String schemeQty = childModel2.getSchemeQty();

                                Log.e("ExpandableListAdapter4","prodName="+prodName);
                                Log.e("ExpandableListAdapter4","prodId="+prodid);
                                Log.e("ExpandableListAdapter4","quantity="+quantity);
                                Log.e("ExpandableListAdapter4", "TotalPrice=" + prodTotalPrice);
                                Log.e("ExpandableListAdapter4", "ProdMrp=" + prodMrp);
                                Log.e("ExpandableListAdapter4", "ProdBasePrice=" + prodBasePrice);

                            }
                        }
                        // Returning false leaves the key event unconsumed, so the backspace still
                        // edits the text normally.
                        return false;
                    }
                });


            } else {
                // Clearing the field blanks both derived fields and resets all three model values
                // to empty strings, so getView shows the row as untouched.
                childViewHolder.mTotalPriceEditText2.setText("");
                childViewHolder.mSchemeQuantityEditText2.setText("");
                childModel2.setQuantity("");
                childModel2.setProdTotalPrice("");
                childModel2.setSchemeQty("");

            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    /**
     * The fields ending in 2 are set by the watcher from its own row view; the others are set by
     * getView during binding.
     */
    private class ChildViewHolder {
        EditText mQuantityEditText, mQuantityEditText2, mTotalPriceEditText, mTotalPriceEditText2,
                mSchemeQuantityEditText2, mSchemeQuantityEditText;
        TextView mProductNameTextView, stck, mBasePriceTextView;
        LinearLayout mProductLayout;
        ImageView imageView;
    }

}
