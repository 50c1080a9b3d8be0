/*
 * Handles the day-change logout. It resets the tracking status, schedules three alarms (a one-shot
 * tracking-distance alarm and two daily attendance alarms), raises two notifications, then clears
 * per-day data and reopens the app. onReceive creates the db field before any alarm method runs,
 * and setTrackingDistanceNotificationAlarm reads it, so that order must hold. Each alarm method
 * catches its own exceptions, so one failing does not stop the others or the logout steps.
 */
package pritalor.dsgroup.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.util.Calendar;

import pritalor.dsgroup.Notification.Generate_Notification;
import pritalor.dsgroup.Notification.Generate_Notification1;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.tracking.trackingDistanceReceiver;

public class LogoutReciever extends BroadcastReceiver
{
	/**
	 * Set only in onReceive; setTrackingDistanceNotificationAlarm needs it to be non-null.
	 */
	DataBaseManipulate db;
	@Override
	public void onReceive(Context context, Intent intent)
	{
		db=new DataBaseManipulate(context);
		Calendar calendar=Calendar.getInstance();
		Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 24);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		
		// Sets status to 0 in trcking_time_master through UpdateDataStatus before anything is
		// rescheduled.
		ContentValues contentValues=new ContentValues();
		contentValues.clear();
		contentValues.put("status", 0);
		db.UpdateDataStatus("trcking_time_master", contentValues);

		// The alarms target different receivers, so each gets its own PendingIntent even though
		// all use request code 0. Running this again replaces the earlier alarm for the same
		// receiver instead of adding a second one.
		setTrackingDistanceNotificationAlarm(context);
		setTrackingDistanceNotificationAlarm1(context);
		setTrackingDistanceNotificationAlarm3(context);
		Generate_Notification.getInstance(context).GenerateNotification();
		Generate_Notification1.getInstance(context).GenerateNotification1();
		
    	// The toast, table wipe, preference reset and relaunch share one try, so a failure skips
    	// the later steps but leaves the alarms and notifications already set.
    	try
		{
			Toast.makeText(context, "Logout on date changed", Toast.LENGTH_LONG).show();
			
			
			db.deletetable("count_table_noti");
			// Empties the remembered retailer of the last booked order so the new day starts
			// without it.
			Constants.setPrefrence(context, "RECENT_BOOKEDORDER_RETAILERID", "");
			context.startActivity(context.getPackageManager().getLaunchIntentForPackage("pritalor.dsgroup"));
		} 
		catch (Exception e3)
		{
			e3.printStackTrace();
		}
		

		
	}
/**
 * Schedules a one-shot trackingDistanceReceiver alarm 180000 ms (3 minutes) after today's last
 * tracked time. getLastTrack must return "H:M:S". For "14:05:30" the calendar becomes today
 * 14:05:30.000 and the alarm fires at 14:08:30. A null string, fewer than three parts or
 * non-numeric parts throw, the exception is caught, and no alarm is set.
 */
public void setTrackingDistanceNotificationAlarm(Context context)
{
	
    try
    {
    	
    	Calendar calendar = Calendar.getInstance();
    	String lastrack = db.getLastTrack();
    	
    	String[] time = lastrack.trim().split(":");
    	calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
    	calendar.set(Calendar.MINUTE, Integer.parseInt(time[1]));
    	calendar.set(Calendar.SECOND, Integer.parseInt(time[2]));
    	calendar.set(Calendar.MILLISECOND, 0);
    
    	AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Long trcktime = calendar.getTimeInMillis();
		Long mobileDatatime = trcktime + 180000;
		
		Intent launch_mobiledat = new Intent(context, trackingDistanceReceiver.class);
		PendingIntent data_intent = PendingIntent.getBroadcast(context, 0, launch_mobiledat, 0);
					
		am.set(AlarmManager.RTC_WAKEUP, mobileDatatime, data_intent);
    	
    }
    catch(Exception e)
    {
    	e.printStackTrace();
    }
}

/**
 * Sets a daily repeating alarm for AttanReceiver2, first due today at 19:00:00, with an interval
 * of 1000*60*60*24 = 86,400,000 ms. If 19:00 has already passed, the first trigger time lies in
 * the past and AlarmManager delivers it at once. setInexactRepeating lets the system shift each
 * delivery.
 */
public void setTrackingDistanceNotificationAlarm3(Context context)
{
    try
    {
    	Calendar calendar = Calendar.getInstance();
    	calendar.set(Calendar.HOUR_OF_DAY,19);
    	calendar.set(Calendar.MINUTE, 0);
    	calendar.set(Calendar.SECOND, 0);
    	calendar.set(Calendar.MILLISECOND, 0);
    	
    	int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        
        AlarmManager service = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AttanReceiver2.class);
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent, 0);
        
        service.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() , 1000 * 60 * 60 * 24,pending);
    	
    }
    catch(Exception e)
    {
    	e.printStackTrace();
    }
	
}
/**
 * Same pattern as the 19:00 alarm, but for AttanReceiver, first due today at 10:00:00 and
 * repeating every 86,400,000 ms with inexact timing.
 */
public void setTrackingDistanceNotificationAlarm1(Context context)
{
    try
    {
    	Calendar calendar = Calendar.getInstance();
    	calendar.set(Calendar.HOUR_OF_DAY,10);
    	calendar.set(Calendar.MINUTE, 0);
    	calendar.set(Calendar.SECOND, 0);
    	calendar.set(Calendar.MILLISECOND, 0);
    	
    	int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    
        Intent launch_mobiledat = new Intent(context, AttanReceiver.class);
		PendingIntent data_intent = PendingIntent.getBroadcast(context, 0, launch_mobiledat, 0);
        
		am.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() , 1000 * 60 * 60 * 24,data_intent);
    	
    }
    catch(Exception e)
    {
    	e.printStackTrace();
    }
}
	
}
