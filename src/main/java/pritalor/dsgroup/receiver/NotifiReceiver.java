/*
 * Broadcast receiver that starts NotifiService for every broadcast it gets, ignoring the intent's
 * contents.
 */
package pritalor.dsgroup.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pritalor.dsgroup.services.NotifiService;

public class NotifiReceiver extends BroadcastReceiver 
{

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		Intent serviceIntent = new Intent(context, NotifiService.class);
		context.startService(serviceIntent);
	}

}
