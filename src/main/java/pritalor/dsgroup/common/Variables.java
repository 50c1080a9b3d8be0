/*
 * Holds the web service base address and helpers for this app's version and the phone's automatic
 * time setting. The version lookups ask the package manager about this app's own package. With the
 * time helpers a screen can check the setting and, when it is off, send the user to the date
 * settings.
 */
package pritalor.dsgroup.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

public class Variables {

    /** Base address of the web service; set with -Ddsgroup.main_url=... (ends with "/"). */
    public static String main_url = System.getProperty("dsgroup.main_url", "http://localhost:8080/");

    public static int getApplicationVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The stack trace is printed and 0 returned, so callers get 0 instead of an exception.
            e.printStackTrace();
            return 0;
        }
    }

    public static String getApplicationVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to an empty string the same way.
            e.printStackTrace();
            return "";
        }
    }

    /** True when the phone takes its date and time from the network. */
    public static boolean isTimeAutomatic(Context context) {
        // AUTO_TIME reads 1 when automatic time is on; the default 0 makes a missing setting count
        // as off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
    }

    /** Asks the user to switch on automatic date and time, and opens the date settings. */
    public static void dialogAutomaticDateTime(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Date & Time");
        builder.setMessage("Please set Automatic Date & Time in the phone settings to continue.");
        // Not cancelable and with only a positive button, so the dialog closes only through
        // Settings.
        builder.setCancelable(false);
        builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                context.startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
            }
        });
        builder.show();
    }
}
