/*
 * Draws a grouped bar chart of achieved sales against targets for each date from the first of the
 * current month to today. Each sale row from getTemp112 triggers a target lookup for its date.
 * Every target row found adds a target bar, an achieved bar and a date label at a shared x index
 * that advances each time. Red targets come first and green achievements second, and the labels
 * list stays the same length as each entry list.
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

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;

import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class BarChartNew extends Fragment {
    int mCurrentPage;
    private DataBaseManipulate db;
    public Context mContext;

    ArrayList<String> labels;
    ArrayList<String> labels1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.mContext = getActivity();

        db = new DataBaseManipulate(mContext);

        // Fetch arguments from bundle
        mCurrentPage = getArguments().getInt("current_page", 0);

    }

    // Inflate the view for the fragment based on layout XML

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.myfragment_layout1, container, false);

        BarChart barChart =(BarChart)v.findViewById(R.id.chart1);

        ArrayList<BarEntry> targetEntry = new ArrayList<>();

        ArrayList<BarEntry> achievedEntry = new ArrayList<>();
        labels = new ArrayList<String>();
        labels1 = new ArrayList<String>();

        int i=0;
        String time1 = Validation.getDate();
        String[] arr = time1.split("-");
        String day = arr[2];
        String month = arr[1];
        String year = arr[0];
        int day1 = Integer.parseInt(day);
        // This always gives 1, so fromDate1 is the first of the month: a day of 20 gives 20 - 19 =
        // 1.
        day1 = day1-(day1-1);
        String today = Validation.getDate();
        String[] arr4 = today.split("-");
        String day6 = arr4[2];
        int today1 = Integer.parseInt(day6);
        int today2 = today1-(today1-1);
        String fromDate1 = year + "-" + month +"-" +"0"+ +day1;
        // Sale rows between the first of the month and today's date; each row carries sale_value
        // and temp_pro_current_date.
        Cursor c = db.getTemp112(fromDate1,time1);
        String current_date = "";
        String todaytarget = "";
        if (c.getCount() > 0) {
            if (c.moveToFirst()) {
                do {

                    String product_value = c.getString(c.getColumnIndex("sale_value"));
                    String dateStr = c.getString(c.getColumnIndex("temp_pro_current_date"));
                    Cursor cursor = db.getUserInformationmtpNew(c.getString(c.getColumnIndex("temp_pro_current_date")));

                    // A null target result and an empty one both go to the else branch, which
                    // still charts the day's sale against a target of 0.
                    if (cursor != null && cursor.getCount() > 0) {
                        if (cursor.getCount() > 0) {
                            if (cursor.moveToFirst()) {
                                do {

                                    todaytarget = cursor.getString(cursor.getColumnIndex("m_id"));
                                    current_date = cursor.getString(cursor.getColumnIndex("date"));
                                    // A null or empty target is charted as 0.0.
                                    if (todaytarget == null || todaytarget.equals("")) {
                                        todaytarget = "0.0";
                                    }
                                    targetEntry.add(new BarEntry(Float.parseFloat((String.valueOf(todaytarget))), (int) i));

                                    // When a date has several target rows, the same sale value is
                                    // repeated for each one, taking one slot per row.
                                    achievedEntry.add(new BarEntry(Float.parseFloat(product_value), i));

                                    labels.add(dateStr);
                                    i = i +1;

                                } while (cursor.moveToNext());
                            }

                        }
                    } else {
                        targetEntry.add(new BarEntry(0f, i));

                        achievedEntry.add(new BarEntry(Float.parseFloat(product_value), i));

                        labels.add(dateStr);
                        i = i +1;

                    }


                } while (c.moveToNext());
            }




        }





        c.close();

        BarDataSet barDataSet1 = new BarDataSet(targetEntry, "Focus Target");
        barDataSet1.setColors( new int[] { Color.RED });

        BarDataSet bardataset2 = new BarDataSet(achievedEntry, "Achieved");
        bardataset2.setColors( new int[] {  Color.GREEN });



        ArrayList<IBarDataSet> dataset = new ArrayList<>();

        dataset.add(0,barDataSet1);
        dataset.add(bardataset2);
        // Any failure while building or applying the chart data is printed, and the view is
        // returned anyway.
        try {
            BarData data = new BarData(labels, dataset);


            barChart.setData(data);

            barChart.animateY(1000);
            barChart.invalidate();
        }catch (Exception e){

            e.printStackTrace();
        }


        return v;
    }


}
