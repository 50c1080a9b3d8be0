/*
 * Previews the stock lines saved for one stock-taking order. initData reads the order id and
 * distributor name from preferences written by Balance_Dealer_Activity.choose. prepareListData
 * loads that order's rows from getAllBalanceStockProduct into five parallel lists, which are
 * handed to BalanceProductPreviewAdapter. The Done button and the back key both go to
 * MainActivity.
 */
package pritalor.dsgroup.balanceStock;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import pritalor.dsgroup.MainActivity;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

/** The distributor stock just submitted in BalanceStock: its products with cases and pieces. */
public class BalanceStockPreview extends AppCompatActivity {

    private Context mContext;
    private DataBaseManipulate dm;
    private ListView listView;
    /**
     * Stays "" only until initData replaces it with the stored preference.
     */
    private String order_id = "";
    private String dealer_name = "";
    /**
     * Parallel lists: index i in each is one product row. prod_qty holds the cases column and
     * prod_value the pieces column.
     */
    private ArrayList<String> prod_id, prod_list, prod_qty, prod_value, manufacter_array;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.balance_stock_preview);
        initData();
        // initData has to run first: it sets order_id and creates the lists that prepareListData
        // appends to.
        prepareListData();
        listView.setAdapter(new BalanceProductPreviewAdapter(mContext, prod_id, prod_list, prod_qty, prod_value, manufacter_array));

        findViewById(R.id.balance_preview_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done reuses onBackPressed, so it leaves for MainActivity just as the back key
                // does.
                onBackPressed();
            }
        });
    }

    private void initData() {
        mContext = this;
        dm = new DataBaseManipulate(mContext);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Balance Stock Preview");
        setSupportActionBar(toolbar);
        listView = (ListView) findViewById(R.id.balance_preview_listview);

        // Balance_order_Id is the yyyyMMddHHmmss timestamp stored when the distributor was chosen,
        // so only rows saved under that order are shown.
        order_id = Constants.getPrefrence(mContext, "Balance_order_Id");
        dealer_name = Constants.getPrefrence(mContext, "Balance_Dealer_name");
        ((TextView) findViewById(R.id.balance_preview_dealer_name)).setText(dealer_name);

        prod_id = new ArrayList<String>();
        prod_list = new ArrayList<String>();
        prod_qty = new ArrayList<String>();
        prod_value = new ArrayList<String>();
        manufacter_array = new ArrayList<String>();
    }

    private void prepareListData() {
        Cursor cursor = dm.getAllBalanceStockProduct(order_id);
        // An order with no stored rows leaves all five lists empty and the list blank.
        if (cursor.moveToFirst()) {
            do {
                prod_id.add(cursor.getString(cursor.getColumnIndex("balance_product_code_")));
                prod_list.add(cursor.getString(cursor.getColumnIndex("balance_product_name")));
                prod_qty.add(cursor.getString(cursor.getColumnIndex("balance_cases")));
                prod_value.add(cursor.getString(cursor.getColumnIndex("balance_pieces")));
                manufacter_array.add(cursor.getString(cursor.getColumnIndex("balance_manuf_date")));
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(mContext, MainActivity.class));
        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
        finish();
    }
}
