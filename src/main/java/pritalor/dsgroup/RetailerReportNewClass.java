/*
 * Shows the retailers of one beat as a read-only list. onCreate reads the "Type" and "beat_id"
 * extras, prepareListData loads that beat's retailers into retailerDataList, and the filled list
 * is handed to NewRetailerReportClassAdapter. The back key returns to BeatNewClass and passes the
 * same "Type" back.
 */
package pritalor.dsgroup;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

/** RetailerReportNewClass: the retailers of the chosen beat (the "Report" type of the retailer management). */
public class RetailerReportNewClass extends AppCompatActivity {

    private String beatId;
    private String intentType;
    private DataBaseManipulate db;
    private ArrayList<NewRetailerModelClass> retailerDataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_beat_class);

        ListView mainListView = (ListView) findViewById(R.id.beat_list_view);
        // Both delete controls of activity_new_beat_class are hidden, so this screen offers no
        // delete or merge.
        findViewById(R.id.delete_retailer_button).setVisibility(View.GONE);
        findViewById(R.id.sp_deleteOrMerge).setVisibility(View.GONE);

        // Without extras, beatId and intentType stay null, and a null beatId is then passed to
        // getRetailer11.
        if (getIntent() != null) {
            intentType = getIntent().getStringExtra("Type");
            beatId = getIntent().getStringExtra("beat_id");
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Retailers");
        setSupportActionBar(toolbar);

        db = new DataBaseManipulate(this);
        retailerDataList = new ArrayList<>();
        // The list is filled before the adapter is created, so the adapter shows every row without
        // a later notifyDataSetChanged.
        prepareListData(beatId);

        NewRetailerReportClassAdapter adapter = new NewRetailerReportClassAdapter(this, retailerDataList);
        mainListView.setAdapter(adapter);
    }

    private void prepareListData(String beatId) {
        // Each row's c_code becomes the retailer id and c_name the name. A null or empty cursor
        // leaves the list empty, and the finally block closes the cursor even if a column lookup
        // throws.
        Cursor cursor = db.getRetailer11(beatId);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String retailer_id = cursor.getString(cursor.getColumnIndex("c_code"));
                    String retailer_name = cursor.getString(cursor.getColumnIndex("c_name"));
                    retailerDataList.add(new NewRetailerModelClass(retailer_name, retailer_id));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent in = new Intent(this, BeatNewClass.class);
        // The original "Type" is echoed back, so BeatNewClass receives the same mode it passed
        // here.
        in.putExtra("Type", intentType);
        startActivity(in);
        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
        finish();
    }
}
