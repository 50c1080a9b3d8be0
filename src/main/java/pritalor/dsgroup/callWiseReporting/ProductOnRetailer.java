/*
 * Shows the order-booking screen as an expandable list, with product categories as groups and
 * product names as their children, for the retailer id saved in preferences. onCreate binds the
 * views and database helper in initData, fills the header list and child map in preparelistData1,
 * then gives them and the "new_orderid" preference to ProductOnRetailerAdapter. Listeners keep one
 * group open at a time and clear focus or hide the keyboard while the list moves. Proceed opens
 * ProductEditActivity only if the database reports filled products for the current order id;
 * add-more saves a new time-stamped order id and opens AddSecondaryProduct.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.ToastMessage;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

/**
 * Silences deprecation warnings for the whole activity.
 */
@SuppressWarnings("deprecation")
public class ProductOnRetailer extends AppCompatActivity implements OnScrollListener {
    Button sameProductSubmit, addmore;
    Button previous;
    /**
     * Order id read from the "new_orderid" preference; an empty string makes Proceed show a
     * message instead of moving on.
     */
    String new_orderid = "";
    /**
     * Remarks passed unchanged to the adapter when it is built.
     */
    String mRemarks = "";
    private Context mContext;
    EditText filterdealer;
    private ListView listview;
    private DealerAdapter dealer_adapter;
    private ExpandableListView expListView;
    private List<String> listDataHeader;
    private HashMap<String, List<String>> listDataChild;
    private DataBaseManipulate db;
    /**
     * Static, so every instance shares it; initData replaces it with an empty list on each
     * creation, and getDealerId reads from it.
     */
    public static ArrayList<String> Dealer_idarray;
    public ArrayList<String> Dealer_namearray;
    String productcat_name = "";
    String productcat_id = "";
    /**
     * Index of the most recently expanded group, or -1 before any group has opened; Proceed uses
     * it to close that group.
     */
    private int Group_position = -1;
    /**
     * Category id to name map, filled only by prepareListData.
     */
    private Hashtable<String, String> allCategoryRecord;
    ProductOnRetailerAdapter listAdapter2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.productsame);
        initData();
        Toolbar toolbar1 = (Toolbar) findViewById(R.id.toolbar);
        toolbar1.setTitle("Order Booking");
        setSupportActionBar(toolbar1);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        preparelistData1();
        setProductAdapter();
        new_orderid = Constants.getPrefrence(mContext, "new_orderid");
        expListView.setOnGroupExpandListener(new OnGroupExpandListener() {
            // Memory of the last opened group, local to this listener; opening group 2 and then
            // group 5 collapses group 2, so at most one group stays open.
            int prevoiusgrp = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                try {
                    Group_position = groupPosition;
                    if (prevoiusgrp != -1 && groupPosition != prevoiusgrp) {
                        expListView.collapseGroup(prevoiusgrp);
                    }
                    prevoiusgrp = groupPosition;
                    View view = getCurrentFocus();
                    if (view != null) {
                        view.clearFocus();
                    }


                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Listview Group collasped listener
        expListView.setOnGroupCollapseListener(new OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
                View view = getCurrentFocus();
                if (view != null) {
                    view.clearFocus();
                }
            }
        });

        expListView.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {
                // Any change of scroll state hides the soft keyboard, but only when some view
                // holds focus, since a window token is needed.
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getWindow().getCurrentFocus() != null)
                    inputManager.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
            }

            @Override
            public void onScroll(AbsListView view, int a, int b, int c) {

            }
        });

        //Proceed button click
        sameProductSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    // Collapses the tracked group only when a group has been opened and is still
                    // expanded.
                    if(Group_position!=-1)
                    {
                        if(expListView.isGroupExpanded(Group_position))
                        {
                            expListView.collapseGroup(Group_position);
                        }
                    }
                    expListView.collapseGroup(Group_position);
                    View view = getCurrentFocus();
                    if (view != null) {
                        view.clearFocus();
                    }

                    new_orderid=ProductOnRetailer.this.new_orderid;
                    if (!new_orderid.equals("")) {
                        // A count above zero means at least one product has been filled for this
                        // order; only then is the order id stored under "orderid_callwise" and the
                        // edit screen opened with TAG "current".
                        int x = db.checkuserfillanyproduct(new_orderid);
                        if (x > 0) {
                                Intent in = new Intent(mContext, ProductEditActivity.class);
                                Constants.setPrefrence(mContext, "orderid_callwise", new_orderid);
                                in.putExtra("TAG", "current");
                                startActivity(in);
                                // Finishing removes this screen from the back stack, so back from
                                // the edit screen does not return here.
                                finish();
                                overridePendingTransition(
                                        R.anim.animation_enter_from_right,
                                        R.anim.animation_leave_out_to_left);
                        } else {
                            ToastMessage.getInstance(mContext).showSmallMessage(
                                    "Please Fill Some Product First !!");
                        }
                    } else {
                        ToastMessage.getInstance(mContext).showSmallMessage(
                                "Order id Miss !!!");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        addmore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent in = new Intent(mContext, AddSecondaryProduct.class);
                in.putExtra("ACTIVITY_TAG", "retailer_activity");
                // The new order id is the current local time as 14 digits from year to second, so
                // two taps within the same second produce the same id.
                String new_ = new SimpleDateFormat("yyyyMMddHHmmss")
                        .format(new Date());
                Log.e("RetailerAdapter", "new_" + new_);
                // Saved under two keys; "new_orderid" is the one this screen and its adapter read
                // back.
                Constants.setPrefrence(mContext, "New_OrderId456", new_);
                Constants.setPrefrence(mContext, "new_orderid", new_);
                mContext.startActivity(in);
                ((Activity) mContext).finish();
                ((Activity) mContext).overridePendingTransition(
                        R.anim.animation_enter_from_right,
                        R.anim.animation_leave_out_to_left);
            }
        });

        previous.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Opens the date-wise record screen without finishing, so back returns to this
                // list.
                Intent in = new Intent(mContext, DatewiseRetailerRecord.class);
                startActivity(in);
                overridePendingTransition(
                        R.anim.animation_enter_from_right,
                        R.anim.animation_leave_out_to_left);
            }
        });

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Reacts only to a finger-driven scroll start, not to fling or idle states.
        if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
            View currentFocus = getCurrentFocus();
            if (currentFocus != null) {
                currentFocus.clearFocus();

            }
        }
    }

    /*
    * Preparing the list data
    */
    private void preparelistData1() {

        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
        String Retailer = Constants.getPrefrence(mContext, "RETAILERID");
        Cursor cur = db.getAllSameProductCategory(Retailer);
        int cur_count = cur.getCount();
        int childlistcount = 0;
        // An empty cursor skips the pass, leaving the lists as they were.
        if (cur_count > 0) {
            if (cur.moveToFirst()) {
                do {
                    this.productcat_id = cur.getString(cur.getColumnIndex("temp_pro_category_id"));
                    this.productcat_name = cur.getString(cur.getColumnIndex("temp_pro_category_name"));
                    List<String> childlist_count = new ArrayList<String>();
                    Cursor cur_child = db.getSameProductRegardingCategory(productcat_id);
                    int cur_child_count = cur_child.getCount();
                    if (cur_child_count > 0) {

                        if (cur_child.moveToFirst()) {
                            do {
                                String productname = cur_child.getString(cur_child.getColumnIndex("temp_pro_child_name"));
                                productname.toLowerCase();
                                childlist_count.add(productname);

                            } while (cur_child.moveToNext());
                        }
                    }
                    listDataHeader.add(productcat_name);
                    // childlistcount grows once per added header, so this lookup returns the name
                    // just added; for example, after three first-pass groups the first second-pass
                    // group sits at index 3.
                    listDataChild.put(listDataHeader.get(childlistcount), childlist_count);
                    childlistcount++;
                }
                while (cur.moveToNext());
            }
        }

        //Query for fetching remaing productcategory name and their corresponding sub products.
        Cursor cur1 = db.getFocusProductCategory();
        int cur1_count = cur1.getCount();
        if (cur1_count > 0) {
            if (cur1.moveToFirst()) {
                do {
                    this.productcat_id = cur1.getString(cur1.getColumnIndex("categoryid"));
                    this.productcat_name = cur1.getString(cur1.getColumnIndex("categoryname"));
                    List<String> childlist_count = new ArrayList<String>();
                    Cursor cur_child = db.getFocusProductCategory11(productcat_id);
                    int cur_child_count = cur_child.getCount();
                    if (cur_child_count > 0) {

                        if (cur_child.moveToFirst()) {
                            do {
                                String productname = cur_child.getString(cur_child.getColumnIndex("p_name"));
                                productname.toLowerCase();
                                childlist_count.add(productname);

                            } while (cur_child.moveToNext());
                        }
                    }
                    listDataHeader.add(productcat_name);
                    listDataChild.put(listDataHeader.get(childlistcount), childlist_count);
                    childlistcount++;
                }
                while (cur1.moveToNext());
            }
            cur.close();
        }
    }

    /*
    * Preparing the list data
    */
    private void prepareListData() {

        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
        String Retailer = Constants.getPrefrence(mContext, "RETAILERID");
        Cursor cur = db.getAllSameProductCategory(Retailer);
        int cur_count = cur.getCount();
        if (cur_count > 0) {
            if (cur.moveToFirst()) {
                do {
                    //This condition is for checking if recent productcategory value is null so it will not skip for that field.
                    //and store value in listDataheader and allcategoryRecord
                    this.productcat_id = cur.getString(cur.getColumnIndex("temp_pro_category_id"));
                    this.productcat_name = cur.getString(cur.getColumnIndex("temp_pro_category_name"));
                    // A row is added if either its id or its name is present, so a row with a null
                    // name still adds a header.
                    if (productcat_id != null || productcat_name != null) {
                        listDataHeader.add(productcat_name);
                        allCategoryRecord.put(productcat_id, productcat_name);
                    }

                    // For each row, rebuilds a child list for every header collected so far,
                    // querying products by the current row's category id and storing the result
                    // under that header's name.
                    for (int i = 0; i < listDataHeader.size(); i++) {
                        List<String> childlist_count = new ArrayList<String>();
                        String childname = listDataHeader.get(i);
                        String childid = allCategoryRecord.get(productcat_id);
                        Cursor cur_child = db.getSameProductRegardingCategory(productcat_id);
                        int cur_child_count = cur_child.getCount();
                        if (cur_child_count > 0) {

                            if (cur_child.moveToFirst()) {
                                do {
                                    String productname = cur_child.getString(cur_child.getColumnIndex("temp_pro_child_name"));
                                    childlist_count.add(productname);
                                } while (cur_child.moveToNext());
                            }
                        }
                        listDataChild.put(listDataHeader.get(i), childlist_count);
                        int size = listDataChild.size();
                        Log.e("HashmapSize", "size=" + size);
                    }

                }
                while (cur.moveToNext());
            }
            cur.close();
        }
    }


    /*
    * setting up the Product Category adapter which shows Productcategory and their sub product.
    */
    private void setProductAdapter() {
        // Lets the list take focus before its rows and removes the default group arrow.
        expListView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        expListView.setGroupIndicator(null);
        new_orderid = Constants.getPrefrence(mContext, "new_orderid");
        // The adapter receives the header list and child map built by preparelistData1 along with
        // the current order id.
        listAdapter2 = new ProductOnRetailerAdapter(this, listDataHeader, listDataChild, new_orderid, mRemarks);
        expListView.setAdapter(listAdapter2);

    }

    @Override
    public void onBackPressed() {
        // Back goes to MerchandiseActivityNew and finishes this screen, so it is not left on the
        // stack.
        Intent in = new Intent(mContext, MerchandiseActivityNew.class);
        startActivity(in);
        overridePendingTransition(R.anim.exit_animation_enter_from_right,
                R.anim.exit_animation_leave_to_right);
        finish();
    }

    /**
     * Returns the dealer id at the given index of the shared static list; an index outside the
     * list throws IndexOutOfBoundsException.
     */
    public static String getDealerId(int position) {
        String d_id = Dealer_idarray.get(position);
        return d_id;
    }

    /**
     * Must run after setContentView because it looks up views in the layout; it also sets up the
     * context and database helper that later steps use.
     */
    private void initData() {
        mContext = ProductOnRetailer.this;
        db = new DataBaseManipulate(mContext);
        Dealer_namearray = new ArrayList<String>();
        Dealer_idarray = new ArrayList<String>();
        allCategoryRecord = new Hashtable<String, String>();
        filterdealer = (EditText) findViewById(R.id.product_sale_editdealer);
        // The dealer filter field is in the layout but hidden on this screen.
        filterdealer.setVisibility(View.GONE);
        sameProductSubmit = (Button) findViewById(R.id.btn_preview1);
        previous = (Button) findViewById(R.id.previousbtn);
        addmore = (Button) findViewById(R.id.btn_addmore);
        expListView = (ExpandableListView) findViewById(R.id.product_sale_dealerlistview);
        TextView tview = (TextView) findViewById(R.id.product_sale_infoText);
    }

    /**
     * The second focusability call replaces the first, so the list blocks focus to its rows; the
     * dealer names are then bound through DealerAdapter.
     */
    private void setDealers() {
        listview.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        listview.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        dealer_adapter = new DealerAdapter(mContext, Dealer_namearray);
        listview.setAdapter(dealer_adapter);

    }
}
