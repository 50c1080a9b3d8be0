/*
 * Builds a grouped bar chart of focus targets against achieved totals for the current date.
 * onCreate opens the database helper and reads the page number. onCreateView reads the achieved
 * totals for today; for each of those rows it queries the focus targets again and adds target bars
 * at the same x index. The red target set goes in before the blue achieved set, and both are
 * handed to BarData with the label list, which gets one entry per target bar added.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class BarChartFragment extends Fragment {
    int mCurrentPage;
    private DataBaseManipulate db;
    public Context mContext;
    String reformattedStr="";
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

        // x index shared by the target and achieved bars of one achieved row. It advances once per
        // achieved row, and once more when the target query returns no rows.
        int i=0;
        String time1 = Validation.getDate();
        String[] arr = time1.split("-");
        String day = arr[2];
        String month = arr[1];
        String year = arr[0];
        int day1 = Integer.parseInt(day);
        day1 = day1-(day1-1);
        String today = Validation.getDate();
        String[] arr4 = today.split("-");
        String day6 = arr4[2];
        int today1 = Integer.parseInt(day6);
        int today2 = today1-(today1-1);
        String fromDate1 = year + "-" + month +"-" +"0"+ +day1;
        Cursor c = db.getFocusAcheivedValue(Validation.getDate());
        String product_value="0";
        // Kept across rows: when a later target query comes back empty, the last target read (or
        // the starting "0.0") is reused for that bar.
        String todaytarget = "0.0";
        if (c.getCount() > 0) {
            if (c.moveToFirst()) {
                do {

                    String current_date =c.getString(c.getColumnIndex("temp_pro_total_value12"));
                    // A null or empty total is charted as 0.
                    if (current_date == null || current_date.isEmpty()) {
                        product_value = "0";
                    } else {
                        product_value = current_date;
                    }
                    SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM");

                    achievedEntry.add(new BarEntry(Float.parseFloat(product_value), i));

                    Cursor cursor = db.getFocusTarget();

                    if (cursor != null) {
                        if (cursor.getCount() > 0) {
                            if (cursor.moveToFirst()) {
                                do {

                                    todaytarget = cursor.getString(cursor.getColumnIndex("focus_target"));
                                    if (todaytarget == null || todaytarget.equals("")) {
                                        todaytarget = "0.0";
                                    }

                                    targetEntry.add(new BarEntry(Float.parseFloat(todaytarget), i));

                                    // Every label is the reformattedStr field, which this class
                                    // never reassigns, so the labels only fill the x slots.
                                    labels.add(reformattedStr);

                                } while (cursor.moveToNext());
                            }

                        } else {
                            targetEntry.add(new BarEntry(Float.parseFloat(todaytarget), i));
                            labels.add(reformattedStr);

                            i = i + 1;
                        }
                    }

                    i = i +1;

                }while (c.moveToNext());
            }
        }else{
            // With no achieved rows, one achieved bar of 0 goes at index 0, and the target bars
            // are built as above without advancing the index.
            achievedEntry.add(new BarEntry(Float.parseFloat(product_value), i));

            Cursor cursor = db.getFocusTarget();

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {

                            todaytarget = cursor.getString(cursor.getColumnIndex("focus_target"));
                            if (todaytarget == null || todaytarget.equals("")) {
                                todaytarget = "0.0";
                            }

                            targetEntry.add(new BarEntry(Float.parseFloat(todaytarget), i));

                            labels.add(reformattedStr);

                        } while (cursor.moveToNext());
                    }

                } else {
                    targetEntry.add(new BarEntry(Float.parseFloat(todaytarget), i));
                    labels.add(reformattedStr);

                }
            }

        }


        c.close();

        BarDataSet barDataSet1 = new BarDataSet(targetEntry, "Focus Target");
        barDataSet1.setColors( new int[] { Color.RED });
        barDataSet1.setHighlightEnabled(false);
        BarDataSet bardataset2 = new BarDataSet(achievedEntry, "Achieved");
        bardataset2.setColors( new int[] {  Color.BLUE });
        bardataset2.setHighlightEnabled(false);



        ArrayList<IBarDataSet> dataset = new ArrayList<>();

        dataset.add(0,barDataSet1);
        dataset.add(bardataset2);
        // If building or setting the data throws, the trace is printed and the inflated view is
        // still returned, possibly with no chart data.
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
