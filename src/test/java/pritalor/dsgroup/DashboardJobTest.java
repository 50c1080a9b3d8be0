package pritalor.dsgroup;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A fresh main screen is needed for each new set of rows, because the dashboard shows only what
 * was stored before the screen was built.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobTest extends JobBase {

    @Test
    public void dashboardShowsBookedSalesAgainstTarget() {
        // Login lands on the attendance screen here. toMain marks attendance and moves on to the
        // main screen.
        MainActivity main = toMain(login(USER, PASS));
        // no bookings yet: the list and the charts are empty; the targets alone show (sunil's plan for today is 8000,
        // the focus products' targets add up to 200, seed.sql)
        assertEquals(0, ((ListView) main.findViewById(R.id.listview_graph)).getAdapter().getCount());
        // Page order is fixed by the pager: 0 target vs sale, 1 focus products, 2 target vs
        // achievement, 3 category pie. chart() relies on that order to pick the view id.
        assertEquals("[[], []]", values(chart(main, 0)));
        assertEquals("[[200.0], [0.0]]", values(chart(main, 1)));
        assertEquals("[[8000.0], []]", values(chart(main, 2)));
        assertEquals("[[]]", values(chart(main, 3)));

        String today = Validation.getDate();
        String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.US)
                .format(new Date(System.currentTimeMillis() - 86400000L));
        book(app, yesterday, "o1", "101", "1001", "Bansal General Store", "1", 10);   // 10 x 170 Confectionery, focus
        book(app, today, "o2", "101", "1002", "Kapoor Pan Bhandar", "4", 20);         // 20 x 42 Mouth Freshener, focus
        book(app, today, "o2", "101", "1002", "Kapoor Pan Bhandar", "5", 2);          // 2 x 170 Mouth Freshener
        // With booked false, no "done" status is stored. The expectations below show that this
        // order adds nothing to any day's sale or calls.
        book(app, today, "o3", "101", "1003", "New Delhi Medicos", "2", 5, false);   // an order still being filled
        // The earlier main screen still shows the empty dashboard, so a new one is built to read
        // the rows just stored.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // the list: date, target, sale and calls of each day
        ListView list = main.findViewById(R.id.listview_graph);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(yesterday + " 0.0 1,700 1", row(list, 0));
        // Today's sale is 20 x 42 + 2 x 170 = 840 + 340 = 1,180. The unfinished order is left out,
        // so today counts one call.
        assertEquals(today + " 8000.00 1,180 1", row(list, 1));
        // target vs sale: the days of this month with a sale, a day with no plan against a target of 0
        boolean sameMonth = yesterday.startsWith(today.substring(0, 8));
        Chart<?> bars = chart(main, 0);
        assertEquals(sameMonth ? "[" + yesterday + ", " + today + "]" : "[" + today + "]", bars.getData().getXVals().toString());
        assertEquals(sameMonth ? "[[0.0, 8000.0], [1700.0, 1180.0]]" : "[[8000.0], [1180.0]]", values(bars));
        // the focus products, and target vs achievement: the days with a plan (today)
        assertEquals("[[200.0], [840.0]]", values(chart(main, 1)));
        assertEquals("[[8000.0], [1180.0]]", values(chart(main, 2)));
        // the month's sale per category, with its share
        Chart<?> pie = chart(main, 3);
        // Shares are cut down, not rounded: 1700 / 2880 = 59.03% and 1180 / 2880 = 40.97%, shown
        // as 59% and 40%.
        assertEquals(sameMonth ? "[Confectionery(59%), Mouth Freshener(40%)]" : "[Mouth Freshener(100%)]",
                pie.getData().getXVals().toString());
        assertEquals(sameMonth ? "[[1700.0, 1180.0]]" : "[[1180.0]]", values(pie));
        // Runs the looper long enough for the pie's animation to finish within this test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the pie grows in (animateY)
    }

    private static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return text(row, R.id.date_text) + " " + text(row, R.id.target_text) + " " + text(row, R.id.sale_text) + " "
                + text(row, R.id.total_call_text);
    }

    /** The values of each data set of the chart. */
    private static String values(Chart<?> chart) {
        List<List<Float>> sets = new ArrayList<>();
        for (IDataSet<? extends Entry> set : chart.getData().getDataSets()) {
            List<Float> vals = new ArrayList<>();
            for (int i = 0; i < set.getEntryCount(); i++) {
                vals.add(set.getEntryForIndex(i).getVal());
            }
            sets.add(vals);
        }
        return sets.toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Swipes the dashboard's pager to the page and returns its chart. */
    private static Chart<?> chart(MainActivity main, int page) {
        ViewPager pager = main.findViewById(R.id.pager);
        // The page's fragment is created only once the main looper runs after the swipe.
        pager.setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
        View view = main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + page).getView();
        // Pages 0 and 1 use chart1, pages 2 and 3 use chart11.
        return view.findViewById(page < 2 ? R.id.chart1 : R.id.chart11);
    }

    /** Marks the day's attendance and goes on past the profile screen to the main screen, as after login. */
    private MainActivity toMain(Activity attendance) {
        click(attendance, R.id.attandance_submit_btn);
        click(open(IntroductionActivity.class), R.id.next_btn);
        return open(MainActivity.class);
    }

    /**
     * Stores a booked order line as the booking screens do: the product's line as AddSecondaryProduct's list adds it,
     * then ProductEditActivity's booking (status "done", productive).
     */
    static void book(Context context, String date, String orderId, String dealerId, String retailerId,
                     String retailerName, String productId, int qty) {
        book(context, date, orderId, dealerId, retailerId, retailerName, productId, qty, true);
    }

    static void book(Context context, String date, String orderId, String dealerId, String retailerId,
                     String retailerName, String productId, int qty, boolean booked) {
        DataBaseManipulate db = new DataBaseManipulate(context);
        Cursor p = db.getReadableDatabase().rawQuery("SELECT * FROM product_data_insert_sale_table WHERE p_code = ?",
                new String[]{productId});
        // The product must exist in product_data_insert_sale_table. Otherwise the reads below fail
        // on an empty cursor.
        p.moveToFirst();
        String rate = p.getString(p.getColumnIndex("p_value"));
        ContentValues cv = new ContentValues();
        cv.put("temp_pro_order_id", orderId);
        cv.put("temp_pro_dealerid", dealerId);
        cv.put("temp_pro_retailerid", retailerId);
        cv.put("retailer_name", retailerName);
        cv.put("temp_pro_child_id", productId);
        cv.put("temp_pro_child_name", p.getString(p.getColumnIndex("p_name")));
        cv.put("temp_pro_qty", String.valueOf(qty));
        cv.put("temp_pro_rate", rate);
        // Locale.US keeps a dot as the decimal mark whatever the default locale is, e.g. "42" x 20
        // gives "840.00".
        cv.put("temp_pro_total_value", String.format(Locale.US, "%.2f", Double.parseDouble(rate) * qty));
        cv.put("temp_pro_category_id", p.getString(p.getColumnIndex("categoryid")));
        cv.put("temp_pro_category_name", p.getString(p.getColumnIndex("categoryname")));
        cv.put("temp_pro_classification_value", p.getString(p.getColumnIndex("classification_id")));
        cv.put("temp_pro_focus", p.getString(p.getColumnIndex("focus")));
        cv.put("temp_pro_current_date", date);
        cv.put("booked_order_type", "true");
        if (booked) {
            cv.put("temp_pro_orderstatus", "done");
        }
        p.close();
        db.InsertData("tempdatastore", cv, "id");
    }
}
