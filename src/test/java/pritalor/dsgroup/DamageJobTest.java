/*
 * Drives the damage flows end to end. A damage entry at a distributor's retailer is saved into
 * Damage_Product, previewed and edited through its quantity dialog. The sync then posts it to the
 * server's damagearray and empties the phone table, and the day's damage report reads it back from
 * the server. Last, the retailer damage and replacement screens write to damage_replace_table. The
 * static helpers are shared with other job tests: choose taps an auto-complete suggestion, frame
 * lets the main looper run posted work, and row, texts and collect read screens as the joined text
 * of their visible views.
 */
package pritalor.dsgroup;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import pritalor.dsgroup.damage.DamageProductPreview;
import pritalor.dsgroup.damage.Damage_Dealer_Activity;
import pritalor.dsgroup.damage.Damage_Product_Activity2;
import pritalor.dsgroup.damage.Damage_Report_preview;
import pritalor.dsgroup.damageReplace.Damage;
import pritalor.dsgroup.damageReplace.DamageReplace_Report;
import pritalor.dsgroup.damageReplace.Replacement;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2400dp")
public class DamageJobTest extends JobBase {

    @Test
    public void damageAtADistributorIsPostedAndReported() throws Exception {
        // Registers block counts for external storage, so StatFs queries the screens make on it
        // return these figures.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        MainActivity main = startDay();
        drawer(main, R.id.damage);
        ListView dealers = open(Damage_Dealer_Activity.class).findViewById(R.id.primary_dealerlistview);
        // performItemClick with a null view still fires the list's item listener for position 0,
        // the first distributor.
        dealers.performItemClick(null, 0, 0);
        Damage_Product_Activity2 entry = open(Damage_Product_Activity2.class);
        click(entry, R.id.btn_submit_damageproduct);
        // Submitting before a retailer is picked is refused with a toast.
        assertEquals("please select retailer", ShadowToast.getTextOfLatestToast());
        choose(entry.findViewById(R.id.retailer_damge_name), "Bansal", "Bansal General Store[Lajpat Nagar]");

        ExpandableListView products = entry.findViewById(R.id.list_damage_product_expand);
        // Only an expanded group's children exist as views, so the group is opened and a frame run
        // before rows are searched.
        products.expandGroup(0);
        frame();
        // an MRP with no quantity is no damage
        damageRow(products, "Pulse Kachcha Aam Candy Jar", "", "200");
        click(entry, R.id.btn_submit_damageproduct);
        assertEquals("Please Fill Some Product First !!", ShadowToast.getTextOfLatestToast());
        damageRow(products, "Pulse Kachcha Aam Candy Jar", "8", "200"); // a value of 1,040
        damageRow(products, "Chingles Mint Chewing Gum", "3", "100");
        // Two products now carry both quantity and MRP; the preview total of 1235.00 is 1,040 plus
        // 195.
        click(entry, R.id.btn_submit_damageproduct);

        DamageProductPreview preview = open(DamageProductPreview.class);
        ListView lines = preview.findViewById(R.id.damage_product_mainlistview);
        // Each line reads as name, labels and figures in layout order because texts walks the
        // visible views depth first; Remove is the text of the line's button.
        assertEquals("Pulse Kachcha Aam Candy Jar|Qty|8|MRP|200|Value|1,040|Remove|Chingles Mint Chewing Gum|Qty|3|MRP|100|Value|195|Remove", texts(lines));
        assertEquals("Bansal General Store[Lajpat Nagar]", text(preview, R.id.retailer_damage));
        assertEquals("1235.00", text(preview, R.id.damage_totalvalurofallproduct));
        // a line's quantity changed in its dialog (a keypad's selection) is the damage kept
        lines.setSelection(1);
        frame();
        // Selecting the line opens the quantity dialog, which is the latest dialog shown.
        Dialog qty = ShadowDialog.getLatestDialog();
        ((TextView) qty.findViewById(R.id.edit_qty)).setText("5");
        qty.findViewById(R.id.btn_yes).performClick();
        // After the edit the first line keeps 8 and 1,040 while the second holds 5 and 425, so the
        // reopened preview totals 1040 + 425 = 1465.00.
        assertEquals("8 1,040 | 5 425", OrderBookingJobTest.rows(app, "SELECT damage_product_quantity || ' ' || damage_product_sale_value"
                + " FROM Damage_Product ORDER BY id"));
        preview = open(DamageProductPreview.class);
        assertEquals("1465.00", text(preview, R.id.damage_totalvalurofallproduct));
        // Booking leaves the rows pending in Damage_Product for the sync below.
        click(preview, R.id.damge_bookorder);

        // sync, then the damage report of the day
        main = open(MainActivity.class);
        sync(main);
        // The phone table empties only after the upload, so an empty table marks the sync as done.
        waitUntil("the sync", () -> new DataBaseManipulate(app).sync_common_method("Damage_Product").getCount() == 0);
        // Today's server rows for this person and retailer, ordered by product code so the two
        // lines compare in a fixed order; values arrive with two decimals.
        JSONArray posted = server.store().rows("SELECT dis_code, ret_code, prod_code, prod_qty, prod_value, mrp FROM damagearray"
                + " WHERE person_id = 3 AND ret_code = 1001 AND LEFT(date_time, 10) = CAST(CURRENT_DATE AS VARCHAR) ORDER BY prod_code");
        assertEquals("[{\"dis_code\":\"101\",\"ret_code\":\"1001\",\"prod_code\":\"1\",\"prod_qty\":\"8\",\"prod_value\":\"1040.00\","
                + "\"mrp\":\"200.00\"},{\"dis_code\":\"101\",\"ret_code\":\"1001\",\"prod_code\":\"3\",\"prod_qty\":\"5\","
                + "\"prod_value\":\"425.00\",\"mrp\":\"100.00\"}]", posted.toString());

        // Opens the report hub through the daily expense test's helper, then the damage-replace
        // report.
        DailyExpenseJobTest.report(this, main, R.id.report_damage_replace_report);
        DamageReplace_Report report = open(DamageReplace_Report.class);
        click(report, R.id.damage_report);
        GridView retailers = report.findViewById(R.id.grid_retailer);
        // The retailer grid fills once the server answers, and a frame lays out its children
        // before texts reads them.
        waitUntil("the report", () -> retailers.getAdapter() != null && retailers.getAdapter().getCount() > 0);
        frame();
        assertEquals("Bansal General Store", texts(retailers));
        // Clicking the only retailer in the grid opens that retailer's damage preview.
        retailers.performItemClick(retailers.getChildAt(0), 0, 0);
        Damage_Report_preview damaged = open(Damage_Report_preview.class);
        frame();
        assertEquals("Pulse Kachcha Aam Candy Jar|8|200.00|1040.00|Chingles Mint Chewing Gum|5|100.00|425.00",
                texts(damaged.findViewById(R.id.damage_grid_preview)));
        // The total shows 1465 without decimals, while each line shows two.
        assertEquals("1465", text(damaged, R.id.damage_totalvalue));

        // damage at a retailer, with its reason: from the report's hub (back from the report)
        report.onBackPressed();
        click(open(DamageNaviagation.class), R.id.damage_navigation_damage);
        Damage damage = open(Damage.class);
        // a refused entry leaves the total as it is
        type(damage, R.id.ec_qty, "4");
        type(damage, R.id.ec_mrp, "50");
        // OK with no customer chosen is refused, and ec_total stays 0.0.
        click(damage, R.id.ec_ok);
        assertEquals("please select customer", ShadowToast.getTextOfLatestToast());
        assertEquals("0.0", text(damage, R.id.ec_total));
        // The quantity is cleared so that, once customer and product are set, the next refusal is
        // for the missing quantity.
        type(damage, R.id.ec_qty, "");
        choose(damage.findViewById(R.id.ec_cust_name), "Kap", "Kapoor Pan Bhandar");
        choose(damage.findViewById(R.id.ec_product), "Pass Pass Pulse", "Pass Pass Pulse Mouth Freshener");
        ((Spinner) damage.findViewById(R.id.reason_spinner)).setSelection(1);
        type(damage, R.id.ec_mrp, "50");
        click(damage, R.id.ec_ok);
        assertEquals("please fill quantity", ShadowToast.getTextOfLatestToast());
        // The quantity is typed before the MRP because typing a quantity clears the MRP; 4 × 50
        // gives the value 200.
        type(damage, R.id.ec_qty, "4");
        type(damage, R.id.ec_mrp, "50");
        assertEquals("200", text(damage, R.id.ec_value));
        click(damage, R.id.ec_ok);
        // A kept line adds its value to the running total: 0.0 + 200 = 200.0.
        assertEquals("200.0", text(damage, R.id.ec_total));
        Cursor stored = new DataBaseManipulate(app).getReadableDatabase().rawQuery("SELECT dcode, lcode, ccode, pcode,"
                + " reasonofexchange, pqty, pvalue, pmrp FROM damage_replace_table", null);
        assertEquals(1, stored.getCount());
        stored.moveToFirst();
        // A single row holds distributor 101, beat 201, customer 1002, product 4, the reason,
        // quantity 4, value 200 and MRP 50, so the refused presses stored nothing.
        assertEquals("101 201 1002 4 DAMAGE 4 200 50", stored.getString(0) + " " + stored.getString(1) + " "
                + stored.getString(2) + " " + stored.getString(3) + " " + stored.getString(4) + " " + stored.getString(5)
                + " " + stored.getString(6) + " " + stored.getString(7));
        stored.close();
        // The replacement screen takes over the damaged customer.
        click(damage, R.id.damage_to_replace);
        Replacement replacement = open(Replacement.class);
        assertEquals("Kapoor Pan Bhandar", text(replacement, R.id.rc_cust_name));
        // a replacement above the damage value (200) is refused; one up to it is kept, with the typed product's code
        choose(replacement.findViewById(R.id.rc_product), "Pass Pass Pulse", "Pass Pass Pulse Mouth Freshener");
        type(replacement, R.id.rc_qty, "5");
        type(replacement, R.id.rec_mrp, "50");
        // 5 × 50 = 250 exceeds the damage value of 200, so the line is refused.
        click(replacement, R.id.rc_ok);
        assertEquals("Replace value excceded from Damage Value", ShadowToast.getTextOfLatestToast());
        // The product is typed rather than picked from the suggestions; the stored code 3 shows
        // the typed name still resolves to its product.
        type(replacement, R.id.rc_product, "Chingles Mint Chewing Gum");
        type(replacement, R.id.rc_qty, "4");
        type(replacement, R.id.rec_mrp, "50");
        click(replacement, R.id.rc_ok);
        assertEquals("200.0", text(replacement, R.id.rec_total));
        // Replacement rows are told apart from damage rows by damageValue 'R'.
        stored = new DataBaseManipulate(app).getReadableDatabase().rawQuery("SELECT pcode, pqty, pvalue FROM damage_replace_table"
                + " WHERE damageValue = 'R'", null);
        assertEquals(1, stored.getCount());
        stored.moveToFirst();
        assertEquals("3 4 200", stored.getString(0) + " " + stored.getString(1) + " " + stored.getString(2));
        stored.close();
    }

    /** Types the quantity, then the MRP (typing a quantity clears the MRP), into a product's row. */
    private static void damageRow(ViewGroup list, String product, String qty, String mrp) {
        // Matches the first laid-out row whose joined text contains the product name.
        View row = row(list, product);
        ((TextView) row.findViewById(R.id.damage_pro_qty_child)).setText(qty);
        ((TextView) row.findViewById(R.id.damage_pro_mrp_child)).setText(mrp);
    }

    /** Types into an auto-complete field and taps the suggestion shown. */
    static void choose(AutoCompleteTextView field, String typed, String suggestion) {
        // The field gets focus first so it can filter and show its drop-down.
        field.requestFocus();
        field.setText(typed);
        ListAdapter shown = field.getAdapter();
        // Waits until filtering has finished and narrowed the entries to between one and four, so
        // the typed text has picked out a short list.
        waitUntil("the suggestions", () -> shown.getCount() > 0 && shown.getCount() < 5);
        field.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        // The popup's ListView is reached through the private mPopup field, for which
        // AutoCompleteTextView offers no public getter.
        ListView list = ((ListPopupWindow) ReflectionHelpers.getField(field, "mPopup")).getListView();
        for (int i = 0; i < shown.getCount(); i++) {
            if (suggestion.equals(shown.getItem(i).toString())) {
                // Clicking through the popup's own list runs the field's item handling, as a tap
                // on the suggestion would.
                list.performItemClick(shown.getView(i, null, list), i, i);
                // Idling lets the dismissal and any work the listener posted finish before the
                // caller goes on.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // The test fails when no suggestion has exactly this text.
        throw new AssertionError(suggestion + " not suggested");
    }

    static void frame() {
        // Runs every main-looper task due within the next 50 ms of the clock, which covers posted
        // layout and short delayed work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static View row(ViewGroup list, String text) {
        // Searches only the children that exist as views right now, so rows that are not laid out
        // cannot be found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not shown");
    }

    /** The texts a view shows, joined with |. */
    static String texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return String.join("|", out);
    }

    private static void collect(View v, List<String> out) {
        // A hidden or gone view adds nothing, and neither does any view inside it.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped so blank fields add no empty entries between separators;
        // EditTexts are TextViews, so typed values are included.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            // Children are visited in index order, so the joined text follows the layout order.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
