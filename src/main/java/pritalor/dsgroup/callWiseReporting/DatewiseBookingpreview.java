/*
 * An activity that shows the productedit_activity layout and, in onCreate, creates its lists,
 * reads the retailer id preference and finds its views. prepareListData reads an order's rows
 * through getAllfillProduct and appends each row's name, quantity, value, product id and dealer id
 * to parallel lists. For each row it also builds a ProductEditAdapterNewModel from those fields,
 * the scheme quantity and the rate. The cursor is closed in a finally block whether reading
 * succeeds or throws.
 */
package pritalor.dsgroup.callWiseReporting;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class DatewiseBookingpreview extends Activity {
    ListView listview;
    String retailer_id = "";
    ImageView mSchemeImage;
    TextView total_text;
    LinearLayout total_sumValue_layout;
    TextView percenttv;
    TextView mDiscountTextView, mAfterDiscountTextView;
    DataBaseManipulate db;
    Context mCtx;
    /**
     * Lists filled by prepareListData share an index, so entry i in each comes from the same
     * cursor row.
     */
    ArrayList<String> mProductNameArrayList, mCategoryNameArrayList, mProductIdArrayList,
            mproductqtyArrayList, mproductrateArrayList,
            mCategoryIdArrayList, mproducttotalvalueArrayList, mDealerNameArrayList,
            mDealeridArrayList, mReatailerNameArrayList, mBeatIdArrayList, mSchemeArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.productedit_activity);
        mCtx = this;
        db = new DataBaseManipulate(mCtx);
        mProductNameArrayList = new ArrayList<String>();
        mProductIdArrayList = new ArrayList<String>();
        mCategoryIdArrayList = new ArrayList<String>();
        mCategoryNameArrayList = new ArrayList<String>();
        mDealerNameArrayList = new ArrayList<String>();
        mDealeridArrayList = new ArrayList<String>();
        mReatailerNameArrayList = new ArrayList<String>();
        mBeatIdArrayList = new ArrayList<String>();
        mproductqtyArrayList = new ArrayList<String>();
        mproductrateArrayList = new ArrayList<String>();
        mproducttotalvalueArrayList = new ArrayList<String>();
        mSchemeArrayList = new ArrayList<String>();
        // The retailer id comes from shared preferences and replaces the empty-string default.
        retailer_id = Constants.getPrefrence(mCtx, "RETAILERID");
        mSchemeImage = (ImageView) findViewById(R.id.scheme_image);
        listview = (ListView) findViewById(R.id.mainlistview);
        total_sumValue_layout = (LinearLayout) findViewById(R.id.total_sum_value);
        total_text = (TextView) findViewById(R.id.totalvalurofallproduct);
        percenttv = (TextView) findViewById(R.id.percent_tv);
        mDiscountTextView = (TextView) findViewById(R.id.totaldiscoutproduct);
        mAfterDiscountTextView = (TextView) findViewById(R.id.totalvalueofdiscount);
    }

    private void prepareListData(String orderid) {
        Cursor cursor = db.getAllfillProduct(orderid);
        try {
            // An empty result adds nothing to any list.
            if (cursor.getCount() > 0) {

                if (cursor.moveToFirst()) {
                    do {
                        String p_name = cursor.getString(cursor.getColumnIndex("temp_pro_child_name"));
                        String p_qty = cursor.getString(cursor.getColumnIndex("temp_pro_qty"));
                        String p_value = cursor.getString(cursor.getColumnIndex("temp_pro_total_value"));
                        String p_id = cursor.getString(cursor.getColumnIndex("temp_pro_child_id"));
                        String d_id = cursor.getString(cursor.getColumnIndex("temp_pro_dealerid"));
                        String sch_qty = cursor.getString(cursor.getColumnIndex("temp_pro_scheme"));
                        String rate = cursor.getString(cursor.getColumnIndex("temp_pro_rate"));


                        mProductNameArrayList.add(p_name);
                        mproductqtyArrayList.add(p_qty);
                        mproducttotalvalueArrayList.add(p_value);
                        mProductIdArrayList.add(p_id);
                        mDealeridArrayList.add(d_id);
                        // The scheme list gets "0" for every row, while the row's temp_pro_scheme
                        // value goes only into the model below.
                        mSchemeArrayList.add("0");
                        // The model takes the row's product id, name, quantity, total value,
                        // scheme quantity, dealer id and rate in that order.
                        ProductEditAdapterNewModel productEditAdapterNewModel = new ProductEditAdapterNewModel(p_id, p_name, p_qty, p_value, sch_qty, d_id, rate);


                    } while (cursor.moveToNext());
                }

            }
        } catch (Exception e) {
            // An exception stops the loop; rows appended before it stay in the lists.
            e.printStackTrace();

        } finally {
            // The null check keeps the finally block from throwing again if getAllfillProduct
            // returned no cursor.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

}
