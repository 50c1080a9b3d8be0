/*
 * Shows one retailer's product lines for a date: each product's name, quantity and total value in
 * a list, plus grand quantity and value totals. onCreate calls LoadGrid first. LoadGrid reads the
 * distributor code from preferences and the retailer name and date from the launching intent, then
 * fills list and sets the totals. Only after that is the adapter built over list, so the rows are
 * already there when the list is first shown. Load failures are printed and shown in a dialog and
 * a toast.
 */
package pritalor.dsgroup.DSR;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import pritalor.dsgroup.DSRNewAdapter;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class Today_Saling_Record1 extends AppCompatActivity {
    TextView skuqty, skuval;
    /**
     * Per-row quantity, overwritten for each product while LoadGrid walks the product cursor.
     */
    private String proD_qty = "";
    private DecimalFormat df = new DecimalFormat("#.###");
    DataBaseManipulate db;
    private String prodD_tsrate = "", dcode = "";
    private String product_name;
    private String product_id;
    Context context;
    TextView header_text;

    /**
     * productQuantity and productTotalValue hold the grand totals from the last row of the
     * grand-total cursor; they stay null when it has no rows, which makes the screen show "0".
     */
    String productwise, productQuantity, productTotalValue;
    /**
     * Rows for the adapter, keyed productName, productQuantity and totalValue.
     */
    ArrayList<HashMap<String, String>> list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.today_saleing_record1);
        context = this;
        list = new ArrayList<HashMap<String, String>>();
        header_text = (TextView) findViewById(R.id.header_text);
        skuqty = (TextView) findViewById(R.id.skuqty);
        skuval = (TextView) findViewById(R.id.skuval);
        db = new DataBaseManipulate(this);
        // Must run before the adapter below is created so that list already holds the rows.
        LoadGrid();
        ListView listView = (ListView) findViewById(R.id.listView);        // Getting adapter by passing the report list
        DSRNewAdapter adapter = new DSRNewAdapter(this, list);
        listView.setAdapter(adapter);
    }

    @SuppressLint("NewApi")
    public void LoadGrid() {
        dcode = Constants.getPrefrence(getApplicationContext(), "dcodeforsale");
        // The toolbar title comes from the retailername extra, while the queries use the cname and
        // time extras.
        String retailername=getIntent().getStringExtra("retailername");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(retailername);
        setSupportActionBar(toolbar);
        try {
            String cname = getIntent().getStringExtra("cname");
            String time = getIntent().getStringExtra("time");
            // Keyed by date, retailer name and distributor code; only the last row's totals are
            // kept.
            Cursor grandCursor = db.get_all_grand_value(time,cname,dcode);
            int grandCount = grandCursor.getCount();
            if (grandCount > 0 && grandCursor.moveToFirst()) {
                do {
                    productQuantity = grandCursor.getString(grandCursor.getColumnIndex("quantity"));
                    productTotalValue = grandCursor.getString(grandCursor.getColumnIndex("totalsalerate"));
                } while (grandCursor.moveToNext());
            }
            String qty = "false";
            // Product rows for the same date, retailer and distributor; each id is then resolved
            // to a display name with a separate lookup.
            Cursor cursor = db.dsrReportShowData(time,cname,qty,dcode);
            int cursorcount = cursor.getCount();
            if (cursorcount > 0 && cursor.moveToFirst()) {
                do {
                    product_id = cursor.getString(cursor.getColumnIndex("temp_pro_child_id"));
                    product_name = db.getProductName(product_id);
                    proD_qty = cursor.getString(cursor.getColumnIndex("temp_pro_qty"));
                    prodD_tsrate = cursor.getString(cursor.getColumnIndex("temp_pro_total_value"));
                    HashMap<String, String> map = new HashMap<>();
                    map.put("productName", product_name);
                    map.put("productQuantity", proD_qty);
                    map.put("totalValue", prodD_tsrate);
                    list.add(map);
                } while (cursor.moveToNext());
            }
            //SHOW QUANTITY AND TOTAL VALUE
            if (productQuantity == null || productQuantity.isEmpty()) {
                skuqty.setText("0");
            } else {
                // The quantity is shown with two decimals: "12" becomes "12.00".
                String qq = String.format("%.2f", new BigDecimal(productQuantity));
                skuqty.setText(qq);
            }
            if (productTotalValue == null || productTotalValue.isEmpty()) {
                skuval.setText("0");
            } else {
                // The value is shown as a whole number grouped by thousands: "1234.56" becomes
                // "1,235".
                skuval.setText(new DecimalFormat("##,##,##0").format(Float.parseFloat(productTotalValue)));
            }
        } catch (Exception ex) {
            // Any failure, such as a missing column or a total that does not parse, is printed and
            // shown as the exception text; rows added before it stay in list.
            ex.printStackTrace();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(ex.toString());
            builder.show();
            Toast.makeText(context, "Load Grid Eror=" + ex, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * After the default back handling, DSRRetailerActivity is started with the exit animation and
     * this screen is finished.
     */
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(context, DSRRetailerActivity.class));
        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
        finish();
    }
}
