/*
 * Acts only on ACTION_BOOT_COMPLETED. It resets the status column of trcking_time_master to 0,
 * logs a phone-on row in phone_status when check_ph_status returns rows, and builds a GetSyncData
 * with the receiver's context.
 */
package pritalor.dsgroup.receiver;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import pritalor.dsgroup.allSyncMethod.GetSyncData;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class ReadyReciever extends BroadcastReceiver
{
	GetSyncData sync;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if(intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED))
		{
				DataBaseManipulate db = new DataBaseManipulate(context);
				ContentValues contentValues=new ContentValues();
				
				contentValues.put("status", 0);
				db.UpdateDataStatus("trcking_time_master", contentValues);
				System.out.println("ReadyReciever called");
				// The phone_status row uses id "1" and status "1" for device-on, the counterpart
				// of shutdownReciever's id "0" and status "0".
				Cursor c = db.check_ph_status();
				if(c.getCount()>0)
				{
					contentValues.clear();
					contentValues.put("id", "1");
					contentValues.put("date", Validation.getDate());
					contentValues.put("time", Validation.getTime());
					contentValues.put("status", "1");
					sync = new GetSyncData(context);
					System.out.println("Device is on Called");
					db.InsertData("phone_status", contentValues, null);
				}
				// Runs whether or not the cursor had rows. When it had rows, GetSyncData is
				// constructed twice in one call.
				sync = new GetSyncData(context);
				System.out.println("Device is on Called");
		}
		
	}
}
