/*
 * Lists the retailer stock lines stored for the current call's order and shows their total value.
 * onCreate reads the order id from preferences, turns each stored line into a model for the list
 * adapter, then totals the same lines again from the database. lineValue supplies a line's value
 * for both passes and falls back to quantity times product price. Next goes on to
 * MerchandiseActivityNew marked as having stock, Back returns to RetailerBalanceStock3, and both
 * close this screen.
 */
package pritalor.dsgroup;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import pritalor.dsgroup.callWiseReporting.MerchandiseActivityNew;
import pritalor.dsgroup.callWiseReporting.RetailerBalanceStock3;
import pritalor.dsgroup.callWiseReporting.RetailerStockPreviewModel;
import pritalor.dsgroup.callWiseReporting.RetailerStockPreviewNew;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

/**
 * RetailerStockPreviewActivity: the retailer stock entered during the call, line by line (quantity,
 * value, month), with its total; the lines can be changed or removed before going on to merchandise.
 */
public class RetailerStockPreviewActivity extends AppCompatActivity {

    private Context mContext;
    private DataBaseManipulate db;
    private TextView total_text;
    /**
     * Order whose stock lines are shown. onCreate sets it from the "orderid_callwise" preference,
     * which reads as "" when it was never stored.
     */
    private String current_orderid = "";
    private ArrayList<RetailerStockPreviewModel> mProductArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retailer_stock_preview_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Retailer Stock");
        setSupportActionBar(toolbar);

        mContext = this;
        db = new DataBaseManipulate(mContext);
        total_text = (TextView) findViewById(R.id.retailer_stock_preview_total);
        ListView listview = (ListView) findViewById(R.id.retailer_stock_preview_list);
        current_orderid = Constants.getPrefrence(mContext, "orderid_callwise");

        mProductArrayList = new ArrayList<>();
        // Each cursor row becomes one list line; an order with no rows leaves the list empty and
        // the total at 0.
        Cursor cursor = db.getRetailerStockProduct(current_orderid);
        if (cursor.moveToFirst()) {
            do {
                String p_id = cursor.getString(cursor.getColumnIndex("reta_pro_child_id"));
                String p_name = cursor.getString(cursor.getColumnIndex("reta_pro_child_name"));
                String p_qty = cursor.getString(cursor.getColumnIndex("reta_pro_qty"));
                // A line with no stored total gets a computed value here, so the list and the
                // total from setTotalValue agree.
                String p_value = lineValue(p_id, p_qty, cursor.getString(cursor.getColumnIndex("reta_pro_total_value")));
                String stock_month = cursor.getString(cursor.getColumnIndex("reta_pro_stock_month"));
                mProductArrayList.add(new RetailerStockPreviewModel(p_id, p_name, p_qty, p_value, stock_month));
            } while (cursor.moveToNext());
        }
        cursor.close();

        listview.setAdapter(new RetailerStockPreviewNew(mContext, mProductArrayList));
        // Runs after the adapter is set; it queries the lines again rather than summing
        // mProductArrayList.
        setTotalValue();

        findViewById(R.id.retailer_stock_preview_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(mContext, MerchandiseActivityNew.class);
                // The merchandise screen receives "YES" under "hasStock". finish() then drops this
                // screen from the back stack, so Back there does not return here.
                in.putExtra("hasStock", "YES");
                startActivity(in);
                overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
                finish();
            }
        });
    }

    /** The stored value of the line, or its quantity at the product's price when none was stored. */
    private String lineValue(String productId, String quantity, String storedValue) {
        // A stored total is returned as it is, with no reformatting.
        if (storedValue != null && !storedValue.isEmpty()) {
            return storedValue;
        }
        // A missing quantity counts as zero, so the computed value is 0.
        if (quantity == null || quantity.isEmpty()) {
            quantity = "0";
        }
        // US symbols keep the decimal point a dot whatever the device locale, so setTotalValue can
        // parse the string back with Double.parseDouble. For example, quantity "3" at price "12.5"
        // gives "37.5", and a whole result such as 40.0 prints as "40".
        return new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(Double.parseDouble(quantity)
                * Double.parseDouble(db.getproduct_value(productId)));
    }

    /** Shows the total value of the stock lines of the order. */
    public void setTotalValue() {
        double total = 0.0;
        Cursor cursor = db.getRetailerStockProduct(current_orderid);
        // The cursor starts before the first row, so moveToNext visits every row, the first one
        // included.
        while (cursor.moveToNext()) {
            total += Double.parseDouble(lineValue(cursor.getString(cursor.getColumnIndex("reta_pro_child_id")),
                    cursor.getString(cursor.getColumnIndex("reta_pro_qty")),
                    cursor.getString(cursor.getColumnIndex("reta_pro_total_value"))));
        }
        cursor.close();
        // Shown with no decimals. DecimalFormat uses the last grouping interval of the pattern,
        // three digits, so 1234567.4 appears as "1,234,567".
        total_text.setText(new DecimalFormat("##,##,##0").format(total));
    }

    @Override
    public void onBackPressed() {
        // Back opens RetailerBalanceStock3 and finishes this screen instead of only popping the
        // stack.
        startActivity(new Intent(mContext, RetailerBalanceStock3.class));
        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
        finish();
    }
}
