/*
 * Shows dealer names in a list and, when one is tapped, builds and shares an Excel report of that
 * dealer's retailer sales for the working date. A tap first bumps a per-date share counter in the
 * local database, then calls sharedata, which queries the report rows and hands the cursor to
 * exportToExcel. The workbook is written with JExcel to a fixed file on external storage and
 * offered through a FileProvider share chooser. The tap handler stores the dealer name in D_name,
 * which exportToExcel later writes into every data row, so the click must run before the export.
 */
package pritalor.dsgroup.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import pritalor.dsgroup.R;
import pritalor.dsgroup.ShareDealerData;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.MarshMallowPermission;
import pritalor.dsgroup.common.ToastMessage;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

/**
 * List adapter whose rows come from the supplied name list, while ids and names for the click
 * action are looked up in ShareDealerData by the same position.
 */
public class ShareDealerAdapter extends BaseAdapter{

    /**
     * Used for layout inflation, preferences, database access, permission checks and launching the
     * share chooser.
     */
    private Activity _context;
    private ArrayList<String> _dealername_list;
    /**
     * Set by the click handler and copied into the first column of every exported row.
     */
    String D_name;
    DataBaseManipulate dm;
    private String date1;
    String totaldailySale, DailyProductiveCall;
    int myPosition = 0;
    private   Double totalAmount = 0.0;
    private Double totalDiscount = 0.0;
    /**
     * Kept as a field, so if the count query returns no rows, the value left by the previous tap
     * in this adapter is reused.
     */
    String count = "0";
    private Double retailerDiscount=0.0;
    private Double retailerTotalAmount = 0.0;
    String retailername,getsale,getsaleRetailer;


    /**
     * Keeps the caller's list reference; getCount and getView read it directly.
     */
    public ShareDealerAdapter(Activity context, ArrayList<String> dealername_list) {
        this._context = context;
        this._dealername_list = dealername_list;
    }

    @Override
    public int getCount() {
        return _dealername_list.size();
    }

    @Override
    public Object getItem(int position) {
        return _dealername_list.get(position);
    }

    @Override
    public long getItemId(int id) {
        // The position doubles as the id.
        return id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewPlaceHolder holder;
        if (convertView == null) {
            holder = new ViewPlaceHolder();
            LayoutInflater mInflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.common_adapter_list, parent, false);
            convertView.setTag(holder);
        } else {
            holder = (ViewPlaceHolder) convertView.getTag();
        }
        holder.dealer_name = (TextView) convertView.findViewById(R.id.listview_text);

        holder.dealer_name.setText(_dealername_list.get(position));
        // Shows the toast only when the last row is drawn and the list has at least eight entries,
        // for example index 7 of an eight-name list.
        if (position == (_dealername_list.size() - 1) && (position >= 7)) {
            ToastMessage.getInstance(_context).showSmallMessage("No More Dealer !!");
        }
        holder.dealer_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click closure captures the row position, so the id and name come from
                // ShareDealerData at that same index.
                String D_id = ShareDealerData.getDealerId(position);
                D_name=ShareDealerData.getDealerName(position);
                // An empty id skips both the counter update and the export.
                if (!D_id.equals("")) {

                   // The "date" preference wins; today's date from Validation is the fallback when
                   // it is null or empty.
                   String date = Constants.getPrefrence(_context, "date");
                    if (date == null || date.equals("")) {
                        date =  Validation.getDate();
                    }
                    dm = new DataBaseManipulate(_context);

                    Cursor cur = dm.getShareCount(date);
                    // Walks every row and keeps the last "count" value.
                    if (cur.getCount() > 0) {
                        if (cur.moveToFirst()) {
                            do {
                                count = cur.getString(cur.getColumnIndex("count"));

                            } while (cur.moveToNext());
                        }
                    }
                    if (cur != null) {
                        cur.close();
                    }

                    // The stored count plus one is written back for the date, for example "3"
                    // becomes "4"; a non-numeric stored value would make parseInt throw.
                    int int_count = Integer.parseInt(count) + 1;
                    String str_count = String.valueOf(int_count);
                    ContentValues cv = new ContentValues();
                    cv.put("count", str_count);
                    cv.put("date",date);
                    // Saves the new count for the date before the report is built, so the counter
                    // rises even if the export does not finish.
                    dm.InsertData("shareinformationcount", cv, "id");
                    sharedata(D_id);
                }
            }
        });

        return convertView;
    }

    public static class ViewPlaceHolder {
        TextView dealer_name;
    }
    /**
     * Loads the daily totals into fields, then fetches the dealer's report rows for the date and
     * passes that cursor to exportToExcel.
     */
    public void sharedata(String D_id) {
        dm = new DataBaseManipulate(_context);


        // Resolves the date the same way the click handler does, preferring the stored preference.
        date1 = Constants.getPrefrence(_context, "date");
        if (date1 == null || date1.equals("")) {
            date1 = Validation.getDate();
        }
        try {
            // Each row overwrites totaldailySale, so the value from the last row remains; query
            // errors are printed and ignored.
            Cursor cur_total_daily_sale = dm.getTotalCountDsrSale(date1,D_id);
            if (cur_total_daily_sale != null) {
                if (cur_total_daily_sale.getCount() > 0) {
                    if (cur_total_daily_sale.moveToFirst()) {
                        do {

                            totaldailySale = cur_total_daily_sale.getString(cur_total_daily_sale.getColumnIndex("totalretailer"));

                        } while (cur_total_daily_sale.moveToNext());

                    }
                }
            }
        } catch (CursorIndexOutOfBoundsException ce) {
            ce.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // This query takes only the date, not the dealer id, and the last row's value stays in
            // DailyProductiveCall.
            Cursor cur_daily_total_productive_call = dm.getProductiveCountDsrSale(date1);
            if (cur_daily_total_productive_call != null) {
                if (cur_daily_total_productive_call.getCount() > 0) {
                    if (cur_daily_total_productive_call.moveToFirst()) {
                        do {
                            DailyProductiveCall = cur_daily_total_productive_call.getString(cur_daily_total_productive_call.getColumnIndex("totalproductiveretailer"));

                        } while (cur_daily_total_productive_call.moveToNext());

                    }
                }
            }
        } catch (CursorIndexOutOfBoundsException ce) {
            ce.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Cursor c = dm.TotalReportDealerRetailer(date1,D_id);
        // The loop only moves the cursor to its last row; exportToExcel calls moveToFirst, so it
        // still reads from the start.
        if (c != null)
            if (c.moveToFirst()) {
                do {
                }while(c.moveToNext());
            }
        exportToExcel(c);

    }
    /**
     * Writes the header, one row per cursor record and a rounded total, then shares the file.
     */
    private void exportToExcel(Cursor cursor) {

        // Without storage permission it only asks for it and returns, so nothing is written or
        // shared on this tap.
        if (!(new MarshMallowPermission(_context).checkPermissionForExternalStorage()))
        {
            new MarshMallowPermission(_context).requestPermissionForExternalStorage();

        }
        else {
            File sdCard = Environment.getExternalStorageDirectory();
            // Writes to the same folder and file each time, so a new export replaces the old one.
            File dir = new File(sdCard.getAbsolutePath() + "/dsr.todo");
            dir.mkdirs();
            File file = new File(dir, "TodoList.xls");

            WorkbookSettings wbSettings = new WorkbookSettings();
            wbSettings.setLocale(new Locale("en", "EN"));

            WritableWorkbook workbook;
            try {
                workbook = Workbook.createWorkbook(file, wbSettings);
                //Excel sheet name. 0 represents first sheet
                WritableSheet sheet = workbook.createSheet("MyDSR", 0);
                try {
                    // Bold 10-point Times is used for the header row and the total line.
                    WritableFont headerFont = new WritableFont(WritableFont.TIMES, 10);
                    headerFont.setBoldStyle(WritableFont.BOLD);
                    headerFont.setColour(Colour.BLACK);
                    WritableCellFormat headerFormat = new WritableCellFormat(headerFont);
                    headerFormat.setWrap(false);
                    headerFormat.setShrinkToFit(true);
                    sheet.addCell(new Label(0, 0, "DEALER NAME", headerFormat));
                    sheet.addCell(new Label(1, 0, "RETAILER NAME", headerFormat));
                    sheet.addCell(new Label(2, 0, "PRODUCT NAME", headerFormat));
                    sheet.addCell(new Label(3, 0, "PRODUCT QUANTITY", headerFormat));
                    sheet.addCell(new Label(4, 0, "SCHEME QUANTITY", headerFormat));
                    sheet.addCell(new Label(5, 0, "PRODUCT AMOUNT", headerFormat));

                    // Sets all six columns to a width of 20 characters.
                    sheet.setColumnView(0, 20);
                    sheet.setColumnView(1, 20);
                    sheet.setColumnView(2, 20);
                    sheet.setColumnView(3, 20);
                    sheet.setColumnView(4, 20);
                    sheet.setColumnView(5, 20);
                    if (cursor.moveToFirst())
                    {
                        // Data starts at row 1, under the header, and the total is reset for each
                        // export.
                        int i = 1;
                        retailerTotalAmount = 0.0;

                        do {
                            String DealerName = D_name;
                            String RetailerName = cursor.getString(cursor.getColumnIndex("retailer_name"));
                            String ProductName = cursor.getString(cursor.getColumnIndex("temp_pro_child_name"));
                            String ProductQty = cursor.getString(cursor.getColumnIndex("temp_pro_qty"));
                            String SchemeQty = cursor.getString(cursor.getColumnIndex("temp_pro_scheme"));
                            String unitprice = cursor.getString(cursor.getColumnIndex("temp_pro_total_value"));

                            sheet.addCell(new Label(0, i, DealerName));
                            sheet.addCell(new Label(1, i, RetailerName));
                            sheet.addCell(new Label(2, i, ProductName));
                            sheet.addCell(new Label(3, i, ProductQty));
                            sheet.addCell(new Label(4, i, SchemeQty));
                            sheet.addCell(new Label(5, i, unitprice));

                            // Adds the row's amount; for example, values of 10.5 and 2.25 give
                            // 12.75.
                            retailerTotalAmount = retailerTotalAmount + Double.valueOf(unitprice);



                            i++;
                        } while (cursor.moveToNext());
                        // Writes the total one row below i, leaving a blank row; with three
                        // records (rows 1 to 3), i ends at 4 and the total goes in row 5.
                        sheet.addCell(new Label(4, (i + 1), "TOTAL AMOUNT", headerFormat));
                        // Rounds to two decimals, for example 12.345 times 100 is 1234.5, which
                        // rounds to 1235 and becomes 12.35.
                        sheet.addCell(new Label(5, (i + 1),
                                String.valueOf(Math.round(retailerTotalAmount * 100.0) / 100.0),
                                        headerFormat));
                    }

                    cursor.close();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
                // Writes the sheet contents to the file; close then finishes the workbook and
                // frees it.
                workbook.write();
                try {
                    workbook.close();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }


            // Get File Path for sharing
            SYNC_FILE_PATH = Environment.getExternalStorageDirectory() + "/dsr.todo/TodoList.xls";
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);

            // The FileProvider authority must match the provider declared for the app, or
            // getUriForFile fails.
            Uri screenShotUri = FileProvider.getUriForFile(_context, "pritalor.dsgroup.provider", new File(SYNC_FILE_PATH));

            shareIntent.setType("application/vnd.ms-excel");
            // Lets the app the user picks read the content URI without storage permission.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject Here");

            shareIntent.putExtra(Intent.EXTRA_STREAM, screenShotUri);

            // Shows a chooser so the user picks which app receives the spreadsheet.
            _context.startActivity(Intent.createChooser(shareIntent, "Share via"));
        }


    }

    /**
     * Holds the path of the last shared file; it is rebuilt on each export and points to the same
     * file written above.
     */
    private static String SYNC_FILE_PATH;
}
