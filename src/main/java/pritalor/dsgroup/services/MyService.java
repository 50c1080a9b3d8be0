/*
 * Uploads locally stored records to a server when started, then marks them as sent and removes the
 * on-device sync files. onStartCommand posts a check to the main-thread Handler: free external
 * storage, then whether any rows await sync, then connectivity. Only when all pass does
 * PostDataAsyncTask call the GetSyncData steps in the background and hand the combined JSON reply
 * to onPostExecute, which updates status columns through DataBaseManipulate according to the
 * "response" field. Bound clients can reach the instance through LocalBinder, and two helper
 * methods schedule daily broadcasts.
 */
package pritalor.dsgroup.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.StatFs;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import pritalor.dsgroup.Notification.Generate_Notification;
import pritalor.dsgroup.Notification.Generate_Notification1;
import pritalor.dsgroup.allSyncMethod.GetSyncData;
import pritalor.dsgroup.connectivity.ConnectionDetector;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.receiver.AttanReceiver;
import pritalor.dsgroup.receiver.AttanReceiver2;

import org.json.JSONObject;

public class MyService extends Service {
	private GetSyncData syncdata;
	Context context = this;
	/**
	 * Returned from onBind so a bound client can call getService and reach this running instance.
	 */
	private final LocalBinder mBinder = new LocalBinder();

	protected Handler handler;
	private DataBaseManipulate db;
	private ConnectionDetector cd;
	protected Toast mToast;
	/**
	 * Reused across uploads; it is cleared before each set of status values so columns from one
	 * update do not leak into the next.
	 */
	private ContentValues cv;

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		handler = new Handler();
		cv = new ContentValues();
		db = new DataBaseManipulate(this);
		syncdata = new GetSyncData(this);
		cd = new ConnectionDetector( this );
		mToast = Toast.makeText( this, "", Toast.LENGTH_SHORT );
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(final Intent intent, final int flags, final int startId) {
		try{
				doSomethingOnService();
		}
		catch( final MyServiceException error ){
			error.printStackTrace();
		}
		// START_NOT_STICKY means the system does not recreate the service after killing it; a new
		// upload only happens on the next explicit start.
		return Service.START_NOT_STICKY;
	}

	// Here the real work takes place!!!
	public void doSomethingOnService() throws MyServiceException {
		// Work runs on the Handler's thread, which is the main thread because the Handler was
		// created in onCreate.
		handler.post( new Runnable(){
			@Override
			public void run(){

				try{
					StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
					long bytesAvailable = (long)stat.getBlockSize() * (long)stat.getAvailableBlocks();
					// Converts bytes to whole megabytes by integer division: 500 blocks of 4096
					// bytes is 2,048,000 bytes, giving 1, so no warning; anything under 1,048,576
					// bytes gives 0 and shows the toast.
					long megAvailable = bytesAvailable / 1048576;
					if (megAvailable < 1) {
						mToast.setText("Please delete some internal memory");
						mToast.show();
					}
					else {
						// A row count from checkforsyncupdate above zero means unsent data exists;
						// otherwise nothing is uploaded.
						int checkcount = db.checkforsyncupdate().getCount();
						if (checkcount > 0) {
							boolean mConnected = cd.isConnectingToInternet();
							if (mConnected) {
								PostDataAsyncTask task = new PostDataAsyncTask();
								// get() makes this runnable wait until doInBackground has returned
								// before it finishes.
								task.execute().get();
							}
							else
							{
								System.out.println("No Internet Connection Found-------");
							}
						}
						else{
							System.out.println("No New Data Found in My Service-------");
						}
					}
				}
				catch ( final Exception error )
				{
					error.printStackTrace();
				}
			}
		});
	}


	/**
	 * Performs the upload off the main thread and applies the server's verdict on the main thread
	 * afterwards.
	 */
	public  class PostDataAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... strings) {
			// Stays empty if any sync step throws, in which case onPostExecute fails to parse it
			// and only prints the exception.
			String result = "";
			try {

				// Each call prepares one category of records; getMTPApproval is called twice in
				// this sequence, and the order is kept as written.
				syncdata.getSyncAttandance();
				syncdata.getSyncFireTracking();
				syncdata.getSyncCreateCustomer();
				syncdata.getSyncCallWiseReporting();
				syncdata.getSyncExpense();
				syncdata.getSyncISrCallWiseReporting();
				syncdata.getRetailerStock();
				syncdata.getSyncPrimarySale();
				syncdata.getDamageArray();
				syncdata.getRetailerSchemeStatus();
				syncdata.getJuniorChckin();
				syncdata.getMTPApproval();
				syncdata.getJuniorChckOut();
				syncdata.getIsrAttandance();
				syncdata.getMerchandiseCheck();
				syncdata.getSyncTourPrograme();
				syncdata.checkoutlocation();
				syncdata.complaint();
				syncdata.getEditInformation();
				syncdata.CallWiseReason();
				syncdata.getCounterSale();
				syncdata.getPaymentCollectionData();
				syncdata.getRetailerLocation();
				syncdata.getMTPApproval();
				syncdata.WritTimeUrlINFile();
				syncdata.getSyncBalanceStock();
				syncdata.SyncShareCount();

				// getalldata supplies the string that onPostExecute parses as JSON with "response"
				// and "unique_id" fields.
				result = syncdata.getalldata();

			}catch(Exception e){
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try{
				JSONObject json = new JSONObject(result);
				String r=json.getString("response");
				String U=json.getString("unique_id");

				// An empty response first updates the record for unique_id, then still reaches the
				// default branch of the switch below.
				if(r.isEmpty()){
					db.UpdateDataStatus1(U);
				}

				switch (r){
					case "Y":
						// Computes last month's name, e.g. in 202401 it yields 202312, so the file
						// 202312sync.txt under BaseProductData is removed; Calendar handles the
						// year rollback.
						SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMM", Locale.getDefault());

						try {
							Calendar c = Calendar.getInstance();
							SimpleDateFormat df = new SimpleDateFormat("yyyyMM");
							String formattedDate = df.format(c.getTime());
							Date currentdate = dateFormat.parse(String.valueOf(formattedDate));
							Calendar calendar = Calendar.getInstance();
							calendar.setTime(currentdate);
							calendar.add(Calendar.MONTH, -1);
							String previousdate = dateFormat.format(calendar.getTime());
							Date s = dateFormat.parse(String.valueOf(previousdate));
							calendar.setTime(s);
							File myoldFile = new File(Environment
									.getExternalStorageDirectory()
									+ "/BaseProductData/"
									+ previousdate
									+ "sync.txt");
							if (myoldFile.exists()) {
								myoldFile.delete();
							}
						}catch (Exception e){
							e.printStackTrace();
						}
						Toast.makeText(context, "SuccessFully Uploaded Data To Server",Toast.LENGTH_LONG).show();
						Generate_Notification.getInstance(context).GenerateNotification();
						Generate_Notification1.getInstance(context).GenerateNotification1();
						// Marks every listed table's rows with delete_status 1 after a successful
						// upload; each call reuses the same single-value ContentValues.
						cv.clear();
						cv.put("delete_status", 1);
						db.UpdateDataStatus("track_location",cv);
						db.UpdateDataStatus("gift_table",cv);
						db.UpdateDataStatus("shareinformationcount", cv);
						db.UpdateDataStatus("Payment_Collection_Data",cv);
						db.UpdateDataStatus("daily_report_store_table",cv);
						db.UpdateDataStatus("Root_Plan",cv);
						db.UpdateDataStatus("Balance_Stock",cv);
						db.UpdateDataStatus("damage_replace_table",cv);
						db.UpdateDataStatus("attendance_store_table",cv);
						db.UpdateDataStatus("editinformation",cv);
						db.UpdateDataStatus("RETAILER_SCHEME_ENROLL", cv);
						db.UpdateDataStatus("mtpjuniordata",cv);
						db.UpdateDataStatus("customer_store_table",cv);
						db.UpdateDataStatus("daily_report_store_table",cv);
						db.UpdateDataStatus("retailerbalancestock1",cv);
						db.UpdateDataStatus("ISR_Detail", cv);
						db.UpdateDataStatus("check_out", cv);
						db.UpdateDataStatus("complaint_table", cv);
						db.UpdateDataStatus("juniorusercheckin", cv);
						db.UpdateDataStatus("juniorusercheckout", cv);
						db.UpdateDataStatus("Primary_Sale", cv);
						db.UpdateDataStatus("Compittior_Table", cv);
						db.UpdateDataStatus("geofancing_timedetails_table",cv);
						db.UpdateDataStatus("DailyReportingTable",cv);
						db.UpdateDataStatus("Merchandise_TABLE",cv);
						db.UpdateDataStatus("Damage_Product",cv);
						db.UpdateDataStatus("CounterSale_table",cv);
						db.UpdateDataStatus("TotalFulFillment_table",cv);
						db.UpdateDataStatus("FlightModeOnOffTable1",cv);
						db.UpdateDataStatus("reason",cv);
						db.UpdateDataStatus("FulFillmentReportTotal",cv);
						// daily_status is set in a second pass on the attendance table only when
						// it holds rows, after cv is cleared so delete_status is not written
						// again.
						if(db.getcount("attendance_store_table") > 0)
						{
							cv.clear();
							cv.put("daily_status", 1);
							db.UpdateDataStatus("attendance_store_table",cv);
						}
						File externalStorageDir = Environment.getExternalStorageDirectory();
						// The current sync.txt is deleted after success, failure and any other
						// reply alike, so the next run starts from a fresh file.
						File myFile = new File(externalStorageDir, "/BaseProductData/sync.txt");
						Generate_Notification.getInstance(context).GenerateNotification();
						if(myFile!=null){
							myFile.delete();
						}
						break;
					case "N":
						// "N" means the server did not save the data; local status columns are
						// left untouched so the same rows stay pending for the next run.
						Toast.makeText(context, " Data not Saved on server due to internet speed slow",Toast.LENGTH_LONG).show();
						File externalStorageDir1 = Environment.getExternalStorageDirectory();
						File myFile1 = new File(externalStorageDir1, "/BaseProductData/sync.txt");
						if(myFile1!=null){
							myFile1.delete();
						}
						break;
					default:
						File externalStorageDir2 = Environment.getExternalStorageDirectory();
						File myFile2 = new File(externalStorageDir2, "/BaseProductData/sync.txt");
						if(myFile2!=null){
							myFile2.delete();
						}
						Toast.makeText(context,"No File To Sync",Toast.LENGTH_LONG).show();
						break;
				}



			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}






	// Class used for the client Binder.
	private class LocalBinder extends Binder {
		public MyService getService() {
			// Return this instance so clients can call public methods
			return MyService.this;
		}
	}

	// Exception used to wrap service "internal" exceptions.
	private class MyServiceException extends Exception {
		MyServiceException( final String detailMessage ) {
			super( detailMessage );
		}
	}


	/**
	 * Schedules a daily RTC_WAKEUP broadcast to AttanReceiver at 10:00 local time today; if that
	 * time has already passed, AlarmManager fires it at once and then every INTERVAL_DAY.
	 */
	public void setTrackingDistanceNotificationAlarm1(Context context) {
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.HOUR_OF_DAY, 10);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
			int minuteOfHour = calendar.get(Calendar.MINUTE);
			AlarmManager am = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			Intent launch_mobiledat = new Intent(context, AttanReceiver.class);
			// Request code 0 with a different receiver class than the 18:00 alarm keeps the two
			// PendingIntents distinct, so neither alarm replaces the other.
			PendingIntent data_intent = PendingIntent.getBroadcast(context, 0,
					launch_mobiledat, 0);
			am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
					AlarmManager.INTERVAL_DAY, data_intent);
		} catch (Exception e) {

			e.printStackTrace();
		}

	}
	/**
	 * Same scheduling as the 10:00 alarm but at 18:00 and aimed at AttanReceiver2, so both
	 * reminders can be active together.
	 */
	public void setTrackingDistanceNotificationAlarm3(Context context) {
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.HOUR_OF_DAY, 18);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
			int minuteOfHour = calendar.get(Calendar.MINUTE);

			AlarmManager am = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			Intent launch_mobiledat = new Intent(context, AttanReceiver2.class);
			PendingIntent data_intent = PendingIntent.getBroadcast(context, 0,
					launch_mobiledat, 0);
			am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
					AlarmManager.INTERVAL_DAY, data_intent);
		} catch (Exception e) {

			e.printStackTrace();
		}

	}
}
