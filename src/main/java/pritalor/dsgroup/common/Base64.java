package pritalor.dsgroup.common;

public class Base64 {

    /** The bytes in Base64 notation, on one line. */
    public static String encodeBytes(byte[] source) {
        return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
    }
}
