/*
 * Shows, on one pager tab, the retailers of one beat, read from the local database into a list
 * adapter, with a search box and a button to create a retailer. The tab index from the pager
 * arguments picks the beat from the shared RetailerWithBeat.beatNameList, and that beat id drives
 * both the first load and every search. Each load rebuilds the retailer_list that the adapter
 * already holds, so the adapter must be notified after a reload to show it.
 */
package pritalor.dsgroup.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;

import java.util.ArrayList;
import java.util.HashMap;

import pritalor.dsgroup.R;
import pritalor.dsgroup.callWiseReporting.RetailerAdapter;
import pritalor.dsgroup.callWiseReporting.RetailerWithBeat;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.createRetailer.CreateRetailer;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class BeatFragment extends Fragment {

    ListView listview;
    View view;
    /**
     * Beat id and name of this tab, fixed in onCreateView and reused by the search listener and
     * the create-retailer button.
     */
    String beatname, beat_id;
    TextView mCountTextView;
    EditText mSearchEditText;
    /**
     * Row count of the latest load, reset to zero at the start of each load.
     */
    int retIdCount = 0;
    private ArrayList<HashMap<String, String>> retailer_list;
    RetailerAdapter retailer_adapter;
    DataBaseManipulate db;

    /**
     * Static, so it holds the value from whichever BeatFragment last ran onCreateView, not from
     * the tab on screen.
     */
    public static String beatsave ;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.retailerlayout, container, false);

        // The tab index doubles as the index into RetailerWithBeat.beatNameList, so that list must
        // already hold at least position + 1 entries.
        final int position = FragmentPagerItem.getPosition(getArguments());

        listview = (ListView) view.findViewById(R.id.listview_retailer);
        mCountTextView = (TextView) view.findViewById(R.id.retailer_count);
        mSearchEditText = (EditText) view.findViewById(R.id.search_retailer_edit);

        Log.i("position", "" + position);

        beat_id = RetailerWithBeat.beatNameList.get(position).get("beat_id");
        beatname = RetailerWithBeat.beatNameList.get(position).get("beat_name");

        Log.i("beat_id", "" + beat_id);

        // The listener is registered before retailer_adapter is assigned, but it only fires on
        // later edits, by which time the adapter exists.
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String searchRetailer = s.toString();
                // Each edit runs a fresh database query for this beat, so typing five characters
                // runs five queries.
                prepareListSearchedData(beat_id, searchRetailer);
                retailer_adapter.notifyDataSetChanged();
            }
        });


        // Created once per view; the adapter keeps this same list, which the load methods clear
        // and refill in place.
        retailer_list = new ArrayList<HashMap<String, String>>();

        // With 5 beats, position 0 stores the id at index 0, position 4 (the last) stores its own
        // id at index 4, and position 2 stores the id at index 1, one before its own.
        if (position == 0) {

            beatsave = RetailerWithBeat.beatNameList.get(0).get("beat_id");


        } else if (position == RetailerWithBeat.beatNameList.size() - 1) {
            beatsave = RetailerWithBeat.beatNameList.get(position).get("beat_id");
        } else {
            beatsave = RetailerWithBeat.beatNameList.get(position - 1).get("beat_id");
        }


        // Runs before the adapter is built, so the count shown and the adapter's first contents
        // come from this load.
        prepareListData(beat_id);
        mCountTextView.setText("Total Retailer : " + retIdCount);

        retailer_adapter = new RetailerAdapter(getActivity(), retailer_list);

        listview.setAdapter(retailer_adapter);

        FloatingActionButton fab = (FloatingActionButton) view.findViewById(R.id.fab_create_retailer1);
        fab.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                Intent in = new Intent(getActivity(), CreateRetailer.class);
                in.putExtra("beat_id", beat_id);
                in.putExtra("beatname", beatname);
                // The preference is written before the activity starts, so it is already set when
                // CreateRetailer reads it.
                Constants.setPrefrence(getActivity(), "ACTIVITY_TAG_RETAILER", "RETAILER_ACTIVITY");
                startActivity(in);
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    /**
     * Rebuilds retailer_list from the rows getSearchedRetailer11 returns for the beat and search
     * text; each row becomes a map with retailer_id, retailer_name and beat_id.
     */
    private void prepareListSearchedData(String beatid, String search) {
        retIdCount = 0;

        // Cleared before the query, so a search with no matches or a null cursor leaves the list
        // empty.
        retailer_list.clear();
        db = new DataBaseManipulate(getActivity());
        Cursor cursor = db.getSearchedRetailer11(beatid, search);
        try {
            if (cursor != null && cursor.getCount() > 0) {
                retailer_list.clear();
                if (cursor.moveToFirst()) {
                    do {
                        String retailer_id = cursor.getString(cursor.getColumnIndex("c_code"));
                        String retailer_name = cursor.getString(cursor.getColumnIndex("c_name"));


                        retIdCount++;
                        HashMap<String, String> hMap = new HashMap<String, String>();
                        hMap.put("retailer_id", retailer_id);
                        hMap.put("retailer_name", retailer_name);
                        hMap.put("beat_id", beatid);


                        retailer_list.add(hMap);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            // A failure part-way keeps the rows added so far; the finally block still closes the
            // cursor.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * Fills retailer_list with the beat's retailers from getRetailer11, using the same row map as
     * the search load.
     */
    private void prepareListData(String beatid) {
        retIdCount = 0;
        db = new DataBaseManipulate(getActivity());
        Cursor cursor = db.getRetailer11(beatid);
        try {
            // The list is cleared only when rows arrive, so an empty result leaves whatever the
            // list held before.
            if (cursor != null && cursor.getCount() > 0) {
                retailer_list.clear();
                if (cursor.moveToFirst()) {
                    do {
                        String retailer_id = cursor.getString(cursor.getColumnIndex("c_code"));
                        String retailer_name = cursor.getString(cursor.getColumnIndex("c_name"));


                        retIdCount++;
                        HashMap<String, String> hMap = new HashMap<String, String>();
                        hMap.put("retailer_id", retailer_id);
                        hMap.put("retailer_name", retailer_name);
                        hMap.put("beat_id", beatid);


                        retailer_list.add(hMap);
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


}
