/*
 * Checks the retailer re-shuffle, merge and delete screens reached from the drawer, and which
 * drawer items each role sees. Every change is checked in the phone's store through getRetailer11,
 * then on the server after a sync. After the sync, beat 201 keeps two active retailers in their
 * new sequence and beat 202 keeps one. The first login, marked ASM, sees both items, while the
 * default sales officer login sees only the re-shuffle. The merge steps sit in a static helper
 * that other test classes can call, and small helpers click a list's first row or read every row's
 * text through its adapter.
 */
package pritalor.dsgroup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.support.design.widget.NavigationView;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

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

import pritalor.dsgroup.RetailerReshuffle.RetailerReShuffleActivity;
import pritalor.dsgroup.RetailerReshuffle.RetailerReshuffleBeatActivity;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A senior re-orders a beat's retailers and merges two of them; the drawer offers these by role. */
@RunWith(RobolectricTestRunner.class)
public class RetailerManagementJobTest extends JobBase {

    @Rule
    public final TestRule spinners = realSpinners();

    @Test
    public void reshuffleAndMergeRetailersOfABeat() throws Exception {
        // The first login runs with this device id set. It is switched to IMEI before the officer
        // logs in.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643802");
        MainActivity main = home("anil", "anil@123"); // ASM: both items
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertTrue(menu.findItem(R.id.retailer_re_shuffle).isVisible());
        assertTrue(menu.findItem(R.id.mergeAndDelete).isVisible());

        // re-shuffle: Sharma Distributors, Lajpat Nagar; Bansal General Store one place down
        drawer(main, R.id.retailer_re_shuffle);
        chooseFirst(open(RetailerReShuffleActivity.class), R.id.dealerlistview);
        chooseFirst(open(RetailerReshuffleBeatActivity.class), R.id.beat_list_view);
        Board board = open(Board.class);
        ListView sequence = board.findViewById(R.id.board_list_view);
        // Pressing down on the first row moves that retailer one place later, so the first two
        // retailers swap places. The save writes the new order to the phone's store, as the next
        // checks show.
        sequence.getAdapter().getView(0, null, sequence).findViewById(R.id.board_item_down).performClick();
        click(board, R.id.board_save_button);
        assertEquals("Retailer sequence saved", ShadowToast.getTextOfLatestToast());
        List<String> reordered = Arrays.asList("Kapoor Pan Bhandar", "Bansal General Store", "New Delhi Medicos");
        assertEquals(reordered, shown(sequence, R.id.board_item_name));
        assertEquals(reordered, retailersOf(app, "201"));

        // merge: Kapoor Pan Bhandar and New Delhi Medicos, keeping Kapoor Pan Bhandar
        assertEquals(reordered, merge(this, main));
        // Of the first and third retailers, the kept first one stays next to the untouched second,
        // and the third leaves the beat.
        assertEquals(Arrays.asList("Kapoor Pan Bhandar", "Bansal General Store"), retailersOf(app, "201"));

        // delete: Khan Confectioners of Defence Colony
        drawer(main, R.id.mergeAndDelete);
        chooseFirst(open(RetailerManagementActivity.class), R.id.dealerlistview);
        BeatNewClass beats = open(BeatNewClass.class);
        ListView beatList = beats.findViewById(R.id.beat_list_view);
        // The beat is chosen by its shown name rather than by position.
        beatList.performItemClick(null, shown(beatList, R.id.list_item_text_view).indexOf("Defence Colony"), 0);
        NewRetailerClass retailers = open(NewRetailerClass.class);
        ListView list = retailers.findViewById(R.id.beat_list_view);
        ((Spinner) retailers.findViewById(R.id.sp_deleteOrMerge)).setSelection(1); // "Delete"
        waitUntil("the choice", () -> true);
        // With Delete chosen in the spinner, the second retailer of the beat is ticked. The
        // confirm dialog's OK then removes it.
        list.getAdapter().getView(1, null, list).findViewById(R.id.retailer_selection_checkbox).performClick();
        click(retailers, R.id.delete_retailer_button);
        ShadowDialog.getLatestDialog().findViewById(R.id.Ok_optionFor_delete).performClick();
        // Only the first retailer remains in beat 202.
        assertEquals(Arrays.asList("Defence Kirana Mart"), retailersOf(app, "202"));

        synced(main);
        // On the server, ids 1002 and 1001 stay active with sequence 1 and 2. This matches the
        // swapped order, with the merged retailer no longer active.
        assertEquals("[{\"id\":\"1002\",\"seq_no\":\"1\"},{\"id\":\"1001\",\"seq_no\":\"2\"}]",
                server.store().rows("SELECT id, seq_no FROM retailer WHERE location_id = 201 AND active = 1 ORDER BY seq_no").toString());
        assertEquals("1004", server.store().ids("SELECT id FROM retailer WHERE location_id = 202 AND active = 1"));

        // a sales officer sees the re-shuffle but not the merge
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
        // The officer logs in with the default credentials on the default device id.
        Menu officer = ((NavigationView) home(USER, PASS).findViewById(R.id.nav_view)).getMenu();
        assertTrue(officer.findItem(R.id.retailer_re_shuffle).isVisible());
        assertFalse(officer.findItem(R.id.mergeAndDelete).isVisible());
    }

    /** Merges the first and the third retailer of the first distributor's first beat, keeping the first; returns the beat's retailers as shown. */
    static List<String> merge(JobBase job, MainActivity main) {
        drawer(main, R.id.mergeAndDelete);
        chooseFirst(job.open(RetailerManagementActivity.class), R.id.dealerlistview);
        chooseFirst(job.open(BeatNewClass.class), R.id.beat_list_view);
        NewRetailerClass retailers = job.open(NewRetailerClass.class);
        ListView list = retailers.findViewById(R.id.beat_list_view);
        // Captures the names before anything changes, so callers can compare them with the store
        // afterwards.
        List<String> shown = shown(list, R.id.list_item_text_view);
        // Ticks rows 0 and 2, the first and third retailers shown, as the pair to merge.
        list.getAdapter().getView(0, null, list).findViewById(R.id.retailer_selection_checkbox).performClick();
        list.getAdapter().getView(2, null, list).findViewById(R.id.retailer_selection_checkbox).performClick();
        click(retailers, R.id.delete_retailer_button); // the spinner shows "Merge"
        Dialog merge = ShadowDialog.getLatestDialog();
        // The merge dialog lists the ticked retailers again, and one of them must be ticked as the
        // one to keep.
        merge.findViewById(R.id.submit_for_merge).performClick(); // no retailer to keep ticked yet: nothing changes
        assertEquals("Select the retailer to keep", ShadowToast.getTextOfLatestToast());
        // The refused merge leaves the beat unchanged and writes no MERGE_RETAILER row.
        assertEquals(shown, retailersOf(job.app, "201"));
        assertEquals("0", OrderBookingJobTest.rows(job.app, "SELECT COUNT(*) FROM MERGE_RETAILER"));
        ListView keep = merge.findViewById(R.id.lv_alldata_NewRetailerClass);
        // Ticking row 0 of the dialog's own list keeps the first ticked retailer.
        keep.getAdapter().getView(0, null, keep).findViewById(R.id.retailer_selection_checkbox).performClick();
        merge.findViewById(R.id.submit_for_merge).performClick();
        assertEquals("Data inserted", ShadowToast.getTextOfLatestToast());
        return shown;
    }

    private static void chooseFirst(Activity screen, int listId) {
        ListView list = screen.findViewById(listId);
        // Clicks the first item, passing a row view freshly built by the adapter for position 0 as
        // the clicked view.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    }

    /**
     * Asks the adapter for a new view at each position, so every item is read, whether or not the
     * ListView has laid it out.
     */
    private static List<String> shown(ListView list, int textId) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return names;
    }

    /** The beat's retailers in the phone's store, in their order. */
    static List<String> retailersOf(Context context, String beat) {
        List<String> names = new ArrayList<>();
        // The try-with-resources closes the cursor. Names are read from column c_name in the order
        // getRetailer11 returns the rows.
        try (Cursor c = new DataBaseManipulate(context).getRetailer11(beat)) {
            while (c.moveToNext()) {
                names.add(c.getString(c.getColumnIndex("c_name")));
            }
        }
        return names;
    }
}
