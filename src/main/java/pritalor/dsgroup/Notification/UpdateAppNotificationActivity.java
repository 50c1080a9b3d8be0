/*
 * Shows a prompt that uploads locally stored field data and then opens the app's store page. The
 * update button checks connectivity, asks for confirmation and checks free external storage. If
 * the database reports pending sync rows, it runs PostDataAsyncTask, which calls a long series of
 * GetSyncData methods on a worker thread and takes the server's JSON reply from getalldata. On a
 * "Y" reply the task deletes the previous month's and the current sync text files, marks many
 * tables with delete_status 1, raises a notification, opens the store listing and closes the
 * screen. The dialogs and the task share the activity's mCtx, dm, cv and syncdata fields, so
 * onCreate must set them before any click is handled.
 */
package pritalor.dsgroup.Notification;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import pritalor.dsgroup.R;
import pritalor.dsgroup.allSyncMethod.GetSyncData;
import pritalor.dsgroup.connectivity.ConnectionDetector;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

import org.json.JSONObject;

public class UpdateAppNotificationActivity extends Activity {
	Button updatebuttonnotification, cancelbuttonnotification;
	Context mCtx;

	/**
	 * One ContentValues instance is reused for every table update in onPostExecute, so it is
	 * cleared before each new batch of keys.
	 */
	ContentValues cv;
	DataBaseManipulate dm;
	GetSyncData syncdata;
	ConnectionDetector cd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws when content
		// has already been added.
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_updateappnotification);
		// The activity is its own context here; PostDataAsyncTask's constructor later reassigns
		// this same field.
		mCtx = this;
		dm = new DataBaseManipulate(mCtx);
		cv = new ContentValues();
		syncdata = new GetSyncData(mCtx);
		cd = new ConnectionDetector(mCtx);
		updatebuttonnotification = (Button) findViewById(R.id.updatebuttonnotification);
		cancelbuttonnotification = (Button) findViewById(R.id.cancelbuttonnotification);

		updatebuttonnotification.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				SyncData();
			}
		});

		cancelbuttonnotification.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	/**
	 * Without a connection this only shows the network alert. With one, it builds a confirmation
	 * dialog whose Yes button runs the storage check and starts the upload.
	 */
	private void SyncData() {
		if (cd.isConnectingToInternet()) {
			final Dialog dialog = new Dialog(mCtx, R.style.DialogSlideAnim);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCanceledOnTouchOutside(false);
			// The dialog can't be dismissed by back or an outside touch, so only No or Yes can
			// close it.
			dialog.setCancelable(false);
			dialog.setContentView(R.layout.dialog);

			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			// The window keeps the dialog's existing attributes; only width, height and gravity
			// are overridden, so the dialog spans the screen width.
			lp.copyFrom(dialog.getWindow().getAttributes());

			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			lp.gravity = Gravity.CENTER;

			dialog.getWindow().setAttributes(lp);
			ImageView titleImage = (ImageView) dialog
					.findViewById(R.id.title_icon);
			TextView txtTitle = (TextView) dialog
					.findViewById(R.id.txt_dialog_title);
			TextView txtMessage = (TextView) dialog
					.findViewById(R.id.text_dialog);
			Button left = (Button) dialog.findViewById(R.id.btn_cancel);
			Button right = (Button) dialog.findViewById(R.id.Ok_btn);

			titleImage.setImageDrawable(getResources().getDrawable(
					R.drawable.new_syncronize));
			txtTitle.setText("Sync");
			txtMessage.setText("Do you want to Sync ?");
			left.setText("No");
			right.setText("Yes");
			right.setOnClickListener(new OnClickListener() {

				@Override
				@SuppressLint("NewApi")
				public void onClick(View v) {

					// This fresh GetSyncData replaces the instance built in onCreate, and
					// doInBackground uses whichever instance the field holds when it runs.
					syncdata = new GetSyncData(mCtx);
					StatFs stat = new StatFs(Environment
							.getExternalStorageDirectory().getPath());
					long bytesAvailable = 0;
					// The long getters exist from API 18. Older devices use the int getters, with
					// the block count cast to long so the product is computed in long. For
					// example, 4096 × 1,000,000 = 4,096,000,000, which would overflow an int.
					if (Build.VERSION.SDK_INT >= 18) {
						bytesAvailable = stat.getBlockSizeLong()
								* stat.getAvailableBlocksLong();
					} else {
						bytesAvailable = stat.getBlockSize()
								* (long) stat.getAvailableBlocks();
					}
					// 1048576 is 1024 × 1024 bytes. Integer division truncates, so 20,971,519
					// bytes gives 19 MB, which falls below the 20 MB limit.
					long megAvailable = bytesAvailable / 1048576;

					Log.i("", "Available MB : " + megAvailable);
					if (megAvailable < 20) {
						Toast.makeText(mCtx,
								"Please delete some internal memory",
								Toast.LENGTH_LONG).show();
					} else {
						try {
							// Only a non-empty cursor starts the upload; an empty one just
							// refreshes both notifications. An exception from the query is printed
							// and swallowed, and the dialog is still dismissed.
							Cursor cur = dm.checkforsyncupdate();
							if (cur.getCount() > 0) {
								PostDataAsyncTask updateTaskInvoice = new PostDataAsyncTask(
										mCtx);
								updateTaskInvoice.execute();
							} else {

								Toast.makeText(mCtx, "No file to Sync",
										Toast.LENGTH_LONG).show();
								Generate_Notification.getInstance(mCtx)
										.GenerateNotification();
								Generate_Notification1.getInstance(mCtx)
										.GenerateNotification1();

							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
					// Reached on every path through Yes, including the low-storage toast.
					dialog.dismiss();
				}
			});

			left.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					dialog.dismiss();

				}
			});
			dialog.show();

		} else {
			showNetworkAlert();
		}
	}

	/**
	 * An inner class, so it can reach the activity's dm, cv, syncdata, runOnUiThread,
	 * startActivity and finish.
	 */
	public class PostDataAsyncTask extends
			AsyncTask<String, String, String> {
		private ProgressDialog dialog;

		PostDataAsyncTask(Context ctx) {
			// Writes the outer activity's mCtx field, not a field of the task.
			mCtx = ctx;
			dialog = new ProgressDialog(mCtx);

		}

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground starts, so the progress dialog is
			// visible for the whole upload.
			dialog.setMessage("Please wait...");
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... args) {
			// If any call below throws, the rest are skipped and this empty string reaches
			// onPostExecute. There the JSON parse fails and the outer catch only prints the error.
			String result = "";
			try {
				
				// These calls run in this order on the worker thread; getalldata comes last, and
				// its return value is taken as the server reply.
				syncdata.getSyncAttandance();
				syncdata.getSyncFireTracking1();
				syncdata.mobileDetails();
				syncdata.getSyncRetailerReshuffle();
				syncdata.getSyncCreateCustomer();
				syncdata.getSyncCallWiseReporting();
				syncdata.getSyncExpense();
				syncdata.getSyncRetailerMerge();
				syncdata.getRetailerSchemeStatusforannualbonding();
				syncdata.getRetailerSchemeStatusfordiscoveryoutlet();
				syncdata.RetailerNewTableForLatLong();
				syncdata.getSyncISrCallWiseReporting();
				syncdata.getRetailerStock();
				syncdata.getSyncPrimarySale();
				syncdata.getRetailerSchemeStatus();
				syncdata.getDamageArray();
				syncdata.getJuniorChckin();
				syncdata.getMTPApproval();
				syncdata.getJuniorChckOut();
				syncdata.getIsrAttandance();
				syncdata.getMerchandiseCheck();
				syncdata.getRetailerDelete();
				syncdata.getSyncTourPrograme();
				syncdata.checkoutlocation();
				syncdata.complaint();
				syncdata.getEditInformation();

				syncdata.CallWiseReason();

				syncdata.getCounterSale();
				syncdata.getPaymentCollectionDistributorData();
				syncdata.getPaymentCollectionData();
				syncdata.getRetailerLocation();
				syncdata.getMerchandiseRequirementCheck();
				syncdata.updateUserInformation();
				syncdata.updateLeaveValue();
				syncdata.getSyncBalanceStock();
				syncdata.getDailyreporting();
				syncdata.Geo_Fancing_Data();
				syncdata.getTotalFulfillmentReport();
				File extStore = Environment.getExternalStorageDirectory();
				syncdata.SyncShareCount();
				result = syncdata.getalldata();	
			} catch (NullPointerException NE) {
				NE.printStackTrace();
				// Toasts must be shown from the UI thread
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mCtx,"No File Found To Sync.Some data missing.", Toast.LENGTH_LONG).show();
					}
				});
			}catch (Exception e) {
				e.printStackTrace();

			}
			return result;
		}

		@Override
		protected void onPostExecute(String file_url) {
			// onPostExecute runs on the UI thread, so the toasts, database updates and
			// startActivity calls below need no runOnUiThread.
			dialog.dismiss();
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			
			try {
				JSONObject json = new JSONObject(file_url);
				// getString throws if "response" is absent, which jumps to the outer catch with
				// nothing shown to the user.
				String r = json.getString("response");
				if (r.equals("Y")) {
					// The server's unique_id is passed to UpdateDataStatus1.
					String U = json.getString("unique_id");
					if (r != null) {

						dm.UpdateDataStatus1(U);

					}

					
					// Works out the previous month as yyyyMM. It formats the current month, parses
					// it back to day one of that month, subtracts one month and formats again.
					// Calendar rolls the year back when the current month is January.
					Calendar calendar = Calendar.getInstance();
					@SuppressLint("SimpleDateFormat")
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMM",
							Locale.getDefault());

					Date date = null;
					try {
						Calendar c = Calendar.getInstance();
						@SuppressLint("SimpleDateFormat")
						SimpleDateFormat df = new SimpleDateFormat("yyyyMM");
						String formattedDate = df.format(c.getTime());
						try {
							date = dateFormat.parse(String.valueOf(formattedDate));

						} catch (ParseException e1) {

							e1.printStackTrace();
						}
						// If parsing failed, date is null and setTime throws. The catch below then
						// skips the file deletion, but the table updates after this block still
						// run.
						calendar.setTime(date);
						calendar.add(Calendar.MONTH, -1);
						String previousdate = dateFormat.format(calendar.getTime());
						try {
							Date s = dateFormat.parse(String.valueOf(previousdate));
							calendar.setTime(s);
						} catch (ParseException e1) {

							e1.printStackTrace();
						}

						// The previous month's file is named BaseProductData/<yyyyMM>sync.txt
						// under external storage.
						File myoldFile = new File(Environment
								.getExternalStorageDirectory()
								+ "/"
								+ "BaseProductData/" + previousdate + "sync.txt");
						if (myoldFile.exists()) {
							myoldFile.delete();
						}

					} catch (Exception e) {
						e.printStackTrace();

					}
					
					dm.deleteStatusOfSyncData();
					
					// Clearing first keeps keys from earlier uses out of the update. The same
					// delete_status 1 value is then applied to each listed table.
					cv.clear();
					cv.put("delete_status", 1);
					dm.UpdateDataStatus("track_location", cv);
					dm.UpdateDataStatus("gift_table", cv);
					dm.UpdateDataStatus("Payment_Collection_Data", cv);
					dm.UpdateDataStatus("RETAILER_SCHEME_ENROLL", cv);
					dm.UpdateDataStatus("Payment_Collection_Data_Distributor",
							cv);
					dm.UpdateDataStatus("daily_report_store_table", cv);
					dm.UpdateDataStatus("Root_Plan", cv);
					dm.UpdateDataStatus("Balance_Stock", cv);
					dm.UpdateDataStatus("damage_replace_table", cv);
					dm.UpdateDataStatus("attendance_store_table", cv);
					dm.UpdateDataStatus("RETAILER_SCHEME_DISCOVERY_OUTLET", cv);
					dm.UpdateDataStatus("retailerTableConditional", cv);
					dm.UpdateDataStatus("RETAILER_SCHEME_ANNUAL_BONDING", cv);
					dm.UpdateDataStatus("editinformation", cv);
					dm.UpdateDataStatus("mtpjuniordata", cv);
					dm.UpdateDataStatus("customer_store_table", cv);
					dm.UpdateDataStatus("shareinformationcount", cv);
					dm.UpdateDataStatus("daily_report_store_table", cv);
					dm.UpdateDataStatus("retailerbalancestock1", cv);
					dm.UpdateDataStatus("ISR_Detail", cv);
					dm.UpdateDataStatus("check_out", cv);
					dm.UpdateDataStatus("complaint_table", cv);
					dm.UpdateDataStatus("juniorusercheckin", cv);
					dm.UpdateDataStatus("juniorusercheckout", cv);
					dm.UpdateDataStatus("new_track", cv);
					dm.UpdateDataStatus("Primary_Sale", cv);
					dm.UpdateDataStatus("Compittior_Table", cv);
					dm.UpdateDataStatus("geofancing_timedetails_table", cv);
					dm.UpdateDataStatus("DailyReportingTable", cv);
					dm.UpdateDataStatus("Merchandise_TABLE", cv);
					dm.UpdateDataStatus("Damage_Product", cv);
					dm.UpdateDataStatus("CounterSale_table", cv);
					dm.UpdateDataStatus("TotalFulFillment_table", cv);
					dm.UpdateDataStatus("FlightModeOnOffTable1", cv);
					dm.UpdateDataStatus("reason", cv);
					dm.UpdateDataStatus("FulFillmentReportTotal", cv);
					

					
					// daily_status is set only when attendance rows exist. cv is cleared first so
					// this update carries only that one key.
					if (dm.getcount("attendance_store_table") > 0) {

						cv.clear();
						cv.put("daily_status", 1);
						dm.UpdateDataStatus("attendance_store_table", cv);
					}
					File externalstore = Environment
							.getExternalStorageDirectory();
					// The current sync file, BaseProductData/sync.txt, is deleted on every reply
					// branch.
					File myFile = new File(externalstore,
							"/BaseProductData/sync.txt");
					Generate_Notification.getInstance(mCtx)
					.GenerateNotification();
					if (myFile != null) {
						myFile.delete();
					}
					
					Toast.makeText(mCtx,"SuccessFully Uploaded Data Saved on Server",Toast.LENGTH_SHORT).show();
					// Tries the Play Store app through a market URI. If no activity handles it,
					// ActivityNotFoundException falls back to the web listing.
					String appPackageName = getPackageName();
					try {
						startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("market://details?id="
										+ appPackageName)));
					} catch (ActivityNotFoundException anfe) {
						startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("https://play.google.com/store/apps/details?id="
										+ appPackageName)));
					
					}
					// Closes this screen after the store page has been launched.
					finish();
				} else if (r.equals("N")) {
					Toast.makeText(mCtx," Data not Saved on server due to internet speed slow",Toast.LENGTH_LONG).show();
					File externalstore;
					externalstore = Environment.getExternalStorageDirectory();
					File myFile = new File(externalstore,"/BaseProductData/sync.txt");
					if (myFile != null) {
						myFile.delete();
					}
				} else {
					File externalstore;
					externalstore = Environment.getExternalStorageDirectory();
					File myFile = new File(externalstore,
							"/BaseProductData/sync.txt");
					if (myFile != null) {
						myFile.delete();
					}
					Toast.makeText(mCtx, "No File To Sync", Toast.LENGTH_LONG).show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A single-button alert: the left button is removed with GONE, and OK only dismisses it.
	 * Unlike the sync dialog, setCancelable is not set here, so only outside touches are blocked.
	 */
	private void showNetworkAlert() {
		final Dialog dialog = new Dialog(mCtx, R.style.DialogSlideAnim);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog);
		dialog.setCanceledOnTouchOutside(false);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());

		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;

		dialog.getWindow().setAttributes(lp);
		ImageView titleImage = (ImageView) dialog.findViewById(R.id.title_icon);
		TextView txtTitle = (TextView) dialog
				.findViewById(R.id.txt_dialog_title);
		TextView txtMessage = (TextView) dialog.findViewById(R.id.text_dialog);
		Button left = (Button) dialog.findViewById(R.id.btn_cancel);
		Button right = (Button) dialog.findViewById(R.id.Ok_btn);

		titleImage.setImageDrawable(getResources().getDrawable(
				R.drawable.internetalert));
		txtTitle.setText("No Network Connection");
		txtMessage
				.setText("Mobile Data is Disable. Connect To Wi-Fi network instead, or enable mobile data and try again. !!");
		// GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
		left.setVisibility(View.GONE);
		right.setText("OK");
		right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});
		dialog.show();
	}

	
}
