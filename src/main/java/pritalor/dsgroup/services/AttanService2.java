/*
 * Started service: on each start it counts the rows from dm.checkforsyncupdate, asks
 * Generate_Notification to post its notification, and when at least one row is pending also posts
 * its own sync reminder. The reminder uses channel "sync_reminder" from Android O on, and tapping
 * it opens MainActivity.
 */
package pritalor.dsgroup.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import pritalor.dsgroup.MainActivity;
import pritalor.dsgroup.Notification.Generate_Notification;
import pritalor.dsgroup.R;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

/* Evening reminder (AttanReceiver2's daily alarm): asks the user to sync the data saved today */
public class AttanService2 extends Service {

	Context mCtx;
	public static final int NOTIFICATION_ID = 2;
	public static final String CHANNEL_ID = "sync_reminder";
	DataBaseManipulate dm;

	@Override
	public IBinder onBind(Intent intent) {
		// The service cannot be bound; it works only when started.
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

		// The cursor is used only for its row count and is closed at once so it is not leaked.
		Cursor cur = dm.checkforsyncupdate();
		int pending = cur.getCount();
		cur.close();

		// Runs on every start, whether or not anything is pending.
		Generate_Notification.getInstance(mCtx).GenerateNotification();

		if (pending > 0) {
			sendNotification();
		}
	}

	public void sendNotification() {
		NotificationManager notificationManager = getNotificationManager();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// From API 26 a notification needs an existing channel to be shown; creating one with
			// an id that already exists does not add a second channel.
			notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					getString(R.string.app_name) + " reminder", NotificationManager.IMPORTANCE_DEFAULT));
		}

		final Intent emptyIntent = new Intent(this, MainActivity.class);
		// FLAG_IMMUTABLE is required for PendingIntents when targeting Android 12 and later.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, NOTIFICATION_ID,
				emptyIntent, PendingIntent.FLAG_IMMUTABLE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
				.setContentIntent(pendingIntent)
				.setContentTitle("Please sync your data,\nIf you have not synced")
				.setSmallIcon(R.drawable.msell_logo)
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true)
				.setDefaults(NotificationCompat.DEFAULT_ALL);

		// The fixed id means one reminder at most: the old one is cancelled, then replaced.
		notificationManager.cancel(NOTIFICATION_ID);
		notificationManager.notify(NOTIFICATION_ID, builder.build());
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
