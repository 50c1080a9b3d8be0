/*
 * Lists every junior returned by the database and lets each row record a check-out time and a
 * remark through JuniorAttandanceChecoutAdapter. onCreate runs initData, prepareListData and
 * setJuniors in that order: the lists must exist before the cursor fills them, and the adapter is
 * built over the filled name list. The ids sit in a static list whose indices match the name list,
 * so the adapter can map a row position back to a junior id through getJuniorId.
 */
package pritalor.dsgroup.attendance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

import pritalor.dsgroup.MainActivity;
import pritalor.dsgroup.R;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class JuniorAttandanceCheckOut    extends Activity {

    ListView mJuniorListView;
    JuniorAttandanceChecoutAdapter junior_adapter;
    Context mCtx;
    public ArrayList<String> Junior_namearray;
    /**
     * Static so the adapter can reach it without a reference to this activity; onCreate replaces
     * it with a new list each time it runs.
     */
    public static ArrayList<String>Junior_idarray;
    DataBaseManipulate db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.junior_checkin);
        initData();
        prepareListData();
        setJuniors();
    }
    private void initData(){
        mCtx = this;
        mJuniorListView = (ListView) findViewById(R.id.junior_checkin_user_name_listview);
        db=new DataBaseManipulate(mCtx);
        Junior_namearray=new ArrayList<>();
        Junior_idarray=new ArrayList<>();
    }


    /**
     * The position must lie within the loaded list, or get throws IndexOutOfBoundsException;
     * position 0 gives the id from the first cursor row.
     */
    public static String getJuniorId(int position) {

        String d_id = Junior_idarray.get(position);

        return d_id;

    }

    private  void setJuniors() {

        mJuniorListView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mJuniorListView.setItemsCanFocus(true);

        junior_adapter = new JuniorAttandanceChecoutAdapter(mCtx, Junior_namearray);

        mJuniorListView.setAdapter(junior_adapter);


    }

    private void prepareListData() {
        // Both lists are emptied first so that a repeated call rebuilds them instead of appending
        // duplicates.
        Junior_namearray.clear();
        Junior_idarray.clear();
        Cursor c=db.getAllJuniorList();
        String Junior_id,Junior_name;

        // An empty cursor leaves both lists empty, so the list view shows no rows.
        if (c.getCount() > 0) {

            if (c.moveToFirst()) {

                do {
                    Junior_id = c.getString(c.getColumnIndex("_id"));
                    Junior_name = c.getString(c.getColumnIndex("j_name"));
                    Junior_namearray.add(Junior_name);
                    Junior_idarray.add(Junior_id);


                }
                while (c.moveToNext());

            }

        }
        if(c!=null){

            c.close();
        }

    }



    @Override
    public void onBackPressed() {

        // CLEAR_TOP removes any activities stacked above an existing MainActivity in this task
        // before it comes to the front.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
        finish();
    }
}
