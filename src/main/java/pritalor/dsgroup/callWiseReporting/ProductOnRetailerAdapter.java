/*
 * Expandable list adapter for booking an order, with category headers as groups and product names
 * as children. Each product row looks up its code, price, MRP, stock and scheme in the database
 * every time it is bound. Quantities the user types live only in quantityhashmap, keyed
 * "group_child", which both the row watchers and onGroupCollapsed read. Nothing reaches the
 * database until a group collapses; then each edited product's line for this order is deleted from
 * tempdatastore and inserted again if its quantity is positive.
 */
package pritalor.dsgroup.callWiseReporting;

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
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

/**
 * ProductOnRetailerAdapter: the product categories (groups) and products (children) offered to the
 * retailer in ProductOnRetailer. The quantities typed in a category are booked into the order when
 * the category is collapsed.
 */
public class ProductOnRetailerAdapter extends BaseExpandableListAdapter {

    private Context _context;
    private List<String> _listDataHeader;
    private HashMap<String, List<String>> _listDataChild;
    private String orderid;
    private String remark;
    private DataBaseManipulate db;
    /**
     * Always two decimals, so 37.5 is shown and stored as "37.50".
     */
    private DecimalFormat dc = new DecimalFormat("0.00");
    // quantities typed, by "group_child"
    private HashMap<String, String> quantityhashmap = new HashMap<String, String>();

    /**
     * The child map is keyed by header text, so every entry of listDataHeader must be a key of
     * listChildData; otherwise getChild and getChildrenCount throw a NullPointerException.
     */
    public ProductOnRetailerAdapter(Context context, List<String> listDataHeader,
                                    HashMap<String, List<String>> listChildData, String order_id, String remarks) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        this.orderid = order_id;
        this.remark = remarks;
        db = new DataBaseManipulate(context);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids start again at 0 in each group and so repeat across groups, which is why
        // hasStableIds returns false.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        final String childText = (String) getChild(groupPosition, childPosition);
        // Key into quantityhashmap, e.g. group 2, child 5 gives "2_5"; onGroupCollapsed rebuilds
        // the same key.
        final String key = groupPosition + "_" + childPosition;
        // A new view is inflated on every call rather than reusing convertView, so each EditText
        // carries only the one watcher added below, bound to this row's key; a recycled view would
        // still hold the watcher of the row it showed before.
        convertView = LayoutInflater.from(_context).inflate(R.layout.product_on_retailer_adapter, parent, false);

        TextView product_name = (TextView) convertView.findViewById(R.id.product_on_retailer_name);
        TextView mrp_value = (TextView) convertView.findViewById(R.id.product_on_retailer_mrp);
        TextView stock_value = (TextView) convertView.findViewById(R.id.product_on_retailer_stock);
        final EditText prod_quantity = (EditText) convertView.findViewById(R.id.product_on_retailer_qty);
        final TextView prod_scheme = (TextView) convertView.findViewById(R.id.product_on_retailer_scheme);
        final TextView prod_value = (TextView) convertView.findViewById(R.id.product_on_retailer_value);

        product_name.setText(childText);
        // Three queries run on every bind: product details, stock for the current dealer, and
        // scheme.
        final ProductLine line = productLine(childText);
        mrp_value.setText("\u20B9" + line.mrp);
        stock_value.setText(line.stock);

        // Restores what was typed when the row is rebuilt after scrolling or re-expanding; the
        // text is set before the watcher is added, so restoring does not write back into the map.
        String qty = quantityhashmap.get(key);
        if (qty != null) {
            prod_quantity.setText(qty);
            showValue(line, qty, prod_scheme, prod_value);
        }

        prod_quantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change is stored, including "", so clearing a field later makes
                // onGroupCollapsed delete the booked line rather than leave it.
                quantityhashmap.put(key, s.toString());
                showValue(line, s.toString(), prod_scheme, prod_value);
            }
        });
        return convertView;
    }

    /**
     * Text that fails to parse makes freeQuantity or value throw NumberFormatException, and both
     * fields are cleared; "2.5" still gets a value when the product has no scheme, since
     * freeQuantity then returns "0" without parsing it.
     */
    private void showValue(ProductLine line, String qty, TextView prod_scheme, TextView prod_value) {
        if (qty.equals("")) {
            prod_scheme.setText("");
            prod_value.setText("");
        } else {
            try {
                prod_scheme.setText(line.freeQuantity(qty));
                prod_value.setText(line.value(qty));
            } catch (NumberFormatException e) {
                prod_scheme.setText("");
                prod_value.setText("");
            }
        }
    }

    /** Books the quantities typed in the group into the order (a line per product, replacing any earlier one). */
    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
        String user_id = "";
        // user_id stays "" when no user row exists; it only feeds temp_pro_uid.
        Cursor cursor = db.getuserdetails();
        if (cursor.moveToFirst()) {
            user_id = cursor.getString(cursor.getColumnIndex("user_id"));
        }
        cursor.close();
        // getPrefrence returns "" for keys never set, so a line can be stored with empty dealer,
        // beat or retailer ids.
        String dealer_id = Constants.getPrefrence(_context, "DEALERID");
        String beat_id = Constants.getPrefrence(_context, "BEATID");
        String retailer_id = Constants.getPrefrence(_context, "RETAILERID");
        String retailer_name = Constants.getPrefrence(_context, "RETAILERNAME");

        // Only this group's children are booked; quantities typed in other open groups wait for
        // their own group to collapse.
        for (int i = 0; i < getChildrenCount(groupPosition); i++) {
            String qt = quantityhashmap.get(groupPosition + "_" + i);
            // null means the row was never edited, so any line already stored for it is left as it
            // is.
            if (qt == null) {
                continue;
            }
            try {
                ProductLine line = productLine((String) getChild(groupPosition, i));
                // Deleting before the zero check lets a quantity changed to "" or "0" remove an
                // earlier line; a non-numeric quantity also loses its line, because parseInt
                // throws after the delete and the catch below skips the insert.
                db.deleteproductfrom_table("tempdatastore", orderid, line.code);
                if (qt.equals("") || Integer.parseInt(qt) == 0) {
                    continue;
                }
                ContentValues cv = new ContentValues();
                cv.put("temp_pro_child_name", line.name);
                cv.put("temp_pro_qty", qt);
                cv.put("temp_pro_mrp", line.mrp);
                cv.put("temp_pro_baseprice", line.price);
                cv.put("temp_pro_total_value", line.value(qt));
                cv.put("temp_pro_scheme", line.freeQuantity(qt));
                // The group's list position, not a category id; the category id is stored
                // separately below.
                cv.put("temp_pro_group_id", groupPosition);
                cv.put("temp_pro_child_id", line.code);
                cv.put("temp_pro_stock_value", line.stock);
                cv.put("booked_order_type", "true");
                cv.put("temp_pro_current_date", Validation.getDate());
                // For example, group 2, child 5 gives 2005.
                cv.put("temp_pro_grpId_childId", "" + Constants.rowKey(groupPosition, i));
                // Product code, order id and user id joined with nothing between them, e.g. "P1",
                // "O9" and "7" give "P1O97".
                cv.put("temp_pro_uid", line.code + orderid + user_id);
                cv.put("temp_pro_focus", line.focus);
                cv.put("temp_pro_category_id", line.categoryId);
                cv.put("temp_pro_category_name", line.categoryName);
                cv.put("temp_pro_classification_value", line.classificationId);
                cv.put("remarks", remark);
                cv.put("temp_pro_rate", line.price);
                cv.put("temp_pro_order_id", orderid);
                cv.put("temp_pro_dealerid", dealer_id);
                cv.put("temp_pro_beatid", beat_id);
                cv.put("temp_pro_retailerid", retailer_id);
                cv.put("retailer_name", retailer_name);
                db.InsertData("tempdatastore", cv, "id");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** The product's details from the product list, with the distributor's stock of it. */
    private ProductLine productLine(String productName) {
        // The defaults apply when the name, stock or scheme is not found: code "", price "0" and
        // stock "0", so value gives "0.00".
        ProductLine line = new ProductLine();
        line.name = productName;
        Cursor cursor = db.check_product_code(productName);
        if (cursor.moveToFirst()) {
            line.code = cursor.getString(cursor.getColumnIndex("p_code"));
            line.price = cursor.getString(cursor.getColumnIndex("p_value"));
            line.mrp = cursor.getString(cursor.getColumnIndex("mrp"));
            line.categoryId = cursor.getString(cursor.getColumnIndex("categoryid"));
            line.categoryName = cursor.getString(cursor.getColumnIndex("categoryname"));
            line.focus = cursor.getString(cursor.getColumnIndex("focus"));
            line.classificationId = cursor.getString(cursor.getColumnIndex("classification_id"));
        }
        cursor.close();

        // Looks up stock for the dealer currently saved in preferences; when the product was not
        // found, the lookup runs with code "".
        Cursor stock = db.check_stock(line.code, Constants.getPrefrence(_context, "DEALERID"));
        if (stock.moveToFirst()) {
            line.stock = stock.getString(stock.getColumnIndex("stock_qty"));
        }
        stock.close();

        Cursor scheme = db.getAllSchemeType(line.code);
        // When several scheme rows exist, the last one read wins.
        while (scheme.moveToNext()) {
            line.schemeBuy = scheme.getString(scheme.getColumnIndex("buy_quantity"));
            line.schemeFree = scheme.getString(scheme.getColumnIndex("schm_quantity"));
        }
        scheme.close();
        return line;
    }

    private class ProductLine {
        /**
         * Values are kept as the database returned them and parsed only in value and freeQuantity;
         * the "0" defaults let those parses work when no row was found.
         */
        String name, code = "", price = "0", mrp = "", categoryId, categoryName, focus, classificationId;
        String stock = "0", schemeBuy = "0", schemeFree = "0";

        /**
         * Price times quantity as doubles, e.g. price "12.5" and quantity "3" give "37.50"; a
         * non-numeric price or quantity throws NumberFormatException.
         */
        String value(String qty) {
            return dc.format(Double.parseDouble(price) * Double.parseDouble(qty));
        }

        /**
         * Free units for each full multiple of the buy quantity, using integer division: buy 10,
         * free 1 and quantity 25 give (25/10)*1 = 2. A buy quantity of 0 returns "0" before any
         * division.
         */
        String freeQuantity(String qty) {
            if (Integer.parseInt(schemeBuy) == 0) {
                return "0";
            }
            return String.valueOf((Integer.parseInt(qty) / Integer.parseInt(schemeBuy)) * Integer.parseInt(schemeFree));
        }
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
        // Group views can be reused because they carry no listeners.
        if (convertView == null) {
            convertView = LayoutInflater.from(_context).inflate(R.layout.list_group, parent, false);
        }
        TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
        ImageView groupindicator_icon = (ImageView) convertView.findViewById(R.id.expendicon);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText((String) getGroup(groupPosition));
        // The icon follows the expanded state the list passes in.
        groupindicator_icon.setImageResource(isExpanded ? R.drawable.collapse : R.drawable.expand);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
