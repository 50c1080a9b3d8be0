/*
 * Shows retailer stock entry as an expandable list of product categories, each opening to that
 * category's product names, and lets the user submit or skip. onCreate runs initData, reads the
 * dealer, beat, order and retailer ids from preferences, and captures location, address, cell data
 * and the IMEI. It then builds the category lists in prepareData and only after that hands
 * everything to the adapter in setAdapter. The group listeners keep one group open at a time and
 * record it in prevoiusgrps; submit collapses that group before checking the database for stock
 * rows filled under new_orderid. Back and up both lead to RetailerClass.
 */
package pritalor.dsgroup.callWiseReporting;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pritalor.dsgroup.GPSFile.GPSTracker;
import pritalor.dsgroup.R;
import pritalor.dsgroup.RetailerStockPreviewActivity;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.ToastMessage;
import pritalor.dsgroup.common.Util;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class RetailerBalanceStock3 extends AppCompatActivity  {


    private ExpandableListView expendadapter;
    private Context mContext;
    /**
     * Position of the group most recently expanded, written by the expand listener and read by
     * submit; it stays -1 until a group has been opened.
     */
    private int prevoiusgrps = -1;
    private ContentValues cv;
    private String dealer_id = "", order_id = "";
    private DataBaseManipulate dm;
    private RetailerBalanceStockAdapter1 dataadapter;
    String beat_id = "", new_orderid = "", retailer_id = "";
    private GPSTracker gps;
    private String strlat = "", strlng = "", str_mcc_mnc_lac_cellId = "", strImei = "", address, dealer_name = "", dealer_name1 = "";
    private Util u;
    private TextView grandTotalTextView;
    /**
     * Category names in query order; each name is a key into both childdata (name to category id)
     * and allcategorystore (name to product names).
     */
    private List<String> Dataheader;
    private HashMap<String, String> childdata;
    private HashMap<String, List<String>> allcategorystore;
    Button skipButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retailer_balance_stock);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Retailer Stock");
        setSupportActionBar(toolbar);

        // Must run first, because it sets mContext, which the preference reads below and every
        // helper constructor use.
        initData();

        dealer_id = Constants.getPrefrence(mContext, "DEALERID");
        beat_id = Constants.getPrefrence(mContext, "BEATID");
        new_orderid = Constants.getPrefrence(mContext, "new_orderid");
        retailer_id = Constants.getPrefrence(mContext, "RETAILERID");

        // Location, address and cell data must be gathered before setAdapter, since the adapter
        // receives them as constructor values.
        getLatlongMCCMNCAddress();
        prepareData();
        setAdapter();

        // Skipping keeps this screen on the back stack and tells the merchandise screen, through
        // the hasStock extra, that no stock was entered.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mContext,MerchandiseActivityNew.class);
                mIntent.putExtra("hasStock","NO");
                startActivity(mIntent);
                overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
            }
        });

        findViewById(R.id.btn_submit_balancestock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {

                    // Collapsing the open group first makes the list call the adapter's collapse
                    // callback and clear focus from any quantity field before the database is
                    // checked.
                    if (expendadapter.isGroupExpanded(prevoiusgrps)) {
                        expendadapter.collapseGroup(prevoiusgrps);
                        View currentFocus = getCurrentFocus();
                        if (currentFocus != null) {
                            currentFocus.clearFocus();
                        }
                    }
                    // An empty new_orderid preference means no order was started, so there is
                    // nothing to check or preview.
                    if (!new_orderid.equals("")) {

                        // A positive count means at least one stock row is stored for this order;
                        // the order id is also saved under orderid_callwise before the preview
                        // starts.
                        int check = dm.checkuserfillanystockproduct(new_orderid);
                        if (check > 0) {
                             if (check > 0) {
                                     Intent in = new Intent(mContext, RetailerStockPreviewActivity.class);
                                     Constants.setPrefrence(mContext, "orderid_callwise", new_orderid);
                                     in.putExtra("TAG", "current");
                                     startActivity(in);
                                     // This screen is finished so that going back from the preview
                                     // does not return here.
                                     finish();
                                     overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);

                           } else {
                                Toast.makeText(RetailerBalanceStock3.this, "Please fill quantity", Toast.LENGTH_SHORT).show();

                               }
                        } else {
                            ToastMessage.getInstance(mContext).showSmallMessage("Please Fill Some Product First !!");
                        }
                    }else{
                        ToastMessage.getInstance(mContext).showSmallMessage("Order id Miss !!!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });

        expendadapter.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Listener-local memory of the last expanded group, kept apart from prevoiusgrps,
            // which decides which group to close. For example, expanding group 0 and then group 2
            // collapses group 0, leaving one group open.
            int prevoiusgrp = -1;

            @Override
            public void onGroupExpand(int groupPosition) {

                try {
                    // Recorded before the old group is collapsed, so that submit targets the group
                    // that is open now.
                    prevoiusgrps = groupPosition;
                    if (prevoiusgrp != -1) {
                        if (groupPosition != prevoiusgrp) {
                            expendadapter.collapseGroup(prevoiusgrp);
                        }
                    }
                    prevoiusgrp = groupPosition;
                    // Dropping focus stops a quantity field in a collapsed or redrawn group from
                    // keeping the cursor.
                    View currentFocus = getCurrentFocus();
                    if (currentFocus != null) {
                        currentFocus.clearFocus();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        expendadapter.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
                View view = getCurrentFocus();
                if (view != null) {
                    view.clearFocus();
                }
            }
        });
        expendadapter.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Hiding the keyboard on each scroll-state change keeps it from covering rows
                // while the user moves through the list; nothing is done when no view has focus.
                InputMethodManager inputManager = (InputMethodManager) RetailerBalanceStock3.this.getSystemService(Context.INPUT_METHOD_SERVICE);

                if (getWindow().getCurrentFocus() != null) {
                    inputManager.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(),
                            0);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    /**
     * Works in two passes. The first pass walks the category cursor and fills Dataheader and
     * childdata. The second pass uses each header's id to query that category's products, and
     * their p_name values become the child list in allcategorystore. A category with no products
     * still gets an empty list, so every header can be looked up. If two categories share a name,
     * childdata keeps the later id and both headers show that category's products. An exception
     * ends the work early and leaves any categories already read in place.
     */
    private void prepareData() {

        try {
            dm = new DataBaseManipulate(mContext);
            String productcat_name;
            String childproid;
            String productcat_id;
            Cursor cur = dm.getAllProductCategory();
            int productcount = cur.getCount();
            if (productcount > 0) {
                if (cur.moveToFirst()) {
                    do {

                        productcat_id = cur.getString(cur.getColumnIndex("category_id"));
                        productcat_name = cur.getString(cur.getColumnIndex("category_name"));
                        Dataheader.add(productcat_name);
                        childdata.put(productcat_name, productcat_id);
                    } while (cur.moveToNext());
                }
            }
            cur.close();
            int header_size = Dataheader.size();
            ArrayList<String> child_prodname;

            for (int i = 0; i < header_size; i++) {
                child_prodname = new ArrayList<String>();

                String Childproname;
                String categoryname = Dataheader.get(i);
                String Childproid;
                String categoryid = childdata.get(categoryname);
                Childproid = categoryid;

                Cursor cur_child = dm.getProductRegardingCategory(Childproid);
                if (cur_child.getCount() > 0) {
                    if (cur_child.moveToFirst()) {
                        do {
                            Childproname = cur_child.getString(cur_child.getColumnIndex("p_name"));
                            child_prodname.add(Childproname);
                        } while (cur_child.moveToNext());
                    }

                }
                allcategorystore.put(Dataheader.get(i), child_prodname);

            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Creates the views, collections and helpers the rest of onCreate relies on; the adapter made
     * here is replaced in setAdapter once the data exists. The IMEI is read once here and later
     * passed to the adapter.
     */
    private void initData() {
        mContext = this;
        skipButton = (Button)findViewById(R.id.btn_skip);
        expendadapter = (ExpandableListView) findViewById(R.id.list_balance_stock_expand);
        Dataheader = new ArrayList<String>();
        childdata = new HashMap<String, String>();
        allcategorystore = new HashMap<String, List<String>>();
        dataadapter = new RetailerBalanceStockAdapter1(mContext);
        u = new Util(mContext);
        cv = new ContentValues();
        dm = new DataBaseManipulate(mContext);
        gps = new GPSTracker(mContext);
        strImei = u.imei();

    }

    /**
     * FOCUS_BEFORE_DESCENDANTS lets the list take focus ahead of the row edit fields, and the
     * default group indicator is hidden.
     */
    private void setAdapter() {
        expendadapter.setDescendantFocusability(ExpandableListView.FOCUS_BEFORE_DESCENDANTS);
        expendadapter.setGroupIndicator(null);
        dataadapter = new RetailerBalanceStockAdapter1(mContext, Dataheader, allcategorystore, dealer_id, new_orderid, strlat, strlng,str_mcc_mnc_lac_cellId, address, strImei, beat_id, retailer_id);
        expendadapter.setAdapter(dataadapter);
    }


    /**
     * Turns data and GPS on. It falls back to "0.0" coordinates only when the tracker cannot
     * locate and both the GPS and network providers are off; otherwise it uses the tracker's
     * latitude and longitude. The address is looked up from these coordinates, so with the
     * fallback it is resolved for 0.0, 0.0.
     */
    private void getLatlongMCCMNCAddress() {

        try {
            Constants.DataConnectionOn(mContext, true);
            Constants.turnGPSOn(mContext);
            if (!gps.canGetLocation() && (!gps.isGPSEnabled && !gps.isNetworkEnabled)) {
                strlat = "0.0";
                strlng = "0.0";
            } else {
                strlat = Double.toString(gps.getLatitude());
                strlng = Double.toString(gps.getLongitude());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        address = Constants.showLocationString(Double.valueOf(strlat), Double.valueOf(strlng), mContext);
        str_mcc_mnc_lac_cellId = Constants.getMcc_Mnc_Lac_CellId(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reverses the data connection and GPS switches made in getLatlongMCCMNCAddress.
        Constants.DataConnectionOn(mContext, false);
        Constants.turnGPSOff(mContext);
    }
    @Override
    public void onBackPressed() {
        // Back opens RetailerClass and finishes this activity, so it is not kept on the stack.
        startActivity(new Intent(mContext,RetailerClass.class));
        finish();
        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up opens RetailerClass as back does, but does not finish this activity; returning true
        // marks the navigation as handled.
        Intent mIntent = new Intent(this,RetailerClass.class);
        startActivity(mIntent);
        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);

        return true;
    }
}
