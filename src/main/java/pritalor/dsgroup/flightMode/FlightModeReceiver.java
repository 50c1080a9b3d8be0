/*
 * Reacts to each broadcast it is registered for by building a Track on the received context and
 * running its flight-mode check.
 */
package pritalor.dsgroup.flightMode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pritalor.dsgroup.tracking.Track;

/**
 * Used for listening flight mode on off
 *
 *
 */
public class FlightModeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Track checker = new Track(context);
        checker.checkFLightMode();
    }
}
