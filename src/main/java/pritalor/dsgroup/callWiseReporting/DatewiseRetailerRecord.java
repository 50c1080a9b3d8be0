/*
 * Lists the dates of earlier records for the retailer whose id is stored in the "RETAILERID"
 * preference, one row per date, through DatewiseSellingrecordAdapter. onCreate first creates the
 * database helper, lists and views in initData, then loads the dates and attaches the adapter.
 * When no dates are found, an info text replaces the list. Pressing back moves to RetailerClass
 * and closes this screen.
 */
package pritalor.dsgroup.callWiseReporting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class DatewiseRetailerRecord extends Activity
{
    /** ******************* UI  VARIABALE *******************************************/
    private ListView listview;
    private TextView info_text;
    private DataBaseManipulate db;
    private DatewiseSellingrecordAdapter dealer_adapter;
    private Context mContext;
    /**
     * Holds the record dates read by prepareListData; initData replaces it with a new list on each
     * onCreate.
     */
    public static ArrayList<String> Dealer_namearray;
    public static ArrayList<String> Dealer_idarray;
    EditText filterdealer;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.datewiserecordcallwisereporting);
        // initData must run first, since prepareListData and setDealers use the database helper,
        // lists and views it sets up.
        initData();
        prepareListData();
        setDealers();
        if (Dealer_namearray.size() == 0) {
            info_text.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);

        }else{
            info_text.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            setDealers();


        }

    }

    private void prepareListData()
    {
        // Both lists are cleared so the dates are always reloaded in full rather than appended to
        // old ones.
        Dealer_namearray.clear();
        Dealer_idarray.clear();
        String retailer_id=Constants.getPrefrence(mContext,"RETAILERID");
        Cursor cursor = db.checkPreviousRecordDate(retailer_id);

        if (cursor.getCount() > 0) {

            if (cursor.moveToFirst()) {
                do {
                    // Dates are added in cursor order, and a date returned twice appears twice.
                    String previous_id = cursor.getString(cursor.getColumnIndex("temp_pro_current_date"));
                    Dealer_namearray.add(previous_id);
                } while (cursor.moveToNext());
            }

        }
        if (cursor != null) {
            cursor.close();
        }



    }

    @Override
    public void onBackPressed()
    {
        Intent in=new Intent(mContext,RetailerClass.class);
        startActivity(in);
        overridePendingTransition(R.anim.exit_animation_enter_from_right,R.anim.exit_animation_leave_to_right);
        // RetailerClass is started and this screen finished, with the right-exit animations played
        // between them.
        finish();
    }

    /**************** Initialize the variable and views   *************************************/
    private void initData() {

        mContext = DatewiseRetailerRecord.this;
        db = new DataBaseManipulate(mContext);
        Dealer_namearray = new ArrayList<String>();

        Dealer_idarray = new ArrayList<String>();

        listview = (ListView) findViewById(R.id.dealerlistview1);
        info_text = (TextView) findViewById(R.id.dealerinfoText1);
    }


    /**************** Parse the arraylist of data to listview  ********************************/
    private void setDealers() {
        listview.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // The later call is the one that takes effect, so child views inside the rows cannot take
        // focus.
        listview.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        // The adapter receives the same list object, so it shows the dates prepareListData just
        // loaded.
        dealer_adapter = new DatewiseSellingrecordAdapter(mContext, Dealer_namearray);
        listview.setAdapter(dealer_adapter);

    }

}
