/*
 * Draws a pie chart of sales by category for the current month up to today, with the month's total
 * shown as the chart description. onCreateView derives the first of the month from
 * Validation.getDate() and reads the month total first. It then turns each category row into a
 * slice sized by its raw sale value. Each slice is labelled with its name and its whole-number
 * percentage of that total. Colours come from a fixed twelve-entry palette.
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

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.ArrayList;

import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class MyFragment extends Fragment {
    int mCurrentPage;
    public Context mContext;
    private DataBaseManipulate db;

    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        db = new DataBaseManipulate(mContext);
        // The fragment has to be created with an arguments bundle, since getArguments() is
        // dereferenced directly.
        mCurrentPage = getArguments().getInt("current_page",0);
    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){
        View v = inflater.inflate(R.layout.myfragment_layout,container,false);


        PieChart pieChart = (PieChart)v.findViewById(R.id.chart11);

        ArrayList<Entry> entries2 = new ArrayList<>();
        ArrayList<String> labels2 = new ArrayList<String>();

        String time1 = Validation.getDate();//date
        String[] arr = time1.split("-");
        String day = arr[2];
        String month = arr[1];
        String year = arr[0];
        int day1 = Integer.parseInt(day);

        // always resolves to the first day of the month
        day1 = day1-(day1-1);


        // One-element holder for the month's total; it starts empty and is set from total_value,
        // or to "0" when no rows come back.
        String []ss= new String[]{""};
        String date6 = Validation.getDate();//date
        String day6 = arr[2];
        int day7 = Integer.parseInt(day6);

        day7 = day7-(day7-1);

        String fromDate1 = year+"-"+month+"-0"+day1;
        String toDate = time1;

        // Category rows with sale_value and category_name for the month so far, read after the
        // total is known.
        Cursor cursor2 = db.getTemp6(fromDate1,date6);
        ss[0] = "";
        Cursor cursor1 = db.getTotalValue(fromDate1, toDate);
        if(cursor1!=null){
            if(cursor1.getCount()>0) {
                if (cursor1.moveToFirst()) {
                    do {
                        // With several rows, the last total_value is kept.
                        ss[0] = cursor1.getString(cursor1.getColumnIndex("total_value"));
                    } while (cursor1.moveToNext());
                }
            }
            else {
                ss[0] = "0";
            }
        }
        cursor1.close();

        int i = 0;
        if(cursor2!=null){
            if (cursor2.getCount() > 0) {
                if (cursor2.moveToFirst()) {
                    do {
                        String product_value = cursor2.getString(cursor2.getColumnIndex("sale_value"));
                        String product_name = cursor2.getString(cursor2.getColumnIndex("category_name"));
                        double salevalue = Double.parseDouble(product_value);
                        double totalsalevalue = Double.parseDouble(ss[0]);
                        // The percentage is sale over total times 100, and intValue then truncates
                        // toward zero. Example: 333 of a 1000 total gives 33.3 and a label of
                        // "33%".
                        double salepercent = (salevalue / totalsalevalue) * 100;
                        Double d = new Double(salepercent);
                        int totalv = d.intValue();
                        String sadgf = String.valueOf(totalv);
                        // The slice uses the raw sale value; the chart sizes each slice by its
                        // share of the sum of all entries.
                        entries2.add(new Entry(Float.parseFloat(product_value), i));
                        // The label is added at the same index i as its entry, so name and slice
                        // stay paired.
                        labels2.add(product_name + "(" + sadgf + "%)");
                        i++;
                    } while (cursor2.moveToNext());
                }
            }
        }
        cursor2.close();

        Legend l = pieChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setXEntrySpace(1);
        l.setYEntrySpace(1);


        int[] MY_COLORS = {Color.rgb(193, 37, 82), Color.rgb(255, 102, 0), Color.rgb(245, 199, 0),
                Color.rgb(106, 150, 31), Color.rgb(179, 100, 53), Color.rgb(192,0,0),
                Color.rgb(255,129,0),Color.rgb(255,192,0),Color.rgb(127,127,127),Color.rgb(146,208,80),
                Color.rgb(0,176,80), Color.rgb(79,129,189)};

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // With more than twelve categories, the data set reuses these colours in turn.
        for (int c : MY_COLORS) colors.add(c);

        pieChart.invalidate();

        PieDataSet dataset2 = new PieDataSet(entries2,"");
        PieData data2=new PieData(labels2,dataset2);
        dataset2.setValueTextSize(10f);
        dataset2.setColors(colors);

        pieChart.setDescription("\nTotal Sale: " + ss[0]);
        pieChart.setDescriptionColor(Color.rgb(255,0,0));
        pieChart.setDescriptionTextSize(15f);
        pieChart.setData(data2);

        pieChart.animateY(5000);

        pieChart.setHoleColorTransparent(true);
        // Writes the chart image with quality 85 each time the view is created.
        pieChart.saveToGallery("/sd/mychart.jpg", 85);

        return v;
    }

}
