/*
 * On each broadcast, turns GPS on through Constants and switches mobile data on whenever Wi-Fi is
 * not connected. Any exception is caught and printed, including one from a null Wi-Fi NetworkInfo,
 * so that step is simply skipped.
 */
package pritalor.dsgroup.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import pritalor.dsgroup.common.Constants;

public class MobiledataOnAlarmReceiver extends BroadcastReceiver
{

	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		try
		{
			Constants.turnGPSOn(context);
			
			ConnectivityManager connManager = (ConnectivityManager) context
			.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mWifi = connManager
			.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			if (!mWifi.isConnected()) 
			{
				Constants.DataConnectionOn(context, true);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}
	
}
