/*
 * Lets the user pick one day or a from–to period, fetches a team sales summary for the stored
 * User_id from the server, stores it in the local user_table and lists it. filterType, set from
 * the filter dialog, decides which date fields the report button reads. The three date fields
 * share one picker listener, and p records which field opened it. The report button starts
 * GetResponseTaskData, which downloads and stores rows in the background and then calls LoadGrid
 * on the UI thread to bind the table to the list. Tapping a row opens JuniorSaleReportPreview for
 * that row's user and date.
 */
package pritalor.dsgroup.juniorReport;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import pritalor.dsgroup.JSON.JSONParser;
import pritalor.dsgroup.R;
import pritalor.dsgroup.SaleReportOnlineNavigation;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.Util;
import pritalor.dsgroup.common.Variables;
import pritalor.dsgroup.connectivity.ConnectionDetector;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.writeExternalStorage.SDCardLocation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JuniorSaleReport extends AppCompatActivity
{
	DecimalFormat df = new DecimalFormat("#.###");
	Util u;
	private String userID;
	ListView report_grid_root_plan_priview;
	ConnectionDetector cd;
	DataBaseManipulate db;
	Context mContext;
	ProgressDialog dialog;
	JSONObject json;
	String report, id007, date007, beatname;
	TextView header_text;

	private EditText singleDateEditText,fromDateEditText,toDateEditText;
	private SimpleDateFormat sdf;
	private LinearLayout singleDateFilterLayout,periodicFilterLayout;

	/**
	 * Shared by every date pick; only year, month and day are overwritten, and only those reach
	 * the yyyy-MM-dd text.
	 */
	Calendar myCalendar = Calendar.getInstance();
	/**
	 * Either "singleDate" or "periodic"; it starts as singleDate in onCreate and only the filter
	 * dialog changes it, so the report button's switch always matches one of its two cases.
	 */
	private String filterType;
	/**
	 * Which field the shared date listener fills: 0 from-date, 1 to-date, 2 single date. Each
	 * field's click listener sets it just before opening its picker.
	 */
	private int p;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.junior_sales_report);
		String myFormat = "yyyy-MM-dd";
		// Locale.US keeps the formatted digits ASCII, because the text goes straight into the
		// request URL.
		sdf = new SimpleDateFormat(myFormat, Locale.US);
		filterType="singleDate";
		// initData must run before initDate and the listeners below, because it looks up the views
		// and sets the mContext they use.
		initData();
		initDate();
		userID = Constants.getPrefrence(mContext, "User_id");
		findViewById(R.id.report_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cd = new ConnectionDetector(mContext);
				switch (filterType) {
					case "periodic":
						// Both ends are required. When both are empty, the start-date message wins
						// because it is checked first.
						if (fromDateEditText.getText().toString().isEmpty()) {
							Toast.makeText(mContext, "Please Select Start Date", Toast.LENGTH_SHORT).show();
						} else if (toDateEditText.getText().toString().isEmpty()) {
							Toast.makeText(mContext, "Please Select End Date", Toast.LENGTH_SHORT).show();
						} else {
							if (cd.isConnectingToInternet()) {
								try {
									String app_url = Variables.main_url + "user_wise_sales_report.php?userid=" + userID +
											"&from_date=" + fromDateEditText.getText().toString() +
											"&to_date=" + toDateEditText.getText().toString();
									new GetResponseTaskData().execute(app_url);
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								Toast.makeText(mContext, "Please Connect to Internet !!", Toast.LENGTH_LONG).show();
							}
						}
						break;
					case "singleDate":
						if (singleDateEditText.getText().toString().isEmpty()) {
							Toast.makeText(mContext, "Please Select Date", Toast.LENGTH_SHORT).show();
						} else {
							if (cd.isConnectingToInternet()) {
								try {
									// A single day is sent as a range whose start and end are the
									// same date, so both filter modes use one endpoint.
									String app_url = Variables.main_url + "user_wise_sales_report.php?userid=" + userID +
											"&from_date=" + singleDateEditText.getText().toString() +
											"&to_date=" + singleDateEditText.getText().toString();
									new GetResponseTaskData().execute(app_url);
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								Toast.makeText(mContext, "Please Connect to Internet !!", Toast.LENGTH_LONG).show();
							}
						}
						break;
				}
			}
		});
		report_grid_root_plan_priview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> Parent, View view, int position, long id) {
				// Moves the selection to the adapter's item id cast to int, and keeps that id as
				// text in id007.
				report_grid_root_plan_priview.setSelection((int) report_grid_root_plan_priview.getAdapter().getItemId(position));
				id007 = String.valueOf(report_grid_root_plan_priview.getAdapter().getItemId(position));
				// With a SimpleCursorAdapter the item at a position is its Cursor moved to that
				// row. Its user_id and user_date columns go out under the extras "user_id" and
				// "user_Date", the exact keys the preview reads.
				Cursor row = (Cursor) Parent.getItemAtPosition(position);
				startActivity(new Intent(mContext, JuniorSaleReportPreview.class).putExtra("user_id", row.getString(row.getColumnIndex("user_id")))
						.putExtra("user_Date", row.getString(row.getColumnIndex("user_date"))));
				overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.custom_menu, menu);
		// The shared menu layout is reused here with its photo action hidden, leaving the filter
		// action.
		menu.findItem(R.id.action_add_photo).setVisible(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem itmSelected) {
		boolean ret = true;
		// Only the filter item is handled here; any other item falls through to super, whose
		// result is returned.
		switch (itmSelected.getItemId()) {
			case R.id.action_filter:
				dateFilterTypeDialog();
				break;
			default:
				ret = super.onOptionsItemSelected(itmSelected);
				break;
		}
		return ret;
	}

	public void dateFilterTypeDialog() {
		final Dialog dialog = new Dialog(JuniorSaleReport.this, R.style.DialogSlideAnim);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.date_filter_dialog);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(window.getAttributes());
		//This makes the dialog take up the full width
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);

		RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.radio_gp_dialog);
		// Picking a radio button sets filterType, shows only the matching date layout and closes
		// the dialog, so the visible fields match the mode the report button reads.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.RB_periodic) {
					filterType = "periodic";
					singleDateFilterLayout.setVisibility(View.GONE);
					periodicFilterLayout.setVisibility(View.VISIBLE);
					dialog.dismiss();
				} else if (checkedId == R.id.RB_single_day) {
					filterType = "singleDate";
					singleDateFilterLayout.setVisibility(View.VISIBLE);
					periodicFilterLayout.setVisibility(View.GONE);
					dialog.dismiss();
				}
			}
		});

		dialog.show();
	}

	private void initData() {
		mContext = JuniorSaleReport.this;
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("Team Sales Report");
		setSupportActionBar(toolbar);
		singleDateFilterLayout = (LinearLayout) findViewById(R.id.single_date_filter_layout);
		periodicFilterLayout = (LinearLayout) findViewById(R.id.periodic_filter_layout);
		singleDateEditText = (EditText) findViewById(R.id.single_date_edittext);
		fromDateEditText = (EditText) findViewById(R.id.from_date_edittext);
		toDateEditText = (EditText) findViewById(R.id.to_date_edittext);
		u = new Util(mContext);
		db = new DataBaseManipulate(mContext);
		report_grid_root_plan_priview = (ListView) findViewById(R.id.report_grid_preview);
	}

	/**
	 * monthOfYear from the picker and Calendar.MONTH are both zero-based, so the value is set
	 * without adjustment.
	 */
	DatePickerDialog.OnDateSetListener odsl = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
							  int dayOfMonth) {
			myCalendar.set(Calendar.YEAR, year);
			myCalendar.set(Calendar.MONTH, monthOfYear);
			myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			switch (p) {
				case 0:
					fromDateEditText.setText(sdf.format(myCalendar.getTime()));
					break;
				case 1:
					toDateEditText.setText(sdf.format(myCalendar.getTime()));
					break;
				case 2:
					singleDateEditText.setText(sdf.format(myCalendar.getTime()));
					break;

			}
		}

	};

	private void initDate() {
		fromDateEditText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				p = 0;
				// Each picker opens on today's date, not on the field's current text.
				Calendar cal = Calendar.getInstance();
				DatePickerDialog datePickDiag = new DatePickerDialog(
						mContext, odsl,
						cal.get(cal.YEAR), cal.get(cal.MONTH),
						cal.get(cal.DAY_OF_MONTH));
				datePickDiag.show();
			}
		});
		toDateEditText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				p = 1;
				Calendar cal = Calendar.getInstance();
				DatePickerDialog datePickDiag = new DatePickerDialog(
						mContext, odsl,
						cal.get(cal.YEAR), cal.get(cal.MONTH),
						cal.get(cal.DAY_OF_MONTH));
				datePickDiag.show();
			}
		});
		singleDateEditText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				p = 2;
				Calendar cal = Calendar.getInstance();
				DatePickerDialog datePickDiag = new DatePickerDialog(
						mContext, odsl,
						cal.get(cal.YEAR), cal.get(cal.MONTH),
						cal.get(cal.DAY_OF_MONTH));
				datePickDiag.show();
			}
		});


	}

	//----------------------------------Load Grid-----------------------------------------
	@SuppressLint("NewApi")
	public void  LoadGrid(){
		// Pairs each column in from with the view id at the same index in to, so the two arrays
		// must stay the same length and order. CursorAdapter also needs an _id column in the
		// cursor; it supplies the item ids used by the row click handler.
		try {
			Cursor cursor1;
			cursor1 = db.get_user_reports();
			String[] from = { "user_date","user_name", "user_totalcalls","user_totalprodcalls","user_totalsalevalue"};
			int[] to = {R.id.report1_date,R.id.report1_name, R.id.report1_tcalls,R.id.report1_tpcalls,R.id.report1_tsalevalue };

			SimpleCursorAdapter sca = new SimpleCursorAdapter(this, R.layout.new_persons_report1, cursor1, from,
					to, 0);
			report_grid_root_plan_priview.setAdapter(sca);
		} catch (Exception ex) {
			// Errors go to SDCardLocation.SD and to a long toast instead of propagating.
			SDCardLocation.SD(ex);
			Toast.makeText(mContext, "Load Grid Error="+ex,Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Runs one report request. onPreExecute and onPostExecute run on the UI thread, and
	 * doInBackground runs off it.
	 */
	private class GetResponseTaskData extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			// Stored in the activity field so onPostExecute can dismiss it. It is cancelable, so
			// the user can close it while the request keeps running.
			dialog = ProgressDialog.show(mContext, "", "Loading...");
			dialog.setCancelable(true);
		}
		@Override
		protected String doInBackground(String... urls) {
			// Never changed from "false", and onPostExecute ignores it.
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
							// The table is cleared only after a result array is obtained, so a
							// null or malformed response leaves the previous rows in place. An
							// empty array clears it and yields an empty list.
							db.Alldelete("user_table");
							for (int i = 0; i < list.length(); i++) {
								JSONObject c = list.getJSONObject(i);
								if (c != null)
								{
									// getString throws JSONException when a key is missing, which
									// ends the loop. Rows inserted before that stay in the table.
									String date = c.getString("date");
									String personname = c.getString("name");
									String totalcall = c.getString("tot_calls");
									String productive = c.getString("productive");
									String totalsalevalue = c.getString("total_sale_value");
									String personid = c.getString("user_id");
									// A non-numeric user_id throws NumberFormatException. The
									// outer catch handles it, and the loop stops the same way.
									int person_id = Integer.valueOf(personid);

									ContentValues cl = new ContentValues();
									cl.clear();
									cl.put("user_date", date);
									cl.put("user_id", person_id);
									cl.put("user_name", personname);
									cl.put("user_totalcalls", totalcall);
									cl.put("user_totalprodcalls", productive);
									cl.put("user_totalsalevalue", totalsalevalue);

									db.InsertData("user_table", cl, "user_id");
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else
				{
					// Toasts must be shown from the UI thread
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(mContext,"No Records Found !!!",Toast.LENGTH_SHORT).show();
						}
					});
				}


			} catch (Exception e)
			{
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs whatever the outcome, so the list is always rebuilt from the table's current
			// contents.
			dialog.dismiss();
			LoadGrid();

		}

	}
	@Override
	public void onBackPressed(){
		// Back starts SaleReportOnlineNavigation and finishes this activity.
		Intent n=new Intent(mContext, SaleReportOnlineNavigation.class);
		startActivity(n);
		overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
		finish();
	}
}
