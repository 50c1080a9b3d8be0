/*
 * Lets the user choose a report date, downloads that date's damage and replace data for this
 * device from the server, and stores it in local tables. It then lists the stored retailers in a
 * grid, and tapping one opens Damage_Report_preview for that retailer. onCreate wires the views
 * through initData and initDate, and the report button calls initSubmit, which starts
 * SyncFromServer. That task empties three tables, refills the retailer and damage-product tables,
 * and on completion calls LoadGridRetailername. The field currentDate is shared: initData seeds
 * it, the date picker overwrites it, and initSubmit places it in the request URL.
 */
package pritalor.dsgroup.damageReplace;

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

import pritalor.dsgroup.DamageNaviagation;
import pritalor.dsgroup.JSON.JSONParser;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Util;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.common.Variables;
import pritalor.dsgroup.connectivity.ConnectionDetector;
import pritalor.dsgroup.damage.Damage_Report_preview;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.writeExternalStorage.SDCardLocation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DamageReplace_Report extends Activity {

	private Button report_button;
	private EditText date_edit;
	DataBaseManipulate db;
	private Util u;
	ContentValues cv;
	/**
	 * Date in the form produced by Validation, sent as s_date; the text field shows a separate
	 * dd/MM/yyyy rendering.
	 */
	String currentDate;
	private Context mContext;
	Calendar myCalendar = Calendar.getInstance();
	public static GridView grid;
	private ProgressDialog dialog;
	private JSONObject json;
	private ConnectionDetector cd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_damage_replace__report);
		initData();
		initDate();
		report_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				initSubmit();

			}
		});

	}

	private void initData() {
		mContext = this;
		TextView hedare = (TextView) findViewById(R.id.header_text);
		hedare.setText("Damage Report");
		date_edit = (EditText) findViewById(R.id.damage_date);
		report_button = (Button) findViewById(R.id.damage_report);
		grid = (GridView) findViewById(R.id.grid_retailer);
		// Not focusable, so a tap reaches the click listener set in initDate and opens the picker
		// instead of letting the user type.
		date_edit.setFocusable(false);
		date_edit.requestFocus();

		// Two formats are kept apart: currentDate (getDate) goes to the server, while getDate1 is
		// only displayed.
		currentDate = Validation.getDate();
		String currentDate1 = Validation.getDate1();
		date_edit.setText(currentDate1);
		// A failure here is only printed, which leaves db, u, cd or cv null for the later steps
		// that use them.
		try {
			db = new DataBaseManipulate(mContext);
			u = new Util(mContext);
			cd =new ConnectionDetector(mContext);
			cv = new ContentValues();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initDate() {
		final DatePickerDialog.OnDateSetListener odsl = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				// DatePicker months are zero-based, so March arrives as 2; Calendar.MONTH is also
				// zero-based, so the display below shows 03. Validation.dateFormat receives the
				// raw zero-based month.
				String date_format = Validation.dateFormat(month, day, year);
				myCalendar.set(Calendar.YEAR, year);
				myCalendar.set(Calendar.MONTH, month);
				myCalendar.set(Calendar.DAY_OF_MONTH, day);
				String myFormat = "dd/MM/yyyy";
				SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
				currentDate = date_format;
				date_edit.setText(sdf.format(myCalendar.getTime()));
			}
		};

		date_edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The picker always opens on today's date, not on the last date chosen.
				Calendar cal = Calendar.getInstance();
				DatePickerDialog datePickDiag = new DatePickerDialog(
						mContext, odsl, cal.get(Calendar.YEAR),
						cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
				datePickDiag.show();
			}

		});
	}

	private void initSubmit() {

		// currentDate is normally non-empty because initData fills it; this guards against an
		// empty value from Validation.
		if (!currentDate.equalsIgnoreCase("")) {

			if (cd.isConnectingToInternet()) {
				try {
					// The query string is plain concatenation with no encoding, giving main_url +
					// "damage_replace.php?imei=<imei>&s_date=<currentDate>".
					String damagereporturl = Variables.main_url
							+ "damage_replace.php?imei=" + u.imei()
							+ "&s_date=" + currentDate;
					new SyncFromServer().execute(damagereporturl);

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
			}

		} else {
			Toast.makeText(mContext, "Please Select Date !!",
					Toast.LENGTH_SHORT).show();
		}

	}

	/** Shows the retailer name grid */
	@SuppressLint("NewApi")
	private void LoadGridRetailername() {
		try {
			// The first column of this cursor is what the item click later passes on as
			// retailer_id.
			Cursor cursor1 = db.getAllDamageReplaceRetailerName();
			final String[] from = new String[] { "retailer_name" };
			final int[] to = new int[] { R.id.AllRetailername };
			final SimpleCursorAdapter sca = new SimpleCursorAdapter(mContext,
					R.layout.damagereplacereport1, cursor1, from, to, 0);
			grid.setAdapter(sca);

			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// getItem returns the adapter's cursor already moved to the tapped row.
					final Cursor item = (Cursor) sca.getItem(position);
					String r_id = item.getString(0);

					Intent i = new Intent(mContext, Damage_Report_preview.class);
					i.putExtra("retailer_id", r_id);
					startActivity(i);
					overridePendingTransition(R.anim.animation_enter_from_right,
							R.anim.animation_leave_out_to_left);
				}

				

			});

		} catch (Exception ex) {
			// The error is written through SDCardLocation.SD and also shown to the user.
			SDCardLocation.SD(ex);
			Toast.makeText(mContext, "Load Grid Eror=" + ex, Toast.LENGTH_SHORT)
					.show();
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back always returns to DamageNaviagation explicitly and finishes this screen, not just
		// popping the stack.
		startActivity(new Intent(mContext, DamageNaviagation.class));
		overridePendingTransition(R.anim.exit_animation_enter_from_right,
				R.anim.exit_animation_leave_to_right);
		finish();
	}


	/**
	 * class to Synchronize data from server to local database
	 */
	class SyncFromServer extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = ProgressDialog.show(mContext, "", "In Progress...");
			// Cancelable, so the user can dismiss the dialog while the download continues.
			dialog.setCancelable(true);
		}

		@Override
		protected String doInBackground(String... params) {
			// Becomes "true" only when at least one insert returns a row id above 0; an empty
			// "result" array leaves it "false".
			String result = "false";
			try {
				JSONParser jParser = new JSONParser();
				json = jParser.getJSONFromUrl(params[0]);
				// The tables are wiped only when a response parsed; a null response leaves the
				// earlier data in place.
				if (json != null) {
					db.Alldelete("damagereplaceretailer_datetable");
					db.Alldelete("damageproduct_datetable");
					db.Alldelete("replaceproduct_datetable");
					try {
						// Expected shape:
						// {"result":[{"damagereplaceretailer":[{id,name}],"damageproduct":[{pid,name,quantity,value,mrp,dealer_id}]}]}.
						// A missing key throws JSONException, which ends parsing, but rows already
						// inserted stay.
						JSONArray myarry = json.getJSONArray("result");

						if (myarry != null) {
							int arrylength = myarry.length();

							for (int i = 0; i < arrylength; i++) {
								JSONObject element = myarry.getJSONObject(i);

								if (element != null) {

									// --------------Parse Retailer_data Array
									// Data------------------------------------

									JSONArray retailer_array = element
											.getJSONArray("damagereplaceretailer");

									if (retailer_array != null) {
										for (int j = 0; j < retailer_array
												.length(); j++) {

											JSONObject retailer_obj = retailer_array
													.getJSONObject(j);

											if (retailer_obj != null) {

												String R_id = retailer_obj
														.getString("id");
												String R_name = retailer_obj
														.getString("name");

												// cv is one shared field reused for every row, so it
												// is cleared to keep keys from the previous row out
												// of this insert.
												cv.clear();

												cv.put("retailer_id", R_id);
												cv.put("retailer_name", R_name);

												if (db.InsertData(
														"damagereplaceretailer_datetable",
														cv, "id") > 0) {
													result = "true";
												}

											}

										}

									}

									// --------------Parse Damage Array Data------------------------------------

										JSONArray damage_arry = element.getJSONArray("damageproduct");

										if (damage_arry != null) {
											for (int k = 0; k < damage_arry
													.length(); k++) {

												JSONObject damage_obj = damage_arry
														.getJSONObject(k);

												if (damage_obj != null) {

													String damage_pid = damage_obj.getString("pid");
													String damage_pname = damage_obj.getString("name");
													String damage_pqty = damage_obj.getString("quantity");
													String damage_pvalue = damage_obj.getString("value");
													String damage_pmrp = damage_obj.getString("mrp");
													String damage_retailerid = damage_obj.getString("dealer_id");

													cv.clear();

													cv.put("damage_pid",	damage_pid);
													cv.put("damage_name",damage_pname);
													cv.put("damage_qty",damage_pqty);
													cv.put("damage_mrp",damage_pmrp);
													cv.put("damage_value",damage_pvalue);
													// dealer_id is stored as damage_retailerid, which
													// ties each damage row to a retailer_id from the
													// retailer table.
													cv.put("damage_retailerid", damage_retailerid);

													if (db.InsertData("damageproduct_datetable",cv, "id") > 0) {
														result = "true";
													}

												}

											}

										}

								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(mContext, "server error",
								Toast.LENGTH_LONG).show();

					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog may already be gone if the user cancelled it; the isShowing check covers
			// a dialog that is still visible.
			dialog.dismiss();
			if (dialog.isShowing()) {
				dialog.cancel();
			}

			// The grid reloads whatever the table now holds, whether that is fresh rows, an empty
			// table after a wipe, or older data.
			LoadGridRetailername();

			if (result.contains("true")) {
				Toast.makeText(mContext, "Data Inserted Successfully",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(mContext, "No Record Found", Toast.LENGTH_SHORT)
						.show();
			}

		}
	}

}
