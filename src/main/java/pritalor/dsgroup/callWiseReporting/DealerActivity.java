/*
 * Shows a searchable list of dealers read from the local database and hands row taps to
 * DealerAdapter. onCreate calls initData first, which binds the views and creates the two static
 * lists, then loads dealers with an empty filter. Each change in the filter field reloads the
 * lists and builds a new adapter over them. The static name and id lists are parallel and
 * index-aligned. DealerAdapter reads them back by row position through getDealerId and
 * getDealerName, so they must be filled before any row is tapped. Back and the toolbar up arrow
 * both open MainActivity with an exit animation.
 */
package pritalor.dsgroup.callWiseReporting;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import pritalor.dsgroup.MainActivity;
import pritalor.dsgroup.R;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class DealerActivity extends AppCompatActivity {
    private ListView listview;
    private DataBaseManipulate db;
    private TextView info_text;
    /**
     * Parallel to Dealer_idarray, so index i in both lists comes from the same cursor row. The
     * list is static so DealerAdapter can resolve a tapped position without holding this activity.
     */
    public static ArrayList<String> Dealer_namearray;
    public static ArrayList<String> Dealer_idarray;
    private DealerAdapter dealer_adapter;
    private Context mContext;
    String d_name,d_id;
    EditText filterdealer;
    LinearLayout mSearchLinearLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_wise_dealer_);
        // Must run before anything below, because filterdealer, listview, info_text and both
        // static lists are only assigned inside initData.
        initData();
        Log.d("Yourtag", "name");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Dealer Name");
        setSupportActionBar(toolbar);

        ImageView searchimage =(ImageView)findViewById(R.id.search_imageview);
        searchimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter field only becomes visible when the search icon is tapped; nothing in
                // this class hides it again.
                filterdealer.setVisibility(View.VISIBLE);
            }
        });
        // Fills the lists before the size check below chooses between showing the list and showing
        // the info text.
        prepareListData("");
        filterdealer.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                try {
                    // Every keystroke re-queries with the whole field text, clears and refills
                    // both lists, then setDealers attaches a fresh adapter.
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
        // An empty result hides the list and shows the info text instead.
        if(Dealer_namearray.size()==0){
            info_text.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
        }else{

            info_text.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            setDealers();
        }

    }
    /**
     * Clears both lists, then appends _id and DealerName from each cursor row in cursor order,
     * which keeps the two lists aligned; zero rows leaves both empty. The cursor is closed
     * afterwards.
     */
    private void prepareListData(String dealer) {
        Dealer_namearray.clear();
        Dealer_idarray.clear();
        Cursor cursor = db.getAllsearchDealers(dealer);
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    d_id = (cursor.getString(cursor.getColumnIndex("_id")));
                    d_name = (cursor.getString(cursor.getColumnIndex("DealerName")));
                    Dealer_namearray.add(d_name);
                    Dealer_idarray.add(d_id);
                } while (cursor.moveToNext());

            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this activity is not finished; a MainActivity is
        // started on top of it.
        Intent in = new Intent(DealerActivity.this, MainActivity.class);
        startActivity(in);
        overridePendingTransition(R.anim.exit_animation_enter_from_right,R.anim.exit_animation_leave_to_right);
    }
    @Override
    public boolean onSupportNavigateUp(){
        onBackPressed();
        return true;
    }
    /**
     * The position must be within the list's bounds; otherwise ArrayList.get throws
     * IndexOutOfBoundsException.
     */
    public  static String getDealerId(int position){
        String d_id=Dealer_idarray.get(position);
        return d_id;
    }
    public static String getDealerName(int position){
        String d_name=Dealer_namearray.get(position);
        return d_name;
    }
    private void initData(){
        mContext=this;
        db=new DataBaseManipulate(mContext);
        Dealer_namearray=new ArrayList<>();
        Dealer_idarray=new ArrayList<>();
        filterdealer=(EditText)findViewById(R.id.editdealer);
        mSearchLinearLayout=(LinearLayout)findViewById(R.id.search);
        listview=(ListView)findViewById(R.id.dealerlistview);
        info_text=(TextView)findViewById(R.id.dealerinfoText);
        // Row clicks only log the position; navigation happens in the click listener that
        // DealerAdapter sets on each name TextView.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Log.e("position", "" + position);
            }
        });
    }
    private void setDealers() {
        // The second call replaces the first, so descendant focus ends up blocked for the list's
        // rows.
        listview.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        listview.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // The new adapter wraps the same static list instance, so later clears and refills are
        // what it displays.
        dealer_adapter = new DealerAdapter(mContext,Dealer_namearray );
        listview.setAdapter(dealer_adapter);
        dealer_adapter.notifyDataSetChanged();
    }
}
