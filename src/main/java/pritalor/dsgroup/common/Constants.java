/*
 * Static helpers shared across the app: a private SharedPreferences file for string settings,
 * row-index arithmetic for adapters, a JSON POST client, and telephony, geocoder and mobile-data
 * or GPS calls. It also covers photo down-scaling, distance and duration formatting, and copying
 * the database to and from a backup folder on external storage. All the preference methods open
 * one file, so a value saved anywhere is read everywhere by its key. exportDB and importDB use the
 * same folder and file name, so an import restores the latest export. When the storage permission
 * is missing, exportDB only asks for it and copies nothing on that call.
 */
package pritalor.dsgroup.common;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.widget.Toast;

import org.json.JSONObject;

import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class Constants {

    /**
     * The one preferences file that getPrefrence, setPrefrence and clearpreference all open.
     */
    private static final String PREFERENCE_NAME = "getprefrance";
    private static final String BACKUP_FOLDER = "DSSpiceCo_Backup";
    /**
     * The request code the activity receives in its permission result after exportDB asks.
     */
    private static final int BACKUP_PERMISSION_REQUEST = 9011;

    /** The room an adapter's row arrays need: rows are kept at the index rowKey(group, child), at least 4000. */
    public static int rowSlots(List<String> header, HashMap<String, List<String>> rows) {
        // Takes each non-empty group's last key plus one and keeps the largest, never below 4000.
        // Groups with 3, 0 and 10 children give 3, skip, then 2010, so the result is 4000; a group
        // at index 5 with 10 children would raise it to 5010.
        int slots = 4000;
        for (int g = 0; g < header.size(); g++) {
            int n = rows.get(header.get(g)).size();
            if (n > 0)
                slots = Math.max(slots, rowKey(g, n - 1) + 1);
        }
        return slots;
    }

    /** A row's slot and key: group and child positions that no other row shares. */
    public static int rowKey(int group, int child) {
        // Keys stay distinct only while every group has fewer than 1000 children: group 0, child
        // 1000 and group 1, child 0 both give 1000.
        return group * 1000 + child;
    }

    public static String getPrefrence(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Returns "" for a key that was never set or has been cleared.
        return prefs.getString(key, "");
    }

    public static void setPrefrence(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes synchronously, and its boolean result is ignored.
        editor.commit();
    }

    public static void clearpreference(Context context, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        editor.remove(key);
        editor.commit();
    }

    /** Posts the JSON object as the request body and returns the reply text, or null when the request fails. */
    public static String sendByPOSTJson(String url, JSONObject jsonObject) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // 30 s to connect and 60 s to wait for data; a timeout takes the exception path and
            // returns null.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream os = connection.getOutputStream();
            // A null jsonObject is sent as the four characters "null".
            os.write(String.valueOf(jsonObject).getBytes("UTF-8"));
            os.close();

            // For an HTTP error status getInputStream throws, so the caller gets null rather than
            // the error body.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined without their line breaks.
                sb.append(line);
            }
            reader.close();
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on success and on failure, so the connection is released either way.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** "mcc-mnc-lac-cellId" of the serving cell, or "false" when there is no SIM / network operator. */
    public static String getMcc_Mnc_Lac_CellId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String networkOperator = telephonyManager.getNetworkOperator();
        // Needs a three-digit mcc and at least one mnc digit.
        if (networkOperator == null || networkOperator.length() < 4) {
            return "false";
        }
        // For example, "40410" gives mcc "404" and mnc "10".
        String mcc = networkOperator.substring(0, 3);
        String mnc = networkOperator.substring(3);
        int lac = -1;
        int cellId = -1;
        CellLocation cellLocation = telephonyManager.getCellLocation();
        // Any other cell type, or no cell, leaves lac and cellId at -1, giving e.g.
        // "404-10--1--1".
        if (cellLocation instanceof GsmCellLocation) {
            lac = ((GsmCellLocation) cellLocation).getLac();
            cellId = ((GsmCellLocation) cellLocation).getCid();
        }
        return mcc + "-" + mnc + "-" + lac + "-" + cellId;
    }

    /** Street address of the point, from the Geocoder; "" when none is found. */
    public static String showLocationString(double latitude, double longitude, Context context) {
        StringBuilder sb = new StringBuilder();
        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            // Only the first match is used.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                // getMaxAddressLineIndex is -1 for an address with no lines, so nothing is
                // appended; lines are joined with ", ".
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    if (i > 0) {
                        sb.append(", ");
                    }
                    sb.append(address.getAddressLine(i));
                }
            }
        } catch (IOException e) {
            // Reached when the geocoder service fails, e.g. with no network; the method then
            // returns "".
            e.printStackTrace();
        }
        return sb.toString();
    }

    /** Switches mobile data on or off (ConnectivityManager.setMobileDataEnabled, refused on newer systems). */
    public static void DataConnectionOn(Context context, boolean enabled) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The method is not public API, so it is found by reflection; any failure is printed
            // and leaves the setting unchanged.
            Method method = ConnectivityManager.class.getDeclaredMethod("setMobileDataEnabled", boolean.class);
            method.setAccessible(true);
            method.invoke(connectivityManager, enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void turnGPSOn(Context context) {
        // Only a receiver that handles this action acts on it; sending the broadcast does not
        // confirm that GPS changed.
        Intent intent = new Intent("android.location.GPS_ENABLED_CHANGE");
        intent.putExtra("enabled", true);
        context.sendBroadcast(intent);
    }

    public static void turnGPSOff(Context context) {
        Intent intent = new Intent("android.location.GPS_ENABLED_CHANGE");
        intent.putExtra("enabled", false);
        context.sendBroadcast(intent);
    }

    /** Decodes the photo at the path, scaled down to at most about 400 pixels a side; null if it can't be read. */
    public static Bitmap setPic(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int scale = 1;
        // The scale doubles while one more halving still leaves a side of at least 400. A
        // 3264x2448 photo goes to 2, 4, then 8 and stops there, decoding to about 408x306. An
        // unreadable file gives no positive size, so the loop never runs and the second decode
        // returns null.
        while (options.outWidth / (scale * 2) >= 400 || options.outHeight / (scale * 2) >= 400) {
            scale *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        return BitmapFactory.decodeFile(path, options);
    }

    public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Matches by fully qualified class name among the services the system reports as
            // running.
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Distance in metres between two latitude/longitude points (haversine). */
    public static double distFrom(double lat1, double lng1, double lat2, double lng2) {
        // The mean Earth radius in metres; one degree of latitude comes to about 111,195 m.
        double earthRadius = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // c is the central angle between the points, in radians.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return earthRadius * c;
    }

    /** A duration in milliseconds as HH:mm:ss. */
    public static String msToString(long ms) {
        // Whole seconds, with the remainder dropped: 3,723,500 ms gives 01:02:03. Hours are not
        // wrapped, so 90,000,000 ms gives 25:00:00.
        long totalSeconds = ms / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        // Locale.US keeps ASCII digits whatever the device language.
        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
    }

    /** Copies the app's database to DSSpiceCo_Backup on external storage (asks for the storage permission first). */
    public static void exportDB(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, BACKUP_PERMISSION_REQUEST);
            // Nothing is copied on this call; exportDB must be called again after the permission
            // is granted.
            return;
        }
        // getExternalStoragePublicDirectory("") resolves to the root of shared external storage.
        File sd = new File(Environment.getExternalStoragePublicDirectory("") + File.separator + BACKUP_FOLDER
                + File.separator);
        boolean success = true;
        if (!sd.exists()) {
            // mkdir creates only the last folder level; if it fails, no copy is tried and no
            // message is shown.
            success = sd.mkdir();
        }
        if (success) {
            String databaseName = new DataBaseManipulate(activity).getDatabaseName();
            File currentDB = activity.getDatabasePath(databaseName);
            File backupDB = new File(sd, databaseName);
            try {
                // Overwrites an earlier backup that has the same name.
                copyFile(currentDB, backupDB);
                // The toast appears only when copyFile returned without an exception.
                Toast.makeText(activity, "Backup Database Successful", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** Copies the backup in DSSpiceCo_Backup on external storage over the app's database. */
    public static void importDB(Activity activity) {
        File sd = new File(Environment.getExternalStoragePublicDirectory("") + File.separator + BACKUP_FOLDER
                + File.separator);
        String databaseName = new DataBaseManipulate(activity).getDatabaseName();
        File backupDB = new File(sd, databaseName);
        File currentDB = activity.getDatabasePath(databaseName);
        try {
            // A missing backup makes copyFile throw FileNotFoundException before the database file
            // is opened, so the current database is left as it was.
            copyFile(backupDB, currentDB);
            Toast.makeText(activity, "Import Database Successful", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void copyFile(File from, File to) throws IOException {
        // The source is opened first, so a missing source fails before FileOutputStream truncates
        // the target.
        FileChannel source = new FileInputStream(from).getChannel();
        FileChannel destination = new FileOutputStream(to).getChannel();
        // A single transferFrom call, from position 0, for the source's full size.
        destination.transferFrom(source, 0, source.size());
        source.close();
        destination.close();
    }
}
