/*
 * Shows attendance entries handed over by the launching screen. onCreate loads the layout, copies
 * six string lists from the intent extras into fields, then passes them to an Att_Adapter that
 * backs the list view. Pressing back opens AttendenceReport and closes this screen.
 */
package pritalor.dsgroup.attendance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import pritalor.dsgroup.R;

public class AttendenceReportPreview extends Activity {
    private Context mContext;
    private ListView listview;
    Att_Adapter att_adapter;
    Button btn_submit;
    /**
     * These lists are filled only from intent extras. A list stays null if its key is absent or
     * the extras are null, and it reaches the adapter unchanged.
     */
    ArrayList<String> mlist_Date, mlist_time, mlist_workStaus, mlist_remarks, mlist_working_with, distancearray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendence_report_preview);
        // initData must run first, because it sets mContext, listview and the lists that
        // setAttendenceReport reads.
        initData();
        setAttendenceReport();
    }

    private void initData() {
        mContext = this;
        ((TextView) findViewById(R.id.header_text)).setText("Attendence Report Preview");
        listview = findViewById(R.id.att_report_listview);
        getDataForIntent();
    }

    private void getDataForIntent() {
        // All six bundles are the same extras object, so every null check below tests one and the
        // same condition.
        Bundle Date = getIntent().getExtras();
        Bundle time = getIntent().getExtras();
        Bundle workStaus = getIntent().getExtras();
        Bundle remarks = getIntent().getExtras();
        Bundle working_with = getIntent().getExtras();
        Bundle distance = getIntent().getExtras();

        if (Date != null) {
            mlist_Date = Date.getStringArrayList("array_date");
            System.out.println("date_array_list------ " + mlist_Date);
        }
        if (time != null) {
            mlist_time = time.getStringArrayList("array_time");
            System.out.println("time_array_list------ " + mlist_time);
        }
        if (workStaus != null) {
            mlist_workStaus = workStaus.getStringArrayList("array_work_status");
            System.out.println("work_status_array_list------ " + mlist_workStaus);
        }
        if (remarks != null) {
            mlist_remarks = remarks.getStringArrayList("array_remarks");
            System.out.println("remarks_array_list------ " + mlist_remarks);
        }
        if (working_with != null) {
            mlist_working_with = remarks.getStringArrayList("array_working_with");
            System.out.println("mlist_working_with------ " + mlist_working_with);
        }
        if (distance != null) {
            distancearray = remarks.getStringArrayList("dist");
        }
    }

    private void setAttendenceReport() {
        // Each call replaces the previous focusability setting, so only the second value stays in
        // effect.
        listview.setDescendantFocusability(262144);
        listview.setDescendantFocusability(393216);
        att_adapter = new Att_Adapter(mContext, mlist_Date, mlist_time, distancearray, mlist_workStaus, mlist_remarks, mlist_working_with);
        listview.setAdapter(att_adapter);
    }

    @Override
    public void onBackPressed() {
        // Starts a fresh AttendenceReport and finishes this activity rather than returning through
        // the back stack, using a custom slide transition.
        startActivity(new Intent(mContext, AttendenceReport.class));
        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
        finish();
    }
}
