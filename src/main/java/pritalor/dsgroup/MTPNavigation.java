/*
 * Menu screen with five buttons, each of which opens another activity: Mtp, PlanVsActual,
 * MonthlymtpReport, Daily_Expense or DailyExpenseApprovalReport. onCreate binds the buttons from
 * the mtpnavigation layout. Each button gets a click listener that starts its target with an
 * explicit intent built from mCtx. Back navigation plays a custom slide-out transition.
 */
package pritalor.dsgroup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import pritalor.dsgroup.MTP.Mtp;
import pritalor.dsgroup.MTPReport.MonthlymtpReport;
import pritalor.dsgroup.PvA.PlanVsActual;
import pritalor.dsgroup.dailyExpense.DailyExpenseApprovalReport;
import pritalor.dsgroup.dailyExpense.Daily_Expense;

public class MTPNavigation extends Activity {

    Button mfillMtpButton, mplannedvsactual, mMTPReport;
    Button mDailyExpense, mDailyExpenseReport;
    /**
     * Activity context kept for the anonymous listeners, where this would refer to the listener
     * rather than the activity.
     */
    Context mCtx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mtpnavigation);

        mCtx = this;
        // Each button id must exist in mtpnavigation; otherwise findViewById returns null and
        // setting the listener below throws.
        mfillMtpButton = (Button) findViewById(R.id.mtp_mtpnavigation_fragment);
        mplannedvsactual = (Button) findViewById(R.id.mtp_plannedvsactual_fragment);
        mMTPReport = (Button) findViewById(R.id.mtp_mtpreport_fragment);
        mDailyExpense = (Button) findViewById(R.id.mtp_dailyexpense_fragment);
        mDailyExpenseReport = (Button) findViewById(R.id.mtp_dailyexpensereport_fragment);


        mfillMtpButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent primaryIntent = new Intent(mCtx,Mtp.class);
                // Starts the target on top of this one; the menu stays on the back stack, so
                // returning from Mtp lands here again.
                startActivity(primaryIntent);
            }
        });

        mplannedvsactual.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent planvsactualIntent = new Intent(mCtx, PlanVsActual.class);
                startActivity(planvsactualIntent);
            }
        });

        mMTPReport.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent mtpreportIntent = new Intent(mCtx, MonthlymtpReport.class);
                startActivity(mtpreportIntent);
            }
        });


        mDailyExpense.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent dailyexpenseIntent = new Intent(mCtx, Daily_Expense.class);
                startActivity(dailyexpenseIntent);
            }
        });

        mDailyExpenseReport.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent dailyexpensereportIntent = new Intent(mCtx, DailyExpenseApprovalReport.class);
                startActivity(dailyexpensereportIntent);
            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed, so the custom enter and exit animations replace the
        // default transition for this finish.
        overridePendingTransition(R.anim.exit_animation_enter_from_right,R.anim.exit_animation_leave_to_right);
        finish();
    }

}
