package pritalor.dsgroup.writeExternalStorage;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WriteDataFille {

	/**
	 * Appends a line to this month's log on external storage, BaseProductData/yyyyMMsync.txt
	 * (the screens delete the previous month's file after a successful sync).
	 */
	public static void writeData(String data) {
		try {
			File dir = new File(Environment.getExternalStorageDirectory(), "BaseProductData");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			String month = new SimpleDateFormat("yyyyMM", Locale.getDefault()).format(new Date());
			FileWriter writer = new FileWriter(new File(dir, month + "sync.txt"), true);
			writer.append(data).append("\n");
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
