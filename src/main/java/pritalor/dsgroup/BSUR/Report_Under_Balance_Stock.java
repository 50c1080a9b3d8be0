/*
 * Lets the user pick a date, fetches a stock report for that date and this device from the server,
 * caches it in two local tables, and lists the cached users in a grid. The date picker stores the
 * chosen date in date007. The submit button checks that date and connectivity, then starts
 * getResponseTaskData. Its background step clears and refills balance_user_table and
 * balance_sku_user_table from the JSON. When it finishes, LoadGrid binds the user rows to the
 * grid. Tapping a grid row opens DistributorReport_Preview with that row's user and dealer ids.
 */
package pritalor.dsgroup.BSUR;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

import pritalor.dsgroup.JSON.JSONParser;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Util;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.common.Variables;
import pritalor.dsgroup.connectivity.ConnectionDetector;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.reports.ReportActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Report_Under_Balance_Stock extends Activity {

	/**
	 * Created in onPreExecute and dismissed in onPostExecute, so it is shared across the task's
	 * lifecycle.
	 */
	private ProgressDialog dialog;

	public static GridView balance_report_grid_root_plan_priview;
	private DataBaseManipulate db;
	private Util u;
	
	private TextView header_text;
	private Context context;
	private JSONObject json;
	private EditText date_e;
	private ConnectionDetector cd;
	private Button reportunder;

	/**
	 * Holds the formatted date shown in date_e; it stays empty until the picker callback runs, and
	 * the submit handler treats empty as no date chosen.
	 */
	private String date007="";
	/**
	 * id007 and dealer_id are filled by the grid click handler just before they are passed to the
	 * preview activity.
	 */
	private String id007="";
	private String dealer_id="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_under_balance_stock);

		initData();

		DatePickerDialog.OnDateSetListener odsl = new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year,
					int month, int day) {
				// DatePicker reports month zero-based (January is 0), and it is passed to
				// Validation.dateFormat unchanged.
				String date_format = Validation.dateFormat(month, day, year);
				date_e.setText(date_format);
				// Read back from the field so the stored value always matches the displayed text.
				date007=date_e.getText().toString();
			}
		};

		date_e.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The dialog opens on today's date on every tap, not on the previously chosen
				// date.
				Calendar cal = Calendar.getInstance();
				DatePickerDialog datePickDiag = new DatePickerDialog(Report_Under_Balance_Stock.this, odsl,
						cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
						cal.get(Calendar.DAY_OF_MONTH));
				datePickDiag.show();
			}
		});

		reportunder.setOnClickListener(new View.OnClickListener() {
			private String login_respo="";
			@Override
			public void onClick(View v) {
				if(date007==null || date007.isEmpty()){
					Toast.makeText(context, "Please Select Date" , Toast.LENGTH_LONG).show();
				}else{
					
					cd= new ConnectionDetector(context);
					if (cd.isConnectingToInternet()) {
						try {
							// Only spaces are escaped as %20; any other characters in the date go
							// into the query string as they are.
							String userUrl = Variables.main_url
									+ "user_stock_report.php?imei=" + u.imei()
									+ "&date="+ date007.replace(" ","%20");
							System.out.println("userurl----------------"+userUrl);
							// Each tap starts a new task instance, since an AsyncTask can only be
							// executed once.
							new getResponseTaskData().execute(userUrl);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						Toast.makeText(context, "Please Connect to Internet" , Toast.LENGTH_LONG).show();
					}
				} 
			}
		});

		balance_report_grid_root_plan_priview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> Parent, View v, int position, long id) 
			{
				// With a SimpleCursorAdapter, getItemId returns the row's _id column value rather
				// than the position.
				balance_report_grid_root_plan_priview.setSelection((int)balance_report_grid_root_plan_priview.getAdapter().getItemId(position));
				id007=""+(String) String.valueOf(balance_report_grid_root_plan_priview.getAdapter().getItemId(position));
				// getItem returns the adapter's cursor already moved to the clicked position, so
				// the column read below belongs to that row.
				Cursor row = (Cursor) balance_report_grid_root_plan_priview.getAdapter().getItem(position);
				dealer_id=""+row.getString(row.getColumnIndexOrThrow("balance_dealer_id"));
				System.out.println("id007-------"+id007);
				System.out.println("dealer_id-----"+dealer_id);
				Toast.makeText(Report_Under_Balance_Stock.this, "You gridview ID " +balance_report_grid_root_plan_priview.getAdapter().getItemId(position), Toast.LENGTH_SHORT).show();
				Toast.makeText(Report_Under_Balance_Stock.this,"You Clicked at " + id007, Toast.LENGTH_SHORT).show();
				// Both ids are passed as strings, for example user_id "12" and dealer_id "4".
				Intent intent = new Intent(context,DistributorReport_Preview.class);
				intent.putExtra("user_id", id007);
				intent.putExtra("dealer_id", dealer_id);
				startActivity(intent);
				overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
			}
		});

	}

	public void onBackPressed() {

		Intent in = new Intent(context,ReportActivity.class);
		// CLEAR_TOP removes any activities above an existing ReportActivity, and finish then drops
		// this screen too.
		in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(in);
		overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
		finish();

	}

	private void initData() {
		context = this;
		header_text = (TextView) findViewById(R.id.header_text);
		header_text.setText("Distributor Stock Report");
		
		date_e = (EditText) findViewById(R.id.balance_report_date_edit);
		reportunder = (Button) findViewById(R.id.balance_report_submit);
		u=new Util(context);
		db = new DataBaseManipulate(context);
		balance_report_grid_root_plan_priview = (GridView) findViewById(R.id.balance_report_grid_preview);
		// Not focusable, so tapping does not open the keyboard; the date can only be set through
		// the picker.
		date_e.setFocusable(false);
	}

	public class getResponseTaskData extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground, so the loading dialog is visible for
			// the whole request.
			dialog = ProgressDialog.show(Report_Under_Balance_Stock.this, "","Loading...");
			dialog.setCancelable(true);
		}



		@Override
		protected String doInBackground(String... urls) {
			String result = "false";
			try{
				JSONParser jParser = new JSONParser();
				json = jParser.getJSONFromUrl(urls[0]);
				if (json!=null) {
					try {
						// Expects a top-level "pritalor" array whose objects may each carry "user"
						// and "sku_details" arrays. A missing key raises the JSONException handled
						// below.
						JSONArray all_responses = json.getJSONArray("pritalor");
						if (all_responses != null) {
							for (int i = 0; i < all_responses.length(); i++) {
								JSONObject mainObject = all_responses.getJSONObject(i);
								if (mainObject != null) {
									try {
										JSONArray user_details = mainObject.getJSONArray("user");
										if(user_details != null)
										{
											// The table is emptied only after the "user" array is
											// found. If that key is missing, the previously cached
											// users stay in place.
											db.Alldelete("balance_user_table");
											for (int j = 0; j < user_details.length(); j++) 
											{
												JSONObject innerObject = user_details.getJSONObject(j);
												if (innerObject != null) {

													String user_id = innerObject.getString("u_id");
													String user_name= innerObject.getString("user");
													String user_role = innerObject.getString("rolename");
													String user_dealer_id = innerObject.getString("d_id");
													String user_dealer_name = innerObject.getString("dealer");

													// A non-numeric id makes Integer.valueOf throw,
													// which ends this loop with only the rows inserted
													// so far, and the catch below shows a toast.
													int us_id =Integer.valueOf(user_id);
													int de_id =Integer.valueOf(user_dealer_id);

													ContentValues cl = new ContentValues();
													cl.clear();
													cl.put("balance_user_id", us_id);
													cl.put("balance_user_name",user_name);
													cl.put("balance_user_designation",user_role);
													cl.put("balance_dealer_id",de_id);
													cl.put("balance_dealer_name",user_dealer_name);
													db.InsertData("balance_user_table", cl,"balance_user_id");
												}
											}
										}
									}
									catch (Exception e) {
										// publishProgress hands the text to onProgressUpdate,
										// which shows it as a toast on the UI thread.
										publishProgress("Problem in 'User' Json");
									}  
									// Parsed in its own try block, so a failure in the user
									// section does not stop the SKU section from loading.
									try {
										JSONArray sku_detailss = mainObject.getJSONArray("sku_details");
										if(sku_detailss != null){
											db.Alldelete("balance_sku_user_table");
											for (int j = 0; j < sku_detailss.length(); j++) 
											{
												JSONObject innerObject = sku_detailss.getJSONObject(j);
												if (innerObject != null) 
												{
													// Only user_id is converted to int here; dealer_id
													// is stored as the string received.
													String user_id = innerObject.getString("user_id");
													String product_name= innerObject.getString("product_name");
													String product_qty = innerObject.getString("quantity");
													String product_scheme= innerObject.getString("scheme");
													String dealer_id = innerObject.getString("dealer_id");

													int us_id =Integer.valueOf(user_id);

													ContentValues cl = new ContentValues();
													cl.clear();
													cl.put("balance_sku_user_id", us_id);
													cl.put("balance_sku_user_productname", product_name);
													cl.put("balance_sku_user_quantity", product_qty);
													cl.put("balance_sku_dealer_id", dealer_id);
													cl.put("balance_sku_user_scheme", product_scheme);
													// Rows are written one at a time with the SKU user
													// id passed as the third argument, in the same way
													// as the user rows above.
													db.InsertData("balance_sku_user_table", cl,	"balance_sku_user_id");
												}
											}
										}
									}
									catch (Exception e) {
										publishProgress("Problem in 'sku_details' Json");
									}
								}
							}
						}
					} catch (JSONException e) {
						publishProgress("server error");
						e.printStackTrace();
					}
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onProgressUpdate(String... message) {
			// Only the first message of each publishProgress call is shown.
			Toast.makeText(context, message[0], Toast.LENGTH_SHORT).show();
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs even when the request or parsing failed, so the grid is then rebuilt from
			// whatever the local tables already hold.
			dialog.dismiss();
			LoadGrid();
		}

		@SuppressLint("NewApi")
		public void LoadGrid() {

			try {
				// SimpleCursorAdapter requires the cursor to include an _id column; the click
				// handler above reads that column through getItemId.
				Cursor cursor1 = db.get_user_balancestock_reports();
				String[] from = { "balance_user_name","balance_user_designation","balance_dealer_name" };
				int[] to = { R.id.balance_report1_name,R.id.balance_report1_rolename,R.id.balance_report1_dealername};

				// Each name in from fills the view with the same index in to in
				// new_balance_person_report1. Flag 0 registers no content observer, so the grid
				// refreshes only when LoadGrid runs again.
				SimpleCursorAdapter scca = new SimpleCursorAdapter(
						context, R.layout.new_balance_person_report1,
						cursor1, from, to,0);

				balance_report_grid_root_plan_priview.setAdapter(scca);

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
