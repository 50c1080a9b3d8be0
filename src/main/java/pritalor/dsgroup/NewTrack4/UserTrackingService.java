/*
 * Registers itself with the network and GPS providers when created. On each reported position it
 * writes a new_track row, but only when the current time falls between the start and end times
 * from checkStarttime and checkEndtime. A row holds the cell identifier, the coordinates as text,
 * a place string, the date and the time, and a successful insert also calls
 * insertStatusOfSyncData. onDestroy removes the updates.
 */
package pritalor.dsgroup.NewTrack4;

import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

/*
 * Follows the user's position while the app runs: within the tracking hours (startend_time) every new
 * position is stored in new_track, which the sync posts as the user's track.
 */
public class UserTrackingService extends Service implements LocationListener {
	private String TAG = getClass().getSimpleName();

	// The minimum distance to change updates in meters
	private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

	// The minimum time between updates in milliseconds
	private static final long MIN_TIME_BW_UPDATES = 1000 * 60;

	Context mCtx;
	DataBaseManipulate dm;
	LocationManager locationManager;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mCtx = this;
		dm = new DataBaseManipulate(mCtx);
		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		try {
			// Only providers enabled right now are registered; onProviderEnabled is empty, so a
			// provider switched on later adds nothing until the service is created again.
			if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
						MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
			}
			// Updates are asked for every minute and every 10 metres of movement; with both
			// providers on, each one calls onLocationChanged, so one minute can store two rows.
			if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
						MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// If the system kills the service it recreates it, and onCreate then registers the
		// providers again.
		return START_STICKY;
	}

	@Override
	public void onLocationChanged(Location location) {
		String trackingStartTime = dm.checkStarttime();
		String trackingEndTime = dm.checkEndtime();
		String time = Validation.getTime();

		// The current time is the second argument against the start and the first against the end,
		// so one comparison tests it on each side of the window.
		if (TrackingAlarmReceiver.compareTime(trackingStartTime, time)
				&& TrackingAlarmReceiver.compareTime(time, trackingEndTime)) {
			double lati = location.getLatitude();
			double longi = location.getLongitude();

			ContentValues cv = new ContentValues();
			cv.put("mcc_mnc_cell_id", Constants.getMcc_Mnc_Lac_CellId(mCtx));
			cv.put("lati", String.valueOf(lati));
			cv.put("longi", String.valueOf(longi));
			cv.put("location", Constants.showLocationString(lati, longi, mCtx));
			cv.put("date", Validation.getDate());
			cv.put("time", time);

			if (dm.InsertData("new_track", cv, "id") > 0) {
				dm.insertStatusOfSyncData();
				Log.e(TAG, "Data Saved");
			}
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onDestroy() {
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
		super.onDestroy();
	}
}
