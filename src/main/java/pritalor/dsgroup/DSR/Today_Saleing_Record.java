/*
 * Lists the retailer names that have sales for the saved distributor code and sale date. The saved
 * status preference picks the query: "P" uses the productive query, and any other value uses the
 * total-sale query. Each loader runs its query twice, once to count the rows into the field i and
 * once to fill a c_code array of that size. onCreate then copies that array into stateList and
 * shows it in a simple list. Tapping a name opens Today_Saling_Record1 with the name and date as
 * extras.
 */
package pritalor.dsgroup.DSR;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.Helper;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

/**
 * Today_Saleing_Record:Display the retailers that have sales on the
 * selected date
 * */
public class Today_Saleing_Record extends Activity {
    String dcode, time;
    private String cust_code;
    /**
     * Filled by whichever loader runs; onCreate must call one of them before the copy loop reads
     * it, since it starts as null.
     */
    String[] c_code = null;
    DataBaseManipulate db;
    ArrayList<String> stateList;
    ListView listView;
    Context context;
    TextView header_text;
    String productive;
    String outlet;
    TextView targetCall;
    TextView targetSellValue;
    TextView totalCall;
    TextView totalSellValue;

    /** Called when the activity is first created.*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.today_saleing_record);
        this.context = this;
        header_text = (TextView) findViewById(R.id.header_text);
        listView = (ListView) findViewById(R.id.list_selling);
        db = new DataBaseManipulate(context);
        dcode = Constants.getPrefrence(getApplicationContext(), "dcodeforsale");
        time = Constants.getPrefrence(getApplicationContext(), "dateforsale");

        productive = Constants.getPrefrence(getApplicationContext(), "status");
        // Any status other than "P" falls back to the total-sale list.
        if (productive.equals("P")) {
            header_text.setText("Productive Wise");
            dataShowProductive(time,dcode);
        } else {
            header_text.setText("Total Sale");
            dataShow1(time,dcode);
        }
        stateList = new ArrayList<String>();
        for (int i = 0; i < c_code.length; i++) {
            String code = c_code[i];
            stateList.add(code);
        }

        //Adding items to listview
        String[] stockArr = new String[stateList.size()];
        // toArray fills the presized array, and the adapter shows each name with the platform's
        // one-line list item layout.
        stockArr = stateList.toArray(stockArr);
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, stockArr);
        listView.setAdapter(adapter);
        Helper.getListViewSize(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                String state = (String) parent.getItemAtPosition(position);
                Intent my_intent = new Intent(context, Today_Saling_Record1.class);
                // The detail screen reads these two extras, cname and time, to query the products
                // of that retailer.
                my_intent.putExtra("cname", state);
                my_intent.putExtra("time", time);
                startActivity(my_intent);
                overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
            }
        });
    }

    /**
     * Row counter used by both loaders; it starts at zero and onCreate runs only one loader, so
     * when the array is sized it equals that query's row count.
     */
    int i = 0;
    public void dataShow1(String date, String dcode) {                          //TOTAL SALE COUNT
        Cursor cursor = db.today_dealerwisecust_recordAll(date,dcode);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    cust_code = cursor.getString(cursor.getColumnIndex("retailer_name"));
                    i++;
                } while (cursor.moveToNext());
            }
        }
        // The array is sized from the first pass, so the second pass of the same query fills it
        // index by index; with no rows it has length zero and the list stays empty.
        c_code = new String[i];
        // The same query is run again so its rows can be stored; cust_code ends up holding the
        // last retailer name.
        Cursor cursor1 = db.today_dealerwisecust_recordAll(date,dcode);//TOTAL SALE
        if (cursor1 != null) {
            int j = 0;
            if (cursor1.moveToFirst()) {
                do {
                    cust_code = cursor1.getString(cursor1.getColumnIndex("retailer_name"));
                    c_code[j] = cust_code;
                    j++;
                } while (cursor1.moveToNext());
            }
        }
    }

    public void dataShowProductive(String dd, String dcode) {          //Productive Wise
        // Same two-pass count-then-fill pattern as dataShow1, over the productive retailer query.
        Cursor cursor = db.today_dealerwisecust_record(dd,dcode);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    cust_code = cursor.getString(cursor.getColumnIndex("retailer_name"));
                    i++;
                } while (cursor.moveToNext());
            }
        }
        c_code = new String[i];
        Cursor cursor1 = db.today_dealerwisecust_record(dd,dcode);//Productive Wise
        if (cursor1 != null) {
            int j = 0;
            if (cursor1.moveToFirst()) {
                do {
                    cust_code = cursor1.getString(cursor1.getColumnIndex("retailer_name"));
                    c_code[j] = cust_code;
                    j++;
                }
                while (cursor1.moveToNext());
            }
        }
    }

    /**
     * After the default back handling, Total_DSR is started with the exit animation and this
     * screen is finished.
     */
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(context, Total_DSR.class));
        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
        finish();
    }
}
