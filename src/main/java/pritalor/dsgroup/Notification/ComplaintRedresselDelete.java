/*
 * Shows a notification message from the "data" extra and handles its deletion when OK is pressed.
 * With a network connection and a "dataid" present, OK first sets delete_status = 1 on the local
 * notification row. Only if that update returns a positive count does it send the circular-delete
 * request, using the stored User_id preference and the id as c_id, before finishing. Without a
 * connection, it flags the row locally and finishes without any request.
 */
package pritalor.dsgroup.Notification;

import android.app.Activity;
import android.content.ContentValues;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;


import pritalor.dsgroup.JSON.Json_Response2;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.Util;
import pritalor.dsgroup.common.Variables;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class ComplaintRedresselDelete extends Activity {
	TextView shownotification;
	Button oknotification;
	String getdataId=null;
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
			 String getdata = extras.getString("data");
			  // getdataId names both the local notification row and the c_id sent to the server.
			  getdataId = extras.getString("dataid");
			
			System.out.println("Ddata : " + getdata);
			shownotification.setText(getdata);
		}
			

			oknotification.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ConnectivityManager cn = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
					NetworkInfo nf = cn.getActiveNetworkInfo();

					if (nf != null && nf.isConnected() == true) {
						// When online but getdataId is null, the click does nothing and the
						// activity stays open.
						if(getdataId != null) {

	                        ContentValues cv = new ContentValues();
                            cv.put("delete_status", 1);
                            // The local flag is set before the request, so the server is only told
                            // about rows that were actually updated here.
                            long delete_status = db.UpdateData("notification", cv, "id",getdataId);
                            if (delete_status > 0) {
String url=Variables.main_url+ "circulardelete_v23_new.php?user_id="+ Constants.getPrefrence(ComplaintRedresselDelete.this, "User_id")+ "&c_id="+getdataId;

                            	Json_Response2 re = new Json_Response2();
							// The request runs asynchronously and its reply is not checked; finish
							// follows at once.
							re.new getResponseTask().execute(url);

                            }
                            Log.w("delete after ok", ""+delete_status);
							finish();

                        }

					} else {

						ContentValues cv = new ContentValues();
						cv.put("delete_status", 1);
						// The offline path sets the same local flag, and no request is queued for
						// later here.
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
