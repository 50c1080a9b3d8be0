package pritalor.dsgroup.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.TelephonyManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class Util {

    private Context context;

    public Util(Context context) {
        this.context = context;
    }

    /** The device id (IMEI) from the telephony service. */
    public String imei() {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }

    /**
     * Days from the date kept in the check_status table (the day the next attendance is due) to today;
     * 0 when the table is empty.
     */
    public int getdiff() {
        int diff = 0;
        SQLiteDatabase db = new DataBaseManipulate(context).getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT date FROM check_status", null);
        try {
            if (cursor.moveToLast()) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Date stored = sdf.parse(cursor.getString(0));
                Date today = sdf.parse(Validation.getDate());
                diff = (int) Math.round((today.getTime() - stored.getTime()) / 86400000.0);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return diff;
    }
}
