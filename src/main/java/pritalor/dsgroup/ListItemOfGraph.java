/*
 * Lists the sale value per category for one date passed in the launching intent, followed by a
 * total line. onCreate reads the "date" extra and shows it in the header and toolbar. It then
 * queries the category rows and the day's total, and maps each category row into a name/total map
 * for a SimpleAdapter. Finally it adds a footer and writes the total into it.
 */
package pritalor.dsgroup;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class ListItemOfGraph extends AppCompatActivity {
    DataBaseManipulate db;
    Context context;
    /**
     * Reused as a variable for each row, but a new HashMap is created per row, so every list
     * element is a separate map.
     */
    Map<String, String> map;
    /**
     * Backing data for the adapter; the keys "name" and "total" must match the from array passed
     * to the SimpleAdapter.
     */
    List<Map<String, String>> list = new ArrayList<Map<String, String>>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because window features cannot be requested once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.listviewofgraph);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.context = this;
        db = new DataBaseManipulate(context);

        Bundle bundle = getIntent().getExtras();
        // The activity expects to be started with extras holding "date"; getExtras() returns null
        // otherwise, and this line throws.
        String date = bundle.getString("date");
        TextView date11 = (TextView)findViewById(R.id.date11);
        date11.setText(date);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Sale Data: "+date);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Rows of category_name and sale_value for the chosen date.
        Cursor cursor = db.getTemp1(date);
        // Total for the same date, read from its total_value column.
        Cursor cc = db.getTotalValueFromDate(date);

        if(cursor!=null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        String product_value = cursor.getString(cursor.getColumnIndex("sale_value"));
                        String product_name = cursor.getString(cursor.getColumnIndex("category_name"));
                        map = new HashMap<>();
                        map.put("name", product_name);
                        map.put("total", product_value);
                        list.add(map);
                    } while (cursor.moveToNext());
                }
            }
        }
        cursor.close();

        String total1 = "";
        if(cc!=null){
            if(cc.getCount()>0) {
                if (cc.moveToFirst()) {
                    do {
                        // If several rows come back, the last one's value wins; with no rows
                        // total1 stays empty and the total view shows nothing.
                        total1 = cc.getString(cc.getColumnIndex("total_value"));
                    } while (cc.moveToNext());
                }
            }
        }
        cc.close();



        // Maps "name" to label1 and "total" to label2 in each listofgraph row.
        final SimpleAdapter adapter1 = new SimpleAdapter(ListItemOfGraph.this, list,
                R.layout.listofgraph, new String[] { "name","total" }, new int[] {R.id.label1, R.id.label2 });

// Assign adapter to ListView
        ListView listView = (ListView) findViewById(R.id.mobile_list);
        listView.setAdapter(adapter1);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View footerView;
        // The footer has no parent at inflation; the list view attaches it below the rows.
        footerView = inflater.inflate(R.layout.footer , null, false);
        listView.addFooterView(footerView);


        TextView totalSale = (TextView)findViewById(R.id.tsv);
        // The total is written after the footer is attached, into the view with id tsv found
        // through the activity's view hierarchy.
        totalSale.setText(total1);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
