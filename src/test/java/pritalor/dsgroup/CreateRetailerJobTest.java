/*
 * Robolectric end-to-end test that drives real activities through the create-retailer flow and
 * checks the results in the test server's store. The officer's form is submitted three times. An
 * empty shop name and a five-digit contact number are each refused, and the beat's retailer list
 * is checked unchanged after each. The third submission stores the retailer locally, sync sends it
 * to the server, and its id is looked up there. The same app then logs in as the ASM, walks the
 * report menus to the approval list, approves the new retailer and checks its server status. list
 * and row wait for server-filled lists and find rows by their shown text.
 */
package pritalor.dsgroup;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pritalor.dsgroup.callWiseReporting.DealerActivity;
import pritalor.dsgroup.callWiseReporting.RetailerWithBeat;
import pritalor.dsgroup.createRetailer.CreateRetailer;
import pritalor.dsgroup.newRetailerReport.NewRetailerBeatReport;
import pritalor.dsgroup.newRetailerReport.NewRetailerJuniorReport;
import pritalor.dsgroup.newRetailerReport.newRetailerRetailerWiseASMReport;
import pritalor.dsgroup.reports.ReportActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pritalor.dsgroup.RetailerManagementJobTest.retailersOf;
import static pritalor.dsgroup.TeamSalesReportJobTest.texts;

/** A sales officer creates a retailer on a beat; it syncs and his senior approves it. */
@RunWith(RobolectricTestRunner.class)
public class CreateRetailerJobTest extends JobBase {

    @Rule
    public final TestRule spinners = realSpinners();

    @Test
    public void retailerCreatedSyncedAndApprovedBySenior() throws Exception {
        MainActivity main = home(USER, PASS);
        drawer(main, R.id.orderbooking);
        DealerActivity dealers = open(DealerActivity.class);
        ListView dealerList = dealers.findViewById(R.id.dealerlistview);
        // Opens the first dealer by clicking the text inside its rendered row, as a user's tap
        // would.
        dealerList.getAdapter().getView(0, null, dealerList).findViewById(R.id.listview_text).performClick();
        click(open(RetailerWithBeat.class), R.id.fab_create_retailer1); // on the first beat, Lajpat Nagar (201)

        CreateRetailer form = open(CreateRetailer.class);
        assertTrue(form.findViewById(R.id.cust_submit_btn).getParent().getParent() instanceof ScrollView); // the form scrolls
        type(form, R.id.cust_retailer_name, "Ravi Kumar");
        type(form, R.id.cust_Contact_no, "9876543210");
        type(form, R.id.cust_address, "12, Main Road");
        type(form, R.id.cust_pin, "110024");
        click(form, R.id.cust_submit_btn); // the shop name left empty: refused
        // The refusal shows as the field error on cust_firm_name.
        assertEquals("Please fill Retailer Name", ((EditText) form.findViewById(R.id.cust_firm_name)).getError().toString());
        List<String> seeded = Arrays.asList("Bansal General Store", "Kapoor Pan Bhandar", "New Delhi Medicos");
        // Shows the refused submit stored nothing: beat 201 still lists only its three seeded
        // retailers.
        assertEquals(seeded, retailersOf(app, "201"));

        type(form, R.id.cust_firm_name, "Om Sai Kirana");
        type(form, R.id.cust_Contact_no, "98765");
        click(form, R.id.cust_submit_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick(); // a short contact number: refused
        assertEquals("Please fill valid contact number", ((EditText) form.findViewById(R.id.cust_Contact_no)).getError().toString());
        assertEquals(seeded, retailersOf(app, "201"));

        type(form, R.id.cust_Contact_no, "9876543210");
        click(form, R.id.cust_submit_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick(); // "Do you want to capture image ?" No
        // The toast confirms the local save, which the next assertion checks on beat 201.
        assertEquals("Customer Created Successfully.", ShadowToast.getTextOfLatestToast());
        List<String> withNew = new ArrayList<>(seeded);
        withNew.add("Om Sai Kirana[12, Main Road]"); // the code keeps the address with the name
        assertEquals(withNew, retailersOf(app, "201"));

        synced(main);
        // After sync, the server's createcustomer table must hold a row for person 3 on beat 201
        // that matches every field typed.
        String id = server.store().value("SELECT id FROM createcustomer WHERE person_id = 3 AND l_code = 201"
                + " AND r_name = 'Om Sai Kirana[12, Main Road]' AND cont_name = 'Ravi Kumar' AND r_contact_no = '9876543210'");
        assertTrue("the created retailer reached the server", id != null);

        // the senior, Anil (ASM), on his phone: reports, new retailers, his junior, the beat, the retailer
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643802");
        MainActivity senior = home("anil", "anil@123");
        drawer(senior, R.id.onlineandselfjuniorsalereport);
        click(open(SaleReportOnlineNavigation.class), R.id.salereport_all);
        ReportActivity reports = open(ReportActivity.class);
        assertTrue(reports.findViewById(R.id.report_stock_under).getParent().getParent() instanceof ScrollView); // the menu scrolls
        assertEquals(View.VISIBLE, reports.findViewById(R.id.newRetailerReport).getVisibility()); // shown to an ASM
        click(reports, R.id.newRetailerReport);
        ListView juniors = list(open(NewRetailerJuniorReport.class));
        // performItemClick needs a row index, which row() finds from the displayed name.
        juniors.performItemClick(null, row(juniors, "Sunil Yadav"), 0);
        ListView beats = list(open(NewRetailerBeatReport.class));
        beats.performItemClick(null, row(beats, "Lajpat Nagar"), 0);
        newRetailerRetailerWiseASMReport approval = open(newRetailerRetailerWiseASMReport.class);
        ListView pending = list(approval);
        assertEquals(2, pending.getAdapter().getCount()); // the seeded New Delhi Medicos and the new one
        pending.getAdapter().getView(row(pending, "Om Sai Kirana[12, Main Road]"), null, pending)
                .findViewById(R.id.retailer_selection_chk).performClick(); // spinner stays on "Approve"
        // Clears earlier toasts, so only this save's message can satisfy the wait below.
        ShadowToast.reset();
        click(approval, R.id.btn_newRetailer_savebtn);
        // Polls until the latest toast equals SENT, since the approval is sent asynchronously.
        waitUntil("the approval", () -> SENT.equals(ShadowToast.getTextOfLatestToast()));
        // Expects status "1" for the new retailer's server id, recorded under person_id 2.
        assertEquals("1", server.store().value("SELECT status FROM retailer_approval WHERE retailer_id = ? AND person_id = 2", id));
        assertEquals(1, list(open(NewRetailerBeatReport.class)).getAdapter().getCount()); // New Delhi Medicos still waits
    }

    /** The screen's list, once the server's answer has filled it. */
    private static ListView list(Activity screen) {
        // Returns only after an adapter is attached; the list view itself exists before the server
        // answers.
        ListView list = screen.findViewById(R.id.lv_111);
        waitUntil("the list", () -> list.getAdapter() != null);
        return list;
    }

    /**
     * Renders each row with getView and returns the first index whose texts contain shown; when
     * none match, the test fails with an AssertionError naming the text.
     */
    private static int row(ListView list, String shown) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).contains(shown)) {
                return i;
            }
        }
        throw new AssertionError(shown + " is not listed");
    }
}
