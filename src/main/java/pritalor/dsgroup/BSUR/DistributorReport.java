/*
 * Lets the user pick a date, requests that date's stock report from the server using the device
 * IMEI, and lists the returned user and dealer rows. onCreate runs initData before initDate,
 * because the date picker listener needs date_e from initData. The submit button recreates the
 * static lists and starts getResponseTaskData, which fills those lists from each "user" array in
 * the background and inserts "sku_details" rows into balance_sku_user_table. onPostExecute then
 * builds the adapter from the lists. The static getters read the same lists by position, so they
 * reflect whichever fetch filled them last.
 */
package pritalor.dsgroup.BSUR;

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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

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

public class DistributorReport extends Activity {

	private ConnectionDetector cd;
	private Context mContext;
	private EditText date_e;
	/**
	 * Date string sent in the URL and stored with every SKU row; initData seeds it from
	 * Validation.getDate() and each pick replaces it with Validation.dateFormat, while date_e
	 * shows a separate dd/MM/yyyy text.
	 */
	private String date007 = "";
	private DataBaseManipulate db;
	ContentValues cv;
	private JSONObject json;
	private Util u;
	private ListView listview;
	/**
	 * Parallel lists: index i in each, and in Designation_namearray, comes from the same "user"
	 * object, so they must always be added to together and in the same order.
	 */
	public static ArrayList<String> Dealer_namearray,Dealer_idarray,User_namearray,User_idarray,Userorder_idarray;
	public ArrayList<String> Designation_namearray;
	private DistributorReport_Adapter distri_adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_distributor_report);
		initData();
		initDate();
		findViewById(R.id.distributor_report_submit).setOnClickListener(new View.OnClickListener() {
			
			private String login_respo="";

			@Override
			public void onClick(View v) {
				// Only null blocks the request; an empty string still passes to the URL.
				if (date007==null) {
					Toast.makeText(mContext, "Please Select Date", Toast.LENGTH_LONG).show();
				} else if (cd.isConnectingToInternet()) {
					try {
						// Only spaces in the date are encoded, as %20; the IMEI and other date
						// characters go into the query unchanged.
						String uRL = Variables.main_url + "user_stock_report.php?imei="
								+ u.imei() + "&date="
								+ date007.replace(" ", "%20");
						System.out.println("userurl----------------"+uRL);
						// Fresh lists per submit keep rows from an earlier fetch from being
						// appended to; the adapter built later receives these new instances.
						DistributorReport.Dealer_namearray = new ArrayList<String>();
						DistributorReport.Dealer_idarray = new ArrayList<String>();
						DistributorReport.User_namearray = new ArrayList<String>();
						DistributorReport.User_idarray = new ArrayList<String>();
						Designation_namearray = new ArrayList<String>();
						DistributorReport.Userorder_idarray = new ArrayList<String>();
						new getResponseTaskData().execute(uRL);

					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(mContext, "Please Connect to Internet",
							Toast.LENGTH_LONG).show();
				}
			}
		});
		
	}
	/**
	 * Holds the last picked day across picker callbacks so sdf can format it for date_e.
	 */
	Calendar myCalendar = Calendar.getInstance();
	JSONArray user = null;
	private void initDate() {

		DatePickerDialog.OnDateSetListener odsl = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker arg0, int year, int month, int day) {
				
				// DatePicker passes a zero-based month, e.g. 0 for January, and it is handed on
				// unchanged.
				String date_format=Validation.dateFormat(month, day, year);
				myCalendar.set(Calendar.YEAR, year);
				myCalendar.set(Calendar.MONTH, month);
				myCalendar.set(Calendar.DAY_OF_MONTH, day);
				String myFormat = "dd/MM/yyyy";
				SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
				
				date007 = date_format;
				
				date_e.setText(sdf.format(myCalendar.getTime()));

				
			}
		};
		date_e.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The dialog always opens at the current date, not at the last date picked.
				Calendar cal = Calendar.getInstance();
				DatePickerDialog datePickDiag = new DatePickerDialog(
						mContext, odsl, cal.get(Calendar.YEAR),
						cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
				datePickDiag.show();

			}
		});
	}
	
	@Override
	public void onBackPressed() {
		// Back goes explicitly to ReportActivity with a slide animation, then finishes this screen
		// so it is not left on the stack.
		startActivity(new Intent(mContext, ReportActivity.class));
		overridePendingTransition(R.anim.exit_animation_enter_from_right,
				R.anim.exit_animation_leave_to_right);
		finish();
	};
	private void initData() {
		mContext = DistributorReport.this;
		cd = new ConnectionDetector(mContext);
		db = new DataBaseManipulate(mContext);
		u = new Util(mContext);
		cv = new ContentValues();
		Dealer_namearray = new ArrayList<String>();
		Dealer_idarray = new ArrayList<String>();
		User_namearray = new ArrayList<String>();
		User_idarray = new ArrayList<String>();
		Designation_namearray = new ArrayList<String>();
		Userorder_idarray = new ArrayList<String>();
		((TextView) findViewById(R.id.header_text)).setText("Distributor Stock Report");
		date_e =(EditText)findViewById(R.id.distributor_report_date_edit);
		date007 = Validation.getDate();
		date_e.setText(Validation.getDate1());
		listview = (ListView)findViewById(R.id.distributor_report_list_preview);
	}
	/**
	 * Throws IndexOutOfBoundsException if position is not below the current list size, e.g. before
	 * any fetch has added rows.
	 */
	public static String getDealerId(int position) {
		return Dealer_idarray.get(position);
	}
	public static String getDealerName(int position) {
		return Dealer_namearray.get(position);
	}
	public static String getUserId(int position) {
		return User_idarray.get(position);
	}
	public static String getUserName(int position) {
		return User_namearray.get(position);
	}
	public static String getUserorderid(int position) {
		return Userorder_idarray.get(position);
	} 
	
	private void setAdapter() {
		listview.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		// Only this last focusability setting stays in effect, overriding the previous call.
		listview.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		// Only the names and designations go to the adapter; ids are read through the static
		// getters by row position.
		distri_adapter = new DistributorReport_Adapter(mContext,User_namearray,Designation_namearray,Dealer_namearray);
		distri_adapter.notifyDataSetChanged();
		listview.setAdapter(distri_adapter);
		listview.setVisibility(View.VISIBLE);
	}
	public class getResponseTaskData extends AsyncTask<String, String, String> {


		ProgressDialog dialog;


		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(mContext, "", "Please Wait...");
			// Cancelling hides the dialog only; the task keeps running and onPostExecute still
			// binds the list.
			dialog.setCancelable(true);
		}

		@Override
		protected String doInBackground(String... urls) {

			// Never changed, so onPostExecute always receives "false" and does not use it.
			String result = "false";

			JSONArray respo = null;
			JSONArray user_detail = null;
			JSONArray sku_detail = null;
			try {
				JSONParser jParser = new JSONParser();
				json = jParser.getJSONFromUrl(urls[0]);
				// A null response shows a toast and leaves every list empty, so onPostExecute
				// takes its local-data check.
				if (json == null) {
					publishProgress("No Record Found");

				} else {
					try {
						// A missing "pritalor" key throws JSONException, reported below as "server
						// error".
						respo = json.getJSONArray("pritalor");
						respo.length();

						if (respo != null) {
							for (int i = 0; i < respo.length(); i++) {
								JSONObject c_respo = respo.getJSONObject(i);
								if (c_respo != null) {
									try {
										// "user" and "sku_details" are parsed in separate try
										// blocks, so a failure in one does not skip the other. All
										// six getString calls run before any add, so a missing key
										// stops that entry's remaining users without leaving the
										// lists out of step.
										user_detail= c_respo.getJSONArray("user");
										if (user_detail!=null&&!user_detail.equals("")) {
											for (int j = 0; j < user_detail.length(); j++) {
												JSONObject c_user = user_detail.getJSONObject(j);
												if (c_user!= null) {
													String d_name = c_user.getString("dealer");
													String  args = c_user.getString("u_id");
													String user = c_user.getString("user");
													String user_id = c_user.getString("d_id");
													String designation = c_user.getString("rolename");
													String order_id = c_user.getString("order_id");
													User_idarray.add(args);
													User_namearray.add(user);
													Designation_namearray.add(designation);
													Dealer_idarray.add(user_id);
													Dealer_namearray.add(d_name);
													Userorder_idarray.add(order_id);
												} else {
													publishProgress("No Record Found");
												}
											}
										} else {
											publishProgress("No Record Found");
										}
									} catch (Exception e) {
										publishProgress("Problem in 'User' Json");
									}							

									try {
										sku_detail = c_respo.getJSONArray("sku_details");
										if (sku_detail!=null&&!sku_detail.equals("")) {
											if(sku_detail.length()>0)
											{	
												// Runs only when the array has at least one element,
												// so an empty "sku_details" leaves earlier table
												// rows untouched.
												db.Alldelete("balance_sku_user_table");
												for (int k = 0; k < sku_detail.length(); k++) {
													JSONObject c_sku = sku_detail.getJSONObject(k);
													if (c_sku != null) {
														String user_id = c_sku.getString("user_id");
														String product_name = c_sku.getString("pro_name");
														String product_qty = c_sku.getString("pieces");
														String product_scheme = c_sku.getString("cases");
														String manuf_date = c_sku.getString("m_date");
														String dealer_id = c_sku.getString("dealer_id");
														String order_id = c_sku.getString("order_id");
														// A non-numeric user_id throws
														// NumberFormatException, caught below, which stops
														// the remaining SKU rows of that entry; "12" becomes
														// 12.
														int us_id = Integer.valueOf(user_id);
														// cv is shared by every insert, so clearing it keeps
														// keys from the previous row from carrying over.
														cv.clear();
														cv.put("balance_sku_user_id", us_id);
														cv.put("balance_sku_user_productname", product_name);
														cv.put("balance_sku_user_quantity", product_qty);
														cv.put("balance_manu_date", manuf_date);
														cv.put("balance_sku_dealer_id", dealer_id);
														cv.put("balance_sku_order_id", order_id);
														cv.put("balance_sku_user_scheme", product_scheme);
														// Tagging each row with date007 lets
														// db.checkAllValues(date007) look the rows up later.
														cv.put("balance_sku_today_date",date007);
														db.InsertData("balance_sku_user_table", cv, "balance_sku_user_id");
													} else {
														publishProgress("No Record Found");
													}
												}
											}
										
										} else {
											publishProgress("No Record Found");
										}
									} catch (Exception e) {
										publishProgress("Problem in 'sku_details' Json");
									}									
								} 
							}
						}
					} catch (JSONException exe) {
						publishProgress("server error");
						exe.printStackTrace();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}



			return result;
		}

		@Override
		protected void onProgressUpdate(String... message) {
			// Runs on the UI thread; each publishProgress call passes exactly one string, read as
			// message[0].
			Toast.makeText(mContext, message[0], Toast.LENGTH_SHORT).show();
		}

		@Override
		protected void onPostExecute(String result) {
			dialog.dismiss();
			// With no user rows fetched, local rows for the same date are checked; "No Data Found"
			// appears only when the cursor is non-null and empty.
			if (User_idarray.size()==0) {
				Cursor res = db.checkAllValues(date007);
				if (res!=null&&res.getCount()<=0) {
					Toast.makeText(DistributorReport.this, "No Data Found", Toast.LENGTH_SHORT).show();
				}
			} 
			// The adapter is rebuilt even when the lists are empty, which clears rows shown by an
			// earlier fetch.
			setAdapter();

		}
	}
}
