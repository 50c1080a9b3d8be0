/*
 * Shows every stored gift as a numbered, read-only name row with a numeric quantity field, and
 * saves each filled quantity as a gift record for the current retailer and order. After OK the
 * user chooses whether to capture a photo, and either choice ends in submitData, which writes the
 * visit's location, cell data, time and image name into tempdatastore. Back navigation is blocked,
 * so submitting is the only way out of the screen. The three lists filled in ShowallGifts stay
 * index-aligned and are read by that same index in the OK handler. timeStamp, set when the photo
 * file is named, ties the image record to the image name in the submitted row.
 */
package pritalor.dsgroup.callWiseReporting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pritalor.dsgroup.GPSFile.GPSTracker;
import pritalor.dsgroup.MainActivity;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.DrawView;
import pritalor.dsgroup.common.ToastMessage;
import pritalor.dsgroup.common.Util;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.geoFancing.Geo_Fance;
import pritalor.dsgroup.model.ViewId;

@SuppressLint("NewApi")
public class GiftActivity extends Activity {

	private LinearLayout llayout;
	private EditText ed_giftname, ed_qty;
	/**
	 * Name, quantity and gift id lists share one index per gift row; all three grow together in
	 * ShowallGifts.
	 */
	private List<EditText> allEds_giftname;
	private List<EditText> allEds_qty;
	private List<String> giftidList;

	/**
	 * timeStamp stays empty until getOutputMediaFile names a photo file; order_id comes from the
	 * launching intent.
	 */
	private String order_id = "", retailer_id = "", qnty = "", timeStamp = "",
			mcc_mnc_lac_cellId = "", gift_Id = "", beat_id = "";
	private Uri fileUri;
	private Context mContext;
	private DrawView drawView;
	private TextView header_text;
	private Util u;
	private GPSTracker gps;
	/**
	 * Read once in getLatLongAndMccMncLac; both stay 0 when no location is available.
	 */
	double latitude = 0, longitude = 0;
	/**
	 * One ContentValues reused by submitData and push_geofancing_notification, so each use clears
	 * it first.
	 */
	private ContentValues cv;
	private DataBaseManipulate db;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.giftlist);
		// initData must run first, because ShowallGifts and getLatLongAndMccMncLac use the db,
		// lists and gps it creates.
		initData();
		ShowallGifts();
		getLatLongAndMccMncLac();
		findViewById(R.id.customer_ok_btn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Store every gift row that has both a name and a quantity
						for (int i = 0; !giftsStored && i < allEds_giftname.size(); i++) {
							// The text carries the "N ~  " prefix set in ShowallGifts, so that
							// prefixed string is what addGifts stores.
							String selectedCOmpany = allEds_giftname.get(i)
									.getText().toString();
							qnty = allEds_qty.get(i).getText().toString();
							String gift_id = giftidList.get(i);
							// A row is stored only if its quantity field is not empty; rows with
							// no quantity are skipped.
							if (!(qnty.equals("") && qnty.equals(""))
									&& !(selectedCOmpany.equals(""))) {
								quant = Integer.parseInt(qnty);
								db.addGifts(selectedCOmpany, gift_id, quant,
										retailer_id, order_id);
							}
						}
						// Set even when no row qualified, so a second tap on OK shows the dialog
						// again without writing the gift rows twice.
						giftsStored = true;
						try {
							final Dialog dialog = new Dialog(mContext,
									R.style.DialogSlideAnim);
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog.setCanceledOnTouchOutside(false);
							dialog.setCancelable(false);
							dialog.setContentView(R.layout.dialog);

							// Copies the dialog's current window attributes, then widens it to
							// full width, centred, before applying.
							WindowManager.LayoutParams params = new WindowManager.LayoutParams();
							params.copyFrom(dialog.getWindow().getAttributes());
							params.width = LinearLayout.LayoutParams.FILL_PARENT;
							params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
							params.gravity = Gravity.CENTER;
							dialog.getWindow().setAttributes(params);

							ImageView titleImage = (ImageView) dialog
									.findViewById(R.id.title_icon);
							TextView txtTitle = (TextView) dialog
									.findViewById(R.id.txt_dialog_title);
							TextView txtMessage = (TextView) dialog
									.findViewById(R.id.text_dialog);
							Button left = (Button) dialog
									.findViewById(R.id.btn_cancel);
							Button right = (Button) dialog
									.findViewById(R.id.Ok_btn);

							titleImage
									.setImageDrawable(getResources().getDrawable(
											R.drawable.cameraicon));
							txtTitle.setText("Capture Image");
							txtMessage.setText("Do you want to capture image ?");
							left.setText("No");
							right.setText("Yes");

							right.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									// The camera path leads to submitData through
									// onActivityResult; the No path below submits at once.
									Camera_On();

								}
							});
							left.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									submitData();

								}
							});
							dialog.show();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				});
	}

	/**
	 * Does nothing when the device reports no camera feature. Request code 100 is matched in
	 * onActivityResult.
	 */
	public void Camera_On() {
		try {
			boolean doesHaveCamera = getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_CAMERA);
			if (doesHaveCamera) {
				Intent imageCaptureIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// The capture intent writes the photo to this file, which also sets timeStamp as a
				// side effect.
				fileUri = getOutputMediaFile();
				imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
				startActivityForResult(imageCaptureIntent, 100);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only a successful capture for request code 100 is handled; a cancelled capture leaves
		// the screen open.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			try {
				// Records the photo path with the retailer, beat, the file's timeStamp, the device
				// identifier from Util and the current date.
				db.callwise_img_insert(retailer_id,
						fileUri.getPath().toString(), beat_id, timeStamp,
						u.imei(), Validation.getDate());
				// With EXTRA_OUTPUT set, the camera may return no intent; then submission waits
				// until the image table reports at least one row.
				if (data == null) {
					int c_img = db.getImgCount().getCount();
					if (c_img > 0) {
						try {
							submitData();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				} else {
					try {
						submitData();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Builds a file in the public Pictures directory under the folder "BaseProductAllImage". It
	 * creates the folder and an empty file if they are missing, and returns its file Uri.
	 */
	private Uri getOutputMediaFile() {
		File mediaFile = null;
		try {
			File mediaStorageDir = new File(
					Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					"BaseProductAllImage");

			// The pattern yields a 14-digit name such as yyyyMMddHHmmss followed by ".jpg", which
			// changes every second.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			final String timestamp = sdf.format(new Date());
			// Kept in the field so the image insert and submitData's image name use the same
			// value.
			timeStamp = timestamp;
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ timestamp + ".jpg");
			if (!mediaFile.exists()) {
				mediaFile.getParentFile().mkdirs();
				mediaFile.createNewFile();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return Uri.fromFile(mediaFile);
	}

	private int quant;
	private boolean giftsStored = false;

	/**
	 * Chooses between two writes on the BOOKING_ORDER_TYPE preference. On success both paths
	 * record the retailer as the most recent booking, run the geofence step and open MainActivity;
	 * on failure only a toast is shown.
	 */
	public void submitData() {

		// Non-productive visits have no existing order row, so a new tempdatastore row is inserted
		// with empty product fields and booked_order_type "false".
		if (Constants.getPrefrence(mContext, "BOOKING_ORDER_TYPE")
				.equalsIgnoreCase("NONPRODUCTIVE")) {
			String imagename = timeStamp + ".jpg";
			cv.clear();
			cv.put("temp_pro_child_name", "");
			cv.put("temp_pro_qty", "");
			cv.put("temp_pro_total_value", "");
			cv.put("temp_pro_child_id", "");
			cv.put("temp_pro_order_id", order_id);
			cv.put("temp_pro_dealerid",
					Constants.getPrefrence(mContext, "DEALERID"));
			cv.put("temp_pro_beatid",
					Constants.getPrefrence(mContext, "BEATID"));
			cv.put("temp_pro_retailerid",
					Constants.getPrefrence(mContext, "RETAILERID"));
			cv.put("retailer_name",
					Constants.getPrefrence(mContext, "RETAILERNAME"));

			cv.put("temp_pro_latitude", latitude);
			cv.put("temp_pro_longitude", longitude);
			cv.put("temp_pro_mcc_mnc_lac", mcc_mnc_lac_cellId);
			cv.put("temp_pro_current_date", Validation.getDate());
			cv.put("temp_pro_current_time", Validation.getTime());
			cv.put("temp_pro_imagename", imagename);
			cv.put("booked_order_type", "false");
			cv.put("temp_pro_orderstatus", "done");

			// InsertData's result must be positive to count as success.
			if (db.InsertData("tempdatastore", cv, "id") > 0) {
				Constants.setPrefrence(mContext,
						"RECENT_BOOKEDORDER_RETAILERID",
						Constants.getPrefrence(mContext, "RETAILERID"));
				ToastMessage.getInstance(mContext).showSmallMessage(
						"Order Booked Successfully");
				ToastMessage.getInstance(mContext).showSmallMessage(
						"Gift Add Successfully");
				push_geofancing_notification();
				Intent in = new Intent(mContext, MainActivity.class);
				startActivity(in);
				overridePendingTransition(R.anim.animation_enter_from_right,
						R.anim.animation_leave_out_to_left);
			} else
				ToastMessage.getInstance(mContext).showSmallMessage(
						"Some Problem In Submitting Gift !!");

		} else {

			// For a booked order the existing tempdatastore row for order_id is updated with
			// location, time and image name and marked "done", with booked_order_type "true".
			String imagename = timeStamp + ".jpg";
			cv.clear();
			cv.put("temp_pro_latitude", latitude);
			cv.put("temp_pro_longitude", longitude);
			cv.put("temp_pro_mcc_mnc_lac", mcc_mnc_lac_cellId);
			cv.put("temp_pro_current_date", Validation.getDate());
			cv.put("temp_pro_current_time", Validation.getTime());
			cv.put("retailer_name",
					Constants.getPrefrence(mContext, "RETAILERNAME"));
			cv.put("temp_pro_imagename", imagename);
			cv.put("booked_order_type", "true");

			if (db.UpdateOrderLocationData("tempdatastore", cv, order_id, "done") > 0) {
				ToastMessage.getInstance(mContext).showSmallMessage(
						"Gift Add Successfully");
				Constants.setPrefrence(mContext,
						"RECENT_BOOKEDORDER_RETAILERID",
						Constants.getPrefrence(mContext, "RETAILERID"));
				push_geofancing_notification();
				startActivity(new Intent(mContext, MainActivity.class));
				// Only this branch calls finish() after starting MainActivity.
				finish();
				overridePendingTransition(R.anim.animation_enter_from_right,
						R.anim.animation_leave_out_to_left);
			} else
				ToastMessage.getInstance(mContext).showSmallMessage(
						"Some Problem In Submitting Gift !!");
		}
	}

	/**
	 * Back is swallowed with a toast, so the user has to submit.
	 */
	@Override
	public void onBackPressed() {
		ToastMessage.getInstance(mContext).showSmallMessage(
				"Please Submit Gift First !!");
	}

	private void ShowallGifts() {
		try {
			// For each gift name the id is looked up, and one name row plus one quantity field is
			// added to the layout.
			String[] getgift = db.getAllGift();
			for (int i = 0; i < getgift.length; i++) {
				String gift_name = getgift[i];

				try {
					// If several rows match, the last one's gift_id wins. If the lookup yields
					// nothing or throws, gift_Id keeps the previous gift's value.
					Cursor cursor = db.check_gift_code(gift_name);
					if (cursor != null && cursor.moveToFirst()) {
						do {
							gift_Id = cursor.getString(cursor
									.getColumnIndex("gift_id"));
						} while (cursor.moveToNext());
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				ed_giftname = new EditText(this);
				ed_qty = new EditText(this);
				ed_qty.setHint("quantity");
				ViewId vw = new ViewId();
				// View.generateViewId exists from API 17, so older devices take ids from ViewId.
				if (Build.VERSION.SDK_INT > 16) {
					ed_giftname.setId(View.generateViewId());
					ed_qty.setId(View.generateViewId());
				} else {
					ed_giftname.setId(vw.getUniqueId());
					ed_qty.setId(vw.getUniqueId());
				}

				drawView = new DrawView(mContext);
				drawView.setBackgroundResource((R.drawable.gradieant_background1));
				drawView.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, 2));
				drawView.setPadding(10, 0, 10, 0);

				allEds_giftname.add(ed_giftname);
				allEds_qty.add(ed_qty);
				// Added in the same step as the two fields, keeping index i aligned across all
				// three lists.
				giftidList.add(gift_Id);

				ed_giftname.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				ed_giftname.setBackgroundColor(Color.parseColor("#ffab91"));
				ed_giftname.setTextColor(Color.parseColor("#FFFFFF"));

				ed_qty.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				ed_qty.setHintTextColor(Color.parseColor("#F7BE81"));
				ed_qty.setTextColor(Color.parseColor("#f5db6103"));
				ed_qty.setPadding(13, 13, 13, 13);

				// Only digits can be typed, which the OK handler's Integer.parseInt relies on.
				ed_qty.setInputType(InputType.TYPE_CLASS_NUMBER);
				ed_giftname.setFocusable(false);
				ed_giftname.setEnabled(false);
				// Numbers rows from 1, for example the third gift reads "3 ~  " followed by its
				// name. The field is disabled so that text cannot be edited.
				ed_giftname.setText(i + 1 + " ~  " + gift_name);

				llayout.addView(ed_giftname);
				llayout.addView(ed_qty);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the GPS tracker created in initData when the screen is destroyed.
		if (gps != null) {
			gps.stopUsingGPS();
			Log.d("Stopppppp", "gps");
		}
	}

	private void initData() {
		mContext = this;
		header_text = (TextView) findViewById(R.id.header_text);
		header_text.setText("Gift");
		order_id = getIntent().getStringExtra("CURRENT_ORDERID");
		retailer_id = Constants.getPrefrence(mContext, "RETAILERID");
		beat_id = Constants.getPrefrence(mContext, "BEATID");
		gps = new GPSTracker(mContext);
		u = new Util(mContext);
		cv = new ContentValues();
		db = new DataBaseManipulate(mContext);
		llayout = (LinearLayout) findViewById(R.id.gift_main);
		allEds_giftname = new ArrayList<EditText>();
		allEds_qty = new ArrayList<EditText>();
		giftidList = new ArrayList<String>();
	}

	private void getLatLongAndMccMncLac() {
		try {

			mcc_mnc_lac_cellId = Constants.getMcc_Mnc_Lac_CellId(mContext);
			// The helper returns the string "false" when there is no cell data, and a toast then
			// asks for a SIM.
			if (mcc_mnc_lac_cellId.equalsIgnoreCase("false")) {
				Toast.makeText(mContext, "Please Insert The Sim",
						Toast.LENGTH_SHORT).show();
			}
			if (gps.canGetLocation()) {
				latitude = gps.getLatitude();
				longitude = gps.getLongitude();
			} else {
				latitude = 0;
				longitude = 0;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Runs only when checkRetailerLat_Long returns 0 or less for the retailer. It stores the
	 * retailer's current position as a geofence point with role 1, then restarts the geofence
	 * timer after one second so the new point is loaded.
	 */
	private void push_geofancing_notification() {
		int Retailer_lat_long_status = db.checkRetailerLat_Long(Constants
				.getPrefrence(mContext, "RETAILERID"));
		if (Retailer_lat_long_status <= 0) {
			// Cleared because submitData's order values are still in cv.
			cv.clear();
			cv.put("dealer_and_retailer_id",
					Constants.getPrefrence(mContext, "RETAILERID"));
			cv.put("latitude", latitude);
			cv.put("longitude", longitude);
			cv.put("role", 1);
			cv.put("name",
					Constants.getPrefrence(mContext, "RETAILERNAME"));
			if (db.InsertData("geo_fancing_table", cv, "id") > 0) {
				// The timer is stopped first, and prepareLatLongData runs 1000 ms later on this
				// thread's looper.
				Geo_Fance.getInstance(mContext).stoptimertask();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						Geo_Fance.getInstance(mContext).prepareLatLongData();
					}
				}, 1000);
			}
		}
	}
}
