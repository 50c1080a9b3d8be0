/*
 * Shows products grouped under category headers in an expandable list, each row with a quantity
 * field, and passes every quantity change to the owning RetailerBalanceStock1 screen. The
 * getGroupView and getChildView methods bind headers and rows from the GrpModel list and its child
 * map, tagging each quantity EditText with the ChildModel it is showing. When the quantity text
 * changes, MyTextWatcher reads that tag and computes a total of base price times quantity. It
 * stores quantity and total on the model and calls setValue8 on the activity. The adapter-wide
 * fields childViewHolder and int_quantity are shared by the binding code and every watcher, and
 * setActivity must run before the first edit or setText.
 */
package pritalor.dsgroup.callWiseReporting;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import pritalor.dsgroup.R;

public class RetailerBalanceStockExpandableAdapter1 extends BaseExpandableListAdapter {
    Context context;
    /**
     * Header order fixes the group positions, and each header is also the key used to look up that
     * group's rows in _listDataChild.
     */
    private List<GrpModel> _listDataHeader;
    /**
     * Every header needs an entry here: a missing key makes getChild and getChildrenCount call a
     * method on a null list and throw.
     */
    private HashMap<GrpModel, List<ChildModel>> _listDataChild;
    String neworderid, remarks;
    GroupViewHolder groupViewHolder;
    /**
     * Target of every setValue8 call; it stays null until setActivity is called, so any earlier
     * text change would throw.
     */
    RetailerBalanceStock1 activity;
    /**
     * Holds the last parsed quantity for both watcher classes, so one watcher's value is seen by
     * the next.
     */
    int int_quantity;
    /**
     * One holder shared across rows: getChildView reassigns it on each bind and the watchers write
     * mQuantityEditText2 into it.
     */
    ChildViewHolder childViewHolder = new ChildViewHolder();

    public RetailerBalanceStockExpandableAdapter1(Context context, List<GrpModel> listDataHeader,
                                                  HashMap<GrpModel, List<ChildModel>> listChildData, String neworderid, String remarks) {
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        this.context = context;
        this.neworderid = neworderid;
        this.remarks = remarks;
    }


    /**
     * Call this right after construction, because binding a row with a stored quantity already
     * triggers setValue8.
     */
    public void setActivity(RetailerBalanceStock1 activity) {
        this.activity = activity;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Looks up the group's child list by its header object, then indexes into it; out-of-range
        // positions throw from the list.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {

        String productmrp, productName;

        final ChildModel childModel = (ChildModel) getChild(groupPosition, childPosition);

        // Only a freshly inflated row gets a holder and a watcher, so each row view carries
        // exactly one MyTextWatcher for its whole life, even when it is reused.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.retailerstocklistitem1, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.mQuantityEditText = (EditText) convertView.findViewById(R.id.retailer_pro_piece);
            childViewHolder.mMonthEditText = (EditText) convertView.findViewById(R.id.retailer_pro_month_stock);
            childViewHolder.mProductNameTextView = (TextView) convertView.findViewById(R.id.retailer_stock_child);
            // Cleared before the watcher is attached, so this setText does not call back into the
            // activity.
            childViewHolder.mQuantityEditText.setText("");
            childViewHolder.mQuantityEditText.addTextChangedListener(new MyTextWatcher(convertView));
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        childViewHolder.mProductNameTextView = (TextView) convertView.findViewById(R.id.retailer_stock_child);
        productmrp = "\u20b9" + childModel.getProdMrp();
        childViewHolder.mQuantityEditText = (EditText) convertView.findViewById(R.id.retailer_pro_piece);
        // The watcher finds its model only through this tag, so a reused row reports edits to the
        // model it is showing now rather than the one it first showed.
        childViewHolder.mQuantityEditText.setTag(childModel);
        productName = childModel.getProdutName();
        childViewHolder.mProductNameTextView.setText(productName);

        // Because the watcher is already attached, these setText calls run afterTextChanged.
        // Binding a row whose stored quantity is "3" re-sends "3" and its total to the activity,
        // while an empty quantity sends "" with a total of 0.00.
        if ((childModel.getQuantity() != null && !childModel.getQuantity().isEmpty())) {
            childViewHolder.mQuantityEditText.setText(childModel.getQuantity());

        } else {
            childViewHolder.mQuantityEditText.setText("");
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPoition) {
        // Row count for a group comes from the size of its child list; the group must have a list
        // in the map.
        return this._listDataChild.get(this._listDataHeader.get(groupPoition)).size();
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        // A fresh holder is made on every call and never stored as a tag, so it only saves
        // repeated lookups within this call.
        groupViewHolder = new GroupViewHolder();

        final GrpModel grpModel2 = (GrpModel) getGroup(groupPosition);

        ExpandableListView mExpandableListView = (ExpandableListView) parent;
        // Expanding here on every draw keeps each group that has been drawn open, so isExpanded
        // below is normally true.
        mExpandableListView.expandGroup(groupPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, parent, false);
        }

        groupViewHolder.mCategoryNameTextView = (TextView) convertView.findViewById(R.id.lblListHeader);
        groupViewHolder.mArrowImageView = (ImageView) convertView.findViewById(R.id.expendicon);
        groupViewHolder.mCategoryNameTextView.setText(grpModel2.getProductname());
        groupViewHolder.mCategoryNameTextView.setTypeface(null, Typeface.BOLD);

        // Arrow icon follows the expanded state the list passes in.
        if (isExpanded) {
            groupViewHolder.mArrowImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.collapse));
        } else {
            groupViewHolder.mArrowImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.expand));
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // With positional ids, the list cannot match rows across data changes by id.
        return false;
    }


    /**
     * Views of one header row, filled again on every getGroupView call.
     */
    class GroupViewHolder {
        TextView mCategoryNameTextView;
        ImageView mArrowImageView;

    }

    /**
     * Only the product name, quantity and quantity-lookup fields are assigned in this adapter.
     */
    class ChildViewHolder {
        TextView mProductNameTextView, mBasePriceTextView;
        EditText mSchemeQuantityEditText, mQuantityEditText, mMonthEditText,
                mQuantityEditText2, mSchemeQuantityEditText2, mTotalPriceEditText2;
    }

    /**
     * Handles edits to a row's quantity field; view is the row it was attached to.
     */
    public class MyTextWatcher implements TextWatcher {
        View view;

        public MyTextWatcher(View view) {
            this.view = view;
        }

        public void afterTextChanged(Editable s) {


            String str_quantity = s.toString();

            // The quantity field is looked up again inside this row, and the model is read from
            // its tag set by getChildView.
            childViewHolder.mQuantityEditText2 = (EditText) view.findViewById(R.id.retailer_pro_piece);

            final ChildModel childModel2 = (ChildModel) childViewHolder.mQuantityEditText2.getTag();

            // Reset first so that empty text gives a total of zero and never reuses an earlier
            // quantity.
            int_quantity = 0;
            if (str_quantity != null && !str_quantity.isEmpty()) {
                try {
                    int_quantity = Integer.valueOf(str_quantity);
                } catch (NumberFormatException e) {
                    // Text that is not an int, such as a number too large for int, leaves the
                    // model and activity unchanged.
                    return;
                }
            }

            String str_basePrice = childModel2.getProdBasePrice();

            // A null or non-numeric base price makes Double.valueOf throw out of the watcher.
            Double double_basePrice = Double.valueOf(str_basePrice);
            Double double_totalPrice = double_basePrice * int_quantity;

            // Example: base price "12.5" and quantity 4 give 50.0, which formats as "50.00"; the
            // formatting uses the device locale.
            String str_totalPrice = String.format("%.2f", new BigDecimal(double_totalPrice));

            // The raw text is stored, not the parsed int, so an empty field stores "" and the
            // activity receives "".
            childModel2.setQuantity(str_quantity);
            childModel2.setProdTotalPrice(str_totalPrice);


            String prodName = childModel2.getProdutName();
            String prodid = childModel2.getProductId();
            String quantity = childModel2.getQuantity();
            String prodTotalPrice = childModel2.getProdTotalPrice();
            // MRP, base price, balance stock and scheme quantity are always sent to the activity
            // as empty strings.
            String prodMrp = "";
            String categoryId1 = childModel2.getCategoryId();
            String balStockQty = "";
            String schemeQty = "";
            String prodBasePrice = "";

            String classification = childModel2.getClassificationId();

            Log.e("ExpandableListAdapter4", "prodName=" + prodName);
            Log.e("ExpandableListAdapter4", "prodId=" + prodid);
            Log.e("ExpandableListAdapter4", "quantity=" + quantity);
            Log.e("ExpandableListAdapter4", "ProdMrp=" + prodMrp);
            Log.e("ExpandableListAdapter4", "ProdBasePrice=" + prodBasePrice);
            activity.setValue8(prodName, prodid, quantity, prodTotalPrice, prodMrp, prodBasePrice, categoryId1, balStockQty,
                    schemeQty, classification);
            // A view holds one key listener, so each text change replaces the one set by the
            // previous change on this field.
            childViewHolder.mQuantityEditText2.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // A delete key pressed while the field is already empty reports quantity "0",
                    // total "0" and an empty classification.
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        if (((EditText) v).getText().length() == 0) {
                            String prodName = childModel2.getProdutName();
                            String prodid = childModel2.getProductId();
                            String quantity = "0";
                            String prodTotalPrice = "0";
                            String prodMrp = "";
                            String categoryId1 = childModel2.getCategoryId();
                            String balStockQty = "";
                            String schemeQty = "";
                            String prodBasePrice = "";
                            String classification = "";


                            activity.setValue8(prodName, prodid, quantity, prodTotalPrice, prodMrp, prodBasePrice, categoryId1,
                                    balStockQty, schemeQty, classification);
                            Log.e("ExpandableListAdapter4", "prodName=" + prodName);
                            Log.e("ExpandableListAdapter4", "prodId=" + prodid);
                            Log.e("ExpandableListAdapter4", "quantity=" + quantity);
                            Log.e("ExpandableListAdapter4", "TotalPrice=" + prodTotalPrice);
                            Log.e("ExpandableListAdapter4", "ProdMrp=" + prodMrp);
                            Log.e("ExpandableListAdapter4", "ProdBasePrice=" + prodBasePrice);

                        }
                    }
                    // Returning false lets the key event continue to the EditText's normal
                    // handling.
                    return false;
                }
            });


        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * Same steps as MyTextWatcher, except that it keeps an earlier quantity and parses without a
     * guard. It reads the quantity field of its row view instead of the field it watches.
     */
    public class MyMonthTextWatcher implements TextWatcher {
        View view;

        public MyMonthTextWatcher(View view) {
            this.view = view;
        }

        public void afterTextChanged(Editable s) {


            String str_quantity = s.toString();

            childViewHolder.mQuantityEditText2 = (EditText) view.findViewById(R.id.retailer_pro_piece);

            final ChildModel childModel2 = (ChildModel) childViewHolder.mQuantityEditText2.getTag();

            // Empty text leaves int_quantity at whatever the last watcher set, so the total uses
            // that earlier quantity.
            if (str_quantity != null && !str_quantity.isEmpty()) {
                // Without a try block, non-numeric text throws NumberFormatException out of
                // afterTextChanged.
                int_quantity = Integer.valueOf(str_quantity);
            }

            String str_basePrice = childModel2.getProdBasePrice();

            Double double_basePrice = Double.valueOf(str_basePrice);
            Double double_totalPrice = double_basePrice * int_quantity;

            String str_totalPrice = String.format("%.2f", new BigDecimal(double_totalPrice));

            childModel2.setQuantity(str_quantity);
            childModel2.setProdTotalPrice(str_totalPrice);


            String prodName = childModel2.getProdutName();
            String prodid = childModel2.getProductId();
            String quantity = childModel2.getQuantity();
            String prodTotalPrice = childModel2.getProdTotalPrice();
            String prodMrp = "";
            String categoryId1 = childModel2.getCategoryId();
            String balStockQty = "";
            String schemeQty = "";
            String prodBasePrice = "";
            String classification = childModel2.getClassificationId();

            Log.e("ExpandableListAdapter4", "prodName=" + prodName);
            Log.e("ExpandableListAdapter4", "prodId=" + prodid);
            Log.e("ExpandableListAdapter4", "quantity=" + quantity);
            Log.e("ExpandableListAdapter4", "ProdMrp=" + prodMrp);
            Log.e("ExpandableListAdapter4", "ProdBasePrice=" + prodBasePrice);
            activity.setValue8(prodName, prodid, quantity, prodTotalPrice, prodMrp, prodBasePrice, categoryId1, balStockQty,
                    schemeQty, classification);


            // Installs the same delete-on-empty handler as MyTextWatcher, replacing any listener
            // already on the field.
            childViewHolder.mQuantityEditText2.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        if (((EditText) v).getText().length() == 0) {
                            String prodName = childModel2.getProdutName();
                            String prodid = childModel2.getProductId();
                            String quantity = "0";
                            String prodTotalPrice = "0";
                            String prodMrp = "";
                            String categoryId1 = childModel2.getCategoryId();
                            String balStockQty = "";
                            String schemeQty = "";
                            String prodBasePrice = "";


                            String classification = "";


                            activity.setValue8(prodName, prodid, quantity, prodTotalPrice, prodMrp, prodBasePrice, categoryId1,
                                    balStockQty, schemeQty, classification);
                            Log.e("ExpandableListAdapter4", "prodName=" + prodName);
                            Log.e("ExpandableListAdapter4", "prodId=" + prodid);
                            Log.e("ExpandableListAdapter4", "quantity=" + quantity);
                            Log.e("ExpandableListAdapter4", "TotalPrice=" + prodTotalPrice);
                            Log.e("ExpandableListAdapter4", "ProdMrp=" + prodMrp);
                            Log.e("ExpandableListAdapter4", "ProdBasePrice=" + prodBasePrice);
                        }
                    }
                    return false;
                }
            });

        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * All three callbacks are empty, so attaching this watcher has no effect on the model or the
     * activity.
     */
    public class MySchemQtytWatcher implements TextWatcher {
        View view;

        public MySchemQtytWatcher(View view) {
            this.view = view;
        }

        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
