/*
 * Menu screen that sends the user to approval screens. The MTP button opens MTPApprovalJunior and
 * the daily expense button opens DailyExpenseApprovalReport, each started as a new activity on top
 * of this one. The retailer button is looked up but kept hidden, and leaving the screen plays a
 * slide-out-to-right transition.
 */
package pritalor.dsgroup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import pritalor.dsgroup.MTP.MTPApprovalJunior;
import pritalor.dsgroup.dailyExpense.DailyExpenseApprovalReport;

public class ApprovalNavigation extends Activity{
    Button mRetailerButton,mMtpButton,mDailyExpenseSaleButton;
    Context mCtx;
@Override
    protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

        setContentView(R.layout.approvalnavigation);
        mCtx=this;
        mRetailerButton = (Button)findViewById(R.id.approval_retailer_fragment);
        // INVISIBLE hides the button but keeps its space in the layout, so the other buttons do
        // not move.
        mRetailerButton.setVisibility(View.INVISIBLE);
        mMtpButton = (Button)findViewById(R.id.approval_mtp_fragment);
        mDailyExpenseSaleButton = (Button)findViewById(R.id.approval_dailyexpense_fragment);
        mMtpButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent mtpapprovalIntent = new Intent(mCtx, MTPApprovalJunior.class);
                startActivity(mtpapprovalIntent);

            }
        });
        mDailyExpenseSaleButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent dailyexpenseintent = new Intent(mCtx, DailyExpenseApprovalReport.class);
                startActivity(dailyexpenseintent);

            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called right after super.onBackPressed so that the closing screen uses the exit
        // animation instead of the default one.
        overridePendingTransition(R.anim.exit_animation_enter_from_right,R.anim.exit_animation_leave_to_right);
        finish();

    }
}
