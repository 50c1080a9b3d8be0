/*
 * Shows the beats of the distributor saved as DEALERID and moves to RetailerActivity when one is
 * tapped. onCreate reads DEALERID and MTP_BEATID from preferences and fills beatDataList through
 * prepareListData. It then hands that same list to BeatNewListAdapter, so a row's position in the
 * view matches its index in the click handler. A tap stores the beat id as BEATID and finishes
 * this screen; back goes to MainActivity or DealerActivity depending on the HOME_TO_BEAT_ACTIVITY
 * preference.
 */
package pritalor.dsgroup.callWiseReporting;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import pritalor.dsgroup.BeatNewListAdapter;
import pritalor.dsgroup.BeatNewModalClass;
import pritalor.dsgroup.MainActivity;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

/*
 * Call-wise reporting: the beats of the chosen distributor (DEALERID), today's planned beat (MTP_BEATID) first;
 * a beat opens its retailers (RetailerActivity).
 */
public class BeatActivity extends AppCompatActivity {
    private Context mContext;
    private DataBaseManipulate db;
    private ArrayList<BeatNewModalClass> beatDataList;
    private String plannedBeat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beat_activity);
        mContext = this;
        db = new DataBaseManipulate(mContext);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Beat Name");
        setSupportActionBar(toolbar);

        ListView listView = (ListView) findViewById(R.id.beat_listview);
        TextView infoText = (TextView) findViewById(R.id.beat_infoText);

        String dealer_id = Constants.getPrefrence(mContext, "DEALERID");
        // Read before prepareListData runs on the next lines, because that method compares every
        // beat id against this value.
        plannedBeat = Constants.getPrefrence(mContext, "MTP_BEATID");
        beatDataList = new ArrayList<>();
        prepareListData(dealer_id);

        // With no beats for this distributor the info text replaces the list; the adapter is still
        // attached below, just empty.
        if (beatDataList.size() == 0) {
            infoText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            infoText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }

        BeatNewListAdapter beatAdapter = new BeatNewListAdapter(mContext, beatDataList);
        listView.setAdapter(beatAdapter);
        beatAdapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes beatDataList, the list the adapter draws from, so the id saved
                // is the tapped row's, with the planned beat at index 0 when it exists.
                Constants.setPrefrence(mContext, "BEATID", beatDataList.get(position).getBeat_id());
                Intent in = new Intent(mContext, RetailerActivity.class);
                startActivity(in);
                overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
                // Finishing removes this screen from the back stack, so back from the retailer
                // screen does not return here on its own.
                finish();
            }
        });
    }

    /* today's planned beat first, then the distributor's other beats */
    private void prepareListData(String dealer_id) {
        // Cleared first so that a repeat call does not duplicate rows.
        beatDataList.clear();
        ArrayList<BeatNewModalClass> otherBeats = new ArrayList<>();
        Cursor cursor = db.checkfilter_location1(dealer_id);
        try {
            if (cursor.moveToFirst()) {
                do {
                    String beat_id = cursor.getString(cursor.getColumnIndex("_id"));
                    String beat_name = cursor.getString(cursor.getColumnIndex("l_name"));
                    // Example: MTP_BEATID "12" and rows 10, 12, 15 in cursor order give the list
                    // 12, 10, 15; every row whose id equals the planned beat goes ahead, and the
                    // others keep cursor order.
                    if (beat_id.equals(plannedBeat)) {
                        beatDataList.add(new BeatNewModalClass(beat_name, beat_id));
                    } else {
                        otherBeats.add(new BeatNewModalClass(beat_name, beat_id));
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            // The finally block closes the cursor even if reading a column throws.
            cursor.close();
        }
        beatDataList.addAll(otherBeats);
    }

    @Override
    public void onBackPressed() {
        Intent in;
        // Only the exact string "TRUE" sends the user to MainActivity; any other value returns to
        // DealerActivity.
        if (Constants.getPrefrence(mContext, "HOME_TO_BEAT_ACTIVITY").equals("TRUE")) {
            in = new Intent(mContext, MainActivity.class);
        } else {
            in = new Intent(mContext, DealerActivity.class);
        }
        startActivity(in);
        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
        finish();
    }
}
