/*
 * Shows the products recorded for the retailer whose id is saved in preferences, each with its MRP
 * and a 0/1 flag, and offers a button that starts a new order. onCreate runs initData to read the
 * dealer, beat and retailer ids and create the lists. prepareListData then fills the parallel
 * name, id, MRP and flag lists from three database lookups. addProduct wires the add-more button,
 * and setProducts binds a RetailerProductAdapter that shares the name, MRP and flag lists with
 * this activity.
 */
package pritalor.dsgroup.callWiseReporting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class ProductWiseRetailer extends Activity {
    private static String Tag = "";
    ListView mProductRetailerListView;
    RetailerProductAdapter mRetailerProductAdapter;
    /**
     * Parallel lists filled by prepareListData: index i of the name, id and flag lists describes
     * the same product row, while the MRP list gains one entry per row returned by getProduct.
     */
    ArrayList<String> mProductNameArrayList;
    ArrayList<String> mProductCoArrayList;
    ArrayList<String> mFlagArrayList;
    ArrayList<String> mProductIdArrayList;
    ArrayList<String> mMrpArrayList;



    /**
     * Scratch values overwritten for each product inside prepareListData; only flag is copied into
     * mFlagArrayList.
     */
    String productco;
    int flag;


    Button previewButton;
    Button addmoreButton;
    Button previousButton;

    Context mCtx;

    DataBaseManipulate db;
    String dealer_id;
    String beat_id;
    String retailer_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.productretailer);

        // Must run first: prepareListData needs db, retailer_id and the lists, and setProducts
        // needs the list view.
        initData();

        prepareListData(retailer_id);
        addProduct();
        setProducts();
    }

    private void initData() {
        mCtx=ProductWiseRetailer.this;
        db = new DataBaseManipulate(mCtx);
        previewButton = (Button) findViewById(R.id.previousbutton_productretailer);
        previousButton = (Button) findViewById(R.id.preview_productretailer);
        addmoreButton = (Button) findViewById(R.id.addmore_productRetailer);
        mProductRetailerListView =(ListView)findViewById(R.id.listView_productretailer);
        // Preference values are read once per onCreate; only retailer_id is used to load products.
        dealer_id = Constants.getPrefrence(mCtx, "DEALERID");
        beat_id = Constants.getPrefrence(mCtx, "BEATID");
        retailer_id = Constants.getPrefrence(mCtx, "RETAILERID");


        mProductNameArrayList=new ArrayList<>();
        mProductIdArrayList=new ArrayList<>();
        mFlagArrayList=new ArrayList<>();
        mProductCoArrayList=new ArrayList<>();
        mMrpArrayList=new ArrayList<>();
        // Adapter built over the still-empty lists; setProducts replaces it once the lists are
        // filled.
        mRetailerProductAdapter=new RetailerProductAdapter(mCtx,mProductNameArrayList,mMrpArrayList,mFlagArrayList);
    }

    private void setProducts() {

        // FOCUS_BEFORE_DESCENDANTS lets the list view take focus before any child view in its
        // rows.
        mProductRetailerListView.setDescendantFocusability(ListView.FOCUS_BEFORE_DESCENDANTS);
        mRetailerProductAdapter=new RetailerProductAdapter(mCtx,mProductNameArrayList,mMrpArrayList,mFlagArrayList);
        mProductRetailerListView.setAdapter(mRetailerProductAdapter);


    }


    /*prepare List of Product
    * on the basis of Retailer ID   (pass Retailer ID as a parameter)
    * 1) Get Product ID and Product name of the retailer's products
    * 2) Store list of Product name and Product ID in
    * mProductNameArrayList and mProductIdArrayList
    *
    * NOTE :In this function we also retrieve product MRP on the basis of Product ID and
    * store it into mMrpArrayList declare by global
    * */

    void prepareListData(String retailer_id) {
        mProductNameArrayList.clear();
        mProductIdArrayList.clear();
        /*get ProductID And MRP*/
        Cursor cursor = db.getProductRetailer(retailer_id);
        int count = cursor.getCount();
        // A null or empty cursor leaves the lists as they are, giving an empty product list on
        // first load.
        if (cursor!=null && cursor.getCount()>0){
            if (cursor.moveToFirst()){
                do {
                    String p_id = cursor.getString(cursor
                            .getColumnIndex("temp_pro_child_id"));
                    String p_name = cursor.getString(cursor
                            .getColumnIndex("temp_pro_child_name"));

                    mProductNameArrayList.add(p_name);
                    mProductIdArrayList.add(p_id);
                    /*2nd get MRP*/
                    Cursor cursor1 = db.getProduct(p_id);
                    int count1 = cursor1.getCount();
                    if (cursor1!=null && cursor1.getCount()>0){
                        if (cursor1.moveToFirst()){
                            do {
                                String mrp = cursor1.getString(cursor1.getColumnIndex("mrp"));
                                mMrpArrayList.add(mrp);
                            }while (cursor1.moveToNext());
                        }
                    }

                    if (cursor1!=null){
                        cursor1.close();
                    }

                    // The number of dated rows for the product decides the flag.
                    Cursor cur = db.getProductRetailerDate(p_id);

                    // fewer than 3 dated entries for the product: flag 0
                    int count3 =  cur.getCount();
                    // For example, 2 rows gives flag 0 and productco set to the product name,
                    // while 3 or more rows give flag 1 and an empty productco.
                    if(count3 < 3){
                        flag = 0;
                        productco = p_name;
                    }else{
                        flag = 1;
                        productco = "";
                    }

                    // Stored as the string "0" or "1" in the same position as the product name.
                    mFlagArrayList.add(String.valueOf(flag));
                } while (cursor.moveToNext());


            }
        }

        if (cursor!=null){
            cursor.close();
        }
    }

    /**
     * Registers the add-more click handler; nothing runs until the button is tapped.
     */
    void addProduct() {
        addmoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                Intent in = new Intent(mCtx,
                        AddSecondaryProduct.class);
                // Tags the launch with the value retailer_activity under ACTIVITY_TAG.
                in.putExtra("ACTIVITY_TAG", "retailer_activity");

                // generate new order id from the current time
                String new_orderid = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                // The timestamp has 14 digits, running from year to second, so two taps within the
                // same second produce the same id; it is saved under two preference keys.
                Constants.setPrefrence(mCtx, "New_OrderId456", new_orderid);

                Constants.setPrefrence(mCtx, "new_orderid", new_orderid);
                // The next screen starts before this one finishes, so back from
                // AddSecondaryProduct does not return here; the slide transition is applied after
                // finish.
                mCtx.startActivity(in);
                ((Activity) mCtx).finish();

                ((Activity) mCtx)
                        .overridePendingTransition(
                                R.anim.animation_enter_from_right,
                                R.anim.animation_leave_out_to_left);

            }

        });
    }
}
