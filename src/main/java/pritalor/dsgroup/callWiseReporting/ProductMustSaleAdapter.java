/*
 * List adapter that shows one row per product name, looking each name up in the database to fill
 * in the MRP, a scheme icon and a focus highlight. Typing a quantity multiplies it by the
 * product's p_value and writes the two-decimal total into the row's read-only value field. Tapping
 * the scheme icon opens a dialog listing that product's schemes as buy+scheme quantity pairs with
 * start and end dates. Row data is read into shared fields on each bind, so each row copies what
 * it needs into final locals before its listeners run.
 */
package pritalor.dsgroup.callWiseReporting;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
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

import java.text.DecimalFormat;
import java.util.ArrayList;

import pritalor.dsgroup.R;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class ProductMustSaleAdapter extends BaseAdapter {


    /**
     * Parallel lists for the scheme dialog, rebuilt each time a dialog opens; index i of each
     * describes the same scheme row.
     */
    ArrayList<String> mEndDate;
    ArrayList<String> mStartDate;
    ArrayList<String> mSchemQuantity;
    ArrayList<String> mBuyQuantity;
    DecimalFormat dc = new DecimalFormat("0.00");
    ArrayList<String> mCategoryNameArrayList;
    ArrayList<String> mCategoryArrayList;
    ArrayList<String> mClassificationArrayList;
    ArrayList<String> mMrpArrayLIst;
    /**
     * Scratch fields shared by all rows and overwritten on every bind; a row whose name lookup
     * finds nothing keeps the values left by the previously bound row.
     */
    private String value = "";
    private String pro_code = "";
    private String qunty = "";
    private String scheme = "";
    private String mrp = "";
    private String classificationId = "";
    String focus;
    Context mCtx;
    ArrayList<String> mProductArraylist;
    ArrayList<String> mProductCodeArrayList;
    ArrayList<String> mProductBalanceStock;
    ArrayList<String>mProductPriceArrayList;

    DataBaseManipulate db;
    private String retailer_id;
    private String dealer_id;
    private String beat_id;
    private String[] allQuntity_edit;
    private String[] alltotalvalueedit;
    private String[] Allproscheme;

    private String categoryid;
    private String categoryname;
    String order_id;
    /**
     * Shared holder reference that each getView reassigns to the row being bound, so listeners
     * must not read it later.
     */
    ViewPlaceHolder holder;
    String values;

    /**
     * Keeps the caller's list by reference, so the adapter shows whatever names that list holds
     * when the ListView asks.
     */
    ProductMustSaleAdapter(Context mCtx,ArrayList<String> mProductArraylist) {
        this.mCtx = mCtx;
        this.mProductArraylist = mProductArraylist;
        db = new DataBaseManipulate(mCtx);
        mProductCodeArrayList = new ArrayList<String>();
        mMrpArrayLIst = new ArrayList<String>();
        mProductBalanceStock = new ArrayList<String>();
        mClassificationArrayList = new ArrayList<String>();
        mCategoryArrayList = new ArrayList<String>();
        mCategoryNameArrayList = new ArrayList<String>();
        mProductCodeArrayList = new ArrayList<String>();
        holder = new ViewPlaceHolder();

    }

    public int getCount() {
        return mProductArraylist.size();
    }

    public Object getItem(int position) {
        return mProductArraylist.get(position);
    }

    public long getItemId(int id) {
        return id;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        // Inflates and tags a holder only for a new view; a recycled view brings back its holder,
        // including the watcher attached last time.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_expenitem, parent, false);
            holder = new ViewPlaceHolder();
            holder.prod_quantity = (EditText) convertView.findViewById(R.id.et_product_quantity1);
            holder.prod_value = (EditText) convertView.findViewById(R.id.et_product_value1);
            convertView.setTag(holder);
        } else {
            holder = (ViewPlaceHolder) convertView.getTag();
        }


        // Views are looked up again on every bind, which also fills the holder fields that were
        // not set when the holder was created.
        holder.product_name = (TextView) convertView
                .findViewById(R.id.callwise_product_name1);
        holder.mProductLinearLayout = (LinearLayout) convertView.findViewById(R.id.main_layout_prod);
        holder.mrp_value = (TextView) convertView.findViewById(R.id.callwise_product_mrp);
        holder.stck = (TextView) convertView.findViewById(R.id.callwise_product_stck);

        holder.prod_quantity = (EditText) convertView
                .findViewById(R.id.et_product_quantity1);

        holder.prod_value = (EditText) convertView
                .findViewById(R.id.et_product_value1);
        holder.imageview = (ImageView) convertView.findViewById(R.id.green_scheme_imageview);


        holder.prod_value.setEnabled(false);
        holder.prod_value.setFocusable(false);


        holder.product_name.setText(mProductArraylist.get(position));
        String productname = holder.product_name.getText().toString();

        // Looks up the product by the displayed name; with several matches each iteration
        // overwrites the fields, and the last match decides the code, value, MRP, focus and icon
        // state.
        Cursor cursor1 = db.getProductRegardingProduct(productname);
        if (cursor1 != null) {
            if (cursor1.moveToFirst()) {
                do {
                    pro_code = cursor1.getString(cursor1
                            .getColumnIndex("p_code"));

                    value = cursor1.getString(cursor1
                            .getColumnIndex("p_value"));

                    mrp = cursor1.getString(cursor1
                            .getColumnIndex("mrp"));
                    focus = cursor1.getString(cursor1.getColumnIndex("focus"));

                    categoryid = cursor1.getString(cursor1
                            .getColumnIndex("categoryid"));
                    categoryname = cursor1.getString(cursor1
                            .getColumnIndex("categoryname"));

                    classificationId = cursor1
                            .getString(cursor1
                                    .getColumnIndex("classification_id"));

                    Cursor cur = db.getAllSchemeType(pro_code);
                    int cursor_count = cur.getCount();
                    cur.close();

                    if (cursor_count == 0) {

                        holder.imageview.setVisibility(View.INVISIBLE);
                    }
                    // Visibility is set back to VISIBLE because a recycled view may have been
                    // hidden by an earlier row with no schemes.
                    if (cursor_count > 0) {
                        holder.imageview.setVisibility(View.VISIBLE);
                        Animation startAnimation = AnimationUtils.loadAnimation(mCtx, R.anim.blinking_animation);
                        holder.imageview.startAnimation(startAnimation);
                    }

                               holder.mrp_value.setText(mrp);

                } while (cursor1.moveToNext());


            }
            cursor1.close();
        }

        // Copies the code into a final local so the click handler opens this row's schemes even
        // after later binds overwrite pro_code.
        final String rowCode = pro_code;
        holder.imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSchemeDialog(rowCode);
            }
        });

        // Putting the literal first means a null focus falls through to the white background;
        // green marks a focus value of "1".
        if ("1".equals(focus)) {
            holder.mProductLinearLayout.setBackgroundResource(R.color.green);

        } else {
            holder.mProductLinearLayout.setBackgroundResource(R.color.WHITE);
        }

        // Captured so the watcher uses this row's price and views, not the shared fields that the
        // next bind will change.
        final String rowValue = value;
        final ViewPlaceHolder rowHolder = holder;
        // A recycled EditText still carries the watcher from its previous row; removing it stops
        // that old watcher from computing with the previous row's price.
        if (holder.quantityWatcher != null) {
            holder.prod_quantity.removeTextChangedListener(holder.quantityWatcher);
        }
        holder.quantityWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // A blank or non-numeric quantity or price makes parseDouble throw, which is
                // caught and printed, leaving the value field unchanged.
                try {

                    if (!s.equals("")) {
                        final String prodqty = s.toString();

                        double prodprises = Double.parseDouble(rowValue);
                        double prodval = Double.parseDouble(prodqty);
                        // For example, value "12.5" and quantity "4" give 50.0, which the 0.00
                        // pattern formats as "50.00".
                        double val = prodprises * prodval;

                        values = String.valueOf(dc.format(val));

                        rowHolder.prod_value.setText(values);
                        String totalval = values;

                        // Asks the list to rebind its rows, which runs getView again for the
                        // visible rows and swaps their watchers.
                        notifyDataSetChanged();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }


        };
        // The watcher is stored on the holder so the next bind of this view can remove it.
        holder.prod_quantity.addTextChangedListener(holder.quantityWatcher);
        return convertView;
    }

    private static class ViewPlaceHolder {
        private TextView product_name;
        private TextView product_price;
        private TextView product_qty;
        private TextView mrp_value;
        private  TextView stck;
        ImageView imageview;
        LinearLayout mProductLinearLayout;

        private EditText prod_quantity;
        private EditText prod_scheme;
        private EditText prod_value;
        private TextWatcher quantityWatcher;

        private int childposition_qty;
        private int childposition_scheme;
        private int childposition_value;
    }


    /**
     * Builds a title-less dialog that fills the screen width, wraps its height and is centred,
     * then fills fresh scheme lists for the given product code before creating the adapter.
     */
    private void showSchemeDialog(String p_id) {
        final Dialog dialog;

        dialog = new Dialog(mCtx,R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.schemedialog);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity= Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        mBuyQuantity = new ArrayList<>();
        mSchemQuantity = new ArrayList<>();
        mStartDate = new ArrayList<>();
        mEndDate = new ArrayList<>();
        prepareListData(p_id);
        ListView mSchemeListView = (ListView)dialog.findViewById(R.id.schemeList);
        SchemeAdapter scheme_adapter = new SchemeAdapter(mCtx,mBuyQuantity,mStartDate,mEndDate);
        mSchemeListView.setAdapter(scheme_adapter);
        // The scheme_cancel_btn button only dismisses the dialog; nothing is saved.
        Button Yes = (Button) dialog.findViewById(R.id.scheme_cancel_btn);

        Yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Clears the three displayed lists before refilling them, so reopening never duplicates rows.
     */
    private void prepareListData(String procode) {
        mBuyQuantity.clear();
        mStartDate.clear();
        mEndDate.clear();
        String buy_quantity, schemequantity, startdate1, enddate1;
        Cursor cursor = db.getAllSchemeType(procode);
        // A null or empty cursor leaves the lists empty, so the dialog shows no schemes.
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    buy_quantity = cursor.getString(cursor
                            .getColumnIndex("buy_quantity"));
                    schemequantity = cursor.getString(cursor
                            .getColumnIndex("schm_quantity"));
                    startdate1 = cursor.getString(cursor
                            .getColumnIndex("start_date"));

                    enddate1 = cursor.getString(cursor
                            .getColumnIndex("end_date"));

                    // Joins the two quantities into one label, for example buy "10" and scheme "1"
                    // become "10+1"; the start and end dates go in at the same index.
                    mBuyQuantity.add(buy_quantity + "+" + schemequantity);
                    mStartDate.add(startdate1);
                    mEndDate.add(enddate1);

                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        if (cursor != null) {
            cursor.close();
        }
    }


}
