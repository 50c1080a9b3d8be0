/*
 * Fetches daily report records for a date range and shows them in a list. onCreate reads fromDate
 * and toDate from the launching Intent, then markAttendance checks connectivity and builds a GET
 * URL from Variables.main_url, the device IMEI from Util and the two dates. An AsyncTask runs the
 * request off the main thread behind a progress dialog. Its onPostExecute turns each element of
 * the "result" array into a DailyOnlineReportModel, substituting defaults for a null dealer or
 * beat, then binds the collected list to a new adapter.
 */
package pritalor.dsgroup.dailyReportingOnline;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import pritalor.dsgroup.JSON.JSONParser;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Util;
import pritalor.dsgroup.common.Variables;
import pritalor.dsgroup.connectivity.ConnectionDetector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class dailyreportonlinereport extends Activity
{

	Context context;
	ListView mDataListView;
	DailyOnlineReportAdapter adapter;
	ConnectionDetector mConnectionDetector;
	EditText mDateEditText, mTimeEditText, mScheduleEditText,
			mRemarksEditText, mDealerNameEditText, mBeatNameEditText,
			mWorkingStatusEditText;
	Util u;
		int flag2=0;
	JSONArray user = null;
		String userUrl="",userId="",fromDate="",toDate="";
	ArrayList<DailyOnlineReportModel> arrmodel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_dailyreportlistview);
		initData();
		// The extras must be read before markAttendance, which builds the URL from them; a missing
		// extra yields null, which string concatenation writes into the URL as "null".
		fromDate = this.getIntent().getStringExtra("fromDate");
		toDate = this.getIntent().getStringExtra("toDate");
		markAttendance();
	}

	public void initData() {
		context = this;
		mDataListView = (ListView) findViewById(R.id.mtppreview_listview);
		arrmodel = new ArrayList<DailyOnlineReportModel>();
		u = new Util(context);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		startActivity(new Intent(this, DailyReportfromToDate.class));
		overridePendingTransition(R.anim.exit_animation_enter_from_right,
				R.anim.exit_animation_leave_to_right);
		finish();
	}


	public void markAttendance() {
		mConnectionDetector = new ConnectionDetector(context);
		// With no connection only a toast appears and the list stays empty.
		if (mConnectionDetector.isConnectingToInternet()) {
			try {

					// The dates are appended as given, without URL encoding, e.g. from "a" and to
					// "b" give "...&from_date=a&to_date=b".
					userUrl = Variables.main_url
							+ "dailyreporting.php?imei=" + u.imei() + "&from_date="+fromDate+"&to_date="+toDate;
				new AttendanceAsyncTask().execute(userUrl);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else
			Toast.makeText(context,
					getResources().getString(R.string.attendance_nointernet),
					Toast.LENGTH_LONG).show();
	}

	private class AttendanceAsyncTask extends
			AsyncTask<String, String, JSONObject> {
		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(context);
			pDialog.setMessage("Please wait ...");
			pDialog.setIndeterminate(false);
			pDialog.setCanceledOnTouchOutside(false);
			// The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
			// dismisses it.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected JSONObject doInBackground(String... args) {
			// Runs on a background thread and reads the userUrl field, which markAttendance set
			// before calling execute.
			JSONParser jParser = new JSONParser();
			// Making a request to url and getting response
			JSONObject json = jParser.getJSONFromUrl(userUrl);
			return json; // returning the response
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			pDialog.dismiss();
			// A null response leaves the list unset and shows no message.
			if (json == null) {
				return;
			}
			try
			{
				// result Array
				user = json.getJSONArray("result");
				if (user != null || user.equals("null") || !user.equals("")) {
					for (int i = 0; i < user.length(); i++) {
						JSONObject c = user.getJSONObject(i);
						final String userName = c.getString("user_name");
						// flag2 is overwritten for every record, so after the loop it reflects
						// only the last record's user_name.
						if (c.isNull("user_name".trim()))
						{
							flag2 = 1;
						}
						else
						{
							flag2 = 0;
						}
						final String Date = c.getString("wdate");
						final String dealerName = c.getString("dealer_name");
						String DealerName="";
						// A JSON null dealer_name is displayed as "No dealer", and a null beat is
						// replaced the same way with "No beat".
						if (c.isNull("dealer_name".trim()))
						{
							DealerName="No dealer";
						}
						else
						{
							DealerName = dealerName;
						}
						String Beat="";
						final String beat = c.getString("beat");
						if (c.isNull("beat".trim()))
						{
							Beat="No beat";
						}
						else
						{
							Beat = beat;
						}
						String WorkStatus="";
						final String workStatus = c.getString("work_status");
						if (c.isNull("work_status".trim()))
						{
							WorkStatus = workStatus;
						}
						else
						{
							WorkStatus = workStatus;
						}

						String WorkingWith="";
						final String workingWith = c.getString("working_with");
						if (c.isNull("working_with".trim()))
						{
							WorkingWith = workingWith;
						}
						else
						{
							WorkingWith = workingWith;
						}
						final String Remarks = c.getString("remarks");


						DailyOnlineReportModel model = new DailyOnlineReportModel(userName,Date,DealerName,Beat,WorkStatus,WorkingWith,Remarks);
						arrmodel.add(model);
					}
					// If the last record's user_name is JSON null, all collected rows are dropped
					// and an empty list is bound.
					if (flag2==1)
					{
						arrmodel.clear();

					}
					// A new adapter is built over arrmodel each time a response is handled,
					// replacing any adapter set earlier.
					adapter = new DailyOnlineReportAdapter(context,
							arrmodel);
					mDataListView.setAdapter(adapter);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}



}
