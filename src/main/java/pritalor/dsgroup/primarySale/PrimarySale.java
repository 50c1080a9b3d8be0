/*
 * Screen for entering primary sales for one dealer. It reads the dealer id, dealer name and order
 * id from preferences, loads product categories and each category's product names from the local
 * database, and hands them to PrimarySaleDataAdapter as an expandable list. Submitting marks the
 * order's Primary_Sale data as Done when at least one product is filled, then asks whether to
 * share. On Yes, the day's rows for the dealer are exported to an Excel sheet and shared, and a
 * sync runs through PostDataAsyncTask; a reply of "Y" flags many tables with delete_status 1 and
 * removes sync files. initData must run before prepareData and setAdapter, because both use the
 * collections and database helper it creates.
 */
package pritalor.dsgroup.primarySale;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import pritalor.dsgroup.MainActivity;
import pritalor.dsgroup.Notification.Generate_Notification;
import pritalor.dsgroup.Notification.Generate_Notification1;
import pritalor.dsgroup.R;
import pritalor.dsgroup.allSyncMethod.GetSyncData;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.ToastMessage;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

import org.json.JSONObject;

/**
 * The click handlers, the share dialog and the nested sync task all share state through the fields
 * below: the category lists, the database helper, the order identifiers and one reused
 * ContentValues.
 */
public class PrimarySale extends AppCompatActivity {
    /**
     * Set by sharedata from each row of its cursor, so after that loop they hold the values of the
     * last row read.
     */
    String dealername, productname, productcases, productpieces;
    /**
     * Position of the group last expanded, -1 before any expand; the submit handler uses it to
     * collapse that group.
     */
    private int prevoiusgrps = -1;
    private ExpandableListView expendadapter;
    private PrimarySaleDataAdapter dataadapter;
    /**
     * Category names in the order the category cursor returns them; these are the group headers of
     * the list.
     */
    private List<String> Dataheader;
    /**
     * Maps category name to category id; if two categories share a name, the later id replaces the
     * earlier one.
     */
    private HashMap<String, String> childdata;
    /**
     * Maps category name to its product names; prepareData gives every header an entry, even if
     * the list is empty.
     */
    private HashMap<String, List<String>> allcategorystore;
    private DataBaseManipulate db;

    /**
     * Filled from preferences in initData and passed to the adapter; dealer_id also filters the
     * share query.
     */
    private String dealer_id = "";
    private String dealer_name = "";
    /**
     * An empty order_id makes submit show "Order id Miss !!!" and stop before touching the
     * database.
     */
    private String order_id = "";
    /**
     * Captured once when the screen is created, not refreshed on later submits.
     */
    private String current_date = "";
    private String current_time = "";
    String value;
    GetSyncData syncdata;
    /**
     * Reused by submit and by the sync result handler, so each use clears it first; otherwise keys
     * from an earlier update would be written again.
     */
    ContentValues cv;
    /**
     * Static, set in initData and set again by the PostDataAsyncTask constructor.
     */
    private static Context mContext;
    /**
     * Path of the exported sheet; it is rebuilt from the same directory and file name on every
     * export.
     */
    private static String SYNC_FILE_PATH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initData, because initData looks up the expandable list
        // view by id.
        setContentView(R.layout.primary_sale);
        initData();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Primary Sale");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // prepareData fills the header list and category map before setAdapter builds the adapter
        // from them.
        prepareData();
        setAdapter();

        findViewById(R.id.btn_submit_primarysale).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // The group last expanded is collapsed before the count is read; the collapse
                    // listener then also clears the focused view.
                    if (expendadapter.isGroupExpanded(prevoiusgrps)) {
                        expendadapter.collapseGroup(prevoiusgrps);
                    }

                    View currentFocus = getCurrentFocus();
                    if (currentFocus != null) {
                        currentFocus.clearFocus();
                    }


                    if (!order_id.equals("")) {
                        // Only a positive count of filled products for this order leads to the
                        // Done update, the sync-status insert and the share dialog.
                        int check = db.checkuserfillanyPrimarySaleproduct(order_id);
                        if (check > 0) {
                            // Clearing first ensures primary_order_status is the only column
                            // written by this update.
                            cv.clear();
                            cv.put("primary_order_status", "Done");
                            db.UpdateDataStatus("Primary_Sale", cv);
                            db.insertStatusOfSyncData();
                            ToastMessage.getInstance(mContext).showSmallMessage("Primary Sale Submitted Successfully... ");
                            sharedatadialog();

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

        expendadapter.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Tracks the group currently open, so the list behaves like an accordion. Example:
            // expand group 2 and then group 5; group 2 is collapsed, and both this value and the
            // field become 5.
            int prevoiusgrp = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                try {
                    prevoiusgrps = groupPosition;

                    // The first expand, while the value is still -1, and re-expanding the same
                    // group collapse nothing.
                    if ((prevoiusgrp != -1) && (groupPosition != prevoiusgrp)) {
                        expendadapter.collapseGroup(prevoiusgrp);
                    }
                    prevoiusgrp = groupPosition;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        expendadapter.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {


            @Override
            public void onGroupCollapse(int groupPosition) {


                // Clears the focused view when a group closes, whether the user closed it or the
                // expand and submit handlers did.
                View v = getCurrentFocus();
                if (v != null) {
                    v.clearFocus();
                }
            }
        });

        expendadapter.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Hides the soft keyboard on every scroll state change, but only while some view
                // in the window has focus.
                InputMethodManager inputManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getWindow().getCurrentFocus() != null) {
                    inputManager.hideSoftInputFromWindow(
                            getWindow().getCurrentFocus().getWindowToken(), 0);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Works in two passes. First it reads every category into Dataheader and childdata. Then, for
     * each header in order, it looks up the category id and queries that category's product names.
     * Example: categories "A" (id 1) and "B" (id 2) give headers [A, B] and a map A→products of 1,
     * B→products of 2. An exception is only printed and can leave the lists partly filled.
     */
    private void prepareData() {
        try {
            Cursor cur = db.getAllProductCategory();
            int productcount = cur.getCount();

            // An empty category cursor leaves Dataheader empty, so the second loop does nothing
            // and the list shows no groups.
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
            for (int i = 0; i < header_size; i++) {
                ArrayList<String> child_prodname = new ArrayList<>();
                String categoryname = Dataheader.get(i);
                // The id is found by category name, so headers with duplicate names both query the
                // id stored last.
                String childprodid = childdata.get(categoryname);
                Cursor cur_child = db.getProductRegardingCategory(childprodid);

                if (cur_child.getCount() > 0) {
                    if (cur_child.moveToFirst()) {
                        do {
                            String Childproname = cur_child.getString(cur_child.getColumnIndex("p_name"));
                            child_prodname.add(Childproname);
                        } while (cur_child.moveToNext());
                    }
                }
                // Put even when the cursor is empty, so the adapter gets a list, not null, for
                // every header.
                allcategorystore.put(Dataheader.get(i), child_prodname);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Creates the collections, the database and sync helpers and the shared ContentValues, then
     * reads the order identifiers from preferences. The current date and time are fixed here for
     * the whole life of the screen.
     */
    private void initData() {
        mContext = this;
        expendadapter = (ExpandableListView) findViewById(R.id.expenddata);
        Dataheader = new ArrayList<>();
        childdata = new HashMap<>();
        allcategorystore = new HashMap<>();
        // Built with the context only; setAdapter replaces it with an instance built from the
        // filled lists.
        dataadapter = new PrimarySaleDataAdapter(mContext);
        db = new DataBaseManipulate(mContext);
        syncdata = new GetSyncData(mContext);
        cv = new ContentValues();
        current_date = Validation.getDate();
        current_time = Validation.getTime();

        dealer_id = Constants.getPrefrence(mContext, "PRIMARYSALE_DEALERID");
        dealer_name = Constants.getPrefrence(mContext, "PRIMARYSALE_DEALERNAME");
        order_id = Constants.getPrefrence(mContext, "PRIMARYSALE_ORDERID");
    }

    private void setAdapter() {
        // FOCUS_BEFORE_DESCENDANTS lets the list itself take focus before its child rows.
        expendadapter.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        expendadapter.setGroupIndicator(null);
        dataadapter = new PrimarySaleDataAdapter(mContext, Dataheader, allcategorystore, dealer_id, order_id, current_date, current_time, dealer_name);
        expendadapter.setAdapter(dataadapter);
        // Gives the adapter a reference to this activity after the adapter is attached.
        dataadapter.setActivity(PrimarySale.this);
    }

    @Override
    public void onBackPressed() {

        // Deletes Primary_Sale data for this order_id, passing "false" as the third argument,
        // before leaving; the returned count is only printed.
        int deletestatus = db.deleteNonbookedPrimarySaleOrder("Primary_Sale", order_id, "false");
        System.out.println("delete_status------" + deletestatus);

        Intent in = new Intent(mContext, Primary_Dealer_Activity.class);
        startActivity(in);
        // finish follows startActivity so this screen is not kept behind the dealer screen.
        finish();
        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
    }


    /**
     * Shows a dialog that the user cannot dismiss by touching outside or pressing back, so one of
     * the two buttons must be pressed. Yes runs sharedata and then syncdata in that order. No
     * opens MainActivity without finishing this activity.
     */
    public void sharedatadialog() {
        final Dialog dialog = new Dialog(mContext, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog);
        // The window's current attributes are copied first, so only width, height and gravity
        // change: full width, content height, centered.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);
        ImageView titleImage = (ImageView) dialog.findViewById(R.id.title_icon);
        TextView txttitle = (TextView) dialog.findViewById(R.id.txt_dialog_title);
        TextView txtMessage = (TextView) dialog.findViewById(R.id.text_dialog);
        Button left = (Button) dialog.findViewById(R.id.btn_cancel);
        Button ok = (Button) dialog.findViewById(R.id.Ok_btn);
        titleImage.setImageDrawable(getResources().getDrawable(R.drawable.retailer));
        txttitle.setText("Retailer Order");
        // The second setText replaces the first, so the dialog title reads "Share Data".
        txttitle.setText("Share Data");
        txtMessage.setText("Do you want to Share Data ?");
        left.setText("No");
        ok.setText("Yes");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The export and its share chooser are started before the sync, which runs from
                // the same click.
                sharedata();
                syncdata();

            }
        });
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent in = new Intent(mContext, MainActivity.class);
                startActivity(in);
                overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
            }
        });

        dialog.show();


    }


    /**
     * Queries today's primary-sale rows for the current dealer and walks the cursor to its end.
     * The same cursor is then passed to exportToExcel, which moves back to the first row before
     * writing, so the walk does not change what is exported.
     */
    public void sharedata() {
        String date = Validation.getDate();
        Cursor shareorderBooking = db.getprimarysharedata(date, dealer_id);
        if (shareorderBooking != null) {
            try {
                if (shareorderBooking.getCount() > 0) {
                    while (shareorderBooking.moveToNext()) {
                        dealername = shareorderBooking.getString(shareorderBooking.getColumnIndex("primary_dealer_name"));
                        productname = shareorderBooking.getString(shareorderBooking.getColumnIndex("primary_product_name"));
                        productcases = shareorderBooking.getString(shareorderBooking.getColumnIndex("primary_cases"));
                        productpieces = shareorderBooking.getString(shareorderBooking.getColumnIndex("primary_pieces"));
                        productpieces = shareorderBooking.getString(shareorderBooking.getColumnIndex("primary_total_value"));
                    }
                }
            } catch (CursorIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        exportToExcel(shareorderBooking);
    }

    // Export data into excel sheet

    private void exportToExcel(Cursor cursor) {
        final String fileName = "RetailerList.xls";
        // Saving file in external storage
        File sdCard = Environment.getExternalStorageDirectory();
        File directory = new File(sdCard.getAbsolutePath() + "/dsrretailer.todo");
        //Create directory if it not exists
        if (!directory.isDirectory()) {
            // The directory and any missing parents are created only when the directory is absent.
            directory.mkdirs();
        }
        File file = new File(directory, fileName);
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook;
        try {
            workbook = Workbook.createWorkbook(file, wbSettings);
            //Excel sheet name. 0 represents first sheet
            WritableSheet sheet = workbook.createSheet("MyDSR", 0);

            try {
                // column and row

                sheet.addCell(new Label(0, 0, "Dealer Name"));
                sheet.addCell(new Label(1, 0, "product Name"));
                sheet.addCell(new Label(2, 0, "product Cases"));
                sheet.addCell(new Label(3, 0, "product Pieces"));
                sheet.addCell(new Label(4, 0, "product Value"));

                if (cursor.moveToFirst()) {
                    do {
                        String title = cursor.getString(cursor.getColumnIndex("primary_dealer_name"));
                        String desc = cursor.getString(cursor.getColumnIndex("primary_product_name"));
                        String desc1 = cursor.getString(cursor.getColumnIndex("primary_cases"));
                        String desc12 = cursor.getString(cursor.getColumnIndex("primary_pieces"));
                        String desc13 = cursor.getString(cursor.getColumnIndex("primary_total_value"));
                        // The sheet row is the cursor position plus one, to leave row 0 for the
                        // titles. Example: the first record, at position 0, goes to row 1; the
                        // third, at position 2, goes to row 3.
                        int i = cursor.getPosition() + 1;
                        sheet.addCell(new Label(0, i, title));
                        sheet.addCell(new Label(1, i, desc));
                        sheet.addCell(new Label(2, i, desc1));
                        sheet.addCell(new Label(3, i, desc12));
                        sheet.addCell(new Label(4, i, desc13));

                    } while (cursor.moveToNext());
                }
                // The cursor is closed here, after all rows are written, so the caller cannot use
                // it afterwards.
                cursor.close();

            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }
            // write runs even after a cell exception is caught, so the titles and any rows added
            // before the error are still saved.
            workbook.write();

            try {
                workbook.close();

            } catch (WriteException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Must match the directory and file name used above, or the chooser would share a
        // different path.
        SYNC_FILE_PATH = Environment.getExternalStorageDirectory()
                + "/dsrretailer.todo/RetailerList.xls";


        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        Uri screenshotUri = Uri.fromFile(new File(SYNC_FILE_PATH));
        sharingIntent.setType("application/vnd.ms-excel");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }


    /**
     * Starts a sync only when external storage has at least 20 MB free. If free space is lower, it
     * shows a toast and stops. If there is room and checkforsyncupdate returns rows, it runs
     * PostDataAsyncTask; if it returns none, it only generates the two notifications.
     */
    public void syncdata() {
        syncdata = new GetSyncData(mContext);
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long bytesAvailable = 100;
        // Before JELLY_BEAN_MR2 only the int getters exist; each is cast to long before
        // multiplying so the product cannot overflow int.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            bytesAvailable = (long) stat.getBlockSize()
                    * (long) stat.getAvailableBlocks();
        } else {
            bytesAvailable = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
        }
        // Whole megabytes, rounded down. Example: 4096-byte blocks × 5120 available = 20971520
        // bytes = 20 MB, which is not below 20, so the sync goes ahead.
        long megAvailable = bytesAvailable / (1024 * 1024);
        Log.i("", "Available MB : " + megAvailable);

        if (megAvailable < 20) {
            Toast.makeText(mContext, "Please delete some internal memory", Toast.LENGTH_LONG).show();
        } else {
            try {
                Cursor cur = db.checkforsyncupdate();
                final int checkcount = cur.getCount();
                if (checkcount > 0) {
                    // get() blocks the calling thread until doInBackground returns its result.
                    new PostDataAsyncTask(mContext).execute().get();
                } else {
                    Generate_Notification.getInstance(mContext).GenerateNotification();
                    Generate_Notification1.getInstance(mContext).GenerateNotification1();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Scan bar code
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the result of request code 0. When it is RESULT_OK, the scanned contents and
        // format are passed to the listener registered through setScanDataContext, and then a
        // toast shows them.
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                String contents = data.getStringExtra("SCAN_RESULT");
                String format = data.getStringExtra("SCAN_RESULT_FORMAT");
                Toast toast = Toast.makeText(mContext, "Content:" + contents + " Format:" + format, Toast.LENGTH_LONG);
                listener.getScanData(contents, format);
                toast.show();
            }
        }

    }

    /**
     * Callback through which another object receives the contents and format of a scan result.
     */
    public interface afterScanDatalistener {
        void getScanData(String Contents, String Format);
    }

    afterScanDatalistener listener;

    public void setScanDataContext(afterScanDatalistener listener) {
        this.listener = listener;
    }

    /**
     * Inner, non-static class, so it works directly with the activity's syncdata, db and cv.
     */
    public class PostDataAsyncTask extends AsyncTask<String, String, String> {

        private ProgressDialog dialog;


        PostDataAsyncTask(Context ctx) {
            // Replaces the activity's static context with the one passed in.
            mContext = ctx;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        /**
         * Calls each GetSyncData collector in a fixed order, then returns the string from
         * getalldata. If any call throws, the remaining calls and getalldata are skipped and the
         * result stays "".
         */
        @Override
        protected String doInBackground(String... strings) {
            String result = "";
            try {
                syncdata.getSyncAttandance();
                syncdata.getSyncFireTracking();
                syncdata.getSyncCreateCustomer();
                syncdata.getSyncCallWiseReporting();
                // sync Expense data
                syncdata.getSyncExpense();
                syncdata.getSyncPrimarySale();
                syncdata.getDamageArray();
                syncdata.getJuniorChckin();
                syncdata.getJuniorChckOut();
                syncdata.getIsrAttandance();
                syncdata.getRetailerStock();
                syncdata.getSyncTourPrograme();
                syncdata.getEditInformation();
                syncdata.checkoutlocation();
                syncdata.complaint();
                syncdata.getMerchandiseCheck();
                syncdata.CallWiseReason();
                syncdata.getCounterSale();
                syncdata.getPaymentCollectionData();
                syncdata.getSyncBalanceStock();
                syncdata.getDailyreporting();
                syncdata.Geo_Fancing_Data();
                syncdata.getTotalFulfillmentReport();

                Environment.getExternalStorageDirectory();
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
                // The reply must be JSON with both "response" and "unique_id". An empty or
                // malformed result, or a missing key, throws here and is caught at the bottom, so
                // no table is updated and no file is deleted.
                JSONObject json = new JSONObject(result);
                String response = json.getString("response");
                String uniqueId = json.getString("unique_id");

                if (response != null) {
                    // Update data if response come as unique id
                    db.UpdateDataStatus1(uniqueId);
                }
                // "Y": delete last month's sync file, clear the sync status, flag every listed
                // table with delete_status 1, then delete sync.txt.
                if (response.equals("Y")) {

                    Calendar myCalendar = Calendar.getInstance();
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat fmt = new SimpleDateFormat("yyyyMM", Locale.getDefault());

                    try {
                        Date dateuat = null;
                        Calendar c = Calendar.getInstance();
                        SimpleDateFormat df1 = new SimpleDateFormat("yyyyMM");
                        // The current month is formatted as yyyyMM and parsed back, giving the
                        // first of this month; one month is subtracted, so in the first month of a
                        // year the year rolls back as well.
                        String formattedDate1 = df1.format(c.getTime());

                        try {
                            dateuat = fmt.parse(String.valueOf(formattedDate1));
                        } catch (java.text.ParseException e) {
                            e.printStackTrace();
                        }

                        myCalendar.setTime(dateuat);
                        myCalendar.add(Calendar.MONTH, -1);

                        String previousdate = fmt.format(myCalendar.getTime());
                        Date s;
                        try {
                            s = fmt.parse(String.valueOf(previousdate));
                            myCalendar.setTime(s);
                        } catch (java.text.ParseException e) {
                            e.printStackTrace();
                        }
                        // Delete the previous month's sync file
                        File previousFileDelete = Environment.getExternalStorageDirectory();
                        // The old file is named by the previous month's yyyyMM followed by
                        // "sync.txt" under BaseProductData, and is deleted only if it exists.
                        File myoldFile = new File(previousFileDelete, "/BaseProductData/" + previousdate + "sync.txt");
                        if (myoldFile.exists()) {
                            myoldFile.delete();
                        }
                    } catch (android.net.ParseException e) {
                        e.printStackTrace();
                    }
                    // After sync delete that sync
                    db.deleteStatusOfSyncData();
                    // Cleared so delete_status is the only value written to each table below.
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
                    db.UpdateDataStatus("customer_store_table", cv);
                    db.UpdateDataStatus("daily_report_store_table", cv);
                    db.UpdateDataStatus("ISR_Detail", cv);
                    db.UpdateDataStatus("check_out", cv);
                    db.UpdateDataStatus("complaint_table", cv);
                    db.UpdateDataStatus("juniorusercheckin", cv);
                    db.UpdateDataStatus("juniorusercheckout", cv);
                    db.UpdateDataStatus("Merchandise_TABLE", cv);
                    db.UpdateDataStatus("retailerbalancestock1", cv);
                    db.UpdateDataStatus("editinformation", cv);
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
                    // daily status 1
                    if (db.getcount("attendance_store_table") > 0) {
                        cv.clear();
                        cv.put("daily_status", 1);
                        db.UpdateDataStatus("attendance_store_table", cv);
                    }
                    File externalStorageDir = Environment.getExternalStorageDirectory();
                    // sync.txt under BaseProductData is deleted on the "Y", "N" and any other
                    // reply, but only after notifications are generated in the "Y" case.
                    File myFile = new File(externalStorageDir, "/BaseProductData/" + "sync.txt");
                    Generate_Notification.getInstance(mContext).GenerateNotification();
                    Generate_Notification1.getInstance(mContext).GenerateNotification1();
                    if (myFile != null) {
                        myFile.delete();
                    }
                } else if (response.equals("N")) {
                    // "N": no table is flagged; the user is told the data was not saved, and
                    // sync.txt is deleted.
                    Toast.makeText(mContext, " Data not Saved on server due to internet speed slow", Toast.LENGTH_LONG).show();
                    File externalStorageDir = Environment.getExternalStorageDirectory();
                    File myFile = new File(externalStorageDir, "/BaseProductData/" + "sync.txt");
                    if (myFile != null) {
                        myFile.delete();
                    }
                } else {
                    // Any other response value deletes sync.txt and shows "No File To Sync".
                    File externalStorageDir = Environment.getExternalStorageDirectory();
                    File myFile = new File(externalStorageDir, "/BaseProductData/" + "sync.txt");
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
}
