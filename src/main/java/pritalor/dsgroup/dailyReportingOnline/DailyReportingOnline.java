/*
 * An Android screen that records either a daily report or an attendance entry and posts it to a
 * server. The stored preference "dailyreporting_attendence" decides which mode is used. The chosen
 * schedule name decides which of the distributor, beat or working-with spinners are shown, and
 * which of text1, text2 and working_With_str carry values. Submit builds one JSON record and puts
 * it in jsonobj. It then waits for PostDataAsyncTask, whose getalldata12 adds user details and
 * posts the request. On a "Y" reply it updates local sync and check-date state and opens a next
 * screen chosen by status. A camera button saves a photo through FileProvider and shows a small
 * preview.
 */
package pritalor.dsgroup.dailyReportingOnline;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutionException;

import pritalor.dsgroup.GPSFile.GPSTracker;
import pritalor.dsgroup.JSON.JSONParser;
import pritalor.dsgroup.MTP.Mtp;
import pritalor.dsgroup.MainActivity;
import pritalor.dsgroup.R;
import pritalor.dsgroup.balanceStock.Balance_Dealer_Activity;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.Util;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.common.Variables;
import pritalor.dsgroup.connectivity.ConnectionDetector;
import pritalor.dsgroup.damage.Damage_Dealer_Activity;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.distributorSaleReport.DistributorWiseReportModel;
import pritalor.dsgroup.model.CheckStatusVo;
import pritalor.dsgroup.model.DistributorMod;
import pritalor.dsgroup.model.LocationMod;
import pritalor.dsgroup.writeExternalStorage.SDCardLocation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyReportingOnline extends Activity
{
	/**
	 * Set to this activity in initData and used for adapters, toasts, dialogs and intents.
	 */
	private Context context;
    /**
     * Holds the _id of the chosen distributor row, not its spinner position; stays 0 until a row
     * is selected.
     */
    int d_code;
    /**
     * Holds the _id of the chosen beat (location) row; 0 until one is selected.
     */
    int beat_code;
	/**
	 * Keeps the last cursor handed to an adapter; getWorkingWithStatus replaces the schedule
	 * cursor here, but each adapter holds its own cursor.
	 */
	private Cursor curser;
	private Spinner distributorName;
	private DataBaseManipulate dataBaseManipulate;
	private GPSTracker gps;
	private Spinner work_status;
	private Spinner working_with;
	private Button atten_submit;
	/**
	 * Filled once when the screen opens, and left at 0 when no location source is available.
	 */
	private double check_in_long;
	private double check_in_lat;
	/**
	 * Position of the selected schedule row, used to index arrschedule.
	 */
	int statuspos;
	private int statusid;
	private int working_With_ID;
	private EditText remark;
	ConnectionDetector mConnectionDetector;
	public JSONObject jsonobj;
	public JSONObject parent_object;
	/**
	 * savedCount becomes 1 only when the post returned "Y", otherwise 0.
	 */
	long attn, savedCount;
	int flag = 0;
	String userUrl = "";
	private Spinner mBeatNameSpinner;
	TextView mBeatNameTextView;
	TextView mDistributorTextView;
	TextView mWorkingWithTextView;
	/**
	 * Label for the success toast: "Dailyreporting" or "Attendence", depending on the mode
	 * preference.
	 */
	private String attenordailyrprt;
	private Util deviceUtil;
	
	/**
	 * The "result" array from the last AttendanceAsyncTask reply.
	 */
	JSONArray user;
	ArrayList<DistributorMod> arrdistribMod;
	ArrayList<LocationMod> arrlocationModel;
	/**
	 * Location ids in cursor order; the submit fallback reads the id at index beat_code.
	 */
	ArrayList<String> arrlocDanger;
	/**
	 * Dealer ids in cursor order; the submit fallback reads the id at index d_code.
	 */
	ArrayList<String> arrDistributorDanger;
	/**
	 * Text of the chosen schedule row, compared with fixed labels to choose which fields are shown
	 * and sent and which screen comes next.
	 */
	String workingStatusName="";
    /**
     * text1 is sent as "dealerid" and text2 as "LocId"; branches that do not use them set them to
     * "".
     */
    String text1 = "";
    String text2 = "";
	String userId = "";
	private ImageView img_attendence;
	/**
	 * Schedule names are appended on every schedule selection without clearing, so position p
	 * still reads the p-th row of the first pass.
	 */
	ArrayList<String> arrschedule;
	TextView mScheduleTextView;

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// initData binds every view, so it must run after setContentView and before any listener
		// is attached.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_dailyreporting5);
		initData();

        distributorName.setOnItemSelectedListener(new OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
                // A SimpleCursorAdapter reports the row's _id as the item id. For example, a row
                // with _id 17 gives d_code 17 and text1 "17".
                d_code = (int) distributorName.getSelectedItemId() ;
                text1 = "" + d_code;
            }

            public void onNothingSelected(AdapterView<?> parent) {

                arrdistribMod.size();
                for (int i = 0; i < arrdistribMod.size(); i++) {
                    if (Integer.parseInt(arrdistribMod.get(i).getDistributorid()) == parent.getId()) {
                        d_code = Integer.parseInt(arrdistribMod.get(i).getDistributorid());
                    }

                    text1 = "" + d_code;

                }
            }
        });

		mBeatNameSpinner.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				// As with distributors, this is the location row's _id, sent later as "LocId".
				beat_code = (int) mBeatNameSpinner.getSelectedItemId();
				text2="" + beat_code;
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0)
			{

			}
		});
		// Fills the schedule and working-with spinners, then reads coordinates and cell data once.
		// Later submits reuse these values.
		getAttendanceStatus();
		getWorkingWithStatus();
		getLat_Long_Mcc_Mnc_Lac_Cellid();
		work_status.setOnItemSelectedListener(new OnItemSelectedListener()
		{

			@SuppressLint("InlinedApi")
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				statuspos = arg2;
				statusid = (int) work_status.getSelectedItemId();
				status_str = "" + statusid;
				// The schedule rows are read again so the position can be mapped to its name.
				Cursor curser = dataBaseManipulate.getAlldailyreproting();
				if (curser != null && curser.getCount() > 0)
				{
					while (curser.moveToNext())
					{

						String name = curser.getString(curser.getColumnIndex("new_searching"));

						arrschedule.add(name);

					}
					workingStatusName = arrschedule.get(statuspos);
				}
				// Four cases. A distributor visit shows the distributor spinner. Replacement
				// monthly hides every picker. Stock taking shows the beat spinner. Any other
				// status shows working-with.
				if (workingStatusName.equals("Current Distributor visit"))
				{
					mDistributorTextView.setVisibility(View.VISIBLE);
					distributorName.setVisibility(View.VISIBLE);
					working_with.setVisibility(View.GONE);
					mWorkingWithTextView.setVisibility(View.GONE);
					mBeatNameSpinner.setVisibility(View.GONE);
					mBeatNameTextView.setVisibility(View.GONE);
					// Setting the adapter selects a row, which fires the distributor listener and
					// sets d_code.
					getDistributorData();
					// Cleared so that a working-with choice made under another status is not sent.
					working_With_str="";
				}
				else if(workingStatusName.equals("Distributor Replacement Monthly"))
				{
					working_with.setVisibility(View.GONE);
					working_With_str="";
					text1="";
					mWorkingWithTextView.setVisibility(View.GONE);
					distributorName.setVisibility(View.GONE);
					mDistributorTextView.setVisibility(View.GONE);
					mBeatNameSpinner.setVisibility(View.GONE);
					mBeatNameTextView.setVisibility(View.GONE);

				}
				else if (workingStatusName.equals("Distributor stock taking"))
				{
					working_with.setVisibility(View.GONE);
					mWorkingWithTextView.setVisibility(View.GONE);
					distributorName.setVisibility(View.GONE);
					text2="";
					mDistributorTextView.setVisibility(View.GONE);
					mBeatNameSpinner.setVisibility(View.VISIBLE);
					mBeatNameTextView.setVisibility(View.VISIBLE);
					// The argument is not used; every location row is loaded.
					getBeatData("");
				}
				else
				{
					working_with.setVisibility(View.VISIBLE);
					mWorkingWithTextView.setVisibility(View.VISIBLE);
					mBeatNameSpinner.setVisibility(View.GONE);
					mBeatNameTextView.setVisibility(View.GONE);
					// The dealer id is cleared because this status sends working-with instead.
					text1="";
					distributorName.setVisibility(View.GONE);
					mDistributorTextView.setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0)
			{

			}
		});
		working_with.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				working_With_ID = (int) working_with.getSelectedItemId();
				working_With_str = "" + working_With_ID;
				// The id string is overwritten with column index 1 of the selected cursor row, so
				// that column's text is what gets sent.
				working_With_str = ((Cursor) working_with.getSelectedItem()).getString(1);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0)
			{
			}
		});
		try
		{
			atten_submit.setOnClickListener(new OnClickListener()
			{
				// These are listener fields, but both are reset on every click, so the array
				// always holds exactly one record.
				int dailyReportingcount = 0;
				JSONArray JsonDAilyReportOnline = new JSONArray(); 
				@Override
				public void onClick(View arg0)
				{
					// Fallback when a distributor visit has no selected dealer. The dealers are
					// reloaded, and with d_code 0 the first dealer's _id becomes text1.
					if (workingStatusName.equals("Current Distributor visit") && (d_code == 0))
					{
						Cursor c = dataBaseManipulate.getAllDealers();
						arrdistribMod.clear();
						if (c != null && c.getCount() > 0)
						{
							while (c.moveToNext())
							{
								String dealerid67 = c.getString(c.getColumnIndex("_id"));
								String dealername67 = c.getString(c.getColumnIndex("DealerName"));

								final DistributorMod modeldistributor = new DistributorMod(dealerid67, dealername67);
								arrDistributorDanger.add(dealerid67);

								arrdistribMod.add(modeldistributor);

							}
							text1 = arrDistributorDanger.get(d_code);
						}
					}

					// The same fallback for stock taking: with beat_code 0, the first location's
					// id becomes text2.
					if(workingStatusName.equals("Distributor stock taking")&&(beat_code==0))
					{

						Cursor cursor15 = dataBaseManipulate.check_location2();
						if (cursor15 != null && cursor15.getCount() > 0) {
							while (cursor15.moveToNext()) {
								String locid67 = cursor15.getString(cursor15.getColumnIndex("_id"));
								String locName67 = cursor15.getString(cursor15.getColumnIndex("l_name"));

								final LocationMod locationMod = new LocationMod(locid67, locName67);
								arrlocationModel.add(locationMod);
								arrlocDanger.add(locid67);
							}
							text2 = arrlocDanger.get(beat_code);
						}

					}

					try {
						// Turns the stored coordinates into a place string; if that fails,
						// location keeps its previous value.
						location = Constants.showLocationString(check_in_lat, check_in_long, context);
					} catch (Exception e) {
						e.printStackTrace();
					}

					String remark_str = remark.getText().toString();
					String im = deviceUtil.imei();
					// A 14-digit timestamp to the second, sent as "orderid".
					String order_id = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
					try
					{

						if (fileUri != null)
						{
							String path = fileUri.getPath().toString();

						}
						String date_str = Validation.getDate();
						String time_str = Validation.getTime();
						String date_deleteRecord = Validation.getDate_deleteRecord();
						// For example, lat 28.5 and long 77.1 give "28.5,77.1"; with no location
						// source this is "0.0,0.0".
						String latlng = check_in_lat + "," + check_in_long;
						String date_time = date_str + " " + time_str;
						Log.e("DailyReporting","Text1=="+text1);
						JSONObject DAilyReportOnlineObject = new JSONObject();

						DAilyReportOnlineObject.put("status", workingStatusName);
						DAilyReportOnlineObject.put("working_with", working_With_str);
						DAilyReportOnlineObject.put("remark", remark_str);
						DAilyReportOnlineObject.put("date_time", date_time);
						DAilyReportOnlineObject.put("dealerid", text1);
						DAilyReportOnlineObject.put("im", im);
						DAilyReportOnlineObject.put("latlng", latlng);
						DAilyReportOnlineObject.put("check_mcc_mnc_lac_cellId_final", check_mcc_mnc_lac_cellId);
						DAilyReportOnlineObject.put("location", location);
						DAilyReportOnlineObject.put("orderid",order_id);
						DAilyReportOnlineObject.put("LocId", text2);
						
						
						// A fresh array is built each time, with the single record at index 0.
						JsonDAilyReportOnline = new JSONArray();
						dailyReportingcount = 0;
						JsonDAilyReportOnline.put(dailyReportingcount, DAilyReportOnlineObject);
						dailyReportingcount++;

						// jsonobj is reused across clicks, so this key is replaced rather than
						// added again. getalldata12 later adds imei and user_id beside it.
						jsonobj.put("ApprovRejectNewRetailer", JsonDAilyReportOnline);

						try
						{
							// get() makes this click wait for doInBackground's return value. "Y"
							// maps to 1, and any other reply, including "", maps to 0. If get()
							// throws, savedCount keeps its earlier value.
							savedCount = "Y".equals(new PostDataAsyncTask(context).execute().get()) ? 1 : 0;
						}
						catch (InterruptedException e1)
						{
							e1.printStackTrace();
						}
						catch (ExecutionException e1)
						{
							e1.printStackTrace();
						}

						if (savedCount > 0)
						{
							// On success it records sync status, clears the remark, and stores the
							// next day's date as the check status.
							dataBaseManipulate.insertStatusOfSyncData();
							Toast.makeText(context, attenordailyrprt+" Submitted.", Toast.LENGTH_LONG).show();
							remark.setText("");
							String date = Validation.getDate();
							SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
							Date myDate = null;
							try
							{
								myDate = format.parse(date);
							}
							catch (ParseException e1)
							{
								e1.printStackTrace();
							}
							// Adds one day to today's date parsed as yyyy-MM-dd, then formats it
							// back in the same pattern.
							myDate = Mtp.DateUtil.addDays(myDate, 1);
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
							String nextdate = "" + sdf.format(myDate);
							CheckStatusVo checkstatusvo = new CheckStatusVo(nextdate);
							dataBaseManipulate.update_checkstatus(checkstatusvo);
							SharedPreferences shd = getSharedPreferences("getprefrance", 0);
							SharedPreferences.Editor e = shd.edit();
							// Resets "override" to "0" in the "getprefrance" store.
							e.putString("override", "0");
							e.apply();
							// The next screen depends on status: stock taking opens the balance
							// screen, replacement monthly opens the damage screen, and anything
							// else goes back to the main screen. finish() closes this screen in
							// each case.
							if(workingStatusName.equals("Distributor stock taking"))
							{
								Intent start = new Intent(context, Balance_Dealer_Activity.class);
								start.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(start);
								overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
								finish();
							}
							else if(workingStatusName.equals("Distributor Replacement Monthly"))
							{
								Intent start = new Intent(context, Damage_Dealer_Activity.class);
								start.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(start);
								overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
								finish();

							}
							else
								
							{
								Intent start = new Intent(context, MainActivity.class);
								start.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(start);
								overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
								finish();
							}
						}
						else
						{
							Toast.makeText(context, "Attendance Not Submitted.", Toast.LENGTH_LONG).show();
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Opens the camera; initData hides this icon in daily-reporting mode.
		findViewById(R.id.camera_icon_image).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Camera_On();
			}
		});
	}//end of onCreate

	/**
	 * Builds and sends the request body. imei and user_id come from the first user row, or stay
	 * empty when there is none. They are added to jsonobj, which is wrapped as {"response":
	 * jsonobj} and posted to main_url + "submitDAilyReport.php". Returns the server's reply, or ""
	 * when the reply is null or anything throws. It is called from PostDataAsyncTask's background
	 * thread.
	 */
	public String getalldata12()
	{
		String result = "";
		String resultt = "";
		JSONArray Distr_mega_Array = new JSONArray();
		try
		{
			String imei = "",user_id="";
			Cursor cursor = dataBaseManipulate.getuserdetails();
			if ((cursor.getCount() > 0) && cursor.moveToFirst())
			{
				imei = cursor.getString(cursor.getColumnIndex("imei"));
				user_id = cursor.getString(cursor.getColumnIndex("user_id"));
			}
			jsonobj.put("imei", imei);
			jsonobj.put("user_id", user_id);
			parent_object = new JSONObject();
			parent_object.put("response", jsonobj);
			parent_object.toString().replace("null", " ");
			resultt = Constants.sendByPOSTJson(Variables.main_url + "submitDAilyReport.php", parent_object);
			if (resultt == null)
			{
				return result = "";
			}
			else
			{
				return result = resultt;
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Runs AttendanceAsyncTask only when ConnectionDetector reports a connection; otherwise it
	 * shows the no-internet string.
	 */
	public void markAttendance()
	{
		mConnectionDetector = new ConnectionDetector(context);
		if (mConnectionDetector.isConnectingToInternet())
		{
			try
			{
				new AttendanceAsyncTask().execute(userUrl);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			Toast.makeText(context, "" + getResources().getString(R.string.attendance_nointernet), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Binds views, creates the lists, the JSON holder and the helpers, and applies the mode. When
	 * the preference equals "1", the screen is relabelled as daily reporting with a "Schedule"
	 * prompt and the camera icon is hidden.
	 */
	private void initData()
	{
		context = this;
		userId = Constants.getPrefrence(context, "User_id");
		if(Constants.getPrefrence(context,"dailyreporting_attendence").equals("1"))
		{
			attenordailyrprt="Dailyreporting";
			TextView header_text = (TextView) findViewById(R.id.header_text);
			header_text.setText("Daily Reporting");
			TextView working_status = (TextView) findViewById(R.id.working_status);
			working_status.setText("Schedule");
			findViewById(R.id.camera_icon_image).setVisibility(View.GONE);
			Spinner attn_workstatus_spin = (Spinner)findViewById(R.id.attn_workstatus_spin);
			attn_workstatus_spin.setPrompt("Schedule");
		}
		else
		{
			attenordailyrprt = "Attendence";
			TextView header_text = (TextView) findViewById(R.id.header_text);
			header_text.setText("Attendence");
		}
		atten_submit = (Button) findViewById(R.id.attandance_submit_btn);
		work_status = (Spinner) findViewById(R.id.attn_workstatus_spin);
		working_with = (Spinner) findViewById(R.id.attn_working_with_spin);
		// Created once per activity and reused for every submit.
		jsonobj = new JSONObject();
		remark = (EditText) findViewById(R.id.atten_remark_edit);
		arrDistributorDanger = new ArrayList<>();
		mBeatNameTextView = (TextView) findViewById(R.id.tv_Beat45);
		mBeatNameSpinner = (Spinner) findViewById(R.id.cust_location_name45);
		mScheduleTextView = (TextView) findViewById(R.id.working_status);
		mDistributorTextView = (TextView) findViewById(R.id.tv_distributorName);
		mWorkingWithTextView = (TextView) findViewById(R.id.tv_workingwith);
		arrdistribMod = new ArrayList<>();
		arrlocationModel = new ArrayList<>();
		arrlocDanger = new ArrayList<>();
		arrschedule = new ArrayList<>();
		img_attendence = (ImageView) findViewById(R.id.image_attendence);
		distributorName = (Spinner) findViewById(R.id.sp_distributorName_spin);
		deviceUtil = new Util(context);
		dataBaseManipulate = new DataBaseManipulate(context);
		gps = new GPSTracker(context);
	}

	/**
	 * Only daily-reporting mode gives the schedule spinner rows here; in attendance mode no
	 * adapter is set by this method.
	 */
	private void getAttendanceStatus()
	{
		if(Constants.getPrefrence(context,"dailyreporting_attendence").equals("1"))
		{
			curser = dataBaseManipulate.getAlldailyreproting();

			SimpleCursorAdapter ca = new SimpleCursorAdapter(context, R.layout.deptspinnerrow, curser, new String[] { "new_searching",
					"_id" }, new int[] { R.id.txtDeptName }, 0);
			work_status.setAdapter(ca);
		}
	}

	/**
	 * Loads dealers into arrdistribMod and binds the same cursor to the spinner. Reading every row
	 * first does not affect display, because CursorAdapter moves to each position itself. With no
	 * rows, no adapter is set.
	 */
	private void getDistributorData() {
		Cursor c = dataBaseManipulate.getAllDealers();
		arrdistribMod.clear();
		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				String dealerid67 = c.getString(c.getColumnIndex("_id"));
				String dealername67 = c.getString(c.getColumnIndex("DealerName"));

				final DistributorMod modeldistributor = new DistributorMod(dealerid67, dealername67);
				arrdistribMod.add(modeldistributor);
			}
			SimpleCursorAdapter ca = new SimpleCursorAdapter(DailyReportingOnline.this, R.layout.deptspinnerrow,
					c, new String[]{"DealerName", "_id"},
					new int[]{R.id.txtDeptName}, 0);

			distributorName.setAdapter(ca);
		}
	}

	/**
	 * Appends every location to arrlocationModel and arrlocDanger without clearing them, then
	 * binds the cursor to the beat spinner even when it is empty. Errors are passed to
	 * SDCardLocation.SD.
	 */
	public void getBeatData(String dealerId)
	{
		try {
			Cursor cursor1 = dataBaseManipulate.check_location2();
			if (cursor1 != null && cursor1.getCount() > 0) {
				while (cursor1.moveToNext()) {
					String locid67 = cursor1.getString(cursor1.getColumnIndex("_id"));
					String locName67 = cursor1.getString(cursor1.getColumnIndex("l_name"));

					final LocationMod locationMod = new LocationMod(locid67, locName67);
					arrlocationModel.add(locationMod);
					arrlocDanger.add(locid67);
				}
			}
			SimpleCursorAdapter ca = new SimpleCursorAdapter(DailyReportingOnline.this, R.layout.deptspinnerrow,
					cursor1, new String[]{"l_name", "_id"},
					new int[]{R.id.txtDeptName}, 0);

			mBeatNameSpinner.setAdapter(ca);
		}
		catch (Exception e)
		{
			SDCardLocation.SD(e);
		}
	}


	/**
	 * Binds working-with rows, showing the "working_name" column.
	 */
	private void getWorkingWithStatus()
	{
		curser = dataBaseManipulate.getWorkingWithStatus();
		SimpleCursorAdapter ca = new SimpleCursorAdapter(context, R.layout.deptspinnerrow, curser, new String[] { "working_name",
				"_id" }, new int[] { R.id.txtDeptName }, 0);
		working_with.setAdapter(ca);
	}

	/**
	 * Cell data is stored as returned; the code treats "false" as having no SIM card. Coordinates
	 * are set to 0 only when canGetLocation, GPS and network are all off; otherwise they are read
	 * from the tracker.
	 */
	private void getLat_Long_Mcc_Mnc_Lac_Cellid()
	{
		check_mcc_mnc_lac_cellId = Constants.getMcc_Mnc_Lac_CellId(context);
		if (check_mcc_mnc_lac_cellId.equalsIgnoreCase("false"))
		{
			System.out.println("no sim card");
		}
		try
		{
			if (!gps.canGetLocation && !gps.isGPSEnabled && !gps.isNetworkEnabled)
			{
				check_in_lat = 0;
				check_in_long = 0;
			}
			else
			{
				check_in_lat = gps.getLatitude();
				check_in_long = gps.getLongitude();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Sent as "check_mcc_mnc_lac_cellId_final" in every record.
	 */
	private String check_mcc_mnc_lac_cellId = "";
	private String location = "";
	private String status_str = "", working_With_str = "",timeStamp = "";
	/**
	 * Content URI of the latest photo target, set by Camera_On.
	 */
	private Uri fileUri;

	/**
	 * Starts the camera only if the device reports the camera feature. EXTRA_OUTPUT makes the
	 * camera write the full image into the prepared file. Request code 100 is matched in
	 * onActivityResult.
	 */
	public void Camera_On()
	{
		try
		{
			boolean doesHaveCamera = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
			if (doesHaveCamera)
			{

				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

				fileUri = getOutputMediaFile();

				intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

				startActivityForResult(intent, 100);

			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * The file that onActivityResult decodes after a capture.
	 */
	private File mediaFile = null;
	@SuppressLint("SimpleDateFormat")
	private Uri getOutputMediaFile()
	{
		try
		{
			// The public Pictures directory with subfolder "BaseProductAllImage"; each file is
			// named by a 14-digit timestamp plus ".jpg".
			File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "BaseProductAllImage");

			timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

			mediaFile = new File(mediaStorageDir.getPath() + File.separator + timeStamp + ".jpg");
			if (!mediaFile.exists())
			{
				// Creates the folder and an empty file first, so the URI points at an existing
				// file.
				mediaFile.getParentFile().mkdirs();
				mediaFile.createNewFile();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// FileProvider needs a provider declared under this authority; the camera app writes
		// through the returned content URI.
		return FileProvider.getUriForFile(this, "pritalor.dsgroup.provider",mediaFile);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		// Runs only for request 100 with RESULT_OK; a cancelled capture leaves the preview as it
		// was.
		if (requestCode == 100 && resultCode == RESULT_OK)
		{
			try
			{
				Bitmap bMap1, bMap11;

				bMap1 = BitmapFactory.decodeFile(mediaFile.toString());
				if (bMap1 != null)
				{
					// Scales to 150x210 with filtering, then recycles the full-size bitmap to free
					// its memory before showing the preview.
					bMap11 = Bitmap.createScaledBitmap(bMap1, 150, 210, true);
					bMap1.recycle();
					if (bMap11 != null)
					{
						img_attendence.setImageBitmap(bMap11);
						img_attendence.setVisibility(View.VISIBLE);
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onBackPressed()
	{
		// Back always returns to the main screen with CLEAR_TOP and closes this one.
		Intent start = new Intent(getApplicationContext(), MainActivity.class);
		start.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(start);
		overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
		finish();
	}
	/**
	 * Shows a modal, non-cancelable dialog, fetches JSON from userUrl in the background, and reads
	 * dealerid, dname and sale from each "result" item.
	 */
	private class AttendanceAsyncTask extends AsyncTask<String, String, JSONObject>
	{
		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			pDialog = new ProgressDialog(context);
			pDialog.setMessage("Please wait ...");
			pDialog.setIndeterminate(false);
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		protected JSONObject doInBackground(String... args)
		{

			JSONParser jParser = new JSONParser();
			JSONObject json = jParser.getJSONFromUrl(userUrl);

			return json;
		}

		@Override
		protected void onPostExecute(JSONObject json)
		{
			pDialog.dismiss();
			try
			{
				// Only a present, non-null "result" is parsed; otherwise "Fail" is logged.
				if ((!json.isNull("result")))
				{
					user = json.getJSONArray("result");

					if ((user != null) || user.equals("null") || (!user.equals("")))
					{
						for (int i = 0; i < user.length(); i++)
						{

							JSONObject attendanceObj = user.getJSONObject(i);
							
							String Id = attendanceObj.getString("dealerid");
							String dealerName = attendanceObj.getString("dname");
							String sale = attendanceObj.getString("sale");

							new DistributorWiseReportModel(Id, dealerName, sale);
						}
					}
				}
				else
				{
					Log.e("Distr", "Fail");
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}

/**
 * An inner class, so it reads the activity's fields and calls getalldata12 directly.
 */
public class PostDataAsyncTask extends AsyncTask<String, String, String>
{

	
	/**
	 * Created with the activity's context when the task object is constructed.
	 */
	private ProgressDialog dialog = new ProgressDialog(context);
	PostDataAsyncTask(Context ctx)
	{

	}

	/**
	 * The dialog appears before the background post begins.
	 */
	protected void onPreExecute()
	{
		this.dialog.setMessage("Please wait...");
		this.dialog.show();
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... strings)
	{
		String result = "";
		try
		{
			File sd = Environment.getExternalStorageDirectory();

			// The network post runs here, off the main thread.
			result = getalldata12();

		}
		catch (NullPointerException e)
		{
			e.printStackTrace();
			Toast.makeText(context, "No Data Found To Sync", Toast.LENGTH_LONG).show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * "Y" shows the success toast. Because onClick has already called finish() before this posted
	 * callback runs, isFinishing() is true and the second navigation is skipped. "N" shows the
	 * slow-internet toast, and any other reply shows "No File To Sync"; both delete sync.txt under
	 * BaseProductData.
	 */
	protected void onPostExecute(String result)
	{
		dialog.dismiss();
		if (dialog.isShowing())
		{
			dialog.cancel();
		}
		if (result.equals("Y"))
		{
			Toast.makeText(context, "SuccessFully Uploaded Data Saved on Server", Toast.LENGTH_SHORT).show();
			if (!isFinishing())
			{
				Intent intent = new Intent(context, MainActivity.class);
				startActivity(intent);
				finish();
			}
		}
		else if (result.equals("N"))
		{
			Toast.makeText(context, " Data not Saved on server due to internet speed slow", Toast.LENGTH_LONG).show();
			File externalStorageDir = Environment.getExternalStorageDirectory();
			File myFile = new File(externalStorageDir, "/BaseProductData/sync.txt");
			if (myFile != null)
			{
				myFile.delete();
			}
		}
		else
		{
			File externalStorageDir = Environment.getExternalStorageDirectory();
			File myFile = new File(externalStorageDir, "/BaseProductData/sync.txt");
			if (myFile != null)
			{
				myFile.delete();
			}
			Toast.makeText(context, "No File To Sync", Toast.LENGTH_LONG).show();
		}
	}
}
	

}
