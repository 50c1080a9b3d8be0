/*
 * On each alarm, reads the current position from GPSTracker and saves it with date, time, a place
 * description and cell identifiers as one track_location row. A one-shot alarm also asks Track to
 * set the next one.
 */
package pritalor.dsgroup.tracking;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import pritalor.dsgroup.GPSFile.GPSTracker;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.writeExternalStorage.WriteDataFille;

/* Fires at the tracking times that Track schedules: stores where the user is, then schedules the next time */
public class AlarmReceiver extends BroadcastReceiver {
	private static final String TAG = "AlarmReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		DataBaseManipulate dm = new DataBaseManipulate(context);
		GPSTracker gps = new GPSTracker(context);

		double lat = gps.getLatitude();
		double lng = gps.getLongitude();

		ContentValues cv = new ContentValues();
		cv.put("track_date", Validation.getDate());
		cv.put("track_time", Validation.getTime());
		cv.put("lat", lat);
		cv.put("lng", lng);
		cv.put("location", Constants.showLocationString(lat, lng, context));
		cv.put("mcc_mnc_lac_cellId", Constants.getMcc_Mnc_Lac_CellId(context));

		// A result above 0 counts as saved; only then is insertStatusOfSyncData called, while a
		// failure goes to the file log instead.
		if (dm.InsertData("track_location", cv, null) > 0) {
			dm.insertStatusOfSyncData();
			Log.e(TAG, "Location Saved");
		} else {
			SDlog("Location not saved " + Validation.getDate() + " " + Validation.getTime());
		}
		// Runs on both paths so GPS use ends after each reading.
		gps.stopUsingGPS();

		Bundle extras = intent.getExtras();
		// Only intents with Track.ONE_TIME set to true schedule the next alarm; intents with no
		// extras or a false flag end here.
		if (extras != null && extras.getBoolean(Track.ONE_TIME, Boolean.FALSE)) {
			new Track(context).setDynamicAlarm();
		}
	}

	/* Writes a line to the log file on external storage */
	public static void SDlog(String msg) {
		Log.e(TAG, msg);
		WriteDataFille.writeData(Validation.getDate() + " " + Validation.getTime() + " " + msg);
	}
}
