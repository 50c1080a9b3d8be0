/*
 * Lets the user reorder the retailers of one beat and save that order. onCreate reads beat_id and
 * Type from the intent, and prepareListData loads the retailers into retailerDataList. The inner
 * BoardAdapter draws rows from that same list. Each row's up and down buttons call move, which
 * reorders the list and refreshes the adapter. saveSequence compares each row's 1-based position
 * with the sequence loaded from the database and writes only the rows that differ, then reloads
 * the list. Back starts RetailerReshuffleBeatActivity and passes Type on to it.
 */
package pritalor.dsgroup;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import pritalor.dsgroup.RetailerReshuffle.RetailerReshuffleBeatActivity;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

/*
 * Retailer re-shuffle of one beat: the retailers in their visit sequence, moved up or down; "Save" stores the
 * new sequence of each retailer whose place changed (retailer_data_insert.seq_no) and the change in
 * retailerReShuffle for the sync.
 */
public class Board extends AppCompatActivity {
    private Context mContext;
    private DataBaseManipulate db;
    private String beatId, intentType;
    /**
     * This is the one list shared by the adapter, move and saveSequence; its order is the order
     * that gets saved.
     */
    private ArrayList<NewRetailerModelClass> retailerDataList;
    private BoardAdapter boardAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.board);
        mContext = this;
        db = new DataBaseManipulate(mContext);

        // Without an intent, beatId stays null and is passed as null to the retailer query.
        if (getIntent() != null) {
            beatId = getIntent().getStringExtra("beat_id");
            intentType = getIntent().getStringExtra("Type");
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Retailer Sequence");
        setSupportActionBar(toolbar);

        ListView listView = (ListView) findViewById(R.id.board_list_view);
        Button saveButton = (Button) findViewById(R.id.board_save_button);

        retailerDataList = new ArrayList<>();
        prepareListData(beatId);
        boardAdapter = new BoardAdapter();
        listView.setAdapter(boardAdapter);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSequence();
            }
        });
    }

    private void prepareListData(String beatId) {
        retailerDataList.clear();
        // The sequence loaded here is the baseline that saveSequence compares against, until the
        // next reload.
        Cursor cursor = db.getRetailer11(beatId);
        try {
            if (cursor.moveToFirst()) {
                do {
                    String retailer_id = cursor.getString(cursor.getColumnIndex("c_code"));
                    String retailer_name = cursor.getString(cursor.getColumnIndex("c_name"));
                    String seq_no = cursor.getString(cursor.getColumnIndex("seq_no"));
                    // A null seq_no is stored as "", which never equals a position string, so that
                    // retailer is written on the next save.
                    retailerDataList.add(new NewRetailerModelClass(retailer_name, retailer_id, seq_no == null ? "" : seq_no));
                } while (cursor.moveToNext());
            }
        } finally {
            // The finally block closes the cursor even when a column lookup throws.
            cursor.close();
        }
    }

    private void move(int from, int to) {
        // This guards both list edges: up on the first row asks for -1 and down on the last asks
        // for size(), and both are ignored. from is not checked because it is the row's own
        // position.
        if (to < 0 || to >= retailerDataList.size()) {
            return;
        }
        // Removing and then inserting swaps neighbours, because to is always one away from from.
        // For example, [A,B,C] with move(2,1) becomes [A,B] and then [A,C,B].
        NewRetailerModelClass item = retailerDataList.remove(from);
        retailerDataList.add(to, item);
        boardAdapter.notifyDataSetChanged();
    }

    private void saveSequence() {
        String dealer_id = Constants.getPrefrence(mContext, "DEALERID");
        int changed = 0;
        for (int i = 0; i < retailerDataList.size(); i++) {
            NewRetailerModelClass retailer = retailerDataList.get(i);
            // Sequences are 1-based, so index 0 is saved as "1".
            String new_sequence = String.valueOf(i + 1);
            // The comparison is on strings. After C moves up in [A,B,C], C has "3" but its new
            // value is "2", and B has "2" but its new value is "3", so both are written; A keeps
            // "1" and is skipped.
            if (!new_sequence.equals(retailer.getSequenceNo())) {
                ContentValues cv = new ContentValues();
                cv.put("seq_no", new_sequence);
                // This sets seq_no on the retailer_data_insert rows whose c_code equals this
                // retailer's id.
                db.UpdateData("retailer_data_insert", cv, "c_code", retailer.getRetailerId());

                ContentValues shuffle = new ContentValues();
                shuffle.put("ret_id", retailer.getRetailerId());
                shuffle.put("dealer_id", dealer_id);
                // The old sequence is the value from the last load. Because the list is reloaded
                // after each save, a second save in the same session compares against the first
                // save's values.
                shuffle.put("old_sequence", retailer.getSequenceNo());
                shuffle.put("new_sequence", new_sequence);
                shuffle.put("date", Validation.getDate());
                shuffle.put("Time", Validation.getTime());
                // changed counts only the shuffle rows that were inserted with a positive result;
                // the seq_no update above runs either way.
                if (db.InsertData("retailerReShuffle", shuffle, null) > 0) {
                    changed++;
                }
            }
        }
        if (changed > 0) {
            // This runs once per save, and only when at least one shuffle row was inserted.
            db.insertStatusOfSyncData();
            Toast.makeText(mContext, "Retailer sequence saved", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, "No change in retailer sequence", Toast.LENGTH_SHORT).show();
        }
        // Reloading replaces each item's sequence with the saved value; without it, pressing Save
        // again would write the same changes a second time.
        prepareListData(beatId);
        boardAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        Intent in = new Intent(this, RetailerReshuffleBeatActivity.class);
        in.putExtra("Type", intentType);
        startActivity(in);
        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
        finish();
    }

    private class BoardAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return retailerDataList.size();
        }

        @Override
        public NewRetailerModelClass getItem(int position) {
            return retailerDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.board_item, parent, false);
                holder.sequence = (TextView) convertView.findViewById(R.id.board_item_sequence);
                holder.name = (TextView) convertView.findViewById(R.id.board_item_name);
                holder.up = (Button) convertView.findViewById(R.id.board_item_up);
                holder.down = (Button) convertView.findViewById(R.id.board_item_down);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The number shown is the row position, not the stored seq_no, so it is the number
            // that Save would write.
            holder.sequence.setText(String.valueOf(position + 1));
            holder.name.setText(retailerDataList.get(position).getRetailerName());
            // Listeners are set on every bind because a recycled row now stands at a new position;
            // position is captured for this binding only.
            holder.up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    move(position, position - 1);
                }
            });
            holder.down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    move(position, position + 1);
                }
            });
            return convertView;
        }
    }

    private static class ViewHolder {
        TextView sequence, name;
        Button up, down;
    }
}
