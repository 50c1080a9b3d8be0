/*
 * Shows a table of date, target and achievement for each day from the first of the current month
 * to today. onCreate sets up the toolbar and calls prepareListDataLineChart, which fills the
 * shared list field with one map per dated target row. Only then does it bind that list to a
 * SimpleAdapter. The date range and queries mirror the line chart, but here each date yields
 * exactly one row instead of one per sale record.
 */
package pritalor.dsgroup;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class ListItemOfLineChart extends AppCompatActivity {
    DataBaseManipulate db;
    Context context;
    Map<String, String> map;
    /**
     * Filled by prepareListDataLineChart, and the adapter is built from it afterward without being
     * notified of later changes, so the fill must happen first.
     */
    List<Map<String, String>> list = new ArrayList<Map<String, String>>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.list_line_chart);

        this.context = this;
        db = new DataBaseManipulate(context);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Monthly Summary");
        setSupportActionBar(toolbar);

        prepareListDataLineChart();


        // The keys "date", "target" and "achiement" must be spelled exactly as the map keys
        // written in prepareListDataLineChart, including "achiement", or the matching label stays
        // blank.
        final SimpleAdapter adapter1 = new SimpleAdapter(ListItemOfLineChart.this, list,
                R.layout.listoflinechart, new String[] { "date","target","achiement" }, new int[] {R.id.label1, R.id.label2,R.id.label3 });

// Assign adapter to ListView
        ListView listView = (ListView) findViewById(R.id.mobile_list);
        listView.setAdapter(adapter1);



    }

    /**
     * Builds one map per row of getUserInformationmtp1 for the month so far. Example: for a day
     * part of 9, the range runs from year-month-01 through today's date.
     */
    private void prepareListDataLineChart(){
        String time1 = Validation.getDate();//date
        String[] arr = time1.split("-");
        String day = arr[2];
        String month = arr[1];
        String year = arr[0];
        int day1 = Integer.parseInt(day);

        // always resolves to the first day of the month
        day1 = day1-(day1-1);

        Validation.getDate();
        String day6 = arr[2];
        int day7 = Integer.parseInt(day6);

        day7 = day7-(day7-1);

        String fromDate1 = year+"-"+month+"-0"+day1;
        String toDate = time1;
        Cursor c = db.getUserInformationmtp1(fromDate1,toDate);
        if (c.getCount() > 0) {
            if (c.moveToFirst()) {
                do {
                    // The "m_id" column is used as the day's target; a null or empty value becomes
                    // "0.0".
                    String todaytarget = c.getString(c.getColumnIndex("m_id"));
                    String current_date = c.getString(c.getColumnIndex("date"));
                    if (todaytarget == null || todaytarget.equals("")) {
                        todaytarget = "0.0";
                    }
                    map = new HashMap<>();

                    map.put("date", current_date);
                    map.put("target", todaytarget);
                    Cursor cursor = db.getTemp(current_date);
                    if(cursor!=null){
                        if (cursor.getCount() > 0) {
                            if (cursor.moveToFirst()) {
                                do {
                                    String product_value = cursor.getString(cursor.getColumnIndex("sale_value"));
                                    cursor.getString(cursor.getColumnIndex("temp_pro_current_date"));
                                    // When a date has several sale rows, each put overwrites the
                                    // previous one, so only the final row's sale_value is shown.
                                    map.put("achiement",product_value);

                                } while (cursor.moveToNext());
                            }
                        }
                        else{
                            // Dates without sales show an achievement of "0".
                            map.put("achiement","0");
                        }
                    }
                    // Added once per date regardless of how many sale rows it has, so the list has
                    // as many rows as the outer cursor.
                    list.add(map);
                }while (c.moveToNext());
            }
        }


    }
}
