/*
 * Shows the product-level sales lines for one team member on one day, chosen in JuniorSaleReport.
 * onCreate reads the user id and date extras and fills the read-only name and location fields
 * through db. If a connection is found, it starts getResponseTaskData. That task downloads the
 * lines, calls db.Alldelete on sku_user_table and inserts each line. On completion it calls
 * LoadGrid to bind the table to the grid.
 */
package pritalor.dsgroup.juniorReport;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import pritalor.dsgroup.JSON.JSONParser;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Util;
import pritalor.dsgroup.common.Variables;
import pritalor.dsgroup.connectivity.ConnectionDetector;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.writeExternalStorage.SDCardLocation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JuniorSaleReportPreview extends Activity {

	/**
	 * One instance is reused for every inserted row and cleared before each.
	 */
	ContentValues cv;
	public static GridView report_sku_grid_priview;
	int pos;
	String report007, user_id007, user_location007, user_date007;
	EditText beatname, sku_user;
	Button reportunder;
	ConnectionDetector cd;
	DataBaseManipulate db;
	Context mContext;
	ProgressDialog dialog;
	JSONObject json;
	Util u;
	Boolean isNet = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.junior_sales_report_preview);

		initData();
		initJsonData();
	}

	private void initData() {
		mContext = JuniorSaleReportPreview.this;
		((TextView) findViewById(R.id.header_text)).setText("Junior's Sales Report Preview");
		cd = new ConnectionDetector(mContext);
		cv = new ContentValues();

		beatname = (EditText) findViewById(R.id.report_beat_name);
		sku_user = (EditText) findViewById(R.id.report_sku_user_edit);
		db = new DataBaseManipulate(mContext);
		report_sku_grid_priview = (GridView) findViewById(R.id.report_sku_grid_preview);
		u = new Util(mContext);

		// The keys match those put by JuniorSaleReport's row click handler.
		user_id007  = getIntent().getStringExtra("user_id");
		user_date007 = getIntent().getStringExtra("user_Date");

		String user_name = db.GetUserName(user_id007);
		String user_location = db.GetUserLocation(user_id007);

		// Both fields are display-only: they are disabled and non-focusable, so the user cannot
		// edit the looked-up values.
		sku_user.setEnabled(false);
		sku_user.setFocusable(false);
		beatname.setEnabled(false);
		beatname.setFocusable(false);
		sku_user.setText(user_name);
		beatname.setText(user_location);
	}

	private void initJsonData() {
		if (cd.isConnectingToInternet())
		{
			try {
				// Only spaces are replaced with %20; other characters pass unchanged. If either
				// extra is missing, replace throws NullPointerException, the catch below handles
				// it, and no request is sent.
				String app_url = Variables.main_url + "user_wise_sales_report_data.php?imei=" + u.imei() + "&sale_date=" + user_date007.replace(" ", "%20") + "&user_id=" + user_id007.replace(" ", "%20");
				new getResponseTaskData().execute(app_url);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}else
		{
			Toast.makeText(mContext, "Please Connect to Internet", Toast.LENGTH_LONG).show();
		}

	}

	//----------------------------------Load Grid-----------------------------------------
	@SuppressLint("NewApi")
	public void  LoadGrid(){
		try {
			Cursor cursor1;
			cursor1 = db.get_user_sku_reports();
			// Columns and view ids pair by index, so both arrays must keep the same length and
			// order.
			String[] from = { "sku_user_productname", "sku_user_quantity", "sku_user_totalsalerate" };

			int[] to = { R.id.report1_sku_product, R.id.report1_sku_qty, R.id.report1_sku_totalvalue };

			SimpleCursorAdapter sca = new SimpleCursorAdapter(this, R.layout.new_person_sku_report1, cursor1, from,
					to, 0);
			report_sku_grid_priview.setAdapter(sca);
		} catch (Exception ex) {
			SDCardLocation.SD(ex);
			Toast.makeText(mContext, "Load Grid Eror="+ex,Toast.LENGTH_LONG).show();
		}
	}

	//-------------------Get Report Json Response and Insert in Database----------
	public class getResponseTaskData extends AsyncTask<String, String, String>{
		@Override
		protected void onPreExecute()
		{
			// Kept in the field so onPostExecute can dismiss it. Being cancelable, it can close
			// before the download ends.
			dialog = ProgressDialog.show(JuniorSaleReportPreview.this, "",  "Loading...");
			dialog.setCancelable(true);
		}
		@Override
		protected void onPostExecute(String result)
		{
			// LoadGrid runs after every request, including failed ones, showing whatever
			// sku_user_table holds.
			dialog.dismiss();
			LoadGrid();

		}

		@Override
		protected String doInBackground(String... urls) {
			String result = "false";
			try
			{
				JSONParser jParser = new JSONParser();
				json = jParser.getJSONFromUrl(urls[0]);
				if (json != null)
				{
					try {
						JSONArray list = json.getJSONArray("result");
						if (list != null)
						{
							// The table is cleared only once a result array exists, so a failed
							// response keeps the previous lines. A missing key in a later row
							// throws JSONException and stops the loop, keeping only the rows
							// inserted so far.
							db.Alldelete("sku_user_table");
							for (int i = 0; i < list.length(); i++) {
								JSONObject c = list.getJSONObject(i);
								if (c != null)
								{
									String productame = c.getString("product_name");
									String productquantity = c.getString("quantity");
									String productrate = c.getString("rate");
									String producttotalsalevalue = c.getString("total_sale_value");

									// Clearing makes each row start from an empty set before its
									// four columns are put.
									cv.clear();
									cv.put("sku_user_productname", productame);
									cv.put("sku_user_quantity", productquantity);
									cv.put("sku_user_rate", productrate);
									cv.put("sku_user_totalsalerate", producttotalsalevalue);

									db.InsertData("sku_user_table", cv, "s0e");

								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}

			return result;
		}
	}//------------getResponseTaskData-----------------------------

	@Override
	public void onBackPressed(){
		// Back starts JuniorSaleReport again and finishes this activity. The new instance's list
		// stays empty until a report is requested again.
		Intent n=new Intent(mContext, JuniorSaleReport.class);
		startActivity(n);
		overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
		finish();
	}
}
