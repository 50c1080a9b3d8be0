/*
 * Backs a list of previously booked products, one row per ChildModel, showing name, MRP, quantity,
 * computed value and scheme quantity. getView binds a model into a row and tags the row's quantity
 * field with that model. A TextWatcher, attached when a row is first inflated, reads that tag on
 * every edit, recomputes the row value from the base price and sends the whole product record to
 * the RetailerPreviousBooking activity through setValue8. The adapter-level holder and quantity
 * fields are shared by all rows and watchers. setActivity has to be called before the user edits
 * any quantity.
 */
package pritalor.dsgroup.callWiseReporting;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;

import pritalor.dsgroup.R;

public class PreviousRetailerRecordAdapter extends BaseAdapter  {
    private Context context;
    /**
     * Row source read by getCount and getItem; the two string lists are only stored.
     */
    private ArrayList<ChildModel> product_list;
    private ArrayList<String> productid_list;
    private ArrayList<String> flag;
    /**
     * A single holder object owned by the adapter, replaced in getView by a recycled row's tag and
     * written by the watchers, so its fields reflect whichever row was bound or edited last.
     */
    ChildViewHolder childViewHolder = new ChildViewHolder();
    /**
     * Last parsed quantity; set only when the edited text is non-empty, and read in that same
     * branch to compute the total.
     */
    int int_quantity;
    /**
     * Receives every quantity change through setValue8; stays null until setActivity is called.
     */
    RetailerPreviousBooking activity;



    /**
     * The lists are kept by reference, so later changes to them show up once the list view is
     * refreshed.
     */
    public PreviousRetailerRecordAdapter(Context context, ArrayList<ChildModel> listDataHeader,
                                 ArrayList<String> listDataChild,ArrayList<String> flag8) {
        this.context = context;
        this.product_list = listDataHeader;
        this.productid_list = listDataChild;
        this.flag= flag8;
    }
    public void setActivity(RetailerPreviousBooking activity) {
        this.activity= activity;

    }

    @Override
    public int getCount() {
        return product_list.size();
    }

    @Override
    public Object getItem(int position) {
        return product_list.get(position);
    }

    @Override
    public long getItemId(int id) {
        // The position itself serves as the id.
        return id;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        ChildModel model = (ChildModel) getItem(position);
        // Views are looked up and the watcher attached only for a newly inflated row; a recycled
        // row already carries its watcher, which finds its views through the row it was given.
        if(row == null) //if the row is not already created, create a new row
        {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.list_expenitem, parent, false);

            childViewHolder.mQuantityEditText= (EditText) row.findViewById(R.id.et_product_quantity1);
            childViewHolder.mTotalPriceEditText = (EditText) row.findViewById(R.id.et_product_value1);
            childViewHolder.mSchemeQuantityEditText = (EditText) row.findViewById(R.id.product_schemequantity1);
            childViewHolder.mProductNameTextView = (TextView) row.findViewById(R.id.callwise_product_name1);

            // The value field is not focusable, so the user cannot type into it; only the watcher
            // and the binding below fill it.
            childViewHolder.mTotalPriceEditText.setFocusable(false);
            // These clears run before the watcher is attached, so they do not trigger a
            // recalculation.
            childViewHolder.mQuantityEditText.setText("");
            childViewHolder.mSchemeQuantityEditText.setText("");
            childViewHolder.mQuantityEditText.addTextChangedListener(new PreviousRetailerRecordAdapter.MyTextWatcher(row));
            row.setTag(childViewHolder);

        }
        else
        {
            childViewHolder = (ChildViewHolder) row.getTag();
        }


        // CHILD VIEW INITILIZATION
        childViewHolder.mProductNameTextView = (TextView) row.findViewById(R.id.callwise_product_name1);
        childViewHolder.mBasePriceTextView = (TextView) row.findViewById(R.id.callwise_product_mrp);
        childViewHolder.mSchemeQuantityEditText = (EditText) row.findViewById(R.id.product_schemequantity1);
        childViewHolder.mSchemeQuantityEditText.setTag(model);
        String mrp = "₹" + model.getProdMrp();
        childViewHolder.mBasePriceTextView.setText(mrp);
        childViewHolder.mQuantityEditText= (EditText) row.findViewById(R.id.et_product_quantity1);
        // The tag must be set before the quantity text is written below, because setText fires the
        // attached watcher, which takes its model from this tag; binding a recycled row to a model
        // with quantity "2" therefore recomputes and reports that model, not the row's previous
        // one.
        childViewHolder.mQuantityEditText.setTag(model);
        String productmrp = model.getProdutName();
        childViewHolder.mProductNameTextView.setText(productmrp);
        childViewHolder.mTotalPriceEditText = (EditText) row.findViewById(R.id.et_product_value1);
        childViewHolder.mTotalPriceEditText.setFocusable(false);

        // Null or empty values show as blank fields. Writing the quantity here runs
        // afterTextChanged, so a non-empty quantity is recomputed and reported again on each bind.
        if(model.getQuantity()!= (null) && !model.getQuantity().isEmpty()){


            childViewHolder.mQuantityEditText.setText(model.getQuantity());
        }
        else{
            childViewHolder.mQuantityEditText.setText("");
        }


        // Shows the total as stored on the model, which the watcher may just have rewritten from
        // the quantity above.
        if(model.getProdTotalPrice()!= (null) && !model.getProdTotalPrice().isEmpty()){


            childViewHolder.mTotalPriceEditText.setText(model.getProdTotalPrice());
        }
        else{
            childViewHolder.mTotalPriceEditText.setText("");
        }
        if(model.getSchemeQty()!= (null) && !model.getSchemeQty().isEmpty()){
            childViewHolder.mSchemeQuantityEditText.setText(model.getSchemeQty());
        }
        else{
            childViewHolder.mSchemeQuantityEditText.setText("");
        }
        return row;
    }


    /**
     * Fields ending in 2 are filled by the watcher from its own row; the others are filled in
     * getView.
     */
    class ChildViewHolder {
        TextView mProductNameTextView;
        TextView mBasePriceTextView;
        EditText mTotalPriceEditText2;
        EditText mQuantityEditText2;
        EditText mQuantityEditText;
        EditText mTotalPriceEditText;
        EditText mSchemeQuantityEditText2;
        EditText mSchemeQuantityEditText;
    }

    /**
     * Tied to one row view; all work happens in afterTextChanged.
     */
    public class MyTextWatcher implements TextWatcher {

        View view;
        public MyTextWatcher(View view){
            this.view = view;
        }


        @Override
        public void beforeTextChanged(final CharSequence s, int start, int count, int after) {


        }

        @Override
        public void onTextChanged(final CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(final Editable s) {

            String str_quantity = s.toString();
            childViewHolder.mQuantityEditText2 = (EditText) view.findViewById(R.id.et_product_quantity1);
            childViewHolder.mTotalPriceEditText2 = (EditText) view.findViewById(R.id.et_product_value1);
            // The model comes from the quantity field's tag set in getView, so the watcher follows
            // whichever product is currently bound to this row.
            final ChildModel model2 =  (ChildModel) childViewHolder.mQuantityEditText2.getTag();

            // Non-empty text must be a whole number; anything Integer.valueOf cannot parse throws
            // NumberFormatException.
            if (str_quantity != null && !str_quantity.isEmpty())
                int_quantity = Integer.valueOf(str_quantity);

            String str_basePrice = "", str_totalPrice;
            if(str_quantity != null && !str_quantity.isEmpty()){
                str_basePrice = model2.getProdBasePrice();
                // The base price must parse as a double. Example: base price "12.5" and quantity 3
                // give 37.5, formatted as "37.50" with two decimals in the default locale.
                Double double_basePrice = Double.valueOf(str_basePrice);
                Double double_totalPrice = double_basePrice * int_quantity;
                str_totalPrice = String.format("%.2f", new BigDecimal(double_totalPrice));
                // The model is updated before the activity is told, so the total shown when the
                // row is rebound matches what was reported.
                model2.setQuantity(str_quantity);
                model2.setProdTotalPrice(str_totalPrice);
                childViewHolder.mTotalPriceEditText2.setText(model2.getProdTotalPrice());
                String prodName = model2.getProdutName();
                String prodid = model2.getProductId();
                String quantity = model2.getQuantity();
                String prodTotalPrice = model2.getProdTotalPrice();
                String prodMrp = model2.getProdMrp();
                String categoryId1 = model2.getCategoryId();
                String prodBasePrice = model2.getProdBasePrice();
                String balStockQty = model2.getBalanceStock();
                String schemeQty = model2.getSchemeQty();
                String classification = model2.getClassificationId();

                Log.e("ExpandableListAdapter4", "prodName=" + prodName );
                Log.e("ExpandableListAdapter4", "prodId=" + prodid );
                Log.e("ExpandableListAdapter4", "quantity=" + quantity);
                Log.e("ExpandableListAdapter4", "TotalPrice=" + prodTotalPrice);
                Log.e("ExpandableListAdapter4", "ProdMrp=" + prodMrp);
                Log.e("ExpandableListAdapter4", "ProdBasePrice=" + prodBasePrice);
                Log.e("ExpandableListAdapter4", "SchemeQty=" + schemeQty );


                // Sends the full record with the new quantity and total; throws
                // NullPointerException if setActivity was never called.
                activity.setValue8(prodName,prodid,quantity,prodTotalPrice,prodMrp,prodBasePrice,categoryId1,balStockQty,schemeQty,classification);
                // When the quantity is cleared with the delete key, report it as zero
                childViewHolder.mQuantityEditText2.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // A new key listener replaces the previous one on every non-empty edit.
                        // When delete is pressed with the field already empty, it reports quantity
                        // and total as "0" while taking the other fields from the model.
                        if ((keyCode == KeyEvent.KEYCODE_DEL))  {
                            int i = ((EditText) v).getText().length();
                            if(i == 0) {
                                String prodName = model2.getProdutName();
                                String prodid = model2.getProductId();
                                String quantity = "0";
                                String prodTotalPrice = "0";
                                String prodMrp = model2.getProdMrp();
                                String categoryId1 = model2.getCategoryId();
                                String prodBasePrice = model2.getProdBasePrice();
                                String balStockQty = model2.getBalanceStock();
                                String schemeQty = model2.getSchemeQty();
                                String classification = model2.getClassificationId();

                                activity.setValue8(prodName,prodid,quantity,prodTotalPrice,prodMrp,prodBasePrice,categoryId1,balStockQty,schemeQty,classification);

                                Log.e("ExpandableListAdapter4", "prodName=" + prodName );
                                Log.e("ExpandableListAdapter4", "prodId=" + prodid );
                                Log.e("ExpandableListAdapter4", "quantity=" + quantity);
                                Log.e("ExpandableListAdapter4", "TotalPrice=" + prodTotalPrice);
                                Log.e("ExpandableListAdapter4", "ProdMrp=" + prodMrp);
                                Log.e("ExpandableListAdapter4", "ProdBasePrice=" + prodBasePrice);

                            }
                            // Returning false leaves the key event to the EditText, so the
                            // deletion itself still happens.
                            return false;
                        }

                        return false;
                    }
                });
            }
            else{
                // Only a row that had a quantity before is reported as zero, so clearing a field
                // that was never filled sends nothing.
                if (model2.getQuantity() != null && !model2.getQuantity().isEmpty()) {
                    activity.setValue8(model2.getProdutName(), model2.getProductId(), "0", "0", model2.getProdMrp(), model2.getProdBasePrice(), model2.getCategoryId(), model2.getBalanceStock(), model2.getSchemeQty(), model2.getClassificationId());
                }
                // The model and value field are cleared after reporting, so another empty edit
                // sends no second zero.
                model2.setQuantity("");
                model2.setProdTotalPrice("");
                childViewHolder.mTotalPriceEditText2.setText("");
            }

        }
    }

}
