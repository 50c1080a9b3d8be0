/*
 * Lists the retailers of the beat saved under the "BEATID" preference, read from the local
 * database, and shows how many there are. Users can filter the list by typing, open the
 * create-retailer screen, or go back to the beat screen. prepareListData refills the shared id and
 * name lists and the row maps from a query, and setRetailers then shows the count and sets a new
 * adapter. Static getters let other classes look up a retailer by its position in the last query.
 * initData must run first, because it creates the lists and the context that the other methods
 * use.
 */
package pritalor.dsgroup.callWiseReporting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.createRetailer.CreateRetailer;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class RetailerActivity extends Activity {
	private String beat_id = "";
	private DataBaseManipulate db;
	private Context mContext;
	private ListView listview;
	private RetailerAdapter retailer_adapter;
	private TextView info_text;

	/**
	 * These static lists are recreated in initData on every onCreate, so they hold the last query
	 * of the most recently created screen.
	 */
	public static ArrayList<String> Retailer_namearray;
	public static ArrayList<String> Retailer_idarray;
	public static ArrayList<String> mAddressArrayList;
	/**
	 * Each map holds retailer_id, retailer_name and beat_id for one row and is passed to
	 * RetailerAdapter.
	 */
	ArrayList<HashMap<String, String>> retailerList = new ArrayList<HashMap<String, String>>();

	EditText filterretailer;
	TextView mCountTextView;
	/**
	 * Number of rows from the last query, shown in tv_retCount.
	 */
	int retIdCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_retailer);

		// call initData function for an initialization of objects

		initData();

		// This needs mContext, so it comes after initData.
		beat_id = Constants.getPrefrence(mContext, "BEATID");

		prepareListData(beat_id, "");

		// The empty-or-list choice is made only here; later filtering calls setRetailers but never
		// toggles these views again.
		if (Retailer_idarray.size() == 0) {
			info_text.setVisibility(View.VISIBLE);
			listview.setVisibility(View.GONE);
		} else {
			info_text.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
			setRetailers();
		}

		FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab_create_retailer);
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent in = new Intent(mContext, CreateRetailer.class);
				in.putExtra("beat_id", beat_id);
				Constants.setPrefrence(mContext, "ACTIVITY_TAG_RETAILER", "RETAILER_ACTIVITY");
				startActivity(in);
			}
		});

		// add Text watcher on edittext for searching or filtering purpose
		// while typing edittext

		filterretailer.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				try {

					// Each keystroke queries the database again with the whole typed text as the
					// filter and rebuilds the adapter; any exception is only printed.
					prepareListData(beat_id, s.toString());
					setRetailers();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}



	/* function for filling a list on arraylist */
	private void prepareListData(String beatid, String like) {
		// Clearing first keeps the three lists index-aligned, so position i in the id list, the
		// name list and retailerList is the same row.
		Retailer_idarray.clear();
		Retailer_namearray.clear();
		retailerList.clear();
		retIdCount=0;
		Cursor cursor = db.getRetailer(beatid, like);

		// A null or empty cursor leaves every list empty and the count at 0.
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					String retailer_id = cursor.getString(cursor
							.getColumnIndex("c_code"));
					String retailer_name = cursor.getString(cursor
							.getColumnIndex("c_name"));
					retIdCount++;
					Retailer_idarray.add(retailer_id);
					Retailer_namearray.add(retailer_name);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("retailer_id", retailer_id);
					map.put("retailer_name", retailer_name);
					map.put("beat_id", beatid);
					retailerList.add(map);

				} while (cursor.moveToNext());
			}
		}
		cursor.close();
		if (cursor != null) {
			cursor.close();
		}
	}

	@Override
	public void onBackPressed() {
		// Only the values "TRUE" and "FALSE" are turned into "TRUE"; for example "FALSE" becomes
		// "TRUE", while any other value is left as it is.
		if (Constants.getPrefrence(mContext, "HOME_TO_BEAT_ACTIVITY").equals(
				"TRUE")
				|| Constants.getPrefrence(mContext, "HOME_TO_BEAT_ACTIVITY")
						.equals("FALSE")) {
			Constants.setPrefrence(mContext, "HOME_TO_BEAT_ACTIVITY", "TRUE");
		}

		Intent in = new Intent(mContext, BeatActivity.class);
		startActivity(in);
		finish();
		overridePendingTransition(R.anim.exit_animation_enter_from_right,
				R.anim.exit_animation_leave_to_right);

	}

	/**
	 * Positions refer to the last query, so after typing a filter, position 0 is the first
	 * matching retailer, not the first in the beat.
	 */
	public static String getRetailerId(int pos) {

		return Retailer_idarray.get(pos);
	}

	public static int getPosition(String id) {

		// Returns -1 when the id is not in the current, possibly filtered, list.
		return Retailer_idarray.indexOf(id);

	}

	public static String getRetailername(int pos) {

		return Retailer_namearray.get(pos);
	}

	/* initData function for an initialization of objects */
	private void initData() {

		mContext = RetailerActivity.this;
		db = new DataBaseManipulate(mContext);
		mCountTextView= (TextView) findViewById(R.id.tv_retCount);
		Retailer_namearray = new ArrayList<String>();
		Retailer_idarray = new ArrayList<String>();
		mAddressArrayList = new ArrayList<String>();
		filterretailer = (EditText) findViewById(R.id.editretailer);
		listview = (ListView) findViewById(R.id.retailerlistview);
		info_text = (TextView) findViewById(R.id.retailerinfoText);
		ImageView backimage = (ImageView) findViewById(R.id.back_image);

		// Unlike onBackPressed, this starts BeatActivity without finishing this screen.
		backimage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent backIntent = new Intent(mContext, BeatActivity.class);
				startActivity(backIntent);
			}
		});

	}

	private void setRetailers() {
		mCountTextView.setText(""+retIdCount);
		listview.setDescendantFocusability(ListView.FOCUS_AFTER_DESCENDANTS);
		listview.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
		// A new adapter over retailerList is built on every call, so the list shows the rows from
		// the latest prepareListData.
		retailer_adapter = new RetailerAdapter(mContext, retailerList);
		listview.setAdapter(retailer_adapter);
	}

}
