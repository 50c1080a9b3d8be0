/*
 * Shows the distributors from getAllsearchDealers and refills the list on every keystroke in a
 * search field that the search icon reveals. Names and ids sit in two parallel lists that are
 * cleared and filled together, so a tapped position picks both. The tap saves the id, name and
 * position as preferences and opens BeatNewClass with the Type extra this screen received. Back
 * always goes to MainActivity and finishes this screen.
 */
package pritalor.dsgroup;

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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

/* "Merge and delete retailer": the distributors; a distributor opens its beats (BeatNewClass), then its retailers */
public class RetailerManagementActivity extends AppCompatActivity {
    private Context mContext;
    private DataBaseManipulate db;
    /**
     * Empty text when the starting intent has no Type extra, so BeatNewClass always receives a
     * non-null value.
     */
    String intentType;
    private ListView listview;
    private TextView info_text;
    /**
     * Index i here and in Dealer_idarray describe the same distributor, so one list is never
     * filled without the other.
     */
    private ArrayList<String> Dealer_namearray;
    private ArrayList<String> Dealer_idarray;
    EditText filterdealer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer2);
        // Runs first because the lists and views it creates are used by everything below.
        initData();
        if (getIntent() != null && getIntent().getStringExtra("Type") != null) {
            /*Get Intent values from previous activity*/
            intentType = getIntent().getStringExtra("Type");
        } else {
            intentType = "";
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Dealer Name");
        setSupportActionBar(toolbar);

        ImageView searchImageView = findViewById(R.id.search_imageview);
        searchImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is only shown here; nothing hides it again.
                filterdealer.setVisibility(View.VISIBLE);
            }
        });
        prepareListData("");

        filterdealer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence d, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence d, int i, int i1, int i2) {
                try {
                    // Each change re-runs getAllsearchDealers with the typed text and builds a new
                    // adapter for the narrowed list.
                    prepareListData(d.toString());
                    setDealers();
                } catch (Exception e) {
                    // Errors from the query or the adapter are only logged, and the last list
                    // stays on screen.
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Visibility is decided once here from the first fill; the text listener refills the rows
        // but does not switch it.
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
        Cursor c = db.getAllsearchDealers(dealer);
        if (c.getCount() > 0) {
            if (c.moveToFirst()) {
                do {
                    Dealer_idarray.add(c.getString(c.getColumnIndex("_id")));
                    Dealer_namearray.add(c.getString(c.getColumnIndex("DealerName")));
                } while (c.moveToNext());
            }
        }
        c.close();
    }

    @Override
    public void onBackPressed() {
        // Starts MainActivity instead of returning down the back stack, then finishes so this
        // screen is not left behind.
        Intent in = new Intent(this, MainActivity.class);
        startActivity(in);
        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
        finish();
    }

    private void initData() {
        mContext = this;
        db = new DataBaseManipulate(mContext);
        Dealer_namearray = new ArrayList<>();
        Dealer_idarray = new ArrayList<>();

        filterdealer = findViewById(R.id.editdealer);
        listview = (ListView) findViewById(R.id.dealerlistview);
        info_text = (TextView) findViewById(R.id.dealerinfoText);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                Intent in = new Intent(RetailerManagementActivity.this, BeatNewClass.class);
                in.putExtra("Type", intentType);
                Constants.setPrefrence(RetailerManagementActivity.this, "DEALERID", Dealer_idarray.get(position));
                Constants.setPrefrence(RetailerManagementActivity.this, "DEALERNAME", Dealer_namearray.get(position));
                // The position is within the list as currently filtered: with a filter active, row
                // 0 is whichever distributor matched first, stored as "0".
                Constants.setPrefrence(RetailerManagementActivity.this, "dealer_position", "" + position);
                startActivity(in);
                overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
            }
        });
    }

    private void setDealers() {
        // Keeps focusable child views in the rows from taking focus, so taps reach the list's item
        // click listener.
        listview.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // The adapter holds this same Dealer_namearray, so prepareListData has to run before this
        // call.
        RetailerManagementAdapter dealer_adapter = new RetailerManagementAdapter(mContext, Dealer_namearray);
        listview.setAdapter(dealer_adapter);
        dealer_adapter.notifyDataSetChanged();
    }
}
