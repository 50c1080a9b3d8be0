/*
 * Presents a menu of report screens and sends the user to the one tapped. onCreate first reads the
 * person role from the local database through DataBaseManipulate and shows the new-retailer report
 * button only for the ASM or ZSM role. It then attaches a click listener to each menu button.
 * Every listener starts its report activity, applies the enter-from-right transition and finishes
 * this menu, so the report screen replaces it. Pressing back instead returns to MainActivity with
 * the matching exit transition.
 */
package pritalor.dsgroup.reports;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import pritalor.dsgroup.BSUR.DistributorReport;
import pritalor.dsgroup.DSR.Total_DSR;
import pritalor.dsgroup.MTP.MTPApprovalJunior;
import pritalor.dsgroup.MTPReport.MonthlymtpReport;
import pritalor.dsgroup.MainActivity;
import pritalor.dsgroup.PvA.PlanVsActual;
import pritalor.dsgroup.R;
import pritalor.dsgroup.attendance.AttendanceActivity;
import pritalor.dsgroup.dailyExpense.DailyExpenseApprovalReport;
import pritalor.dsgroup.dailyReportingOnline.DailyReportfromToDate;
import pritalor.dsgroup.damageReplace.DamageReplace_Report;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.distributorSaleReport.DistributorSaleReport;
import pritalor.dsgroup.juniorReport.JuniorSaleReport;
import pritalor.dsgroup.juniorReport.JuniorSalesRetailerWiseActivity;
import pritalor.dsgroup.newRetailerReport.NewRetailerJuniorReport;
import pritalor.dsgroup.retailerReport.Retailer_DateWise_Report;

public class ReportActivity extends Activity {

    /**
     * Database helper created in onCreate and used there only for the role lookup.
     */
    DataBaseManipulate dm;
    /**
     * Role name resolved in onCreate; it stays null when the role cursor is null or empty, which
     * leaves the new-retailer button hidden.
     */
    String personrolevar;
    /**
     * The activity itself, kept so the anonymous click listeners can build explicit Intents from
     * it.
     */
    Context mContext;

    /**
     * Shown only for the ASM and ZSM roles and set to GONE otherwise.
     */
    Button mNewRetailerButton;
    /**
     * Same view as the DailyReportOnline12 button; its click listener is attached further down by
     * id lookup rather than through this field.
     */
    Button mDailyReportButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        mContext = this;

        mNewRetailerButton = (Button) findViewById(R.id.newRetailerReport);
        mDailyReportButton = (Button) findViewById(R.id.DailyReportOnline12);
        // Get personrole from the local database
        dm = new DataBaseManipulate(mContext);
        // Walks every row of the role cursor; each pass overwrites personrolevar, so with several
        // rows the role of the last row wins.
        Cursor res = dm.getPersonRole();
        if (res != null && res.getCount() > 0) {
            while (res.moveToNext()) {
                // The value in column personrole is passed to getRoleNameForEmployee to get a role
                // name, and the result is converted to a String for the comparison below.
                personrolevar = String.valueOf(dm.getRoleNameForEmployee(res.getString(res.getColumnIndex("personrole"))));
            }
        }

        // The literal is the receiver, so a null role compares false instead of throwing; matching
        // ignores case, so "asm" or "Zsm" also qualify.
        if ("ASM".equalsIgnoreCase(personrolevar) || "ZSM".equalsIgnoreCase(personrolevar)) {
            mNewRetailerButton.setVisibility(View.VISIBLE);
            Log.e("ReportActivity", "I AM ASM");
        } else {
            // GONE removes the button from the layout and stops it receiving clicks, so the
            // newRetailerReport listener below is reachable only for ASM and ZSM.
            mNewRetailerButton.setVisibility(View.GONE);
            Log.e("ReportActivity", "I AM NOT ASM");
        }


        // Each report button follows the same three steps: start the target activity, call
        // overridePendingTransition straight after startActivity so the slide animation applies to
        // this switch, then finish so the menu is not kept on the back stack beneath the report.
        findViewById(R.id.report_attendence_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AttendanceActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
                finish();
            }
        });

        findViewById(R.id.report_daily_sales_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, Total_DSR.class));
                overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
                finish();
            }
        });

        findViewById(R.id.report_planned_actual).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, PlanVsActual.class));
                overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
                finish();
            }
        });

        findViewById(R.id.report_mtp_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MonthlymtpReport.class));
                overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
                finish();
            }
        });

        findViewById(R.id.report_damage_replace_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, DamageReplace_Report.class));
                overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
                finish();
            }
        });

        findViewById(R.id.report_isr_replace_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ISRReport, FullFillMentReportActivity2, DetailFullFillmentActivity and
                // FullFillMentReportActivity need no import because they are in this same package.
                startActivity(new Intent(mContext, ISRReport.class));
                overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
                finish();
            }
        });

        findViewById(R.id.report_retailer_wise_sale_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, Retailer_DateWise_Report.class));
                overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
                finish();
            }
        });

        findViewById(R.id.report_junior_sales_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(mContext, JuniorSaleReport.class));
                overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
                finish();
            }
        });

        findViewById(R.id.report_juniorsale_retailerwise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(mContext, JuniorSalesRetailerWiseActivity.class));
                overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
                finish();
            }
        });

        findViewById(R.id.DistributorSaleReport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(mContext, DistributorSaleReport.class));
                overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
                finish();
            }
        });

        findViewById(R.id.report_fulfillment_entry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(mContext, FullFillMentReportActivity2.class));
                overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
                finish();
            }
        });

        findViewById(R.id.report_fulfillment_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(mContext, DetailFullFillmentActivity.class));
                overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
                finish();
            }
        });

        findViewById(R.id.report_fulfillment_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(mContext, FullFillMentReportActivity.class));
                overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
                finish();
            }
        });

        // The button with id report_stock_under opens DistributorReport from the BSUR package.
        findViewById(R.id.report_stock_under).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(mContext, DistributorReport.class));
                overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
                finish();
            }
        });

        // mDailyReportButton refers to this view; this listener is the only click handling it
        // gets.
        findViewById(R.id.DailyReportOnline12).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(mContext, DailyReportfromToDate.class));
                overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
                finish();
            }
        });

        // Reached only when the role check above left this button visible.
        findViewById(R.id.newRetailerReport).setOnClickListener(new View.OnClickListener() {

            String personrolevar;

            @Override
            public void onClick(View v) {
                DataBaseManipulate dm = new DataBaseManipulate(ReportActivity.this);
                startActivity(new Intent(mContext, NewRetailerJuniorReport.class));
                overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
                finish();
            }
        });

        // No role check is made for this button or the daily expense one below; their visibility
        // is left as the layout sets it.
        findViewById(R.id.mtpapprovalReport).setOnClickListener(new View.OnClickListener() {

            String personrolevar;

            @Override
            public void onClick(View v) {
                DataBaseManipulate dm = new DataBaseManipulate(ReportActivity.this);
                startActivity(new Intent(mContext, MTPApprovalJunior.class));
                overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
                finish();
            }
        });

        findViewById(R.id.dailyexpenseReport).setOnClickListener(new View.OnClickListener() {

            String personrolevar;

            @Override
            public void onClick(View v) {
                DataBaseManipulate dm = new DataBaseManipulate(ReportActivity.this);
                startActivity(new Intent(mContext, DailyExpenseApprovalReport.class));
                overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then MainActivity is started explicitly so back
        // lands on the main screen, using the exit animation pair that slides the opposite way.
        super.onBackPressed();

        startActivity(new Intent(mContext, MainActivity.class));
        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
        finish();
    }
}
