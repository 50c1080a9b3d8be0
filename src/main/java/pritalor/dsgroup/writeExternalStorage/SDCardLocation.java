package pritalor.dsgroup.writeExternalStorage;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SDCardLocation {

	/** Prints the exception and writes it, with the time, to the log on external storage. */
	public static void SD(Exception e) {
		e.printStackTrace();
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
		WriteDataFille.writeData(time + " " + Log.getStackTraceString(e));
	}
}
