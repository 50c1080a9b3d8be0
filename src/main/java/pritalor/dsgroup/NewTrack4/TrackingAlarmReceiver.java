/*
 * Records the device location into the local new_track table at most once per hour, and only while
 * the current time lies strictly between the tracking start and end times stored in the database.
 * When a row is saved, the broadcast is kept alive with goAsync and PostDataAsyncTask runs a chain
 * of GetSyncData uploads off the main thread. If the combined result is "Y", the task marks many
 * tables with delete_status 1 and removes the previous month's sync file. The task then finishes
 * the pending broadcast.
 */
package pritalor.dsgroup.NewTrack4;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import pritalor.dsgroup.GPSFile.GPSTracker;
import pritalor.dsgroup.Notification.Generate_Notification;
import pritalor.dsgroup.allSyncMethod.GetSyncData;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class TrackingAlarmReceiver extends BroadcastReceiver {
	private String TAG = getClass().getSimpleName();
	Context mCtx;
	DataBaseManipulate dm, dbhelper, db;
	String mcc_mnc_cell_id = "";
	GetSyncData syncdata;

	String lat = "", lng = "", time = "", date = "", location = "";
	double lati = 0.0, longi = 0.0;String time1="";

	GPSTracker gps;
	/**
	 * Shared with PostDataAsyncTask, which clears and refills it; onReceive builds its own local
	 * ContentValues for the insert instead.
	 */
	ContentValues cv = new ContentValues();
	/**
	 * Assigned only after a successful insert, and finished in onPostExecute once the uploads
	 * complete.
	 */
	PendingResult pendingResult;

	@Override
	public void onReceive(Context context, Intent intent) {
		mCtx = context;
		dm = new DataBaseManipulate(mCtx);

		dbhelper = new DataBaseManipulate(mCtx);
		syncdata = new GetSyncData(mCtx);
		gps = new GPSTracker(mCtx);
		db = new DataBaseManipulate(mCtx);
		
		Calendar calendar = Calendar.getInstance();
		Calendar calendarend = Calendar.getInstance();
		
		Calendar calendarcurrent= Calendar.getInstance();
		String starttime = db.checkStarttime();
		String endtime = db.checkEndtime();
		 
        // Expects the stored start time to have at least three colon-separated numeric parts
        // (hours, minutes, seconds); fewer parts or non-numeric text throws here, and the same
        // holds for the end time below.
        String[] t1 = starttime.split(":");

        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(t1[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(t1[1]));
        calendar.set(Calendar.SECOND, Integer.parseInt(t1[2]));
        calendar.set(Calendar.MILLISECOND, 0);
        
       // Raised on every broadcast, before and regardless of the tracking-window check.
       Generate_Notification.getInstance(mCtx).GenerateNotification();
        
       String[] t2 = endtime.split(":");

        calendarend.set(Calendar.HOUR_OF_DAY, Integer.parseInt(t2[0]));
        calendarend.set(Calendar.MINUTE, Integer.parseInt(t2[1]));
        calendarend.set(Calendar.SECOND, Integer.parseInt(t2[2]));
        calendarend.set(Calendar.MILLISECOND, 0);

        long current = calendarcurrent.getTimeInMillis();
        long start = calendar.getTimeInMillis();
        long end = calendarend.getTimeInMillis();
		String trackingStartTime = db.checkStarttime();
		String trackingEndTime = db.checkEndtime();

		
		// Both comparisons are strict. A start of 09:00 and an end of 18:00 pass only from 09:01
		// to 17:59; a time at either bound, or any parse failure, skips tracking.
		if (compareTime(trackingStartTime, Validation.getTime()) && compareTime(Validation.getTime(), trackingEndTime)) {
			date = Validation.getDate();
			Cursor res1 = dm.getTracking(date);
			if (res1 != null) {
				if (res1.getCount() > 0) {
					// The loop keeps only the last row's time, so time1 ends up holding the time
					// of the final tracking entry the cursor returns for today.
					while (res1.moveToNext()) {
						String date1 = res1.getString((res1.getColumnIndex("date")));
						time1 = res1.getString((res1.getColumnIndex("time")));

					}
				}
			}
			if (res1 != null) {
				res1.close();
			}
			String substring_time = "";
			String cuurenttime=Validation.getTime();
			// With no earlier entry, substring_time stays empty, never equals the current hour,
			// and a location is recorded.
			if (!time1.equals("")) {
				 substring_time = time1.substring(0, 2);
			}
			// The first two characters are compared as the hour. A previous entry at 10:15 and a
			// current time of 10:50 share "10", so nothing is recorded; at 11:05 a new row is
			// written.
			final String substring_currenttime = cuurenttime.substring(0, 2);
			// Record at most one location per hour
			if (!substring_time.equals(substring_currenttime)) {

				mcc_mnc_cell_id = Constants.getMcc_Mnc_Lac_CellId(mCtx);
				lati = gps.getLatitude();
				longi = gps.getLongitude();
				location = Constants.showLocationString(lati, longi, mCtx);
				date = Validation.getDate();
				time = Validation.getTime();

				ContentValues cv = new ContentValues();

				cv.put("mcc_mnc_cell_id", mcc_mnc_cell_id);
				cv.put("lati", String.valueOf(lati));
				cv.put("longi", String.valueOf(longi));
				cv.put("location", location);
				cv.put("date", date);
				cv.put("time", time);
				// A positive id means the row was stored; otherwise no upload is started and the
				// broadcast ends normally.
				long _id = dm.InsertData("new_track", cv, "id");

				if (_id > 0) {
					Log.e(TAG, "Data Saved");

					// goAsync must be called before the task starts so the receiver stays alive
					// past onReceive until pendingResult.finish() runs.
					pendingResult = goAsync();
					new PostDataAsyncTask().execute();

				}

			}
		}
	}

	public class PostDataAsyncTask extends AsyncTask<String, String, String> {

		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... strings) {
			String result = "";

			try {
				syncdata.getSyncAttandance();
				syncdata.getSyncFireTracking1();
				syncdata.getSyncCreateCustomer();
				syncdata.getSyncCallWiseReporting();
				syncdata.getSyncExpense();
				syncdata.getSyncPrimarySale();
				syncdata.getSyncTourPrograme();
				syncdata.getSyncBalanceStock();
				syncdata.getPaymentCollectionData();
				syncdata.getSyncISRDetail();
				syncdata.checkoutlocation();
				syncdata.complaint();
				syncdata.mobileDetails();
				syncdata.SyncCompititor();
				syncdata.Geo_Fancing_Data();
				syncdata.CallWiseReason();
				syncdata.WritTimeUrlINFile();
				result = syncdata.getalldata();

			} catch (NullPointerException e) {
				e.printStackTrace();
				result = "";
			} catch (Exception e) {
				e.printStackTrace();

				result = "";
			}
			return result;
		}

		protected void onProgressUpdate(Integer... progress) {

		}

		@Override
		protected void onPostExecute(String message) {
			// Only "Y" triggers the cleanup; "N" and any other value just log and finish.
			if (message.equals("Y")) {
				System.out.println("Alarm Receiver response y------------");

				db.deleteStatusOfSyncData();

				// Clearing first ensures only delete_status is written to each table.
				cv.clear();

				cv.put("delete_status", 1);

				db.UpdateDataStatus("track_location", cv);
				db.UpdateDataStatus("gift_table", cv);
				db.UpdateDataStatus("Payment_Collection_Data", cv);
				db.UpdateDataStatus("daily_report_store_table", cv);
				db.UpdateDataStatus("Root_Plan", cv);
				db.UpdateDataStatus("Balance_Stock", cv);
				db.UpdateDataStatus("new_track", cv);
				db.UpdateDataStatus("damage_replace_table", cv);
				db.UpdateDataStatus("attendance_store_table", cv);
				db.UpdateDataStatus("tempdatastore", cv);
				db.UpdateDataStatus("customer_store_table", cv);
				db.UpdateDataStatus("daily_report_store_table", cv);
				db.UpdateDataStatus("ISR_Detail", cv);
				db.UpdateDataStatus("check_out", cv);
				db.UpdateDataStatus("complaint_table", cv);
				db.UpdateDataStatus("Primary_Sale", cv);
				db.UpdateDataStatus("Compittior_Table", cv);
				db.UpdateDataStatus("geofancing_timedetails_table", cv);
				db.UpdateDataStatus("reason", cv);

				// Remove the previous month's sync file
				@SuppressLint("SimpleDateFormat")
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMM", Locale.getDefault());
				// The current month is formatted as yyyyMM, parsed back, and moved back one month,
				// so March yields February's stamp and January rolls back to December of the
				// previous year.
				java.util.Date currentdate;
				try {
					Calendar c = Calendar.getInstance();
					SimpleDateFormat df = new SimpleDateFormat("yyyyMM");
					String formattedDate = df.format(c.getTime());
					currentdate = dateFormat.parse(String.valueOf(formattedDate));
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(currentdate);
					calendar.add(Calendar.MONTH, -1);
					String previousdate = dateFormat.format(calendar.getTime());
					java.util.Date s = dateFormat.parse(String.valueOf(previousdate));
					calendar.setTime(s);
					// The file name is the previous month's yyyyMM stamp followed by "sync.txt"
					// under BaseProductData on external storage.
					File myoldFile = new File(Environment.getExternalStorageDirectory() + "/BaseProductData/" + "" + previousdate + "sync.txt");
					if (myoldFile.exists()) {
						myoldFile.delete();
					}
				} catch (ParseException e1) {
					e1.printStackTrace();
				}

			} else if (message.equals("N")) {
				System.out.println("Alarm Receiver response N------------");

			} else {
				System.out.println("Alarm Receiver response No Response------------");

			}
			// Reached in every branch, so the broadcast held by goAsync is always released once
			// the task completes.
			pendingResult.finish();
		}
	}

	/**
	 * Parses both strings with the HH:mm pattern and returns true only when toTime is strictly
	 * later than fromTime. Equal times, or a ParseException on either string, return false.
	 */
	public static boolean compareTime(String fromTime, String toTime) {
		boolean isGreater = false;
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		try {
			Date formattedFromTime = formatter.parse(fromTime);
			Date formattedToTime = formatter.parse(toTime);
			if (formattedToTime.after(formattedFromTime)) { 
				System.out.println("To-Time is Greater than From-Time");
				isGreater = true;
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return isGreater;
	}
}
