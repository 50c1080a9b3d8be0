/*
 * Shows a per-product (SKU) sales summary for one distributor code: a list of name, quantity and
 * total value rows, plus grand quantity and value totals. On start it reads the distributor code
 * and sale date saved in preferences and fills the list through LoadGrid. The report button clears
 * the shared list and refills it through LoadGrid1 for the date in the date field. Both loaders
 * append to the same classificationList and write the proD_qty and prodD_tsrate fields. They
 * rebuild the adapter each time and report any failure in a dialog and a toast.
 */
package pritalor.dsgroup.DSR;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import pritalor.dsgroup.ClassificationNewAdapter;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

/**
 * SkuReport:Display the Quantity,Total Value of All product SKU Wise
 * */
public class SkuReport extends AppCompatActivity {

    EditText date_e;
    /**
     * dcode and time come from preferences; proD_qty and prodD_tsrate hold the grand totals of the
     * last load and start empty, so an empty result shows "0".
     */
    String dcode, time, productName, productQuantity, productTotal,
            product_id, proD_qty = "", prodD_tsrate = "";
    TextView skuqty, skuval;
    /**
     * Rows for the list, one map per product with keys productName, productQuantity and
     * productTotal; both loaders only append, so the list must be cleared before a reload.
     */
    private ArrayList<HashMap<String, String>> classificationList;
    DataBaseManipulate db;
    ListView grid_sku_listview;
    Button summart_btn;
    Context context;
    TextView header_text;

    /**Called when the activity is first created.*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sku_report);
        this.context = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(("Total SKU Wise"));
        setSupportActionBar(toolbar);
        classificationList = new ArrayList<HashMap<String, String>>();
        date_e = (EditText) findViewById(R.id.date_editsku);
        // Not focusable, so the keyboard never opens and the date can only be set through the
        // picker dialog below.
        date_e.setFocusable(false);
        skuqty = (TextView) findViewById(R.id.skuqty);
        skuval = (TextView) findViewById(R.id.skuval);
        summart_btn = (Button) findViewById(R.id.reportsku);
        dcode = Constants.getPrefrence(getApplicationContext(), "dcodeforsale");
        time = Constants.getPrefrence(getApplicationContext(), "dateforsale");
        db = new DataBaseManipulate(context);
        date_e.setText(time);
        grid_sku_listview = (ListView) findViewById(R.id.grid_sku);
        // The first load uses the date saved in preferences, which is also the date written into
        // the field just above.
        LoadGrid(dcode);
        summart_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dd = date_e.getText().toString();
                // Cleared first because LoadGrid1 only appends; without it the rows of the
                // previous date would stay in the list.
                classificationList.clear();
                LoadGrid1(dd);
            }
        });
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker arg0, int year, int month, int day) {
                // The month from the DatePicker callback is zero-based and is passed on unchanged;
                // the resulting text is what the report button later hands to LoadGrid1.
                String date_format = Validation.dateFormat(month, day, year);
                date_e.setText(date_format);
            }
        };
        date_e.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on today's date each time, not on the date already shown in the
                // field.
                final Calendar cal = Calendar.getInstance();
                final DatePickerDialog datePickDiag = new DatePickerDialog(SkuReport.this, dateSetListener,
                        cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                        cal.get(Calendar.DAY_OF_MONTH));
                datePickDiag.show();
            }
        });
    }

    /**FOR DATA  SET TODAY DATE*/
    @SuppressLint("NewApi")
    public void LoadGrid(String dcode) {
        // Both queries use the time field read from preferences; the dcode argument selects the
        // distributor.
        try {
            // Each pass overwrites proD_qty and prodD_tsrate, so only the last row of the
            // grand-total cursor is kept.
            Cursor grandCursor = db.get_all_grand_sku(time, dcode);
            int grandCount = grandCursor.getCount();
            if (grandCount > 0 && grandCursor.moveToFirst()) {
                do {
                    proD_qty = grandCursor.getString(grandCursor.getColumnIndex("quantity"));
                    prodD_tsrate = grandCursor.getString(grandCursor.getColumnIndex("totalsalerate"));
                } while (grandCursor.moveToNext());
            }
            Cursor cursor1 = db.today_sku_report_new(time, dcode);
            int cursor1count = cursor1.getCount();
            if (cursor1count > 0 && cursor1.moveToFirst()) {
                do {
                    productQuantity = cursor1.getString(cursor1.getColumnIndex("temp_pro_qty"));
                    productTotal = cursor1.getString(cursor1.getColumnIndex("temp_pro_total_value"));
                    product_id = cursor1.getString(cursor1.getColumnIndex("temp_pro_child_id"));
                    // The product cursor gives only ids, so each row needs one extra lookup for
                    // its display name.
                    productName = db.getProductName(product_id);
                    HashMap<String, String> skuReport = new HashMap<String, String>();
                    skuReport.put("productName", productName);
                    skuReport.put("productQuantity", productQuantity);
                    skuReport.put("productTotal", productTotal);
                    classificationList.add(skuReport);
                } while (cursor1.moveToNext());
            }
            // A new adapter over the shared list is set after every load instead of an existing
            // one being notified.
            ClassificationNewAdapter obj = new ClassificationNewAdapter(
                    SkuReport.this, classificationList);
            grid_sku_listview.setAdapter(obj);

            //TODAY'S QUANTITY AND TOTAL VALUE SHOW
            if (proD_qty == null || proD_qty.isEmpty()) {
                proD_qty = "0";
                skuqty.setText(proD_qty);
            } else {
                skuqty.setText(proD_qty);
            }
            if (prodD_tsrate == null || prodD_tsrate.isEmpty()) {
                prodD_tsrate = "0";
                skuval.setText(prodD_tsrate);
            } else {
                // Java's DecimalFormat uses the last grouping interval, so this groups by
                // thousands with no decimals: "1234567.6" shows as "1,234,568".
                skuval.setText(new DecimalFormat("##,##,##0").format(Float.parseFloat(prodD_tsrate)));
            }

        } catch (Exception ex) {
            // Any failure, such as a missing column or a value that does not parse as a number, is
            // shown as the exception text in a dialog and a toast; rows added before the failure
            // stay in the list.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(ex.toString());
            builder.show();
            Toast.makeText(context, "Load Grid Eror=" + ex, Toast.LENGTH_LONG).show();
        }
    }

    /**FOR DATA SET OTHER DATE*/
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void LoadGrid1(String dd) {
        // The totals are reset so that a date with no rows shows "0" rather than the figures of
        // the previous date.
        proD_qty = "";
        prodD_tsrate = "";
        try {
            proD_qty = "";
            prodD_tsrate = "";
            // Unlike LoadGrid, the grand totals here come from the temp_pro_qty and
            // temp_pro_total_value columns, and the last row wins.
            Cursor grandCursor = db.get_all_grand_sku2(dd,dcode);
            while (grandCursor.moveToNext()) {
                proD_qty = grandCursor.getString(grandCursor.getColumnIndex("temp_pro_qty"));
                prodD_tsrate = grandCursor.getString(grandCursor.getColumnIndex("temp_pro_total_value"));
            }
            // Names come straight from the temp_pro_child_name column, so no per-row product
            // lookup is needed here.
            Cursor cursor2 = db.today_sku_report(dd,dcode);
            while (cursor2.moveToNext()) {
                productName = cursor2.getString(cursor2.getColumnIndex("temp_pro_child_name"));
                productQuantity = cursor2.getString(cursor2.getColumnIndex("temp_pro_qty"));
                productTotal = cursor2.getString(cursor2.getColumnIndex("temp_pro_total_value"));
                HashMap<String, String> skuReport = new HashMap<String, String>();
                skuReport.put("productName", productName);
                skuReport.put("productQuantity", productQuantity);
                skuReport.put("productTotal", productTotal);
                classificationList.add(skuReport);
            }
            ClassificationNewAdapter obj = new ClassificationNewAdapter(SkuReport.this, classificationList);
            grid_sku_listview.setAdapter(obj);

            //SHOW PREVIOUS QUANTITY AND TOTAL VALUE
            if (proD_qty == null || proD_qty.isEmpty()) {
                proD_qty = "0";
                skuqty.setText(proD_qty);
            } else {
                skuqty.setText(proD_qty);
            }
            if (prodD_tsrate == null || prodD_tsrate.isEmpty()) {
                prodD_tsrate = "0";
                skuval.setText(prodD_tsrate);
            } else {
                // The value is shown with two decimals and no grouping, unlike the first load:
                // "1234.5" becomes "1234.50".
                String cs = String.format("%.2f", new BigDecimal(prodD_tsrate));
                skuval.setText(cs);
            }
        } catch (Exception ex) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(ex.toString());
            builder.show();
            Toast.makeText(context, "Load Grid Eror=" + ex, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * After the default back handling, Total_DSR is started with the exit animation and this
     * screen is finished.
     */
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(context, Total_DSR.class));
        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
        finish();
    }
}
