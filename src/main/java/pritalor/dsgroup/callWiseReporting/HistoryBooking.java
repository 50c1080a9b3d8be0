/*
 * A fragment that lists the dates of earlier records for the retailer stored in preferences, in
 * the order the cursor returns them. The dates are held in a static list that getDealerId reads by
 * position, so other classes can map a tapped row back to its date string.
 */
package pritalor.dsgroup.callWiseReporting;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class HistoryBooking extends Fragment {
	String dealer_id, beat_id;
	String retailer_id;
	/**
	 * Static so getDealerId can read the lists without an instance; each onActivityCreated
	 * replaces them.
	 */
	public static ArrayList<String> Dealer_idarray;

	public static ArrayList<String> Dealer_namearray;
	private ListView listview;
	private DatewiseSellingrecordAdapter dealer_adapter;
	DataBaseManipulate db;
	Cursor cursor;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.datewiserecordcallwisereporting,
				container, false);
		listview = (ListView) view.findViewById(R.id.dealerlistview1);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Preferences are read here rather than in onCreateView because they need the attached
		// activity.
		dealer_id = Constants.getPrefrence(getActivity(), "DEALERID");
		beat_id = Constants.getPrefrence(getActivity(), "BEATID");
		retailer_id = Constants.getPrefrence(getActivity(), "RETAILERID");
		db = new DataBaseManipulate(getActivity());
		Dealer_idarray = new ArrayList<String>();
		Dealer_namearray = new ArrayList<String>();
		prepareListData("");
		listview.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		// The later call wins, so list rows keep focus and their child views do not take it.
		listview.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		dealer_adapter = new DatewiseSellingrecordAdapter(getActivity(),
				Dealer_namearray);
		listview.setAdapter(dealer_adapter);

	}

	/**
	 * Clears the lists and fills the name list with the temp_pro_current_date of each earlier
	 * record for the retailer, closing the cursor afterwards.
	 */
	private void prepareListData(String dealer) {

		Dealer_namearray.clear();
		Dealer_idarray.clear();
		String retailer_id = Constants.getPrefrence(getActivity(), "RETAILERID");
		Cursor cursor = db.checkPreviousRecordDate(retailer_id);
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					String previous_id = cursor.getString(cursor
							.getColumnIndex("temp_pro_current_date"));
					Dealer_namearray.add(previous_id);
				} while (cursor.moveToNext());
			}
		}
		if (cursor != null) {
			cursor.close();
		}
	}



	/**
	 * Returns the date string shown at that position, taken from Dealer_namearray, not an id.
	 */
	public static String getDealerId(int position) {
		String d_id = Dealer_namearray.get(position);
		return d_id;
	}
}
