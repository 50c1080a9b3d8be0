/*
 * Starts TrackingDistanceService each time this broadcast arrives, passing nothing from the
 * received intent to the service.
 */
package pritalor.dsgroup.tracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pritalor.dsgroup.services.TrackingDistanceService;

public class trackingDistanceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {



        Intent trackingDistanceServiceIntent = new Intent(context, TrackingDistanceService.class);

        context.startService(trackingDistanceServiceIntent);
    }
}
