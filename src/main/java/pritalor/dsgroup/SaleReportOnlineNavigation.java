/*
 * Menu of sales reports. Each of the seven tiles is wired to the one onClick, which maps the
 * tapped view's id to a report activity, starts it and finishes this menu. The toolbar up arrow
 * and the back key both go through onBackPressed to MainActivity.
 */
package pritalor.dsgroup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import pritalor.dsgroup.juniorReport.JuniorSaleReport;
import pritalor.dsgroup.reports.AllDealerNameStock;
import pritalor.dsgroup.reports.DistributorWisePaymentReport;
import pritalor.dsgroup.reports.ISRReport;
import pritalor.dsgroup.reports.ReportActivity;
import pritalor.dsgroup.retailerReport.Retailer_DateWise_Report;

/** The online sales reports of the user and the team ("team sales report" in the menu). */
public class SaleReportOnlineNavigation extends AppCompatActivity implements View.OnClickListener {

    Context mCtx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.salereportonlinenavigation);
        // The activity itself is the context for every Intent built below.
        mCtx = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.sale_report_navigation_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findViewById(R.id.salereport_team).setOnClickListener(this);
        findViewById(R.id.salereport_retailer_datewise).setOnClickListener(this);
        findViewById(R.id.salereport_focus).setOnClickListener(this);
        findViewById(R.id.salereport_dealer_stock).setOnClickListener(this);
        findViewById(R.id.salereport_payment).setOnClickListener(this);
        findViewById(R.id.salereport_isr).setOnClickListener(this);
        findViewById(R.id.salereport_all).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        int id = v.getId();
        // Any id not matched in the branches, including salereport_all, falls to the final else
        // and opens ReportActivity. A listener added for another view would land there too.
        if (id == R.id.salereport_team) {
            intent = new Intent(mCtx, JuniorSaleReport.class);
        } else if (id == R.id.salereport_retailer_datewise) {
            intent = new Intent(mCtx, Retailer_DateWise_Report.class);
        } else if (id == R.id.salereport_focus) {
            intent = new Intent(mCtx, FocusTargetReport.class);
            // The focus report is the only one that gets an extra: "from" set to "Report".
            intent.putExtra("from", "Report");
        } else if (id == R.id.salereport_dealer_stock) {
            intent = new Intent(mCtx, AllDealerNameStock.class);
        } else if (id == R.id.salereport_payment) {
            intent = new Intent(mCtx, DistributorWisePaymentReport.class);
        } else if (id == R.id.salereport_isr) {
            intent = new Intent(mCtx, ISRReport.class);
        } else {
            intent = new Intent(mCtx, ReportActivity.class);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
        // The menu is finished once the report starts, so it is not left beneath the report on the
        // back stack.
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow is routed through onBackPressed so it acts exactly like the back key.
        // Returning true marks the event handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back always opens MainActivity instead of returning to whatever screen launched this
        // menu.
        startActivity(new Intent(mCtx, MainActivity.class));
        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
        finish();
    }
}
