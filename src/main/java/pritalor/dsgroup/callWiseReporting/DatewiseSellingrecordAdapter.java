/*
 * Binds each previous-record date to a row with a text and a share button. Tapping the text looks
 * up the finished order for the stored retailer and dealer on that date, then opens
 * ProductEditActivity in its "previous" mode. The share button reads the retailer's products for
 * that date and writes them, with a total, into a .xls sheet on external storage via jxl. It then
 * opens the system share chooser for that file.
 */
package pritalor.dsgroup.callWiseReporting;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.ToastMessage;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

// THIS ADAPTER IS USING FOR SHOW SELLING BY DATE WISE
public class DatewiseSellingrecordAdapter extends BaseAdapter {

    private Context _context;
    private ArrayList<String> _dealername_list;
    DataBaseManipulate dm;
    /**
     * Written by sharedata with the values of the last report row it reads.
     */
    String p_name, p_qty, p_value;
    String retailer, date;
    /**
     * dealer_id12 keeps the dealer id read on the most recent row tap.
     */
    String retailer_id12 = "", dealer_id12 = "";

    /*EXCEL CREATION*/
    private static  String SYNC_FILE_PATH;
    /**
     * Sum of the exported rows' amounts, written into the TOTAL AMOUNT cell.
     */
    private Double retailerTotalAmount=0.0;

    public DatewiseSellingrecordAdapter(Context context,
                                        ArrayList<String> dealername_list) {
        this._context = context;
        this._dealername_list = dealername_list;
        dm = new DataBaseManipulate(_context);
    }

    @Override
    public int getCount() {
        return this._dealername_list.size();
    }

    @Override
    public Object getItem(int position) {
        return this._dealername_list.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {

        // A fresh holder is made on each call, but for a recycled row it is replaced by the one
        // stored in the row's tag.
        ViewPlaceHolder holder = new ViewPlaceHolder();
        if (convertView == null)
        {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(
                    R.layout.layoutll, parent, false);
            convertView.setTag(holder);

        } else
        {
            holder = (ViewPlaceHolder) convertView.getTag();
        }

        // The views are looked up on every bind, so the holder's fields always belong to this row.
        holder.dealer_name = (TextView) convertView
                .findViewById(R.id.list_tv);
        holder.listsubmitButton = (ImageView) convertView
                .findViewById(R.id.sahre_list_button);
        holder.dealer_name.setText(this._dealername_list.get(position));


        holder.dealer_name.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                // position is captured when the row is bound, so the click uses the date shown in
                // the row at that time.
                final String date = _dealername_list.get(position);
                String retailer_id = Constants.getPrefrence(_context, "RETAILERID");
                // Retailer and dealer ids come from preferences at tap time, not from the row.
                dealer_id12 = Constants.getPrefrence(_context, "DEALERID");

                prepareListData2(retailer_id, dealer_id12, date);
            }


        });
        holder.listsubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                date = _dealername_list.get(position);
                String retailer_id = Constants.getPrefrence(_context, "RETAILERID");

                dm = new DataBaseManipulate(_context);

                // date always comes from the list here, so only a null list entry skips the
                // export.
                if (date != null){
                    sharedata(date,retailer_id);
                }
            }
        });

        return convertView;
    }

    public void prepareListData2(final String retailer_id, final String dealer_id, final String date12) {
        String previous_id = "";
        // Only rows with status "done" for this retailer, dealer and date are considered; when
        // several match, the loop keeps the order id of the last one.
        Cursor cursor = dm.checkPreviousRecordForSpecificDate1(retailer_id, "done", dealer_id, date12);
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    previous_id = cursor.getString(cursor.getColumnIndex("temp_pro_order_id"));
                } while (cursor.moveToNext());
            }
            Log.e("ProductEditActivity", "previous orderId145=" + previous_id);
            if (!previous_id.equals("")) {
                Intent in = new Intent(_context, ProductEditActivity.class);
                // The id reaches the activity through the "previous_orderid" preference rather
                // than the intent; only the "previous" tag goes in the extras.
                Constants.setPrefrence(_context, "previous_orderid", previous_id);
                in.putExtra("TAG", "previous");
                _context.startActivity(in);
            } else
              {
                // An order row with an empty id gets a different message from the case where no
                // rows match at all.
                ToastMessage.getInstance(_context).showSmallMessage("Previous orderid miss!!");

            }

        } else {
            ToastMessage.getInstance(_context).showSmallMessage("No Previous Order !!");
        }


    }
   /***************************   Class For View Holder Methods   ******************************/
    public static class ViewPlaceHolder {
        TextView dealer_name;
        ImageView listsubmitButton;
    }

    public void sharedata(String date ,String retailer_id) {

        dm = new DataBaseManipulate(_context);

        try {
            Cursor c = dm.ReportRetailer(date, retailer_id);
            if (c != null) {

                // This loop leaves the cursor past its last row and keeps only the last row's
                // values in the fields; exportToExcel rewinds it with moveToFirst.
                if (c.moveToFirst()) {
                    do {


                        p_name = c.getString(c.getColumnIndex("temp_pro_child_name"));
                        p_qty = c.getString(c.getColumnIndex("temp_pro_qty"));
                        p_value = c.getString(c.getColumnIndex("temp_pro_total_value"));
                        retailer = c.getString(c.getColumnIndex("retailer_name"));

                    } while (c.moveToNext());
                }

            }

            /********EXCEL FILE CREATION ************/
            exportToExcel(c);
        } catch (Exception e) {
            // Failures raised in exportToExcel, such as a null cursor or an amount that is not a
            // number, land here, and then no share chooser opens.
            e.printStackTrace();
        }

    }
        /**
         * Writes one sheet: a bold header in row 0, one row per cursor row starting at row 1, and
         * a bold total under the last row; the cursor is closed once the rows are written.
         */
        private void exportToExcel(Cursor cursor) {

            dm = new DataBaseManipulate(_context);

        final String fileName = "TodoList.xls";

        //Saving file in external storage
        File sdCard = Environment.getExternalStorageDirectory();
        File directory = new File(sdCard.getAbsolutePath() + "/dsr.todo");

        //create directory if not exist
        if(!directory.isDirectory()){
            directory.mkdirs();
        }

        //file path
        File file = new File(directory, fileName);


        WorkbookSettings wbSettings = new WorkbookSettings();

        wbSettings.setLocale(new Locale("en", "EN"));

        WritableWorkbook workbook;

        // total is computed per export
        retailerTotalAmount = 0.0;

        try {
            workbook = Workbook.createWorkbook(file, wbSettings);

            //Excel sheet name. 0 represents first sheet
            WritableSheet sheet = workbook.createSheet("MyDSR", 0);

            try {
                WritableFont cellFont = new WritableFont(WritableFont.TIMES, 10);
                cellFont.setBoldStyle(WritableFont.BOLD);
                cellFont.setColour(Colour.BLACK);
                WritableCellFormat cellFormat = new WritableCellFormat(cellFont);
                cellFormat.setWrap(false);
                cellFormat.setShrinkToFit(true);

                /** Column Name **/
                // column and row
                sheet.addCell(new Label(0, 0, "RETAILER NAME",cellFormat));
                sheet.addCell(new Label(1, 0, "PRODUCT NAME",cellFormat));
                sheet.addCell(new Label(2, 0, "PRODUCT QUANTITY",cellFormat));
                sheet.addCell(new Label(3, 0, "PRODUCT AMOUNT",cellFormat));
                sheet.setColumnView(0, 20);
                sheet.setColumnView(1, 20);
                sheet.setColumnView(2, 20);
                sheet.setColumnView(3, 20);


                if (cursor.moveToFirst()) {
                    do {

                        /** Data of List **/
                        String retailerName = cursor.getString(cursor.getColumnIndex("retailer_name"));
                        String productName= cursor.getString(cursor.getColumnIndex("temp_pro_child_name"));
                        String productQty = cursor.getString(cursor.getColumnIndex("temp_pro_qty"));
                        String productPrice = cursor.getString(cursor.getColumnIndex("temp_pro_total_value"));

                        // Sheet rows follow cursor positions shifted down by one below the header,
                        // so cursor rows 0 and 1 go to sheet rows 1 and 2, and the total goes to
                        // row 3.
                        int i= cursor.getPosition()+1;

                        sheet.addCell(new Label(0, i, retailerName));
                        sheet.addCell(new Label(1, i, productName));
                        sheet.addCell(new Label(2, i, productQty));
                        sheet.addCell(new Label(3, i, productPrice));
                        // Double.valueOf throws for a null or non-numeric amount; that exception
                        // is not a WriteException, so it leaves this method before the workbook is
                        // written.
                        retailerTotalAmount=retailerTotalAmount+Double.valueOf(productPrice);

                        // The total row is added only after the last data row, so an empty cursor
                        // yields a sheet with only the header.
                        if(cursor.isLast()){
                            i=i+1;
                            sheet.addCell(new Label(2, i, "TOTAL AMOUNT",cellFormat));
                            // The total is rounded to two decimals: 100.0 plus 50.257 gives
                            // 150.257, which times 100 rounds to 15026 and is shown as 150.26.
                            sheet.addCell(new Label(3, i, String.valueOf(Math.round(retailerTotalAmount*100.0)/100.0),cellFormat));
                        }

                    } while (cursor.moveToNext());
                }

                cursor.close();


            } catch (WriteException e) {
                e.printStackTrace();
            }
            // write must come before close for the added cells to be saved to the file.
            workbook.write();
            try {
                workbook.close();
            } catch (WriteException e) {
                e.printStackTrace();
            }
        }catch (IOException e){
            // After an IOException the chooser below still opens with the same path.
            e.printStackTrace();
        }

        SYNC_FILE_PATH= Environment.getExternalStorageDirectory()+"/dsr.todo/TodoList.xls";

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        // The attached file is the same path the workbook was written to, passed as a file URI in
        // EXTRA_STREAM.
        Uri pictureUri=Uri.fromFile(new File(SYNC_FILE_PATH));
        sharingIntent.setType("application/vnd.ms-excel");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
            sharingIntent.putExtra(Intent.EXTRA_STREAM,pictureUri);
            _context.startActivity(Intent.createChooser(sharingIntent, "Share via"));

    }
}
