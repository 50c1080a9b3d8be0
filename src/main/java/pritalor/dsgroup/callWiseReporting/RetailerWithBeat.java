/*
 * Shows the beats of the dealer saved under the DEALERID preference as swipeable tabs, with one
 * BeatFragment page per beat, titled with its name. The beat list is built in two passes over the
 * same query. The first pass keeps only the beat matching the saved BEATID, and the second appends
 * all the others, so the saved beat, when present, is always the first tab. Back and toolbar-up
 * both open DealerActivity.
 */
package pritalor.dsgroup.callWiseReporting;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.HashMap;

import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.fragments.BeatFragment;

public class RetailerWithBeat extends AppCompatActivity {

    Context mCtx;
    /**
     * Static, so it is shared across instances of this class; onCreate resets it, and each entry
     * maps beat_id and beat_name.
     */
    public static ArrayList<HashMap<String, String>> beatNameList;
    String Dealer_id;
    DataBaseManipulate db;
    String beat = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);
        mCtx = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Beat Name");
        setSupportActionBar(toolbar);
        db = new DataBaseManipulate(mCtx);
        beatNameList = new ArrayList<HashMap<String, String>>();
        Dealer_id = Constants.getPrefrence(mCtx, "DEALERID");
        beat = Constants.getPrefrence(mCtx, "BEATID");

        // Order matters: prepareListData1 clears the list and adds the saved beat, then
        // prepareListData appends the rest; beats 4, 7 and 9 with saved BEATID 7 give tabs 7, 4,
        // 9.
        prepareListData1(Dealer_id);
        prepareListData(Dealer_id);

        ViewGroup tab = (ViewGroup) findViewById(R.id.tab);
        tab.addView(LayoutInflater.from(this).inflate(R.layout.tabviewpager, tab, false));

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        FragmentPagerItems pages = new FragmentPagerItems(this);
        // Only the names feed the pages; every page uses BeatFragment, and tab order follows
        // beatNameList.
        for (int i = 0; i < beatNameList.size(); i++) {
            pages.add(FragmentPagerItem.of(beatNameList.get(i).get("beat_name"), BeatFragment.class));
        }
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), pages);

        viewPager.setAdapter(adapter);
        viewPagerTab.setSelectedIndicatorColors(Color.YELLOW);

        viewPagerTab.setViewPager(viewPager);



    }


    /**
     * Adds each beat row whose _id differs from the saved beat. An empty cursor adds nothing, and
     * an exception is printed while keeping the rows added so far; the cursor is closed in finally
     * in every case.
     */
    private void prepareListData(String beat_str) {
        Cursor cur = null;
        try {
            cur = db.checkfilter_location1(beat_str);
            if (cur.getCount() > 0) {
                if (cur.moveToFirst()) {
                    do {
                        String beat_id = cur.getString(cur.getColumnIndex("_id"));
                        String beat_name = cur.getString(cur.getColumnIndex("l_name"));

                        if (!beat_id.equals(beat)) {
                            HashMap<String, String> hashMap = new HashMap<String, String>();
                            hashMap.put("beat_id", beat_id);
                            hashMap.put("beat_name", beat_name);
                            beatNameList.add(hashMap);
                        }

                    } while (cur.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
                cur = null;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the options menu each time the activity returns to the foreground.
        invalidateOptionsMenu();

    }

    /**
     * Clears the shared list, then adds only rows whose _id equals the saved BEATID, leaving the
     * list empty if the dealer has no such beat.
     */
    private void prepareListData1(String beat_str) {
        beatNameList.clear();
        Cursor cur = null;
        try {
            cur = db.checkfilter_location1(beat_str);
            if (cur.getCount() > 0) {
                if (cur.moveToFirst()) {
                    do {
                        String beat_id = cur.getString(cur.getColumnIndex("_id"));
                        String beat_name = cur.getString(cur.getColumnIndex("l_name"));
                        if (beat_id.equals(beat)) {
                            HashMap<String, String> hmap = new HashMap<String, String>();
                            hmap.put("beat_id", beat_id);
                            hmap.put("beat_name", beat_name);
                            beatNameList.add(hmap);
                        }

                    } while (cur.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
                cur = null;
            }
        }
    }

    /**
     * Super is not called, so this activity is not finished here; DealerActivity is started with a
     * right-slide animation instead.
     */
    @Override
    public void onBackPressed() {
        Intent in = new Intent(mCtx, DealerActivity.class);
        startActivity(in);
        overridePendingTransition(R.anim.exit_animation_enter_from_right,
                R.anim.exit_animation_leave_to_right);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
