/*
 * Expandable list of categories and their SKUs, with a quantity field per SKU. Typed text is kept
 * in quantityhashmap under "group_child" keys, and each row shows rate times quantity. When a
 * group collapses, onGroupCollapsed writes that group's typed quantities to isr_tempdatastore. It
 * inserts new lines, updates lines already written, and deletes lines cleared or set to zero. The
 * static rowidhashmap maps order id and product code to a stored row id, so later adapters update
 * rather than duplicate. product() looks up code, rate and MRP by product name on every call.
 */
package pritalor.dsgroup.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import pritalor.dsgroup.R;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

/**
 * SKUForISRExpandableListAdapter: the product categories (groups) and SKUs (children) of an ISR counter
 * sale. The quantities typed in a category are stored against the sale's order when the category is
 * collapsed.
 */
public class SKUForISRExpandableListAdapter extends BaseExpandableListAdapter {

    private Context _context;
    private List<String> _listDataHeader;
    private HashMap<String, List<String>> _listDataChild;
    private String orderid;
    private DataBaseManipulate db;
    /**
     * Formats to two decimals: rate 12.5 times quantity 3 gives "37.50".
     */
    private DecimalFormat dc = new DecimalFormat("0.00");
    // quantities typed, by "group_child"
    private HashMap<String, String> quantityhashmap = new HashMap<String, String>();
    // row id of each stored line, by order id and product code (SKUForISR makes a new adapter while searching)
    private static HashMap<String, String> rowidhashmap = new HashMap<String, String>();

    /**
     * The remarks argument is not kept. Each adapter opens its own DataBaseManipulate.
     */
    public SKUForISRExpandableListAdapter(Context context, List<String> listDataHeader,
                                          HashMap<String, List<String>> listChildData, String order_id,
                                          String remarks) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        this.orderid = order_id;
        db = new DataBaseManipulate(context);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        final String childText = (String) getChild(groupPosition, childPosition);
        // Keys are positions, so a typed quantity belongs to whatever SKU sits at that position in
        // the current lists.
        final String key = groupPosition + "_" + childPosition;
        // Each row is inflated anew and convertView is ignored, so every EditText carries exactly
        // one TextWatcher. Reusing rows would stack watchers from earlier positions onto one
        // field.
        convertView = LayoutInflater.from(_context).inflate(R.layout.sku_for_isr_expandable_list_adapter, parent, false);

        TextView product_name = (TextView) convertView.findViewById(R.id.sku_for_isr_name);
        TextView mrp_value = (TextView) convertView.findViewById(R.id.sku_for_isr_mrp);
        EditText prod_quantity = (EditText) convertView.findViewById(R.id.sku_for_isr_qty);
        final TextView prod_value = (TextView) convertView.findViewById(R.id.sku_for_isr_value);

        // Index 0 is the product code, 1 the rate used for the value, and 2 the MRP shown. The
        // query runs each time a row is drawn.
        final String[] product = product(childText);
        product_name.setText(childText);
        mrp_value.setText("\u20B9" + product[2]);

        // Restores the quantity typed earlier when a row is redrawn after scrolling or a collapse
        // and expand.
        String qty = quantityhashmap.get(key);
        if (qty != null) {
            prod_quantity.setText(qty);
            prod_value.setText(qty.equals("") ? "" : value(product[1], qty));
        }

        // The watcher is attached after the restore above, so setting the saved text does not fire
        // it.
        prod_quantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every keystroke updates the map and the shown value. Nothing reaches the
                // database until the group collapses.
                String qty = s.toString();
                quantityhashmap.put(key, qty);
                prod_value.setText(qty.equals("") ? "" : value(product[1], qty));
            }
        });
        return convertView;
    }

    /** Stores the quantities typed in the group: a line per SKU, changed or removed when typed again. */
    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
        for (int i = 0; i < getChildrenCount(groupPosition); i++) {
            // A null entry means the SKU was never touched, so it is skipped without a database
            // call.
            String qt = quantityhashmap.get(groupPosition + "_" + i);
            if (qt == null) {
                continue;
            }
            try {
                String[] product = product((String) getChild(groupPosition, i));
                // The line key is the order id and product code joined by an underscore: order
                // "ORD1" and code "P7" give "ORD1_P7".
                String lineKey = orderid + "_" + product[0];
                String rowid = rowidhashmap.get(lineKey);
                // An empty or zero quantity removes a stored line, or does nothing if none was
                // stored. Text that is not an integer, such as "1.5", throws
                // NumberFormatException; it is caught below and only that SKU is skipped.
                if (qt.equals("") || Integer.parseInt(qt) == 0) {
                    if (rowid != null) {
                        db.delete_entries("isr_tempdatastore", rowid, "id");
                        rowidhashmap.remove(lineKey);
                    }
                    continue;
                }
                ContentValues cv = new ContentValues();
                cv.put("isr_pro_order_id", orderid);
                cv.put("isr_pro_child_id", product[0]);
                cv.put("isr_pro_rate", product[1]);
                cv.put("isr_pro_qty", qt);
                cv.put("isr_pro_total_value", value(product[1], qt));
                // A known row is updated in place. Otherwise a row is inserted, and its id is
                // remembered only when the insert returns a positive id.
                if (rowid != null) {
                    db.UpdateData("isr_tempdatastore", cv, "id", rowid);
                } else {
                    long id = db.InsertData("isr_tempdatastore", cv, "id");
                    if (id > 0) {
                        rowidhashmap.put(lineKey, String.valueOf(id));
                    }
                }
            } catch (Exception e) {
                // The catch sits inside the loop, so one failing SKU does not stop the rest of the
                // group from being written.
                e.printStackTrace();
            }
        }
    }

    /** Code, price and MRP of the product. */
    private String[] product(String productName) {
        // These defaults hold when no product matches the name: rate "0" then makes every value
        // "0.00".
        String[] product = {"", "0", ""};
        Cursor cursor = db.check_product_code(productName);
        if (cursor.moveToFirst()) {
            product[0] = cursor.getString(cursor.getColumnIndex("p_code"));
            product[1] = cursor.getString(cursor.getColumnIndex("p_value"));
            product[2] = cursor.getString(cursor.getColumnIndex("mrp"));
        }
        cursor.close();
        return product;
    }

    private String value(String price, String qty) {
        // Multiplies as doubles and formats: rate "25" and quantity "4" give "100.00". Non-numeric
        // input throws NumberFormatException.
        return dc.format(Double.parseDouble(price) * Double.parseDouble(qty));
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group views reuse convertView, unlike the child rows, because they carry no listeners.
        if (convertView == null) {
            convertView = LayoutInflater.from(_context).inflate(R.layout.list_group, parent, false);
        }
        TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
        ImageView groupindicator_icon = (ImageView) convertView.findViewById(R.id.expendicon);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText((String) getGroup(groupPosition));
        groupindicator_icon.setImageResource(isExpanded ? R.drawable.collapse : R.drawable.expand);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are not reported as stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
