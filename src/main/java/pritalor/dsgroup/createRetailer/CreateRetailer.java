/*
 * Runs the screen that records a new retailer under a dealer and beat, checks the entered details,
 * optionally takes a photo, and saves the result to the local database. onCreate binds views
 * through initData, fills the spinners through setAllSpinner, then attaches listeners; picking a
 * dealer reloads the location spinner through dataShow1. The submit click builds retailerid_,
 * reads GPS and SIM cell data into fields, and validates the form. It then either calls
 * submitCustomer directly or goes through the permission request, Camera_On and onActivityResult
 * before calling submitCustomer. submitCustomer depends on values the submit click leaves in
 * fields (retailerid_, latitude, longitude, mcc_mnc_lac_cellId) and on timeStamp from the photo
 * path, so it must run after that click.
 */
package pritalor.dsgroup.createRetailer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import pritalor.dsgroup.GPSFile.GPSTracker;
import pritalor.dsgroup.R;
import pritalor.dsgroup.callWiseReporting.RetailerWithBeat;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.Util;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.geoFancing.Geo_Fance;
import pritalor.dsgroup.model.DistributorMod;
import pritalor.dsgroup.model.LocationMod;
import pritalor.dsgroup.writeExternalStorage.SDCardLocation;

/**
 * The activity-level OnItemSelectedListener methods are empty; every spinner gets its own
 * anonymous listener in onCreate.
 */
public class CreateRetailer extends AppCompatActivity implements OnItemSelectedListener {

	Button cust_submit, Same_button;
	EditText mDealerEditText;
	EditText mBeatNameEditText;
	EditText retailer_edit, address_edt, pin_edit,
			e_mail_edit, tin_edit;
	EditText cust_owner_edit, cont_person_edit,
			cust_plumber_no, cust_avg, cust_plumber_name,
			cust_head_plumber_name, cust_head_plumber_no;
	EditText outlet_type_edit, retailer_mobile_edit,
			district_edit, city_edit, remark_edit;
	EditText personrelatedtoshop;
	LinearLayout llayout;
	/**
	 * Created in initData and used by every lookup and insert, so nothing that reads the database
	 * may run before initData.
	 */
	DataBaseManipulate db;

	Spinner current_ac, swipe, bankname, outlet_sp, location;
	Spinner dealer, customer_type;

	Util u;

	SharedPreferences preferences;

	/**
	 * myData holds the customer type letter picked from cust_type; dealerid comes from
	 * preferences; retailerid_ is the timestamp-plus-user-id key set on each submit click.
	 */
	String myData, dealerid, retailerid_;
	ArrayList<LocationMod> arrlocmod;
	ArrayList<DistributorMod> arrdistribMod;
	/**
	 * Both come from the launching intent's extras; beatid is saved as the retailer's location id.
	 */
	String beatid, beatname;

	/**
	 * Order matters: setContentView before initData so views resolve, initData before
	 * setAllSpinner because it creates db. The launching intent must carry extras, or getExtras()
	 * returns null and the getString calls throw.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_customer);

		initData();

		// The dealer shown and saved comes from preferences, not from the dealer spinner.
		dealerid = Constants.getPrefrence(mContext, "DEALERID");
		dealername = Constants.getPrefrence(mContext, "DEALERNAME");

		beatid = getIntent().getExtras().getString("beat_id");
		beatname = getIntent().getExtras().getString("beatname");

		mDealerEditText = (EditText) findViewById(R.id.cust_dealer_name_edittext);
		mBeatNameEditText = (EditText) findViewById(R.id.cust_Beat_name_edittext);

		mDealerEditText.setText(dealername);
		mBeatNameEditText.setText(beatname);

		// The lists must exist before setAllSpinner, which clears and refills them.
		arrdistribMod = new ArrayList<DistributorMod>();
		arrlocmod = new ArrayList<LocationMod>();
		setAllSpinner();

		try {
			outlet_sp
					.setOnItemSelectedListener(new OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> arg0,
								View arg1, int arg2, long arg3) {
							// With a cursor adapter the item id is the row's _id, so outletid11
							// holds the outlet type's database id as text, and that is the value
							// passed to cust_creation.
							outletcode = (int) outlet_sp.getSelectedItemId();
							outletid11 = "" + outletcode;
						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {

						}
					});

			dealer.setOnItemSelectedListener(new OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View arg1,
						int distid, long id) {

					// When the stored tag is RETAILER_ACTIVITY, the spinner is moved to the
					// position saved under dealer_position before the id is read, so the stored
					// dealer wins over the user's pick.
					if (Constants.getPrefrence(mContext,
							"ACTIVITY_TAG_RETAILER")
							.equalsIgnoreCase(
									"RETAILER_ACTIVITY")) {

						String dealer_position = Constants.getPrefrence(
								mContext, "dealer_position");
						dealer.setSelection(Integer.valueOf(dealer_position));
					}

					// d_code becomes the dealer row's _id, and the location spinner is then
					// reloaded with that dealer's locations.
					d_code = (int) dealer.getSelectedItemId();
					String dld = "" + d_code;
					dataShow1(d_code);

				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					Log.e("CreateRetailer", "In Nothing Selected");

					Log.e("CreateRetailer",
							"In DEaler array=" + arrlocmod.size());
					// Looks for a distributor whose numeric id equals the spinner's view id and
					// keeps it in d_code; Integer.parseInt throws if an id is not numeric.
					int getcount = arrdistribMod.size();
					for (int i = 0; i < arrdistribMod.size(); i++) {
						if (Integer.parseInt(arrdistribMod.get(i)
								.getDistributorid()) == parent.getId()) {
							d_code = Integer.parseInt(arrdistribMod.get(i)
									.getDistributorid());
						}
					}
				}
			});

			location.setOnItemSelectedListener(new OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					int locationpos = position;
					// l_code is the chosen location row's _id; a value of 0 later makes
					// submitCustomer look up the dealer's first location.
					l_code = (int) location.getSelectedItemId();
					Log.e("Location Position", ">>" + locationpos);

					Log.e("CreateRetailer", "l_code1=" + l_code);

					location.setSelection(Integer.valueOf(locationpos));

					String loc = "" + l_code;
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					Log.e("CreateRetailer", "In Nothing Selected of loc");

					Log.e("CreateRetailer",
							"In location array=" + arrlocmod.size());

					for (int j = 0; j < arrlocmod.size(); j++) {
						if (Integer.parseInt(arrlocmod.get(j).getId()) == arg0
								.getSelectedItemPosition()) {
							l_code = Integer
									.parseInt(arrlocmod.get(j).getId());

						}
					}
				}
			});

			// Copies the owner name into the contact person field, and only when the owner field
			// is not empty.
			Same_button.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String contact_person_name = cust_owner_edit.getText()
							.toString();
					if (!contact_person_name.equals("")
							&& contact_person_name != null) {
						cont_person_edit.setText(contact_person_name);
					}
				}
			});
			customer_type
					.setOnItemSelectedListener(new OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent,
											   View view, int position, long id) {
							// Stores the letter A, B, C or D from cust_type, which cust_creation
							// receives as the customer type.
							myData = customer_type.getSelectedItem().toString();
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {

						}
					});
		} catch (Exception e) {

			// An exception here only skips the remaining spinner and button listeners in the try;
			// the mobile and submit listeners below are still attached.
			e.printStackTrace();
		}


        retailer_mobile_edit.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean arg1) {

				// Checks when the mobile field loses focus. A number already in the database opens
				// an information dialog, but saving is not blocked.
				if (!arg1) { // here, we just need to know focus
					String moblil_number = retailer_mobile_edit.getText()
							.toString();
					Cursor cur = db.getMobileNumberOfRetailer(moblil_number);
					int count = cur.getCount();

					if (count > 0) {
						final Dialog dialog = new Dialog(mContext,
								R.style.DialogSlideAnim);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setCanceledOnTouchOutside(false);
						dialog.setCancelable(false);
						dialog.setContentView(R.layout.dialog);
						WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
						layoutParams.copyFrom(dialog.getWindow().getAttributes());
						layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
						layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
						layoutParams.gravity = Gravity.CENTER;
						dialog.getWindow().setAttributes(layoutParams);

						ImageView titleImage = (ImageView) dialog
								.findViewById(R.id.title_icon);
						TextView txtTitle = (TextView) dialog
								.findViewById(R.id.txt_dialog_title);
						TextView txtMessage = (TextView) dialog
								.findViewById(R.id.text_dialog);
						Button left = (Button) dialog.findViewById(R.id.btn_cancel);
						Button right = (Button) dialog.findViewById(R.id.Ok_btn);

						titleImage.setImageDrawable(getResources().getDrawable(
								R.drawable.retailer));
						txtTitle.setText("Retailer Information");
						left.setText("Cancel");
						right.setText("Ok");

						// Each matching row overwrites the message, so the dialog shows the name
						// from the last row the cursor returns.
						if (cur != null && cur.moveToFirst()) {
							do {
								String retailername = cur.getString(cur
										.getColumnIndex("c_name"));
								txtMessage.setText("This Retailer Already Exist.. \n\n Retailer Name : - "
										+ retailername);
							} while (cur.moveToNext());
						}

						right.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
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
					}
				}
			}
		});

		cust_submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				String user_id = "";
				// user_id is taken from the first user row and stays empty when the table has no
				// rows.
				Cursor cursor = db.getuserdetails();
				if (cursor.getCount() > 0) {
					if (cursor.moveToFirst()) {

						user_id = cursor.getString(cursor
								.getColumnIndex("user_id"));

					}
				}

				// The 14-digit timestamp is followed by the user id, so user id 57 gives a
				// 16-digit key. submitCustomer parses it with Long.parseLong, so the user id must
				// be numeric and the whole key no longer than 19 digits.
				SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
				Date date = new Date();
				String formattedDate = df.format(date);

				retailerid_ = formattedDate + user_id;

				mcc_mnc_lac_cellId = Constants.getMcc_Mnc_Lac_CellId(mContext);
				// Without a SIM the helper returns the text false. The toast only warns; that text
				// is still saved as the cell data.
				if (mcc_mnc_lac_cellId.equalsIgnoreCase("false")) {

					Toast.makeText(mContext, "Please Insert The Sim",
							Toast.LENGTH_SHORT).show();

				}

				// Any of the three GPS flags is enough to read coordinates; otherwise 0.0, 0.0 is
				// stored.
				if (gps.canGetLocation() || gps.isGPSEnabled
						|| gps.isNetworkEnabled) {
					// check if GPS enabled
					latitude = gps.getLatitude();
					longitude = gps.getLongitude();
				} else {
					latitude = 0.0;
					longitude = 0.0;
				}

				cont_person_str = cont_person_edit.getText().toString();
				retailer_str = retailer_edit.getText().toString();
				mob_str = retailer_mobile_edit.getText().toString();
				String outlettype = outlet_sp.getSelectedItem().toString();
				adres_str = address_edt.getText().toString();
				pin_str = pin_edit.getText().toString();
				e_mail_str = e_mail_edit.getText().toString();
				tin_str = tin_edit.getText().toString();

				if (retailer_str.equalsIgnoreCase("")
						|| cont_person_str.equalsIgnoreCase("")
						|| outlettype.equalsIgnoreCase("")
						|| pin_str.equalsIgnoreCase("")
						|| pin_str.equalsIgnoreCase("")
						|| mob_str.equalsIgnoreCase("")
						|| mob_str.equalsIgnoreCase("null")) {

					// Each empty field gets its own error, but the pin, mobile and length checks
					// form an else-if chain. Mobile errors show only when the pin is filled.
					if (retailer_str.equalsIgnoreCase("")|| retailer_str.equalsIgnoreCase(null))
						retailer_edit.setError("Please fill Retailer Name");
					if (cont_person_str.equalsIgnoreCase("")|| cont_person_str.equalsIgnoreCase(null))
						cont_person_edit.setError("Please fill Contact Name");
					if (adres_str.equalsIgnoreCase("")|| cont_person_str.equalsIgnoreCase(null))
						address_edt.setError("Please fill Address");
					if (pin_str.equalsIgnoreCase("")|| pin_str.equalsIgnoreCase(null))
						pin_edit.setError("Please fill Pin Number");

					else if (mob_str.equalsIgnoreCase("")|| mob_str.equalsIgnoreCase(null)) {
						retailer_mobile_edit.setError("Please fill contact number");
					} else if (retailer_mobile_edit.getText().toString().length() < 10
							|| retailer_mobile_edit.getText().toString()
							.length() > 13) {
						retailer_mobile_edit.setError("Please fill valid contact number");
					}

				} else {

					try {

						// The two bounds together accept a pin of exactly 6 characters.
						if (pin_edit.getText().toString().length() >= 6
								&& pin_edit.getText().toString().length() <= 6) {

							// The Yes button leads to the camera, and submitCustomer then runs
							// from onActivityResult; the No button saves right away without a
							// photo.
							final Dialog dialog = new Dialog(mContext,R.style.DialogSlideAnim);
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog.setCanceledOnTouchOutside(false);
							dialog.setCancelable(false);
							dialog.setContentView(R.layout.dialog);
							WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
							layoutParams.copyFrom(dialog.getWindow().getAttributes());
							layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
							layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
							layoutParams.gravity = Gravity.CENTER;
							dialog.getWindow().setAttributes(layoutParams);

							ImageView titleImage = (ImageView) dialog.findViewById(R.id.title_icon);
							TextView txtTitle = (TextView) dialog.findViewById(R.id.txt_dialog_title);
							TextView txtMessage = (TextView) dialog.findViewById(R.id.text_dialog);
							Button left = (Button) dialog.findViewById(R.id.btn_cancel);
							Button right = (Button) dialog.findViewById(R.id.Ok_btn);
							titleImage.setImageDrawable(getResources().getDrawable(R.drawable.cameraicon));
							txtTitle.setText("Capture Image");
							txtMessage.setText("Do you want to capture image ?");
							left.setText("No");
							right.setText("Yes");

							right.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();

									// All three permissions are needed. If any is missing, all
									// three are requested and onRequestPermissionsResult continues
									// the flow.
									if (ContextCompat.checkSelfPermission(CreateRetailer.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
											|| ContextCompat.checkSelfPermission(CreateRetailer.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
											|| ContextCompat.checkSelfPermission(CreateRetailer.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
										requestCameraAndExternalPermission();
									} else {
										Toast.makeText(getApplicationContext(), "Permission Granted", Toast.LENGTH_SHORT).show();
										Camera_On();
									}

								}
							});
							left.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									submitCustomer();
								}
							});
							dialog.show();
						} else {

							pin_edit.setError("Please fill valid pin number");

							Toast.makeText(mContext,
									"Please fill valid pin number",
									Toast.LENGTH_LONG).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		});
	}


	/**
	 * The request code links requestPermissions to onRequestPermissionsResult, and the array order
	 * is the order of the three grantResults checks.
	 */
	private static final int REQUEST_SELFIE = 123;
	private static String[] PERMISSIONS_SELFIE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,};

	private void requestCameraAndExternalPermission() {
		ActivityCompat.requestPermissions(this, PERMISSIONS_SELFIE, REQUEST_SELFIE);
	}

	/**
	 * Launches the camera with request code 100, writing to a file from getOutputMediaFile, and
	 * records the image row for retailerid_ straight away. Nothing happens on a device without a
	 * camera.
	 */
	public void Camera_On() {
		try {

			String date = Validation.getDate();
			String Id = u.imei();

			boolean doesHaveCamera = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
			if (doesHaveCamera) {
				Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				fileUri = getOutputMediaFile();
				i.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
				startActivityForResult(i, 100);
				// The row is inserted when the camera starts, before any result, so it exists even
				// if the capture is cancelled. onActivityResult then only checks that such rows
				// exist.
				db.cust_img_insert(retailerid_, fileUri.getPath(), String.valueOf(ll),Validation.getTime(), Id, date);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the permissions the package requests and returns true on an exact name match. It
	 * returns false when none are declared or the package lookup fails.
	 */
	public boolean hasPermissionInManifest(Context context, String permissionName) {

		boolean permissionFound = false;
		final String packageName = context.getPackageName();
		try {
			final PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
			final String[] declaredPermissions = packageInfo.requestedPermissions;
			if (declaredPermissions != null && declaredPermissions.length > 0) {
				for (String p : declaredPermissions) {
					if (p.equals(permissionName)) {
						permissionFound = true;
						break;
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return permissionFound;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 100 with RESULT_OK goes on. A cancelled capture saves nothing, so the
		// retailer is not created on that path.
		if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			{
				try {
					// The count covers every row the image query returns, not only rows for this
					// retailer.
					int c_img = db.getCustImgCount().getCount();//Getting count of data for matching the count
					if (c_img > 0)
						try {
							submitCustomer();
						} catch (Exception e) {
							e.printStackTrace();
						}
				} catch (Exception e) {
					e.printStackTrace();

				}
			}
		}
	}

	/**
	 * Builds Pictures/BaseProductAllImage/<timestamp>.jpg and creates the folder and empty file if
	 * needed. It sets timeStamp, which submitCustomer uses for the image name.
	 */
	private Uri getOutputMediaFile() {
		File mediaFile = null;
		try {
			File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "BaseProductAllImage");
			SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			Date date = new Date();
			timeStamp = timeStampFormat.format(date);

			// The name has one-second resolution, so two captures in the same second point to the
			// same file.
			mediaFile = new File(mediaStorageDir.getPath() + File.separator + timeStamp + ".jpg");

			if (!mediaFile.exists()) {
				mediaFile.getParentFile().mkdirs();
				mediaFile.createNewFile();
			}

		} catch (Exception e) {
			// A failure is logged, and the Uri is still built from whatever mediaFile holds.
			SDCardLocation.SD(e);
		}

		// The authority string must match the FileProvider declared for the app, or getUriForFile
		// throws.
		return FileProvider.getUriForFile(mContext, "pritalor.dsgroup.provider", mediaFile);
	}

	private Uri fileUri;
	String timeStamp;

	@SuppressLint("NewApi")
	protected void dataShow1(int dealerid67) {
		try {
			String dealerid6_ = "" + dealerid67;
			Cursor cursor1 = db.check_location(dealerid6_);
			SimpleCursorAdapter ca = new SimpleCursorAdapter(this,
					R.layout.deptspinnerrow, cursor1, new String[] { "l_name",
					"_id" }, new int[] { R.id.txtDeptName }, 0);

			location.setAdapter(ca);
		} catch (Exception e) {
			SDCardLocation.SD(e);
		}
	}

	/**
	 * The camera opens only when exactly three results arrive and all are granted; on any denial
	 * nothing is saved on this path.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		if (requestCode == REQUEST_SELFIE) {
			if (grantResults.length == 3
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED
					&& grantResults[1] == PackageManager.PERMISSION_GRANTED
					&& grantResults[2] == PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(getApplicationContext(), "Permission Granted", Toast.LENGTH_SHORT).show();
				Camera_On();
			} else {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}

	/**
	 * Set in initData; it is null before that, so no listener or helper using it may run earlier.
	 */
	private Context mContext;
	/**
	 * 0 means no dealer or location chosen, which makes submitCustomer fall back to the first
	 * matching database rows.
	 */
	int d_code= 0, outletcode, l_code= 0;
	String dealername,custimagename = "";
	String dealerCode, mcc_mnc_lac_cellId = "";

	String createlocation;

	String adres_str = "", pin_str = "";
	GPSTracker gps;
	double latitude = 0, longitude = 0;
	String dealerid67 = "", dealername67 = "";

	String cust_respo;

	String locid56 = "", locname56 = "";

	String contctPrrsnStr = "", customer_type007 = "";

	String cust_avg_str = "", cust_associate_str = "";

	String dealer_str = "", location_str = "";

	String retailer_str = "", cont_person_str = "", mob_str = "";

	String outlet_str = "";
	String outlet_type_str = "";

	int bankcode;
	String date = "", time = "";

	int REQUEST_CAMERA = 0, SELECT_FILE = 1;

	/**
	 * The customer type choices shown in the customer_type spinner.
	 */
	String[] cust_type = { "A", "B", "C", "D" };
	String[] swipe_arrey = { "Yes", "No" };

	int count = 0;

	/**
	 * Reads the form again, validates it, writes the customer, retailer and geo-fence rows, and
	 * opens RetailerWithBeat on success. It depends on retailerid_, the coordinates and the cell
	 * data from the last submit click.
	 */
	public void submitCustomer() {

		retailer_str = retailer_edit.getText().toString();
		cont_person_str = cont_person_edit.getText().toString();
		mob_str = retailer_mobile_edit.getText().toString();
		int outletid = (int) outlet_sp.getSelectedItemId();

		// The outlet value is the selected row id as text, so it is never an empty string.
		String outlettype = String.valueOf(outletid);
		retailer_str = retailer_str + "[" + adres_str + "]";
		adres_str = address_edt.getText().toString();
		pin_str = pin_edit.getText().toString();
		e_mail_str = e_mail_edit.getText().toString();
		tin_str = tin_edit.getText().toString();
		// timeStamp is set only by getOutputMediaFile. If no photo was taken in this activity,
		// string concatenation yields null.jpg.
		custimagename = timeStamp + ".jpg";

		if (String.valueOf(d_code) != null && String.valueOf(l_code) != null) {
			// Any failed check goes through the nested branches below, which flag the first
			// problem in the order retailer, contact person, mobile, mobile length, outlet.
			if (retailer_str.equals("") || retailer_str.equals(null)
					|| cont_person_str.equals("")
					|| cont_person_str.equals(null) || outlettype.equals("")
					|| outlettype.equals(null) || mob_str.length() < 10 || mob_str.length() > 13) {

				if(!retailer_str.equals("") && !retailer_str.equals(null))
				{
					if(!cont_person_str.equals("") && !cont_person_str.equals(null))
					{
						if(!mob_str.equals("") && !mob_str.equals(null))
						{
							if(retailer_mobile_edit.getText().toString().length()>=10
									&& retailer_mobile_edit.getText().toString().length() <=13)
							{
								if(!outlettype.equals("") && !outlettype.equals(null))
								{
									if(!cust_associate_str.equals("") && !cust_associate_str.equals(null))
									{

									}else{
										remark_edit.setError("Please fill customer association No.");
									}

								}else{
									outlet_type_edit.setError("Please fill outlet type");
								}
							}else{
								retailer_mobile_edit.setError("Please fill valid contact number");
							}
						}else{
							retailer_mobile_edit.setError("Please fill contact number");
						}
					}else{
						cont_person_edit.setError("Please fill contact person name");
					}
				}else{
					retailer_edit.setError("Please fill retailer name");
				}

			}

			else {
				try {

					String im = u.imei();

					// With no dealer chosen, the first dealer row's _id is used; parseInt throws
					// if the cursor yields no id.
					if (d_code == 0) {
						// Fall back to the first dealer's id
						Cursor c1 = db.getAllDealers();
						if (c1 != null && c1.getCount() > 0) {
							if (c1.moveToNext()) {
								dealerid6789 = c1.getString(c1
										.getColumnIndex("_id"));
							}
							d_code = Integer.parseInt(dealerid6789);
						}

					}

					// With no location chosen, the first location id of the resolved dealer is
					// read into loc6789.
					if (l_code == 0) {

						Cursor cursor14 = db.check_location(String
								.valueOf(d_code));
						if (cursor14 != null && cursor14.getCount() > 0) {
							if (cursor14.moveToNext()) {
								loc6789 = cursor14.getString(cursor14
										.getColumnIndex("_id"));
							}
						}
					}

					dealer_str = "" + d_code;

					// The fields are read again here so the saved values match the form at save
					// time.
					retailer_str = retailer_edit.getText().toString();
					cont_person_str = cont_person_edit.getText().toString();

					retailer_str = retailer_str + "[" + adres_str + "]";
					mob_str = retailer_mobile_edit.getText().toString();
					adres_str = address_edt.getText().toString();
					pin_str = pin_edit.getText().toString();
					e_mail_str = e_mail_edit.getText().toString();
					tin_str = tin_edit.getText().toString();

					date = Validation.getDate();
					time = Validation.getTime();
					String lat = String.valueOf(latitude);
					String strseq_no =Validation.orderId();
					String longi = String.valueOf(longitude);
					long dealer_id = 0;
					// Throws NumberFormatException if retailerid_ is unset or not numeric; the
					// catch below only logs it, and nothing is saved.
					long retailerid = Long.parseLong(retailerid_);

					// Takes the dealer id from preferences and the beat id from the intent, not
					// d_code or l_code. A return value above 0 counts as success.
					dealer_id = db.cust_creation(retailerid, dealerid, beatid, retailer_str, cont_person_str,
										mob_str, date, time, im, pin_str,
										e_mail_str, outletid11, tin_str, lat,
										longi, custimagename, mcc_mnc_lac_cellId,
										adres_str, myData, strseq_no);


					if (dealer_id > 0) {

						// Copies the same retailer into retailer_data_insert, with cCom set to 0
						// and delete_retailer_status set to 1.
						ContentValues cv = new ContentValues();
						cv.put("c_code",String.valueOf(retailerid));
						cv.put("c_name",retailer_str);
						cv.put("l_id",beatid);
						cv.put("contactno",mob_str);
						cv.put("contactperson",cont_person_str);
						cv.put("email",e_mail_str);
						cv.put("address",adres_str);
						cv.put("tin",tin_str);
						cv.put("seq_no",strseq_no);
						cv.put("cCom","0");
						cv.put("delete_retailer_status", "1");


						long geos = db.InsertData("retailer_data_insert", cv, "id");



						System.out.println("addes in table"+geos);
						// Clearing matters because cv is reused, and the retailer keys would
						// otherwise go into the geo-fence insert.
						cv.clear();
						//---------------------Geo Entry on submit button------------------
						cv.put("dealer_and_retailer_id", String.valueOf(retailerid));
						cv.put("latitude", lat);
						cv.put("longitude", longi);
						// Role 1 marks this geo-fence point as a retailer entry.
						cv.put("role", "1");
						cv.put("name", retailer_str);

						long geofance = db.InsertData("geo_fancing_table", cv, "id");
						// After the geo row is saved, sync status is recorded and the geo-fence
						// timer is stopped. The Geo_Fance location data is prepared again one
						// second later on the main thread.
						if(geofance>0)
						{
							db.insertStatusOfSyncData();
							Geo_Fance.getInstance(mContext).stoptimertask();
							Handler handler = new Handler();

							handler.postDelayed(new Runnable() {
								public void run() {
									Geo_Fance.getInstance(mContext).prepareLatLongData();
								}
							}, 1000);
						}
						//-------------------------------------------------------------------
						Toast.makeText(mContext, "Customer Created Successfully.", Toast.LENGTH_LONG).show();
						Intent intent = new Intent(mContext, RetailerWithBeat.class);
						// dl is never assigned in this class, so the dealer_id extra is always an
						// empty string.
						intent.putExtra("dealer_id", dl);
						intent.putExtra("retailer_id", retailerid_);
						startActivity(intent);
						overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);


					} else {

						Toast.makeText(mContext,
								"Customer Not Created Successfully.",
								Toast.LENGTH_LONG).show();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			Toast.makeText(mContext,
					"Please wait for 5 minute  and try again", Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * finish runs first either way. Only the RETAILER_ACTIVITY and HOME_ACTIVITY tags also open
	 * RetailerWithBeat; any other tag just closes the screen.
	 */
	@Override
	public void onBackPressed() {
		finish();
		if (Constants.getPrefrence(mContext, "ACTIVITY_TAG_RETAILER").equalsIgnoreCase("RETAILER_ACTIVITY"))
		{
			Intent in = new Intent(mContext, RetailerWithBeat.class);
			startActivity(in);
			overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
			finish();
		}
		else if (Constants.getPrefrence(mContext, "ACTIVITY_TAG_RETAILER").equalsIgnoreCase("HOME_ACTIVITY"))
		{
			Intent in = new Intent(mContext, RetailerWithBeat.class);
			startActivity(in);
			overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
			finish();
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {

	}

	/**
	 * Must run after setContentView so findViewById resolves. mContext is set first because the
	 * Util, GPSTracker and database constructors take it.
	 */
	private void initData() {
		try {
			mContext = this;

			 Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		     toolbar.setTitle("Create Retailer");
		     setSupportActionBar(toolbar);
		     getSupportActionBar().setDisplayHomeAsUpEnabled(true);

			retailer_edit = (EditText) findViewById(R.id.cust_firm_name);
			cust_owner_edit = (EditText) findViewById(R.id.cust_owner_name);
			cont_person_edit = (EditText) findViewById(R.id.cust_retailer_name);

			retailer_mobile_edit = (EditText) findViewById(R.id.cust_Contact_no);

			address_edt = (EditText) findViewById(R.id.cust_address);
			pin_edit = (EditText) findViewById(R.id.cust_pin);
			e_mail_edit = (EditText) findViewById(R.id.cust_email);
			customer_type = (Spinner) findViewById(R.id.customer);

			tin_edit = (EditText) findViewById(R.id.cust_tin);

			dealer = (Spinner) findViewById(R.id.cust_dealer_name);
			location = (Spinner) findViewById(R.id.cust_location_name);
			outlet_sp = (Spinner) findViewById(R.id.cust_outlet_sp);

			cust_submit = (Button) findViewById(R.id.cust_submit_btn);
			Same_button = (Button) findViewById(R.id.samebtn);

			// Puts the cursor in the retailer name field when the screen opens.
			retailer_edit.requestFocus();

			u = new Util(mContext);
			gps = new GPSTracker(mContext);
			db = new DataBaseManipulate(mContext);

		} catch (Exception e) {
			// If anything above throws, the remaining views and helpers stay null and later calls
			// on them fail.
			e.printStackTrace();
		}
	}

	/**
	 * Binds the outlet type and dealer spinners to database cursors, and fills arrdistribMod and
	 * arrlocmod. After the dealer loop, dealerid67 holds the last dealer's id, so arrlocmod gets
	 * that dealer's locations.
	 */
	private void setAllSpinner() {

		Cursor cd = db.getAllOutletTypes();
		SimpleCursorAdapter fd = new SimpleCursorAdapter(this,
				R.layout.deptspinnerrow, cd, new String[] { "OutletTypeName", "_id" },
				new int[] { R.id.txtDeptName }, 0);

		outlet_sp.setAdapter(fd);



		Cursor c = db.getAllDealers();
		// Both lists are cleared so that calling this again does not duplicate entries.
		arrdistribMod.clear();
		arrlocmod.clear();
		if (c != null) {
			if (c.getCount() > 0)
				while (c.moveToNext()) {
					dealerid67 = c.getString(c.getColumnIndex("_id"));
					dealername67 = c.getString(c.getColumnIndex("DealerName"));
					DistributorMod modeldistributor = new DistributorMod(
							dealerid67, dealername67);
					arrdistribMod.add(modeldistributor);
					Log.e("CreateRetailer",
							"arrdistMod=" + arrdistribMod.size());
				}
		}
		SimpleCursorAdapter ca = new SimpleCursorAdapter(this,
				R.layout.deptspinnerrow, c, new String[] { "DealerName", "_id" },
				new int[] { R.id.txtDeptName }, 0);
		dealer.setAdapter(ca);
		// With no dealers, dealerid67 keeps its initial empty string and the location lookup runs
		// with it.
		Cursor cursor1 = db.check_location(dealerid67);
		if (cursor1 != null && cursor1.getCount() > 0) {
			while (cursor1.moveToNext()) {
				locid56 = cursor1.getString(cursor1.getColumnIndex("_id"));
				locname56 = cursor1.getString(cursor1.getColumnIndex("l_name"));
				LocationMod locmod = new LocationMod(locid56, locname56);
				arrlocmod.add(locmod);
			}
		}
		
		// customer type
		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this,  R.layout.spinner_item, cust_type);
		customer_type.setAdapter(spinnerAdapter);

	}

	/**
	 * outletid11, dealerid6789 and loc6789 hold ids as text between the listeners and
	 * submitCustomer.
	 */
	String img_str, bankid = "", swipefacility = "", currntac = "",
			bnkname = "", outletid11 = "", dealerid6789 = "", loc6789 = "";

	String dl = "";
	String ll = "";

	String e_mail_str="",tin_str="";

	/**
	 * Only the superclass call; spinner data is loaded once in onCreate and not refreshed on
	 * resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

}
