/*
 * Shows a complaint status message built from intent extras and makes OK the way to close it. With
 * a network connection, OK sends the user id and the "data" extra to the complaint-viewed endpoint
 * in the background and finishes. Without one, it flags the local notification row named by
 * "dataid" with delete_status = 1 and finishes.
 */
package pritalor.dsgroup.Notification;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;


import pritalor.dsgroup.JSON.Json_Response2;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Util;
import pritalor.dsgroup.common.Variables;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class ComplaintRedresselActivity extends Activity {
	TextView shownotification;
	Button oknotification;
	String getdata,getdataId=null;
	Util u;
	DataBaseManipulate db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.notifications_act);
		shownotification = (TextView) findViewById(R.id.textnotification);
		oknotification = (Button) findViewById(R.id.okbuttonnotification);

		db = new DataBaseManipulate(getBaseContext());
		u = new Util(getBaseContext());

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
		   getdata = extras.getString("data");
		   getdataId = extras.getString("dataid");
		   String type = extras.getString("type");
String name = extras.getString("name");
String redresseltype = extras.getString("datacom");
			System.out.println("Ddata : " + getdata);
			// Missing extras appear as the text "null" in the message, because string
			// concatenation formats null references that way.
			String getmsg = "your complaint against " + getdata + " " + type + " "+ name + " "+ redresseltype + " ";
			shownotification.setText(getmsg);
		}
			oknotification.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String user_id="";
					// user_id comes from the first row of the user details and stays empty when
					// there are no rows.
					Cursor cursor = db.getuserdetails();
					if (cursor.getCount() > 0 && cursor.moveToFirst()) {
						user_id = cursor.getString(cursor.getColumnIndex("user_id"));
					}
					ConnectivityManager cn = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
					NetworkInfo nf = cn.getActiveNetworkInfo();

					if (nf != null && nf.isConnected() == true) {
						// The server request uses getdata as the complaint id; with a null getdata
						// no request is sent, but the activity still finishes.
						if(getdata != null) {
String url= Variables.main_url+"compalint_viewed.php?user_id="+user_id+"&id="+getdata;
							Json_Response2 re = new Json_Response2();
					re.new getResponseTask().execute(url);
						}
						finish();

					} else {

						// Only the offline path touches the local notification row, matching it on
						// "id" against getdataId.
						ContentValues cv = new ContentValues();
						cv.put("delete_status", 1);
						db.UpdateData("notification", cv, "id",getdataId);
						finish();
					}

				}
			});
		}

	@Override
	public void onBackPressed() {
		// The super call closes the activity as usual; the toast is shown afterwards.
		super.onBackPressed();
		Toast.makeText(getBaseContext(), "Please Press Ok button",
				Toast.LENGTH_LONG).show();

	}
}
