/*
 * Collects damaged-product entries for one retailer and saves them as rows of the local
 * Damage_Product table, tagged with the dealer id and order id read through
 * Constants.getPrefrence. initData sets up the views, context, database helper and ids;
 * preparelistdata fills the retailer suggestions; prepareData builds the category groups and their
 * products; setAdapter binds them to the expandable list. setValue8 keeps arrmodel5 to one entry
 * per category and product, and the submit button writes the non-zero entries and opens the
 * preview. getSyncDamageDetail turns stored rows into the JSON that DamageResponse posts in the
 * background.
 */
package pritalor.dsgroup.damage;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.ToastMessage;
import pritalor.dsgroup.common.Util;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.common.Variables;
import pritalor.dsgroup.connectivity.ConnectionDetector;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

import org.json.JSONArray;
import org.json.JSONObject;

public class Damage_Product_Activity2 extends AppCompatActivity implements AbsListView.OnScrollListener {
    private Damage_Expandable_Adapter damageadapter;
    private Damage_Expandable_Adapter2 damageadapter2;
    ConnectionDetector cd;

    private List<String> Dataheader;
    private List<DamageGrpModel> Dataheader2;
    ContentValues cv;

    private HashMap<String, List<String>> allcategorystore;
    private HashMap<DamageGrpModel, List<DamageChildModel>> allcategorystore2;


    /**
     * Index of the group most recently expanded, set by the expand listener and read by the submit
     * handler; it stays -1 until a group is first expanded.
     */
    private int prevoiusgrps = -1;



    private DataBaseManipulate dm;
    private ExpandableListView expendadapter;

    /**
     * Static context, assigned in initData before any other setup code uses it.
     */
    private static Context mContext;
    private HashMap<String, String> childdata;
    private String dealer_id = "" , order_id = "" ;

    Util u;
    String strImei = "";
    String dealer_name = "";
    String retailer_id , retailer_id1;
    String retailer_name1;
    AutoCompleteTextView retailer_name;
    ArrayList<HashMap<String, String>> retailer_list;
    /**
     * Filled together with Retailer_namearray in preparelistdata, so index i in both lists refers
     * to the same cursor row.
     */
    static ArrayList<String> Retailer_idarray;
    static ArrayList<String> Retailer_namearray;
    /**
     * Entries recorded through setValue8, at most one per category id and product id pair; the
     * submit handler reads them.
     */
    ArrayList<pritalor.dsgroup.damage.DamageChildModel> arrmodel5;
    JSONObject finalobject;
    /**
     * Written by getSyncDamageDetail and read by DamageResponse.doInBackground, so the payload
     * must be built before it is sent.
     */
    JSONObject parentobject;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_damage_product);
        // initData has to run first, because it assigns mContext, retailer_name and dm, and all of
        // them are used below.
        initData();

        String activity_tag = getIntent().getStringExtra("ACTIVITY_TAG");
        // A missing tag becomes "" so equals can be called without a null check.
        if (activity_tag == null) {
            activity_tag = "";
        }
        // With this tag the retailer saved under "damage_r_name" and "damage_r_id" is restored,
        // and the field is locked so it cannot be changed.
        if (activity_tag.equals("damageproduct_activity2")) {

             retailer_name1 = Constants.getPrefrence(mContext, "damage_r_name");
             retailer_id1 = Constants.getPrefrence(mContext, "damage_r_id");
             retailer_name.setText(retailer_name1);
            retailer_name.setClickable(false);
            retailer_name.setFocusable(false);
         }

        // These lists are created here, before preparelistdata, because that method clears them
        // and then fills them.
        Retailer_idarray = new ArrayList<>();
        Retailer_namearray = new ArrayList<>();
        retailer_list = new ArrayList<HashMap<String, String>>();
        cd = new ConnectionDetector(Damage_Product_Activity2.this);

        // preparelistdata uses the dm created in initData; prepareData then replaces dm with a new
        // instance.
        preparelistdata();
        prepareData();

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
                R.layout.spinner_item, Retailer_namearray);
        retailer_name.setAdapter(adapter);
        // A threshold of 1 shows suggestions after one typed character.
        retailer_name.setThreshold(1);
        setAdapter();


        retailer_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {

                // The item text is the "name[beat]" string built in preparelistdata. The loop maps
                // it back to an id through the first retailer_list entry with the same text, so
                // duplicate display strings resolve to the first match.
                retailer_name1 = parent.getItemAtPosition(position).toString();
                int posit = -1;
                for (int j = 0; j < retailer_list.size(); j++) {
                    if (retailer_list.get(j).get("retaier_name")
                            .equals(retailer_name1)) {
                        posit = j;
                        break;
                    }

                }
                // The "retaier_name" and "retaier_id" keys must match the keys written in
                // preparelistdata exactly.
                retailer_id1 = retailer_list.get(posit).get("retaier_id");
                retailer_name.setText(retailer_name1);
            }

        });




        findViewById(R.id.btn_submit_damageproduct).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                try {

                    // retailer_id1 is set either by the restore branch in onCreate or by choosing
                    // a suggestion; otherwise the user is asked to pick a retailer.
                    if(retailer_id1 != null){
                        if (cd.isConnectingToInternet()) {

                            boolean isExpanded = expendadapter
                                    .isGroupExpanded(prevoiusgrps);
                            if (isExpanded) {

                            }

                            // Focus is cleared from whichever view holds it before arrmodel5 is
                            // read.
                            View curr = getCurrentFocus();
                            if (curr != null) {
                                curr.clearFocus();

                            }


                            for (DamageChildModel hgf : arrmodel5) {

                                String childQty4 = hgf.getChildQty();
                                String childTotalValue4 = hgf.getTotalValue();
                                // Entries whose quantity or total is exactly the string "0" are
                                // skipped. The comparison is on text, so "00" or "" would still be
                                // written as a row.
                                if ("0".equals(childQty4) || "0".equals(childTotalValue4))
                                {

                                }

                                else
                                {
                                    String categoryIdId4 = hgf.getCategoryId();
                                    String categoryName4 = hgf.getCategoryName();
                                    String childName4 = hgf.getChildName();
                                    String childId4 = hgf.getChildId();
                                    String childMrp4= hgf.getChildRate();
                                    // The same cv is reused for each entry; every put overwrites
                                    // the previous value for its key, so each inserted row carries
                                    // the full set of columns.
                                    cv.put("damage_dealer_id", dealer_id);
                                    cv.put("damage_product_name", childName4);
                                    cv.put("damage_product_quantity", childQty4);
                                    cv.put("damage_product_mrp", childMrp4);
                                    cv.put("damage_product_sale_value", childTotalValue4);
                                    cv.put("damage_catagory_id", categoryIdId4);
                                    cv.put("damage_catagory_name", categoryName4);
                                    cv.put("damage_product_code", childId4);
                                    cv.put("damage_retailername", retailer_name1);
                                    cv.put("damage_order_id", order_id);
                                    cv.put("damage_retailer", retailer_id1);
                                    cv.put("damage_current_date", Validation
                                            .getDate());
                                    cv.put("damage_current_time",
                                            Validation.getTime());
                                    cv.put("imei", strImei);

                                    long inserted_rows = dm.InsertData(
                                            "Damage_Product", cv, "damage_order_id");

                                    // Only a positive return from InsertData leads to a
                                    // sync-status record.
                                    if (inserted_rows > 0) {
                                        dm.insertStatusOfSyncData();
                                    }

                                }
                            }

                            // An empty order_id means no value was stored under "damage_orderid".
                            if(!order_id.equals("")){
                                // The preview opens only when checkuserfillanyDamageProduct
                                // reports a positive count for this order.
                                int check  =  dm.checkuserfillanyDamageProduct(order_id);
                                if(check >0){
                                    // cv is cleared so the update sets only the status column and
                                    // none of the insert keys.
                                    cv.clear();
                                    cv.put("damage_order_status", "Done");
                                    long update = dm.UpdateDataStatus("Damage_Product", cv);
                                    if (update > 0) {

                                    }

                                    Intent in = new Intent(mContext, DamageProductPreview.class);
                                    startActivity(in);
                                    overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
                                }
                                else
                                {
                                    ToastMessage.getInstance(mContext).showSmallMessage(
                                            "Please Fill Some Product First !!");
                                }

                            }
                            else
                            {
                                ToastMessage.getInstance(mContext).showSmallMessage(
                                        "Order id Miss !!!");
                            }
                        } else {
                            ToastMessage.getInstance(mContext).showSmallMessage(
                                    "Connect to the WiFi or Mobile Data");

                        }

                    }
                    else
                    {
                        Toast.makeText(mContext, "please select retailer", Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        expendadapter
                .setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

                    // Local to this listener; prevoiusgrps on the activity is the copy the submit
                    // handler reads.
                    int prevoiusgrp = -1;

                    @Override
                    public void onGroupExpand(int group) {
                        try {
                            prevoiusgrps = group;
                            if (prevoiusgrp != -1 && group != prevoiusgrp) {
                            }
                            prevoiusgrp = group;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        expendadapter
                .setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

                    @Override
                    public void onGroupCollapse(int groupPosition) {
                        // Collapsing a group clears focus, so no field in the hidden rows keeps
                        // it.
                        View curr = getCurrentFocus();
                        if (curr != null) {
                            curr.clearFocus();

                        }

                    }
                });

        expendadapter
                .setOnScrollListener(new AbsListView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(AbsListView view,
                                                     int scrollState) {

                        // The value 1 is AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL,
                        // so focus is dropped when the user starts dragging the list.
                        if (1 == scrollState) {
                            View curr = getCurrentFocus();
                            if (curr != null) {
                                curr.clearFocus();

                            }

                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem,
                                         int visibleItemCount, int totalItemCount) {

                    }
                });
    }

    // Replaces any stored entry for the same category and product with the new values
    public void setValue8(String quantity, String totalValue, String productName, String mrp, String productid, String categoryName,String categoryId) {


        String quan1 = quantity;
        String totValue1 = totalValue;
        String prodName1 = productName;
        String mrp1 = mrp;
        String prodId1 = productid;
        String categoryName1 = categoryName;
        String categoryid1 = categoryId;


        // Removal goes through the iterator so the list can be changed while it is walked. Every
        // entry matching both category id and product id is removed, not only the first.
        Iterator<DamageChildModel> iterator8 = arrmodel5.iterator();
        while (iterator8.hasNext()) {
            DamageChildModel mnb = iterator8.next();
            if (mnb.getCategoryId().equals(categoryid1) && mnb.getChildId().equals(prodId1)) {
                Log.e("Detail", "ACME LABS");
                iterator8.remove();
            }
        }
        // Argument order is product id, category id, category name, product name, rate, total
        // value, quantity. For example, calling with quantity 2 and then 5 for category "C1",
        // product "P9" leaves one entry with quantity 5, moved to the end of the list.
        DamageChildModel damageChildModel = new DamageChildModel( prodId1, categoryid1,  categoryName1,  prodName1,  mrp1,  totValue1,  quan1);

        arrmodel5.add(damageChildModel);
    }



    /**
     * Works in two passes: first all categories from getAllProductCategory1, then a product query
     * for each category name together with order_id.
     */
    private void prepareData() {
        try {
            dm = new DataBaseManipulate(Damage_Product_Activity2.mContext);
            Cursor cur = dm.getAllProductCategory1();
            int productcount = cur.getCount();
            // With zero rows the loop is skipped, but the cursor is still closed below.
            if (productcount > 0) {
                if (cur.moveToFirst()) {
                    do {

                        String productcat_id = cur.getString(cur
                                .getColumnIndex("category_id"));
                        String productcat_name = cur.getString(cur
                                .getColumnIndex("category_name"));
                        DamageGrpModel damageGrpModel = new DamageGrpModel(productcat_id, productcat_name);
                        Dataheader.add(productcat_name);
                        Dataheader2.add(damageGrpModel);

                        // Maps a category name to its id. If two categories share a name, the
                        // later id wins, and that id is then given to the products of both.
                        childdata.put(productcat_name, productcat_id);

                    } while (cur.moveToNext());
                }

            }
            cur.close();
            int header_size = Dataheader.size();

            for (int i = 0; i < header_size; i++) {

                ArrayList<String> child_prodname = new ArrayList<String>();
                ArrayList<DamageChildModel> child_prodname2 = new ArrayList<DamageChildModel>();
                String categoryname = Dataheader.get(i);
                String childprodid = childdata.get(categoryname);
                Cursor cur_child = dm
                        .getProductRegardingCategory1gggg2(categoryname,order_id);

                if (cur_child.getCount() > 0) {

                    if (cur_child.moveToFirst()) {

                        do {
                            String Childproname = cur_child.getString(cur_child
                                    .getColumnIndex("p_name"));

                            String ChildproId = cur_child.getString(cur_child
                                    .getColumnIndex("p_code"));

                            cur_child.getString(cur_child
                                    .getColumnIndex("p_value"));
                            // This five-argument constructor takes product code, product name, "",
                            // category id and category name, in that order.
                            DamageChildModel damageChildModel = new DamageChildModel(ChildproId,Childproname,"",childprodid,categoryname);
                            child_prodname2.add(damageChildModel);
                            child_prodname.add(Childproname);


                        } while (cur_child.moveToNext());
                    }

                }

                // Every category gets an entry in both maps, with an empty list when it has no
                // products. This keeps each group and its children aligned for the adapter.
                allcategorystore.put(Dataheader.get(i), child_prodname);
                allcategorystore2.put(Dataheader2.get(i), child_prodname2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {

        // Must be assigned first, because every helper created below is built from mContext.
        mContext = Damage_Product_Activity2.this;
        arrmodel5 = new ArrayList<pritalor.dsgroup.damage.DamageChildModel>();
        expendadapter = (ExpandableListView) findViewById(R.id.list_damage_product_expand);
        Dataheader = new ArrayList<String>();
        Dataheader2 = new ArrayList<DamageGrpModel>();

        childdata = new HashMap<String, String>();
        allcategorystore = new HashMap<String, List<String>>();
        retailer_name = (AutoCompleteTextView) findViewById(R.id.retailer_damge_name);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Damage Product");
        setSupportActionBar(toolbar);
        allcategorystore2 = new HashMap<DamageGrpModel, List<DamageChildModel>>();

        damageadapter = new Damage_Expandable_Adapter(Damage_Product_Activity2.mContext);

        u = new Util(mContext);
        cv = new ContentValues();
        dm = new DataBaseManipulate(mContext);
        dealer_id = Constants.getPrefrence(mContext, "damage_dealerid");
        // Read once here. The order id is used when querying products, inserting rows, updating
        // their status and deleting them on back press.
        order_id  = Constants.getPrefrence(mContext, "damage_orderid");


        strImei = u.imei();

    }

    private void setAdapter() {
        // FOCUS_AFTER_DESCENDANTS lets views inside the rows take focus before the list itself
        // does.
        expendadapter.setDescendantFocusability(ExpandableListView.FOCUS_AFTER_DESCENDANTS);
        // A null indicator removes the default expand arrow from the groups.
        expendadapter.setGroupIndicator(null);
        damageadapter2 = new Damage_Expandable_Adapter2(Damage_Product_Activity2.mContext, Dataheader2, allcategorystore2);
        expendadapter.setAdapter(damageadapter2);
        // Gives the adapter a reference to this activity after it has been set on the list.
        damageadapter2.setActivity(this);
    }

    @Override
    public void onBackPressed() {
        // Rows of this order that deleteNonbookedDamageProduct selects with the "false" flag are
        // deleted. Then the dealer screen is started explicitly and this activity is finished.
        int deletestatus= dm.deleteNonbookedDamageProduct("Damage_Product",order_id ,"false");
        System.out.println("deletestatus"+deletestatus);
        startActivity(new Intent(mContext,
                Damage_Dealer_Activity.class));
        finish();
        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
    }

    public void preparelistdata() {


        // All three lists are emptied first, so calling this again does not duplicate retailers.
        Retailer_idarray.clear();
        Retailer_namearray.clear();
        if (retailer_list.size() != 0) {
            retailer_list.clear();
        }


        String retailer_id, retailer_name, beatname;
        Cursor cursor = dm.getRetailerComplaint();

        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    retailer_id = cursor.getString(cursor
                            .getColumnIndex("c_code"));
                    retailer_name = cursor.getString(cursor
                            .getColumnIndex("c_name"));
                    beatname = cursor.getString(cursor
                            .getColumnIndex("l_name"));
                    Retailer_idarray.add(retailer_id);
                    // The display text is name plus beat; for example, c_name "Shop A" and l_name
                    // "Beat 1" give "Shop A[Beat 1]". The same string is stored in retailer_list
                    // so a chosen suggestion can be mapped back to its c_code.
                    Retailer_namearray.add(retailer_name + "[" + beatname + "]");
                    HashMap<String, String> hmap = new HashMap<String, String>();
                    hmap.put("retaier_name", retailer_name + "[" + beatname + "]");
                    hmap.put("retaier_id", retailer_id);
                    retailer_list.add(hmap);
                } while (cursor.moveToNext());
            }
        }
        // The cursor is closed whenever one was returned, even if it had no rows.
        if (cursor != null) {
            cursor.close();
        }


    }


    private void getSyncDamageDetail() {
        try {
            // Reads all rows that sync_common_method returns for Damage_Product and turns each
            // into one element of DamageArray.
            Cursor cursor = dm.sync_common_method("Damage_Product");

            String im = u.imei();
            String current_date, current_time, db_dealer_id, product_qty, product_mrp, product_sale_value, order_id, product_id;

            String user_id = Constants.getPrefrence(Damage_Product_Activity2.this, "User_id");
            // Every section other than DamageArray stays an empty array, but each is still added
            // under its key, so the payload always holds the full set of sections.
            JSONArray Damage_Array = new JSONArray();
            JSONArray JsonSalesReport = new JSONArray();
            JSONArray Json_Mtp = new JSONArray();
            JSONArray Json_CalWiseReason = new JSONArray();
            JSONArray Json_GeoFancing = new JSONArray();
            JSONArray Json_Competitor = new JSONArray();
            JSONArray Json_Complaint = new JSONArray();
            JSONArray Json_CheckOut = new JSONArray();
            JSONArray Json_IsrDetail = new JSONArray();
            JSONArray Json_BalanceStock = new JSONArray();
            JSONArray Json_PrimarySale = new JSONArray();
            JSONArray Json_PrimaryDetail = new JSONArray();
            JSONArray Json_Payment = new JSONArray();
            JSONArray Json_Attendence = new JSONArray();
            JSONArray Json_CallStatus = new JSONArray();
            JSONArray JsonCallReport = new JSONArray();
            JSONArray JsonCreateRetailer = new JSONArray();
            JSONArray Json_Track = new JSONArray();
            JSONArray Jsonph_status = new JSONArray();
            JSONArray JsonExpense = new JSONArray();
            JSONObject finalobject = new JSONObject();
            // parentobject is replaced before any rows are read. If an exception happens after
            // this line, the object that gets sent may be partly filled.
            parentobject = new JSONObject();
            if (cursor.getCount() > 0) {
                int dmageIndex = 0;
                if (cursor.moveToFirst()) {
                    do {
                        cursor.getString(cursor.getColumnIndex("imei"));
                        current_date = cursor.getString(cursor.getColumnIndex("damage_current_date"));
                        current_time = cursor.getString(cursor.getColumnIndex("damage_current_time"));
                        db_dealer_id = cursor.getString(cursor.getColumnIndex("damage_dealer_id"));
                        cursor.getString(cursor.getColumnIndex("damage_product_name"));
                        product_qty = cursor.getString(cursor.getColumnIndex("damage_product_quantity"));
                        product_mrp = cursor.getString(cursor.getColumnIndex("damage_product_mrp"));
                        product_sale_value = cursor.getString(cursor.getColumnIndex("damage_product_sale_value"));
                        cursor.getString(cursor.getColumnIndex("damage_catagory_id"));
                        cursor.getString(cursor.getColumnIndex("damage_catagory_name"));
                        order_id = cursor.getString(cursor.getColumnIndex("damage_order_id"));
                        product_id = cursor.getString(cursor.getColumnIndex("damage_product_code"));

                        // The date and time columns are joined with an underscore, for example "d"
                        // and "t" give "d_t".
                        String date_time = current_date + "_" + current_time;

                        JSONObject damage_obj = new JSONObject();
                        damage_obj.put("date_time", date_time);
                        damage_obj.put("dealer_id", db_dealer_id);
                        damage_obj.put("product_id", product_id);
                        damage_obj.put("product_qty", product_qty);
                        damage_obj.put("product_mrp", product_mrp);
                        damage_obj.put("product_sale_value", product_sale_value);
                        damage_obj.put("order_id", order_id);
                        // dmageIndex counts up from 0, so the elements fill the array in cursor
                        // order with no gaps.
                        Damage_Array.put(dmageIndex, damage_obj);
                        dmageIndex++;

                    } while (cursor.moveToNext());
                }
            }
            finalobject.put("DamageArray", Damage_Array);
            finalobject.put("SalesReporting", JsonSalesReport);
            finalobject.put("Expense", JsonExpense);
            finalobject.put("GeoFancing", Json_GeoFancing);
            finalobject.put("CallWiseReason", Json_CalWiseReason);
            finalobject.put("Mtp", Json_Mtp);
            finalobject.put("Compititor", Json_Competitor);
            finalobject.put("Complaint", Json_Complaint);
            finalobject.put("Checkoutlocation", Json_CheckOut);
            finalobject.put("ISRDetail", Json_IsrDetail);
            finalobject.put("BalanceStock", Json_BalanceStock);
            finalobject.put("PrimarySaleDetail", Json_PrimarySale);
            finalobject.put("PrimarySaleSummary", Json_PrimaryDetail);
            finalobject.put("PaymentCollection", Json_Payment);
            finalobject.put("Attandance", Json_Attendence);
            finalobject.put("CallWiseReportingStatus", Json_CallStatus);
            finalobject.put("CallWiseReporting", JsonCallReport);
            finalobject.put("CreateCustomer", JsonCreateRetailer);
            finalobject.put("Tracking", Json_Track);
            finalobject.put("submitPhonestatus", Jsonph_status);
            finalobject.put("imei", im);
            finalobject.put("user_id", user_id);
            // The whole payload sits under the single key "response" of parentobject.
            parentobject.put("response", finalobject);
            System.out.println("JsonDamage-------" + Damage_Array.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // Whenever some view in the window has focus, the soft keyboard is hidden using that
        // view's window token.
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);

        if (getWindow().getCurrentFocus() != null) {
            inputManager.hideSoftInputFromWindow(
                    Damage_Product_Activity2.this.getWindow().getCurrentFocus().getWindowToken(), 0);
        }


    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }


    /**
     * onPreExecute shows a non-cancelable dialog on the UI thread. doInBackground builds and posts
     * the payload off that thread, and onPostExecute reports the result and dismisses the dialog.
     */
    public class DamageResponse extends AsyncTask<Void, Void, String> {

        private ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(Damage_Product_Activity2.this);
            pd.setMessage("Please Wait...");
            pd.show();
            pd.setCancelable(false);
        }

        @Override
        protected String doInBackground(Void... params) {

            // getSyncDamageDetail has to run before the post, because it is what fills
            // parentobject.
            getSyncDamageDetail();
            // The parentobject JSON is posted to sync_post.php under Variables.main_url, and the
            // server's reply text is returned.
            String respo_length = Constants.sendByPOSTJson(Variables.main_url+ "sync_post.php", parentobject);
            return respo_length;
        }

        @Override
        protected void onPostExecute(String s) {
            // Only a reply of exactly "Y" counts as success; only then are the local damage rows
            // removed through damage_delete.
            if(s.equals("Y")){
                ToastMessage.getInstance(Damage_Product_Activity2.mContext).showSmallMessage(
                        "Damage Product has been Submitted Successfully");
                dm.damage_delete();
            }

            // The dialog is dismissed whether or not the reply was "Y".
            pd.dismiss();
        }
    }

}
