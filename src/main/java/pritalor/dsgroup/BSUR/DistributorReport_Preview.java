/*
 * Shows the stock rows for one user, dealer and order, using ids received as intent extras from
 * the row adapter. It queries the local balance table for the matching rows and copies product
 * name, pieces, cases and manufacture date into four parallel lists. A list adapter then displays
 * those lists. Back returns to a new DistributorReport screen.
 */
package pritalor.dsgroup.BSUR;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import pritalor.dsgroup.R;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class DistributorReport_Preview extends Activity {

	private String user_id = "", user_name = "",dealer_id ="", dealer_name = "", order_id = ""  ;
	private ArrayList<String> _product_list, _pieces_list, _cases_list,_manu_date_list;
	private Context mContext;
	private DataBaseManipulate db;
	private ListView listView;
	private DistributorReport_PreviewAdapter preview_adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_balance_sku_report);
		// initData must come first, since it creates db, the lists and listView and reads the ids
		// that LoadGrid queries with.
		initData();
		LoadGrid();
	}
	@SuppressLint("NewApi")
	public void LoadGrid() {
		Cursor cursor;
		int Count;
		try {

			// Reads the columns DistributorReport wrote; the "scheme" column holds the server's
			// "cases" value. With zero rows the adapter is still built, over empty lists.
			cursor = db.getUser_balancestock_sku_preview(user_id,dealer_id,order_id);
			Count = cursor.getCount();

			if (Count > 0) {

				if (cursor.moveToFirst()) {

					do {
						String product_name = cursor.getString(cursor.getColumnIndex("balance_sku_user_productname"));
						String pieces = cursor.getString(cursor.getColumnIndex("balance_sku_user_quantity"));
						String cases = cursor.getString(cursor.getColumnIndex("balance_sku_user_scheme"));
						String m_date = cursor.getString(cursor.getColumnIndex("balance_manu_date"));

						_product_list.add(product_name);
						_pieces_list.add(pieces);
						_cases_list.add(cases);
						_manu_date_list.add(m_date);
					} while (cursor.moveToNext());
				}
			}
			preview_adapter = new DistributorReport_PreviewAdapter(
					mContext, _product_list, _pieces_list, _cases_list,_manu_date_list);
			listView.setAdapter(preview_adapter);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// Starts a fresh DistributorReport, whose initData resets the date and lists, so the
		// report must be submitted again.
		startActivity(new Intent(mContext, DistributorReport.class));
		overridePendingTransition(R.anim.exit_animation_enter_from_right,
				R.anim.exit_animation_leave_to_right);
		finish();
	};

	private void initData() {
		mContext = DistributorReport_Preview.this;
		db = new DataBaseManipulate(mContext);
		_product_list = new ArrayList<String>();
		_pieces_list = new ArrayList<String>();
		_cases_list = new ArrayList<String>();
		_manu_date_list = new ArrayList<String>();
		((TextView) findViewById(R.id.header_text)).setText("Distributor Stock Report Preview");

		listView = (ListView) findViewById(R.id.balance_report_sku_grid_preview);

		// The keys match the spellings the adapter writes; a missing extra yields null.
		user_id = getIntent().getStringExtra("distriboutor_user_id");
		user_name = getIntent().getStringExtra("distriboutor_user_nme");
		dealer_id = getIntent().getStringExtra("distributor_dealer_id");
		dealer_name = getIntent().getStringExtra("distriboutor_dealer_name");
		order_id = getIntent().getStringExtra("distriboutor_user_orderid");
		
		((TextView) findViewById(R.id.balance_report_sku_user_txt)).setText(user_name);
		((TextView) findViewById(R.id.balance_report_dealer_name_txt)).setText(dealer_name);
	}
}
