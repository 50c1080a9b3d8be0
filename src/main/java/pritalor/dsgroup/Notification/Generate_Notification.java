/*
 * Counts the rows from checkforsyncupdate and keeps one ongoing notification in step with that
 * count. Above zero it posts or replaces notification 101 showing the number; at zero it cancels
 * it. One shared instance holds the application context, and tapping the notification opens the
 * app's launch activity.
 */
package pritalor.dsgroup.Notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import pritalor.dsgroup.R;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

/** Shows a status-bar notification while saved data waits to be synced, and removes it once all is synced. */
public class Generate_Notification {

	public static final String CHANNEL_ID = "sync_status";
	/**
	 * Differs from Generate_Notification1's 102, so the two notifications never replace each
	 * other; both share CHANNEL_ID.
	 */
	public static final int NOTIFICATION_ID = 101;

	private static Generate_Notification instance;
	private Context mContext;

	public static Generate_Notification getInstance(Context context) {
		if (instance == null) {
			instance = new Generate_Notification();
			// Only the first call sets the context, and later arguments are ignored; the
			// application context keeps the singleton from holding an activity.
			instance.mContext = context.getApplicationContext();
		}
		return instance;
	}

	private Generate_Notification() {
	}

	public void GenerateNotification() {
		NotificationManager notificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);

		DataBaseManipulate dm = new DataBaseManipulate(mContext);
		Cursor cur = dm.checkforsyncupdate();
		int pending = cur.getCount();
		cur.close();

		if (pending > 0) {
			// Creating a channel whose id already exists makes no second one, so this can run on
			// every post.
			createChannel(mContext, notificationManager);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
					.setSmallIcon(R.drawable.msell_logo)
					.setContentTitle("Data not synced")
					.setContentText(pending + " saved entries are waiting. Please sync your data.")
					.setWhen(System.currentTimeMillis())
					.setOngoing(true);
			Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
			// Null when the package has no launcher activity; the notification is then posted with
			// no tap action.
			if (intent != null) {
				builder.setContentIntent(PendingIntent.getActivity(mContext, NOTIFICATION_ID, intent,
						PendingIntent.FLAG_IMMUTABLE));
			}
			notificationManager.notify(NOTIFICATION_ID, builder.build());
		} else {
			notificationManager.cancel(NOTIFICATION_ID);
		}
	}

	static void createChannel(Context context, NotificationManager notificationManager) {
		// Channels exist only from Android O; older versions ignore the channel id given to the
		// builder.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
					context.getString(R.string.app_name) + " sync", NotificationManager.IMPORTANCE_DEFAULT);
			notificationManager.createNotificationChannel(channel);
		}
	}
}
