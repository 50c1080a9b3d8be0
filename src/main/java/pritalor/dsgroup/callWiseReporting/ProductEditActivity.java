/*
 * Shows the lines of one retailer order stored in the local tempdatastore table, lets the user
 * change quantities, add products or cancel, and books the order. onCreate reads user, location
 * and preference state. prepareListData then loads the order chosen by the TAG extra, possibly
 * copying a previous order under a new id, before the totals and the adapter are built from
 * current_orderid. Booking moves other distributors' lines into orders of their own, stamps
 * status, discount, stock and location, then chains the remarks, camera and share dialogs, ending
 * in a spreadsheet sent through an intent. Most steps clear and refill the shared ContentValues
 * cv.
 */
package pritalor.dsgroup.callWiseReporting;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import pritalor.dsgroup.GPSFile.GPSTracker;
import pritalor.dsgroup.MainActivity;
import pritalor.dsgroup.Notification.Generate_Notification;
import pritalor.dsgroup.Notification.Generate_Notification1;
import pritalor.dsgroup.R;
import pritalor.dsgroup.allSyncMethod.GetSyncData;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.MarshMallowPermission;
import pritalor.dsgroup.common.ToastMessage;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.geoFancing.Geo_Fance;

import org.json.JSONObject;

public class ProductEditActivity extends AppCompatActivity implements AbsListView.OnScrollListener {
    /**
     * Request code for the camera intent started in Camera_On; onActivityResult matches it to
     * store the captured image on the order.
     */
    private static final int TAKE_IMAGE = 2;
    /**
     * Static copy of the "TAG" intent extra ("current" or "previous") that selects which stored
     * order id is shown. getActivity_Tag exposes it to other classes, so it holds the value from
     * the most recent onCreate.
     */
    private static String Tag = "";
    /**
     * Dealer id/name pairs from getAllDealers, handed to the adapter together with arrdealerName.
     * arrdealerId keeps the same order, so an index into it is also an index into the names.
     */
    ArrayList<ProductEditDealerSpinnerModel> arrayList123;
    ArrayList<String> arrdealerName, arrdealerId;
    /**
     * The static prod_* and dealerid_array lists are filled in step by prepareListData, one entry
     * per order row. Index i in each list describes the row at list position i. initData recreates
     * them on every onCreate, so they reflect only the latest instance.
     */
    private static ArrayList<String> prod_namearray;
    private static ArrayList<String> prod_qtyarray;
    private static ArrayList<String> prod_valuearray;
    private static ArrayList<String> prod_idarray;
    private static ArrayList<String> dealerid_array;
    private ArrayList<String> mSchemeArrayList;
    private ArrayList<ProductEditModel> mProductEditmodelArrayList;
    private ListView listview;
    ProductEditAdapterNew adapter;
    private DataBaseManipulate db;
    private Context mContext;
    /**
     * Shared ContentValues that the booking, remarks, image, geofence and sync steps reuse. Each
     * step clears it before filling it, so leftover keys from an earlier step are not written into
     * another table.
     */
    private ContentValues cv;
    String retailer_name = "";
    String temp_pro_current_date = "";
    private TextView total_text, mDiscountTextView, mAfterDiscountTextView;
    private LinearLayout total_sumValue_layout;
    /**
     * total_sum is the order total as returned by getTotalsome, or "0" when that is empty.
     * discountvalue and the scheme dialog parse it as a double.
     */
    private String total_sum, value, value_to, per;
    /**
     * dis is the discount worked out by discountvalue and also written into the spreadsheet.
     * totalAmount is the running sum of line values that exportToExcel adds to.
     */
    private Double dis = 0.0,totalAmount=0.0;
    private GPSTracker gps;
    private String p_name, p_qty, p_value, retailer, scheme, orderidForRemarks;
    private ProductEditForScheme mProductEditForScheme;
    private ImageView mSchemeImage;
    private Dialog mDialog;
    private EditText mDialogRemarksEditText;
    private Button mDialogAddRemarksButton, mDialogAddRemarksButton1;
    private String mRemarks = "";
    /**
     * Id of the order whose rows are shown and updated. onCreate picks it from a preference
     * according to Tag, and prepareListData replaces it with the new id when it copies a previous
     * order.
     */
    private String current_orderid = "";
    private GetSyncData syncdata;
    private String productname, retailername, productqty, productvalue;
    private EditText prod_qty, prod_value;
    private String enter_qty = "";
    private String value_str = "";
    private String prod_qty_str = "";
    private String retailer_id = "";
    private String mcc_mnc_lac_cellId = "";
    /**
     * Formats quantity times unit price in the edit dialog with at most three decimals and no
     * trailing zeros, e.g. 3 × 12.5 gives "37.5".
     */
    private DecimalFormat df = new DecimalFormat("#.###");
    private File mediaFile = null;
    private DecimalFormat decimalFormat = new DecimalFormat("##.###");
    private double latitude = 0.0;
    private double longitude = 0.0;
    String deeeeeeid = "";
    String beat_id = "";
    String imei = "";
    String user_id = "";
    private double totalSaleValue = 0.0;
    /**
     * One model per order row, built in prepareListData; this list is the data the
     * ProductEditAdapterNew instance displays.
     */
    ArrayList<ProductEditAdapterNewModel> mProductEditAdapterNewArrayList;
    private String timeStamp;
    private TextView percenttv;
    private ImageView img_attendence;
    private String date;
    private Uri fileUri;
    private String image;

    /**
     * Request code used when the share intent is started in exportToExcel. When that activity
     * returns, onActivityResult opens MainActivity whatever the result code.
     */
    private int mREQUEST_CODE = 1;

    /**
     * Absolute path of the spreadsheet written by exportToExcel; it is reassigned before each
     * share.
     */
    private static String SYNC_FILE_PATH ;


    /**
     * Builds the screen in a fixed order. Views and the database come first (initData), then user
     * details and location, then the order id chosen by Tag. After that prepareListData runs, then
     * totals and adapter, and last the click handlers for list rows, "add more" and "book order".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.productedit_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Book Order");
        setSupportActionBar(toolbar);
        initData();
        // Only the first row of the user details is read; imei and user_id stay empty when the
        // cursor has no rows. user_id becomes part of the unique id of copied rows.
        Cursor cursor = db.getuserdetails();
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                imei = cursor.getString(cursor.getColumnIndex("imei"));
                user_id = cursor.getString(cursor.getColumnIndex("user_id"));
            }
            cursor.close();
        }
        // The location is read once here. Booking compares it with the retailer's stored position
        // and stamps it on the order, so it stays the position from when the screen opened.
        getLatLongAndMccMncLac();
        // orderidForRemarks is read from the "new_orderid" preference and used only by the exit
        // button of the remarks dialog. The other order updates use current_orderid.
        orderidForRemarks = Constants.getPrefrence(mContext, "new_orderid");
        deeeeeeid = Constants.getPrefrence(mContext, "DEALERID");
        retailer_name = Constants.getPrefrence(mContext, "RETAILERNAME");
        Tag = getIntent().getStringExtra("TAG");
        beat_id = Constants.getPrefrence(mContext, "BEATID");
        // A Tag of "current" reads "orderid_callwise", and "previous" reads "previous_orderid".
        // Any other value leaves current_orderid empty, so the order lookups receive an empty id.
        if (Tag.equalsIgnoreCase("current")) {
            current_orderid = Constants.getPrefrence(mContext, "orderid_callwise");
            System.out.println("currentorder_id" + current_orderid);
        } else if (Tag.equalsIgnoreCase("previous")) {
            current_orderid = Constants.getPrefrence(mContext, "previous_orderid");
            System.out.println("currentorder_id" + current_orderid);
        }
        // Must run before setTotalValue and setAdapter, because it may switch current_orderid to
        // the id of a freshly copied order. It also fills the lists those calls read.
        prepareListData(current_orderid);
        // With no rows the totals panel is hidden and setTotalValue is skipped, so total_sum stays
        // unset.
        if (prod_idarray.size() == 0) {
            total_sumValue_layout.setVisibility(View.GONE);
        } else {
            total_sumValue_layout.setVisibility(View.VISIBLE);
            setTotalValue();
        }
        setAdapter();
        // The clicked position indexes prod_idarray, which prepareListData filled in list order.
        // The product's unit price is fetched from the database and passed to the edit dialog
        // together with the row's current quantity.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                final String pid = prod_idarray.get(position);
                final String itemValue = (String) listview.getItemAtPosition(position);
                final String p_value = db.getproduct_value(pid);
                showDialog(pid, itemValue, p_value, prod_qtyarray.get(position));
            }
        });

        // "Add more" records Tag under "BUTTON_TAG" and opens the product picker, then finishes
        // this screen. For a previous order it also stores "preTOcurrent" as "true12" when
        // checkIfPreviousOrderDataExistInSameDate reports a row for today, and "true" otherwise.
        findViewById(R.id.addmore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent in = new Intent(mContext, AddSecondaryProduct.class);
                in.putExtra("ACTIVITY_TAG", "productedit_activity");
                Constants.setPrefrence(mContext, "BUTTON_TAG", Tag);
                if(Tag.equals("previous")){
                 int  a=db.checkIfPreviousOrderDataExistInSameDate(Validation.getDate(),retailer_id,current_orderid);
                    if(a>0){
                        Constants.setPrefrence(mContext,"preTOcurrent","true12");
                    }else {
                        Constants.setPrefrence(mContext,"preTOcurrent","true");
                    }
                }
                startActivity(in);
                finish();

                overridePendingTransition(R.anim.exit_animation_enter_from_right,
                        R.anim.exit_animation_leave_to_right);

            }
        });

        // Booking runs as one sequence: distance check, status reset, moving foreign-distributor
        // lines into their own orders, discount and final amount, stock decrement, and final
        // status. Only when that last update changes rows do the location stamp, remarks dialog
        // and geofence insert follow.
        findViewById(R.id.bookorder).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // For each stored position of the retailer, missing, empty or literal "null"
                // coordinates become "0.0" before parsing. Without this, Double.parseDouble would
                // throw on such values.
                Cursor cursor12 = db.getRetailerLatlong1(retailer_id);
                if (cursor12 != null && cursor12.getCount() > 0) {
                    while (cursor12.moveToNext()) {
                        String latitudeInDb = cursor12.getString(cursor12.getColumnIndex("lat"));
                        String longitudeInDb = cursor12.getString(cursor12.getColumnIndex("lng"));
                        if (latitudeInDb != null && !latitudeInDb.isEmpty()) {
                            if (latitudeInDb.equals("null")) {
                                latitudeInDb = "0.0";
                            }
                        } else {
                            latitudeInDb = "0.0";
                        }

                        if (longitudeInDb != null && !longitudeInDb.isEmpty()) {
                            if (longitudeInDb.equals("null")) {
                                longitudeInDb = "0.0";
                            }
                        } else {
                            longitudeInDb = "0.0";
                        }

                        // Constants.distFrom gives the distance between the retailer's stored
                        // point and the current fix. A result below 10 sets distance_status "1",
                        // otherwise "0", and the raw distance is saved with the order's rows.
                        double result = Constants.distFrom(Double.parseDouble(latitudeInDb), Double.parseDouble(longitudeInDb), latitude,
                                longitude);


                        Location startPoint = new Location("");
                        startPoint.setLatitude(Double.parseDouble(latitudeInDb));
                        startPoint.setLongitude(Double.parseDouble(longitudeInDb));

                        Location endPoint = new Location("");
                        endPoint.setLatitude(latitude);
                        endPoint.setLongitude(longitude);

                        double d = startPoint.distanceTo(endPoint);
                        String status_distance = "";
                        if (result < 10) {
                            status_distance = "1";
                        } else {
                            status_distance = "0";
                        }

                        ContentValues cv = new ContentValues();
                        cv.put("distance_status", status_distance);
                        cv.put("temp_pro_distance", String.valueOf(result));


                        long a = db.UpdateData("tempdatastore", cv, "temp_pro_order_id", current_orderid);
                        if (a > 0L) {
                            Log.e("ProductEditActivity", "Distance Status Data updated");

                        }
                    }
                }


                // Calls UpdateOrderStatus for this retailer with "done" as its last argument,
                // writing orderstatus "notdone" and image_status "1". The lines are then split and
                // marked "done" again further down.
                ContentValues contentValues = new ContentValues();
                contentValues.put("temp_pro_orderstatus", "notdone");
                contentValues.put("image_status", "1");
                long a = db.UpdateOrderStatus("tempdatastore", contentValues, retailer_id, "done");

                Cursor cursor = db.getAllfillProduct(current_orderid);
                try {
                    if (cursor.getCount() > 0) {
                        if (cursor.moveToFirst()) {
                            do {
                                String p_id = cursor.getString(cursor.getColumnIndex("temp_pro_child_id"));
                                String p_name = cursor.getString(cursor.getColumnIndex("temp_pro_child_name"));
                                String d_id = cursor.getString(cursor.getColumnIndex("temp_pro_dealerid"));
                                // products of another distributor are moved into an order of their own
                                if (!d_id.equals(deeeeeeid)) {

                                    // The new order id is Validation.orderId() with the dealer id
                                    // appended, so a line of dealer "7" gets an id ending in "7".
                                    // The row is moved to that id through
                                    // UpdateOrderStatusforProduct11, and productive11 then stamps
                                    // location and time on it.
                                    String orderid1 = Validation.orderId() + d_id;
                                    cv.put("temp_pro_order_id", orderid1);


                                    cv.put("temp_pro_orderstatus", "done");
                                    Log.e("ProductEdit", "dealerId==" + d_id + ",orderId==" + orderid1 +
                                            ",prod==" + p_name);

                                    long pc = db.UpdateOrderStatusforProduct11("tempdatastore", cv,
                                            p_id, current_orderid);
                                    if (pc > 0L) {
                                        productive11(orderid1);
                                    }
                                }
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                    }
                    if (cursor != null)
                        cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null)
                        cursor.close();
                }

                // Both values are taken as displayed text. setTotalValue formats them with
                // grouping and no decimals (e.g. "1,234"), while the discount dialogs write two
                // decimals such as "61.70".
                String discount = mDiscountTextView.getText().toString();
                String finalvalue = mAfterDiscountTextView.getText().toString();

                cv.clear();
                cv.put("temp_pro_orderstatus", "done");
                cv.put("temp_pro_discount", discount);
                cv.put("temp_pro_finalamount", finalvalue);
                // Marks the retailer's rows done with the discount and final amount, then asks the
                // database to record a sync status entry.
                long status = db.UpdateOrderStatus11("tempdatastore", cv, retailer_id);
                db.insertStatusOfSyncData();
                System.out.println("makingOrderbeforePrevious" + status);

                db.checkOrderStatus(current_orderid);

                // Each booked line reduces its product's stock: the stored balance minus the
                // ordered quantity, with blanks counted as 0. For example, a balance of 50 and a
                // quantity of 12 write 38 to product_stock for that product. Everything after this
                // loop runs only when get_Stock_value returns at least one row.
                Cursor c = db.get_Stock_value(current_orderid);
                if (c.getCount() > 0) {
                    if (c.moveToFirst()) {
                        do {
                            String bal_qty = c.getString(c.getColumnIndex("temp_pro_stock_value"));
                            String pro_id = c.getString(c.getColumnIndex("temp_pro_child_id"));
                            String pro_qty = c.getString(c.getColumnIndex("temp_pro_qty"));
                            if (bal_qty == null || bal_qty.isEmpty()) {
                                bal_qty = "0";
                            }
                            if (pro_qty == null || pro_qty.isEmpty()) {
                                pro_qty = "0";
                            }
                            String updateqty = Long.toString(Long.parseLong(bal_qty) - Long.parseLong(pro_qty));
                            cv.clear();
                            cv.put("stock_qty", updateqty);
                            db.UpdateData("product_stock", cv, "p_id", pro_id);
                        } while (c.moveToNext());
                    }
                    c.close();
                    cv.clear();
                    cv.put("temp_pro_orderstatus", "done");
                    // This final status update decides the outcome. If it changed any rows, the
                    // order is stamped and the remarks flow and geofence insert begin; otherwise
                    // the user is asked to fill the order first.
                    long pro_status = db.UpdateData("tempdatastore", cv, "temp_pro_order_id", current_orderid);
                    if (pro_status > 0) {
                        productive();
                        geofancing();

                    } else {
                        ToastMessage.getInstance(mContext).showSmallMessage("Please Fill Order First !");
                    }
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fills the dealer lists, then walks the order's rows. Each row goes into the parallel lists
     * and becomes an adapter model carrying the row's distributor position as spinner data. For a
     * previous order it also inserts a copy dated today.
     */
    private void prepareListData(String orderid) {
        Cursor c = db.getAllDealers();
        arrayList123 = new ArrayList<>();
        arrdealerName = new ArrayList<>();
        arrdealerId = new ArrayList<>();

        if (c != null && c.getCount() > 0) {
            while (c.moveToNext()) {
                String id = c.getString(c.getColumnIndex("_id"));
                String name = c.getString(c.getColumnIndex("DealerName"));
                ProductEditDealerSpinnerModel model = new ProductEditDealerSpinnerModel(id, name);
                arrdealerId.add(id);
                arrayList123.add(model);
                arrdealerName.add(name);
            }

            c.close();
        }
        // One new order id is made per call, so every row copied in this pass shares it. Each
        // copy's unique id is the product id, that order id and user_id joined together.
        Cursor cursor = db.getAllfillProduct(orderid);
        String current_orderid12 = Validation.orderId();
        try {

            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {

                        String p_name = cursor.getString(cursor.getColumnIndex("temp_pro_child_name"));
                        String p_qty = cursor.getString(cursor.getColumnIndex("temp_pro_qty"));
                        String p_value = cursor.getString(cursor.getColumnIndex("temp_pro_total_value"));
                        String p_id = cursor.getString(cursor.getColumnIndex("temp_pro_child_id"));
                        String d_id = cursor.getString(cursor.getColumnIndex("temp_pro_dealerid"));
                        // indexOf gives the distributor's position in the dealer list, or -1 when
                        // the row's dealer is not among getAllDealers. The adapter receives that
                        // position as a string.
                        int posOfDistributor = arrdealerId.indexOf(d_id);
                        String sch_qty = cursor.getString(cursor.getColumnIndex("temp_pro_scheme"));
                        String rate = cursor.getString(cursor.getColumnIndex("temp_pro_rate"));

                        String temp_pro_category_id = cursor.getString(cursor.getColumnIndex("temp_pro_category_id"));
                        String temp_pro_category_name = cursor.getString(cursor.getColumnIndex("temp_pro_category_name"));
                        String temp_pro_qty = cursor.getString(cursor.getColumnIndex("temp_pro_qty"));
                        String temp_pro_mrp = cursor.getString(cursor.getColumnIndex("temp_pro_mrp"));
                        String temp_pro_baseprice = cursor.getString(cursor.getColumnIndex("temp_pro_baseprice"));
                        String temp_pro_total_value = cursor.getString(cursor.getColumnIndex("temp_pro_total_value"));
                        String temp_pro_group_id = cursor.getString(cursor.getColumnIndex("temp_pro_group_id"));
                        String temp_pro_child_id = cursor.getString(cursor.getColumnIndex("temp_pro_child_id"));
                        String temp_pro_stock_value = cursor.getString(cursor.getColumnIndex("temp_pro_stock_value"));
                        String temp_pro_booked_order_type = cursor.getString(cursor.getColumnIndex("booked_order_type"));
                        String temp_pro_grpId_childId =cursor.getString(cursor.getColumnIndex("temp_pro_grpId_childId"));
                        String unique_id=cursor.getString(cursor.getColumnIndex("temp_pro_uid"));
                        temp_pro_current_date = cursor.getString(cursor.getColumnIndex("temp_pro_current_date"));
                        String temp_pro_orderId = cursor.getString(cursor.getColumnIndex("temp_pro_order_id"));
                        Log.e("ProductEditActivity","previous orderId1="+temp_pro_orderId);
                        String temp_pro_focus = cursor.getString(cursor.getColumnIndex("temp_pro_focus"));
                        String temp_pro_classification_value = cursor.getString(cursor.getColumnIndex("temp_pro_classification_value"));
                        String temp_pro_rate = cursor.getString(cursor.getColumnIndex("temp_pro_rate"));
                        String delete_status = cursor.getString(cursor.getColumnIndex("delete_status"));
                        Log.e("ProductEditASctivity","delete status updated123=="+delete_status);
                        String uniqueid = p_id + current_orderid12+user_id;
                        // Asks whether a row of this previous order already exists for today's
                        // date. The result matters only in the "previous" branch below.
                        int a = db.checkIfPreviousOrderDataExistInSameDate(Validation.getDate(), retailer_id,
                                orderid);

                        // a previous order not yet copied today is copied into a new order
                        if(Tag.equalsIgnoreCase("previous")){


                                // A copy is made only when nothing for today was found. It keeps
                                // the row's product, price and scheme data, takes today's date,
                                // the current beat, retailer and new order id, and is stored with
                                // orderstatus "done". On success, previous_orderid and
                                // current_orderid point to the copy, so later edits, totals and
                                // the adapter use it rather than the original.
                                if(a<=0){


                                    ContentValues contentValues = new ContentValues();
                                    // Some keys are put twice below with the same column values.
                                    // ContentValues keeps the last value put for a key, so each
                                    // column is written once.
                                    contentValues.put("temp_pro_child_name", p_name);
                                    contentValues.put("temp_pro_qty", p_qty);
                                    contentValues.put("temp_pro_total_value", p_value);
                                    contentValues.put("temp_pro_child_id", p_id);
                                    contentValues.put("temp_pro_dealerid", d_id);
                                    contentValues.put("temp_pro_scheme", sch_qty);
                                    contentValues.put("temp_pro_rate", rate);
                                    contentValues.put("temp_pro_beatid", beat_id);
                                    contentValues.put("temp_pro_uid", uniqueid);
                                    contentValues.put("retailer_name", retailer_name);
                                    contentValues.put("temp_pro_retailerid", retailer_id);
                                    contentValues.put("temp_pro_order_id", current_orderid12);
                                    contentValues.put("temp_pro_orderstatus", "done");
                                    contentValues.put("temp_pro_category_id", temp_pro_category_id);
                                    contentValues.put("temp_pro_category_name", temp_pro_category_name);
                                    contentValues.put("temp_pro_qty", temp_pro_qty);
                                    contentValues.put("temp_pro_mrp", temp_pro_mrp);
                                    contentValues.put("temp_pro_baseprice", temp_pro_baseprice);
                                    contentValues.put("temp_pro_total_value", temp_pro_total_value);
                                    contentValues.put("temp_pro_group_id", temp_pro_group_id);
                                    contentValues.put("temp_pro_child_id", temp_pro_child_id);
                                    contentValues.put("temp_pro_stock_value", temp_pro_stock_value);
                                    contentValues.put("booked_order_type", temp_pro_booked_order_type);
                                    contentValues.put("temp_pro_current_date", Validation.getDate());
                                    contentValues.put("temp_pro_grpId_childId", temp_pro_grpId_childId);
                                    contentValues.put("temp_pro_focus", temp_pro_focus);
                                    contentValues.put("temp_pro_classification_value", temp_pro_classification_value);
                                    contentValues.put("temp_pro_rate", temp_pro_rate);
                                    long success= db.InsertData("tempdatastore", contentValues, "id");

                                    if (success > 0L) {
                                        Log.e("ProductEditActivity", "Previous Data inserted");
                                        Constants.setPrefrence(mContext, "previous_orderid", current_orderid12);
                                     current_orderid = current_orderid12;
                                    }

                                }

                        }


                        // These adds keep the parallel lists aligned with list positions; the row
                        // click handler and getActivityarray depend on that alignment.
                        prod_namearray.add(p_name);
                        prod_qtyarray.add(p_qty);
                        prod_valuearray.add(p_value);
                        prod_idarray.add(p_id);
                        dealerid_array.add(d_id);
                        mSchemeArrayList.add(sch_qty);

                        ProductEditAdapterNewModel mProductEditAdapterNewModel = new ProductEditAdapterNewModel(p_id,
                                p_name, p_qty, p_value, sch_qty, d_id, rate);
                        mProductEditAdapterNewModel.setSpinnerData(String.valueOf(posOfDistributor));
                        mProductEditAdapterNewArrayList.add(mProductEditAdapterNewModel);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            // Any exception while reading rows is printed and swallowed. The lists keep the rows
            // added before the failure, and the finally block releases the cursor.
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Edit dialog for one line. Typing a quantity recomputes the line value as quantity × unit
     * price, and Yes writes both to the order row. The screen is then relaunched with the same Tag
     * so every list and total is rebuilt from the database.
     */
    private void showDialog(String p_id, String prod_name, final String p_value, String p_qty) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialoglist);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);
        TextView txtMessage = (TextView) dialog.findViewById(R.id.text_dialog);
        prod_qty = (EditText) dialog.findViewById(R.id.edit_qty);
        prod_value = (EditText) dialog.findViewById(R.id.edit_value);
        // The value field is read-only; only the quantity watcher below writes it, so it always
        // follows the entered quantity.
        prod_value.setEnabled(false);
        Button Yes = (Button) dialog.findViewById(R.id.btn_yes);
        Button No = (Button) dialog.findViewById(R.id.btn_no);
        txtMessage.setText(prod_name);
        prod_qty.setText(p_qty);
        prod_value.setText(p_value);
        prod_qty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // An empty quantity counts as 0, so clearing the field shows a value of "0". For
                // example, "4" with a unit price of "12.5" shows "50".
                enter_qty = s.toString();
                if (enter_qty.equals("")) {
                    enter_qty = "0";
                }
                double enter_qty_ = Double.parseDouble(enter_qty);
                double p_id_ = Double.parseDouble(p_value);
                double calculated_value = enter_qty_ * p_id_;
                prod_value.setText(String.valueOf(df.format(calculated_value)));


            }
        });

        Yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value_str = prod_value.getText().toString();
                prod_qty_str = prod_qty.getText().toString();

                // Both fields must be non-empty. UpdateProduct targets the row matching
                // current_orderid and this product id. A failed update leaves the screen as it is
                // and only closes the dialog.
                if (!prod_qty_str.equals("") && !value_str.equals("")) {
                    System.out.println(value_str + " \n " + prod_qty_str);
                    cv.clear();
                    cv.put("temp_pro_qty", prod_qty_str);
                    cv.put("temp_pro_total_value", value_str);
                    long order_updated = db.UpdateProduct("tempdatastore", cv,
                            current_orderid, p_id);
                    if (order_updated > 0L) {
                        // With Tag "previous", the relaunch reads previous_orderid, which
                        // prepareListData may have pointed at the copied order. The reopened
                        // screen therefore shows the edited copy.
                        Intent in = new Intent(mContext, ProductEditActivity.class);
                        in.putExtra("TAG", Tag);
                        startActivity(in);
                        finish();
                    }
                    dialog.dismiss();
                } else {
                    Toast.makeText(mContext, "Please Fill Quantity !!",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Confirmation for leaving the order. The dialog cannot be dismissed by touch or back, so only
     * its buttons close it. Yes cancels current_orderid through cancelOrder2, closes this screen
     * and opens MainActivity; No only closes the dialog.
     */
    public void orderCancelDialog() {
        final Dialog dialog = new Dialog(this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);
        ImageView titleImage = (ImageView) dialog.findViewById(R.id.title_icon);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.txt_dialog_title);
        TextView txtMessage = (TextView) dialog.findViewById(R.id.text_dialog);
        Button left = (Button) dialog.findViewById(R.id.btn_cancel);
        Button right = (Button) dialog.findViewById(R.id.Ok_btn);
        titleImage.setImageResource(android.R.drawable.ic_dialog_alert);
        txtTitle.setText("Cancel Order !!!");
        txtMessage.setText("Do you really want to cancel Order ?");
        left.setText("No");
        right.setText("Yes");

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                db.cancelOrder2(current_orderid);
                Toast.makeText(mContext, "Your order has been cancelled", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                finish();
                startActivity(new Intent(ProductEditActivity.this, MainActivity.class));
                overridePendingTransition(R.anim.exit_animation_enter_from_right,
                        R.anim.exit_animation_leave_to_right);
            }
        });
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The toolbar's up arrow and the back key both route to the cancel confirmation, so neither
     * leaves the order without an answer.
     */
    @Override
    public boolean onSupportNavigateUp() {
        orderCancelDialog();
        return true;
    }

    @Override
    public void onBackPressed() {
        orderCancelDialog();
    }

    /**
     * Static access to the product id at a list position, for use by the adapter or other classes.
     * It is valid only after prepareListData has filled the list, and ArrayList throws for a
     * position outside it.
     */
    public static String getActivityarray(int position) {
        return prod_idarray.get(position);
    }

    public static String getActivity_Tag() {
        return Tag;
    }

    /**
     * Must run after setContentView, since it looks up views. It recreates the static lists so a
     * new instance does not append to rows left by an earlier one, and reads the retailer id and
     * name from preferences.
     */
    private void initData() {
        mContext = this;
        db = new DataBaseManipulate(mContext);
        cv = new ContentValues();
        gps = new GPSTracker(mContext);
        syncdata = new GetSyncData(mContext);
        prod_namearray = new ArrayList<String>();
        prod_qtyarray = new ArrayList<String>();
        prod_valuearray = new ArrayList<String>();
        prod_idarray = new ArrayList<String>();
        dealerid_array = new ArrayList<String>();
        mSchemeArrayList = new ArrayList<String>();
        mProductEditmodelArrayList = new ArrayList<>();
        mProductEditAdapterNewArrayList = new ArrayList<>();
        retailer_id = Constants.getPrefrence(mContext, "RETAILERID");
        retailer_name = Constants.getPrefrence(mContext, "RETAILERNAME");
        mSchemeImage = (ImageView) this.findViewById(R.id.scheme_image);
        listview = (ListView) this.findViewById(R.id.mainlistview);
        total_sumValue_layout = (LinearLayout) this.findViewById(R.id.total_sum_value);
        total_text = (TextView) this.findViewById(R.id.totalvalurofallproduct);
        percenttv = (TextView) this.findViewById(R.id.percent_tv);
        mDiscountTextView = (TextView) this.findViewById(R.id.totaldiscoutproduct);
        mAfterDiscountTextView = (TextView) this.findViewById(R.id.totalvalueofdiscount);

    }

    /**
     * The adapter receives the order id current at this moment, which is why onCreate calls this
     * only after prepareListData may have replaced it.
     */
    private void setAdapter() {

            Log.e("ProductEditActivity","previous orderId11="+current_orderid);

            adapter = new ProductEditAdapterNew(mContext, mProductEditAdapterNewArrayList, arrayList123,
                    current_orderid,
                    arrdealerName, Tag);

        listview.setAdapter(adapter);
    }


    /**
     * Shows the order total from getTotalsome. DecimalFormat applies only the last grouping
     * interval of "##,##,##0", so the total is grouped in threes and rounded half-even to a whole
     * number, e.g. 123456.5 shows "123,456". When the total is empty, only the total text shows
     * "0" and the after-discount text is left unchanged.
     */
    public void setTotalValue() {

        total_sum = db.getTotalsome(current_orderid);
        if (total_sum != null && !total_sum.isEmpty()) {
            totalSaleValue = Double.valueOf(total_sum);
            total_text.setText(new DecimalFormat("##,##,##0").format(totalSaleValue));
            mAfterDiscountTextView.setText(new DecimalFormat("##,##,##0").format(totalSaleValue));
        } else {
            total_sum = "0";
            total_text.setText(total_sum);
        }
        mSchemeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Applies the retailer scheme to total_sum. For every scheme row where the total lies in
     * [value, value_to], or above value_to, dis = total / 100 × scheme_per, and a later matching
     * row overrides an earlier one. For example, a total of 5000 in a 1000–10000 band at 5 % gives
     * 250.00 off and 4750.00 after discount. Parse errors are printed and leave the views as they
     * were.
     */
    public void discountvalue() {
        Cursor c = db.schemeReportRetailer();
        try {


            if (c != null)
                if (c.getCount() > 0) {
                    if (c.moveToFirst()) {
                        do {

                            value = c.getString(c.getColumnIndex("value"));
                            value_to = c.getString(c.getColumnIndex("value_to"));
                            per = c.getString(c.getColumnIndex("scheme_per"));


                            Double tot_sum = Double.parseDouble(total_sum);

                            if (tot_sum >= Double.parseDouble(value) && tot_sum <= Double.parseDouble(value_to)) {
                                dis = (tot_sum / 100) * Double.parseDouble(per);
                                percenttv.setText("Discount Value : " + per + "%");
                                mDiscountTextView.setText(String.format("%.2f", new BigDecimal(dis)));

                            }
                            if (tot_sum > Double.parseDouble(value_to)) {
                                dis = (tot_sum / 100) * Double.parseDouble(per);
                                percenttv.setText("Discount Value : " + per + "%");
                                mDiscountTextView.setText(String.format("%.2f", new BigDecimal(dis)));

                            }
                            // Written for every scheme row, matching or not, so the after-discount
                            // value uses whatever dis holds after that row; dis starts at 0.0.
                            mAfterDiscountTextView.setText(String.format("%.2f", new BigDecimal(tot_sum - dis)));

                        } while (c.moveToNext());
                    }

                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the cell id and the current latitude and longitude
     */

    private void getLatLongAndMccMncLac() {
        try {
            // Constants.getMcc_Mnc_Lac_CellId returns "false" when no SIM data is available; the
            // user is told to insert one, and that string is still stored on the order later.
            mcc_mnc_lac_cellId = Constants.getMcc_Mnc_Lac_CellId(mContext);
            if (mcc_mnc_lac_cellId.equalsIgnoreCase("false")) {
                Toast.makeText(mContext, "Please Insert The Sim", Toast.LENGTH_SHORT).show();
            }
            // Without a location fix both coordinates are 0.0, which the booking distance check
            // and the order stamp then use.
            if (gps.canGetLocation()) {
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
            } else {
                latitude = 0.0;
                longitude = 0.0;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Adds the retailer at the current position to geo_fancing_table with role 1. On success the
     * Geo_Fance timer is stopped, and after 1000 ms prepareLatLongData runs on the handler created
     * here, which uses the thread that called this method.
     */
    private void geofancing() {
        cv.clear();
        cv.put("dealer_and_retailer_id", retailer_id);
        cv.put("latitude", latitude);
        cv.put("longitude", longitude);
        cv.put("role", 1);
        cv.put("name", Constants.getPrefrence(mContext, "RETAILERNAME"));
        long stause = db.InsertData("geo_fancing_table", cv,
                "id");
        if (stause > 0) {
            Geo_Fance.getInstance(mContext).stoptimertask();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Geo_Fance.getInstance(mContext).prepareLatLongData();

                }
            }, 1000);
        }
    }


    /**
     * Stamps a split-off distributor order with the current location, cell info, date, time,
     * retailer name and booked flag. UpdateOrderLocationData receives that order's id and "done".
     */
    private void productive11(String orderid) {

        cv.clear();
        cv.put("temp_pro_latitude", latitude);
        cv.put("temp_pro_longitude", longitude);
        cv.put("temp_pro_mcc_mnc_lac", mcc_mnc_lac_cellId);
        cv.put("temp_pro_current_date", Validation.getDate());
        cv.put("temp_pro_current_time", Validation.getTime());
        cv.put("temp_pro_orderstatus", "done");
        cv.put("retailer_name", Constants.getPrefrence(mContext, "RETAILERNAME"));
        cv.put("booked_order_type", "true");

        long order_updated = db.UpdateOrderLocationData("tempdatastore", cv,
                orderid, "done");
    }

    /**
     * Stamps the same fields on current_orderid, then opens the remarks dialog before the outcome
     * toast. The dialog appears whether or not the update changed rows. On success it also records
     * a sync status entry and remembers the retailer as the most recently booked.
     */
    private void productive() {

        cv.clear();
        cv.put("temp_pro_latitude", latitude);
        cv.put("temp_pro_longitude", longitude);
        cv.put("temp_pro_mcc_mnc_lac", mcc_mnc_lac_cellId);
        cv.put("temp_pro_current_date", Validation.getDate());
        cv.put("temp_pro_current_time", Validation.getTime());
        cv.put("retailer_name", Constants.getPrefrence(mContext, "RETAILERNAME"));
        cv.put("booked_order_type", "true");
        cv.put("temp_pro_orderstatus", "done");

        long order_updated = db.UpdateOrderLocationData("tempdatastore", cv,
                current_orderid, "done");
        requestAddRemarksProductiveDialog();


        if (order_updated > 0L) {
            db.insertStatusOfSyncData();
            ToastMessage.getInstance(mContext).showSmallMessage("Order Booked Successfully");
            Constants.setPrefrence(mContext, "RECENT_BOOKEDORDER_RETAILERID",
                    Constants.getPrefrence(mContext, "RETAILERID"));


        } else {
            ToastMessage.getInstance(mContext).showSmallMessage("Some Problem In Submitting Order !!");
        }

    }

    /**
     * Adds the retailer to geo_fancing_table only when checkRetailerLat_Long returns zero or less
     * for it. It then restarts the Geo_Fance data load the same way geofancing does.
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
            long stause = db.InsertData("geo_fancing_table", cv,
                    "id");
            if (stause > 0) {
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
     * Starts the camera only on devices that report the camera feature. The picture is written to
     * the content URI from getOutputMediaFile, and the result comes back to onActivityResult with
     * TAKE_IMAGE.
     */
    public void Camera_On() {

        try {
            boolean doesHaveCamera = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
            if (doesHaveCamera) {
                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                fileUri = getOutputMediaFile();
                i.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                startActivityForResult(i, TAKE_IMAGE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates an empty timestamped file, yyyyMMddHHmmss.jpg, under Pictures/BaseProductAllImage,
     * making the folder if needed. It then wraps the file in a FileProvider URI so the camera app
     * can write to it. The authority string must match a provider declared for this app.
     */
    private Uri getOutputMediaFile() {


        try {
            File mediaStorageDir = new File(
                    Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "BaseProductAllImage");

            timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());


            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + timeStamp + ".jpg");
            if (!mediaFile.exists()) {
                mediaFile.getParentFile().mkdirs();
                mediaFile.createNewFile();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return FileProvider.getUriForFile(
                mContext,
                "pritalor.dsgroup.provider",
                mediaFile);
    }

    /**
     * Request code 1 is the share intent from exportToExcel, and its return always opens
     * MainActivity. TAKE_IMAGE with RESULT_OK (-1) stores the URI's path part as the order image,
     * or "0" without a URI, and sets image_status "0". When that update changes rows, the share
     * dialog follows.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {


        if (requestCode == mREQUEST_CODE) {

            startActivity(new Intent(this, MainActivity.class));
        }

        try {
            if (requestCode == TAKE_IMAGE) {
                if (resultCode == -1) {

                    if (fileUri != null) {
                        image = fileUri.getPath();
                    } else {
                        image = "0";
                    }

                    cv.clear();
                    cv.put("image", image);
                    cv.put("image_status", "0");
                    long cust = db.UpdateData("tempdatastore", this.cv,
                            "temp_pro_order_id", current_orderid);
                    if (cust > 0L) {
                        sharedatadialog();
                        overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);


                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks whether to apply the scheme. The percentage shown is the one from the last scheme row
     * that matches total_sum, or "0" when none matches. Yes runs discountvalue; No sets a zero
     * discount and shows the undiscounted totalSaleValue as the final amount.
     */
    private void requestAddSchemeProductiveDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);
        ImageView titleImage = (ImageView) dialog.findViewById(R.id.title_icon);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.txt_dialog_title);
        TextView txtMessage = (TextView) dialog.findViewById(R.id.text_dialog);
        Button left = (Button) dialog.findViewById(R.id.btn_cancel);
        Button right = (Button) dialog.findViewById(R.id.Ok_btn);
        titleImage.setImageDrawable(getResources().getDrawable(
                R.drawable.retailer));
        txtTitle.setText("Scheme Information");
        String per = "0";
        txtMessage.setText("Do you want to apply scheme ?");
        txtMessage.setText("Do you want to apply " + per + " %scheme?");


        Cursor c = db.schemeReportRetailer();

        if (c != null)
            if (c.getCount() > 0) {
                if (c.moveToFirst()) {
                    do {

                        value = c.getString(c.getColumnIndex("value"));
                        value_to = c.getString(c.getColumnIndex("value_to"));
                        per = c.getString(c.getColumnIndex("scheme_per"));


                        Double tot_sum = Double.parseDouble(total_sum);
                        if (tot_sum >= Double.parseDouble(value) && tot_sum <= Double.parseDouble(value_to)) {

                            txtMessage.setText("Do you want to apply  " + per + " % scheme ?");

                        }
                        if (tot_sum > Double.parseDouble(value_to)) {
                            txtMessage.setText("Do you want to apply " + per + " % scheme ?");

                        }

                    } while (c.moveToNext());
                }

            }


        left.setText("No");
        right.setText("Yes");

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                discountvalue();
            }
        });
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                percenttv.setText("Discount");
                mDiscountTextView.setText(String.format("%.2f", new BigDecimal("0.0")));
                mAfterDiscountTextView.setText(String.format("%.2f", new BigDecimal(totalSaleValue)));
            }
        });
        dialog.show();
    }

    /**
     * Remarks step after booking. A non-empty remark is saved on current_orderid and leads to the
     * image prompt. Saving with an empty field writes an empty remark, shows a toast and keeps the
     * dialog open. The exit button writes an empty remark for orderidForRemarks and also continues
     * to the image prompt.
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
        mDialogAddRemarksButton1 = (Button) mDialog.findViewById(R.id.addexit_btn);
        mDialog.show();
        mDialogAddRemarksButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mDialogRemarksEditText.getText().toString().isEmpty()) {
                    mRemarks = mDialogRemarksEditText.getText().toString();
                    cv.clear();
                    cv.put("remarks", mRemarks);
                    long a = db.UpdateData("tempdatastore", cv, "temp_pro_order_id",
                            current_orderid);
                    if (a > 0L) {
                        Log.e("ProductEditActivity", "DataUpdated");
                    }
                    mDialog.dismiss();
                    clickImageOnOrderBooking();
                } else {
                    mRemarks = "";
                    cv.clear();
                    cv.put("remarks", mRemarks);
                    long a = db.UpdateData("tempdatastore", cv, "temp_pro_order_id",
                            current_orderid);
                    if (a > 0L) {
                        Log.e("ProductEditActivity", "DataUpdated");
                    }
                    Toast.makeText(mContext, "Please add Remarks first !!!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mDialogAddRemarksButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRemarks = "";
                cv.clear();
                cv.put("remarks", mRemarks);
                long a = db.UpdateData("tempdatastore", cv, "temp_pro_order_id",
                        orderidForRemarks);
                if (a > 0L) {
                    Log.e("ProductEditActivity", "DataUpdated");
                }
                mDialog.dismiss();
                clickImageOnOrderBooking();
            }
        });
    }

    /**
     * Image prompt. Yes checks the camera permission, then external storage, and starts the camera
     * only when both are granted. When either has to be requested, this tap ends with the dialog
     * closed and no camera. No goes straight to the share prompt.
     */
    public void clickImageOnOrderBooking() {
        final Dialog dialog = new Dialog(mContext, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);
        ImageView titleImage = (ImageView) dialog.findViewById(R.id.title_icon);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.txt_dialog_title);
        TextView txtMessage = (TextView) dialog.findViewById(R.id.text_dialog);
        Button left = (Button) dialog.findViewById(R.id.btn_cancel);
        Button right = (Button) dialog.findViewById(R.id.Ok_btn);
        titleImage.setImageDrawable(getResources().getDrawable(
                R.drawable.retailer));
        txtTitle.setText("Retailer Information");
        txtTitle.setText("Capture Image");
        txtMessage.setText("Do you want to capture image ?");
        left.setText("No");
        right.setText("Yes");

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                MarshMallowPermission marshMallowPermission = new MarshMallowPermission(ProductEditActivity.this);
                if (!marshMallowPermission.checkPermissionForCamera()) {
                    marshMallowPermission.requestPermissionForCamera();
                } else {
                    if (!marshMallowPermission.checkPermissionForExternalStorage()) {
                        marshMallowPermission.requestPermissionForExternalStorage();
                    } else {
                        Camera_On();
                    }
                }
            }
        });
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                sharedatadialog();


            }
        });
        dialog.show();

    }

    /**
     * Share prompt: Yes builds and shares the spreadsheet through sharedata. No opens MainActivity
     * and closes this screen.
     */
    public void sharedatadialog() {
        final Dialog dialog = new Dialog(mContext, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);
        ImageView titleImage = (ImageView) dialog.findViewById(R.id.title_icon);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.txt_dialog_title);
        TextView txtMessage = (TextView) dialog.findViewById(R.id.text_dialog);
        Button left = (Button) dialog.findViewById(R.id.btn_cancel);
        Button right = (Button) dialog.findViewById(R.id.Ok_btn);
        titleImage.setImageDrawable(getResources().getDrawable(
                R.drawable.retailer));
        txtTitle.setText("Retailer Order");
        txtTitle.setText("Share Data");
        txtMessage.setText("Do you want to Share Data ?");
        left.setText("No");
        right.setText("Yes");

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                sharedata();
            }
        });
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
                overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);

            }
        });

        dialog.show();

    }


    /**
     * Reads today's rows for this retailer into fields, so the last row's values remain. The loop
     * leaves the cursor past its last row, which is why exportToExcel starts with moveToFirst. The
     * same cursor is then handed on for export and closed there.
     */
    public void sharedata() {
        String date = Validation.getDate();
        Cursor c = db.ReportRetailer(date, retailer_id);
        try {
            if (c != null)
                 if(c.getCount()>0) {
                     while (c.moveToNext()) {

                    p_name = c.getString(c.getColumnIndex("temp_pro_child_name"));
                    p_qty = c.getString(c.getColumnIndex("temp_pro_qty"));
                    p_value = c.getString(c.getColumnIndex("temp_pro_total_value"));
                    retailer = c.getString(c.getColumnIndex("retailer_name"));
                    scheme = c.getString(c.getColumnIndex("temp_pro_scheme"));


                }

            }

        } catch (CursorIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        exportToExcel(c);

    }
    /**
     * Uploads pending data. Its constructor replaces the activity's mContext with the given
     * context. doInBackground runs each sync collector and returns the JSON string from
     * getalldata, or "" after an exception. onPostExecute reacts to the "response" field with "Y",
     * "N" or anything else.
     */
    public class PostDataAsyncTask extends AsyncTask<String, String, String> {
        private ProgressDialog dialog;


        PostDataAsyncTask(Context ctx) {
            mContext = ctx;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {
            String result = "";

            try {

                syncdata.getSyncAttandance();
                syncdata.getSyncFireTracking();
                syncdata.getSyncCreateCustomer();
                syncdata.getSyncCallWiseReporting();
                syncdata.getSyncExpense();
                syncdata.getSyncPrimarySale();
                syncdata.getDamageArray();
                syncdata.getJuniorChckin();
                syncdata.getJuniorChckOut();
                syncdata.getIsrAttandance();
                syncdata.getMerchandiseCheck();
                syncdata.getRetailerStock();
                syncdata.getEditInformation();
                syncdata.getSyncTourPrograme();
                syncdata.checkoutlocation();
                syncdata.complaint();
                syncdata.CallWiseReason();
                syncdata.getCounterSale();

                String root = Environment.getExternalStorageDirectory().toString();
                result = syncdata.getalldata();

            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // An empty or non-JSON result makes this constructor throw, so none of the
                // branches below run and the exception is only printed.
                JSONObject json = new JSONObject(result);

                String r = json.getString("response");
                String U = json.getString("unique_id");

                // getString throws rather than returning null, so this marks unique_id through
                // UpdateDataStatus1 for any response that reaches it.
                if (r != null) {
                    db.UpdateDataStatus1(U);
                }
                if (r.equals("Y")) {
                    // Works out the previous month as yyyyMM. The current month is formatted,
                    // parsed back and shifted by one month with Calendar.add, which also rolls
                    // January back to December of the previous year. That string names the sync
                    // file to delete.
                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat dateFormat = new SimpleDateFormat(
                            "yyyyMM", Locale.getDefault());
                    try {
                        Date currentdate = null;
                        Calendar c = Calendar.getInstance();
                        SimpleDateFormat df = new SimpleDateFormat("yyyyMM");
                        String formattedDate = df.format(c.getTime());

                        try {
                            currentdate = dateFormat.parse(String.valueOf(formattedDate));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        calendar.setTime(currentdate);
                        calendar.add(Calendar.MONTH, -1);

                        String previousdate = dateFormat.format(calendar.getTime());
                        try {
                            Date s = dateFormat.parse(String.valueOf(previousdate));
                            calendar.setTime(s);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }


                        // the sync file of the previous month is no longer needed
                        final File myoldFile = new File(Environment.getExternalStorageDirectory() + "/BaseProductData/" + previousdate + "sync.txt");
                        if (myoldFile.exists()) {
                            myoldFile.delete();
                        }
                    } catch (android.net.ParseException e) {
                        e.printStackTrace();
                    }
                    // After a "Y" response every listed table gets delete_status 1. The same
                    // cleared cv is reused, and attendance rows additionally get daily_status 1
                    // when any exist. Then both notifications are generated and the sync file is
                    // removed.
                    db.deleteStatusOfSyncData();
                    cv.clear();
                    cv.put("delete_status", 1);
                    db.UpdateDataStatus("track_location", cv);
                    db.UpdateDataStatus("gift_table", cv);
                    db.UpdateDataStatus("Payment_Collection_Data", cv);
                    db.UpdateDataStatus("daily_report_store_table", cv);
                    db.UpdateDataStatus("Root_Plan", cv);
                    db.UpdateDataStatus("Balance_Stock", cv);
                    db.UpdateDataStatus("damage_replace_table", cv);
                    db.UpdateDataStatus("attendance_store_table", cv);
                    db.UpdateDataStatus("Merchandise_TABLE", cv);
                    db.UpdateDataStatus("retailerbalancestock1", cv);
                    db.UpdateDataStatus("editinformation", cv);
                    db.UpdateDataStatus("customer_store_table", cv);
                    db.UpdateDataStatus("daily_report_store_table", cv);
                    db.UpdateDataStatus("ISR_Detail", cv);
                    db.UpdateDataStatus("check_out", cv);
                    db.UpdateDataStatus("complaint_table", cv);
                    db.UpdateDataStatus("juniorusercheckin", cv);
                    db.UpdateDataStatus("juniorusercheckout", cv);
                    db.UpdateDataStatus("Primary_Sale", cv);
                    db.UpdateDataStatus("Compittior_Table", cv);
                    db.UpdateDataStatus("geofancing_timedetails_table", cv);
                    db.UpdateDataStatus("DailyReportingTable", cv);
                    db.UpdateDataStatus("Damage_Product", cv);
                    db.UpdateDataStatus("CounterSale_table", cv);
                    db.UpdateDataStatus("TotalFulFillment_table", cv);
                    db.UpdateDataStatus("FlightModeOnOffTable1", cv);
                    db.UpdateDataStatus("reason", cv);
                    db.UpdateDataStatus("FulFillmentReportTotal", cv);

                    if (db.getcount("attendance_store_table") > 0) {
                        cv.clear();
                        cv.put("daily_status", 1);
                        db.UpdateDataStatus("attendance_store_table", cv);
                    }

                    File externalStorageDir = Environment.getExternalStorageDirectory();

                    File myFile = new File(externalStorageDir, "/BaseProductData/sync.txt");
                    Generate_Notification.getInstance(mContext).GenerateNotification();
                    Generate_Notification1.getInstance(mContext).GenerateNotification1();

                    if (myFile != null) {
                        myFile.delete();
                    }
                } else if (r.equals("N")) {
                    Toast.makeText(mContext, " Data not Saved on server due to internet speed slow", Toast.LENGTH_LONG).show();
                    File externalStorageDir = Environment.getExternalStorageDirectory();
                    File myFile = new File(externalStorageDir, "/BaseProductData/sync.txt");
                    if (myFile != null) {
                        myFile.delete();
                    }
                } else {

                    File externalStorageDir = Environment.getExternalStorageDirectory();
                    File myFile = new File(externalStorageDir, "/BaseProductData/sync.txt");
                    if (myFile != null) {
                        myFile.delete();
                    }
                    Toast.makeText(mContext, "No File To Sync", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    private void exportToExcel(Cursor c) {

        File sdCard = Environment.getExternalStorageDirectory();
        File directory = new File(sdCard.getAbsolutePath() + "/dsrretailer.todo");

        //create directory if not exist
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }

        File file = new File(directory, "RetailerList.xls");

        WorkbookSettings wbSettings = new WorkbookSettings();

        wbSettings.setLocale(new Locale("en", "EN"));

        final WritableWorkbook workbook;
        try {
            workbook = Workbook.createWorkbook(file, wbSettings);
            WritableSheet sheet = workbook.createSheet("MyDSR", 0);

            try {

                WritableFont cellFont = new WritableFont(WritableFont.TIMES, 10);

                cellFont.setBoldStyle(WritableFont.BOLD);

                cellFont.setColour(Colour.BLACK);

                WritableCellFormat cellFormat = new WritableCellFormat(cellFont);

                cellFormat.setWrap(false);

                cellFormat.setShrinkToFit(true);

                // The header is row 0 in bold 10-point Times, with five 20-character-wide columns
                // for retailer, product, quantity, scheme and amount.
                Label cellContent_ret_name = new Label(0, 0, "RETAILER NAME", cellFormat);
                Label cellContent_product_name = new Label(1, 0, "PRODUCT NAME", cellFormat);
                Label cellContent_product_qty = new Label(2, 0, "PRODUCT QUANTITY", cellFormat);
                Label cellContent_scheme_qty = new Label(3, 0, "SCHEME QUANTITY", cellFormat);
                Label cellContent_product_amount = new Label(4, 0, "PRODUCT AMOUNT", cellFormat);


                sheet.addCell(cellContent_ret_name);
                sheet.addCell(cellContent_product_name);
                sheet.addCell(cellContent_product_qty);
                sheet.addCell(cellContent_scheme_qty);
                sheet.addCell(cellContent_product_amount);


                sheet.setColumnView(0, 20);
                sheet.setColumnView(1, 20);
                sheet.setColumnView(2, 20);
                sheet.setColumnView(3, 20);
                sheet.setColumnView(4, 20);


                // moveToFirst rewinds the cursor that sharedata left past its end. With no rows,
                // the whole block is skipped, so neither data nor totals are written.
                if (c.moveToFirst()) {
                    int i;

                    do {
                        String retailerName = c.getString(c.getColumnIndex("retailer_name"));
                        String productName = c.getString(c.getColumnIndex("temp_pro_child_name"));
                        String productQty = c.getString(c.getColumnIndex("temp_pro_qty"));
                        String schemeQty = c.getString(c.getColumnIndex("temp_pro_scheme"));
                        String productPrice = c.getString(c.getColumnIndex("temp_pro_total_value"));


                        // The sheet row is the cursor position plus 1, below the header. After the
                        // loop i holds the last data row, so with two rows the data sits in rows 1
                        // and 2 and the totals in rows 3 to 5.
                        i = c.getPosition() + 1;
                        Label cellContent_ret_name1 = new Label(0, i, retailerName);
                        Label cellContent_product_name1 = new Label(1, i, productName);
                        Label cellContent_product_qty1 = new Label(2, i, productQty);
                        Label cellContent_scheme_qty1 = new Label(3, i, schemeQty);
                        Label cellContent_product_amount1 = new Label(4, i, productPrice);


                        sheet.addCell(cellContent_ret_name1);
                        sheet.addCell(cellContent_product_name1);
                        sheet.addCell(cellContent_product_qty1);
                        sheet.addCell(cellContent_scheme_qty1);
                        sheet.addCell(cellContent_product_amount1);


                     // totalAmount is a field and keeps adding across calls; Double.valueOf parses
                     // each line value.
                     totalAmount = totalAmount + Double.valueOf(productPrice);

                    } while (c.moveToNext());

                    Label cellContent_total_amount1 = new Label(3, i + 1, "TOTAL AMOUNT", cellFormat);
                    Label cellContent_discounted_amount1 = new Label(3, i + 2, "DISCOUNT VALUE", cellFormat);
                    Label cellContent_final_amount1 = new Label(3, i + 3, "FINAL AMOUNT", cellFormat);

                    sheet.addCell(cellContent_total_amount1);
                    sheet.addCell(cellContent_discounted_amount1);
                    sheet.addCell(cellContent_final_amount1);

                    // The total is rounded to two decimals, e.g. 1234.567 becomes 1234.57. The
                    // discount and final amount are written unrounded, using dis from
                    // discountvalue, or 0.0 if it never ran.
                    Label cellContent_total_amount2 = new Label(4, i + 1, String.valueOf(Math.round(totalAmount * 100.0) / 100.0), cellFormat);
                    Label cellContent_discounted_amount2 = new Label(4, i + 2, String.valueOf(dis), cellFormat);
                    Label cellContent_final_amount2 = new Label(4, i + 3, String.valueOf(totalAmount - dis), cellFormat);

                    sheet.addCell(cellContent_total_amount2);
                    sheet.addCell(cellContent_discounted_amount2);
                    sheet.addCell(cellContent_final_amount2);

                }

                c.close();

            } catch (WriteException e) {
                e.printStackTrace();
            }
            // write and close are separate steps; only close's WriteException is caught here. An
            // IOException from create, write or close is caught by the outer handler, and the
            // share below still runs.
            workbook.write();

            try {

                workbook.close();

            } catch (WriteException e) {

                e.printStackTrace();

            }

        } catch (IOException e) {

            e.printStackTrace();

        }

        SYNC_FILE_PATH = Environment.getExternalStorageDirectory() + "/dsrretailer.todo" + "/RetailerList.xls";

        Intent sendIntent = new Intent();

        Uri pictureUri = FileProvider.getUriForFile(this, "pritalor.dsgroup.provider", new File(SYNC_FILE_PATH));

        sendIntent.setAction(Intent.ACTION_SEND);

        sendIntent.setType("application/vnd.ms-excel");

        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");

        sendIntent.putExtra(Intent.EXTRA_STREAM, pictureUri);

        sendIntent.setType("application/vnd.ms-excel");
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if (isPackageInstalled("com.whatsapp", this)) {

            sendIntent.setPackage("com.whatsapp");

            startActivityForResult(sendIntent, 1);

        } else {
            Toast.makeText(this, "Please Install Whatsapp", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Returns true when the package manager knows the package and false on NameNotFoundException.
     */
    private boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }




    /**
     * Checks free external space first. Bytes available divided by 1048576 gives whole megabytes,
     * e.g. 25165824 bytes is 24 MB, and below 20 the user is only warned. Otherwise, when
     * checkforsyncupdate has rows the upload task runs; if not, the two notifications are
     * generated.
     */
    public void syncdata() {
        syncdata = new GetSyncData(mContext);
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long bytesAvailable;
        // The long getters exist from API 18. Before that the int results are cast to long before
        // multiplying, so large storage sizes do not overflow int.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            bytesAvailable = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
        } else {
            bytesAvailable = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
        }
        long megAvailable = bytesAvailable / (1024 * 1024);
        Log.i("", "Available MB : " + megAvailable);
        if (megAvailable < 20) {
            Toast.makeText(mContext, "Please delete some internal memory", Toast.LENGTH_LONG).show();
        } else {
            Cursor cur = db.checkforsyncupdate();
            try {
                int checkcount = cur.getCount();
                if (checkcount > 0) {
                    PostDataAsyncTask postDataAsyncTask = new PostDataAsyncTask(mContext);
                    try {
                        // get() makes the calling thread wait for doInBackground. When called on
                        // the main thread, onPostExecute can run only after this method returns.
                        postDataAsyncTask.execute().get();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                } else {
                    Generate_Notification.getInstance(mContext).GenerateNotification();
                    Generate_Notification1.getInstance(mContext).GenerateNotification1();
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cur != null) {
                    cur.close();
                }
            }
        }
    }

    /**
     * On any scroll state change, hides the soft keyboard from the focused view so an open field's
     * keyboard does not stay over the list.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getWindow().getCurrentFocus() != null) {
            inputManager.hideSoftInputFromWindow(getWindow().getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
