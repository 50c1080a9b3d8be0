/*
 * Binds product categories and their products to an ExpandableListView in which each product row
 * takes an order quantity and a scheme quantity. getChildView fills a recycled row from its
 * ChildModel and tags both input fields with that model. The text watchers attached when a row is
 * inflated read that tag back, update the model, and pass the row's fields to the
 * AddSecondaryProduct2 activity through setValue8. A row's total is derived as quantity times base
 * price. setActivity has to be called before the user types, because every watcher path
 * dereferences the activity.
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

public class ExpandableListAdapter4 extends BaseExpandableListAdapter {
    /**
     * Rebuilt on every getGroupView call and never stored as a view tag, so it only lives for one
     * draw.
     */
    GroupViewHolder groupViewHolder;
    String neworderid, remarks;
    /**
     * A single holder instance is shared by the whole adapter. It becomes the tag of every
     * inflated row, and its view fields are reassigned on each bind and by the watchers, so they
     * only point at the row currently being handled.
     */
    ChildViewHolder childViewHolder = new ChildViewHolder();
    /**
     * Positions index this list, and each element must be a key in _listDataChild or the child
     * lookups throw NullPointerException.
     */
    private List<GrpModel> _listDataHeader; // header titles
    // child data in format of header title, child title
    private HashMap<GrpModel, List<ChildModel>> _listDataChild;
    Context context;
    /**
     * Last parsed quantity, kept between watcher calls; it is only overwritten when the quantity
     * text is non-empty.
     */
    int int_quantity;
    /**
     * Receiver of every setValue8 call; it stays null until setActivity runs.
     */
    AddSecondaryProduct2 activity;

    /**
     * Keeps references to the given list and map rather than copies, so later changes to them show
     * after notifyDataSetChanged.
     */
    public ExpandableListAdapter4(Context context, List<GrpModel> listDataHeader, HashMap<GrpModel, List<ChildModel>> listChildData, String neworderid, String remarks) {
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        this.context = context;
        this.neworderid = neworderid;
        this.remarks = remarks;
    }


    public void setActivity(AddSecondaryProduct2 activity) {
        this.activity = activity;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Looks up the group's model first, then its product list; this throws if the group has no
        // entry in the map.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition)).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which is why hasStableIds returns false.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, final ViewGroup parent) {

        final ChildModel childModel = (ChildModel) getChild(groupPosition, childPosition);
        // Only a freshly inflated row gets watchers. A recycled row keeps the watchers bound to
        // its own view, and those read whichever model is tagged on the field at the moment of the
        // edit.
        if (convertView == null) {
            convertView = ((LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.list_expenitem, parent, false);

            childViewHolder.mQuantityEditText = (EditText) convertView.findViewById(R.id.et_product_quantity1);
            childViewHolder.mTotalPriceEditText = (EditText) convertView.findViewById(R.id.et_product_value1);
            childViewHolder.mSchemeQuantityEditText = (EditText) convertView.findViewById(R.id.product_schemequantity1);
            childViewHolder.mProductNameTextView = (TextView) convertView.findViewById(R.id.callwise_product_name1);

            childViewHolder.mTotalPriceEditText.setFocusable(false);
            // The texts are cleared before the watchers are added, so no watcher runs on a field
            // that has no model tag yet.
            childViewHolder.mQuantityEditText.setText("");
            childViewHolder.mSchemeQuantityEditText.setText("");
            // Each watcher keeps convertView so it can find its field within that same row.
            childViewHolder.mQuantityEditText.addTextChangedListener(new MyTextWatcher(convertView));
            childViewHolder.mSchemeQuantityEditText.addTextChangedListener(new MySchemQtytWatcher(convertView));

            convertView.setTag(childViewHolder);

        } else {
            // The tag is the shared holder; its fields are refreshed below with findViewById for
            // this row before use.
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
            //Product Name
            childViewHolder.mProductNameTextView = (TextView) convertView.findViewById(R.id.callwise_product_name1);
            //MRP
            childViewHolder.mBasePriceTextView = (TextView) convertView.findViewById(R.id.callwise_product_mrp);
            //Editext Scheme Quantity
            childViewHolder.mSchemeQuantityEditText = (EditText) convertView.findViewById(R.id.product_schemequantity1);
            // The tag has to be set before the setText calls below, because those calls fire the
            // watchers, which read the tag to find the model to update.
            childViewHolder.mSchemeQuantityEditText.setTag(childModel);
            //Quantity
            childViewHolder.mQuantityEditText = (EditText) convertView.findViewById(R.id.et_product_quantity1);
            childViewHolder.mQuantityEditText.setTag(childModel);
            //Total Price
            childViewHolder.mTotalPriceEditText = (EditText) convertView.findViewById(R.id.et_product_value1);
            childViewHolder.mTotalPriceEditText.setFocusable(false);
            //Values to Respective fields
            childViewHolder.mProductNameTextView.setText(childModel.getProdutName());
            // Prefixed with a currency sign; the MRP string is shown as stored, with no number
            // formatting.
            childViewHolder.mBasePriceTextView.setText("\u20b9" + childModel.getProdMrp());

        // Restoring a saved quantity fires MyTextWatcher. It recomputes the total from the base
        // price and reports the row to the activity again, and then the total is overwritten with
        // the stored value just below. An empty quantity goes through the watcher's empty branch
        // instead.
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
        // Restoring a saved scheme quantity fires MySchemQtytWatcher, which reports the row to the
        // activity again.
        if (childModel.getSchemeQty() != null && !childModel.getSchemeQty().isEmpty()) {
            childViewHolder.mSchemeQuantityEditText.setText(childModel.getSchemeQty());
        } else {
            childViewHolder.mSchemeQuantityEditText.setText("");
        }
        return convertView;
    }

    /**
     * Keeps a row model's scheme quantity in step with its field and reports the row to the
     * activity on every non-empty change.
     */
    public class MySchemQtytWatcher implements TextWatcher {
        View view;

        public MySchemQtytWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String str_schemequantity = s.toString();
            childViewHolder.mSchemeQuantityEditText2 = (EditText) view.findViewById(R.id.product_schemequantity1);
            // The model comes from the field's tag at edit time rather than being captured at
            // inflation, so it follows whichever product the recycled view shows now.
            final ChildModel childModel2 = (ChildModel) childViewHolder.mSchemeQuantityEditText2.getTag();

            // An empty scheme field changes nothing here; resetting it to 0 is left to the key
            // listener installed below.
            if (str_schemequantity != null && !str_schemequantity.isEmpty()) {
                childModel2.setSchemeQty(str_schemequantity);
                String prodName_str = childModel2.getProdutName();
                String prodid_str3 = childModel2.getProductId();
                String quantity_str = childModel2.getQuantity();
                String total_price_str = childModel2.getProdTotalPrice();
                String mrpPrice_str = childModel2.getProdMrp();
                String categoryId_str = childModel2.getCategoryId();
                String balanceStock_str = childModel2.getBalanceStock();
                String productPrice_str = childModel2.getProdBasePrice();
                String schemeQty_str = childModel2.getSchemeQty();
                String clas_id=childModel2.getClassificationId();
                Log.e("ExpandableListAdapter4", "prodName=" + prodName_str);
                Log.e("ExpandableListAdapter4", "prodId=" + prodid_str3);
                Log.e("ExpandableListAdapter4", "quantity=" + quantity_str);
                Log.e("ExpandableListAdapter4", "TotalPrice=" + total_price_str);
                Log.e("ExpandableListAdapter4", "ProdMrp=" + mrpPrice_str);
                Log.e("ExpandableListAdapter4", "ProdBasePrice=" + productPrice_str);
                Log.e("ExpandableListAdapter4", "SchemeQty=" + schemeQty_str);

                // Argument order is name, id, quantity, total, MRP, base price, category, balance
                // stock, scheme quantity, classification id. Base price comes before category even
                // though it is read later above.
                activity.setValue8(prodName_str, prodid_str3, quantity_str, total_price_str, mrpPrice_str, productPrice_str, categoryId_str,balanceStock_str, schemeQty_str,clas_id);
                // Deleting the last character resets the scheme quantity to 0
                childViewHolder.mSchemeQuantityEditText2.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View view, int i, KeyEvent keyEvent) {
                        // Only the delete key pressed while the field is already empty triggers
                        // the reset. Returning false lets the key event carry on to the field as
                        // usual.
                        if (i == keyEvent.KEYCODE_DEL) {
                            if (childViewHolder.mSchemeQuantityEditText2.getText().length() == 0) {

                                String prodName_str = childModel2.getProdutName();
                                String prodid_str3 = childModel2.getProductId();
                                String quantity_str = childModel2.getQuantity();
                                String total_price_str = childModel2.getProdTotalPrice();
                                String mrpPrice_str = childModel2.getProdMrp();
                                String categoryId_str = childModel2.getCategoryId();
                                String productPrice_str = childModel2.getProdBasePrice();
                                String balanceStock_str = childModel2.getBalanceStock();
                                String clas_id=childModel2.getClassificationId();
                                String schemeQty_str = "0";
                                // The model is set to "0" as well, so a later rebind shows 0
                                // rather than the deleted value.
                                childModel2.setSchemeQty(schemeQty_str);
                                activity.setValue8(prodName_str, prodid_str3, quantity_str, total_price_str, mrpPrice_str,productPrice_str,categoryId_str,balanceStock_str,schemeQty_str,clas_id);
                                Log.e("ExpandableListAdapter4", "prodName=" + prodName_str);
                                Log.e("ExpandableListAdapter4", "prodId=" + prodid_str3);
                                Log.e("ExpandableListAdapter4", "quantity=" + quantity_str);
                                Log.e("ExpandableListAdapter4", "TotalPrice=" + total_price_str);
                                Log.e("ExpandableListAdapter4", "ProdMrp=" + mrpPrice_str);
                                Log.e("ExpandableListAdapter4", "SchemeQty=" + schemeQty_str);
                                Log.e("ExpandableListAdapter4", "ProdBasePrice=" + productPrice_str);
                                Log.e("ExpandableListAdapter4","Scheme Qty=="+schemeQty_str);
                            }
                        }
                        return false;
                    }
                });

            }
        }
    }

    /**
     * Derives the row total from the typed quantity and the model's base price, stores both in the
     * model, shows the total, and reports the row. An emptied field clears them instead.
     */
    public class MyTextWatcher implements TextWatcher {
        View view;

        public MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String str_quantity = s.toString();
            childViewHolder.mQuantityEditText2 = (EditText) view.findViewById(R.id.et_product_quantity1);
            childViewHolder.mTotalPriceEditText2 = (EditText) view.findViewById(R.id.et_product_value1);
            // As with the scheme watcher, the model is read from the field's tag at edit time.
            final ChildModel childModel2 = (ChildModel) childViewHolder.mQuantityEditText2.getTag();

            if (str_quantity != null && !str_quantity.isEmpty()) {
                // Requires digits only: Integer.valueOf throws NumberFormatException on any other
                // text, including a number beyond int range.
                int_quantity = Integer.valueOf(str_quantity);
            }
            if (str_quantity != null && !str_quantity.isEmpty()) {
                String str_basePrice = childModel2.getProdBasePrice();
                // The base price must be a parseable number; Double.valueOf throws on null or
                // non-numeric text.
                Double double_basePrice = Double.valueOf(str_basePrice);
                Double double_totalPrice = int_quantity * double_basePrice;
                // Example: a quantity of 3 and a base price of 12.5 give 37.5, stored as "37.50".
                // The BigDecimal holds the double's exact binary value, and %.2f rounds it to two
                // places using the default locale.
                String str_totalPrice = String.format("%.2f", new BigDecimal(double_totalPrice));

                childModel2.setQuantity(str_quantity);
                childModel2.setProdTotalPrice(str_totalPrice);
                // Writing the total field fires no watcher, since only the quantity and scheme
                // fields have one.
                childViewHolder.mTotalPriceEditText2.setText(childModel2.getProdTotalPrice());

                String prodName_str = childModel2.getProdutName();
                String prodid_str3 = childModel2.getProductId();
                String quantity_str = childModel2.getQuantity();
                String total_price_str = childModel2.getProdTotalPrice();
                String mrpPrice_str = childModel2.getProdMrp();
                String categoryId_str = childModel2.getCategoryId();
                String balanceStock_str = childModel2.getBalanceStock();
                String schemeQty_str = childModel2.getSchemeQty();
                String clas_id=childModel2.getClassificationId();
                String productPrice_str = childModel2.getProdBasePrice();
                Log.e("ExpandableListAdapter4", "prodName=" + prodName_str);
                Log.e("ExpandableListAdapter4", "prodId=" + prodid_str3);
                Log.e("ExpandableListAdapter4", "quantity=" + quantity_str);
                Log.e("ExpandableListAdapter4", "TotalPrice=" + total_price_str);
                Log.e("ExpandableListAdapter4", "ProdMrp=" + mrpPrice_str);
                Log.e("ExpandableListAdapter4", "ProdBasePrice=" + productPrice_str);
                Log.e("ExpandableListAdapter4", "SchemeQty=" + schemeQty_str);

                // Called for every non-empty change, so each keystroke reports the new quantity
                // and total.
                activity.setValue8(prodName_str, prodid_str3, quantity_str, total_price_str, mrpPrice_str, productPrice_str,categoryId_str,balanceStock_str,schemeQty_str,clas_id);
                // Deleting the last character reports quantity and total price as 0
                childViewHolder.mQuantityEditText2.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View view, int i, KeyEvent keyEvent) {
                        // Unlike the scheme listener, this one reports quantity and total as 0
                        // without changing the model. The empty branch of afterTextChanged is what
                        // clears the model.
                        if (i == keyEvent.KEYCODE_DEL) {
                            if (childViewHolder.mQuantityEditText2.getText().length() == 0) {

                                String prodName_str = childModel2.getProdutName();
                                String prodid_str3 = childModel2.getProductId();
                                String quantity_str = "0";
                                String total_price_str = "0";
                                String mrpPrice_str = childModel2.getProdMrp();
                                String categoryId_str = childModel2.getCategoryId();
                                String productPrice_str = childModel2.getProdBasePrice();
                                String balanceStock_str = childModel2.getBalanceStock();
                                String schemeQty_str = childModel2.getSchemeQty();
                                String clas_id=childModel2.getClassificationId();
                                activity.setValue8(prodName_str, prodid_str3, quantity_str, total_price_str, mrpPrice_str, productPrice_str,categoryId_str,balanceStock_str,schemeQty_str,clas_id);

                                Log.e("ExpandableListAdapter4", "prodName=" + prodName_str);
                                Log.e("ExpandableListAdapter4", "prodId=" + prodid_str3);
                                Log.e("ExpandableListAdapter4", "quantity=" + quantity_str);
                                Log.e("ExpandableListAdapter4", "TotalPrice=" + total_price_str);
                                Log.e("ExpandableListAdapter4", "ProdMrp=" + mrpPrice_str);
                                Log.e("ExpandableListAdapter4", "ProdBasePrice=" + productPrice_str);
                            }
                        }
                        return false;
                    }
                });
            } else {
                // When the quantity is empty, the total field is cleared. The model is only
                // cleared, and 0 and 0 reported, if it still held a quantity, so binding an
                // already empty row reports nothing.
                childViewHolder.mTotalPriceEditText2.setText("");
                if (childModel2.getQuantity() != null && !childModel2.getQuantity().isEmpty()) {
                    childModel2.setQuantity("");
                    childModel2.setProdTotalPrice("");
                    activity.setValue8(childModel2.getProdutName(), childModel2.getProductId(), "0", "0", childModel2.getProdMrp(), childModel2.getProdBasePrice(), childModel2.getCategoryId(), childModel2.getBalanceStock(), childModel2.getSchemeQty(), childModel2.getClassificationId());
                }
            }
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws NullPointerException if the group has no list in the map.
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
        // A fresh holder is built on each draw, and the views are found again every time.
        groupViewHolder = new GroupViewHolder();
        GrpModel grpModel2 = (GrpModel) getGroup(groupPosition);
        ExpandableListView mExpandableListView = (ExpandableListView) parent;
        // Every group is expanded whenever it is drawn. The parent must be an ExpandableListView,
        // or the cast throws ClassCastException.
        mExpandableListView.expandGroup(groupPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, parent, false);
        }

        groupViewHolder.mCategoryNameTextView = (TextView) convertView.findViewById(R.id.lblListHeader);
        groupViewHolder.mArrowImageView = (ImageView) convertView.findViewById(R.id.expendicon);

        groupViewHolder.mCategoryNameTextView.setText(grpModel2.getProductname());
        groupViewHolder.mCategoryNameTextView.setTypeface(null, Typeface.BOLD);

        // The arrow image follows the isExpanded flag passed in for this draw.
        if (isExpanded) {
            groupViewHolder.mArrowImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.collapse));
        } else {
            groupViewHolder.mArrowImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.expand));
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // False because both group and child ids are positions and change when the data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        // Rows are selectable even though user input goes through their edit fields.
        return true;
    }

    class GroupViewHolder {
        TextView mCategoryNameTextView;
        ImageView mArrowImageView;
    }

    /**
     * The fields ending in 2 are written only by the watchers, keeping them apart from the fields
     * set while binding.
     */
    class ChildViewHolder {
        TextView mProductNameTextView;
        EditText mQuantityEditText;
        EditText mTotalPriceEditText;
        EditText mQuantityEditText2;
        EditText mTotalPriceEditText2;
        EditText mSchemeQuantityEditText;
        TextView mBasePriceTextView;
        EditText mSchemeQuantityEditText2;

    }


}
