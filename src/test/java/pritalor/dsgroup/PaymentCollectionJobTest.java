/*
 * Drives the payment-collection screens end to end under Robolectric. It enters retailer payments
 * by cash and by cheque and one distributor payment, and checks each form's validation message
 * before the form accepts data. Accepted payments wait in the phone's Payment_Collection_Data and
 * Payment_Collection_Data_Distributor tables until a sync empties them. The collection report then
 * totals them per distributor and per retailer. The second test checks that a retailer typed but
 * not picked is refused, and that an amount with paise survives formatting, storage and sync to
 * the server's paymentcollection table.
 */
package pritalor.dsgroup;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import pritalor.dsgroup.Payment.DistributorPayment;
import pritalor.dsgroup.Payment.PaymentCollectionDistributorWise;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.reports.AllDealerCollectionReport;
import pritalor.dsgroup.reports.AllRetailerCollectionReport;
import pritalor.dsgroup.reports.DistributorWisePaymentReport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static pritalor.dsgroup.DamageJobTest.choose;
import static pritalor.dsgroup.DamageJobTest.frame;
import static pritalor.dsgroup.DamageJobTest.text;
import static pritalor.dsgroup.DamageJobTest.texts;

/**
 * The report lists are read through getChildAt, which returns only rows the ListView has laid out,
 * so a tall 480 by 2400 dp screen is used.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2400dp")
public class PaymentCollectionJobTest extends JobBase {

    @Test
    public void paymentsOfARetailerAndADistributorAreReported() throws Exception {
        // Registers block counts for external storage so that StatFs queries on it report non-zero
        // total and free space.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        MainActivity main = startDay();

        // a retailer pays in cash, once the amount is filled in
        PaymentCollection payment = retailerPayment(this, main);
        click(payment, R.id.by_cash_payment);
        click(payment, R.id.dsr_report_submitbtn);
        // The first submit has no amount and is refused with a toast. Once typed, the field shows
        // the amount with a thousands separator, so 1500 reads as 1,500.
        assertEquals("Please fill the Amount", ShadowToast.getTextOfLatestToast());
        type(payment, R.id.amount, "1500");
        assertEquals("1,500", text(payment, R.id.amount));
        click(payment, R.id.dsr_report_submitbtn);
        assertEquals("Data inserted successfuly in mobile", ShadowToast.getTextOfLatestToast());

        // and by cheque, once its number is filled in
        payment = retailerPayment(this, open(MainActivity.class));
        click(payment, R.id.by_cheque_payment);
        type(payment, R.id.amount, "2250");
        type(payment, R.id.bank_branch, "HDFC Lajpat Nagar");
        // The cheque date is set by accepting the date the picker opens with. Idling the main
        // looper then runs whatever the dialog posted before the next step.
        click(payment, R.id.cheque_date);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(payment, R.id.dsr_report_submitbtn);
        // A missing cheque number is reported as an error on the field itself, not as a toast.
        assertEquals("Please select Cheque", ((TextView) payment.findViewById(R.id.cheque_no)).getError().toString());
        type(payment, R.id.cheque_no, "004519");
        click(payment, R.id.dsr_report_submitbtn);
        assertEquals("Data inserted successfuly in mobile", ShadowToast.getTextOfLatestToast());

        // the distributor pays online, once the payment mode is chosen
        main = open(MainActivity.class);
        drawer(main, R.id.distributor_paymentcollection);
        ListView dealers = open(DistributorPayment.class).findViewById(R.id.dealerlistview);
        // Builds the first distributor row straight from the adapter and clicks its text, which
        // leads to the distributor payment form.
        dealers.getAdapter().getView(0, null, dealers).findViewById(R.id.listview_text).performClick();
        PaymentCollectionDistributorWise dealerPayment = open(PaymentCollectionDistributorWise.class);
        assertEquals("Sharma Distributors", text(dealerPayment, R.id.dealer_tv));
        type(dealerPayment, R.id.amount, "10000");
        type(dealerPayment, R.id.transaction_no, "N2301990");
        click(dealerPayment, R.id.dsr_report_submitbtn);
        // Amount and transaction number alone are refused until a payment mode is chosen. Choosing
        // RTGS then lets the same submit pass.
        assertEquals("Please select payment mode", ShadowToast.getTextOfLatestToast());
        click(dealerPayment, R.id.by_rtgs_payment);
        click(dealerPayment, R.id.dsr_report_submitbtn);
        assertEquals("Data inserted successfuly in mobile", ShadowToast.getTextOfLatestToast());
        DataBaseManipulate db = new DataBaseManipulate(app);
        // The cash and cheque payments wait in the retailer table and the online one in the
        // distributor table, none of them synced yet.
        assertEquals(2, db.sync_common_method("Payment_Collection_Data").getCount());
        assertEquals(1, db.sync_common_method("Payment_Collection_Data_Distributor").getCount());

        // sync, then the collection report of the day: per distributor, then per retailer
        main = open(MainActivity.class);
        sync(main);
        // The sync finishes off the test's thread, so the test polls until the retailer table has
        // been emptied.
        waitUntil("the sync", () -> db.sync_common_method("Payment_Collection_Data").getCount() == 0);
        drawer(main, R.id.onlineandselfjuniorsalereport);
        click(open(SaleReportOnlineNavigation.class), R.id.salereport_payment);
        DistributorWisePaymentReport period = open(DistributorWisePaymentReport.class);
        click(period, R.id.single_date_edittext);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The report runs for the date the picker opened with.
        click(period, R.id.report_btn);
        AllDealerCollectionReport byDealer = open(AllDealerCollectionReport.class);
        ListView dealerTotals = byDealer.findViewById(R.id.main_listView);
        waitUntil("the distributors", () -> dealerTotals.getAdapter() != null);
        frame();
        // 13750.00 is the day's total for the distributor: 1500 cash plus 2250 cheque from its
        // retailer, plus its own 10000. A distributor with no collection is still listed, with a
        // bare 0.
        assertEquals("Sharma Distributors|13750.00", texts(dealerTotals.getChildAt(0)));
        assertEquals("Gupta Traders|0", texts(dealerTotals.getChildAt(1)));
        // Opening the first distributor lists its retailers' totals. 1500 plus 2250 gives 3750.00;
        // the distributor's own 10000 is not part of any retailer's total.
        dealerTotals.performItemClick(dealerTotals.getChildAt(0), 0, 0);
        AllRetailerCollectionReport byRetailer = open(AllRetailerCollectionReport.class);
        ListView retailerTotals = byRetailer.findViewById(R.id.main_listView);
        waitUntil("the retailers", () -> retailerTotals.getAdapter() != null);
        frame();
        assertEquals("Bansal General Store|3750.00", texts(retailerTotals));
    }

    @Test
    public void aRetailerMustBePickedAndTheAmountKeepsItsPaise() throws Exception {
        MainActivity main = startDay();

        // a retailer name typed but not picked from the suggestions is refused
        drawer(main, R.id.paymentcollection);
        PaymentCollection payment = open(PaymentCollection.class);
        // The full suggestion text is typed but never chosen from the dropdown, so the retailer
        // counts as unselected and the submit puts an error on the name field.
        type(payment, R.id.retailer_complete_name1, "Bansal General Store[Lajpat Nagar]");
        click(payment, R.id.by_cash_payment);
        type(payment, R.id.amount, "1500");
        click(payment, R.id.dsr_report_submitbtn);
        assertEquals("Please select Retailer Name",
                String.valueOf(((TextView) payment.findViewById(R.id.retailer_complete_name1)).getError()));
        // The refused submit stores nothing.
        assertEquals(0, new DataBaseManipulate(app).sync_common_method("Payment_Collection_Data").getCount());

        // picked, with an amount typed key by key: its paise are kept, shown, stored and synced
        payment = retailerPayment(this, main);
        click(payment, R.id.by_cash_payment);
        EditText amount = payment.findViewById(R.id.amount);
        // Appending one character at a time makes the field reformat after every key, so partial
        // values such as 1250. must keep their decimal point for the paise to arrive.
        for (char key : "1250.05".toCharArray()) {
            amount.append(String.valueOf(key));
        }
        assertEquals("1,250.05", amount.getText().toString());
        click(payment, R.id.dsr_report_submitbtn);
        assertEquals("Data inserted successfuly in mobile", ShadowToast.getTextOfLatestToast());
        synced(open(MainActivity.class));
        // Today's server row pairs the retailer code 1001 with 1250.05, showing that the paise
        // reached the server unrounded.
        assertEquals("1001 1250.05", server.store().ids("SELECT trcode || ' ' || tamount2 FROM paymentcollection"
                + " WHERE tdate = CAST(CURRENT_DATE AS VARCHAR)"));
    }

    /** From the drawer's "payment collection": the retailer Bansal General Store. */
    static PaymentCollection retailerPayment(JobBase job, MainActivity main) {
        // Opens the payment form from the drawer of the given home screen, so callers in other
        // test classes get the same starting point.
        drawer(main, R.id.paymentcollection);
        PaymentCollection payment = job.open(PaymentCollection.class);
        // Types a prefix into the autocomplete field and picks the full suggestion. Only picking
        // marks the retailer as selected.
        choose(payment.findViewById(R.id.retailer_complete_name1), "Bansal", "Bansal General Store[Lajpat Nagar]");
        // Picking the retailer fills in its distributor by itself.
        assertEquals("Sharma Distributors", text(payment, R.id.dealer_tv));
        return payment;
    }
}
