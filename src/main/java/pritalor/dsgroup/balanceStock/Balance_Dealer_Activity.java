/*
 * Lists distributors for stock taking and filters them as the user types. prepareListData refills
 * parallel id and name lists from getAllsearchDealers, and setDealers shows them in a new
 * ArrayAdapter or shows the empty text. A tap passes the id and name at that position to choose.
 * choose stores them and a new order id in preferences, then opens BalanceStock through open. Both
 * methods are protected, so a subclass can override them. Back and up go to MainActivity.
 */
package pritalor.dsgroup.balanceStock;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import pritalor.dsgroup.MainActivity;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

/**
 * Distributor list for stock taking (daily reporting "Distributor stock taking"): the chosen one's BalanceStock.
 * The damage and distributor-stock lists (Damage_Dealer_Activity, Primary_Distributor_Activity) are this list with
 * another choice.
 */
public class Balance_Dealer_Activity extends AppCompatActivity {

    /**
     * Together with Dealer_idarray, index i in both lists is the same cursor row, and the adapter
     * is built from this list in that order.
     */
    private ArrayList<String> Dealer_namearray;
    private ArrayList<String> Dealer_idarray;

    private ListView listview;
    private TextView info_text;
    private EditText filterdealer;

    protected Context mContext;
    private DataBaseManipulate db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_primary_dealer);
        initData();
        // initData runs first to create the lists and views. The first load then fills the lists
        // before setDealers shows them.
        prepareListData("");
        setDealers();

        filterdealer.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change re-queries and rebuilds the adapter, so list positions always
                // match the current lists.
                prepareListData(s.toString());
                setDealers();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the filtered lists, because setDealers rebuilt the adapter
                // from them after the last search.
                choose(Dealer_idarray.get(position), Dealer_namearray.get(position));
            }
        });
    }

    /** Opens the chosen distributor's stock taking (BalanceStock). */
    protected void choose(String d_id, String d_name) {
        // BalanceStockPreview reads Balance_Dealer_name and Balance_order_Id back. The name is
        // also stored a second time under Balance_Dealer_name1.
        Constants.setPrefrence(mContext, "Balance_Dealer_Id", d_id);
        Constants.setPrefrence(mContext, "Balance_Dealer_name", d_name);
        Constants.setPrefrence(mContext, "Balance_Dealer_name1", d_name);
        // The order id is the current local time as 14 digits; a pick at 09:05:07 ends in
        // "090507". Two picks within the same second get the same id.
        Constants.setPrefrence(mContext, "Balance_order_Id", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        open(BalanceStock.class);
    }

    protected void open(Class<?> screen) {
        startActivity(new Intent(mContext, screen));
        // The list is finished, so back from the next screen does not return to it.
        finish();
        overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
    }

    private void initData() {
        mContext = this;
        db = new DataBaseManipulate(mContext);
        Dealer_namearray = new ArrayList<String>();
        Dealer_idarray = new ArrayList<String>();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Distributor Name");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listview = (ListView) findViewById(R.id.primary_dealerlistview);
        info_text = (TextView) findViewById(R.id.dealerinfoText);
        // The empty message is set once. setDealers shows it whenever a load finds nothing.
        info_text.setText(R.string.distributor_list_empty);
        filterdealer = (EditText) findViewById(R.id.primarydealer);
    }

    private void prepareListData(String dealer) {
        Dealer_namearray.clear();
        Dealer_idarray.clear();
        Cursor cursor = db.getAllsearchDealers(dealer);
        if (cursor.moveToFirst()) {
            do {
                Dealer_idarray.add(cursor.getString(cursor.getColumnIndex("_id")));
                Dealer_namearray.add(cursor.getString(cursor.getColumnIndex("DealerName")));
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    private void setDealers() {
        // Visibility is chosen on every reload, so a search with no match shows the empty message
        // instead of an empty list.
        if (Dealer_namearray.size() == 0) {
            info_text.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
        } else {
            info_text.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
        }
        listview.setAdapter(new ArrayAdapter<String>(mContext, R.layout.common_adapter_list, R.id.listview_text,
                Dealer_namearray));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow goes through onBackPressed, so it opens MainActivity like the back key.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(mContext, MainActivity.class));
        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
        finish();
    }
}
