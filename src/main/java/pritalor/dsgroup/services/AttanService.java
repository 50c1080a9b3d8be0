/*
 * Runs when started to check, through DataBaseManipulate, whether attendance exists for today's
 * date, and posts a reminder notification when the check returns zero. onCreate builds the
 * database helper that onStart relies on, so the start path only works after creation.
 * Generate_Notification is triggered on every start whatever the check returns. Binding is
 * refused.
 */
package pritalor.dsgroup.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import pritalor.dsgroup.Notification.Generate_Notification;
import pritalor.dsgroup.R;
import pritalor.dsgroup.attendance.Attendance;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class AttanService extends Service {

	Context mCtx;
	public static final int NOTIFICATION_ID = 1;
	DataBaseManipulate dm;

	/**
	 * Used as the expanded text of the reminder; nothing in this class appends to it.
	 */
	StringBuilder listString = new StringBuilder();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mCtx = this;
		dm = new DataBaseManipulate(mCtx);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		// Today's date from Validation is the lookup key; only a result of zero leads to the
		// reminder below.
		int checkOutDiff = dm.checkforAttandance(Validation.getDate());

		Generate_Notification.getInstance(mCtx).GenerateNotification();

		if (checkOutDiff == 0) {
			sendNotification();
		}
	}

	/**
	 * Builds an auto-cancelling reminder whose tap opens the Attendance screen through a
	 * PendingIntent with request code 0, clears this app's earlier notifications, then posts it.
	 */
	public void sendNotification() {
		final Notification notification;
		NotificationManager notificationManager = getNotificationManager();
		final Notification.Builder builder = new Notification.Builder(this);

		final Intent emptyIntent = new Intent(this, Attendance.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				emptyIntent, 0);
		builder.setContentIntent(pendingIntent);
		builder.setContentTitle(
				"Please submit your Attendance,\nIf you have not submitted")
				.setSmallIcon(R.drawable.msell_logo).setAutoCancel(true)
				.setWhen(System.currentTimeMillis()).setAutoCancel(true)
				.setDefaults(Notification.DEFAULT_ALL);

		notification = new Notification.BigTextStyle(builder).bigText(
				listString).build();

		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// To cancel previous Notification
		notificationManager.cancel(NOTIFICATION_ID);
		// cancelAll removes every notification of this app, not just NOTIFICATION_ID; the reminder
		// is then posted with id 0, so cancel(NOTIFICATION_ID) on its own would not remove it.
		notificationManager.cancelAll();
		notificationManager.notify(0, notification);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public NotificationManager getNotificationManager() {
		return (NotificationManager) this
				.getSystemService(Service.NOTIFICATION_SERVICE);
	}
}
