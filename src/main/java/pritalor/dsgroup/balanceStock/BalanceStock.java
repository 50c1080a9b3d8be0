/*
 * Activity that shows product categories as groups and their product names as children in an
 * ExpandableListView, backed by BalanceStockAdapter. onCreate runs in a fixed order. initData
 * builds the collections and helpers and reads the dealer and order ids. getLatlongMCCMNCAddress
 * fills the location strings. prepareData loads categories and products, and setAdapter hands
 * everything to the adapter, so the strings must be set before setAdapter reads them. Submit marks
 * Balance_Stock as Done when the order has filled products, may store the dealer's coordinates for
 * geo fencing, and opens BalanceStockPreview. The group listeners keep at most one group open, and
 * Back discards the order's rows.
 */
package pritalor.dsgroup.balanceStock;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pritalor.dsgroup.GPSFile.GPSTracker;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.ToastMessage;
import pritalor.dsgroup.common.Util;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.distributorSaleReport.Primary_Distributor_Activity;
import pritalor.dsgroup.geoFancing.Geo_Fance;

public class BalanceStock extends AppCompatActivity {

    private ExpandableListView expendadapter;
    private Context mContext;
    private DataBaseManipulate dm;
    private ContentValues cv;
    /**
     * Category names in cursor order; each one is a group header and a key into both maps.
     */
    private List<String> Dataheader;
    /**
     * Maps category name to category id, so two categories with the same name leave only the last
     * id.
     */
    private HashMap<String, String> childdata;
    /**
     * Maps category name to the product names shown as that group's children.
     */
    private HashMap<String, List<String>> allcategorystore;
    private TextView grandTotalTextView;
    private BalanceStockAdapter dataadapter;
    /**
     * Last expanded group as seen by submit; it stays -1 until a group is expanded.
     */
    private int prevoiusgrps = -1;
    private String dealer_id = "";
    private String order_id = "";
    private String strlat = "";
    private String strlng = "";
    private String str_mcc_mnc_lac_cellId = "";
    private String strImei = "";
    private String dealer_name = "";
    private String dealer_name1 = "";
    private GPSTracker gps;
    private String address;
    private Util u;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_stock);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Distributor Stock");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initData();
        getLatlongMCCMNCAddress();
        prepareData();
        setAdapter();


        findViewById(R.id.btn_submit_balancestock).setOnClickListener(new View.OnClickListener() {

                                                                          @Override
                                                                          public void onClick(View arg0) {
                                                                              try {
                                                                                  // The open group is collapsed and focus is cleared
                                                                                  // before the filled-product check.
                                                                                  if (expendadapter.isGroupExpanded(prevoiusgrps)) {
                                                                                      expendadapter.collapseGroup(prevoiusgrps);
                                                                                      View view_ = getCurrentFocus();
                                                                                      if (view_ != null) {
                                                                                          view_.clearFocus();
                                                                                      }

                                                                                  }


                                                                                  // An empty order id means no preference value was
                                                                                  // found, so only a toast is shown.
                                                                                  if (!order_id.equals("")) {

                                                                                      // A positive count means at least one product was
                                                                                      // filled for this order; otherwise a toast asks for
                                                                                      // products first.
                                                                                      int check = dm.checkuserfillanyBalanckStockproduct(order_id);

                                                                                      if (check > 0) {

                                                                                          cv.clear();
                                                                                          cv.put("balance_order_status", "Done");

                                                                                          // Sync status and the geo-fence step run only when
                                                                                          // the status update touches at least one row. The
                                                                                          // preview below opens whenever the filled-product
                                                                                          // check passes, whatever this update returns.
                                                                                          if (dm.UpdateDataStatus("Balance_Stock", cv) > 0) {
                                                                                              dm.insertStatusOfSyncData();
                                                                                              int Retailer_lat_long_status = dm.checkRetailerLat_Long(dealer_id);


                                                                                              // The dealer's coordinates are stored only when
                                                                                              // checkRetailerLat_Long returns zero or less for
                                                                                              // this dealer id. They come from gps at submit time,
                                                                                              // not from strlat/strlng, and are stored with role 2
                                                                                              // and the dealer name.
                                                                                              if (Retailer_lat_long_status <= 0) {
                                                                                                  // This local ContentValues shadows the cv field, so
                                                                                                  // the Done status put into the field is left
                                                                                                  // untouched.
                                                                                                  ContentValues cv = new ContentValues();
                                                                                                  cv.clear();
                                                                                                  cv.put("dealer_and_retailer_id", dealer_id);
                                                                                                  cv.put("latitude", gps.getLatitude());
                                                                                                  cv.put("longitude", gps.getLongitude());
                                                                                                  cv.put("role", 2);
                                                                                                  cv.put("name", dealer_name);

                                                                                                  long id = dm.InsertData("geo_fancing_table", cv, "id");
                                                                                                  if (id > 0) {
                                                                                                      dm.insertStatusOfSyncData();
                                                                                                      // The Geo_Fance timer is stopped now and
                                                                                                      // prepareLatLongData runs one second later on a
                                                                                                      // main-thread Handler, so the new row is included
                                                                                                      // when its data is rebuilt.
                                                                                                      Geo_Fance.getInstance(mContext).stoptimertask();
                                                                                                      new Handler().postDelayed(new Runnable() {
                                                                                                          @Override
                                                                                                          public void run() {

                                                                                                              Geo_Fance.getInstance(mContext).prepareLatLongData();
                                                                                                          }
                                                                                                      }, 1000L);
                                                                                                  }
                                                                                              }


                                                                                          }
                                                                                          Intent in = new Intent(mContext, BalanceStockPreview.class);
                                                                                          startActivity(in);
                                                                                          overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);


                                                                                      } else {
                                                                                          ToastMessage.getInstance(mContext).showSmallMessage("Please Fill Some Product First !!");
                                                                                      }

                                                                                  } else {
                                                                                      ToastMessage.getInstance(mContext).showSmallMessage("Order id Miss !!!");
                                                                                  }
                                                                              } catch (Exception e) {
                                                                                  e.printStackTrace();
                                                                              }
                                                                          }

                                                                      }


        );

        expendadapter.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Listener-local copy of the open group, used for auto-collapse. The field
            // prevoiusgrps mirrors it for submit.
            int prevoiusgrp = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                try {
                    prevoiusgrps = groupPosition;
                    // Example: with group 2 open, expanding group 5 collapses group 2 and records
                    // 5. Expanding group 2 again while it is recorded collapses nothing.
                    if (prevoiusgrp != -1 && groupPosition != prevoiusgrp) {

                        expendadapter.collapseGroup(prevoiusgrp);
                    }
                    prevoiusgrp = groupPosition;
                    // Focus is cleared so an edit field in the previous group does not keep focus.
                    View view_ = getCurrentFocus();

                    if (view_ != null) {
                        view_.clearFocus();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });


        // Listview Group collasped listener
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
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll state change hides the soft keyboard if a view has focus.
                InputMethodManager inputManager = (InputMethodManager) BalanceStock.this.getSystemService(Context.INPUT_METHOD_SERVICE);

                if (BalanceStock.this.getWindow().getCurrentFocus() != null)
                    inputManager.hideSoftInputFromWindow(BalanceStock.this.getWindow().getCurrentFocus().getWindowToken(), 0);

            }

        });

    }

    private void prepareData() {

        try {
            // The helper is created again here, replacing the one built in initData.
            dm = new DataBaseManipulate(mContext);
            Cursor cur = dm.getAllProductCategory();
            int productcount = cur.getCount();
            // With no categories, Dataheader and both maps stay empty and the list shows no
            // groups.
            if (productcount > 0) {

                if (cur.moveToFirst()) {
                    do {
                        String productcat_id = cur.getString(cur.getColumnIndex("category_id"));
                        String productcat_name = cur.getString(cur.getColumnIndex("category_name"));
                        Dataheader.add(productcat_name);
                        childdata.put(productcat_name, productcat_id);

                    } while (cur.moveToNext());
                }
            }
            cur.close();
            int header_size = Dataheader.size();
            // Second pass: one product query per category, looked up by name through childdata.
            for (int i = 0; i < header_size; i++) {
                List<String> child_prodname = new ArrayList<String>();
                String categoryname = Dataheader.get(i);
                String childprodid = childdata.get(categoryname);
                Cursor cur_child = dm.getProductRegardingCategory(childprodid);
                if (cur_child.getCount() > 0) {
                    if (cur_child.moveToFirst()) {
                        do {
                            String Childproname = cur_child.getString(cur_child.getColumnIndex("p_name"));
                            child_prodname.add(Childproname);
                        } while (cur_child.moveToNext());
                    }
                }
                // A category with no products still gets an empty child list, so the adapter finds
                // a list for every header.
                allcategorystore.put(Dataheader.get(i), child_prodname);


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initData() {
        // mContext must be set first because every helper built below is given it.
        mContext = this;
        expendadapter = (ExpandableListView) findViewById(R.id.list_balance_stock_expand);
        Dataheader = new ArrayList<String>();
        childdata = new HashMap<String, String>();
        allcategorystore = new HashMap<String, List<String>>();
        // Placeholder adapter; setAdapter replaces it with one that holds the loaded data.
        dataadapter = new BalanceStockAdapter(mContext);
        u = new Util(mContext);
        cv = new ContentValues();
        dm = new DataBaseManipulate(mContext);
        gps = new GPSTracker(mContext);


        // Dealer and order ids come from Constants.getPrefrence under the Balance_* keys. An empty
        // order_id later blocks submit.
        dealer_id = Constants.getPrefrence(mContext, "Balance_Dealer_Id");
        dealer_name = Constants.getPrefrence(mContext, "Balance_Dealer_name");
        order_id = Constants.getPrefrence(mContext, "Balance_order_Id");


        // The IMEI is read once here and passed to the adapter in setAdapter.
        strImei = u.imei();


    }

    private void setAdapter() {
        // The list takes focus before its child views do.
        expendadapter.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        expendadapter.setGroupIndicator(null);
        // Strings are passed by value, so the location, address and cell values must already be
        // filled by getLatlongMCCMNCAddress.
        dataadapter = new BalanceStockAdapter(mContext, Dataheader, allcategorystore, dealer_id, order_id, strlat, strlng, str_mcc_mnc_lac_cellId, address, strImei);
        expendadapter.setAdapter(dataadapter);


    }


    private void getLatlongMCCMNCAddress() {
        try {
            Constants.DataConnectionOn(mContext, true);
            Constants.turnGPSOn(mContext);
            // Any one of the three flags is enough to read coordinates from the tracker.
            if (gps.canGetLocation() || gps.isGPSEnabled || gps.isNetworkEnabled) {
                strlat = Double.toString(gps.getLatitude());
                strlng = Double.toString(gps.getLongitude());

            } else {
                // Can't get user's current location

                strlat = "0.0";
                strlng = "0.0";

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The address is built from the same string coordinates handed to the adapter.
        address = Constants.showLocationString(Double.valueOf(strlat),
                Double.valueOf(strlng), mContext);

        str_mcc_mnc_lac_cellId = Constants.getMcc_Mnc_Lac_CellId(mContext);


    }





    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the data connection and GPS switches made in getLatlongMCCMNCAddress.
        Constants.DataConnectionOn(mContext, false);
        Constants.turnGPSOff(mContext);
    }

    @Override
    public void onBackPressed() {

        // Rows of this order passed with the "false" flag are deleted before leaving, so an
        // unsubmitted stock entry is discarded. The up arrow below neither deletes rows nor
        // finishes this activity.
        int deletestatus = dm.deleteNonbookedBalanceStockOrder("Balance_Stock", order_id, "false");
        System.out.println("deletestatus" + deletestatus);
        startActivity(new Intent(mContext, Primary_Distributor_Activity.class));
        finish();
        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
        return;
    }


    @Override
    public boolean onSupportNavigateUp() {
        Intent mIntent = new Intent(this, Primary_Distributor_Activity.class);
        startActivity(mIntent);
        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
        return true;
    }

}
