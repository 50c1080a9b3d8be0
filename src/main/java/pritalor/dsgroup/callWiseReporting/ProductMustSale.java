/*
 * Activity that lists products to sell for the retailer stored in preferences: focus products
 * first, then the retailer's products. Both sets go into one name list that ProductMustSaleAdapter
 * renders. The add-more button opens AddSecondaryProduct with a new timestamp order id and closes
 * this screen. setValue8 maintains a list of ChildModel entries, replacing any earlier entries for
 * the same category id and product name.
 */
package pritalor.dsgroup.callWiseReporting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class ProductMustSale extends AppCompatActivity implements AbsListView.OnScrollListener {
    String Retailer;
    Context mCtx;
    DataBaseManipulate dm;
    ListView mListView;
    ArrayList<String> mProductmustsaleArrayList;
    ProductMustSaleAdapter mProductMustSaleAdapter;

    Button mSubmitButton;
    Button mAddMoreButton;
    ArrayList<ChildModel> arrmodel5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.productmustsale);
        mCtx = this;
        dm = new DataBaseManipulate(mCtx);
        Retailer = Constants.getPrefrence(mCtx, "RETAILERID");
        mProductmustsaleArrayList = new ArrayList<String>();

        Toolbar toolbar1 = (Toolbar) findViewById(R.id.toolbar);
        toolbar1.setTitle("Order Booking");

        setSupportActionBar(toolbar1);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // PrepareListData clears the list before filling it, so it has to run before
        // PrepareListData1, which only appends; swapping them would drop the retailer's products.
        PrepareListData();

        PrepareListData1(Retailer);
        mListView = (ListView)findViewById(R.id.productmustsaleListview);

        mSubmitButton = (Button)findViewById(R.id.btn_must_sale_submit);

        mAddMoreButton = (Button)findViewById(R.id.btn_addmore);
        mAddMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent in = new Intent(mCtx, AddSecondaryProduct.class);
                in.putExtra("ACTIVITY_TAG", "retailer_activity");
                // Produces a 14-digit year-to-second timestamp used as the new order id and saves
                // it under two preference keys.
                String new_orderid = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                Constants.setPrefrence(mCtx, "New_OrderId456", new_orderid);
                Constants.setPrefrence(mCtx, "new_orderid", new_orderid);

                // Starts the next screen, finishes this one so back navigation skips it, and plays
                // a slide-in-from-right transition.
                mCtx.startActivity(in);
                ((Activity) mCtx).finish();
                ((Activity) mCtx).overridePendingTransition(R.anim.animation_enter_from_right,
                        R.anim.animation_leave_out_to_left);
            }
        });

        // The adapter gets the same list object, so both prepare methods must finish before this
        // point or the adapter must be notified of later changes.
        mProductMustSaleAdapter = new ProductMustSaleAdapter(mCtx,mProductmustsaleArrayList);
        mListView.setAdapter(mProductMustSaleAdapter);
    }

    public void PrepareListData() {
        mProductmustsaleArrayList.clear();
        // Every row's p_name is added in cursor order; an empty result leaves the list empty.
        Cursor cur = dm.getFocusProductCategory111();
        int count = cur.getCount();
        if (count > 0) {
            if (cur.moveToFirst()) {
                do {
                    String productname = cur.getString(cur.getColumnIndex("p_name"));
                    mProductmustsaleArrayList.add(productname);
                } while (cur.moveToNext());
            }
        }
    }

    public void PrepareListData1(String Retailer) {
        // Appends without clearing, so a name returned by both queries appears twice in the list.
        Cursor cur = dm.getAllSameProductCategory111(Retailer);
        int count = cur.getCount();
        if (count > 0) {
            if (cur.moveToFirst()) {
                do {
                    String productname = cur.getString(cur.getColumnIndex("temp_pro_child_name"));
                    mProductmustsaleArrayList.add(productname);
                } while (cur.moveToNext());
            }
        }
    }

    /**
     * Hides the soft keyboard whenever the scroll state changes, if some view in the window holds
     * focus.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getWindow().getCurrentFocus() != null) {
            inputManager.hideSoftInputFromWindow(

                    getWindow().getCurrentFocus()
                            .getWindowToken(), 0);
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    public void setValue8(String productName, String productid, String quan,
                          String totalPrice, String prodMrp, String basePrice,
                          String categoryId, String balanceStockQty,
                          String schemeQty, String classification1) {

        // Null or empty quantity and scheme quantity are stored as "0"; for example quan ""
        // becomes "0".
        String quan23;
        if (quan != null && !quan.isEmpty()) {
            quan23 = quan;
        } else {
            quan23 = "0";
        }

        String scheme2;
        if (schemeQty != null && !schemeQty.isEmpty()) {
            scheme2 = schemeQty;
        } else {
            scheme2 = "0";
        }

        Iterator<ChildModel> iterator = arrmodel5.iterator();

        ChildModel mnb = null;

        // Removes through the iterator so deleting while looping does not throw
        // ConcurrentModificationException; every entry matching both category id and product name
        // is dropped, and the scheme comparison only writes a log line.
        while (iterator.hasNext()) {
            mnb = iterator.next();

            if ((mnb.getCategoryId().equals(categoryId))
                    && (mnb.getProdutName().equals(productName))) {
                if (mnb.getSchemeQty().equals(schemeQty)) {
                    Log.e("Detail", "MANACL TECHNOLOGY");
                }
                iterator.remove();
            }
        }
        // The new entry is appended at the end, so a replaced product moves to the end of the
        // list.
        ChildModel childModel = new ChildModel(productid, productName,
                basePrice, prodMrp, quan23, totalPrice, categoryId,
                balanceStockQty, scheme2, classification1);
        arrmodel5.add(childModel);
    }
}
