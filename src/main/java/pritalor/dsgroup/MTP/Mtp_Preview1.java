/*
 * Shows stored root plan rows from DataBaseManipulate in a grid and, on a tap, loads the full
 * record of that plan and sends it to Mtp as bundle extras. LoadGrid fills the grid through a
 * SimpleCursorAdapter that maps the date, distributor, beat and Total_call columns onto each cell.
 * A tap reads the date text from the cell, looks up its Root_plan_id with getRootPlan1(String),
 * then reads that plan's row with getRootPlan1(int), copying each column into activity fields that
 * the bundle is built from. Both a tap and the back button start Mtp and finish this activity.
 */
package pritalor.dsgroup.MTP;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Util;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.writeExternalStorage.SDCardLocation;

/*MTP Preview Activity*/
public class Mtp_Preview1 extends AppCompatActivity {
    /**
     * Static, so the one reference is shared by all instances and replaced on each onCreate.
     */
    public static GridView grid_root_plan_priview;
    /**
     * These fields keep the last record read and outlive a single tap; if a later lookup fails,
     * the bundle carries the values from the previous tap.
     */
    String cat = " ", date,  status,  distri, beat, tot_call, tot_sale_val, dcode, lcode, day, travelimgmode;
    String sfrom, sto, stotaldistnce;
    DataBaseManipulate db;
    /**
     * p starts at 0 and stays at the last parsed id between taps.
     */
    int root_plan_id, p = 0;
    String mode, sscode, dealerssid, dcodeid, statusid, beatid;
    String pos;
    Bundle b = null;
    Context context;
    TextView header_text;
    Util u;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.root_plan_preview);
        context = this;
        //Creating a toolbar and setting it as the toolbar for the activity
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("MTP Preview");
        setSupportActionBar(toolbar);
        // setSupportActionBar must run first, or getSupportActionBar has no bar to return.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        u = new Util(context);
        // The database helper must exist before LoadGrid and the click handler use it.
        db = new DataBaseManipulate(context);
        grid_root_plan_priview = (GridView) findViewById(R.id.grid_root_plan_preview);

        // Grid is filled before the listener is set, and both need the grid view found above.
        LoadGrid();
        try {
            grid_root_plan_priview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v,
                                        int position, long id) {
                    try {
                        // mtp_sn is bound to the "date" column in LoadGrid, so the lookup key here
                        // is the plan's date text.
                        TextView tv = (TextView) v.findViewById(R.id.mtp_sn);
                        String str = tv.getText().toString();

                        Cursor cur = db.getRootPlan1(str);
                        // Only the first match is used, so if several plans share a date the first
                        // row's id is taken.
                        if (cur != null && cur.moveToFirst()) {
                            pos = cur.getString(cur.getColumnIndex("Root_plan_id"));
                        }
                        // If no row matched, pos keeps its old value; on a first tap it is null,
                        // parseInt throws NumberFormatException, the catch below prints it and the
                        // intent is still sent.
                        p = Integer.parseInt(pos);

                        Cursor cursor11 = db.getRootPlan1(p);
                        int sec = cursor11.getCount();
                        // When the cursor has several rows the loop overwrites the fields each
                        // time, so the last row's values are sent.
                        if (sec != 0)
                            if (cursor11.moveToFirst())
                                do {
                                    date = cursor11.getString(cursor11.getColumnIndex("date"));
                                    status = cursor11.getString(cursor11.getColumnIndex("status"));
                                    distri = cursor11.getString(cursor11.getColumnIndex("distributor"));
                                    beat = cursor11.getString(cursor11.getColumnIndex("beat"));
                                    tot_call = cursor11.getString(cursor11.getColumnIndex("Total_call"));
                                    tot_sale_val = cursor11.getString(cursor11.getColumnIndex("Total_cell_value"));
                                    dcode = cursor11.getString(cursor11.getColumnIndex("DCode"));
                                    lcode = cursor11.getString(cursor11.getColumnIndex("LCode"));
                                    cat = cursor11.getString(cursor11.getColumnIndex("category"));
                                    root_plan_id = cursor11.getInt(cursor11.getColumnIndex("Root_plan_id"));
                                    mode = cursor11.getString(cursor11.getColumnIndex("mode"));
                                    sscode = cursor11.getString(cursor11.getColumnIndex("sscode"));
                                    dealerssid = cursor11.getString(cursor11.getColumnIndex("dealerssid"));
                                    dcodeid = cursor11.getString(cursor11.getColumnIndex("dcodeid"));
                                    statusid = cursor11.getString(cursor11.getColumnIndex("statusid"));
                                    beatid = cursor11.getString(cursor11.getColumnIndex("beatid"));
                                    travelimgmode = cursor11.getString(cursor11.getColumnIndex("travelimgmode"));
                                    day = cursor11.getString(cursor11.getColumnIndex("mtpday"));
                                    sfrom = cursor11.getString(cursor11.getColumnIndex("fromlocation"));
                                    sto = cursor11.getString(cursor11.getColumnIndex("tolocation"));
                                    stotaldistnce = cursor11.getString(cursor11.getColumnIndex("totaldtnce"));
                                } while (cursor11.moveToNext());
                    } catch (Exception ex) {
                        // A failed lookup is only printed; the navigation below still runs with
                        // whatever the fields hold.
                        ex.printStackTrace();
                    }

                    Intent in = new Intent(context, Mtp.class);
                    Bundle b = new Bundle();
                    // The "" + prefix turns a null field into the text "null", for example a
                    // missing date is sent as "null"; cat, mode and the later strings are passed
                    // as they are and may be null.
                    b.putString("date", "" + date);
                    // The int id is sent as a string, while the parsed id p goes as an int under
                    // "pos".
                    b.putString("Root_plan_id", "" + root_plan_id);
                    b.putString("status", "" + status);
                    b.putString("distri", "" + distri);
                    b.putString("beat", "" + beat);
                    b.putString("tot_call", "" + tot_call);
                    b.putString("tot_sale_val", "" + tot_sale_val);
                    b.putString("dcode", "" + dcode);
                    b.putString("lcode", "" + lcode);
                    b.putString("cat", cat);
                    b.putString("mode", mode);
                    b.putString("sscode", sscode);
                    b.putString("dealerssid", dealerssid);
                    b.putString("dcodeid", dcodeid);
                    b.putString("statusid", statusid);
                    b.putString("beatid", beatid);
                    b.putString("travelimgmode", travelimgmode);
                    b.putInt("pos", p);
                    b.putString("sfrom", sfrom);
                    b.putString("sto", sto);
                    b.putString("stotaldistnce", stotaldistnce);
                    b.putString("day", day);
                    in.putExtras(b);
                    // Mtp is started first, then the transition is set, and finish removes this
                    // preview from the back stack.
                    startActivity(in);
                    overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
                    finish();
                }
            });
        } catch (Exception ex) {
            SDCardLocation.SD(ex);
        }
    }

    public void LoadGrid() {
        try {
            Cursor cursor1 = db.select_Root_Plan();
            // from and to are matched by index: date goes to mtp_sn, distributor to mtp_dis, beat
            // to mtp_beat and Total_call to mtp_totelcalls; SimpleCursorAdapter also needs an _id
            // column in the cursor.
            String[] from = new String[]{"date", "distributor", "beat", "Total_call",};
            int[] to = new int[]{R.id.mtp_sn, R.id.mtp_dis, R.id.mtp_beat, R.id.mtp_totelcalls,};
            // Flag 0 turns off automatic requery, so the grid shows the cursor as loaded until
            // LoadGrid runs again.
            SimpleCursorAdapter sca = new SimpleCursorAdapter(this, R.layout.root_plan_preview1, cursor1, from, to, 0);
            grid_root_plan_priview.setAdapter(sca);

        } catch (Exception ex) {
            // A load failure is written out and also shown in a long toast, leaving the grid
            // without an adapter.
            SDCardLocation.SD(ex);
            Toast.makeText(context, "Load Grid Eror=" + ex, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        Intent in = new Intent(context, Mtp.class);
        // setFlags replaces the whole flag set, so after the next line only
        // FLAG_ACTIVITY_NO_HISTORY applies.
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        in.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(in);
        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
        finish();
    }
}
