/*
 * Lists distributors from the database, with a search box that reloads the list on every change.
 * Names and ids are kept in two parallel static lists filled by prepareListData. Code that holds a
 * row position can read them through getDealerId and getDealerName without a reference to this
 * activity. setDealers builds a new ShareDealerAdapter over the name list each time, and the back
 * key returns to MainActivity.
 */
package pritalor.dsgroup;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import pritalor.dsgroup.adapter.ShareDealerAdapter;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

/* "Share data report" in the drawer: the distributors; a tap exports and shares that distributor's day (ShareDealerAdapter) */
public class ShareDealerData extends AppCompatActivity {
    private ListView listview;
    private DataBaseManipulate db;
    private TextView info_text;
    /**
     * Together with Dealer_idarray below, index i in both lists is the same cursor row. The lists
     * are static, replaced by initData on each onCreate and cleared on each reload.
     */
    public static ArrayList<String> Dealer_namearray;
    public static ArrayList<String> Dealer_idarray;
    private ShareDealerAdapter dealer_adapter;
    EditText filterdealer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_wise_dealer_);
        initData();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Share Dealer Data");
        setSupportActionBar(toolbar);

        // The search field appears only after the search icon is tapped. Nothing here hides it
        // again.
        ImageView searchimage = (ImageView) findViewById(R.id.search_imageview);
        searchimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterdealer.setVisibility(View.VISIBLE);
            }
        });
        // The first load runs before the listener and before the visibility check below, which
        // reads its result.
        prepareListData("");
        filterdealer.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // Each text change re-queries and rebuilds the adapter. Any exception is only
                // printed, so a failing query does not stop typing.
                try {
                    prepareListData(arg0.toString());
                    setDealers();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        // The "No Dealer Found" text and the list visibility are chosen once, from the first load.
        // A later search that matches nothing shows an empty list, not the message.
        if (Dealer_namearray.size() == 0) {
            info_text.setText("No Dealer Found");
            info_text.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
        } else {
            info_text.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            setDealers();
        }
    }

    private void prepareListData(String dealer) {
        Dealer_namearray.clear();
        Dealer_idarray.clear();
        Cursor cursor = db.getAllsearchDealers(dealer);
        // The rows are read only when the count is positive. The cursor is closed in either case.
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    Dealer_idarray.add(cursor.getString(cursor.getColumnIndex("_id")));
                    Dealer_namearray.add(cursor.getString(cursor.getColumnIndex("DealerName")));
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
    }

    /**
     * The position indexes the current, possibly filtered, lists. A position outside them throws
     * IndexOutOfBoundsException.
     */
    public static String getDealerId(int position) {
        return Dealer_idarray.get(position);
    }

    public static String getDealerName(int position) {
        return Dealer_namearray.get(position);
    }

    @Override
    public void onBackPressed() {
        Intent in = new Intent(ShareDealerData.this, MainActivity.class);
        startActivity(in);
        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
        finish();
    }

    /**
     * Runs right after setContentView, so every findViewById here finds its view. Both lists are
     * created fresh on each creation of the activity.
     */
    private void initData() {
        db = new DataBaseManipulate(this);
        Dealer_namearray = new ArrayList<>();
        Dealer_idarray = new ArrayList<>();
        filterdealer = (EditText) findViewById(R.id.editdealer);
        listview = (ListView) findViewById(R.id.dealerlistview);
        info_text = (TextView) findViewById(R.id.dealerinfoText);
    }

    private void setDealers() {
        // FOCUS_BLOCK_DESCENDANTS keeps focusable views inside a row from taking focus away from
        // the list itself.
        listview.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        dealer_adapter = new ShareDealerAdapter(this, Dealer_namearray);
        listview.setAdapter(dealer_adapter);
        dealer_adapter.notifyDataSetChanged();
    }
}
