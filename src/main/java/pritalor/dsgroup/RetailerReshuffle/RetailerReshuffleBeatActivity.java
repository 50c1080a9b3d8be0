/*
 * Lists the beats of the dealer saved under DEALERID and opens Board for the tapped beat. The list
 * is built in two passes over the same query. prepareListData1 clears the list and adds only the
 * beat whose id equals the saved BEATID; prepareListData then appends every other beat. As a
 * result the saved beat, when present, sits at the top: for beats 1, 2 and 3 with BEATID 2, the
 * list reads 2, 1, 3. Back and toolbar up reopen RetailerReShuffleActivity and finish this screen.
 */
package pritalor.dsgroup.RetailerReshuffle;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;

import pritalor.dsgroup.BeatNewListAdapter;
import pritalor.dsgroup.BeatNewModalClass;
import pritalor.dsgroup.Board;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class RetailerReshuffleBeatActivity extends AppCompatActivity {
    private DataBaseManipulate db;
    private ArrayList<BeatNewModalClass> beatDataList;
    private String intentType = "", beat;
    Spinner sp_deleteOrMerge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_beat_class);
        ListView mainListView = (ListView) findViewById(R.id.beat_list_view);

        Button deleteRetailerButton = findViewById(R.id.delete_retailer_button);
        sp_deleteOrMerge = findViewById(R.id.sp_deleteOrMerge);
        // The delete button and the spinner from the shared layout are hidden on this screen.
        sp_deleteOrMerge.setVisibility(View.GONE);
        deleteRetailerButton.setVisibility(View.GONE);
        Log.d("Yourtag", "name");
        if (getIntent() != null) {
            /*Get Intent values from previous activity*/
            intentType = getIntent().getStringExtra("Type");
        } else {
            intentType = "";
        }

        beatDataList = new ArrayList<>();
        db = new DataBaseManipulate(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Beat Name");
        setSupportActionBar(toolbar);

        String dealer_id = Constants.getPrefrence(this, "DEALERID");
        // This id is compared against each beat id in both passes. When it is null or matches no
        // row, the first pass adds nothing and all beats appear in query order.
        beat = Constants.getPrefrence(this, "BEATID");
        // This call must run before prepareListData, because it clears the list that the second
        // pass appends to.
        prepareListData1(dealer_id);

        prepareListData(dealer_id);
        BeatNewListAdapter beatNewListAdapter = new BeatNewListAdapter(this, beatDataList);
        mainListView.setAdapter(beatNewListAdapter);
        beatNewListAdapter.notifyDataSetChanged();
        mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent mIntent = new Intent(RetailerReshuffleBeatActivity.this, Board.class);
                // Passes the id of the tapped entry, so the index follows the reordered list
                // rather than the cursor order.
                mIntent.putExtra("beat_id", beatDataList.get(i).getBeat_id());
                mIntent.putExtra("Type", intentType);
                startActivity(mIntent);
            }
        });

    }

    private void prepareListData(String dealer_id) {
        Cursor c = db.checkfilter_location1(dealer_id);
        try {
            if (c.getCount() > 0) {
                if (c.moveToFirst()) {
                    do {
                        String beat_id = c.getString(c.getColumnIndex("_id"));
                        String beat_name = c.getString(c.getColumnIndex("l_name"));
                        // Skips the saved beat, because prepareListData1 has already placed it
                        // first.
                        if (!beat_id.equals(beat)) {
                            beatDataList.add(new BeatNewModalClass(beat_name, beat_id));
                        }


                    } while (c.moveToNext());

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }


    }

    private void prepareListData1(String dealer_id) {
        beatDataList.clear();
        Cursor c = db.checkfilter_location1(dealer_id);
        try {
            if (c.getCount() > 0) {
                if (c.moveToFirst()) {
                    do {
                        String beat_id = c.getString(c.getColumnIndex("_id"));
                        String beat_name = c.getString(c.getColumnIndex("l_name"));
                        // A null _id would make equals throw; the exception is printed and the
                        // remaining rows are skipped.
                        if (beat_id.equals(beat)) {
                            beatDataList.add(new BeatNewModalClass(beat_name, beat_id));
                        }


                    } while (c.moveToNext());

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }


    }

    @Override
    public void onBackPressed() {
        Intent in = new Intent(this, RetailerReShuffleActivity.class);
        in.putExtra("Type", intentType);
        startActivity(in);
        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
