/*
 * On every broadcast it receives, inserts a phone_status row with id "0", status "0" and the
 * current date and time. Only when the action is ACTION_SHUTDOWN does it also construct a
 * GetSyncData, so the insert comes before any sync.
 */
package pritalor.dsgroup.receiver;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import pritalor.dsgroup.allSyncMethod.GetSyncData;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class shutdownReciever extends BroadcastReceiver
{
	DataBaseManipulate databaseManipulator;
	ContentValues contentValues;
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		databaseManipulator = new DataBaseManipulate(context);
		contentValues = new ContentValues();
		contentValues.clear();
		
				// This insert happens before the action check, so it runs for every broadcast this
				// receiver gets.
				contentValues.put("id", "0");
				contentValues.put("date", Validation.getDate());
				contentValues.put("time", Validation.getTime());
				contentValues.put("status", "0");
				databaseManipulator.InsertData("phone_status", contentValues, null);
	 if(intent.getAction().equals(Intent.ACTION_SHUTDOWN))
	 {
		System.out.println("shutdown called");
		new GetSyncData(context);
		System.out.println("shutdown Successfully Done");
	 }
		
	}

}
