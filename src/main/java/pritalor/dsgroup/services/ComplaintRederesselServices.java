/*
 * Declares a service with no work of its own that refuses binding.
 */
package pritalor.dsgroup.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ComplaintRederesselServices extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
