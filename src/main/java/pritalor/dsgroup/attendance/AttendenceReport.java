/*
 * Requests an attendance report for this device between two picked dates and hands the parsed rows
 * to AttendenceReportPreview. onCreate calls initData to find views and create the row lists, then
 * getFromAndToDate to attach a picker to each date field; the submit button runs reportSubmit.
 * reportSubmit marks empty fields and, when both dates are set and a connection exists, starts
 * ReportAsynk with a URL keyed by the device IMEI from Util. ReportAsynk parses the nested JSON
 * into six parallel lists and passes them as intent extras before finishing this activity.
 */
package pritalor.dsgroup.attendance;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import pritalor.dsgroup.MainActivity;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.SimpleHTTPConnection;
import pritalor.dsgroup.common.Util;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.common.Variables;
import pritalor.dsgroup.connectivity.ConnectionDetector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendenceReport extends Activity {

	Context mContext;
	ConnectionDetector cd;
	/**
	 * Set only by the picker callbacks, so a date counts as chosen only after a pick; an empty
	 * string means none yet.
	 */
	String str_fromDate = "", str_toDate = "";
	EditText ed_freom_date, ed_to_date;
	/**
	 * Created anew by each from-date pick and read by updateLabel, which therefore must run after
	 * it is set.
	 */
	Calendar myCalendar;
	boolean networkStatus = true;
	Util util;
	
	/**
	 * Parallel lists holding one entry per attendance row, filled in step so that index i
	 * describes the same row in each; they are created once in initData and only appended to.
	 */
	ArrayList<String> arr_date, arr_time, arr_workStatus, arr_remarks,arr_working_with,dist_array ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attendence_report);
		initData();
		getFromAndToDate();
		
		// ----- Work on Submit
		findViewById(R.id.btn_report_attendence).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				reportSubmit();
			}
		});
		
	}

	private void initData() {
		mContext = this;
		cd = new ConnectionDetector(mContext);
		util = new Util(mContext);
		((TextView)findViewById(R.id.header_text)).setText("Attendence Report");
		ed_freom_date = (EditText) findViewById(R.id.ed_report_freom_date);
		ed_to_date = (EditText) findViewById(R.id.ed_report_to_date);
		// Not focusable, so the fields take no typing and a tap goes to the click listener that
		// opens a picker.
		ed_freom_date.setFocusable(false);
		ed_to_date.setFocusable(false);
		
		arr_date = new ArrayList<String>();
		arr_time = new ArrayList<String>();
		arr_workStatus = new ArrayList<String>();
		arr_remarks = new ArrayList<String>();
		arr_working_with = new ArrayList<String>();
		dist_array =  new ArrayList<String>();
	}

	private void getFromAndToDate() {
		
		// The from field is formatted through updateLabel as MM/dd/yy, while the to field is
		// formatted by Validation.dateFormat.
		final DatePickerDialog.OnDateSetListener odsl = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker arg0, int year, int month, int day) {
					myCalendar = Calendar.getInstance();
					myCalendar.set(Calendar.YEAR, year);
					myCalendar.set(Calendar.MONTH, month);
					myCalendar.set(Calendar.DAY_OF_MONTH, day);
					updateLabel();
					// Copied after updateLabel so the stored string is exactly the text shown;
					// e.g. month 0, day 9 shows as 01/09 followed by a two-digit year.
					str_fromDate = ed_freom_date.getText().toString();
			}
		};
		ed_freom_date.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar cal1 = Calendar.getInstance();
				DatePickerDialog datePickDiag1 = new DatePickerDialog(mContext,
						odsl, cal1.get(Calendar.YEAR),
						cal1.get(Calendar.MONTH),
						cal1.get(Calendar.DAY_OF_MONTH));
				datePickDiag1.show();
				
			}
		});
		
	final DatePickerDialog.OnDateSetListener ods2 = new DatePickerDialog.OnDateSetListener() {
			
			@Override
			public void onDateSet(DatePicker arg0, int year, int month, int day) {
				// Validation.dateFormat receives month, day and year in that order, with the month
				// still zero-based from the picker.
				String date_format2 = Validation.dateFormat(month, day, year);
				ed_to_date.setText(date_format2);
				str_toDate = ed_to_date.getText().toString();
			}
		};
		
		ed_to_date.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar cal2 = Calendar.getInstance();
				DatePickerDialog datePickDiag2 = new DatePickerDialog(mContext,
						ods2, cal2.get(Calendar.YEAR),
						cal2.get(Calendar.MONTH),
						cal2.get(Calendar.DAY_OF_MONTH));
				datePickDiag2.show();
				
			}
		});
		
	}
	
	private void updateLabel() {

		String myFormat = "MM/dd/yy";
		SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
		ed_freom_date.setText(sdf.format(myCalendar.getTime()));
	}
	
	/**
	 * Both fields are checked on each call so both errors can show together; the request goes out
	 * only when neither string is empty.
	 */
	private void reportSubmit() {
		
		if(!str_fromDate.equals("") && !str_toDate.equals("")) {
			
		} else {
			
			if(str_fromDate.equals("")) {
				ed_freom_date.setError("Please fill From Date");
			}
			
			if(str_toDate.equals("")) {
				ed_to_date.setError("Please fill To Date");
			}
			
		}
		
		
		if(!str_fromDate.equals("") && !str_toDate.equals("")) {
			
			if(cd.isConnectingToInternet()) {
				try {
					
					// Only spaces are escaped to %20; any other characters in the dates go out as
					// they are.
					String report_url = Variables.main_url + "attendanceReport.php?imei=" + util.imei() + "&from_date=" + str_fromDate.replace(" ", "%20") + "&to_date=" + str_toDate.replace(" ", "%20");
					new ReportAsynk().execute(report_url);
					
					
				}catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(mContext, "Please Connect to Internet !!", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * Runs the GET in the background and, on the UI thread, walks result[i].attendance[j]; the
	 * first result element's response must equal TRUE, ignoring case and surrounding spaces,
	 * before any rows are read.
	 */
	private class ReportAsynk extends AsyncTask<String, String, String> {

		JSONObject json;
		ProgressDialog dialogdata ;
		@Override
		protected void onPreExecute() {
			dialogdata = ProgressDialog.show(mContext, "", "Please Wait...");
			// Not cancelable, so only the dismiss calls in onPostExecute close it.
			dialogdata.setCancelable(false);
		}
		@Override
		protected String doInBackground(String... params) {
			String response = SimpleHTTPConnection.sendByGET(params[0]);
			return response;
		}
		
		
		@Override
		protected void onPostExecute(String result) {
			
			try {
				// A null result throws here and lands in the outer catch, which shows a No Data
				// Found toast.
				if(!result.equals("")) {
					json = new JSONObject(result);
					if(json!=null) {
						try {
							JSONArray search = json.getJSONArray("result");
							JSONObject br1 = search.getJSONObject(0);
							// Only element 0 carries the flag that gates every element, and an
							// empty result array throws into the JSONException catch.
							String response_n = br1.getString("response").trim();
							if (response_n.toString().equalsIgnoreCase("TRUE")) {
								
								for (int i = 0; i < search.length(); i++) {
									JSONObject elem = search.getJSONObject(i);
									if (elem != null) {
										JSONArray attendance = elem.getJSONArray("attendance");

										try {
											for (int j = 0; j < attendance.length(); j++) {
												JSONObject innerElem = attendance.getJSONObject(j);
												if(innerElem!=null) {
													
													// work_date holds "date time"
													String work_date = innerElem.getString("work_date");
												    // The value is split on spaces, so "A B" gives date
												    // A and time B; a value with no space makes parts[1]
												    // throw, and the catch below shows a toast while
												    // keeping the rows read so far.
												    String[] parts = work_date.split(" ");
												    String Date = parts[0]; 
												    String Time = parts[1];
													
													String work_status = innerElem.getString("work_status");
													String remarks = innerElem.getString("remarks");
													String working_with = innerElem.getString("working_with");
													String Distance = innerElem.getString("distance");
													
													arr_date.add(Date);
													arr_time.add(Time);
													arr_workStatus.add(work_status);
													arr_remarks.add(remarks);
													arr_working_with.add(working_with);
													dist_array.add(Distance);
														
													
												}
											}

										} catch (Exception e) {
											Toast.makeText(mContext,"Record not found for Attendence",Toast.LENGTH_LONG).show() ;
											e.printStackTrace();
										}
										
										// The lists are assigned only in initData and are never
										// set to null, so this chain reaches the intent, which
										// starts even when no rows were added.
										if(arr_date != null) {
											
											if(arr_time != null) {
												
												if(arr_workStatus != null) {
													
													if(arr_remarks != null) {
														
														if(arr_workStatus != null) {
															Intent intent = new Intent(mContext,AttendenceReportPreview.class);
															intent.putExtra("array_date", arr_date);
															intent.putExtra("array_time", arr_time);
															intent.putExtra("array_work_status", arr_workStatus);
															intent.putExtra("array_remarks", arr_remarks);
															intent.putExtra("array_working_with", arr_working_with);
															// The preview reads the lists by these keys; dist
															// goes through putStringArrayListExtra, and the rest
															// through the Serializable overload of putExtra.
															intent.putStringArrayListExtra("dist",dist_array);
															startActivity(intent);
															finish();
															overridePendingTransition(R.anim.animation_enter_from_right,R.anim.animation_leave_out_to_left);
														} else {
															dialogdata.dismiss();
															Toast.makeText(mContext,"No Record Found ON Server !!",Toast.LENGTH_SHORT).show();
														}
														
													} else {
														dialogdata.dismiss();
														Toast.makeText(mContext,"No Record Found ON Server !!",Toast.LENGTH_SHORT).show();
													}
													
												} else {
													dialogdata.dismiss();
													Toast.makeText(mContext,"No Record Found ON Server !!",Toast.LENGTH_SHORT).show();
												}
												
											} else {
												dialogdata.dismiss();
												Toast.makeText(mContext,"No Record Found ON Server !!",Toast.LENGTH_SHORT).show();
											}
										} else {
											dialogdata.dismiss();
											Toast.makeText(mContext,"No Record Found ON Server !!",Toast.LENGTH_SHORT).show();
										}
										
									}
								}
							} else {
								dialogdata.dismiss();
								Toast.makeText(mContext,"No Record Found On Server", Toast.LENGTH_SHORT).show();
							}
							
						} catch (JSONException e) {
							dialogdata.dismiss();
							Toast.makeText(mContext,"No Record Found On Server", Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}
						
					} else {
						dialogdata.dismiss();
						Toast.makeText(mContext,"No Record Found ON Server !!",Toast.LENGTH_SHORT).show();
					}
					
				} else {
					dialogdata.dismiss();
					Toast.makeText(mContext,"No Record Found ON Server !!",Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				dialogdata.dismiss();
				Toast.makeText(mContext,"No Data Found",Toast.LENGTH_LONG).show();
			} finally {
				Message msg = new Message();
				Bundle data1 = new Bundle();
				data1.putString("message", "updatelist");
				msg.setData(data1);
			}
		}
		
	}

	/**
	 * Like the report screen, this returns to MainActivity explicitly and finishes.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(mContext, MainActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.exit_animation_enter_from_right,
				R.anim.exit_animation_leave_to_right);
		finish();
	}
	
}
