/*
 * Shows a retailer's suggested products and saves the quantities entered into a local temporary
 * order table. onCreate reads retailer, dealer, beat and order ids from preferences, fills one
 * shared list first with focus products and then with items already stored for the retailer, and
 * hands it to MustClassAdapter2. Each model carries the stock_qty found for the dealer and the
 * retailer's stored quantity. Submit writes one tempdatastore row per product with a nonzero
 * quantity and, if the order id then has stored products, moves to ProductEditActivity. Add more
 * creates a fresh timestamp order id and opens AddSecondaryProduct.
 */
package pritalor.dsgroup.callWiseReporting;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import pritalor.dsgroup.FocusTargetReport;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.ToastMessage;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class MustSale  extends AppCompatActivity implements AbsListView.OnScrollListener{
    MustClassAdapter mProductMustSaleAdapter;
    MustClassAdapter2 mustClassAdapter2;
    ListView mListView;
    /**
     * The list is shared with the adapter, whose watcher edits these models in place; that is how
     * submit sees the typed quantities.
     */
    ArrayList<ChildModel> mProductmustsaleArrayList,arrmodel5;
    TextView mTotalValueTextview;
    Button mAddMoreButton, mSubmitButton;
    String beat_id,dealer_id;
    /**
     * qunty and qunty1 are fields reused by every row in both list builders; each row normally
     * overwrites them before its model is built.
     */
    String qunty,new_orderid,Retailer,qunty1;
    Context mCtx;
    DataBaseManipulate dm;
   String retailer_name="",retailer_id;
   private String user_id,imei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.productmustsale);
        mCtx=this;
        dm=new DataBaseManipulate(mCtx);
        // Retailer and retailer_id both come from RETAILERID; the first feeds the stored-items
        // query, the second the per-product quantity lookup and the saved rows.
        Retailer = Constants.getPrefrence(mCtx, "RETAILERID");
        retailer_name = Constants.getPrefrence(mCtx, "RETAILERNAME");
        mProductmustsaleArrayList=new ArrayList<>();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Product Suggestion");
        mTotalValueTextview = (TextView) findViewById(R.id.tv_totalPrice_);
        setSupportActionBar(toolbar);
        new_orderid = Constants.getPrefrence(mCtx, "new_orderid");
        dealer_id = Constants.getPrefrence(mCtx, "DEALERID");
        beat_id = Constants.getPrefrence(mCtx, "BEATID");
        retailer_id = Constants.getPrefrence(mCtx, "RETAILERID");
        // dealer_id and retailer_id are loaded above because both builders use them;
        // PrepareListData clears the list, so it must run before PrepareListData1 appends to it.
        PrepareListData();
        PrepareListData1(Retailer);
        mListView=(ListView)findViewById(R.id.productmustsaleListview);
        mSubmitButton=(Button)findViewById(R.id.btn_must_sale_submit);
        mAddMoreButton=(Button)findViewById(R.id.btn_addmore);
        arrmodel5=new ArrayList<>();
        // Only the first user row is read; with none, user_id stays null and each saved uid ends
        // in "null".
        Cursor cursor=dm.getuserdetails();
        if(cursor.getCount()>0)
        {
            if(cursor.moveToFirst())
            {
                imei=cursor.getString(cursor.getColumnIndex("imei"));
                user_id=cursor.getString(cursor.getColumnIndex("user_id"));
            }
        }
        cursor.close();
        // The timestamp id goes into both preference keys; the local variable leaves the field
        // unchanged, and this activity finishes.
        mAddMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(mCtx, AddSecondaryProduct.class);
                in.putExtra("ACTIVITY_TAG", "retailer_activity");
                String new_orderid = new SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date());
                Constants.setPrefrence(mCtx, "New_OrderId456", new_orderid);
                Constants.setPrefrence(mCtx, "new_orderid", new_orderid);
                mCtx.startActivity(in);
                ((Activity) mCtx).finish();
                ((Activity) mCtx).overridePendingTransition(R.anim.animation_enter_from_right,
                        R.anim.animation_leave_out_to_left);
            }
        });

mSubmitButton.setOnClickListener(new View.OnClickListener()
{

    @Override
    public void onClick(View v)
    {
        // The adapter is assigned at the end of onCreate, before any click can arrive. getAllData
        // yields only models whose quantity is neither blank nor "0".
        ArrayList<ChildModel> arrmodel512 = mustClassAdapter2.getAllData();
        for (ChildModel ssd : arrmodel512) {
            ContentValues cv = new ContentValues();
            String prodQuan = ssd.getQuantity();
            String prodScheme = ssd.getSchemeQty();

            if (!prodQuan.equals("0")){
                String uniqueid = Validation.timeUniqueId();

                String prodId = ssd.getProductId();
                String prodName = ssd.getProdutName();
                String prodBalStockQty = ssd.getBalanceStock();
                String prodTotalPrice = ssd.getProdTotalPrice();
                String prodBasePrice = ssd.getProdBasePrice();
                String orderId = new_orderid;
                String focus = ssd.getFocus();
                String prodMrp = ssd.getProdMrp();
                String prodCategoryId = ssd.getCategoryId();
                String prodClassificationId = ssd.getClassificationId();
                String schemeQty1 = ssd.getSchemeQty();
                // A missing scheme quantity is saved as "0".
                if (schemeQty1 == null) {
                    schemeQty1 = "0";
                }
                String oridIdd = new_orderid;
                String users_user_id = user_id;
                // The row key joins product, order and user ids, e.g. "P1" + "O1" + "U1" gives
                // "P1O1U1".
                String uniqueidd = prodId + oridIdd + users_user_id;
                cv.put("temp_pro_child_name", prodName);
                cv.put("temp_pro_qty", prodQuan);
                cv.put("temp_pro_focus", focus);
                cv.put("temp_pro_total_value", prodTotalPrice);
                cv.put("temp_pro_current_date", Validation.getDate());
                cv.put("temp_pro_child_id", prodId);
                cv.put("temp_pro_stock_value", prodBalStockQty);
                cv.put("temp_pro_classification_value", prodClassificationId);
                cv.put("temp_pro_mrp", prodMrp);
                cv.put("temp_pro_uid", uniqueidd);
                cv.put("booked_order_type", "true");
                cv.put("temp_pro_rate", prodBasePrice);
                cv.put("temp_pro_category_id", prodCategoryId);
                cv.put("temp_pro_order_id", orderId);
                cv.put("temp_pro_order_id", new_orderid);
                cv.put("temp_pro_dealerid", dealer_id);
                cv.put("temp_pro_scheme", schemeQty1);
                cv.put("temp_pro_beatid", beat_id);
                cv.put("retailer_name", retailer_name);
                cv.put("temp_pro_retailerid", retailer_id);
                dm.InsertData("tempdatastore", cv, "id");
            }
        }

        // Rows are inserted before this check. With an order id, the screen moves on only when
        // checkuserfillanyproduct reports at least one product for it; a count of 0 leaves the
        // user here with no message.
        if(new_orderid!=null && !new_orderid.isEmpty()) {

            int check = dm.checkuserfillanyproduct(new_orderid);
            if (check > 0) {
                Intent in = new Intent(mCtx, ProductEditActivity.class);
                // The order id is saved under orderid_callwise before the next activity starts.
                Constants.setPrefrence(mCtx, "orderid_callwise", new_orderid);
                in.putExtra("TAG", "current");
                startActivity(in);
                finish();
                overridePendingTransition(R.anim.animation_enter_from_right,
                        R.anim.animation_leave_out_to_left);
            }
        }
        else
            {
                ToastMessage.getInstance(mCtx).showSmallMessage("Order id Miss !!!");
            }
    }
});
        mAddMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(mCtx, AddSecondaryProduct.class);
                in.putExtra("ACTIVITY_TAG", "retailer_activity");
                String new_orderid = new SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date());
                Constants.setPrefrence(mCtx, "New_OrderId456", new_orderid);
                Constants.setPrefrence(mCtx, "new_orderid", new_orderid);
                mCtx.startActivity(in);
                ((Activity) mCtx).finish();
                ((Activity) mCtx).overridePendingTransition(R.anim.animation_enter_from_right,
                        R.anim.animation_leave_out_to_left);
            }
        });
        // Created after the list was filled above; the submit listener reads this field only when
        // clicked.
        mustClassAdapter2 = new MustClassAdapter2(mCtx, mProductmustsaleArrayList);
        mListView.setAdapter(mustClassAdapter2);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mustsale_menu, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean valReturn=false;
        // Only the focus report item is handled here; any other item goes to the superclass, whose
        // result is returned.
        switch (item.getItemId()){
            case R.id.focus_report:
                Intent intent = new Intent(this, FocusTargetReport.class);
                intent.putExtra("from","button");
                startActivity(intent);
                valReturn = true;
                break;
            default:
                valReturn = super.onOptionsItemSelected(item);
                break;
        }
        return valReturn;
    }
    /**
     * Clears the list, then adds one model per focus product row, flagged "fromproducttable" with
     * focus "1" and its focus target. If the dealer stock lookup fails, the error is printed and
     * qunty keeps its earlier value. Any other exception ends the loop and keeps the models
     * already added. The cursor is closed on every path.
     */
    public void PrepareListData(){
        mProductmustsaleArrayList.clear();
        ArrayList<String> arrRetailer = new ArrayList<>();
        Cursor cur=dm.getFocusProductCategory111();
        if(cur.getCount()>0){
            try{
                if (cur.moveToFirst()) {
                    do {

                        String productname = cur.getString(cur.getColumnIndex("ProductName"));
                        String basePrice = cur.getString(cur.getColumnIndex("ProductValue"));
                        String mrp = cur.getString(cur.getColumnIndex("ProductMrp"));
                        String categoryId = cur.getString(cur.getColumnIndex("ProductcategoryId"));
                        String classificationId = cur.getString(cur.getColumnIndex("classificationid"));
                        String focus_target=cur.getString(cur.getColumnIndex("focus_target"));
                        String productId = cur.getString(cur.getColumnIndex("ProductId1"));
                        String flag ="fromproducttable";

                        try{
                            Cursor cursor2 = dm.check_stock(productId,dealer_id);
                            int cursor_count = cursor2.getCount();
                            // When several stock rows match, the loop keeps the last one's value;
                            // no match gives "0".
                            if (cursor_count != 0) {
                                if (cursor2.moveToFirst()) {
                                    do {
                                        qunty = cursor2.getString(cursor2.getColumnIndex("stock_qty"));
                                    } while (cursor2.moveToNext());
                                }
                            } else {
                                qunty = "0";
                            }
                            cursor2.close();
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                        Cursor cursor3 = dm.check_stock1(productId, retailer_id);
                        int cursor_count1= cursor3.getCount();
                        if (cursor_count1!= 0) {
                            if (cursor3.moveToFirst()) {
                                do {
                                    qunty1 = cursor3.getString(cursor3.getColumnIndex("temp_pro_qty"));
                                } while (cursor3.moveToNext());
                            }
                        } else {
                            qunty1 = "0";
                        }
                        cursor3.close();
                        // A null stored quantity counts as "0" so BigDecimal can parse it.
                        if(qunty1==null)
                        {
                            qunty1="0";
                        }
                        // The stored quantity becomes two decimals, e.g. "3" gives "3.00" where
                        // the decimal separator is a dot; non-numeric text throws and ends the
                        // loop through the outer catch.
                        String q=String.format("%.2f", new BigDecimal(qunty1));

                        ChildModel childModel = new ChildModel(productId,productname,
                                basePrice, mrp,
                                categoryId, qunty,classificationId,flag,q,"","");
                        childModel.setFocus_target(focus_target);
                        childModel.setFocus("1");
                        mProductmustsaleArrayList.add(childModel);
                    }while  (cur.moveToNext());

                }
            }
            catch  (Exception e){
                e.printStackTrace();
            }
            finally {
                cur.close();
            }
        }
        else
        {
            cur.close();
        }
    }
    /**
     * Appends models for the items returned for this retailer, read from the temp_pro_ columns and
     * flagged "fromtempdatastore" (white rows in the adapter) with focus "0" and no focus target.
     * The stock and stored-quantity lookups match PrepareListData, but a failing stock lookup here
     * ends the whole loop because it has no inner catch.
     */
    public void PrepareListData1(String Retailer){

        Cursor cur = dm.getAllSameProductCategory111(Retailer);
        if (cur.getCount() > 0) {
            try {
                if (cur.moveToFirst()) {
                    do {

                        String productname = cur.getString(cur.getColumnIndex("temp_pro_child_name"));
                        String basePrice = cur.getString(cur.getColumnIndex("temp_pro_rate"));
                        String mrp = cur.getString(cur.getColumnIndex("temp_pro_mrp"));
                        String categoryId = cur.getString(cur.getColumnIndex("temp_pro_category_id"));
                        String classificationId = cur.getString(cur.getColumnIndex("temp_pro_classification_value"));
                        String productId = cur.getString(cur.getColumnIndex("temp_pro_child_id"));
                        String flag ="fromtempdatastore";

                        Cursor cursor2 = dm.check_stock(productId,dealer_id);
                        int cursor_count = cursor2.getCount();
                        if (cursor_count != 0) {
                            if (cursor2.moveToFirst()) {
                                do {
                                    qunty = cursor2.getString(cursor2.getColumnIndex("stock_qty"));
                                } while (cursor2.moveToNext());
                            }
                        } else {
                            qunty = "0";
                        }
                        cursor2.close();
                        Cursor cursor3 = dm.check_stock1(productId, retailer_id);
                        int cursor_count1= cursor3.getCount();
                        if (cursor_count1!= 0) {
                            if (cursor3.moveToFirst()) {
                                do {
                                    qunty1 = cursor3.getString(cursor3.getColumnIndex("temp_pro_qty"));
                                } while (cursor3.moveToNext());
                            }
                        } else {
                            qunty1 = "0";
                        }
                        cursor3.close();
                        String q=String.format("%.2f", new BigDecimal(qunty1));

                        ChildModel childModel = new ChildModel(productId,productname,
                                basePrice, mrp,
                                categoryId, qunty,classificationId,flag,q,"","");
                        childModel.setFocus("0");
                        mProductmustsaleArrayList.add(childModel);
                    }while  (cur.moveToNext());

                }
            }
            catch  (Exception e){
                e.printStackTrace();
            }
            finally {
                cur.close();
            }
        }
        else
            {
                cur.close();
            }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    /*This code is Used to Hide the soft keyboard when Listview is Scrolled*/
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hiding is skipped when no view in the window has focus.
        if (getWindow().getCurrentFocus() != null)
            inputManager.hideSoftInputFromWindow((null == getCurrentFocus()) ? null : getCurrentFocus().getWindowToken(), 0);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this activity is not finished;
        // MerchandiseActivityNew starts on top of it with the exit animation.
        Intent mIntent = new Intent(mCtx, MerchandiseActivityNew.class);
        startActivity(mIntent);
        overridePendingTransition(R.anim.exit_animation_enter_from_right,
                R.anim.exit_animation_leave_to_right);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Same navigation as back; returning true marks the up action as handled.
        Intent mIntent = new Intent(mCtx, MerchandiseActivityNew.class);
        startActivity(mIntent);
        overridePendingTransition(R.anim.exit_animation_enter_from_right,
                R.anim.exit_animation_leave_to_right);
        return true;
    }

}
