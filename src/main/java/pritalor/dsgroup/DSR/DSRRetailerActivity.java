/*
 * Lists the retailers for one dealer and sale date, taken from three preferences read in initData.
 * The "status" preference chooses between a productive-only query and an all-retailers query. Both
 * queries fill three static, index-aligned lists of ids, names and order-type flags in a single
 * cursor pass. DSRAdapter displays these lists and reads ids and names back through the static
 * getters, so one position means the same retailer in all three. When the result is empty, an info
 * text replaces the list.
 */
package pritalor.dsgroup.DSR;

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

import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class DSRRetailerActivity extends AppCompatActivity {
    /**
     * Public and static so DSRAdapter can resolve a row position; replaced with new lists in
     * initData on every create.
     */
    public static ArrayList<String> Retailer_idarray;
    public static ArrayList<String> Retailer_namearray;
    public static ArrayList<String> bookoredertype;
    String dcode, time, productive;
    private String cust_code;
    private String beat_id = "";
    String[] c_code = null;
    int i = 0;
    private Context mContext;
    private DSRAdapter retailer_adapter;
    private DataBaseManipulate db;
    private ListView listview;
    private TextView info_text;
    private String temp_pro_retailerid, temp_pro_booked_order_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dsractivity_retailer);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Team Report");
        setSupportActionBar(toolbar);
        initData();
        prepareListData();

        // Visibility is decided once, after loading; the id and name lists have equal length
        // because each row adds to both.
        if (Retailer_idarray.size() == 0) {
            info_text.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
        } else {
            info_text.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            setRetailers();
        }
    }


    private void prepareListData() {

        // Only an exact "P" selects the productive query; any other value loads all retailers.
        if (productive.equals("P"))  //status "P" lists only productive retailers, otherwise all
        {
            dataShowProductive(time, dcode);
        } else {
            dataShow1(time, dcode);
        }

    }

    @Override
    public void onBackPressed() {

        Intent in = new Intent(mContext, Total_DSR.class);
        startActivity(in);
        overridePendingTransition(R.anim.exit_animation_enter_from_right,
                R.anim.exit_animation_leave_to_right);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public static String getRetailerId(int position) {
        String r_id = Retailer_idarray.get(position);
        return r_id;
    }

    /**
     * Returns -1 when the id is absent; for the list ["12","15"], getPosition("15") returns 1.
     */
    public static int getPosition(String value) {
        int r_id = Retailer_idarray.indexOf(value);
        return r_id;
    }

    public static String getRetailername(int position) {
        String r_name = Retailer_namearray.get(position);
        return r_name;
    }

    private void initData() {

        mContext = this;
        db = new DataBaseManipulate(mContext);
        Retailer_namearray = new ArrayList<String>();
        Retailer_idarray = new ArrayList<String>();
        bookoredertype = new ArrayList<String>();
        listview = (ListView) findViewById(R.id.retailerlistview);
        info_text = (TextView) findViewById(R.id.retailerinfoText);

        // The dealer code and sale date are passed to whichever query prepareListData picks.
        dcode = Constants.getPrefrence(getApplicationContext(), "dcodeforsale");
        time = Constants.getPrefrence(getApplicationContext(), "dateforsale");
        productive = Constants.getPrefrence(getApplicationContext(), "status");
    }

    public void dataShowProductive(String a_date, String dcode) {

        // The lists are cleared after the query runs, so a null cursor leaves them empty rather
        // than stale.
        Cursor cursor1 = db.today_dealerwisecust_record(a_date, dcode);
        Retailer_idarray.clear();
        bookoredertype.clear();
        Retailer_namearray.clear();

        if (cursor1 != null) {
            if (cursor1.moveToFirst()) {
                do {
                    temp_pro_retailerid = cursor1.getString(cursor1.getColumnIndex("temp_pro_retailerid"));
                    cust_code = cursor1.getString(cursor1.getColumnIndex("retailer_name"));
                    temp_pro_booked_order_type = cursor1.getString(cursor1.getColumnIndex("booked_order_type"));
                    // A missing order type defaults to "true", so such a retailer is drawn as
                    // selected and its row opens the sales record.
                    if (temp_pro_booked_order_type == null) {
                        temp_pro_booked_order_type = "true";
                    }
                    Retailer_idarray.add(temp_pro_retailerid);
                    Retailer_namearray.add(cust_code);
                    bookoredertype.add(temp_pro_booked_order_type);
                }
                while (cursor1.moveToNext());
            }
        }

    }

    /**
     * Uses the same row mapping as dataShowProductive but over the all-retailers query, gated on
     * getCount instead of a null check.
     */
    public void dataShow1(String a_date, String dcode) {

        Retailer_idarray.clear();
        bookoredertype.clear();
        Retailer_namearray.clear();

        Cursor cursor1 = db.today_dealerwisecust_recordAll(a_date, dcode);

        if (cursor1.getCount() > 0) {
            if (cursor1.moveToFirst()) {
                do {
                    temp_pro_retailerid = cursor1.getString(cursor1.getColumnIndex("temp_pro_retailerid"));
                    cust_code = cursor1.getString(cursor1.getColumnIndex("retailer_name"));
                    temp_pro_booked_order_type = cursor1.getString(cursor1.getColumnIndex("booked_order_type"));
                    if (temp_pro_booked_order_type == null) {
                        temp_pro_booked_order_type = "true";
                    }
                    Retailer_idarray.add(temp_pro_retailerid);
                    Retailer_namearray.add(cust_code);
                    bookoredertype.add(temp_pro_booked_order_type);
                }
                while (cursor1.moveToNext());
            }
        }

    }

    /**
     * The later focusability call is the one that takes effect.
     */
    private void setRetailers() {

        listview.setDescendantFocusability(ListView.FOCUS_AFTER_DESCENDANTS);
        listview.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
        retailer_adapter = new DSRAdapter(mContext, Retailer_namearray, bookoredertype);

        listview.setAdapter(retailer_adapter);
    }

}
