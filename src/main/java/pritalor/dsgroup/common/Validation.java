package pritalor.dsgroup.common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Validation {

    /** Today as yyyy-MM-dd. */
    public static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** Today as dd/MM/yyyy, the form shown in date fields. */
    public static String getDate1() {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
    }

    /** Now as HH:mm:ss. */
    public static String getTime() {
        return new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
    }

    /** A date picked in a DatePicker (month counted from 0) as yyyy-MM-dd. */
    public static String dateFormat(int month, int day, int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    /** A month picked in a DatePicker (month counted from 0) as MM-yyyy. */
    public static String dateFormatmmyy(int month, int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return new SimpleDateFormat("MM-yyyy", Locale.US).format(calendar.getTime());
    }

    /** A record id made of the current date and time: yyyyMMddHHmmss. */
    public static String getDate_deleteRecord() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    /** An order id made of the current date and time: yyyyMMddHHmmss. */
    public static String orderId() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    /** The time of day down to the millisecond, HHmmssSSS; callers parse it as an int. */
    public static String timeUniqueId() {
        return new SimpleDateFormat("HHmmssSSS", Locale.US).format(new Date());
    }

    /** The current time stamp in milliseconds. */
    public static String timeStampUniqueID() {
        return String.valueOf(System.currentTimeMillis());
    }
}
