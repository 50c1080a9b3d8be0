/*
 * A Robolectric test that raises a complaint against a retailer from the complaint screen. It
 * checks that an empty message is refused and that a filled one is stored locally. After a sync it
 * reads the complaint back from the server's tables, then looks it up on the status screen and in
 * its history dialog.
 */
package pritalor.dsgroup;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.complaint.ComplaintActivity;
import pritalor.dsgroup.complaint.ComplaintStatus;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ComplaintJobTest extends JobBase {

    /**
     * Starts from a day already checked in, so the drawer and complaint screen can be reached.
     */
    @Test
    public void raiseSyncAndFollowComplaint() throws Exception {
        MainActivity main = startDay();
        drawer(main, R.id.complaint);
        ComplaintActivity complaint = open(ComplaintActivity.class);
        Spinner from = complaint.findViewById(R.id.complaint_feedback_from_spinner);
        Spinner party = complaint.findViewById(R.id.complaint_party_spinner);
        // Index 1 of the "from" list is the retailer entry, as asserted below; choosing it loads
        // the retailers into the party spinner.
        from.setSelection(1);
        // The party spinner stays hidden until the retailers arrive, so its visibility marks the
        // load as done.
        waitUntil("the retailers", () -> party.getVisibility() == View.VISIBLE);
        party.setSelection(1);
        ((Spinner) complaint.findViewById(R.id.complaint_type_spinner)).setSelection(2);
        // A condition that holds at once, used only as a settle step before the selections are
        // read.
        waitUntil("idle", () -> true);
        assertEquals("Retailer", from.getSelectedItem());
        assertEquals("Agarwal Stores[Noida Sector 18]", party.getSelectedItem());

        // the text is needed
        click(complaint, R.id.complaint_submit_button);
        // Submitting without message text shows this toast and stores nothing, as the zero count
        // below checks.
        assertEquals("Please enter your complaint", ShadowToast.getTextOfLatestToast());
        DataBaseManipulate dm = new DataBaseManipulate(app);
        assertEquals(0, dm.getcount("complaint_table"));

        type(complaint, R.id.complaint_message_edittext, "Jars received with broken lids");
        click(complaint, R.id.complaint_submit_button);
        assertEquals("Complaint has been submitted", ShadowToast.getTextOfLatestToast());
        // The same form with text stores exactly one local complaint row.
        assertEquals(1, dm.getcount("complaint_table"));

        // sync (the phone has room on its storage)
        synced(main);
        // Joins the type and retailer names for person 3 and takes the newest complaint by id.
        JSONObject stored = server.store().row("SELECT c.message, t.name AS type, r.name AS retailer FROM complaint c"
                + " JOIN complaint_type t ON t.id = c.complaint_type JOIN retailer r ON r.id = c.dealer_retailer_id"
                + " WHERE c.person_id = 3 ORDER BY c.id DESC LIMIT 1");
        assertEquals("Jars received with broken lids", stored.getString("message"));
        assertEquals("Short Supply", stored.getString("type"));
        assertEquals("Agarwal Stores", stored.getString("retailer"));

        // its status for today's date, and its history
        click(complaint, R.id.complaint_status_button);
        ComplaintStatus status = open(ComplaintStatus.class);
        // The status screen takes the date as yyyy-MM-dd, the form Validation.getDate gives.
        type(status, R.id.single_date_edittext, Validation.getDate());
        click(status, R.id.report_btn);
        ListView list = status.findViewById(R.id.complaint_junior_listview);
        waitUntil("the complaints", () -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Agarwal Stores", text(row, R.id.complaint_junior_name));
        // A freshly raised complaint is listed with status INITIATE.
        assertEquals("INITIATE", text(row, R.id.complaint_type));
        // Tapping the retailer's name opens a dialog that loads the complaint's history.
        row.findViewById(R.id.complaint_junior_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView history = dialog.findViewById(R.id.schemeList);
        waitUntil("the history", () -> history.getAdapter() != null);
        // A new complaint has a single history entry: its own message.
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("Jars received with broken lids",
                text(history.getAdapter().getView(0, null, history), R.id.complaint_history_text));
    }

    /**
     * Same as AttendanceJobTest.text, kept private here.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
