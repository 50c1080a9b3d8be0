/*
 * Shows one retailer's profile screen. It reads the retailer, dealer and beat ids from
 * preferences, shows the retailer's photo cropped to a circle, shows an "achieved" figure from the
 * database, and hosts tabbed fragments in a ViewPager. Tapping the photo opens a gallery-or-camera
 * dialog. onActivityResult then shows the chosen bitmap and writes it as a PNG named after the
 * retailer id under dsgroup_pic, which onCreate reads back on later visits. The Next button stamps
 * a new order id into preferences and opens the balance stock screen for result 600. Back and Up
 * both open RetailerWithBeat before this screen closes.
 */
package pritalor.dsgroup.callWiseReporting;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.Util;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.writeExternalStorage.SDCardLocation;

public class RetailerClass1 extends AppCompatActivity {

	/**
	 * Parallel lists filled by prepareListData, where index i of the names matches index i of the
	 * ids; onCreate replaces both with empty lists each time the screen is created.
	 */
	public static ArrayList<String> Beat_namearray;
	public static ArrayList<String> Beat_idarray;
	Context mContext;

	ImageView mRetailerImageView;
	DataBaseManipulate db;
	Util u;
	String dealerCode;
	private Uri imageone_uri = null;
	private Uri fileUri;
	/**
	 * Request codes that onActivityResult branches on; 600 is used separately for the balance
	 * stock screen and 100 by Camera_On.
	 */
	private static final int PICK_FROM_CAMERA = 1;
	private static final int PICK_FROM_GALLERY = 2;
	private static final int REQUEST_SELFIE = 123;
	/**
	 * All three must be granted before the capture button opens the camera; if any one is missing,
	 * all three are requested together.
	 */
	private static String[] PERMISSIONS_SELFIE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
	/**
	 * Set by getOutputMediaFile to the base name of the last camera file it created.
	 */
	String timeStamp;
	String retailer_id;
	TextView mAcheivedTextView;
	Button mNextButton;
	ProgressDialog pDialog;
	private ViewPager viewPager;
	String dealer_id;
	String beat_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beattablayout1);
		mContext = this;
		db = new DataBaseManipulate(mContext);
		pDialog = new ProgressDialog(mContext);
		pDialog.setCancelable(false);
		pDialog.setMessage("Please Wait...");
		pDialog.setIndeterminate(false);
		Beat_namearray = new ArrayList<String>();
		Beat_idarray = new ArrayList<String>();
		u = new Util(mContext);
		mRetailerImageView = (ImageView) findViewById(R.id.retailer_imageview);

		retailer_id = Constants.getPrefrence(mContext, "RETAILERID");
		// Loads any image path stored in the database first; if the local PNG below exists,
		// setImage replaces that image, so the local file wins.
		retailerImage(retailer_id);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("Retailer Profile");
		setSupportActionBar(toolbar);
		mAcheivedTextView = (TextView) findViewById(R.id.acheived_information_tv);
		TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
		viewPager = (ViewPager) findViewById(R.id.pager);
		mNextButton = (Button) findViewById(R.id.next_button_beat);
		// Same folder and retailer_id.png name that onActivityResult writes to, so a saved photo
		// reappears on the next visit.
		File file = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/dsgroup_pic/" + retailer_id + ".png");
		String s = retailer_id + ".png";

		if (file.exists()) {
			String mCameraFileName = file.toString();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			// decodeFile returns null for an unreadable or empty file, and setImage then leaves
			// the view unchanged.
			Bitmap bitmap = BitmapFactory.decodeFile(mCameraFileName, options);
			setImage(bitmap);
		}

		mRetailerImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showDialog();

			}
		});

		mNextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Stays visible until onActivityResult receives request code 600, whether that
				// screen returns a result or is cancelled.
				pDialog.show();
				Intent inaretailerStock = new Intent(mContext,
						RetailerBalanceStock1.class);
				SimpleDateFormat sdff1 = new SimpleDateFormat(
						"yyyyMMddHHmmss");
				// Fourteen digits from year down to second, so two presses within the same second
				// produce the same id; both preference keys get this identical value.
				String new_orderid = sdff1.format(new Date());
				inaretailerStock.putExtra("ACTIVITY_TAG", "retailer_activity");
				Constants.setPrefrence(mContext, "New_OrderId456", new_orderid);
				Constants
						.setPrefrence(mContext, "new_orderid", new_orderid);

				startActivityForResult(inaretailerStock, 600);
			}
		});

		dealer_id = Constants.getPrefrence(mContext, "DEALERID");
		beat_id = Constants.getPrefrence(mContext, "BEATID");

		retailer_id = Constants.getPrefrence(mContext, "RETAILERID");
		Cursor cursor = db.getRetailerInformation(retailer_id);
		// Every row overwrites the text, so only the last row's value stays; null, the literal
		// text "null" or an empty string show as "0.0".
		if (cursor.getCount() > 0 && cursor.moveToFirst()) {
			do {
				String achieved = cursor.getString(cursor
						.getColumnIndex("achieved"));
				if (achieved != null && !achieved.equals("null") && !achieved.isEmpty()) {
					mAcheivedTextView.setText(achieved);
				} else {
					mAcheivedTextView.setText("0.0");
				}
			} while (cursor.moveToNext());
		}

		// The beat id is also stored under the "rposition" key.
		Constants.setPrefrence(mContext, "rposition", beat_id);

		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		// Using PagerAdapter to manage page views in fragments
		final RetailerClassAdapter adapter = new RetailerClassAdapter(
				getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		tabLayout.setupWithViewPager(viewPager);

	}

	public void showDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setTitle("Choose Image Source :");
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.pic_edit_option);
		Button galary = (Button) dialog.findViewById(R.id.galary);
		Button capture = (Button) dialog.findViewById(R.id.capture);
		galary.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// Asks the picker to crop to a 250 by 250 square and, through return-data, to put
				// the bitmap in the "data" extra that onActivityResult reads.
				intent.putExtra("crop", "true");
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				intent.putExtra("outputX", 250);
				intent.putExtra("outputY", 250);
				try {

					intent.putExtra("return-data", true);
					startActivityForResult(
							Intent.createChooser(intent, "Complete action using"),
							PICK_FROM_GALLERY);

				} catch (ActivityNotFoundException e) {
					// The error is only printed, and the dialog is still dismissed below.
					e.printStackTrace();
				}
				dialog.dismiss();
			}

		});

		capture.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (ContextCompat.checkSelfPermission(
						mContext,
						Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
						|| ContextCompat
						.checkSelfPermission(
								mContext,
								Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
						|| ContextCompat.checkSelfPermission(
						mContext,
						Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
					// The dialog is dismissed either way, so after granting, the photo must be
					// tapped again to open the camera.
					requestCameraAndExternalPermission();
				} else {

					Intent takePictureIntent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// Without an app that handles image capture, the tap only closes the dialog.
					if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
						startActivityForResult(takePictureIntent,
								PICK_FROM_CAMERA);
					}
				}
				dialog.dismiss();
			}
		});

		dialog.show();

	}

	private void requestCameraAndExternalPermission() {
		ActivityCompat.requestPermissions(this, PERMISSIONS_SELFIE,
				REQUEST_SELFIE);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 600 && pDialog.isShowing()) {
			pDialog.dismiss();
		}
		// Any exception in either branch is caught below and only printed; if saving fails, the
		// image stays on screen but no file is written.
		try {

			if (requestCode == PICK_FROM_GALLERY) {
				Bundle extras2 = data.getExtras();
				if (extras2 != null) {
					// A null bitmap leaves the view unchanged and skips compress, but the output
					// file is still created and closed.
					Bitmap photo = extras2.getParcelable("data");
					setImage(photo);

					File filepath = Environment.getExternalStorageDirectory();
					// create a new folder
					File dir = new File(filepath.getAbsolutePath()
							+ "/dsgroup_pic/");
					if (!dir.exists()) {
						dir.mkdirs();
					}
					// One file per retailer, so each new photo overwrites the previous one.
					File file = new File(dir, retailer_id + ".png");
					FileOutputStream outputStream = new FileOutputStream(file);
					if (photo != null) {
						photo.compress(Bitmap.CompressFormat.PNG, 100,
								outputStream);
					}
					outputStream.flush();
					outputStream.close();

				}
			}
			if (requestCode == PICK_FROM_CAMERA) {
				Bitmap photo = (Bitmap) data.getExtras().get("data");
				// The camera's small "data" bitmap is stretched to 250 by 250, the same size the
				// gallery crop asks for; for example, a 160 by 120 thumbnail becomes square,
				// changing its proportions.
				photo = Bitmap.createScaledBitmap(photo, 250, 250, true);
				setImage(photo);
				File filepath = Environment.getExternalStorageDirectory();
				File dir = new File(filepath.getAbsolutePath()
						+ "/dsgroup_pic/");
				if (!dir.exists()) {
					dir.mkdirs();
				}
				File file = new File(dir, retailer_id + ".png");
				FileOutputStream outputStream = new FileOutputStream(file);
				photo.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
				outputStream.flush();
				outputStream.close();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws an opaque circle of radius height/2 centred on the bitmap, then uses SRC_IN so only
	 * bitmap pixels inside the circle are kept. For a 250 by 250 image the centre is (125,125)
	 * with radius 125; for a 300 by 200 image the radius is 100, so 50-pixel strips on the left
	 * and right become transparent.
	 */
	public void setImage(Bitmap bitmap) {
		if (bitmap != null) {
			Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
					bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);
			final Paint paint = new Paint();
			final Rect rect = new Rect(0, 0, bitmap.getWidth(),
					bitmap.getHeight());
			paint.setAntiAlias(true);
			// Clears the canvas to fully transparent so the corners outside the circle stay
			// see-through.
			canvas.drawARGB(0, 0, 0, 0);
			canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2,
					bitmap.getHeight() / 2, paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, rect, rect, paint);
			mRetailerImageView.setImageBitmap(output);

		}
	}

	/**
	 * Reads the c_img path column for the retailer; each row whose file exists replaces the image,
	 * so the last readable path wins, and the cursor is closed afterwards.
	 */
	private void retailerImage(String retailer_id) {

		Cursor cursor = db.getRetailerImage(retailer_id);
		if (cursor.getCount() > 0 && cursor.moveToFirst()) {
			do {
				// The retailer_id value is read and discarded.
				cursor.getString(cursor
						.getColumnIndex("retailer_id"));
				String beat_name = cursor.getString(cursor
						.getColumnIndex("c_img"));
				File imgFile = new File(beat_name);
				if (imgFile.exists()) {

					Bitmap myBitmap = BitmapFactory.decodeFile(imgFile
							.getAbsolutePath());

					mRetailerImageView.setImageBitmap(myBitmap);

				}

			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();

	}


	/**
	 * Clears both static lists, then refills them from checkfilter_location in cursor order,
	 * keeping _id and l_name at the same index; an empty result leaves both lists empty.
	 */
	private void prepareListData(String state_name, String like) {

		Beat_namearray.clear();
		Beat_idarray.clear();
		Cursor districts = db.checkfilter_location(state_name, like);
		if (districts.getCount() > 0) {
			if (districts.moveToFirst()) {

				do {
					String beat_id = districts.getString(districts
							.getColumnIndex("_id"));

					String beat_name = districts.getString(districts
							.getColumnIndex("l_name"));

					Beat_namearray.add(beat_name);

					Beat_idarray.add(beat_id);

				} while (districts.moveToNext());
			}

		}
		if (districts != null)
			districts.close();
	}

	/**
	 * Starts a full-size capture into a file from getOutputMediaFile under request code 100. It
	 * records that file path with the retailer id, time, IMEI and date through cust_img_insert
	 * right after launching, before any photo is returned.
	 */
	public void Camera_On() {
		try {
			String date = Validation.getDate();
			String imei = u.imei();

			boolean has_camera = getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_CAMERA);

			if (has_camera) {
				final Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				fileUri = getOutputMediaFile();
				intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
				startActivityForResult(intent, 100);
				db.cust_img_insert(retailer_id, fileUri.getPath().toString(),
						"", Validation.getTime(), imei, date);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** Create a file Uri for saving a captured image */
	private Uri getOutputMediaFile() {
		// Builds a timestamped .jpg path under Pictures/BaseProductAllImage and creates its
		// folders and an empty file; errors are handed to SDCardLocation.SD instead of being
		// thrown.
		File mediaFile = null;
		try {
			File mediaStorageDir = new File(
					Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					"BaseProductAllImage");

			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			timeStamp = sdf.format(new Date());
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ timeStamp + ".jpg");
			if (!mediaFile.exists()) {
				mediaFile.getParentFile().mkdirs();
				mediaFile.createNewFile();
			}
		} catch (Exception e) {
			SDCardLocation.SD(e);
		}
		return Uri.fromFile(mediaFile);
	}

	@Override
	public void onBackPressed() {

		// Opens RetailerWithBeat explicitly with a slide-right animation; super.onBackPressed then
		// closes this screen.
		Intent mIntent = new Intent(RetailerClass1.this, RetailerWithBeat.class);
		startActivity(mIntent);
		overridePendingTransition(R.anim.exit_animation_enter_from_right,
				R.anim.exit_animation_leave_to_right);
		super.onBackPressed();

	}

	@Override
	public boolean onSupportNavigateUp() {
		// Returning true tells the toolbar the Up press was handled, after it runs the same path
		// as Back.
		onBackPressed();
		return true;
	}
}
