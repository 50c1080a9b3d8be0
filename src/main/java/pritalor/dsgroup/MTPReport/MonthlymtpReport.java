/*
 * Lets the user pick a month, download that month's planned and actual report into two local
 * tables, and browse dates from those tables in one grid. Picking a date sets currentDate. The
 * report button needs that value and a connection before it builds a URL and runs SyncFromServer,
 * which clears and refills planned_datetable and actual_datetable. The planned and actual buttons
 * bind cursors from db.getPlanned and db.getActual to the shared grid, and tapping a row opens
 * Monthalywise_Mtp with that row's date and a flag. Back always goes to MTPNavigation.
 */
package pritalor.dsgroup.MTPReport;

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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import pritalor.dsgroup.JSON.JSONParser;
import pritalor.dsgroup.MTPNavigation;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Util;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.common.Variables;
import pritalor.dsgroup.connectivity.ConnectionDetector;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.writeExternalStorage.SDCardLocation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class MonthlymtpReport extends Activity {
	EditText date_edit;
	/**
	 * Month and year text from Validation.dateFormatmmyy; it stays null until a date is picked,
	 * and reporSubmit does nothing while it is null.
	 */
	String currentDate;
	Button report_button, planned_button, actual_btton;
	Context mContext;
	/**
	 * Static and shared by both load methods; each call replaces both its adapter and its item
	 * click listener.
	 */
	public static GridView grid;
	DataBaseManipulate db;
	Util u;
	ConnectionDetector cd;
	/**
	 * Assigned on the background thread in doInBackground.
	 */
	JSONObject json;
	String imei;
	/**
	 * Created in onPreExecute and dismissed in onPostExecute, so it only exists while a sync is
	 * running.
	 */
	ProgressDialog dialog;
	/**
	 * Keeps the last picked date so it can be formatted for the text field.
	 */
	Calendar myCalendar = Calendar.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.monthlymtpreport);
		initData();
		// Must run after initData, because the listener it installs uses date_edit, which initData
		// looks up.
		initDate();

		report_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				reporSubmit();
			}
		});

		planned_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LoadGridPlanned();
			}
		});

		actual_btton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadGridActual();
			}
		});

	}

	private void initData() {
		mContext = this;

		TextView header_text = (TextView) findViewById(R.id.header_text);
		header_text.setText("Monthly Report");
		u = new Util(mContext);
		cd = new ConnectionDetector(mContext);
		db = new DataBaseManipulate(mContext);
		date_edit = (EditText) findViewById(R.id.date_editmtp);
		report_button = (Button) findViewById(R.id.report);
		planned_button = (Button) findViewById(R.id.plannedreport);
		actual_btton = (Button) findViewById(R.id.actualreport);
		grid = (GridView) findViewById(R.id.grid_root_plan_preview);
		// With focus off, the field takes no typed text, and its value comes only from the date
		// picker.
		date_edit.setFocusable(false);
		date_edit.requestFocus();
	}

	private void initDate() {
				final DatePickerDialog.OnDateSetListener odsl=new DatePickerDialog.OnDateSetListener() {
					 
		        	 public void onDateSet(DatePicker arg0, int year, int month, int day) {
		        		  // DatePicker months are zero-based, so March arrives as 2. Only month
		        		  // and year reach currentDate, and the day only affects the text shown.
		        		  // Calendar.MONTH uses the same zero base, so March still shows as 03.
		        		  String    date_format = Validation.dateFormatmmyy(month, year);
		    	        	currentDate=date_format;
		        		myCalendar.set(Calendar.YEAR, year);
		           	    myCalendar.set(Calendar.MONTH, month);
		           	    myCalendar.set(Calendar.DAY_OF_MONTH, day);
		           	     String myFormat = "dd/MM/yyyy";
		           	     SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
		        		date_edit.setText(sdf.format(myCalendar.getTime()));
		        	}
		        };

				date_edit.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Calendar cal = Calendar.getInstance();
					// A fresh Calendar is built on each tap, so the dialog always opens at today's
					// date rather than at the last pick.
					DatePickerDialog datePickDiag = new DatePickerDialog( MonthlymtpReport.this, odsl, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH) );
					datePickDiag.show();
					}
				});
	}

	private void reporSubmit() {
		if(currentDate != null){
			// With no date picked, the method returns without any message. It only shows a toast
			// when the connection is missing.
			if (cd.isConnectingToInternet()){
				try {
					// The query carries the device id from Util and the month string built in
					// onDateSet.
					String mtpreporturl = Variables.main_url
							+ "planned_mtp_detail.php?imei=" + u.imei()
							+ "&date=" + currentDate;

					new SyncFromServer()
							.execute(new String[] { mtpreporturl });
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(mContext, "No Internet Connection",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@SuppressLint("NewApi")
	public void LoadGridPlanned() {
		try {
			// SimpleCursorAdapter needs the cursor to contain an _id column. It maps the date
			// column into planned_date for each cell.
			Cursor cursor1 = db.getPlanned();
			String[] from = { "date" };
			int[] to = { R.id.planned_date };
			final SimpleCursorAdapter sca = new SimpleCursorAdapter(mContext,
					R.layout.mtpreport1, cursor1, from, to, 0);
			grid.setAdapter(sca);
			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					Cursor c = (Cursor) sca.getItem(arg2);
					// Reads the second column by position, not by the name date, so it relies on
					// the column order that db.getPlanned returns.
					String faf = c.getString(1);
					Intent i = new Intent(mContext, Monthalywise_Mtp.class);
					i.putExtra("date", faf);
					// The flag tells Monthalywise_Mtp which table the date came from: "1" here for
					// planned, "2" in LoadGridActual.
					i.putExtra("actual", "1");
					startActivity(i);
					overridePendingTransition(R.anim.animation_enter_from_right,
							R.anim.animation_leave_out_to_left);
				}
			});
		} catch (Exception ex) {
			SDCardLocation.SD(ex);
			// A duration of 0 equals Toast.LENGTH_SHORT. The exception is also passed to
			// SDCardLocation.SD before the toast.
			Toast.makeText(mContext, "Load Grid Eror=" + ex, 0).show();
		}
	}

	public void LoadGridActual() {

		try {
			Cursor cursor1 = db.getActual();

			String[] from = { "date" };
			int[] to = { R.id.actual_date };
			final SimpleCursorAdapter sca = new SimpleCursorAdapter(this,
					R.layout.mtpreport2, cursor1, from, to, 0);
			grid.setAdapter(sca);
			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					Cursor c = (Cursor) sca.getItem(arg2);

					// Reads the second column by position, so it relies on the column order that
					// db.getActual returns.
					String faf = c.getString(1);
					Intent i = new Intent(mContext, Monthalywise_Mtp.class);
					i.putExtra("date", faf);
					i.putExtra("actual", "2");
					startActivity(i);
					overridePendingTransition(R.anim.animation_enter_from_right,
							R.anim.animation_leave_out_to_left);
				}
			});
		} catch (Exception ex) {
			SDCardLocation.SD(ex);
			Toast.makeText(mContext, "Load Grid Eror=" + ex, 0).show();
		}
	}

	// Stores the planned and actual rows of the fetched report in the local tables.
	class SyncFromServer extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown on the UI thread before the download starts. Cancelling it only hides the
			// dialog; the task keeps running.
			dialog = ProgressDialog.show(mContext, "", "Please Wait...");
			dialog.setCancelable(true);

		}

		@Override
		protected String doInBackground(String... params) {
			// Stays "false" unless at least one row is inserted into either table; onPostExecute
			// tests for "true".
			String result = "false";
			try {
				JSONParser jParser = new JSONParser();
				json = jParser.getJSONFromUrl(params[0]);
				if (json != null) {
					JSONObject list;
					try {
						// getJSONObject throws when the key is missing rather than returning null.
						// That exception is caught below and reported as "server error", and the
						// actual section is skipped.
						list = json.getJSONObject("pritalor");
						if (list != null) {
							try {
								JSONObject planned_data = list
										.getJSONObject("planned");
								// names() gives null for an empty object. In that case the old
								// planned rows are left in the table untouched.
								JSONArray allplannedlist = planned_data
										.names();
								if (allplannedlist != null) {
									// The table is cleared only when at least one entry arrived.
									// If a later row fails, it holds just the rows inserted before
									// the failure.
									db.Alldelete("planned_datetable");
									for (int j = 0; j < allplannedlist.length(); j++) {

										// Each key maps to one row object; the key itself is not
										// stored.
										JSONObject planned_date = planned_data
												.getJSONObject(allplannedlist
														.optString(j));
										if (planned_date != null) {

											// Any missing field throws and ends the planned loop
											// early. The catch below reports it through
											// publishProgress.
											String P_Did = planned_date
													.getString("dealer_id");
											String p_date = planned_date
													.getString("date");
											String p_dealer = planned_date
													.getString("dealer_name");
											String P_location = planned_date
													.getString("location_name");
											String p_totalcalls = planned_date
													.getString("total_calls");
											String p_totalsale = planned_date
													.getString("total_sales");
											String to = planned_date
													.getString("to");
											String from = planned_date
													.getString("from");
											String status = planned_date
													.getString("work_status");
											String mode = planned_date
													.getString("travel_mode");
											String distance = planned_date
													.getString("distance");

											ContentValues cv = new ContentValues();
											cv.clear();
											cv.put("dealer_id", P_Did);
											cv.put("date", p_date);
											cv.put("dealer", p_dealer);
											cv.put("location", P_location);
											cv.put("totalcalls", p_totalcalls);
											cv.put("totalsale", p_totalsale);
											cv.put("tto", to);
											cv.put("tfrom", from);
											cv.put("status", status);
											cv.put("tmode", mode);
											cv.put("totaldistance", distance);
											db.InsertData("planned_datetable",
													cv, "dealer_id");
											result = "true";

										}
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								publishProgress("Problem in 'PLANNED' Json");
							}
							// A separate try block, so a failure in the planned section still lets
							// the actual rows be stored.
							try {
								JSONObject actual_data = list
										.getJSONObject("actual");
								JSONArray allactuallist = actual_data.names();
								if (allactuallist != null) {
									db.Alldelete("actual_datetable");
									for (int j = 0; j < allactuallist.length(); j++) {

										JSONObject actual_date = actual_data
												.getJSONObject(allactuallist
														.optString(j));
										if (actual_date != null) {

											String A_Did = actual_date
													.getString("dealer_id");
											String A_date = actual_date
													.getString("date");
											String A_dealer = actual_date
													.getString("dealer_name");
											String A_location = actual_date
													.getString("location_name");
											String A_totalcalls = actual_date
													.getString("total_calls");
											String A_totalsale = actual_date
													.getString("total_sales");

											ContentValues cl = new ContentValues();
											cl.put("dealer_id", A_Did);
											cl.put("date", A_date);
											cl.put("dealer", A_dealer);
											cl.put("location", A_location);
											cl.put("totalcalls", A_totalcalls);
											cl.put("totalsale", A_totalsale);
											// Actual rows carry no travel data, so these columns
											// are filled with "NA" to give both tables the same
											// set of columns.
											cl.put("tto", "NA");
											cl.put("tfrom", "NA");
											cl.put("status", "NA");
											cl.put("tmode", "NA");
											cl.put("totaldistance", "NA");
											db.InsertData("actual_datetable",cl, "dealer_id");

											result = "true";

										}

									}

								}
							} catch (Exception e) {
								e.printStackTrace();
								publishProgress("Problem in 'ACTUAL' Json");
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						publishProgress("server error");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onProgressUpdate(String... message) {
			// Runs on the UI thread, which lets doInBackground show error toasts through
			// publishProgress.
			Toast.makeText(mContext, message[0], Toast.LENGTH_SHORT).show();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dialog.dismiss();
			if (dialog.isShowing())
				dialog.cancel();

			// "No Record Found" also appears after a network failure or a server error, since
			// result then stays "false".
			if (result.contains("true"))
				Toast.makeText(mContext, "Data Inserted Successfully",
						Toast.LENGTH_SHORT).show();
			else {
				Toast.makeText(mContext,"No Record Found",Toast.LENGTH_SHORT).show();
			}
		}

	}
	@Override
	public void onBackPressed() {
		
		// Starts MTPNavigation as a new activity and finishes this one, instead of popping back
		// through the activity stack.
		Intent i=new Intent(mContext,MTPNavigation.class);
		startActivity(i);
		overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
		finish();
	}

}
