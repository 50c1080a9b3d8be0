/*
 * Broadcast receiver that starts AttanService2 for every broadcast it gets, whatever the action;
 * LogoutReciever schedules it daily at 19:00.
 */
package pritalor.dsgroup.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pritalor.dsgroup.services.AttanService2;

public class AttanReceiver2 extends BroadcastReceiver 
{

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		Intent serviceIntent = new Intent(context, AttanService2.class);
        context.startService(serviceIntent);
        		
	}

}
