/*
 * Shows the dealer's beats with the currently selected beat at the top, and opens a retailer
 * screen for whichever beat is tapped. The dealer id and the current beat id come from saved
 * preferences. The Type extra from the calling intent picks the next screen: Report opens
 * RetailerReportNewClass and any other value opens NewRetailerClass, and both receive beat_id and
 * Type. Back and toolbar-up both return to RetailerManagementActivity with the same Type.
 */
package pritalor.dsgroup;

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

import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class BeatNewClass extends AppCompatActivity {

    private ArrayList<BeatNewModalClass> beatDataList;
    private DataBaseManipulate db;
    /**
     * Id of the current beat; it decides which query rows go to each of the two list-building
     * methods.
     */
    private String beat;
    private String intentType = "";
    Spinner sp_deleteOrMerge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_beat_class);

        ListView mainListView = (ListView) findViewById(R.id.beat_list_view);
        Button deleteRetailerButton = (Button) findViewById(R.id.delete_retailer_button);
        sp_deleteOrMerge=(Spinner)findViewById(R.id.sp_deleteOrMerge);
        // The delete spinner and button from the layout are hidden here, so this screen only lists
        // beats.
        sp_deleteOrMerge.setVisibility(View.GONE);
        deleteRetailerButton.setVisibility(View.GONE);
        Log.d("Yourtag", "name");
        // read the type passed by the calling activity

        if(getIntent() != null) {

            intentType = getIntent().getStringExtra("Type");

        } else {

            intentType = "";
        }

        beatDataList = new ArrayList<>();

        db = new DataBaseManipulate(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Beat Name");
        setSupportActionBar(toolbar);

        final String dealer_id = Constants.getPrefrence(BeatNewClass.this, "DEALERID");
        beat = Constants.getPrefrence(BeatNewClass.this, "BEATID");


        // current beat first, then the remaining beats
        prepareListData1(dealer_id);
        prepareListData(dealer_id);

        BeatNewListAdapter beatNewListAdapter = new BeatNewListAdapter(BeatNewClass.this, beatDataList);

        //assigning the adapter to our list
        mainListView.setAdapter(beatNewListAdapter);
        beatNewListAdapter.notifyDataSetChanged();
        mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(intentType.equals("Report")) {
                    Intent mIntent = new Intent(BeatNewClass.this, RetailerReportNewClass.class);
                    // position indexes beatDataList directly, which works because the adapter
                    // shows that same list in the same order.
                    mIntent.putExtra("beat_id", beatDataList.get(position).getBeat_id());
                    mIntent.putExtra("Type", intentType);
                    startActivity(mIntent);
                } else {
                    Intent mIntent = new Intent(BeatNewClass.this, NewRetailerClass.class);
                    mIntent.putExtra("beat_id", beatDataList.get(position).getBeat_id());
                    mIntent.putExtra("Type", intentType);
                    startActivity(mIntent);
                }
            }
        });


    }


    /**
     * Appends every beat of the dealer except the current one, in cursor order. An exception while
     * reading is printed and ends the loop, keeping the rows already added, and the cursor is
     * closed either way.
     */
    private void prepareListData(String dealerid) {

        Cursor cursor = db.checkfilter_location1(dealerid);
        try {
            if(cursor.getCount() > 0) {
                if(cursor.moveToFirst()) {
                do {
                    final String beat_id = cursor.getString(cursor.getColumnIndex("_id"));
                    final String beat_name = cursor.getString(cursor.getColumnIndex("l_name"));
                    if(!beat_id.equals(beat)) {
                        beatDataList.add(new BeatNewModalClass(beat_name, beat_id));
                    }

                } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
    }
    /**
     * Clears the list, then adds only the rows whose id equals the current beat. With no match the
     * list starts empty, and a duplicate id in the query would add that beat more than once.
     */
    private void prepareListData1(String dealerid) {

        beatDataList.clear();
        Cursor cursor = db.checkfilter_location1(dealerid);
        try {
            if(cursor.getCount() > 0) {
                if(cursor.moveToFirst()) {
                    do {
                        final String beat_id = cursor.getString(cursor.getColumnIndex("_id"));
                        final String beat_name = cursor.getString(cursor.getColumnIndex("l_name"));
                        if(beat_id.equals(beat)) {
                            beatDataList.add(new BeatNewModalClass(beat_name, beat_id));
                        }

                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Starts the management screen instead of calling super, passing Type back to it, then
        // finishes this screen.
        Intent in = new Intent(BeatNewClass.this, RetailerManagementActivity.class);
        in.putExtra("Type",intentType);
        startActivity(in);
        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
        finish();

    }

    @Override
    public boolean onSupportNavigateUp() {

        // Sends toolbar-up through the same back handling; returning true marks the event as
        // handled.
        onBackPressed();
        return true;
    }
}
