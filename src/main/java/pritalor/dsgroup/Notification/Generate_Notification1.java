/*
 * Counts the entries in the public Pictures/BaseProductAllImage folder and keeps notification 102
 * in step with that count. Above zero it posts or replaces the notification on the channel
 * Generate_Notification creates; at zero it cancels it. It is one shared instance bound to the
 * application context, and a tap opens the app's launch activity.
 */
package pritalor.dsgroup.Notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;

import java.io.File;

import pritalor.dsgroup.R;

/** Shows a status-bar notification while taken photos (Pictures/BaseProductAllImage) wait to be synced. */
public class Generate_Notification1 {

	public static final int NOTIFICATION_ID = 102;

	private static Generate_Notification1 instance;
	private Context mContext;

	public static Generate_Notification1 getInstance(Context context) {
		if (instance == null) {
			instance = new Generate_Notification1();
			instance.mContext = context.getApplicationContext();
		}
		return instance;
	}

	private Generate_Notification1() {
	}

	public void GenerateNotification1() {
		NotificationManager notificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);

		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"BaseProductAllImage");
		// listFiles returns null when the folder is missing or unreadable, which counts as zero;
		// every entry counts, subfolders included.
		File[] images = folder.listFiles();
		int pending = images == null ? 0 : images.length;

		if (pending > 0) {
			Generate_Notification.createChannel(mContext, notificationManager);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext,
					Generate_Notification.CHANNEL_ID)
					.setSmallIcon(R.drawable.msell_logo)
					.setContentTitle("Images not synced")
					.setContentText(pending + " images are waiting. Please sync your images.")
					.setWhen(System.currentTimeMillis())
					.setOngoing(true);
			Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
			if (intent != null) {
				builder.setContentIntent(PendingIntent.getActivity(mContext, NOTIFICATION_ID, intent,
						PendingIntent.FLAG_IMMUTABLE));
			}
			// Reusing NOTIFICATION_ID replaces the earlier notification, so the count updates in
			// place instead of stacking.
			notificationManager.notify(NOTIFICATION_ID, builder.build());
		} else {
			notificationManager.cancel(NOTIFICATION_ID);
		}
	}
}
