/*
 * Broadcast receiver whose onReceive does nothing, so broadcasts delivered here have no effect.
 */
package pritalor.dsgroup.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ComplantRedresselReceiver extends BroadcastReceiver 
{

	@Override
	public void onReceive(Context context, Intent intent) 
	{

	}

	
}
