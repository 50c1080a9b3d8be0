/*
 * Overrides choose from Balance_Dealer_Activity so that picking a distributor first opens a
 * two-button dialog instead of acting at once. The primary button stores the distributor and a new
 * order id in preferences and opens PrimarySale through open. The stock button hands the same id
 * and name to the inherited choose. mContext and open come from the parent class.
 */
package pritalor.dsgroup.distributorSaleReport;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import pritalor.dsgroup.R;
import pritalor.dsgroup.balanceStock.Balance_Dealer_Activity;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.primarySale.PrimarySale;

/**
 * Distributor list of the "distributor stock" menu: the chosen distributor's primary order (PrimarySale)
 * or its stock (BalanceStock).
 */
public class Primary_Distributor_Activity extends Balance_Dealer_Activity {

    /** Primary order or stock of the chosen distributor. */
    @Override
    protected void choose(final String d_id, final String d_name) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);

        TextView txttitle = (TextView) dialog.findViewById(R.id.txt_dialog_title);
        TextView txtMessage = (TextView) dialog.findViewById(R.id.text_dialog);
        // The layout's cancel and OK buttons are reused with new labels: btn_cancel acts as
        // primary and Ok_btn as stock.
        Button primary = (Button) dialog.findViewById(R.id.btn_cancel);
        Button stock = (Button) dialog.findViewById(R.id.Ok_btn);
        txttitle.setText(R.string.distributor_choice_title);
        txtMessage.setText(d_name);
        primary.setText(R.string.distributor_choice_primary);
        stock.setText(R.string.distributor_choice_stock);

        primary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // All three preferences are written before open is called, and each tap overwrites
                // the previous values.
                Constants.setPrefrence(mContext, "PRIMARYSALE_DEALERID", d_id);
                Constants.setPrefrence(mContext, "PRIMARYSALE_DEALERNAME", d_name);
                // The order id is the current time to the second in yyyyMMddHHmmss form, which is
                // 14 digits, so two taps within the same second give the same id.
                Constants.setPrefrence(mContext, "PRIMARYSALE_ORDERID", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
                open(PrimarySale.class);
            }
        });
        stock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The qualified super call runs the parent's choose; a plain choose call would
                // reach this override and show the dialog again.
                Primary_Distributor_Activity.super.choose(d_id, d_name);
            }
        });
        dialog.show();
    }
}
