/*
 * Shows the retailers of one beat as a checkable list and lets the user either mark the checked
 * ones deleted or merge them into one retailer they pick. onCreate reads the beat id and type from
 * the launching intent and fills retailerDataList from the local database. It then wires a spinner
 * whose Merge or Delete choice decides what the single action button does. Delete rewrites each
 * listed retailer's delete_retailer_status and queues a deletion row per checked retailer. Merge
 * copies the checked retailers into a dialog where one is chosen to keep, then records the merge.
 * Back and up navigation return to BeatNewClass with the same type.
 */
package pritalor.dsgroup;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;

import pritalor.dsgroup.common.Util;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

import org.json.JSONObject;

public class NewRetailerClass extends AppCompatActivity {

    String err_seaprater = "#=#";
    String seaprater = "##|##";
    Util u;
    String user_id = "";
    Spinner sp_delete_merge;
    /**
     * Spinner text currently chosen; it stays empty until the spinner reports a selection, and
     * while it matches neither Merge nor Delete a button click does nothing.
     */
    String approve_merge = "";
    /**
     * Spinner entries; onItemSelected maps a position back to its text through this same list, so
     * its order fixes the positions.
     */
    ArrayList<String> arrayList = new ArrayList();
    private String beatId;
    private String intentType;
    private DataBaseManipulate db;
    Dialog dialog;
    /**
     * Fresh copies of the checked retailers, rebuilt on every Merge click; checks made inside the
     * merge dialog land on these copies, not on the items in retailerDataList.
     */
    ArrayList<NewRetailerModelClass> arrSelected_merge;
    RetailerClassAdapter retailerClassAdapter;
    Cursor cursor;
    ListView lv_alldata_NewRetailerClass;


    private JSONObject responseJsonObject = new JSONObject();
    public JSONObject jsonobj = new JSONObject();
    /**
     * Backing list shared with retailerClassAdapter; the action button reads each item's selection
     * flag from it.
     */
    private ArrayList<NewRetailerModelClass> retailerDataList;
    Button deleteRetailerButton;
    private JSONObject mainJsonObject;
    private ProgressDialog pDialog;

    /**
     * Moves one row by removing it and reinserting it at the target index, so the rows between
     * shift by one; for [A,B,C], drop(0,2) gives [B,C] and then [B,C,A].
     */
    private TouchListView.DropListener onDrop = new TouchListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            NewRetailerModelClass item = retailerClassAdapter.getItem(from);

            retailerClassAdapter.remove(item);
            retailerClassAdapter.insert(item, to);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_beat_class);

        ListView mainListView = (ListView) findViewById(R.id.beat_list_view);
        deleteRetailerButton = (Button) findViewById(R.id.delete_retailer_button);
        sp_delete_merge=(Spinner)findViewById(R.id.sp_deleteOrMerge);



        retailerDataList = new ArrayList<>();
        arrSelected_merge=new ArrayList<>();
        db = new DataBaseManipulate(this);
        // If the extras are absent, beatId stays null and is passed to getRetailer11 as is.
        if (getIntent() != null) {
            intentType = getIntent().getStringExtra("Type");
            beatId = getIntent().getStringExtra("beat_id");
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Retailers");


        setSupportActionBar(toolbar);

        setSpinnerData();

        // Must run before the adapter is built below, which wraps this same list object, so the
        // loaded rows show without copying.
        prepareListData(beatId);

        sp_delete_merge.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {
                // Position indexes arrayList, which is the list the spinner adapter was built
                // from, so both agree.
                approve_merge = arrayList.get(position);


                if (approve_merge.equalsIgnoreCase("Delete")) {


                    deleteRetailerButton.setText("delete retailer(s)");
                }else if (approve_merge.equalsIgnoreCase("Merge")) {

                    deleteRetailerButton.setText("merge retailer(s)");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        retailerClassAdapter = new RetailerClassAdapter(NewRetailerClass.this, R.layout.list_item_new_beat, retailerDataList);
        mainListView.setAdapter(retailerClassAdapter);
        retailerClassAdapter.notifyDataSetChanged();
        deleteRetailerButton.setOnClickListener(new View.OnClickListener() {
            String current_date1, current_time1, retailer_id;
            public long insertStatus;

            @Override
            public void onClick(View v) {

                if (approve_merge.equalsIgnoreCase("Delete"))
                {
                    // Holds the result of the latest insert among checked retailers; it stays 0
                    // when nothing is checked, so no dialog appears.
                    long a = 0;
                    for (int i = 0; i < retailerDataList.size(); i++) {


                        ContentValues cv = new ContentValues();
                        // Every listed retailer is rewritten, not only the checked ones: checked
                        // rows get "0" and the rest "1", so earlier marks are replaced by the
                        // current check state.
                        if (retailerDataList.get(i).isSelected()) {
                            cv.put("delete_retailer_status", "0");
                        }else {
                            cv.put("delete_retailer_status", "1");
                        }
                      insertStatus= db.UpdateData("retailer_data_insert", cv, "c_code", retailerDataList.get(i).getRetailerId());

                if (retailerDataList.get(i).isSelected()) {
                    Log.e("NewRetailerClass", "ret_name=" + retailerDataList.get(i).getRetailerName() + ",ret_id=" + retailerDataList.get(i).getRetailerId());

                    ContentValues contentValues = new ContentValues();
                    contentValues.put("c_code", retailerDataList.get(i).getRetailerId());
                    // One row per checked retailer, keyed by its c_code.
                    a = db.InsertData("retailerDeleteStatusTable", contentValues, "id");

                    // A failed insert shows a toast, but the loop goes on with the next retailer.
                    if (a > 0) {
                        db.insertStatusOfSyncData();
                    } else {
                        Toast.makeText(NewRetailerClass.this, "No Data For Insert!!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // Whether the dialog shows depends only on the insert for the last checked retailer in
            // list order.
            if (a > 0) {
                dialogForRetailerDelete();
            }

                }else if (approve_merge.equalsIgnoreCase("Merge"))
                        {
                            // Cleared so that repeated clicks do not pile up earlier selections.
                            arrSelected_merge.clear();
                            for (int k = 0; k < retailerDataList.size(); k++)
                            {
                                if (retailerDataList.get(k).isSelected()) {
                                    // New objects carry only name and id and start unchecked, so
                                    // the merge dialog begins with no choice made.
                                    NewRetailerModelClass md = new NewRetailerModelClass(retailerDataList.get(k).getRetailerName(),
                                            retailerDataList.get(k).getRetailerId());
                                    arrSelected_merge.add(md);
                                }
                            }
                            // The merge dialog opens only when at least one retailer is checked.
                            if (arrSelected_merge.size() > 0) {
                                dialogForRetailerMerge(arrSelected_merge);
                            }
                        }
            }
        });
    }

    public void setSpinnerData() {
        // Order fixes the spinner positions: 0 is Merge and 1 is Delete.
        arrayList.add("Merge");
        arrayList.add("Delete");

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                this, R.layout.spinner_item, arrayList); //selected item will look like a spinner set from XML
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_delete_merge.setAdapter(spinnerArrayAdapter);
    }

    /**
     * Returns the live on-screen row when pos is visible; otherwise it asks the adapter for a new
     * detached row. For example, with first visible 5 and 4 children the last visible is 8, so pos
     * 7 gives child index 2 and pos 10 builds a new view.
     */
    public View getViewByPosition(int pos, ListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    /**
     * Clears and refills the list only when the cursor has rows, so an empty result leaves earlier
     * contents in place. Exceptions are printed, and the cursor is closed in finally on every
     * path.
     */
    private void prepareListData(String beatId) {
        Cursor cursor = db.getRetailer11(beatId);
        try {

            if (cursor != null && cursor.getCount() > 0) {
                String retailer_id = "", retailer_name = "";
                retailerDataList.clear();
                if (cursor.moveToFirst()) {
                    do {
                        retailer_id = (cursor.getString(cursor.getColumnIndex("c_code")));
                        retailer_name = (cursor.getString(cursor.getColumnIndex("c_name")));
                        retailerDataList.add(new NewRetailerModelClass(retailer_name, retailer_id));
                    } while (cursor.moveToNext());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Starts BeatNewClass with the Type extra and finishes this screen so it leaves the back
        // stack.
        Intent in = new Intent(this, BeatNewClass.class);
        in.putExtra("Type", intentType);
        startActivity(in);
        overridePendingTransition(R.anim.exit_animation_enter_from_right
                , R.anim.exit_animation_leave_to_right);
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow takes the same route as the back key.
        onBackPressed();
        return true;
    }

    /**
     * Confirmation after a delete; it cannot be cancelled, so only OK closes it, which opens
     * MainActivity without finishing this screen.
     */
    public void dialogForRetailerDelete() {
        dialog = new Dialog(this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.retailer_delete_dialog);

        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copies the current window attributes so that only width and gravity change.
        layoutParams.copyFrom(dialog
                .getWindow()
                .getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);

        Button Ok_optionFor_delete = (Button) dialog.findViewById(R.id.Ok_optionFor_delete);
        Ok_optionFor_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(NewRetailerClass.this,MainActivity.class);
                startActivity(intent);
            }
        });
        dialog.show();
    }

    /**
     * Lists the checked retailers through MergeAdapter so the user can pick the one to keep;
     * unlike the delete dialog, this one can be cancelled or closed by touching outside.
     */
    public void dialogForRetailerMerge(final ArrayList<NewRetailerModelClass> arrSelected_merge) {
        dialog = new Dialog(this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_merge_retailer);

        lv_alldata_NewRetailerClass = (ListView) dialog.findViewById(R.id.lv_alldata_NewRetailerClass);

        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog
                .getWindow()
                .getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

        MergeAdapter adapter=new MergeAdapter(this,arrSelected_merge);
        lv_alldata_NewRetailerClass.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);

        Button submit_for_merge = (Button) dialog.findViewById(R.id.submit_for_merge);
        Button cancel_for_merge = (Button) dialog.findViewById(R.id.cancel_for_merge);

        cancel_for_merge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        submit_for_merge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String old_ret_id="",new_ret_id="",new_ret_name="";

                // If several entries are checked in the dialog, the last one in list order becomes
                // the retailer to keep.
                for (NewRetailerModelClass cvb : arrSelected_merge){
                    if(cvb.isSelected()){
                        new_ret_id=cvb.getRetailerId();
                        new_ret_name=cvb.getRetailerName();
                    }
                }

                // With nothing picked the dialog stays open, and no data is touched.
                if (new_ret_id == null || new_ret_id.isEmpty()) {
                    Toast.makeText(NewRetailerClass.this, "Select the retailer to keep", Toast.LENGTH_SHORT).show();
                    return;
                }

                dialog.dismiss();

                    // Walks the main list's check flags, not the dialog copies, to find the
                    // retailers being merged.
                    if (retailerDataList.size() > 0) {
                        StringBuilder nameBuilder = new StringBuilder();

                        for (NewRetailerModelClass n : retailerDataList) {
                            // Collect the selected retailer ids, comma separated, and
                            // move their data over to the retailer chosen to keep
                            if(n.isSelected()) {
                                nameBuilder.append(n.getRetailerId()).append(",");

                                ContentValues cv = new ContentValues();
                                // The kept retailer is not marked; every other checked retailer
                                // gets delete_retailer_status "0".
                                if(!new_ret_id.equals(n.getRetailerId())) {
                                    cv.put("delete_retailer_status", "0");
                                    db.UpdateData("retailer_data_insert", cv, "c_code", n.getRetailerId());
                                }

                              ContentValues contentValues = new ContentValues();
                                contentValues.put("temp_pro_retailerid",new_ret_id);
                                // Repoints the tempdatastore rows of each checked retailer to the
                                // kept id; for the kept retailer itself this changes nothing.
                                db.UpdateData("tempdatastore",contentValues,"temp_pro_retailerid",n.getRetailerId());
                            }
                        }

                        // Remove the last comma
                        nameBuilder.deleteCharAt(nameBuilder.length() - 1);
                        // For checked A, B and C with B kept, old_ret_id becomes "A,B,C", which
                        // includes the kept id.
                        old_ret_id = nameBuilder.toString();
                    }


                        // One MERGE_RETAILER row per submit, stamped with the date and time from
                        // Validation.
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("old_ret_id", old_ret_id);
                        contentValues.put("new_ret_id", new_ret_id);
                        contentValues.put("submit_date", Validation.getDate());
                        contentValues.put("submit_time", Validation.getTime());

                        // Only on a successful insert is sync status recorded and MainActivity
                        // opened; on failure the dialog is already dismissed and no message
                        // appears.
                        if (db.InsertData("MERGE_RETAILER", contentValues, "id") > 0) {
                            db.insertStatusOfSyncData();
                            Toast.makeText(NewRetailerClass.this, "Data inserted", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(NewRetailerClass.this,MainActivity.class);
                            startActivity(intent);
                        }
                        Log.e("NewRetailerClass", "ret_id==" + old_ret_id);
            }

        });
        dialog.show();
    }

}
