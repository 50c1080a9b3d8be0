/*
 * Draws a two-line chart that compares a daily target with daily achievement for the current month
 * up to today. onCreate opens the database helper and reads the page argument. onCreateView then
 * derives the month's first day from Validation.getDate(), walks each dated target row returned
 * for that range, and for every date pulls the matching sale rows. Both series share one running x
 * index j, so the achievement line only has points where a sale row exists, while the target line
 * has a point at every index used. The labels list is filled in the same loop and supplies one
 * x-axis label per index.
 */
package pritalor.dsgroup;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;

import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class LineGraphFragment extends Fragment{

    /**
     * Page number taken from the "current_page" argument; it defaults to 0 when the key is absent.
     */
    int mCurrentPage;
    public Context mContext;
    private DataBaseManipulate db;
    ArrayList<String> labels;
    ArrayList<String> labels1;

    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        db = new DataBaseManipulate(mContext);
        // getArguments() is dereferenced directly, so the fragment has to be created with an
        // arguments bundle.
        mCurrentPage = getArguments().getInt("current_page",0);
    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){
        View v = inflater.inflate(R.layout.myfragment_layout2,container,false);

        LineChart lineChart = (LineChart)v.findViewById(R.id.chart11);

        ArrayList<Entry> entries = new ArrayList<>();
        ArrayList<Entry> entries2 = new ArrayList<>();
        // Rebuilt on every onCreateView, so labels from an earlier view do not pile up.
        labels = new ArrayList<String>();
        labels1 = new ArrayList<String>();

        String time1 = Validation.getDate();//date
        // The date is read as year-month-day split on hyphens: arr[0] is the year, arr[1] the
        // month and arr[2] the day.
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

        // The literal "-0" pads the single digit 1, so for a day part of 17 the start date becomes
        // year-month-01, matching the two-digit fields in time1.
        String fromDate1 = year+"-"+month+"-0"+day1;
        String toDate = time1;
        int j = 0;
        // Rows between the month's first day and today; each is expected to carry an "m_id"
        // column, used as the target value, and a "date" column.
        Cursor c = db.getUserInformationmtp1(fromDate1,toDate);
        if (c.getCount() > 0) {
            if (c.moveToFirst()) {
                do {
                    String todaytarget = c.getString(c.getColumnIndex("m_id"));
                    String current_date11 = c.getString(c.getColumnIndex("date"));
                    if (todaytarget == null || todaytarget.equals("")) {
                        // A missing target is plotted as zero, so Float.parseFloat never sees null
                        // or an empty string.
                        todaytarget = "0.0";
                    }
                    // Sale rows for this one date; each supplies a sale_value and its own date.
                    Cursor cursor = db.getTemp(current_date11);
                    if(cursor!=null){
                        if (cursor.getCount() > 0) {
                            if (cursor.moveToFirst()) {
                                do {
                                    String product_value = cursor.getString(cursor.getColumnIndex("sale_value"));
                                    String current_date = cursor.getString(cursor.getColumnIndex("temp_pro_current_date"));
                                    // The target is repeated at every index this date uses, so a
                                    // date with three sale rows adds three target points and three
                                    // achievement points at indices j to j+2.
                                    entries.add(new Entry(Float.parseFloat(String.valueOf(todaytarget)), j));
                                    entries2.add(new Entry(Float.parseFloat(product_value), j));
                                    String[] arr11 = current_date.split("-");
                                    // Only the day part of the sale row's date becomes the x-axis
                                    // label.
                                    labels.add(arr11[2]);
                                    j++;
                                } while (cursor.moveToNext());
                            }
                        }
                        else {
                            // With no sales for the date, the target still gets a point and a
                            // blank label, but entries2 skips this index. Example: date A with one
                            // sale and date B with none give targets at 0 and 1, achievement only
                            // at 0, and labels [day of A, ""].
                            entries.add(new Entry(Float.parseFloat(String.valueOf(todaytarget)), j));
                            labels.add("");
                            j++;
                        }
                    }
                    cursor.close();
                }while (c.moveToNext());
            }
        }

        LineDataSet dataset1 = new LineDataSet(entries,"Target");
        LineDataSet dataset2 = new LineDataSet(entries2,"Achievement");
        ArrayList<ILineDataSet> list = new ArrayList<ILineDataSet>();
        list.add(dataset1);
        list.add(dataset2);

        dataset1.setColors(new int[]{Color.RED});
        dataset2.setColors(new int[]{Color.BLUE});

        dataset1.setDrawFilled(false);
        dataset2.setDrawFilled(false);



        // This chart API takes the x labels together with the data sets, and entries refer to
        // labels by x index, so labels must hold one item per value of j.
        LineData data = new LineData(labels,list);

        lineChart.setData(data);
        // Animates the Y axis over 5000 milliseconds.
        lineChart.animateY(5000);



        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
            }
            @Override
            public void onNothingSelected() {

            }
        });

        return v;
    }

}
