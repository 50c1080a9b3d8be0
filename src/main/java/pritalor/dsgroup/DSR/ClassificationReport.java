/*
 * Shows classification sales for the id saved under "CID": a total quantity, a total value and one
 * list row per product. onCreate reads the id and the sale date from preferences and calls
 * LoadGrid, which takes product rows from today_classification_report. The report button instead
 * uses the date picked into the date field: it clears the rows and calls LoadGrid1, which takes
 * product rows from ClassificationSku. Both methods append to the shared classificationList, set
 * the total fields and build a new adapter. On any exception they show its text in a dialog and in
 * a toast.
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import pritalor.dsgroup.ClassificationNewAdapter;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class ClassificationReport extends AppCompatActivity {
    /**
     * Per-row maps, each holding the keys "productName", "productQuantity" and "productTotal".
     */
    HashMap<String, String> skuValues;
    HashMap<String, String> classificationValues;
    private ArrayList<HashMap<String, String>> classificationList;
    private ArrayList<HashMap<String, String>> classificationListDate;
    DataBaseManipulate db;
    String time;
    String productName;
    String productQuantity;
    String productTotal;
    String dcode;
    Context context;
    ListView grid_sku_listview;
    ClassificationNewAdapter classificationNewAdapter;
    EditText date_e;
    Button summart_btn;
    /**
     * Totals shared by both load methods; an empty string means no total row has been read.
     */
    String proD_qty = "";
    String prodD_tsrate = "";
    TextView skuqty;
    TextView skuval;
    TextView header_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.sku_report);
        context = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Total SKU Wise");
        setSupportActionBar(toolbar);
        classificationList = new ArrayList<HashMap<String, String>>();
        classificationListDate = new ArrayList<HashMap<String, String>>();
        date_e = (EditText) findViewById(R.id.date_editsku);
        // Not focusable, so a tap runs the click listener that opens the date picker instead of
        // raising the keyboard.
        date_e.setFocusable(false);

        skuqty = (TextView) findViewById(R.id.skuqty);
        skuval = (TextView) findViewById(R.id.skuval);

        summart_btn = (Button) findViewById(R.id.reportsku);

        // "CID" is written by ClassificationListAdapter when a row is tapped; time is the sale
        // date used by the first load.
        dcode = Constants.getPrefrence(getApplicationContext(), "CID");
        time = Constants.getPrefrence(getApplicationContext(), "dateforsale");

        db = new DataBaseManipulate(context);

        grid_sku_listview = (ListView) findViewById(R.id.grid_sku);
        LoadGrid(dcode);

        summart_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Holds whatever the date listener last set, or empty if no date was picked, and
                // is passed to both queries unchanged.
                String dd = date_e.getText().toString();

                // Clearing first stops rows from an earlier load staying in the list, since
                // LoadGrid1 only appends.
                classificationList.clear();
                LoadGrid1(dd);

            }
        });
        final DatePickerDialog.OnDateSetListener odsl = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker arg0, int year, int month, int day) {

                String date_format = Validation.dateFormat(month, day, year);
                date_e.setText(date_format);

            }
        };
        date_e.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                // The picker opens on today's date each time, not on the date already in the
                // field.
                DatePickerDialog datePickDiag = new DatePickerDialog(
                        ClassificationReport.this, odsl,
                        cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                        cal.get(Calendar.DAY_OF_MONTH));
                datePickDiag.show();
            }
        });

    }

    @SuppressLint("NewApi")
    public void LoadGrid(String dcode) {
        try {
            Cursor str = db.get_all_grand_classification(time, dcode);
            int secn = str.getCount();

            if (secn > 0) {

                if (str.moveToFirst()) {
                    do {
                        proD_qty = str.getString(str
                                .getColumnIndex("quantity"));
                        prodD_tsrate = str.getString(str
                                .getColumnIndex("totalsalerate"));

                    } while (str.moveToNext());
                }
            }

            // Each product row becomes one map appended to classificationList; nothing is cleared
            // here, so this relies on the list still being empty from onCreate.
            Cursor str2 = db.today_classification_report(time, dcode);
            int sec2 = str2.getCount();
            if (sec2 > 0) {
                if (str2.moveToFirst()) {
                    do {
                        productName = str2.getString(str2
                                .getColumnIndex("temp_pro_child_name"));
                        productQuantity = str2.getString(str2
                                .getColumnIndex("temp_pro_qty"));
                        productTotal = str2.getString(str2
                                .getColumnIndex("temp_pro_total_value"));
                        classificationValues = new HashMap<String, String>();
                        classificationValues.put("productName", productName);
                        classificationValues
                                .put("productQuantity", productQuantity);
                        classificationValues.put("productTotal", productTotal);
                        classificationList.add(classificationValues);

                    } while (str2.moveToNext());

                }
            }

            classificationNewAdapter = new ClassificationNewAdapter(this,
                    classificationList);
            grid_sku_listview.setAdapter(classificationNewAdapter);

            // An absent or empty quantity is shown as "0".
            if ((proD_qty != null) && (!proD_qty.isEmpty())) {

                skuqty.setText(proD_qty);

            } else {
                proD_qty = "0";
                skuqty.setText(proD_qty);
            }
            if ((prodD_tsrate != null) && (!prodD_tsrate.isEmpty())) {

                // The value passes through BigDecimal and two-decimal formatting, so "1234.5"
                // shows as "1234.50"; a non-numeric string throws and lands in the catch.
                skuval.setText(String.format("%.2f", new BigDecimal(
                        prodD_tsrate)));

            } else {
                // A missing total value shows a plain "0" rather than "0.00".
                prodD_tsrate = "0";
                skuval.setText(prodD_tsrate);
            }
        } catch (Exception ex) {

            AlertDialog.Builder b = new AlertDialog.Builder(context);
            b.setMessage(ex.toString());
            b.show();

            Toast.makeText(context, "Load Grid Eror=" + ex, Toast.LENGTH_LONG)
                    .show();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void LoadGrid1(String dd) {

        // Resetting the totals first means a date with no total row shows "0" instead of the
        // previous date's figures.
        proD_qty = "";
        prodD_tsrate = "";
        try {

            proD_qty = "";
            prodD_tsrate = "";
            Cursor c1 = db.get_all_grand_classification(dd, dcode);
            // moveToNext from the initial position visits every row; as in LoadGrid, the last
            // row's totals are the ones kept.
            while (c1.moveToNext()) {
                proD_qty = c1.getString(c1.getColumnIndex("quantity"));
                prodD_tsrate = c1
                        .getString(c1.getColumnIndex("totalsalerate"));
            }

            Cursor c2 = db.ClassificationSku(dd, dcode);
            while (c2.moveToNext()) {
                productName = c2.getString(c2
                        .getColumnIndex("temp_pro_child_name"));
                productQuantity = c2.getString(c2
                        .getColumnIndex("temp_pro_qty"));
                productTotal = c2.getString(c2
                        .getColumnIndex("temp_pro_total_value"));
                skuValues = new HashMap<String, String>();
                skuValues.put("productName", productName);
                skuValues.put("productQuantity", productQuantity);
                skuValues.put("productTotal", productTotal);
                classificationList.add(skuValues);
            }
            classificationNewAdapter = new ClassificationNewAdapter(this,
                    classificationList);
            grid_sku_listview.setAdapter(classificationNewAdapter);

            if ((proD_qty != null) && (!proD_qty.isEmpty())) {

                skuqty.setText(proD_qty);

            } else {
                proD_qty = "0";
                skuqty.setText(proD_qty);
            }
            if ((prodD_tsrate != null) && (!prodD_tsrate.isEmpty())) {

                skuval.setText(String.format("%.2f", new BigDecimal(
                        prodD_tsrate)));

            } else {
                prodD_tsrate = "0";
                skuval.setText(prodD_tsrate);
            }
        }

        catch (Exception ex) {

            AlertDialog.Builder b = new AlertDialog.Builder(context);
            b.setMessage(ex.toString());
            b.show();

            Toast.makeText(context, "Load Grid Eror=" + ex, Toast.LENGTH_LONG)
                    .show();
        }

    }

    /**
     * After the default back handling it still starts ClassificationList and finishes, so the list
     * screen comes back with the exit animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        startActivity(new Intent(context, ClassificationList.class));
        overridePendingTransition(R.anim.exit_animation_enter_from_right,
                R.anim.exit_animation_leave_to_right);
        finish();

    }
}
