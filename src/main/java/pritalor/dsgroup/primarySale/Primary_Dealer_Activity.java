/*
 * Lists dealers from the local database and narrows the list as the user types in the search
 * field. initData must run first, because it creates the database helper and the two static lists
 * that prepareListData refills. The lists are parallel: index i of the names and of the ids comes
 * from the same cursor row. They are static so Primary_Dealer_adapter can turn a tapped position
 * into a dealer through getDealerId and getDealerName.
 */
package pritalor.dsgroup.primarySale;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import pritalor.dsgroup.GPSFile.GPSTracker;
import pritalor.dsgroup.MainActivity;
import pritalor.dsgroup.R;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class Primary_Dealer_Activity extends AppCompatActivity  {
    /**
     * Parallel to Dealer_idarray and rebuilt on every query; the adapter displays this exact list
     * object.
     */
    public static ArrayList<String> Dealer_namearray;
    public static ArrayList<String> Dealer_idarray;

    private ListView listview;
    private TextView info_text;
    EditText filterdealer;

    private Context mContext;
    private GPSTracker gps;
    private DataBaseManipulate db;
    private Primary_Dealer_adapter primary_dealer_adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_primary_dealer);
        initData();
        prepareListData("");
        // The empty-state text is chosen only here, from the unfiltered query.
        if (Dealer_namearray.size() == 0) {
            info_text.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
        } else {
            info_text.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            setDealers();
        }
        filterdealer.addTextChangedListener(new TextWatcher() {

            // Each keystroke reruns the query with the whole current text and installs a fresh
            // adapter; any exception is only printed.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    prepareListData(s.toString());
                    setDealers();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void prepareListData(String dealer) {
        // Cleared first so that each filter replaces the previous results instead of adding to
        // them.
        Dealer_namearray.clear();
        Dealer_idarray.clear();
        String d_id, d_name;
        Cursor cursor = db.getAllsearchDealers(dealer);
        // The count check and moveToFirst skip an empty result; otherwise every row adds one name
        // and one id at the same index.
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                d_id = cursor.getString(cursor.getColumnIndex("_id"));
                d_name = cursor.getString(cursor.getColumnIndex("DealerName"));
                // adding to Dealer_namearray and Dealer_idarray
                Dealer_namearray.add(d_name);
                Dealer_idarray.add(d_id);
            } while (cursor.moveToNext());
        }
        if (cursor != null)
            cursor.close();
    }

    /**
     * The position must come from the most recent query, since both lists are rebuilt on each
     * filter change.
     */
    public static String getDealerId(int position) {
        String d_id = Dealer_idarray.get(position);
        return d_id;
    }

    public static String getDealerName(int position) {
        String d_id = Dealer_namearray.get(position);
        return d_id;
    }

    private void initData() {
        mContext = this;
        db = new DataBaseManipulate(mContext);
        Dealer_namearray = new ArrayList<String>();
        Dealer_idarray = new ArrayList<>();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Dealer Name");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listview = (ListView) findViewById(R.id.primary_dealerlistview);
        info_text = (TextView) findViewById(R.id.dealerinfoText);
        filterdealer= (EditText) findViewById(R.id.primarydealer);
    }

    private void setDealers() {
        listview.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // Only the second call takes effect, so the rows' child views cannot take focus.
        listview.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // The adapter gets the same list the static getters read, so positions line up.
        primary_dealer_adapter = new Primary_Dealer_adapter(mContext, Dealer_namearray);
        listview.setAdapter(primary_dealer_adapter);
    }

    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {

        // Back opens MainActivity explicitly and finishes this screen, instead of returning to
        // whatever was below it.
        Intent in = new Intent(mContext, MainActivity.class);
        startActivity(in);
        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
        finish();
    }


}
