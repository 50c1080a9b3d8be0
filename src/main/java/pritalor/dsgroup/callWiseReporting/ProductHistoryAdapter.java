/*
 * Shows one row per product name, with its MRP and its stored quantity and value, for the retailer
 * whose id is kept in the "RETAILERID" preference. Each getView call inflates a fresh row and
 * scans that retailer's product cursor for the row whose child name matches the product name. The
 * match supplies the product code, base price and MRP. Those feed a scheme lookup that blinks or
 * hides the scheme icon, and a retailer-date lookup that colours the name background. The per-row
 * results are then cached in position-keyed maps. The shared fields pro_code, value and mrp are
 * overwritten on each call, so a row with no matching product keeps whatever the previous call
 * left in them.
 */
package pritalor.dsgroup.callWiseReporting;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class ProductHistoryAdapter extends BaseAdapter {


    /**
     * Each of these maps is keyed by the row position written as a decimal string, so position 3
     * is stored under "3"; getView fills them.
     */
    HashMap<String, String> mrphashmap = new HashMap<String, String>();
    String remark = "";
    HashMap<String, String> quantityhashmap = new HashMap<String, String>();
    HashMap<String, String> valuehashmap = new HashMap<String, String>();
    HashMap<String, String> classificationidhashmap = new HashMap<String, String>();
    HashMap<String, String> categoryididhashmap = new HashMap<String, String>();
    HashMap<String, String> categorynameidhashmap = new HashMap<String, String>();
    HashMap<String, String> procodehmap = new HashMap<String, String>();
    HashMap<String, String> schemehashmap = new HashMap<String, String>();
    HashMap<String, String> prodnamehashmap = new HashMap<String, String>();
    HashMap<String, String> product_balance_qty = new HashMap<String, String>();
    HashMap<String, String> productpricehashmap = new HashMap<String, String>();
    private String value = "";
    private String pro_code = "";
    private String qunty = "";
    private String scheme = "";
    private String mrp = "";
    private String classificationId = "";
    DecimalFormat dc = new DecimalFormat("0.00");
    private Context _context;
    private List<String> _listDataHeader;
    private HashMap<String, List<String>> _listDataChild;

    private DataBaseManipulate db;
    private String retailer_id;
    private String dealer_id;
    private String beat_id;
    private String[] allQuntity_edit;
    private String[] alltotalvalueedit;
    private String[] Allproscheme;
    ContentValues cv;

    private String categoryid;
    private String categoryname;

    boolean inserted = false;
    String orderid;

    /**
     * The three per-position arrays hold 20000 slots, and getView indexes them directly, so
     * positions must stay below 20000.
     */
    public ProductHistoryAdapter(Context context, List<String> listDataHeader,
                                 HashMap<String, List<String>> listChildData, String order_id, String remarks) {
        this.orderid = order_id;
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        db = new DataBaseManipulate(context);
        allQuntity_edit = new String[20000];
        alltotalvalueedit = new String[20000];
        Allproscheme = new String[20000];
        Log.e("Parent size", " " + _listDataHeader.size());
        Log.e("Parent size", " " + _listDataChild.size());
        cv = new ContentValues();
    }

    @Override
    public int getCount() {
        // The count comes from the child map, but getView reads names from the header list through
        // getItem, so the header list needs at least as many entries as the child map.
        return _listDataChild.size();
    }

    @Override
    public Object getItem(int position) {
        return _listDataHeader.get(position);
    }

    @Override
    public long getItemId(int id) {
        // The row id is simply the position.
        return id;

    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewPlaceHolder holder;
        final String childText = (String) getItem(position);

        // A new holder and a freshly inflated row are made on every call, and the convertView
        // passed in is discarded, so no row view is reused.
        holder = new ViewPlaceHolder();

        final LayoutInflater infalInflater = (LayoutInflater) _context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = infalInflater.inflate(R.layout.list_expenitem, parent,
                false);

        holder.product_name = (TextView) convertView
                .findViewById(R.id.callwise_product_name1);
        holder.mrp_value = (TextView) convertView.findViewById(R.id.callwise_product_mrp);

        holder.prod_quantity = (EditText) convertView
                .findViewById(R.id.et_product_quantity1);

        holder.prod_value = (EditText) convertView
                .findViewById(R.id.et_product_value1);

        holder.imageview = (ImageView) convertView.findViewById(R.id.green_scheme_imageview);


        // The value field only displays a figure and cannot be edited or focused.
        holder.prod_value.setEnabled(false);
        holder.prod_value.setFocusable(false);


        // Integer.parseInt(position + "") gives back the position unchanged, so all three fields
        // equal position.
        holder.childposition_qty = Integer.parseInt(position + "");
        holder.childposition_scheme = Integer.parseInt(position + "");
        holder.childposition_value = Integer.parseInt(position + "");


        // Array slots start as null, and TextView treats null text as empty, so an untouched row
        // shows blank quantity and value fields.
        holder.prod_quantity.setText(allQuntity_edit[Integer.parseInt(position
                + "")]);


        holder.prod_value.setText(alltotalvalueedit[Integer
                .parseInt(position + "")]);


        holder.product_name.setText(childText);


        refresh();


        retailer_id = Constants.getPrefrence(_context, "RETAILERID");
        try {
            Cursor cursor1 = db.getProductRegardingRetailer(retailer_id);
            if (cursor1 != null) {
                if (cursor1.moveToFirst()) {
                    do {
                        // Rows with other names are skipped; if several rows match, the last
                        // match's code, price and MRP win.
                        if (!childText.equals(cursor1.getString(cursor1.getColumnIndex("temp_pro_child_name")))) continue;
                        pro_code = cursor1.getString(cursor1
                                .getColumnIndex("temp_pro_child_id"));

                        value = cursor1.getString(cursor1
                                .getColumnIndex("temp_pro_baseprice"));

                        mrp = cursor1.getString(cursor1
                                .getColumnIndex("temp_pro_mrp"));

                        // Only the number of scheme rows is used. Zero hides the icon while
                        // keeping its layout space, and any other count starts the blinking
                        // animation.
                        Cursor cur = db.getAllSchemeType(pro_code);
                        int cursor_count = cur.getCount();
                        cur.close();

                        if (cursor_count == 0) {

                            holder.imageview.setVisibility(View.INVISIBLE);
                        }
                        if (cursor_count != 0) {
                            Animation startAnimation = AnimationUtils
                                    .loadAnimation(_context,
                                            R.anim.blinking_animation);
                            holder.imageview.startAnimation(startAnimation);
                        }


                    } while (cursor1.moveToNext());


                }
                cursor1.close();
            }

            // A product with fewer than three date rows gets a light green name background. For
            // example, two rows give green and three give white.
            Cursor cur = db.getProductRetailerDate(pro_code);

            if (cur.getCount() < 3) {
                holder.product_name.setBackgroundResource(R.color.light_green);
            } else {
                holder.product_name.setBackgroundResource(R.color.WHITE);
            }
            cur.close();

            Cursor cursor2 = db.getAddProductQuantityStatus(pro_code);
            cursor2.getCount();
            cursor2.close();

            // Every row records a balance quantity of "0".
            qunty = "0";

            // The MRP string is shown after the rupee sign, so an mrp of "45.00" displays as
            // "₹45.00".
            String t = "\u20B9";
            holder.mrp_value.setText(t + mrp);

            procodehmap.put("" + position, pro_code);
            prodnamehashmap.put("" + position, childText);
            product_balance_qty.put("" + position, qunty);
            productpricehashmap.put("" + position, value);
            mrphashmap.put("" + position, mrp);

            // classificationId starts as an empty string and the two category fields as null, and
            // getView does not change them.
            classificationidhashmap.put("" + position, classificationId);
            categoryididhashmap.put("" + position, categoryid);
            categorynameidhashmap.put("" + position, categoryname);


        } catch (Exception e) {
            // An exception from any lookup is only printed. The row is still returned with
            // whatever was set before the failure, and the maps for that position may be left
            // unfilled.
            e.printStackTrace();
        }


        holder.prod_quantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }


        });


        return convertView;
    }

    private void refresh() {
    }

    /**
     * Holds the views and positions for one row; getView assigns the name, MRP, quantity, value
     * and icon views and the three position fields.
     */
    private static class ViewPlaceHolder {
        private TextView product_name;
        private TextView product_price;
        private TextView product_qty;
        private TextView mrp_value;
        ImageView imageview;

        private EditText prod_quantity;
        private EditText prod_scheme;
        private EditText prod_value;

        private int childposition_qty;
        private int childposition_scheme;
        private int childposition_value;
    }


}
