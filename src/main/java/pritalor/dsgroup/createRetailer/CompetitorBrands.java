/*
 * Records a sale value against a competitor company for one retailer and dealer, and stores it in
 * the local database. initData reads the dealer and retailer ids from intent extras. The spinner
 * is filled from the competitors cursor, and its listener keeps the chosen row id in
 * selectedCOmpany until the OK button calls submit. After submit the input is cleared and the main
 * screen opens whether or not the insert worked. Back navigation depends on a stored preference
 * that names the screen to return to.
 */
package pritalor.dsgroup.createRetailer;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import pritalor.dsgroup.MainActivity;
import pritalor.dsgroup.R;
import pritalor.dsgroup.callWiseReporting.RetailerActivity;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class CompetitorBrands extends Activity {

	Context mContext;
    EditText s_value, led_edit, c_Lum_edit;

    Button ok;

    Spinner cmpny_name;
    DataBaseManipulate dbH;
    ContentValues cv;
    /**
     * Holds the _id of the chosen spinner row as text, and stays empty until the spinner listener
     * fires.
     */
    String selectedCOmpany = "";
    /**
     * d_id and retailer_id are filled from the dealer_id and retailer_id extras in initData; a
     * missing extra leaves null here.
     */
    String d_id = "";
    String retailer_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.competitor_brands);
        // initData must run first, because getallbrands and both listeners use the views and the
        // database helper it sets up.
        initData();

        getallbrands();

        cmpny_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {

                // The adapter is built over a cursor, so the selected item id is that row's _id
                // value; the cast to int drops the upper bits of the long.
                int id = (int) cmpny_name.getSelectedItemId();

                selectedCOmpany = String.valueOf(id);

            }

            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // submit reads the text field, so the field can only be cleared after it returns.
                submit();
                s_value.setText("");
                Intent in = new Intent(CompetitorBrands.this,
                        MainActivity.class);
                startActivity(in);
            }
        });

    }

    private void initData() {
        mContext = this;
        ((TextView) findViewById(R.id.header_text))
                .setText("Competitors Brands");
        s_value = (EditText) findViewById(R.id.cust2_sale_value);
        cmpny_name = (Spinner) findViewById(R.id.cust2_cmpny_name);
        ok = (Button) findViewById(R.id.cust2_ok_btn);
        try {
            dbH = new DataBaseManipulate(mContext);
            cv = new ContentValues();
            d_id = getIntent().getStringExtra("dealer_id");
            retailer_id = getIntent().getStringExtra("retailer_id");
            System.out.println("d_id---------" + d_id);
            System.out.println("retailer_id---------" + retailer_id);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getallbrands() {
        // SimpleCursorAdapter needs an _id column in the cursor, and that column is also what
        // getSelectedItemId returns; only compititor_name is shown, in txtDeptName.
        Cursor cur = dbH.getCompetitors();
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
                R.layout.deptspinnerrow, cur, new String[]{"compititor_name",
                "_id"}, new int[]{R.id.txtDeptName});
        cmpny_name.setAdapter(adapter);

    }

    private void submit() {
        String sale_value = s_value.getText().toString();
        try {

            // The ContentValues object is shared between submits, so it is cleared to stop keys
            // from an earlier row carrying into this one.
            cv.clear();
            cv.put("company_id", selectedCOmpany);
            cv.put("retailer_id", retailer_id);
            cv.put("dealer_id", d_id);
            cv.put("sale_value", sale_value);
            long id = dbH.InsertData("Compittior_Table", cv, "id");
            // Only a positive id from InsertData counts as success; only in that case is
            // insertStatusOfSyncData also called.
            if (id > 0) {
                dbH.insertStatusOfSyncData();
                Toast.makeText(mContext, "Submit Successfully...",
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, "Data Not insert", Toast.LENGTH_LONG)
                        .show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // The ACTIVITY_TAG_RETAILER preference picks the return screen; if it holds neither
        // RETAILER_ACTIVITY nor HOME_ACTIVITY, back does nothing and this screen stays open.
        if (Constants.getPrefrence(mContext, "ACTIVITY_TAG_RETAILER").equalsIgnoreCase(
                "RETAILER_ACTIVITY")) {
            startActivity(new Intent(mContext, RetailerActivity.class));
            overridePendingTransition(R.anim.animation_enter_from_right,
                    R.anim.animation_leave_out_to_left);
            finish();
        } else if (Constants.getPrefrence(mContext, "ACTIVITY_TAG_RETAILER").equalsIgnoreCase(
                "HOME_ACTIVITY")) {
            startActivity(new Intent(mContext, MainActivity.class));
            overridePendingTransition(R.anim.exit_animation_enter_from_right,
                    R.anim.exit_animation_leave_to_right);
            finish();
        }
    }

}
