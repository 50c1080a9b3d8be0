/*
 * Collects and saves monthly tour plan rows: a date, its weekday, working status, travel mode,
 * dealer, location, call count, sale value, from/to places and distance. onCreate reads the MTP
 * constants (buffer days among them) from the database. If the launching intent carries extras, it
 * fills the fields and spinner positions from them to edit an existing row; otherwise it binds
 * fresh spinners for a new entry. The spinner listeners store the chosen positions and codes in
 * fields. The OK handler validates the form, fills in defaults for spinners left at position 0,
 * builds an Emp, then either updates the row or inserts a new one after a duplicate-date check,
 * and finally moves the date forward one day.
 */
package pritalor.dsgroup.MTP;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import pritalor.dsgroup.GPSFile.GPSTracker;
import pritalor.dsgroup.MainActivity;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.DrawView;
import pritalor.dsgroup.common.Util;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.model.Emp;

@SuppressLint("NewApi")
public class Mtp extends AppCompatActivity {

	/**
	 * Holds the last dealer map visited by getDealer; each call overwrites it.
	 */
	Map dealerItemsMap;
	Map locationItemsMap;

	/**
	 * Cursor over the MTP constants; it is reassigned in both onCreate and onResume.
	 */
	Cursor cur;
	TextView header_text;
	Util u;
	DataBaseManipulate dm;

	Calendar cal;
	Emp em;
	GPSTracker gps;

	EditText date_edit_s, day_edt_s, total_call_edit, total_sale_value_edit,
			from, to, total_distance;
	Spinner distributor, status, motspin, beat;
	Button extention, next, ok, savebtn;
	Context context;

	int crday, crmonth, cryear;
	String code;
	String s = "";

	/**
	 * Spinner positions, not database ids. A value of 0 makes the OK handler substitute the first
	 * database row. The same numbers go into Emp and come back through extras as setSelection
	 * indexes when a row is edited.
	 */
	int dcodeid, beatid, statusid, dealerssid, travelimgmode;

	private String current_date, distri1, beat11, mode1, sscode1;
	String status1;
	/**
	 * bufferdays sets how many days past today the date picker refuses, and it appears in the
	 * showStatus message.
	 */
	int bufferdays, mtpextended, mtpapproverequire;

	SimpleDateFormat sdf;

	SharedPreferences preferences;
	DrawView drawView;

	Bundle b;
	List<String> catcodelist;
	String mode_str6789 = "",ss_code, mode_str;
	String categories = "";
	/**
	 * pos comes from the extras; a nonzero value means the OK button updates the row with that id
	 * instead of inserting. int_id is the id given to the record being saved.
	 */
	int pos, d_code, int_id = 0;
	String dealerSSidNoSel = "", dealerSSNameNoSel = "";
	LinearLayout llayout = null;
	String[] arr_nameddname = null;
	String DelaerInSsNoSelId = "", DalearInSsNoSelName = "";
	String[] arr_beatname = null;
	String locIdNotSel = "", locNameNotSel = "";
	String modeid, ssdcode, status_id, beat_id, ssid;

	SimpleCursorAdapter ca;

	/**
	 * Holds the category text from the extras; it is cleared after each successful save.
	 */
	StringBuilder tmp;
	String d_name;
	String l_code, l_name;
	SimpleCursorAdapter caa, caaa;

	// List of text box values for all categories
	List<EditText> allEds_catvalue;
	List<EditText> allEds_cat;
	int sum = 0;
	String day, stat = "", status456;
	EditText ed_cat, ed_value;
	Bundle extras;
	String ss_name;
	int code_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.root_plan);
		context = this;

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("Monthly Tour Plan");
		setSupportActionBar(toolbar);

		date_edit_s = (EditText) findViewById(R.id.mtp_date_edit);
		day_edt_s = (EditText) findViewById(R.id.mtp_Day_edt);
		total_call_edit = (EditText) findViewById(R.id.mtp_total_call_edt);
		from = (EditText) findViewById(R.id.from);
		to = (EditText) findViewById(R.id.to);
		total_distance = (EditText) findViewById(R.id.totaldistance);
		distributor = (Spinner) findViewById(R.id.mtp_distributor_spin);
		motspin = (Spinner) findViewById(R.id.motspin);
		status = (Spinner) findViewById(R.id.mtp_status_spin);
		ok = (Button) findViewById(R.id.mtp_ok);
		next = (Button) findViewById(R.id.mtp_Next);
		total_sale_value_edit = (EditText) findViewById(R.id.mtp_total_sale_value_edit);

		beat = (Spinner) findViewById(R.id.mtp_beat_spin);

		// Calander initialised here
		cal = Calendar.getInstance();
		crday = cal.get(Calendar.DAY_OF_MONTH);
		crmonth = cal.get(Calendar.MONTH);
		cryear = cal.get(Calendar.YEAR);

		// Uses the same yyyy-MM-dd pattern as the date picker result and the next-day step in the
		// OK handler, so their strings parse consistently.
		sdf = new SimpleDateFormat("yyyy-MM-dd");

		// Make date of the box as non editable
		date_edit_s.setFocusable(false);
		date_edit_s.requestFocus();
		day_edt_s.setFocusable(false);

		u = new Util(context);
		tmp = new StringBuilder();
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		dm = new DataBaseManipulate(context);

		// Null extras mean a new entry; non-null extras mean an existing row is being edited.
		b = getIntent().getExtras();
		// getting MTP constants from database for check mtp approvel
		cur = dm.getMTPConstants();
		// Every pass overwrites the three fields, so with several rows the last row's values win.
		if ((cur != null) && (cur.moveToFirst())) {
			do {
				mtpapproverequire = cur.getInt(cur
						.getColumnIndex("mtpapproverequire"));
				mtpextended = cur.getInt(cur.getColumnIndex("mtpextended"));
				bufferdays = cur.getInt(cur.getColumnIndex("buffurdays"));

			} while (cur.moveToNext());
		}

		try {
			if (b != null) {
				String date = b.getString("date");
				stat = b.getString("status");
				distri1 = b.getString("distri");
				beat11 = b.getString("beat");
				String tot_call = b.getString("tot_call");
				String tot_sale_val = b.getString("tot_sale_val");
				code = b.getString("dcode");
				l_code = b.getString("l_code");
				tmp = new StringBuilder();
				// A space is put in front of the category string, for example "A,B" becomes "
				// A,B", and it is saved as-is into categories.
				tmp.append(" " + b.getString("cat"));
				pos = b.getInt("pos");

				date_edit_s.setText(date);
				total_call_edit.setText(tot_call);

				// Parses the sale value as a float and formats it with grouping and no decimals.
				// For example 1234567 becomes "1,234,567". A missing or non-numeric value throws
				// here and jumps to the catch below, leaving the spinners after this point without
				// adapters.
				total_sale_value_edit.setText(new DecimalFormat("##,##,##0")
						.format(Float.parseFloat(tot_sale_val)));
				mode1 = b.getString("mode");
				ss_code = b.getString("sscode");

				String day = b.getString("day");
				String sfrom = b.getString("sfrom");
				String sto = b.getString("sto");
				String stotaldistnce = b.getString("stotaldistnce");

				ssid = b.getString("dealerssid");
				ssdcode = b.getString("dcodeid");
				status_id = b.getString("statusid");
				beat_id = b.getString("beatid");
				modeid = b.getString("travelimgmode");

				day_edt_s.setText(day);
				from.setText(sfrom);
				to.setText(sto);
				total_distance.setText(stotaldistnce);

				// adapter for working status from the database
				Cursor cd = dm.getAllAttnStatus();
				ca = new SimpleCursorAdapter(context,
						R.layout.deptspinnerrow, cd, new String[] {
						"WorkingStatusName", "_id" },
						new int[] { R.id.txtDeptName }, 0);
				status.setAdapter(ca);
				// The stored position is applied directly as an index; a null id string makes
				// Integer.valueOf throw into the catch below.
				status.setSelection(Integer.valueOf(status_id));

				// Travellng Mode from the database
				Cursor cddd = dm.getAllTravellingModes();
				caaa = new SimpleCursorAdapter(this, R.layout.deptspinnerrow,
						cddd, new String[] { "TravellingModeName", "_id" },
						new int[] { R.id.txtDeptName }, 0);
				motspin.setAdapter(caaa);
				motspin.setSelection(Integer.valueOf(modeid));

				// getDealer also fills arr_nameddname, which datashow5 later scans.
				ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
						R.layout.deptspinnerrow, R.id.txtDeptName, getDealer());
				distributor.setAdapter(adapter1);
				distributor.setSelection(Integer.valueOf(ssdcode));

				// Loads the locations for the dealer code taken from the extras, so the beat
				// position matches that dealer's list.
				ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
						R.layout.deptspinnerrow, R.id.txtDeptName,
						getLocation(code));
				beat.setAdapter(adapter2);
				beat.setSelection(Integer.valueOf(beat_id));

			} else {// new entry, nothing passed in

				Cursor cd = dm.getAllAttnStatus();
				ca = new SimpleCursorAdapter(context,
						R.layout.deptspinnerrow, cd, new String[] {
						"WorkingStatusName", "_id" },
						new int[] { R.id.txtDeptName }, 0);
				status.setAdapter(ca);

				// Binds the dealer list; its selection step only runs when extras exist, so here
				// it only attaches the adapter.
				datashow5();

				Cursor cddDAnger = dm.getAllDealers_ss();

				if (cddDAnger != null) {
					if (cddDAnger.getCount() > 0) {

						if (cddDAnger.moveToNext())
							cddDAnger.getString(cddDAnger
									.getColumnIndex("_id"));

					}

				}

				Cursor cddd = dm.getAllTravellingModes();
				caaa = new SimpleCursorAdapter(this, R.layout.deptspinnerrow,
						cddd, new String[] { "TravellingModeName", "_id" },
						new int[] { R.id.txtDeptName }, 0);
				motspin.setAdapter(caaa);

			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// for date picker dialog

		DatePickerDialog.OnDateSetListener odsl = new DatePickerDialog.OnDateSetListener() {
			// Sets the picked date only when it is strictly later than today plus bufferdays;
			// otherwise it shows the buffer message.
			public void onDateSet(DatePicker view, int year, int monthOfYear,
								  int dayOfMonth) {

				// yyyy-MM-dd
				String getdate_format = Validation.dateFormat(monthOfYear,
						dayOfMonth, year);

				String getcrntdate = Validation.getDate();
				try {
					Date crntdate = sdf.parse(getcrntdate);// todaysdate

					Date existdate = sdf.parse(getdate_format);// date selected
					// from date
					// picker

					// crntdate=crntdate+bufferday
					Date finaldate = sdf.parse(sdf.format(DateUtil.addDays(
							crntdate, bufferdays)));

					if (existdate.compareTo(finaldate) > 0) {

						date_edit_s.setText(getdate_format);

					} else {
						showStatus();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		date_edit_s.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// The picker always opens on today's date, not on the date already in the field.
				final Calendar cal = Calendar.getInstance();
				int year = cal.get(Calendar.YEAR);
				int month = cal.get(Calendar.MONTH);
				int day = cal.get(Calendar.DAY_OF_MONTH);

				DatePickerDialog datePickDiag = new DatePickerDialog(Mtp.this,
						odsl, year, month, day);
				datePickDiag.show();
			}
		});

		// Spinner on click working status
		status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {

				// Keeps the position, not the row id. stat and status1 take columns 0 and 1 of the
				// row as returned by getAllAttnStatus.
				statusid = position;
				String sss = String.valueOf(statusid);
				Cursor c = (Cursor) ca.getItem(position);
				if (c != null) {
					stat = c.getString(0);
					status1 = c.getString(1);
				}
				// For these statuses no outlet visits are planned, so the call count is forced to
				// "0".
				if ((status1.equals("Sunday")) || (status1.equals("Holiday"))
						|| (status1.equals("WeeklyOff"))
						|| (status1.equals("Meeting"))
						|| (status1.equals("Leave"))) {

					total_call_edit.setText("0");
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Spinner on click for Motof Travelling
		motspin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {

				// getSelectedItemId on a cursor-backed adapter returns the row's _id, so mode_str
				// holds the travel mode id while travelimgmode holds the position.
				travelimgmode = position;
				mode_str = "" + (int) motspin.getSelectedItemId();

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});

		// Spinner onclick for Beat distributor
		beat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {

				beatid = position;
				l_name = beat.getSelectedItem().toString();

				// Looks up the map at the same position and reads the location code under the
				// selected name. The positions line up only while every map holds one entry,
				// because getLocation flattens all entries in order.
				List<Map<String, String>> locationList = dm
						.getAllLocation(code);
				Map<String, String> locationCodeMap;

				locationCodeMap = locationList.get(position);

				l_code = locationCodeMap.get(beat.getSelectedItem().toString());
				l_name = beat.getSelectedItem().toString();
				SetTotalCalls(l_code);

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});

		// Spinner onclick for Dealer
		try {

			distributor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
										   int position, long id) {

					// Saves the chosen position under "pos" in shared preferences; commit writes
					// synchronously.
					dcodeid = position;
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("pos", String.valueOf(position));
					editor.commit();
					List<Map<String, String>> dealerList = dm.getAllDealer();
					Map<String, String> dealerCodeMap;

					// Uses the same position-to-map lookup as the beat listener, here against
					// getAllDealer, to turn the shown name into the dealer code.
					dealerCodeMap = dealerList.get(position);

					code = dealerCodeMap.get(distributor.getSelectedItem()
							.toString());
					d_name = distributor.getSelectedItem().toString();
					try {
						// Rebuilds the beat spinner for the newly chosen dealer, which resets the
						// location choice.
						dataShow11(code);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {

				}

			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		// On Button OK Click ===================================

		ok.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// current_date records when the entry was made, separately from the planned date.
				current_date = Validation.getDate();

				SimpleDateFormat curFormater = new SimpleDateFormat(
						"yyyy-MM-dd");
				String date_s = date_edit_s.getText().toString();

				day = day_edt_s.getText().toString();
				String sfrom = from.getText().toString();
				String sto = to.getText().toString();
				String stotdistnce = total_distance.getText().toString();

				String call_value_s = total_call_edit.getText().toString();
				String total_cell_value = total_sale_value_edit.getText()
						.toString();
				// A blank sale value is saved as "0" rather than rejected.
				if (total_cell_value.equals("")) {
					total_cell_value = "0";
				}

				// Checks run in order (date, then calls, then sale), and only the first failing
				// field shows an error.
				if (date_s.equals("") || date_s.equals(null)) {
					date_edit_s.setError("Please fill date");
					Toast.makeText(context, "Please fill date",
							Toast.LENGTH_LONG).show();

				} else if (call_value_s.equals("")
						|| call_value_s.equals(null)) {
					total_call_edit.setError("Please fill outlets");
					Toast.makeText(context, "Please fill outlets",
							Toast.LENGTH_LONG).show();

				} else if (total_cell_value.equals("")
						|| total_cell_value.equals(null)) {
					total_sale_value_edit
							.setError("Please fill total sale value");
					Toast.makeText(context, "Please fill total sale value",
							Toast.LENGTH_LONG).show();

				} else {

					s = tmp.toString();
					categories = s;

					// Picks the record id. In edit mode it is pos. Otherwise it is the value from
					// getMtp_id plus one, so 7 gives 8, and 0 gives 1.
					int id = dm.getMtp_id();
					if (pos != 0) {
						int_id = pos;
					} else {
						if (id != 0) {
							int_id = id;
							if (int_id >= 1) {
								int_id = int_id + 1;
							}

						} else {
							int_id = 1;
						}
					}
					int Root_id = int_id;

					try {
						// Status left at position 0: stat becomes the _id of the first row from
						// getAllAttnStatus. If no row can be read, stat keeps its earlier value.
						if (statusid == 0) {
							Cursor cdDanger = dm.getAllAttnStatus();

							if (cdDanger != null) {
								if (cdDanger.getCount() > 0) {

									if (cdDanger.moveToNext())
										status456 = cdDanger.getString(cdDanger
												.getColumnIndex("_id"));

									stat = status456;
									Log.e("MTP", "stat=" + stat);
								}
							}

						}

						// Same fallback for the travel mode: mode_str takes the first row's _id.
						if (travelimgmode == 0) {
							Cursor cdddeeDanger = dm.getAllTravellingModes();

							if (cdddeeDanger != null) {
								if (cdddeeDanger.getCount() > 0) {

									if (cdddeeDanger.moveToNext()) {
										mode_str6789 = cdddeeDanger
												.getString(cdddeeDanger
														.getColumnIndex("_id"));
										Log.e("MTP", "mode_str=" + mode_str);

									}

									mode_str = mode_str6789;
									Log.e("MTP", "mode_str=" + mode_str);

								}
							}

						}

						// ss_code falls back to the first getAllDealers_ss row. If moveToNext
						// fails, it takes dealerSSidNoSel, which starts out empty.
						if (dealerssid == 0) {
							Cursor cdTyuidDanger = dm.getAllDealers_ss();
							if (cdTyuidDanger != null) {
								if (cdTyuidDanger.getColumnCount() > 0) {

									if (cdTyuidDanger.moveToNext()) {
										dealerSSidNoSel = cdTyuidDanger
												.getString(cdTyuidDanger
														.getColumnIndex("_id"));
										dealerSSNameNoSel = cdTyuidDanger
												.getString(cdTyuidDanger
														.getColumnIndex("ss_name"));
									}
									ss_code = dealerSSidNoSel;
									Log.e("MTP", "ss_code=" + ss_code);
									Log.e("MTP", "dealerSSNameNoSel="
											+ dealerSSNameNoSel);
								}
							}

						}
					} catch (Exception e) {
					}

					try {
						// The order matters: the dealer fallback queries by the ss_code set above,
						// and the location fallback then queries by the code set here.
						if (dcodeid == 0) {
							Cursor resDealerInSSNoSel = dm
									.getAllDealerNotSelected(ss_code);
							if (resDealerInSSNoSel != null) {
								if (resDealerInSSNoSel.getCount() > 0) {
									if (resDealerInSSNoSel.moveToNext()) {
										DelaerInSsNoSelId = resDealerInSSNoSel
												.getString(resDealerInSSNoSel
														.getColumnIndex("id"));
										DalearInSsNoSelName = resDealerInSSNoSel
												.getString(resDealerInSSNoSel
														.getColumnIndex("DealerName"));
									}
									code = DelaerInSsNoSelId;
									d_name = DalearInSsNoSelName;
									Log.e("MTP", "codeDealer=" + code);
									Log.e("MTP", "d_nameDealer=" + d_name);
								}
							}

						}
						if (beatid == 0) {
							Cursor curLocIdNotSel = dm
									.getLocationNotSelected(code);
							if (curLocIdNotSel != null) {
								if (curLocIdNotSel.getCount() > 0) {
									if (curLocIdNotSel.moveToNext()) {
										locIdNotSel = curLocIdNotSel
												.getString(curLocIdNotSel
														.getColumnIndex("l_code"));
										locNameNotSel = curLocIdNotSel
												.getString(curLocIdNotSel
														.getColumnIndex("l_name"));
									}
									l_name = locNameNotSel;
									l_code = locIdNotSel;
									Log.e("MTP", "l_name=" + l_name);
									Log.e("MTP", "l_code=" + l_code);
								}
							}

						}
					} catch (Exception e) {
					}

					// Bundles the form values, the resolved codes and the four spinner positions
					// into one record for the database layer.
					em = new Emp(total_cell_value, call_value_s, Root_id, d_name,
							l_name, date_s, stat, code, l_code, current_date,
							categories, mode_str, ss_code, sfrom, sto,
							stotdistnce, day, dealerssid, dcodeid, statusid,
							beatid, travelimgmode);

					// A positive return is treated as success. insertStatusOfSyncData runs after
					// each successful write, and the form is partly cleared.
					if (pos != 0) {
						long col = dm.dataInsert1(em, pos);
						if (col > 0) {

							dm.insertStatusOfSyncData();
							Toast.makeText(context, "MTP RECORD UPDATED",
									Toast.LENGTH_LONG).show();

							// Clears the per-day values but keeps the status, mode and dealer
							// spinners for the next entry.
							total_call_edit.setText("");
							tmp.setLength(0);
							tmp.trimToSize();
							from.setText("");
							to.setText("");
							total_distance.setText("");
							total_sale_value_edit.setText("");

						}
					} else {
						// A new row is refused when dataExist reports a record already on this
						// date.
						int count = dm.dataExist(date_s);
						if (count != 0) {
							Toast.makeText(context,
									"You are  repeating on this date",
									Toast.LENGTH_LONG).show();
						} else {
							long col = dm.dataInsert(em);
							if (col > 0) {
								dm.insertStatusOfSyncData();
								Toast.makeText(context,
										"MTP RECORD INSERTED",
										Toast.LENGTH_LONG).show();

								total_call_edit.setText("");
								tmp.setLength(0);
								tmp.trimToSize();
								from.setText("");
								to.setText("");
								total_distance.setText("");
								total_sale_value_edit.setText("");
							}
						}

					}
					// Advance the date field by one day for the next entry
					String date = date_edit_s.getText().toString();

					// string to date
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
					Date myDate = null;
					try {
						myDate = format.parse(date);
					} catch (ParseException e) {
						e.printStackTrace();
					}

					// add days to date
					myDate = DateUtil.addDays(myDate, 1);

					// date to string
					date_edit_s.setText("" + sdf.format(myDate));

					// Puts the cursor in the call count so the next day's entry can start at once.
					total_call_edit.requestFocus();

				}

			} // on click end
		});

		// Auto populate of days according to selected date===========
		date_edit_s.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				try {
					// Fills the weekday name in the default locale. DAY_OF_WEEK runs from 1
					// (Sunday) to 7, matching the getWeekdays array, whose index 0 is empty. Text
					// that cannot be parsed leaves dt1 null, and setTime then throws into the
					// outer catch.
					Calendar calendar = Calendar.getInstance();
					String date_sunday = date_edit_s.getText().toString();
					// string to date
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
					Date dt1 = null;
					try {
						dt1 = format.parse(date_sunday);

					} catch (ParseException e) {
						e.printStackTrace();
					}

					calendar.setTime(dt1);
					String dayName = new DateFormatSymbols()
							.getWeekdays()[calendar.get(Calendar.DAY_OF_WEEK)];
					day_edt_s.setText(dayName);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				// After the first change the field becomes focusable, so later taps also focus it.
				date_edit_s.setFocusable(true);
			}
		}); // =================================

		next.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Opens the preview screen without passing any extras.
				Intent in = new Intent(context, Mtp_Preview1.class);
				startActivity(in);
				overridePendingTransition(R.anim.animation_enter_from_right,
						R.anim.animation_leave_out_to_left);
			}

		});

	} // on create closed

	private void SetTotalCalls(String l_name) {
		if (dm.getTotalCalls(l_name).equals("")) {
		}

	}

	/**
	 * Rebinds the beat spinner to the given dealer's locations. In edit mode it restores beat_id
	 * when a location name contains beat11; a null beat11 makes contains throw, which the catch
	 * absorbs.
	 */
	private void dataShow11(String d_code) {

		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
				R.layout.deptspinnerrow, R.id.txtDeptName,
				getLocation(d_code));
		beat.setAdapter(adapter1);
		try {
			if (b != null) {
				if (arr_beatname != null) {
					for (String beatname : arr_beatname) {
						if (beatname.contains(beat11)) {

							beat.setSelection(Integer.valueOf(beat_id));
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the dealer name array by taking the keys of every map in order. The array is sized by
	 * the list, so each map must hold exactly one entry: more entries overflow the array and fewer
	 * leave null slots. The result is also kept in arr_nameddname.
	 */
	public String[] getDealer() {

		List<Map<String, String>> dealerList = dm.getAllDealer();

		// two variables are declared here
		Iterator<Map<String, String>> dealerItemsItr = dealerList.iterator();
		int i = 0;

		arr_nameddname = new String[dealerList.size()];

		while (dealerItemsItr.hasNext()) {
			dealerItemsMap = (Map) dealerItemsItr.next();

			// Returns a set view of the mappings contained in this map
			Iterator<?> iter = dealerItemsMap.entrySet().iterator();
			while (iter.hasNext()) {

				// Map.Entry is a set interface
				Map.Entry mEntry = (Map.Entry) iter.next();

				String dealerName = (String) mEntry.getKey();

				arr_nameddname[i] = dealerName;

				i++;
			}

		}
		return arr_nameddname;
	}

	/**
	 * Same flattening as getDealer, for the locations of one dealer code. It fills arr_beatname,
	 * which dataShow11 scans to restore the selection.
	 */
	public String[] getLocation(String dis_code) {

		List<Map<String, String>> locationList = dm.getAllLocation(dis_code);

		// two variables are declared here
		Iterator<Map<String, String>> locationItemsItr = locationList
				.iterator();
		int i = 0;

		arr_beatname = new String[locationList.size()];

		while (locationItemsItr.hasNext()) {
			locationItemsMap = (Map) locationItemsItr.next();

			// Returns a set view of the mappings contained in this map
			Iterator<?> iter = locationItemsMap.entrySet().iterator();
			while (iter.hasNext()) {

				// Map.Entry is a set interface
				Map.Entry mEntry = (Map.Entry) iter.next();

				String locationName = (String) mEntry.getKey();

				arr_beatname[i] = locationName;

				i++;
			}

		}
		return arr_beatname;
	}

	/**
	 * Replaces the status spinner with a one-item adapter showing status1.
	 */
	public void datashow1() {
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
				R.layout.deptspinnerrow);
		adapter1.setDropDownViewResource(R.layout.deptspinnerrow);
		status.setAdapter(adapter1);
		adapter1.add(status1);
	}

	/**
	 * Replaces the dealer spinner with a one-item adapter showing distri1 from the extras.
	 */
	public void datashow2() {
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
				R.layout.deptspinnerrow, R.id.txtDeptName);
		adapter1.setDropDownViewResource(R.layout.deptspinnerrow);
		distributor.setAdapter(adapter1);
		adapter1.add(distri1);
	}

	/**
	 * Replaces the beat spinner with a one-item adapter showing beat11 from the extras.
	 */
	public void datashow3() {
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
				R.layout.deptspinnerrow, R.id.txtDeptName);
		adapter1.setDropDownViewResource(R.layout.deptspinnerrow);
		beat.setAdapter(adapter1);
		adapter1.add(beat11);
	}

	/**
	 * Binds the full dealer list. When extras exist and a name contains distri1, it selects the
	 * stored ssdcode position.
	 */
	public void datashow5() {

		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
				R.layout.deptspinnerrow, R.id.txtDeptName, getDealer());
		distributor.setAdapter(adapter1);
		try {
			if (b != null) {
				if (arr_nameddname != null) {
					for (String delarr : arr_nameddname) {
						if (delarr.contains(distri1)) {

							distributor
									.setSelection(Integer.valueOf(ssdcode));
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only when an active network exists and reports itself connected.
	 */
	public static boolean isNetworkAvailable(Context context) {

		ConnectivityManager conMan = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetwork = conMan.getActiveNetworkInfo();
		boolean isConnected = activeNetwork != null
				&& activeNetwork.isConnected();
		return isConnected;

	}

	/**
	 * Adds days through Calendar, so a negative count moves backwards and month or year ends roll
	 * over. A null date throws.
	 */
	public static class DateUtil {
		public static Date addDays(Date date, int noOfDays) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			cal.add(Calendar.DATE, noOfDays);
			return cal.getTime();
		}
	}

	/**
	 * Returns to MainActivity, clearing activities above it in the stack, then finishes this
	 * screen.
	 */
	public void onBackPressed() {
		Intent start = new Intent(context, MainActivity.class);
		start.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(start);
		overridePendingTransition(R.anim.exit_animation_enter_from_right,
				R.anim.exit_animation_leave_to_right);
		finish();
	}

	/**
	 * Reloads the constants on every resume so bufferdays reflects any database change made while
	 * the screen was away.
	 */
	public void onResume() {
		super.onResume();

		cur = dm.getMTPConstants();
		if ((cur != null) && (cur.moveToFirst())) {
			do {
				mtpapproverequire = cur.getInt(cur
						.getColumnIndex("mtpapproverequire"));
				mtpextended = cur.getInt(cur.getColumnIndex("mtpextended"));
				bufferdays = cur.getInt(cur.getColumnIndex("buffurdays"));

			} while (cur.moveToNext());
		}

	}

	/**
	 * Reports the buffer rule using the current bufferdays value.
	 */
	public void showStatus() {
		Toast.makeText(this,
				"Plz select proper date at least after " + bufferdays
						+ " day(s)", Toast.LENGTH_SHORT).show();
	}

}
