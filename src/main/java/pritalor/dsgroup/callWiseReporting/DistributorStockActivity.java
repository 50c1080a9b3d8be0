/*
 * Lists products from the local database through DealerStockAdapter and offers a next button that
 * opens MerchandiseActivityNew. onCreate runs initData, prepareListData and setProducts in that
 * order: views and lists are created first, then filled with product codes and names, then
 * attached to the list view.
 */
package pritalor.dsgroup.callWiseReporting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

import pritalor.dsgroup.R;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class DistributorStockActivity extends Activity {
	Context mCtx;
	ListView mStockListView;
	DataBaseManipulate db;
	Button mNextButton;
	ArrayList<String> ProductStock_namearray, ProductStock_idarray;
	DealerStockAdapter mDealerStockAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dealerstock);
		initData();
		prepareListData();
		setProducts();
		mNextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent merchandiseintent = new Intent(mCtx,
						MerchandiseActivityNew.class);
				// This activity is not finished, so it stays beneath the merchandise screen.
				startActivity(merchandiseintent);

			}
		});
	}

	private void initData() {
		mCtx = this;
		db = new DataBaseManipulate(mCtx);
		mNextButton = (Button) findViewById(R.id.next_button);
		mStockListView = (ListView) findViewById(R.id.stock_listview);

		ProductStock_idarray = new ArrayList<String>();
		ProductStock_namearray = new ArrayList<String>();
		// This adapter is replaced by the one built in setProducts before it is ever attached.
		mDealerStockAdapter = new DealerStockAdapter(mCtx,
				ProductStock_namearray, ProductStock_idarray);
	}

	/**
	 * Clears both lists, then appends p_code and p_name from each row returned by getProduct,
	 * which keeps the two lists aligned by index. The cursor is closed afterwards.
	 */
	private void prepareListData() {
		ProductStock_namearray.clear();
		ProductStock_idarray.clear();
		String p_name;
		String p_id;
		Cursor cursor = db.getProduct();
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					p_id = (cursor.getString(cursor.getColumnIndex("p_code")));
					p_name = (cursor.getString(cursor.getColumnIndex("p_name")));
					ProductStock_namearray.add(p_name);
					ProductStock_idarray.add(p_id);
				} while (cursor.moveToNext());

			}
		}
		if (cursor != null) {
			cursor.close();
		}
	}

	private void setProducts() {
		mStockListView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		// The second call replaces the first, leaving descendant focus blocked.
		mStockListView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		mDealerStockAdapter = new DealerStockAdapter(mCtx,
				ProductStock_namearray, ProductStock_idarray);
		mStockListView.setAdapter(mDealerStockAdapter);
	}

}
