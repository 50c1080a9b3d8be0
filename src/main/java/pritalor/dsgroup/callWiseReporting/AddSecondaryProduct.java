/*
 * Screen where the user picks products for an order from a searchable list grouped by category, or
 * records the visit as non-productive with a reason. onCreate wires the views through initData,
 * starts a location-settings check when the GPS provider is off, captures coordinates and a cell
 * identifier, then works out from the ACTIVITY_TAG extra and stored values which order id
 * (new_orderid) the screen edits. preparelistData1 and setProductAdapter always run as a pair: the
 * first rebuilds listDataHeader and listDataChild, and the second hands them, with new_orderid and
 * mRemarks, to a fresh adapter. The shared ContentValues cv is cleared before each database write,
 * and the preview, previous and back actions each start another screen and finish this one.
 */
package pritalor.dsgroup.callWiseReporting;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import pritalor.dsgroup.GPSFile.GPSTracker;
import pritalor.dsgroup.MainActivity;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.ToastMessage;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.geoFancing.Geo_Fance;

/**
 * Acts as its own scroll listener and as the connection callback and failure listener for the
 * location-settings client that enableGPS builds.
 */
public class AddSecondaryProduct extends AppCompatActivity implements AbsListView.OnScrollListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private DataBaseManipulate db;
    private Context mContext;
    ExpandableListAdapter2 listAdapter2;
    private ExpandableListView expListView;
    EditText searchproducts;
    private Button viewallproduct_btn, previous_btn;
    /**
     * One ContentValues object is reused for every insert and update in this screen, so each
     * writer calls clear() first to drop the columns left over from the last write.
     */
    private ContentValues cv;
    /**
     * Category names in display order; rebuilt from scratch by preparelistData1 on every search
     * change.
     */
    private List<String> listDataHeader;
    /**
     * Maps each header in listDataHeader to the product names shown under it; keyed by category
     * name, not by id.
     */
    private HashMap<String, List<String>> listDataChild;
    private GPSTracker gps;
    /**
     * productcat_id and productcat_name are overwritten for each category row while the list is
     * built, so after a rebuild they hold the last category read. new_orderid stays empty until
     * onCreate resolves it.
     */
    public String productcat_id = "",
            new_orderid = "",
            productcat_name = "",
            dealer_id = "",
            beat_id = "",
            retailer_id = "",
            mcc_mnc_lac_cellId = "";
    public String retailer_name;
    /**
     * Position of the last expanded group, or -1 before any group has been expanded; used to
     * collapse that group before the list is replaced or left.
     */
    private int Group_position = -1;

    // geo fancing //
    private LocationManager locationManager;
    /**
     * Both stay 0 when no location is available; they are stored as-is with a non-productive visit
     * and with a new entry in geo_fancing_table.
     */
    double latitude = 0, longitude = 0;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code handed to startResolutionForResult when the location settings need the user's
     * consent.
     */
    static final int REQUEST_LOCATION = 101;

    private Button mAddRemarksButton;
    /**
     * Null until a remarks dialog sets it; its value at the time setProductAdapter runs is what
     * the adapter receives.
     */
    public  String mRemarks;
    Dialog mDialog;
    EditText mDialogRemarksEditText;
    private Button mDialogAddRemarksButton;
    private Button exitButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_secondary_product);

        // initData must run right after setContentView, because it looks up views and creates db
        // and cv, which every later step uses.
        initData();

        // geo fancing //

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // The settings check runs only when the GPS provider is off; the coordinates read just
        // below come from GPSTracker either way.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            enableGPS();
        }


        getLatLongAndMccMncLac();

        String activity_tag = getIntent().getStringExtra("ACTIVITY_TAG");
        // "retailer_activity" takes the stored new order id, and "productedit_activity" chooses by
        // BUTTON_TAG. Any other tag leaves new_orderid empty, which the preview button later
        // reports as a missing order id.
        if (activity_tag.equals("retailer_activity")) {

            new_orderid = Constants.getPrefrence(mContext, "new_orderid");
            Log.e("Retailor Activity", ">>>>>" + new_orderid);

        } else if (activity_tag.equals("productedit_activity")) {

            // "current" keeps working on the new order, and "previous" looks at the preTOcurrent
            // flag to decide whether the previous order should take the new id.
            if (Constants.getPrefrence(mContext, "BUTTON_TAG").equals("current")) {

                new_orderid = Constants.getPrefrence(mContext, "new_orderid");

            } else if (Constants.getPrefrence(mContext, "BUTTON_TAG").equals("previous")) {

                String manageBack = Constants.getPrefrence(mContext, "preTOcurrent");

                // "true" re-keys the previous order: cv carries the new order id and status
                // "false", and the database call applies them to tempdatastore rows of
                // previous_orderid marked "done". Only if it reports more than zero does the
                // screen adopt the new id and reset the flag to "false", so the conversion happens
                // once. A zero result leaves new_orderid empty.
                if (manageBack.equals("true")) {

                    String previous_orderid = Constants.getPrefrence(mContext, "previous_orderid");

                    cv.clear();
                    cv.put("temp_pro_order_id", Constants.getPrefrence(mContext, "new_orderid"));
                    cv.put("temp_pro_orderstatus", "false");
                    long status = db.MakingPreviousToCurrent_Order("tempdatastore", cv, previous_orderid, "done");
                    System.out.println("previoustocurrent" + status);
                    if (status > 0) {
                        new_orderid = Constants.getPrefrence(mContext, "new_orderid");
                        ToastMessage.getInstance(mContext).showSmallMessage("Your Previous Order Become New Order");
                        Constants.setPrefrence(mContext, "preTOcurrent", "false");
                    }

                } else if (manageBack.equals("true12")) {

                    new_orderid = Constants.getPrefrence(mContext, "previous_orderid");
                } else {
                    new_orderid = Constants.getPrefrence(mContext, "new_orderid");
                }
            }

        }

        // If first time view category and product list
        preparelistData1("");

        setProductAdapter();

        // These ids are read after the list is built; the previous-order button and non_productive
        // use the dealer and retailer values.
        dealer_id = Constants.getPrefrence(mContext, "DEALERID");
        beat_id = Constants.getPrefrence(mContext, "BEATID");
        retailer_id = Constants.getPrefrence(mContext, "RETAILERID");
        retailer_name = Constants.getPrefrence(mContext, "RETAILERNAME");

        // Keep only one category group expanded at a time
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Local to this listener, it remembers the group expanded last. For example, expanding
            // group 2 and then group 5 collapses 2, which keeps only one category open.
            int prevoiusgrp = -1;

            public void onGroupExpand(int group_position) {

                try {

                    Group_position = group_position;

                    if (prevoiusgrp != -1 && group_position != prevoiusgrp) {
                        expListView.collapseGroup(prevoiusgrp);
                    }

                    prevoiusgrp = group_position;

                    // Focus is dropped whenever a group opens, so no view in the list keeps focus
                    // across the change.
                    View currentFocused = getCurrentFocus();
                    if (currentFocused != null) {
                        currentFocused.clearFocus();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
                View v = getCurrentFocus();
                if (v != null) {
                    v.clearFocus();
                }

            }
        });

        //on previous button click
        previous_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                String previous_id = "";
                Cursor cr;
                // The loop keeps overwriting previous_id, so it ends with temp_pro_order_id from
                // the last row the query returns.
                cr = db.checkPreviousRecord1(retailer_id, "done", dealer_id);

                if (cr.getCount() > 0) {

                    if (cr.moveToFirst()) {

                        do {
                            previous_id = cr.getString(cr.getColumnIndex("temp_pro_order_id"));

                        } while (cr.moveToNext());
                    }

                    // Rows can exist while the id column is empty, which is reported separately
                    // from having no previous order at all.
                    if (!previous_id.equals("")) {

                        Intent in = new Intent(mContext, ProductEditActivity.class);
                        // The id is stored before ProductEditActivity starts with TAG "previous",
                        // so that screen can read which order to open.
                        Constants.setPrefrence(mContext, "previous_orderid", previous_id);
                        in.putExtra("TAG", "previous");
                        startActivity(in);

                        finish();

                        overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);

                    } else {

                        ToastMessage.getInstance(mContext).showSmallMessage("Previous orderid miss!!");

                    }

                } else {

                    ToastMessage.getInstance(mContext).showSmallMessage("No Previous Order !!");

                }


            }
        });

        //For Searching product with small or large letters
        searchproducts.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Every keystroke re-queries the database and builds a new adapter. The match is a
                // case-insensitive substring, so typing "TEA" keeps a product named "Green tea".
                preparelistData1(s.toString());

                // The saved position refers to the list before filtering, so that group is
                // collapsed before the new adapter replaces it.
                if (Group_position != -1 && expListView.isGroupExpanded(Group_position)) {
                    expListView.collapseGroup(Group_position);
                }

                setProductAdapter();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        // Open the filled order for review
        viewallproduct_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {

                    if (Group_position != -1 && expListView.isGroupExpanded(Group_position)) {
                        expListView.collapseGroup(Group_position);
                    }

                    View currentFocused = getCurrentFocus();
                    if (currentFocused != null) {
                        currentFocused.clearFocus();
                    }

                    // Review opens only when an order id exists and checkuserfillanyproduct
                    // reports at least one filled product for it; otherwise a toast explains which
                    // condition failed.
                    if (!new_orderid.equals("")) {

                        int check = db.checkuserfillanyproduct(new_orderid);
                        if (check > 0) {

                            Intent in = new Intent(mContext, ProductEditActivity.class);

                            String manageBack = Constants.getPrefrence(mContext, "preTOcurrent");
                            // With "true12" the edit screen gets TAG "previous" and the flag
                            // returns to "false". Otherwise it gets "current", and new_orderid is
                            // stored under orderid_callwise.
                            if (manageBack.equals("true12")) {

                                in.putExtra("TAG", "previous");
                                Constants.setPrefrence(mContext, "preTOcurrent", "false");
                            } else {
                                in.putExtra("TAG", "current");
                                Constants.setPrefrence(mContext, "orderid_callwise", new_orderid);
                            }

                            startActivity(in);

                            finish();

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
        });
        final RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radio_gp);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only a checked button whose label equals "Non Productive", ignoring case, opens
                // the remarks dialog; any other choice does nothing here.
                RadioButton rb = (RadioButton) findViewById(checkedId);

                if (rb.getText().toString().equalsIgnoreCase("Non Productive")) {

                    requestAddRemarksNonProductiveDialog();

                }

            }
        });



        expListView.setOnScrollListener(new ExpandableListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any change in the list's scroll state hides the soft keyboard, but only when
                // some view in the window holds focus, since the token comes from that view.
                InputMethodManager inputManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getWindow().getCurrentFocus()!=null){
                inputManager.hideSoftInputFromWindow(getWindow().getCurrentFocus()
                        .getWindowToken(), 0);}
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    /**
     * Builds the non-productive reason dialog: centred, full width, with a dimmed and blurred
     * background. Touching outside closes it without saving anything.
     */
    private void requestAddRemarksNonProductiveDialog() {

        mContext = this;
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        mDialog.setContentView(R.layout.dialog_addremarks);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(mDialog.getWindow().getAttributes());
        lp.dimAmount = 0.5f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        mDialog.getWindow().setAttributes(lp);
        mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

        mDialogRemarksEditText = (EditText) mDialog.findViewById(R.id.addremarks_edittext);
        mDialogAddRemarksButton = (Button) mDialog.findViewById(R.id.addremarks_btn);
        exitButton = (Button) mDialog.findViewById(R.id.addexit_btn);



        // The exit button is hidden, so a reason can only be submitted through the add button.
        exitButton.setVisibility(View.GONE);

        mDialog.show();

        mDialogAddRemarksButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // Empty input keeps the dialog open with a toast. Non-empty input is saved to
                // mRemarks and written by non_productive before the dialog closes.
                if (!mDialogRemarksEditText.getText().toString().isEmpty()) {
                    mRemarks = mDialogRemarksEditText.getText().toString();
                    non_productive(mRemarks);
                    mDialog.dismiss();
                }else {

                    Toast.makeText(mContext, "Please fill reason", Toast.LENGTH_LONG).show();

                }

            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mDialog.dismiss();
            }
        });


    }

    /**
     * The client is built only once per activity; enableAutoManage ties its connection to this
     * activity's lifecycle, and a successful connection runs onConnected, which performs the
     * settings check.
     */
    private void enableGPS() {
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .enableAutoManage(this, this)
                    .addConnectionCallbacks(this)
                    .useDefaultAccount()
                    .addOnConnectionFailedListener(this).build();
            mGoogleApiClient.connect();
        }
    }

    /**
     * Builds the same remarks dialog without the exit button lookup. Submitting empty text sets
     * mRemarks to "" instead of blocking, and touching outside does not close it.
     */
    private void requestAddRemarksProductiveDialog() {

        mContext = this;
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        mDialog.setContentView(R.layout.dialog_addremarks);
        mDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(mDialog.getWindow().getAttributes());
        lp.dimAmount = 0.5f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        mDialog.getWindow().setAttributes(lp);
        mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

        mDialogRemarksEditText = (EditText) mDialog.findViewById(R.id.addremarks_edittext);
        mDialogAddRemarksButton = (Button) mDialog.findViewById(R.id.addremarks_btn);

        mDialog.show();

        mDialogAddRemarksButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                if (!mDialogRemarksEditText.getText().toString().isEmpty()) {
                    mRemarks = mDialogRemarksEditText.getText().toString();
                    mDialog.dismiss();
                } else {

                    mRemarks = "";
                    mDialog.dismiss();

                }

            }
        });

    }


    // Preparing the list data
    private void preparelistData1(String searchproduct) {

        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        Cursor cur;

        cur = db.getAllProductCategory1();
        int cur_count = cur.getCount();

        if (cur_count > 0) {

            if (cur.moveToFirst()) {
                // Counts only the headers actually added, so listDataHeader.get(childlistcount) is
                // always the header just appended. For example, category A with no match and
                // category B with two matches give B index 0.
                int childlistcount = 0;
                do {

                    productcat_id = cur.getString(cur
                            .getColumnIndex("category_id"));
                    productcat_name = cur.getString(cur
                            .getColumnIndex("category_name"));

                    List<String> childlist_count = new ArrayList<String>();

                    Cursor cur_child;
                    boolean b = true;

                    cur_child = db
                            .getProductRegardingCategory1122(productcat_id,
                                    new_orderid);

                    int cur_child_count = cur_child.getCount();

                    if (cur_child_count > 0) {

                        if (cur_child.moveToFirst()) {

                            do {

                                String productname = cur_child.getString((cur_child.getColumnIndex("p_name")));
                                cur_child.getString((cur_child.getColumnIndex("mrp")));

                                String str = productname.toLowerCase();
                                // Both sides are lowercased, which makes the filter ignore case.
                                if (str.contains(searchproduct.toLowerCase())) {
                                    b = false;

                                    childlist_count.add(productname);
                                }

                            } while (cur_child.moveToNext());

                        }

                        if (cur_child != null) {
                            cur_child.close();
                        }

                    }

                    if (!b) {
                        listDataHeader.add(productcat_name);

                        listDataChild.put(listDataHeader.get(childlistcount),
                                childlist_count);

                        childlistcount++;
                    }

                } while (cur.moveToNext());

            }

            if (cur != null) {
                cur.close();
            }

        }
    }

    /**
     * Maps category name to category id; because names are the keys, two categories with the same
     * name keep only the id read last. initData creates it.
     */
    private Hashtable<String, String> allCategoryRecord;

    /**
     * Builds the unfiltered list in two passes: first it collects every category name and id, then
     * it queries each category's products by id. A duplicate category name appears twice in the
     * headers but shares one map entry.
     */
    private void prepareListData() {

        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        Cursor cur;

        cur = db.getAllProductCategory();
        int cur_count = cur.getCount();

        if (cur_count > 0) {

            if (cur.moveToFirst()) {

                do {

                    productcat_id = cur.getString(cur.getColumnIndex("category_id"));
                    productcat_name = cur.getString(cur.getColumnIndex("category_name"));

                    listDataHeader.add(productcat_name);

                    allCategoryRecord.put(productcat_name, productcat_id);

                } while (cur.moveToNext());

            }

            if (cur != null) {
                cur.close();
            }

        }

        for (int childlistcount = 0; childlistcount < listDataHeader.size(); childlistcount++) {

            List<String> childlist_count = new ArrayList<String>();

            String category_name = listDataHeader.get(childlistcount);
            String category_Id = allCategoryRecord.get(category_name);

            Cursor cur_child = db.getProductRegardingCategory(category_Id);
            int cur_child_count = cur_child.getCount();

            if (cur_child_count > 0) {

                if (cur_child.moveToFirst()) {

                    do {

                        String productname = cur_child.getString((cur_child.getColumnIndex("p_name")));
                        childlist_count.add(productname);

                    } while (cur_child.moveToNext());

                }

                if (cur_child != null) {
                    cur_child.close();
                }

            }

            listDataChild.put(listDataHeader.get(childlistcount), childlist_count);
            int size = listDataChild.size();

            Log.e("HashmapSize", "size=" + size);

        }


    }

    /**
     * After the default back handling, tempdatastore rows for new_orderid with the value "false"
     * are deleted, and then MustSale opens.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();

        int deletestatus = db.deleteNonbookedOrder("tempdatastore", new_orderid, "false");
        System.out.println("deletestatus" + deletestatus);

        Intent in = new Intent(mContext, MustSale.class);
        startActivity(in);
        finish();
        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);

    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    /**
     * Clears focus as soon as the user starts dragging the list, so no view in it keeps focus
     * while it scrolls.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if (SCROLL_STATE_TOUCH_SCROLL == scrollState) {
            View currentFocused = getCurrentFocus();
            if (currentFocused != null) {
                currentFocused.clearFocus();
            }
        }

    }


    /* Initializing all objects. */
    private void initData() {

        try {

            mContext = this;
            db = new DataBaseManipulate(mContext);
            cv = new ContentValues();
            gps = new GPSTracker(mContext);
            searchproducts = (EditText) findViewById(R.id.searchitems);
            viewallproduct_btn = (Button) findViewById(R.id.btn_preview);
            previous_btn = (Button) findViewById(R.id.btn_previous);
            expListView = (ExpandableListView) findViewById(R.id.categoryliastview);
            Constants.setPrefrence(mContext, "BOOKING_ORDER_TYPE", "PRODUCTIVE");

            allCategoryRecord = new Hashtable<String, String>();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * A new adapter is created on every call, taking the current lists, order id and mRemarks.
     * FOCUS_BEFORE_DESCENDANTS lets the list itself take focus before its child views, and the
     * default group arrow is removed.
     */
    private void setProductAdapter() {

        expListView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        expListView.setGroupIndicator(null);
        listAdapter2 = new ExpandableListAdapter2(AddSecondaryProduct.this, listDataHeader, listDataChild, new_orderid, mRemarks);
        expListView.setAdapter(listAdapter2);

    }

    /**
     * Fills mcc_mnc_lac_cellId and the coordinates once, when the screen opens. When GPSTracker
     * cannot give a location, both coordinates are set to 0.
     */
    private void getLatLongAndMccMncLac() {

        try {

            // geting mcc-mnc-lac-cellId //
            mcc_mnc_lac_cellId = Constants.getMcc_Mnc_Lac_CellId(mContext);
            if (mcc_mnc_lac_cellId.equalsIgnoreCase("false")) {

            }

            // GET LAT LONG //
            if (gps.canGetLocation()) {
                latitude = gps.getLatitude(); // returns latitude
                longitude = gps.getLongitude(); // returns longitude

            } else {

                latitude = 0;
                longitude = 0;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes user_id from the first row of the user details, or leaves it empty. The unique id
     * joins order id and user id with no separator: order "15" and user "7" give "157".
     */
    private void non_productive(String str) {

        String user_id = "";
        Cursor cr;
        cr = db.getuserdetails();

        if (cr.getCount() > 0) {

            if (cr.moveToFirst()) {

                user_id = cr.getString(cr.getColumnIndex("user_id"));
            }

        }

        String uniqueid = new_orderid + user_id;

        int deletestatus;
        // Deletes the order's rows marked "false" before the single non-productive row is
        // inserted.
        deletestatus = db.deleteNonbookedOrder("tempdatastore", new_orderid, "false");
        System.out.println("nonproductivedeletestatus" + deletestatus);


        mRemarks = str;

        // Writes one row with empty product, quantity and value fields and a rate of "0", carrying
        // the reason, ids, location and current date and time, with order status "done" and
        // booked_order_type "false".
        cv.clear();
        cv.put("temp_pro_child_name", "");
        cv.put("temp_pro_qty", "");
        cv.put("temp_pro_total_value", "");
        cv.put("temp_pro_rate", "0");
        cv.put("temp_pro_child_id", "");
        cv.put("remarks", mRemarks);
        cv.put("temp_pro_order_id", new_orderid);
        cv.put("temp_pro_uid", uniqueid);
        cv.put("temp_pro_dealerid", Constants.getPrefrence(mContext, "DEALERID"));
        cv.put("temp_pro_beatid", Constants.getPrefrence(mContext, "BEATID"));
        cv.put("temp_pro_retailerid", Constants.getPrefrence(mContext, "RETAILERID"));
        cv.put("retailer_name", Constants.getPrefrence(mContext, "RETAILERNAME"));
        cv.put("temp_pro_latitude", latitude);
        cv.put("temp_pro_longitude", longitude);
        cv.put("temp_pro_mcc_mnc_lac", mcc_mnc_lac_cellId);
        cv.put("temp_pro_current_date", Validation.getDate());
        cv.put("temp_pro_current_time", Validation.getTime());
        cv.put("booked_order_type","false");
        cv.put("temp_pro_orderstatus","done");

        long status;
        status = db.InsertData("tempdatastore", cv, "id");

        // On success this records a sync status, stores the retailer id as the most recent booked
        // one, may add the retailer's location, and opens MainActivity. On failure it only shows a
        // toast.
        if (status > 0) {

            db.insertStatusOfSyncData();

            Constants.setPrefrence(mContext, "RECENT_BOOKEDORDER_RETAILERID", Constants.getPrefrence(mContext, "RETAILERID"));

            ToastMessage.getInstance(mContext).showSmallMessage("Order Booked Successfully");

            push_geofancing_notification();

            Intent in = new Intent(mContext, MainActivity.class);

            startActivity(in);
            overridePendingTransition(pritalor.dsgroup.R.anim.animation_enter_from_right, pritalor.dsgroup.R.anim.animation_leave_out_to_left);

        } else {

            ToastMessage.getInstance(mContext).showSmallMessage("Some Problem In Submitting Non-Productive !!");

        }


    }

    /**
     * Runs only when checkRetailerLat_Long returns zero or less for the current retailer. It then
     * stores this visit's coordinates in geo_fancing_table with role 1 and the retailer's name.
     */
    private void push_geofancing_notification() {

        int Retailer_lat_long_status = db.checkRetailerLat_Long(Constants.getPrefrence(mContext, "RETAILERID"));
        if (Retailer_lat_long_status <= 0) {

            cv.clear();
            cv.put("dealer_and_retailer_id", Constants.getPrefrence(mContext, "RETAILERID"));
            cv.put("latitude", latitude);
            cv.put("longitude", longitude);
            cv.put("role", 1);
            cv.put("name", Constants.getPrefrence(mContext, "RETAILERNAME"));
            long insert_status = db.InsertData("geo_fancing_table", cv, "id");
            // After a successful insert, the Geo_Fance timer is stopped, and prepareLatLongData
            // runs one second later through a Handler on the calling thread's looper.
            if (insert_status > 0) {
                Geo_Fance.getInstance(mContext).stoptimertask();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Geo_Fance.getInstance(mContext).prepareLatLongData();
                    }
                }, 1000);
            }

        }


    }

    /**
     * Asks for high-accuracy settings, with setAlwaysShow(true) so the system prompt is shown.
     * RESOLUTION_REQUIRED opens that prompt under REQUEST_LOCATION, and the other outcomes are
     * left as they are.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

        Log.i("AddSecondaryProduct", "GoogleApiClient connected");
        LocationRequest locationRequest = new LocationRequest().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(@NonNull LocationSettingsResult result) {

                final Status status = result.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        break;

                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            status.startResolutionForResult(AddSecondaryProduct.this, REQUEST_LOCATION);
                        } catch (IntentSender.SendIntentException e) {
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        break;
                }
            }
        });
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Connection failures leave the screen unchanged; the coordinates used in this screen come
     * from GPSTracker in getLatLongAndMccMncLac, not from this client.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {


    }
}
