/*
 * Broadcast receiver that starts AttanService for every broadcast it gets; LogoutReciever
 * schedules it daily at 10:00 through a repeating alarm.
 */
package pritalor.dsgroup.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pritalor.dsgroup.services.AttanService;

public class AttanReceiver extends BroadcastReceiver 
{

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		Intent serviceIntent = new Intent(context, AttanService.class);
        context.startService(serviceIntent);
        		
	}

}
