/*
 * Shows a searchable list of classification names from the local database and passes a tapped
 * row's id on to the report screen. onCreate fills parallel name and id lists through
 * prepareListData with an empty filter. Each later keystroke in the filter box refills both lists
 * and rebuilds the adapter through setDealers. The id list is static so ClassificationListAdapter
 * can turn a row position into an id through getDealerId, which only works while both lists share
 * one length and order.
 */
package pritalor.dsgroup.DSR;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import pritalor.dsgroup.R;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class ClassificationList extends AppCompatActivity {

	private ListView listview;
	private Context mContext;
	private DataBaseManipulate db;
	private ClassificationListAdapter dealer_adapter;
	private TextView info_text;
	/**
	 * Static and index-aligned with Dealer_namearray, and replaced with a new list in initData
	 * each time the activity is created.
	 */
	public static ArrayList<String> Dealer_idarray;
	public ArrayList<String> Dealer_namearray;
	EditText filterdealer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_call_wise_dealer_);
		initData();
		prepareListData("");
		// Each change reruns the database search with the whole current text and builds a fresh
		// adapter; an exception is only logged, so typing carries on.
		filterdealer.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

				try {
					prepareListData(arg0.toString());
					setDealers();
				} catch (Exception e) {

					e.printStackTrace();
				}

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
										  int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});

		// The empty message or the list is chosen once, from the unfiltered result; later
		// filtering does not switch these views.
		if (Dealer_namearray.size() == 0) {
			info_text.setVisibility(View.VISIBLE);
			listview.setVisibility(View.GONE);
		} else {
			info_text.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
			setDealers();
		}
	}

	/**
	 * Clears both lists and refills them in one cursor pass, adding name and id in the same
	 * iteration, so index i names the same row in each list.
	 */
	private void prepareListData(String dealer) {
		Dealer_namearray.clear();
		Dealer_idarray.clear();
		Cursor cursor = db.getAllsearchClassification(dealer);
		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {
					String d_id = cursor.getString(cursor
							.getColumnIndex("_id"));
					String d_name = cursor.getString(cursor
							.getColumnIndex("class_name"));
					Dealer_namearray.add(d_name);
					Dealer_idarray.add(d_id);
				} while (cursor.moveToNext());
			}
		}
		if (cursor != null) {
			cursor.close();
		}
	}

	@Override
	public void onBackPressed() {

		Intent in = new Intent(mContext, Total_DSR.class);
		startActivity(in);
		overridePendingTransition(R.anim.exit_animation_enter_from_right,
				R.anim.exit_animation_leave_to_right);
		finish();
	}

	/**
	 * Throws IndexOutOfBoundsException for a position outside the current list, so positions must
	 * come from the adapter built on the same data.
	 */
	public static String getDealerId(int position) {
		String d_id = Dealer_idarray.get(position);

		return d_id;
	}

	private void initData() {

		mContext = this;

		db = new DataBaseManipulate(mContext);
		Dealer_namearray = new ArrayList<String>();
		Dealer_idarray = new ArrayList<String>();
		filterdealer = (EditText) findViewById(R.id.editdealer);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("Classification Report");
		setSupportActionBar(toolbar);
		listview = (ListView) findViewById(R.id.dealerlistview);
		info_text = (TextView) findViewById(R.id.dealerinfoText);
	}

	/**
	 * The second focusability call overrides the first, leaving descendants blocked.
	 */
	private void setDealers() {

		listview.setDescendantFocusability(ListView.FOCUS_AFTER_DESCENDANTS);
		listview.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
		dealer_adapter = new ClassificationListAdapter(mContext, Dealer_namearray);

		listview.setAdapter(dealer_adapter);
	}

	@Override
	public boolean onSupportNavigateUp() {
		startActivity(new Intent(this, Total_DSR.class));
		overridePendingTransition(R.anim.exit_animation_enter_from_right,
				R.anim.exit_animation_leave_to_right);
		return true;
	}
}
