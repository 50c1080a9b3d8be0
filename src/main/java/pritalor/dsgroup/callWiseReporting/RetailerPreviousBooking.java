/*
 * Shows the current retailer's stored products in a list and writes the quantities entered against
 * them as rows of a temporary order table. onCreate reads the dealer, beat, retailer and order id
 * from preferences, fills the list through prepareListData and binds it in setDealers. Entries
 * collect in arrmodel5 through setValue8, at most one per category and product name. The submit
 * button writes each entry whose product or scheme quantity is not "0" under the stored order id,
 * and opens ProductEditActivity2 if the database reports any product filled for that order. The
 * add-more button creates a new order id and opens AddSecondaryProduct.
 */
package pritalor.dsgroup.callWiseReporting;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.ToastMessage;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class RetailerPreviousBooking extends Activity {
    Context mContext;
    ListView mProductListView;
    ArrayList flagarraylist;
    /**
     * Products shown in the list, filled by prepareListData with only those products that have no
     * scheme rows.
     */
    ArrayList mProductArraylist;
    PreviousRetailerRecordAdapter dealer_adapter;
    /**
     * Entries recorded by setValue8 and written to tempdatastore on submit.
     */
    ArrayList<ChildModel> arrmodel5;
    DataBaseManipulate db;
    String dealer_id, beat_id, retailer_id;
    Button mAddMoreButton, mSubmitButton;
    String new_orderid;
    /**
     * Scratch values set for each product inside prepareListData's loop.
     */
    int flag;
    String qunty;
    ArrayList mProductidArrayList;

    /**
     * Shared by every iteration of the submit loop; each iteration puts the same keys, so the
     * previous row's values are overwritten before each insert.
     */
    ContentValues cv = new ContentValues();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retailerpreviousbooking);

        mContext = this;
        mProductListView = (ListView) findViewById(R.id.productretailerfocus);
        mAddMoreButton = (Button) findViewById(R.id.addmore_previousbooking);
        mSubmitButton = (Button) findViewById(R.id.addmore_submit);
        mProductArraylist = new ArrayList();
        mProductidArrayList = new ArrayList();
        arrmodel5 = new ArrayList<ChildModel>();

        db = new DataBaseManipulate(mContext);
        dealer_id = Constants.getPrefrence(mContext, "DEALERID");
        beat_id = Constants.getPrefrence(mContext, "BEATID");
        retailer_id = Constants.getPrefrence(mContext, "RETAILERID");
        new_orderid = Constants.getPrefrence(mContext, "new_orderid");
        // Fills mProductArraylist before setDealers hands that list to the adapter.
        prepareListData(retailer_id);
        setDealers();

        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    for (ChildModel model : arrmodel5) {
                        String prodQuan = model.getQuantity();
                        String schemeQuan = model.getSchemeQty();
                        // Entries come from setValue8, which turns null or empty quantities into
                        // "0", so both getters hold text here; a quantity such as "00" is not
                        // skipped.
                        if (prodQuan.equals("0") && schemeQuan.equals("0")) {
                            // If prodQuan is "0" and scheme_quan is "0", continue loop iteration
                            continue;
                        }
                        String Time = Validation.timeUniqueId();
                        String prodId = model.getProductId();
                        String prodName = model.getProdutName();
                        String prodBalanceStock = model.getBalanceStock();
                        String prodTotalPrice = model.getProdTotalPrice();
                        String prodBasePrice = model.getProdBasePrice();
                        String new_orderid = RetailerPreviousBooking.this.new_orderid;
                        String prodMrpPrice = model.getProdMrp();
                        String catId = model.getCategoryId();
                        String prodClassificationId = model.getClassificationId();
                        String schemeQty = model.getSchemeQty();
                        // The stock value is always stored as zero
                        String prodBalStockQty1 = "0";

                        // Both parses throw NumberFormatException on non-numeric text; the outer
                        // catch then ends the loop, leaving earlier rows inserted and skipping the
                        // navigation below. Example: product id 12 and a time id of 345 give the
                        // uid 357.
                        int prodid = Integer.parseInt(prodId);
                        int millisecond = Integer.parseInt(Time);
                        int unique = prodid + millisecond;
                        String uniqueid = String.valueOf(unique);

                        cv.put("temp_pro_child_name", prodName);
                        cv.put("temp_pro_qty", prodQuan);
                        cv.put("temp_pro_total_value", prodTotalPrice);
                        cv.put("temp_pro_current_date2", Validation.getDate());
                        cv.put("temp_pro_child_id", prodId);
                        cv.put("temp_pro_stock_value", prodBalStockQty1);
                        cv.put("temp_pro_classification_value", prodClassificationId);
                        cv.put("temp_pro_uid", uniqueid);
                        cv.put("temp_proscheme_qty", schemeQuan);
                        cv.put("temp_pro_rate", prodBasePrice);
                        cv.put("temp_pro_order_id", new_orderid);
                        cv.put("temp_pro_dealerid", dealer_id);
                        cv.put("temp_proscheme_qty", schemeQty);
                        cv.put("temp_pro_beatid", beat_id);
                        cv.put("temp_pro_retailerid", retailer_id);
                        // Insert the product in the database
                        db.InsertData("tempdatastore", cv, "id");
                    }

                    View view1 = getCurrentFocus();
                    if (view1 != null) {
                        view1.clearFocus();
                    }

                    // This is the field read from preferences in onCreate, so an id saved later by
                    // the add-more button is not seen until the activity is created again.
                    if (!new_orderid.equals("")) {

                        int check = db.checkuserfillanyproduct(new_orderid);
                        if (check > 0) {
                            // The order id is stored under "orderid_callwise" before
                            // ProductEditActivity2 starts with the "current" tag.
                            Intent in = new Intent(mContext, ProductEditActivity2.class);
                            Constants.setPrefrence(mContext, "orderid_callwise", new_orderid);
                            in.putExtra("TAG", "current");
                            startActivity(in);
                            finish();
                            overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
                        } else {
                            ToastMessage.getInstance(mContext).showSmallMessage("Please Fill Some Product First !!");
                            // Relaunching with the same intent re-runs onCreate, so the list is
                            // reloaded and arrmodel5 starts empty.
                            finish();
                            startActivity(getIntent());
                        }
                    } else {
                        ToastMessage.getInstance(mContext).showSmallMessage("Order id Miss !!!");

                    }
                } catch (Exception e) {
                    // Any failure is only printed; the user gets no message and stays on this
                    // screen.
                    e.printStackTrace();
                }

            }
        });

        mAddMoreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent in = new Intent(mContext, AddSecondaryProduct.class);
                in.putExtra("ACTIVITY_TAG", "retailer_activity");
                // The id is the local time as a 14-digit string. It is stored under two preference
                // keys, and that is the only way it reaches later screens, because this local
                // variable hides the field.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                String new_orderid = sdf.format(new Date());
                Log.e("RetailerAdapter", "new_" + new_orderid);
                Constants.setPrefrence(mContext, "New_OrderId456", new_orderid);
                Constants.setPrefrence(mContext, "new_orderid", new_orderid);
                // This activity finishes after starting the next one, so going back does not
                // return here.
                mContext.startActivity(in);
                ((Activity) mContext).finish();
                ((Activity) mContext).overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);

            }
        });
    }

    private void setDealers() {
        mProductListView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // The second call overrides the first, so the rows' child views cannot take focus and the
        // rows themselves receive focus and clicks.
        mProductListView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        dealer_adapter = new PreviousRetailerRecordAdapter(mContext, mProductArraylist, mProductidArrayList, flagarraylist);
        mProductListView.setAdapter(dealer_adapter);
        // Hands the adapter this activity after the list is bound.
        dealer_adapter.setActivity(this);
    }

    /**
     * Records one entry per category and product name. A null or empty quantity or scheme quantity
     * becomes "0", and any earlier entry for the same category id and name is replaced by the new
     * one.
     */
    public void setValue8(String productName, String productid, String quan,
                          String totalPrice, String prodMrp, String basePrice,
                          String CategoryId, String balanceStockQty, String schemeQty,
                          String classification) {
        String prodQty = (quan != null && !quan.isEmpty()) ? quan : "0";
        String prodMrpPrice = prodMrp;
        String prodTotalPrice = totalPrice;
        String prodBasePrice = basePrice;
        String prodcatid = CategoryId;
        String prodClassification = classification;
        String prodSchemeQty = (schemeQty != null && !schemeQty.isEmpty()) ? schemeQty : "0";
        String balQty = balanceStockQty;

        // Removes every matching entry, not just the first. Removing through the iterator avoids a
        // ConcurrentModificationException.
        Iterator<ChildModel> iterator = arrmodel5.iterator();
        while (iterator.hasNext()) {
            ChildModel model = iterator.next();
            // Condition for compare category is equal or not.
            if (model.getCategoryId().equals(prodcatid)) {
                // Condition for compare product is equal or not.
                if (model.getProdutName().equals(productName)) {
                    // Only logs; the entry is removed whether or not the scheme quantities match.
                    // The comparison uses the raw schemeQty, not the defaulted value.
                    if (model.getSchemeQty().equals(schemeQty)) {
                        Log.e("Detail", "MANACL TECHNOLOGY");
                    }
                    iterator.remove(); // Remove the item from the list
                }
            }
        }
        // Appended at the end, so a product that is changed again moves to the end of arrmodel5
        // and is written last on submit.
        ChildModel childModel = new ChildModel(productid, productName, prodBasePrice, prodMrpPrice,
                prodQty, prodTotalPrice, prodcatid, balQty, prodSchemeQty, prodClassification);
        arrmodel5.add(childModel);
    }

    /**
     * Loads the retailer's stored products, keeps only those with no scheme rows, and adds each
     * kept product's name and id to TotalFulFillment_table1. Nothing here checks for rows already
     * present, and this runs on every creation of the activity, including the relaunch after an
     * empty submit.
     */
    private void prepareListData(String retailerId) {
        mProductArraylist.clear();
        mProductidArrayList.clear();
        List<ChildModel> childList = new ArrayList<ChildModel>();
        Cursor cur_child = db.getProductRegardingRetailer(retailerId);
        int cur_child_count = cur_child.getCount();
        if (cur_child_count > 0 && cur_child.moveToFirst()) {
            do {
                String productname = cur_child.getString(cur_child.getColumnIndex("temp_pro_child_name"));
                String productId = cur_child.getString(cur_child.getColumnIndex("temp_pro_child_id"));

                String basePrice = cur_child.getString(cur_child.getColumnIndex("temp_pro_baseprice"));
                String mrp = cur_child.getString(cur_child.getColumnIndex("temp_pro_mrp"));
                String catId = cur_child.getString(cur_child.getColumnIndex("temp_pro_category_id"));
                String classificationId = cur_child.getString(cur_child.getColumnIndex("temp_pro_classification_value"));

                // When several rows match, the loop leaves qunty holding the last row's
                // balance_total_value. With no rows it is "0".
                Cursor getProductStatus = db.getAddProductQuantityStatus(productId);
                int count = getProductStatus.getCount();
                if (count != 0) {
                    if (getProductStatus.moveToFirst()) {
                        do {
                            qunty = getProductStatus.getString(getProductStatus.getColumnIndex("balance_total_value"));
                        } while (getProductStatus.moveToNext());
                    }
                } else {
                    qunty = "0";
                }
                getProductStatus.close();

                // Any scheme row sets flag to 1 and excludes the product from the list. Only a
                // product with zero rows is kept.
                Cursor c = db.getAllSchemeType(productId);
                int count_scheme = c.getCount();
                if (c != null) {
                    if (c.getCount() > 0) {
                        while (c.moveToNext()) {
                            flag = 1;
                        }
                    } else {
                        flag = 0;
                    }
                } else {
                    flag = 0;
                }
                c.close();
                if (flag == 0) {
                    ChildModel model = new ChildModel(productId, productname, basePrice, mrp, catId, qunty, classificationId);
                    childList.add(model);
                    mProductArraylist.add(model);
                }
            } while (cur_child.moveToNext());
        }
        cur_child.close();

        int size = childList.size();
        // Each kept product gets its own new ContentValues holding just its name and id.
        for (ChildModel model : childList) {
            String productName = model.getProdutName();
            String pcode = model.getProductId();
            ContentValues cv = new ContentValues();
            cv.put("ProductName", productName);
            cv.put("ProductId", pcode);
            db.InsertData("TotalFulFillment_table1", cv, "TotalFulFillmentId");
        }
    }
}
