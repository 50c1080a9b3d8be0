/*
 * Handles sign-in for the app. A button press checks the network and records whether stored
 * credentials exist. With a network it authenticates against the server through two chained
 * AsyncTasks; without one, the user can log in offline by matching the typed name and password
 * against the stored row. After a successful server check, LoadLoginData parses one JSON reply and
 * replaces many local SQLite tables through the insert helpers, which share the activity's
 * ContentValues and DataBaseManipulate fields. When the reply's constant_status is 1, it schedules
 * receiver alarms, rewrites tracking times, stores the credentials and opens either the attendance
 * screen or the main screen.
 */
package pritalor.dsgroup;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pritalor.dsgroup.NewTrack4.UserTrackingService;
import pritalor.dsgroup.Notification.Generate_Notification;
import pritalor.dsgroup.Notification.Generate_Notification1;
import pritalor.dsgroup.attendance.Attendance;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.SimpleHTTPConnection;
import pritalor.dsgroup.common.Util;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.common.Variables;
import pritalor.dsgroup.connectivity.ConnectionDetector;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.flightMode.FlightModeReceiver;
import pritalor.dsgroup.model.CheckStatusVo;
import pritalor.dsgroup.model.Dealer;
import pritalor.dsgroup.model.ISRrole;
import pritalor.dsgroup.model.LocationVo;
import pritalor.dsgroup.receiver.AttanReceiver;
import pritalor.dsgroup.receiver.AttanReceiver2;
import pritalor.dsgroup.receiver.NotifiReceiver;
import pritalor.dsgroup.receiver.ReadyReciever;
import pritalor.dsgroup.tracking.trackingDistanceReceiver;
import pritalor.dsgroup.writeExternalStorage.SDCardLocation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the GoogleApiClient callbacks so that enableGPS can pass this activity as both the
 * connection listener and the failure listener. Only onConnected does any work; the suspension and
 * failure callbacks are left empty.
 */
@SuppressLint("SimpleDateFormat")
public class LoginActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
								GoogleApiClient.OnConnectionFailedListener {
	/**
	 * Request code sent with every runtime permission request from checkAndRequestPermissions. It
	 * is used whatever permissions are missing, not only when the camera is among them.
	 */
	private static final int MY_PERMISSIONS_REQUEST_CAMERA = 1;
	SharedPreferences sharedpref;
	
	
	Button login_submit;
    /**
     * Database helper created in initVariable and created again by checklogindata and
     * checklogindata1. Every table read and write in this class goes through it.
     */
    DataBaseManipulate dm;
	EditText u_name,u_pass;
	/**
	 * Shared state of the login flow. name and pswd hold the trimmed text typed by the user.
	 * crunt_date holds today's date once the offline path or setTrackingAlarm sets it. The
	 * *_delete_ids fields hold id lists from the server reply for deleteAllTablesData. user_id
	 * comes from the reply. prod_id keeps the product id being read so the product error toast can
	 * show it.
	 */
	String name,pswd,crunt_date="",dealer_delete_ids=null,
				retailer_delete_ids=null,location_delete_ids=null,product_delete_ids=null,
				imei,user_id="",beat_delete_ids=null,recent_bookedorder_retailerId="",prod_id="";
	/**
	 * Parsed reply of the data download, overwritten by each LoadLoginData or LoadLoginData1 run.
	 */
	JSONObject json=null;
	/**
	 * Assigned by setAttNotificationAlarm1; the other alarm methods keep their PendingIntent in
	 * local variables.
	 */
	PendingIntent data_intent;
	Validation v;
	/**
	 * Scratch row reused by most insert helpers. Each helper clears it before filling it, so
	 * columns from the previous table do not carry over. Helpers that declare a local
	 * ContentValues shadow this field inside their loop body.
	 */
	ContentValues cv;
	ConnectionDetector cd;
	boolean networkStatus=true;
	/**
	 * Receives the return value of the last tracking insert made in setTrackingAlarm.
	 */
	long ss;
	TextView tv9;
	Util u;
	Context context;
	SharedPreferences.Editor editor;
    LocationManager locationManager;
    /**
     * Filled by insertTrackingInterval and insertTrackingTimeSlot from the reply and read by
     * setTrackingAlarm, so those two must run first. A null array means the reply had no such
     * entries, and that part of the tracking rewrite is skipped.
     */
    String[] startend_time_arr=null,time_arr=null;
	/**
	 * Day-only format used for every date comparison in this class. It is set in initVariable and
	 * set again in checklogindata and checklogindata1.
	 */
	SimpleDateFormat sdf;
	/**
	 * Holds "1" when no stored username and password were found and the tracking date was reset,
	 * and "0" otherwise. CheckLogin and CheckLogin1 send it to the server as the firstlogin query
	 * parameter.
	 */
	String firstlogin="";
	/**
	 * Created lazily by enableGPS; onConnected uses it to run the location settings check.
	 */
	private GoogleApiClient mGoogleApiClient;
	/**
	 * Request code that tags the location settings resolution dialog started in onConnected.
	 */
	static final int REQUEST_LOCATION = 101;


	/**
	 * Sets up views and helpers first, because every later step depends on the fields initVariable
	 * fills. It then requests runtime permissions, prompts for GPS when the GPS provider is off,
	 * disables the ReadyReciever component and wires the login button.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.login_activity);
        // Must run before anything else here: context, dm, u, cd and the views all stay null until
        // it does.
        initVariable();

        checkAndroidVersion();

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE );
        // The Google API client is built only when GPS is off. With GPS already on, enableGPS is
        // never called from here, so onConnected does not run.
        if(!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
            enableGPS();
        }

        // Disable the ReadyReciever broadcast receiver
		ComponentName receiver = new ComponentName(context, ReadyReciever.class);
		PackageManager pm = context.getPackageManager();
		// A component enabled state set through PackageManager persists across app restarts.
		// DONT_KILL_APP keeps the running process alive while the state changes.
		pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

		// Branches on the active network. Wi-Fi and mobile data run the same online path, no
		// active network opens the offline dialog, and any other network type does nothing. An
		// exception that escapes the branches is handed to SDCardLocation.SD.
		login_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try{
					ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
					// getActiveNetworkInfo returns null when no network is active, which sends
					// control to the offline dialog in the else branch.
					if (activeNetwork != null) { // connected to the internet
						if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
							// connected to wifi
							name = u_name.getText().toString().trim();
							pswd = u_pass.getText().toString().trim();
							try {
								// A count above zero means a stored credentials row exists; the
								// same query then runs again to read that row.
								int c_user = dm.check_user_pass().getCount();
								if (c_user > 0) {
									Cursor cursor1 = dm.check_user_pass();
									String sq_user = null, sq_pass = null;
									if (cursor1 != null) {
										if (cursor1.moveToFirst()) {
											// Every row is visited, but only the last row's user
											// and pass survive the loop.
											do {
												sq_user = cursor1.getString(cursor1.getColumnIndex("user"));
												sq_pass = cursor1.getString(cursor1.getColumnIndex("pass"));
											} while (cursor1.moveToNext());
										}
										// Both values present means an earlier login stored
										// credentials, so the server is told this is not a first
										// login.
										if (sq_user != null && sq_pass != null) {
											firstlogin="0";

										} else {
											// Without stored credentials, constants_tracking is
											// emptied and given one row with id 1 and the marker
											// date "2014-1-1". setTrackingAlarm treats that marker
											// as a signal to rewrite the tracking times.
											firstlogin="1";
											dm.Alldelete("constants_tracking");
											cv = new ContentValues();
											cv.put("time", "2014-1-1");
											cv.put("id", 1);
											dm.InsertData("constants_tracking", cv, "id");
										}
										cursor1.close();
									}
								} else {
									firstlogin="1";
									dm.Alldelete("constants_tracking");
									cv = new ContentValues();
									cv.put("time", "2014-1-1");
									cv.put("id", 1);
									dm.InsertData("constants_tracking", cv, "id");
								}

									// A second connectivity check after the network type test. The
									// server login starts only when it passes, and the shown code
									// gives the user no message when it fails.
									if (cd.isConnectingToInternet()) {
										try {
											String userUrl = Variables.main_url+"login_auth.php?imei="
													+ u.imei() + "&uname="
													+ name.replace(" ", "%20") + "&pass="
													+ pswd.replace(" ", "%20");
											// Starts the CheckLogin task. It shows a progress
											// dialog, sends the GET and, on a TRUE reply, chains
											// into LoadLoginData.
											checklogindata(context,name,pswd,u.imei());

										} catch (Exception e) {
											e.printStackTrace();
										}
									}

							} catch (Exception ex) {
								ex.printStackTrace();
							}
						} else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
							// connected to mobile data
							name = u_name.getText().toString().trim();
							pswd = u_pass.getText().toString().trim();
							try {
								int c_user = dm.check_user_pass().getCount();
								if (c_user > 0) {
									Cursor cursor1 = dm.check_user_pass();
									String sq_user = null, sq_pass = null;
									if (cursor1 != null) {
										if (cursor1.moveToFirst()) {
											do {
												sq_user = cursor1.getString(cursor1.getColumnIndex("user"));
												sq_pass = cursor1.getString(cursor1.getColumnIndex("pass"));
											} while (cursor1.moveToNext());
										}
										if (sq_user != null && sq_pass != null) {
											firstlogin="0";

										} else {
											firstlogin="1";
											dm.Alldelete("constants_tracking");
											cv = new ContentValues();
											cv.put("time", "2014-1-1");
											cv.put("id", 1);
											dm.InsertData("constants_tracking", cv, "id");
										}
										cursor1.close();
									}
								} else {
									firstlogin="1";
									dm.Alldelete("constants_tracking");
									cv = new ContentValues();
									cv.put("time", "2014-1-1");
									cv.put("id", 1);
									dm.InsertData("constants_tracking", cv, "id");
								}

								if (cd.isConnectingToInternet()) {
									try {
										String userUrl = Variables.main_url+"login_auth.php?imei="
												+ u.imei() + "&uname="
												+ name.replace(" ", "%20") + "&pass="
												+ pswd.replace(" ", "%20");
										checklogindata(context,name,pswd,u.imei());

									} catch (Exception e) {
										e.printStackTrace();
									}
								}

							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					} else {
						// not connected to the internet

						final Dialog dialog = new Dialog(context, R.style.DialogSlideAnim);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setCanceledOnTouchOutside(false);
						dialog.setCancelable(false);
						dialog.setContentView(R.layout.dialog);
						// Copying the current window attributes first keeps every setting except
						// the width, height and gravity assigned below. The result is a full-width
						// dialog centred on screen.
						WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
						layoutParams.copyFrom(dialog.getWindow().getAttributes());
						layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
						layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
						layoutParams.gravity= Gravity.CENTER;
						dialog.getWindow().setAttributes(layoutParams);
						ImageView titleImage = (ImageView) dialog.findViewById(R.id.title_icon);
						TextView txtTitle = (TextView) dialog.findViewById(R.id.txt_dialog_title);
						TextView txtMessage = (TextView) dialog.findViewById(R.id.text_dialog);
						Button left=(Button) dialog.findViewById(R.id.btn_cancel);
						Button right=(Button) dialog.findViewById(R.id.Ok_btn);
						titleImage.setImageDrawable(getResources().getDrawable(R.drawable.internetalert));
						txtTitle.setText("No Network Connection");
						txtMessage.setText("Mobile Data is Disable. Connect To Wi-Fi network instead, or enable mobile data and try again. \n\n Press No for offline login.");
						left.setText("No");
						right.setText("Yes");


						right.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								try {
									// Yes only asks Constants.DataConnectionOn to enable data and
									// then closes the dialog; the user has to press login again
									// afterwards.
									Constants.DataConnectionOn(context, true);
								} catch (Exception e) {
									e.printStackTrace();
								}
								dialog.dismiss();

							}

						});


						// No logs the offline choice, then checks the typed credentials against
						// the last stored credentials row.
						left.setOnClickListener(new View.OnClickListener() {
												@Override


												public void onClick(View v) {

													Toast.makeText(context,
															"Going Offline" + "\n" + "Welcome",
															Toast.LENGTH_SHORT).show();
                                                    // This local ContentValues shadows the shared cv
                                                    // field for the rest of the click handler, including
                                                    // the clear and update calls further down.
                                                    ContentValues cv = new ContentValues();
                                                    cv.put("date", Validation.getDate());
                                                    cv.put("time", Validation.getTime());
                                                    // The cancel is recorded with the current date and
                                                    // time before any credential check, so it is logged
                                                    // even when the offline login then fails.
                                                    dm.InsertData("track_internet_cancel", cv, "id");

                                                    try {
														int c_user = dm.check_user_pass().getCount();
														if (c_user > 0) {
															Cursor cursor1 = dm.check_user_pass();
															String sq_user = null, sq_pass = null;
															if (cursor1 != null) {
																if (cursor1.moveToFirst()) {
																	do {
																		sq_user = cursor1.getString(cursor1.getColumnIndex("user"));
																		sq_pass = cursor1.getString(cursor1.getColumnIndex("pass"));
																	} while (cursor1.moveToNext());
																}
																cursor1.close();
																if (sq_user != null && sq_pass != null) {
																	name = u_name.getText().toString().trim();
																	pswd = u_pass.getText().toString().trim();

																	// Exact, case-sensitive comparison with the stored
																	// row. Because the input is trimmed, a stored user
																	// "ram" accepts " ram " but not "Ram".
																	if (name.equals(sq_user) && pswd.equals(sq_pass)) {


																		crunt_date = Validation.getDate();
																		// The number of attendance rows for today picks the
																		// next screen: zero opens Attendance, and any other
																		// count opens MainActivity.
																		int crtstatusdiff = dm.checkAttendanceTableCount(crunt_date);

																		// The tracking service is started only if
																		// isMyServiceRunning reports that it is not already
																		// running.
																		if (!Constants.isMyServiceRunning(LoginActivity.this,UserTrackingService.class)) {
                                                                            startService(new Intent(LoginActivity.this, UserTrackingService.class));
                                                                        }
																		if (crtstatusdiff == 0) {
																			// Both branches save the credentials to preferences
																			// under user_name and password11 before leaving.
																			Constants.setPrefrence(context,"user_name",name);
																			Constants.setPrefrence(context,"password11", pswd);
																			startActivity(new Intent(LoginActivity.this, Attendance.class));
																			finish();
																			overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);

																		} else {

																			Constants.setPrefrence(context,"user_name",name);
																			Constants.setPrefrence(context,"password11", pswd);
																			startActivity(new Intent(LoginActivity.this, MainActivity.class));
																			finish();
																			overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
																		}


																		// finish() does not end this method, so the
																		// tracking-date check below still runs after the
																		// next screen has been requested.
																		String tdate_exist = dm.SelectConstantsTrack();
																		Date crntdate = null, existdate = null;
																		// If parsing throws, existdate falls back to 1
																		// January 2014, the same marker date written on a
																		// first login.
																		try {
																			crntdate = sdf.parse(crunt_date);
																			existdate = sdf.parse(tdate_exist);
																		} catch (Exception e) {
																			e.printStackTrace();
																			try {
																				existdate = sdf.parse("2014-1-1");
																			} catch (ParseException e1) {
																				e1.printStackTrace();
																			}
																		}
																		// Runs at most once per day. Suppose the stored date
																		// is yesterday: compareTo is positive, every
																		// trcking_time_master row gets status 0, and today
																		// is stored. A second offline login the same day
																		// then compares equal and skips this block.
																		if (crntdate.compareTo(existdate) > 0) {
																			cv.clear();
																			cv.put("status", 0);
																			dm.UpdateDataStatus("trcking_time_master", cv);

																			cv.clear();
																			cv.put("time", crunt_date);
																			dm.UpdateDataStatus("constants_tracking", cv);
																		}
																	} else {

																		// Wrong credentials clear both fields so the user
																		// has to retype them.
																		u_name.setText("");
																		u_pass.setText("");
																		Toast.makeText(LoginActivity.this.getApplicationContext(),
																				"Incorrect Username Or Password,Login Again",
																				Toast.LENGTH_LONG).show();
																	}
																} else {
																	// A stored row exists but lacks a user or a
																	// password, so offline login needs one successful
																	// online login first.
																	Toast.makeText(context,
																			"Please Connect to Internet First Time,Login Again",
																			Toast.LENGTH_LONG).show();
																}
															}
														} else {
															Toast.makeText(context,
																	"Please Connect to Internet First Time,Login Again",
																	Toast.LENGTH_LONG).show();
														}
													} catch (Exception e) {

														e.printStackTrace();
													}


													// The dialog closes after every outcome of the
													// offline check, including exceptions caught just
													// above.
													dialog.dismiss();

												}

											}
						);

						dialog.show();
					}
				}catch (Exception ex){
                    // Any unexpected exception in the click handler goes to SDCardLocation.SD
                    // instead of being shown to the user.
                    SDCardLocation.SD(ex);
                }
			}
		});
	}

    /**
     * Asks Play services whether the current location settings satisfy a high-accuracy request.
     * setAlwaysShow(true) asks for the settings dialog to be offered to the user.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.i("LoginActivity","GoogleApiClient connected");
        final LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        // The check runs asynchronously; the callback below receives the LocationSettingsResult on
        // the main thread once Play services answers.
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(@NonNull LocationSettingsResult result) {
                final Status status = result.getStatus();
                // Only RESOLUTION_REQUIRED is handled. Success and other status codes fall out of
                // the switch with no action.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                        try {
                            // Opens the system dialog that lets the user turn on the needed
                            // location setting. The outcome returns to this activity tagged with
                            // REQUEST_LOCATION.
                            status.startResolutionForResult(LoginActivity.this, REQUEST_LOCATION);
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.

                        }
                        break;
                }
            }
        });
    }

    /**
     * Left empty, so a suspended client connection gets no retry or message here.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Left empty, so a failed client connection is not reported to the user from this class.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Checked on every return to the screen. A user who turns off automatic date and time and
     * comes back sees the dialog again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(!Variables.isTimeAutomatic(context)) {
            Variables.dialogAutomaticDateTime(context);
        }
    }

    /**
     * Runtime permission requests apply only from API level 23; earlier versions grant the
     * manifest permissions at install time.
     */
    private void checkAndroidVersion() {
        if (Build.VERSION.SDK_INT >= 23) {
            checkAndRequestPermissions();

        }
    }
    /**
     * Collects every permission not yet granted and requests them all in one system dialog.
     * Returns true only when nothing was missing. Once a request is started it returns false at
     * once, before the user has answered.
     */
    private boolean checkAndRequestPermissions() {
        int storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int RECEIVE_BOOT_COMPLETED = ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_BOOT_COMPLETED);
        int storagePermission2 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int READ_PHONE_STATE = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int WAKE_LOCK = ContextCompat.checkSelfPermission(this, Manifest.permission.WAKE_LOCK);
        int ACCESS_COARSE_LOCATION = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        int cameraPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);
        // Each entry below is added only when its check did not return PERMISSION_GRANTED. The
        // list keeps insertion order and has no duplicates, because each permission is tested
        // once.
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (storagePermission2 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (READ_PHONE_STATE != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (WAKE_LOCK != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WAKE_LOCK);
        }
        if (ACCESS_COARSE_LOCATION != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (RECEIVE_BOOT_COMPLETED != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.RECEIVE_BOOT_COMPLETED);
        }
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        // Example: if only CAMERA and READ_PHONE_STATE are missing, the list holds those two and a
        // single dialog asks for both.
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MY_PERMISSIONS_REQUEST_CAMERA);
            return false;
        }

        return true;
    }




	
	/**
	 * Creates the helpers and looks up the views. The date pattern must stay "yyyy-MM-dd", because
	 * crunt_date and the stored tracking date are parsed with it in setTrackingAlarm and in the
	 * offline path.
	 */
	private void initVariable() {
        context = this;
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Util receives this activity; the online path reads the device IMEI through it, and
        // insertUserDetail reads getdiff through it.
        u = new Util(this);
        v= new Validation();
        dm = new DataBaseManipulate(context);
        cv = new ContentValues();
        login_submit = (Button) findViewById(R.id.login_btn);
        u_name = (EditText) findViewById(R.id.username_edit);
        u_pass = (EditText) findViewById(R.id.password_edit);
        // Connection helper used by the click handler as the last gate before the server login
        // starts.
        cd= new ConnectionDetector(context);


        // SHARED PREFERENCES
        sharedpref = getSharedPreferences("getprefrance",
                Context.MODE_PRIVATE);

    }
	/**
	 * Schedules FlightModeReceiver on the elapsed-time clock with device wakeup. The first
	 * broadcast comes 5 minutes from now, then every 180 * 1000 * 10 = 1,800,000 ms, which is 30
	 * minutes. The elapsed clock counts from boot, so changing the wall clock does not move these
	 * alarms.
	 */
	protected void startalarmforsync1() {
        Intent launch_mobiledat = new Intent(this, FlightModeReceiver.class);
        // Request code 0 with no flags yields the same PendingIntent on every call, so
        // AlarmManager replaces any earlier FlightModeReceiver alarm instead of adding another.
        PendingIntent data_intent = PendingIntent.getBroadcast(this, 0, launch_mobiledat, 0);
        long firstTime = SystemClock.elapsedRealtime();
        firstTime += 5 * 60 * 1000; // after 5 minutes
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, 180 * 1000 * 10, data_intent);
    }

	/**
	 * Removes rows the server marked for deletion. The server sends "0" when there is nothing to
	 * delete. Any other value, including null, goes to delete_entries together with the key column
	 * of that table.
	 */
	private void deleteAllTablesData() {

        if(!"0".equals(retailer_delete_ids))
            dm.delete_entries("retailer_data_insert",retailer_delete_ids,"c_code");
        if(!"0".equals(location_delete_ids))
            dm.delete_entries("location_data_insert_sale_table",location_delete_ids,"l_code");
        if(!"0".equals(product_delete_ids))
            dm.delete_entries("product_data_insert_sale_table",product_delete_ids,"p_code");
        if(!"0".equals(beat_delete_ids))
            dm.delete_entries("beat_insert_table",beat_delete_ids,"b_code");

    }

    /**
     * Turns each element into a Dealer row with an empty ss_id. A non-numeric id throws in
     * Integer.valueOf; the catch then shows the dealer toast, and the rest of the array is not
     * processed.
     */
    public void insertDealer(JSONArray dealer) {
        try {
            // Like the other insert helpers, this reads required keys with getString, which throws
            // for a missing key. One bad element therefore stops the loop, while the rows already
            // inserted stay.
            for (int j = 0; j < dealer.length(); j++) {

                JSONObject innerElem = dealer.getJSONObject(j);

                if (innerElem != null) {
                    String dealer_id = innerElem.getString("id");
                    String dealer_name = innerElem.getString("name");

                    String ss_id = "";

                    int id = Integer.valueOf(dealer_id);
                    Dealer d = new Dealer(id, dealer_name,ss_id);
                    cv.clear();
                    cv.put("id",
                            d.getID());
                    cv.put("DealerName", d.getName());
                    cv.put("ss_id", d.getssid());

                    dm.deleteAlldealer();
                    dm.InsertData("Dealer", cv, "t_id");

                }
            }
        } catch (Exception e) {
            Log.e("LoginActivity", "catch in dealer");
            Toast.makeText(getApplicationContext(),
                    "Record not found for Dealer," + " " + "Please login again",
                    Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Maps id, name and dealer_id to l_code, l_name and dis_id. Both ids must parse as integers,
     * or the remaining elements are skipped.
     */
    public void insertLocation(JSONArray location) {
        try {
            for (int j = 0; j < location.length(); j++) {
                JSONObject innerElem = location.getJSONObject(j);

                if (innerElem != null) {
                    String deal_id = innerElem.getString("dealer_id");
                    String loc_id = innerElem.getString("id");
                    String location_name = innerElem.getString("name");
                    int dealer_id = Integer.valueOf(deal_id);
                    int location_id = Integer.valueOf(loc_id);
                    LocationVo loc = new LocationVo(location_id, location_name, dealer_id);
                    cv.clear();
                    cv.put("l_code",
                            loc.getLoc_id());
                    cv.put("l_name", loc.getLoc_name());
                    cv.put("dis_id", loc.getDeal_id());

                    // l_code is passed as the key column, matching the column deleteAllTablesData
                    // uses to delete locations.
                    dm.InsertData("location_data_insert_sale_table", cv, "l_code");

                }
            }
        } catch (Exception e) {
            Log.e("LoginActivity", "catch in location");
            Toast.makeText(getApplicationContext(),
                    "Record not found for Location," + " " + "Please login again",
                    Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Maps id, name and dealer_id to b_code, b_name and dis_id in beat_insert_table. b_code is
     * also the column deleteAllTablesData uses to remove beats.
     */
    public void insertBeat(JSONArray beat) {
        try {
            for (int j = 0; j < beat.length(); j++) {
                JSONObject innerElem = beat.getJSONObject(j);

                if (innerElem != null) {
                    String b_id = innerElem.getString("id");
                    String beat_name = innerElem.getString("name");
                    String d_id = innerElem.getString("dealer_id");
                    // Both ids are parsed before anything is written, so a bad id leaves no
                    // partial row for this element.
                    int dealer_id = Integer.valueOf(d_id);

                    int beat_id = Integer.valueOf(b_id);
                    cv.clear();
                    cv.put("b_code", beat_id);
                    cv.put("b_name", beat_name);
                    cv.put("dis_id", dealer_id);

                    dm.InsertData("beat_insert_table", cv, "b_code");

                }
            }
        } catch (Exception e) {
            Log.e("LoginActivity", "catch in beat");
            Toast.makeText(getApplicationContext(),
                    "Record not found for Beat," + " " + "Please login again",
                    Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }


    /**
     * Stores only the complaint id and type. The action key must still be present, because
     * getString throws when it is missing.
     */
    public void insertComplaint(JSONArray complaint) {
        try {
            for (int j = 0; j < complaint.length(); j++) {
                JSONObject innerElem = complaint.getJSONObject(j);

                if (innerElem != null) {
                    String id = innerElem.getString("complaint_id");
                    String name = innerElem.getString("complaint_type");
                    String action = innerElem.getString("action");

                    cv.clear();
                    cv.put("com_Id", id);
                    cv.put("com_name", name);

                    dm.InsertData("complaint_types", cv, "id");

                }
            }
        } catch (Exception e) {
            Log.e("LoginActivity", "catch in complaint");
            Toast.makeText(getApplicationContext(),
                    "Record not found for Complaint," + " " + "Please login again",
                    Toast.LENGTH_LONG).show();

            e.printStackTrace();
        }
    }

    /**
     * Stores one geo-fence row per element, keeping latitude and longitude as the server's
     * strings. Unlike most helpers, a failure here is only logged and shows no toast.
     */
    public void insertfancing_data(JSONArray fancing_data) {
        try {
            // The length is read once before the loop and reused as the bound.
            int fancingdata_length = fancing_data.length();
            for (int j = 0; j < fancingdata_length; j++) {
                JSONObject innerElem = fancing_data.getJSONObject(j);

                if (innerElem != null) {
                    String id = innerElem.getString("id");
                    String latitude = innerElem.getString("latitude");
                    String longitude = innerElem.getString("longitude");
                    String role = innerElem.getString("role");
                    String name = innerElem.getString("name");

                    cv.clear();
                    cv.put("dealer_and_retailer_id", id);
                    cv.put("latitude", latitude);
                    cv.put("longitude", longitude);
                    cv.put("role", role);
                    cv.put("name", name);

                    if (dm.InsertData("geo_fancing_table", cv, "id") > 0) {

                    }

                }
            }
        } catch (Exception e) {
            Log.e("LoginActivity", "catch in fancing data");
            e.printStackTrace();
        }
    }

    /**
     * Fills the feedback_from table from the server's user_category array, one id and name pair
     * per element.
     */
    public void insertUserCatagory(JSONArray feedback_from) {
        try {
            for (int j = 0; j < feedback_from.length(); j++) {
                JSONObject innerElem = feedback_from.getJSONObject(j);

                if (innerElem != null) {
                    String id = innerElem.getString("id");
                    String name = innerElem.getString("name");

                    cv.clear();
                    cv.put("feed_Id", id);
                    cv.put("feed_name", name);

                    dm.InsertData("feedback_from", cv, "id");

                }
            }
        } catch (Exception e) {
            Log.e("LoginActivity", "catch in user category");
            Toast.makeText(getApplicationContext(),
                    "Record not found for User Catagory," + " " + "Please login again",
                    Toast.LENGTH_LONG).show();

            e.printStackTrace();
        }
    }

    /**
     * Copies one retailer per element into retailer_data_insert. Each row is stamped with the
     * local date and time of the download and marked with delete_retailer_status "1".
     */
    public void insertRetailer(JSONArray retailer) {
        try {
            for (int j = 0; j < retailer.length(); j++) {
                JSONObject innerElem = retailer.getJSONObject(j);

                if (innerElem != null) {
                    String c_id = innerElem.getString("id");
                    String retailer_name = innerElem.getString("name");
                    String l_id = innerElem.getString("location_id");
                    String loc_name = innerElem.getString("loc_name");
                    String address = innerElem.getString("address");
                    String email = innerElem.getString("email");
                    String contactno = innerElem.getString("contact_no");
                    String lat,longi;
                    // A JSON null coordinate is stored as "0.00". Example: {"lat": null, "lng":
                    // "77.1"} stores lat "0.00" and lng "77.1". An absent key behaves the same
                    // way, since isNull is also true for missing keys.
                    if(!innerElem.isNull("lat")){
                        lat = innerElem.getString("lat");
                    }else{
                        lat = "0.00";
                    }
                    if(!innerElem.isNull("lng")){
                        longi = innerElem.getString("lng");
                    }else{
                        longi = "0.00";
                    }

                    String contactperson = innerElem.getString("contact_person");
                    String tin = innerElem.getString("tin");
                    // seq_no, last_amt, last_date, outstanding and achieved are required; a
                    // missing one aborts the remaining retailers with the retailer toast.
                    String seq_no = innerElem.getString("seq_no");
                    String lastAmnt = innerElem.getString("last_amt");
                    String lastDate = innerElem.getString("last_date");
                    String balance = innerElem.getString("outstanding");
                    String achieved = innerElem.getString("achieved");
                    cv.clear();
                    cv.put("c_code", c_id);
                    cv.put("c_name", retailer_name);
                    cv.put("l_id", l_id);
                    cv.put("address", address);
                    cv.put("email", email);
                    cv.put("address", address);
                    cv.put("lat", lat);
                    cv.put("lng", longi);

                    // The local time and date at download are stored with each retailer, not
                    // values sent by the server.
                    cv.put("current_time",Validation.getTime());
                    cv.put("current_date",Validation.getDate());

                    cv.put("l_name", loc_name);
                    cv.put("delete_retailer_status", "1");
                    cv.put("contactno", contactno);
                    cv.put("contactperson", contactperson);
                    cv.put("tin", tin);
                    cv.put("seq_no", seq_no);
                    cv.put("last_amt", lastAmnt);
                    cv.put("last_date", lastDate);
                    cv.put("outstanding", balance);
                    cv.put("achieved", achieved);
                    dm.InsertData("retailer_data_insert", cv, "id");

                }
            }
        } catch (Exception e) {
            Log.e("LoginActivity", "catch in retailer ");
            Toast.makeText(getApplicationContext(),
                    "Record not found for Retailer," + " " + "Please login again",
                    Toast.LENGTH_LONG).show();

            e.printStackTrace();
        }

    }
    /**
     * Writes to the same retailer_data_insert table as insertRetailer, but with a narrower row.
     * Here lat and lng must be present, and seq_no, the local timestamps and
     * delete_retailer_status are not set.
     */
    public void insertRetailerTargetBeat(JSONArray retailerTargetBeat) {
        try {
            for (int j = 0; j < retailerTargetBeat.length(); j++) {
                JSONObject innerElem = retailerTargetBeat.getJSONObject(j);

                if (innerElem != null) {
                    String c_id = innerElem.getString("id");
                    String retailer_name = innerElem.getString("name");
                    String l_id = innerElem.getString("location_id");
                    String loc_name = innerElem.getString("loc_name");
                    String address = innerElem.getString("address");
                    String email = innerElem.getString("email");
                    String contactno = innerElem.getString("contact_no");
                    // A JSON null is returned by getString as the text "null" rather than
                    // replaced, unlike the "0.00" default in insertRetailer.
                    String lat = innerElem.getString("lat");
                    String longi = innerElem.getString("lng");
                    String contactperson = innerElem.getString("contact_person");
                    String tin = innerElem.getString("tin");
                    String lastAmnt = innerElem.getString("last_amt");
                    String lastDate = innerElem.getString("last_date");
                    String balance = innerElem.getString("outstanding");
                    String achieved= innerElem.getString("achieved");

                    cv.clear();
                    cv.put("c_code", c_id);
                    cv.put("c_name", retailer_name);
                    cv.put("l_id", l_id);
                    cv.put("address", address);
                    cv.put("email", email);
                    cv.put("address", address);
                    cv.put("lat", lat);
                    cv.put("lng", longi);
                    cv.put("l_name", loc_name);
                    cv.put("contactno", contactno);
                    cv.put("contactperson", contactperson);
                    cv.put("tin", tin);
                    cv.put("last_amt", lastAmnt);
                    cv.put("last_date", lastDate);
                    cv.put("outstanding", balance);
                    cv.put("achieved", achieved);
                    dm.InsertData("retailer_data_insert", cv, "id");

                }
            }
        } catch (Exception e) {
            Log.e("LoginActivity", "catch in retailer beat");
            Toast.makeText(getApplicationContext(),
                    "Record not found for Retailer," + " " + "Please login again",
                    Toast.LENGTH_LONG).show();

            e.printStackTrace();
        }

    }


    /**
     * Stores each product classification id and name in classification_data_insert.
     */
    public void insertClassification(JSONArray product_classification) {

        try {
            for (int j = 0; j < product_classification.length(); j++) {
                JSONObject innerElem = product_classification.getJSONObject(j);

                if (innerElem != null) {
                    String c_id = innerElem.getString("id");
                    String c_name = innerElem.getString("name");

                    cv.clear();
                    cv.put("class_id", c_id);
                    cv.put("class_name", c_name);

                    dm.InsertData("classification_data_insert", cv, "id");

                }
            }
        } catch (Exception e) {
            Log.e("LoginActivity", "catch in classification");
            Toast.makeText(getApplicationContext(),
                    "Record not found for Classification," + " " + "Please login again",
                    Toast.LENGTH_LONG).show();

            e.printStackTrace();
        }
    }

    /**
     * Stores each recommended SKU's product id, quantity and validity dates as strings in
     * RecommendedSKU, passing null where other helpers pass a key column.
     */
    public void insertRecommendedSKU(JSONArray SKU_recommended){
        try{
            for(int j=0; j< SKU_recommended.length(); j++){
                JSONObject SKUREcommended=SKU_recommended.getJSONObject(j);
                if(SKUREcommended != null){
                    String id = SKUREcommended.getString("id");
                    String Quantity = SKUREcommended.getString("quantity");
                    String FromDate = SKUREcommended.getString("from_date");
                    String ToDate = SKUREcommended.getString("to_date");
                    cv.clear();
                    cv.put("p_id",id);
                    cv.put("quantity",Quantity);
                    cv.put("fromDate",FromDate);
                    cv.put("toDate",ToDate);

                    dm.InsertData("RecommendedSKU",cv,null);
                }
            }

        }catch (Exception e) {
            Log.e("LoginActivity","catch in classification");
            Toast.makeText(getApplicationContext(),
                    "Record not found for Classification," +" " + "Please login again",
                    Toast.LENGTH_LONG).show();
            e.printStackTrace();

        }

    }

    /**
     * Stores each value-based scheme in percentscheme: name, date range, the value and value_to
     * bounds, and the percentage.
     */
    public void insertSchemeValue(JSONArray scheme_value){
        try
        {
            for(int j=0;j<scheme_value.length();j++)
            {
                JSONObject innerElem=scheme_value.getJSONObject(j);

                if(innerElem!=null)
                {
                    String scheme_name=innerElem.getString("scheme_name");
                    String start_date=innerElem.getString("start_date");
                    String end_date=innerElem.getString("end_date");
                    String value=innerElem.getString("value");
                    String value_to=innerElem.getString("value_to");
                    String scheme_per=innerElem.getString("scheme_per");
                    cv.clear();


                    cv.put("scheme_name",scheme_name);
                    cv.put("start_date",start_date);
                    cv.put("end_date",end_date);
                    cv.put("value",value);
                    cv.put("value_to",value_to);
                    cv.put("scheme_per",scheme_per);

                    dm.InsertData("percentscheme",cv,"id");
                }
            }
        }

        catch(Exception e)
        {
            Log.e("LoginActivity","catch in scheme value");
            Toast.makeText(getApplicationContext(),"Record not found for RetailerScheme,"+ " " +"Please login again",Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Stores ISR id, name and dealer in isruserdata. The loaders pass the same isr_details array
     * to insertmanualuserlist right afterwards, so each element lands in two tables.
     */
    public void insertisrnamedetail(JSONArray isr_details) {
        try {
            for (int j = 0; j < isr_details.length(); j++) {
                JSONObject innerElem = isr_details.getJSONObject(j);
                if (innerElem != null) {
                    String i_id = innerElem.getString("id");
                    String isr_name = innerElem.getString("isr_name");
                    String isrdealerid = innerElem.getString("isr_dealer_id");
                    String isrdealername = innerElem.getString("isr_dealer_name");
                    cv.clear();
                    cv.put("isr_id",i_id);
                    cv.put("isrname",isr_name);
                    cv.put("dealerisr_id",isrdealerid);
                    cv.put("dealerisr_name",isrdealername);
                    dm.InsertData("isruserdata",cv,null);
                }
            }
        } catch (Exception e) {
            Log.e("LoginActivity","catch in isr name");
            Toast.makeText(getApplicationContext(),
                    "Record not found for Retailer," +" " + "Please login again",
                    Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Reads the same keys as insertisrnamedetail but writes them under the j_id, j_name, d_id and
     * d_name columns of junioruserdata.
     */
    public void insertmanualuserlist(JSONArray manual_attendance_usr) {
        try {
            for (int j = 0; j < manual_attendance_usr.length(); j++) {
                JSONObject innerElem = manual_attendance_usr.getJSONObject(j);
                if (innerElem != null) {
                    String j_id = innerElem.getString("id");
                    String j_name = innerElem.getString("isr_name");
                    String d_id = innerElem.getString("isr_dealer_id");
                    String d_name = innerElem.getString("isr_dealer_name");
                    cv.clear();
                    cv.put("j_id",j_id);
                    cv.put("j_name",j_name);
                    cv.put("d_id",d_id);
                    cv.put("d_name",d_name);
                    dm.InsertData("junioruserdata",cv,"id");
                }
            }
        } catch (Exception e) {
            Log.e("LoginActivity","catch in manual user list");
            Toast.makeText(getApplicationContext(),
                    "Record not found for Retailer," +" " + "Please login again",
                    Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Stores one stock quantity per dealer and product pair in product_stock, all values kept as
     * strings.
     */
    public void insertstock(JSONArray stock) {
        try {
            for (int j = 0; j < stock.length(); j++) {
                JSONObject innerElem = stock.getJSONObject(j);

                if (innerElem != null) {
                    String d_id = innerElem.getString("dealer_id");
                    String p_id = innerElem.getString("product_id");
                    String stock_qty = innerElem.getString("qty");
                    cv.clear();

                    cv.put("d_id", d_id);
                    cv.put("p_id", p_id);
                    cv.put("stock_qty", stock_qty);

                    dm.InsertData("product_stock", cv, "id");
                }
            }
        } catch (Exception e) {
            Log.e("LoginActivity","catch in stock");
            Toast.makeText(getApplicationContext(),
                    "Record not found for  Stock,"+" " + "Please login again",
                    Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Stores each gift id and name in the gift table. The loaders clear it through deleteAllGift
     * only when the array is non-empty.
     */
    public void insertgift(JSONArray gift) {
        try {
            for (int j = 0; j < gift.length(); j++) {
                JSONObject innerElem = gift.getJSONObject(j);

                if (innerElem != null) {
                    String gid = innerElem.getString("id");
                    String gname = innerElem.getString("name");

                    cv.clear();
                    cv.put("g_id", gid);
                    cv.put("g_name", gname);

                    dm.InsertData("gift", cv, "id");

                }
            }
        } catch (Exception e) {
            Log.e("LoginActivity","catch in gift");
            Toast.makeText(getApplicationContext(),
                    "Record not found for  Stock,"+" " + "Please login again",
                    Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Writes each product to two tables with different column names, Product_table and
     * product_data_insert_sale_table. Fixed values go in with it: scheme "10" in both tables,
     * scheme_qty "1" in the first and "2" in the second, and casevalue and prefpreference_id "1"
     * in the second.
     */
    public void insertProduct(JSONArray product) {
        try {
            for (int j = 0; j < product.length(); j++) {
                JSONObject innerElem = product.getJSONObject(j);

                if (innerElem != null) {
                    // prod_id is a field, so after a failure the toast ends with the id being read
                    // at that moment. Example: an error at id 42 shows "...Please login again42".
                    prod_id = innerElem.getString("id");
                    String category_id = innerElem.getString("category");
                    String categoryName = innerElem.getString("category_name");
                    String classificationid = innerElem.getString("classification_id");
                    String classificationname = innerElem.getString("classification_name");

                    String prod_name = innerElem.getString("name");
                    String prod_value = innerElem.getString("base_price");
                    String mrp = innerElem.getString("mrp");
                    String unit = innerElem.getString("unit");
                    String focus = innerElem.getString("focus");
                    String tax = innerElem.getString("tax");
                    String focusTarget = innerElem.getString("focus_target");

                    // Parsing the id here makes a non-numeric id fail before either insert for
                    // that element runs.
                    int prod_code = Integer.valueOf(prod_id);
                    // A local ContentValues shadows the shared cv for the rest of this loop body.
                    ContentValues cv = new ContentValues();
                    cv.put("ProductId1", prod_id);
                    cv.put("ProductName", prod_name);
                    cv.put("ProductValue", prod_value);
                    cv.put("ProductcategoryId", category_id);
                    cv.put("ProductMrp", mrp);
                    cv.put("focus_target", focusTarget);
                    cv.put("scheme", "10");
                    cv.put("scheme_qty", "1");
                    cv.put("ProductMrp", mrp);
                    cv.put("focus", focus);
                    cv.put("classificationid", classificationid);
                    cv.put("producttax",tax);
                    dm.InsertData("Product_table", cv, "ProductId");

                    // Clears the local row so the second table receives only its own columns.
                    cv.clear();
                    cv.put("p_code", prod_id);
                    cv.put("p_name", prod_name);
                    cv.put("p_value", prod_value);
                    cv.put("categoryid", category_id);
                    cv.put("casevalue", "1");
                    cv.put("prefpreference_id", "1");
                    cv.put("mrp", mrp);
                    cv.put("scheme", "10");
                    cv.put("focus_target", focusTarget);
                    cv.put("focus", focus);
                    cv.put("scheme_qty", "2");
                    cv.put("tax",tax);
                    cv.put("classification_id", classificationid);
                    cv.put("classification_name", classificationname);
                    cv.put("categoryname",categoryName);    //product_category

                    // Besides the ids and prices, this row carries the classification and category
                    // names, which Product_table does not get.
                    dm.InsertData("product_data_insert_sale_table", cv, "id");

                }
            }
        } catch (Exception e) {
            Log.e("LoginActivity","catch in product");
            Toast.makeText(getApplicationContext(),
                    "Record not found for Product,"+" " + "Please login again"+prod_id,
                    Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Stores product categories in product_category_table; the loaders clear that table through
     * deleteAllCat when the array is non-empty.
     */
    public void insertProductCatagory(JSONArray productCategory) {
        try {
            for (int j = 0; j < productCategory.length(); j++) {
                JSONObject innerElem = productCategory.getJSONObject(j);

                if (innerElem != null) {
                    String category_id = innerElem.getString("id");
                    String category_name = innerElem.getString("name");
                    cv.clear();
                    cv.put("category_id", category_id);
                    cv.put("category_name", category_name);
                    dm.InsertData("product_category_table", cv, "id");
                }
            }
        } catch (Exception e) {
            Log.e("LoginActivity","catch in product category");
            Toast.makeText(getApplicationContext(),
                    "Record not found for Product Catagory,"+" " + "Please login again",
                    Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Same shape as insertProductCatagory but targets damageproduct_category_table.
     */
    public void insertDamgeProductCatagory(JSONArray productCategory) {
        try {
            for (int j = 0; j < productCategory.length(); j++) {
                JSONObject innerElem = productCategory.getJSONObject(j);

                if (innerElem != null) {
                    String category_id = innerElem.getString("id");
                    String category_name = innerElem.getString("name");
                    cv.clear();
                    cv.put("category_id", category_id);
                    cv.put("category_name", category_name);

                    dm.InsertData("damageproduct_category_table", cv, "id");
                }
            }
        } catch (Exception e) {
            Log.e("LoginActivity","catch in damage product category");
            Toast.makeText(getApplicationContext(),
                    "Record not found for  Damege Product Catagory,"+" " + "Please login again",Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
    /**
     * Stores damaged products with the server's catalog_product as p_name and rate as given. The
     * server id goes straight into the id column.
     */
    public void insertDamaegProduct(JSONArray damageproduct) {
        try {
            for (int j = 0; j < damageproduct.length(); j++) {
                JSONObject innerElem = damageproduct.getJSONObject(j);

                if (innerElem != null) {
                    String prod_id = innerElem.getString("id");
                    String prod_name = innerElem.getString("catalog_product");
                    String rate=innerElem.getString("rate");

                    cv.clear();
                    cv.put("id",prod_id);
                    cv.put("p_name",prod_name);
                    cv.put("rate",rate);

                    dm.InsertData("damageproduct_data_insert_sale_table", cv, "id");
                }
            }
        } catch (Exception e) {
            Log.e("LoginActivity","catch in damage product");
            Toast.makeText(getApplicationContext(),
                    "Record not found for Product,"+" " + "Please login again",Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Stores each ISR in the ISR table and writes its id to the isr_id preference. With several
     * elements, the last element's id is the one left in the preference.
     */
    public void insertISR(JSONArray isr,Context context) {
        try {
            for (int j = 0; j < isr.length(); j++) {
                JSONObject innerElem = isr.getJSONObject(j);
                if (innerElem != null) {
                    String isr_id = innerElem.getString("id");
                    String isr_name = innerElem.getString("name");
                    int id = Integer.valueOf(isr_id);
                    ISRrole d = new ISRrole(id, isr_name);
                    cv.clear();
                    cv.put("id",
                            d.getID());
                    Constants.setPrefrence(context,"isr_id",isr_id);

                    cv.put("DealerName", d.getName());
                    dm.InsertData("ISR", cv, "id");
                }
            }
        } catch (Exception e) {
            Log.e("LoginActivity", "catch in isr");
            Toast.makeText(getApplicationContext(),
                    "Record not found for ISR," + " " + "Please login again",
                    Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
    /**
     * Writes each outlet type twice: to OutletTypeTable with OutletTypeid1 and to outlets with the
     * integer id. A failure shows a toast but prints no stack trace.
     */
    public void insertOutlets(JSONArray outlets) {
        try {
            for (int j = 0; j < outlets.length(); j++) {
                JSONObject innerElem = outlets.getJSONObject(j);

                if (innerElem != null) {
                    String outlet_id = innerElem.getString("id");
                    String outlet_name = innerElem.getString("outlet_type");
                    // The id is parsed before the first insert, so a non-numeric id writes neither
                    // row for that element.
                    int outletid = Integer.valueOf(outlet_id);
                    ContentValues cv = new ContentValues();
                    cv.put("OutletTypeid1", outlet_id);
                    cv.put("OutletTypeName", outlet_name);
                    dm.InsertData("OutletTypeTable", cv, "OutletTypeid");

                    cv.clear();
                    cv.put("id", outletid);
                    cv.put("outlet_names", outlet_name);
                    dm.InsertData("outlets", cv, "table_id");
                }
            }
        } catch (Exception e) {
            Log.e("LoginActivity", "catch in outlets");
            Toast.makeText(getApplicationContext(),"Record not found for outlet," + " " + "Please login again",Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Stores each entry of the mtp array. The server's total_sale value goes into the m_id column,
     * next to the date, today and today_id fields.
     */
    public void insertmtp(JSONArray mtp) {
        try {
            for (int j = 0; j < mtp.length(); j++) {
                JSONObject innerElem = mtp.getJSONObject(j);

                if (innerElem != null) {
                    String total_sale = innerElem.getString("total_sale");
                    String date = innerElem.getString("date");
                    String today = innerElem.getString("today");
                    String today_id = innerElem.getString("today_id");

                    ContentValues cv = new ContentValues();
                    cv.clear();
                    cv.put("m_id", total_sale);
                    cv.put("date", date);
                    cv.put("today", today);
                    cv.put("today_id", today_id);

                    dm.InsertData("mtpdata", cv, "id");
                }
            }
        } catch (Exception e) {
            Log.e("LoginActivity", "catch in mtp");
            Toast.makeText(getApplicationContext(),
                    "Record not found for MTP," + " " + "Please login again",
                    Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Stores leave types with their leave_value. A failure is only logged, with no toast.
     */
    public void insertLeave(JSONArray leave) {
        try {
            for (int j = 0; j < leave.length(); j++) {
                JSONObject innerElem = leave.getJSONObject(j);
                if (innerElem != null) {
                    String leave_id = innerElem.getString("id");
                    String leave_name = innerElem.getString("name");
                    String leave_value = innerElem.getString("leave_value");

                    ContentValues cv = new ContentValues();
                    cv.clear();

                    cv.put("leave_id", leave_id);
                    cv.put("leave_name", leave_name);
                    cv.put("leave_value", leave_value);
                    dm.InsertData("leavetype", cv, "id");
                }
            }
        } catch (Exception e) {
            Log.e("LoginActivity", "catch in leave");
        }
    }

    /**
     * Stores product schemes: which product, how many must be bought, how many are given and the
     * date range. Each server id goes into scheme_id.
     */
    public void insertScheme(JSONArray scheme) {
        try {
            for (int j = 0; j < scheme.length(); j++) {
                JSONObject innerElem = scheme.getJSONObject(j);

                if (innerElem != null) {
                    String id = innerElem.getString("id");
                    String p_id = innerElem.getString("product_id");
                    String buy_quantity = innerElem.getString("buy_quantity");
                    String schm_quantity = innerElem.getString("scheme_quantity");
                    String start_date = innerElem.getString("start_date");
                    String end_date = innerElem.getString("end_date");

                    ContentValues cv = new ContentValues();
                    cv.clear();

                    cv.put("scheme_id", id);
                    cv.put("p_id", p_id);
                    cv.put("buy_quantity", buy_quantity);
                    cv.put("schm_quantity", schm_quantity);
                    cv.put("start_date", start_date);
                    cv.put("end_date", end_date);
                    dm.InsertData("schemetype", cv, "id");
                }
            }
        } catch (Exception e) {
            Log.e("LoginActivity", "catch in scheme");
            Toast.makeText(getApplicationContext(),
                    "Record not found for scheme," + " " + "Please login again",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Stores ownership types with integer ids. The loaders call this without a delete step
     * beforehand.
     */
    public void insertOwnerShipType(JSONArray ownership_types) {
        try {
            for (int j = 0; j < ownership_types.length(); j++) {
                JSONObject innerElem = ownership_types.getJSONObject(j);
                if (innerElem != null) {
                    String ownership_id = innerElem.getString("id");
                    String ownership_type = innerElem.getString("ownership_type");
                    int id = Integer.valueOf(ownership_id);

                    cv.clear();
                    cv.put("id", id);
                    cv.put("ownership_type", ownership_type);
                    dm.InsertData("ownership_type", cv, "id");
                }
            }
        } catch (Exception e) {
            Log.e("LoginActivity", "catch in ownership type");
            Toast.makeText(getApplicationContext(),
                    "records not found for ownership please login again",
                    Toast.LENGTH_LONG).show();
            e.printStackTrace();
            Log.d("Exce", "Exce" + e);
        }
    }
    /**
     * Writes each mode to TravellingModde_table through InsertData and again through
     * travelling_mode_insert with the integer id. The id is parsed only after the first insert, so
     * a non-numeric id leaves that first row written before the catch runs.
     */
    public void insertTravellingModes(JSONArray travellingmodes) {
        try {
            for (int j = 0; j < travellingmodes.length(); j++) {
                JSONObject innerElem = travellingmodes.getJSONObject(j);
                if (innerElem != null) {
                    String travelling_id = innerElem.getString("id");
                    String travelling_modes = innerElem.getString("mode");

                    ContentValues cv = new ContentValues();
                    cv.put("TravellingModeId1",travelling_id);
                    cv.put("TravellingModeName",travelling_modes);

                    dm.InsertData("TravellingModde_table",cv,"TravellingModeId");
                    int id=Integer.valueOf(travelling_id);
                    dm.travelling_mode_insert(id, travelling_modes);
                }
            }
        } catch (Exception e) {
            Log.e("LoginActivity", "catch in travelling modes");
            Toast.makeText(getApplicationContext(),
                    "records not found for travelling mode please login again",
                    Toast.LENGTH_LONG).show();
            e.printStackTrace();
            Log.d("Exce", "Exce" + e);

        }

    }
    /**
     * Writes roles to role_table1 with the id kept as the server's string.
     */
    public void insertRole1(JSONArray role) {
        try {
            for (int j = 0; j < role.length(); j++) {
                JSONObject innerElem = role.getJSONObject(j);
                if (innerElem != null) {
                    String id = innerElem.getString("id");
                    String receiverole = innerElem.getString("name");
                    cv.clear();
                    cv.put("r_id",id);
                    cv.put("role", receiverole);

                    dm.InsertData("role_table1", cv, "id");
                }
            }
        } catch (Exception e) {
            Log.e("LoginActivity", "catch in role1");
            Toast.makeText(getApplicationContext(),
                    " record not found for Role please login again",
                    Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Writes roles to role_table1 with the id parsed to an Integer, so a non-numeric id stops the
     * loop here.
     */
    public void insertRole(JSONArray role) {
        try {
            for (int j = 0; j < role.length(); j++) {
                JSONObject innerElem = role.getJSONObject(j);
                if (innerElem != null) {
                    Integer id = Integer.valueOf(innerElem.getString("id"));
                    String receiverole = innerElem.getString("name");
                    cv.clear();
                    cv.put("r_id",id);
                    cv.put("role", receiverole);

                    dm.InsertData("role_table1", cv, "id");
                }
            }
        } catch (Exception e) {
            Log.e("LoginActivity", "catch in role");
            Toast.makeText(getApplicationContext(),
                    " record not found for Role please login again",
                    Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Stores field experience options under the integer id, in the column named filed_experience.
     */
    public void insertFieldExperince(JSONArray exp) {
        try {
            for (int j = 0; j < exp.length(); j++) {
                JSONObject innerElem = exp.getJSONObject(j);
                if (innerElem != null) {
                    Integer id = Integer.valueOf(innerElem.getString("id"));
                    String receiveexperience = innerElem.getString("name");
                    cv.clear();
                    cv.put("id",id);
                    cv.put("filed_experience", receiveexperience);

                    dm.InsertData("field_experience", cv, "id");
                }
            }
        } catch (Exception e) {
            Log.e("LoginActivity", "catch in field expereince");
            Toast.makeText(getApplicationContext(),
                    " record not found  for field experince please login again",
                    Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
    /**
     * Writes WorkingStatus_table first, then attn_status_table. As in insertTravellingModes, a
     * non-numeric id fails after the first insert.
     */
    public void insertWorkingStatus(JSONArray stat) {
        try {
            for (int j = 0; j < stat.length(); j++) {
                JSONObject innerElem = stat.getJSONObject(j);

                if (innerElem != null) {
                    String attn_id = innerElem.getString("id");
                    String field = innerElem.getString("name");
                    ContentValues cv = new ContentValues();

                    cv.put("WorkingStatusId1",attn_id);
                    cv.put("WorkingStatusName",field);

                    dm.InsertData("WorkingStatus_table",cv,"WorkingStatusId");

                    int id=Integer.valueOf(attn_id);
                    cv.clear();
                    cv.put("id",id);
                    cv.put("attn_status",field);

                    dm.InsertData("attn_status_table",cv,"id");



                }
            }
        } catch (Exception e) {
            Log.e("LoginActivity", "catch in working status");
            Toast.makeText(getApplicationContext(),
                    "working status record not found please login again",
                    Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Writes one row per senior, plus a trailing Self-Working row with working_id "1". Example: a
     * two-element array gives three rows, the last being Self-Working. An empty array still writes
     * that one row.
     */
    public void insertWorkingWith(JSONArray working_with) {

        try{
            // The bound uses <= so the loop makes one extra pass, the pass that writes the fixed
            // row.
            for(int j=0;j<=working_with.length();j++)
            {
                cv.clear();
                // the extra last row is the fixed "Self-Working" entry
                if (j==working_with.length())
                {
                    cv.put("working_id","1");
                    cv.put("working_name","Self-Working");
                }
                else
                {
                    // For regular elements, the senior's id and senior_name become working_id and
                    // working_name.
                    JSONObject innerElem=working_with.getJSONObject(j);
                    if(innerElem!=null)
                    {
                        String  id=innerElem.getString("id");
                        String	name=innerElem.getString("senior_name");

                        cv.put("working_id",id);
                        cv.put("working_name",name);
                    }
                }

                dm.InsertData("Working_With_Status",cv,"id");
            }

        }

        catch(Exception e)
        {
            Log.e("LoginActivity", "catch in working with");
            e.printStackTrace();
        }


    }
    /**
     * Stores market gifts with the id parsed to an integer. The loaders insert them without
     * clearing the table first.
     */
    public void insertMarketGift(JSONArray market_gift) {
        try {
            for (int j = 0; j < market_gift.length(); j++) {
                JSONObject innerElem = market_gift.getJSONObject(j);
                if (innerElem != null) {
                    String giftid = innerElem.getString("id");
                    String gift = innerElem.getString("name");
                    int id = Integer.valueOf(giftid);

                    cv.clear();
                    cv.put("gift_id", id);
                    cv.put("gift", gift);

                    dm.InsertData("gifts", cv, "id");
                }
            }
        } catch (Exception e) {
            Log.e("LoginActivity", "catch in market gift");
            Toast.makeText(getApplicationContext(),
                    " record not found for market gift please login again",
                    Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
    /**
     * Stores marital status options with integer ids in marital_status_table.
     */
    public void insertMaritalStatus(JSONArray mar) {
        try {
            for (int j = 0; j < mar.length(); j++) {
                JSONObject innerElem = mar.getJSONObject(j);
                if (innerElem != null) {
                    String statusid = innerElem.getString("id");
                    String marital = innerElem.getString("name");
                    int id = Integer.valueOf(statusid);

                    cv.clear();
                    cv.put("id", id);
                    cv.put("marital_status", marital);

                    dm.InsertData("marital_status_table", cv, "id");
                }
            }
        } catch (Exception e) {
            Log.e("LoginActivity", "catch in marital status");
            Toast.makeText(getApplicationContext(),
                    " record not found for maritial Status please login again",
                    Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
    /**
     * Stores retailer target slabs: value range, gift, date range and achieved amount. Each insert
     * result above zero is logged as success, and any other result as a failure, without stopping
     * the loop.
     */
    public void insertRetailerTarget(JSONArray mar) {
        try {
            for (int j = 0; j < mar.length(); j++) {
                JSONObject innerElem = mar.getJSONObject(j);
                if (innerElem != null) {
                    String id = innerElem.getString("id");
                    String value = innerElem.getString("value");
                    String value_to = innerElem.getString("value_to");
                    String scheme_gift = innerElem.getString("scheme_gift");
                    String start_date = innerElem.getString("start_date");
                    String end_date = innerElem.getString("end_date");
                    String achieved = innerElem.getString("achieved");

                    cv.clear();
                    cv.put("target_id", id);
                    cv.put("value", value);
                    cv.put("value_to", value_to);
                    cv.put("scheme_gift", scheme_gift);
                    cv.put("start_date", start_date);
                    cv.put("end_date", end_date);
                    cv.put("achieved", achieved);

                    if (dm.InsertData("LOGIN_RETAILER_TARGET_BEAT", cv, "id") > 0) {
                        Log.e("LoginActivity","Retailer With Beat inserted");
                    }
                    else{
                        Log.e("LoginActivity","Retailer With Beat not inserted");
                    }
                }
            }
        } catch (Exception e) {
            Log.e("LoginActivity", "catch in retailer target");
            Toast.makeText(getApplicationContext(),
                    " record not found for retailer target beat please login again",
                    Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Stores competitor ids and names. It is private and follows the same clear-then-insert
     * pattern as the public helpers.
     */
    private void insertCompititor(JSONArray compititor) {
        try {
            for (int j = 0; j < compititor.length(); j++) {
                JSONObject innerElem = compititor.getJSONObject(j);
                if (innerElem != null) {
                    String compititor_id = innerElem.getString("id");
                    String compititor_name = innerElem.getString("competitor_name");

                    cv.clear();
                    cv.put("compititor_id", compititor_id);
                    cv.put("compititor_name", compititor_name);

                    dm.InsertData("competitor", cv, "id");
                }
            }
        } catch (Exception e) {
            Log.e("LoginActivity", "catch in competitor");
            Toast.makeText(getApplicationContext(),
                    " record not found for maritial Status please login again",
                    Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Element k must hold the key "tm_time" + (k + 1). Example:
     * [{"tm_time1":"10:00"},{"tm_time2":"12:00"}] gives time_arr ["10:00","12:00"]. A missing key
     * stops the loop, so later slots stay null while the array keeps its full length.
     */
    public void insertTrackingInterval(JSONArray tracking_interval) {
        try {
            time_arr = new String[tracking_interval.length()];
            for(int k = 0; k < tracking_interval.length(); k++){
                int j = k + 1;
                JSONObject br = tracking_interval.getJSONObject(k);
                // j shifts the zero-based index to the one-based suffix used in the key names.
                time_arr[k] = br.getString("tm_time"+ j);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("Exce", "Exce" + e);
        }
    }

    /**
     * Same scheme as insertTrackingInterval, but with keys "time1", "time2", and so on. Each value
     * lands in startend_time_arr for setTrackingAlarm to insert.
     */
    public void insertTrackingTimeSlot(JSONArray tracking) {

        try{
            startend_time_arr=new String[tracking.length()];

            for(int k = 0; k < tracking.length(); k++){
                int j = k + 1;
                JSONObject br=tracking.getJSONObject(k);
                startend_time_arr[k]=br.getString("time"+ j);
            }
        } catch (JSONException e) {
            Log.e("LoginActivity", "catch in tracking time slot");
            e.printStackTrace();
            Log.d("Exce", "Exce" + e);
        }


    }

    /**Set Alarm Mobile Tracking*/
    public void setTrackingAlarm() {

        // Sets crunt_date, which insertUserDetail reads afterwards, so the loaders must call this
        // method first.
        crunt_date = Validation.getDate();
        // Reads the day stored in constants_tracking. That day is the 2014-1-1 marker after a
        // first login or reset, and today's date once this method has run.
        String tdate_exist = dm.SelectConstantsTrack();
        Date crntdate = null, existdate = null;
        try {
            crntdate = sdf.parse(crunt_date);
            existdate = sdf.parse(tdate_exist);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // If parsing fails, existdate falls back to the marker date, so today counts as
                // later and the rewrite runs.
                existdate = sdf.parse("2014-1-1");
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
        }

        // Runs when the stored date is the 2014-1-1 marker or earlier than today. Example: with
        // "2014-1-1" stored, the times are rewritten and today is stored. Called again the same
        // day, compareTo returns 0 and nothing changes.
        if (tdate_exist.equals("2014-1-1") || crntdate.compareTo(existdate) > 0) {
            // Old tracking times are cleared before the new ones go in, with one dm.track call per
            // interval entry.
            dm.deleteAllTrackingTime();
            if(time_arr!=null) {

                for (int i = 0; i < time_arr.length; i++) {
                    ss = dm.track(time_arr[i]);
                }
            }

            if(startend_time_arr!=null) {
                // Each start/end entry becomes its own startend_time row in column t1. cv is
                // cleared after each insert, so t1 is the only column carried.
                cv.clear();
                for (int i = 0; i < startend_time_arr.length; i++) {
                    cv.put("t1", startend_time_arr[i]);
                    ss = dm.InsertData("startend_time", cv, "id");
                    cv.clear();
                }
            }

            // Storing today's date in constants_tracking is what limits this block to once per
            // day.
            String nextdate="" + sdf.format(crntdate);
            cv.clear();
            cv.put("time", nextdate);
            dm.UpdateDataStatus("constants_tracking", cv);
        }



    }

    /** Store Username And Password **/
    public void insertUserDetail(Context context,String name,String pass,String imei) {

        // A getdiff result of 0 or more than 1 resets check_status with a row for crunt_date; a
        // result of exactly 1 keeps the existing rows. Example: 2 resets, 1 does not.
        int crtstatusdiff = u.getdiff();
        if (crtstatusdiff == 0 || crtstatusdiff > 1) {
            dm.deleteAllcheck_status();
            String s = crunt_date;
            // crunt_date holds today's date here only because setTrackingAlarm set it earlier in
            // the same loader run.
            insert_checkstatus(s);
        }

        // Only one credentials row is kept: the table is emptied before the new user, pass and
        // imei are inserted.
        dm.Alldelete("userNamePass_Store_from_url");
        cv.clear();
        cv.put("user", name);
        cv.put("pass", pass);
        cv.put("imei",imei);
        dm.InsertData("userNamePass_Store_from_url", cv, "user");

    }
    /** Store Username And Password **/
    public void insertUserDetail1(Context context,String name,String pass,String imei) {

        // Same as insertUserDetail, except that it calls insert_checkstatus1, which leaves the
        // input fields as they are.
        int crtstatusdiff = u.getdiff();
        if (crtstatusdiff == 0 || crtstatusdiff > 1) {
            dm.deleteAllcheck_status();
            String s = crunt_date;
            insert_checkstatus1(s);
        }

        dm.Alldelete("userNamePass_Store_from_url");
        cv.clear();
        cv.put("user", name);
        cv.put("pass", pass);
        cv.put("imei",imei);
        dm.InsertData("userNamePass_Store_from_url", cv, "user");

    }

    /**Check Status **/
    public void insert_checkstatus(String date) {
        // Wraps the date in a CheckStatusVo and clears both input fields when the insert returns a
        // positive result.
        CheckStatusVo checkstatusvo = new CheckStatusVo(date);

        if (dm.inserting(checkstatusvo) > 0) {
            u_name.setText("");
            u_pass.setText("");
        }
    }
    /**Check Status **/
    public void insert_checkstatus1(String date) {
        // Inserts the check-status row like insert_checkstatus but ignores the result, leaving the
        // fields untouched.
        CheckStatusVo checkstatusvo=new CheckStatusVo(date);

        if (dm.inserting(checkstatusvo) > 0) {

        }
    }

    /**
     * Sends the user to the home screen instead of any earlier screen, then closes this activity.
     */
    @Override
    public void onBackPressed() {
		super.onBackPressed();
		 Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startMain.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(startMain);
			finish();
	}

    /**Location Request*/
    private void enableGPS() {

        // The null check builds the client once per activity. enableAutoManage ties its connection
        // to this activity's lifecycle, and this activity receives both connection callbacks.
        if (mGoogleApiClient == null) {

            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .enableAutoManage(this,this)
                    .addConnectionCallbacks(this)
                    .useDefaultAccount()
                    .addOnConnectionFailedListener(this).build();

            mGoogleApiClient.connect();
        }

    }

    /**
     * Recreates sdf, u, v, dm, cd and cv from the given context, replacing those set by
     * initVariable, then starts CheckLogin with the built URL.
     */
    public void checklogindata(Context context,String name,String pass,String imei){
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        u = new Util(context);
        v= new Validation();
        dm = new DataBaseManipulate(context);
        cd= new ConnectionDetector(context);
        cv = new ContentValues();

        // Spaces in the name become %20. The password goes through Uri.encode, which escapes
        // reserved characters as well. Example: name "Ram Kumar" becomes "Ram%20Kumar", and
        // password "a b&c" becomes "a%20b%26c".
        String userUrlLogin = Variables.main_url+"login_auth.php?imei="
                + imei + "&uname="
                + name.replace(" ", "%20") + "&pass="
                + Uri.encode(pass);
        new CheckLogin(context,name,pass,imei).execute(new String[]{userUrlLogin});
    }
    public void checklogindata1(Context context,String name,String pass,String imei){
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        u = new Util(context);
        v= new Validation();
        dm = new DataBaseManipulate(context);
        cd= new ConnectionDetector(context);
        cv = new ContentValues();

        String userUrlLogin = Variables.main_url+"login_auth.php?imei="
                + imei + "&uname="
                + name.replace(" ", "%20") + "&pass="
                + Uri.encode(pass);
        new CheckLogin1(context,name,pass,imei).execute(new String[]{userUrlLogin});
    }


    /**
     * First step of the online login: GETs login_auth.php and, on a TRUE reply, chains
     * LoadLoginData with the same credentials. Its progress dialog is created in onPreExecute on
     * LoginActivity.this.
     */
    private class CheckLogin extends AsyncTask<String, Void, String> {

        private Context context;
        String name="",pass="",imei="";
        private ProgressDialog dialog;

        CheckLogin(Context ctx,String name,String pass,String imei) {
            this.context = ctx;
            this.name=name;
            this.pass=pass;
            this.imei=imei;

        }
        protected void onPreExecute() {
            super.onPreExecute();

            dialog = new ProgressDialog(LoginActivity.this);
            dialog.setMessage("Please wait...");
            dialog.show();
        }

        protected String doInBackground(String... params) {

            // Runs off the UI thread. The reply string goes unchanged to onPostExecute, where null
            // or blank counts as a slow connection.
            String result = SimpleHTTPConnection.sendByGET(params[0]);

            return result;
        }

        protected void onPostExecute(String result) {

            try {
                // Case-insensitive match, so "true" and "TRUE" both proceed. The failure check
                // further down matches only the exact text "FALSE".
                if (result != null && result.equalsIgnoreCase("TRUE")) {

                    int version_code=Variables.getApplicationVersionCode(context);

                    String version_name=Variables.getApplicationVersionName(context);
                    dialog.dismiss();
                    // firstlogin is read from the activity field at this point, so it carries the
                    // value the click handler set before the first request.
                    String userUrl = Variables.main_url+"update_data_v29.php?imei="
                            + imei + "&uname="
                            + name.replace(" ", "%20") + "&pass="
                            + Uri.encode(pass) + "&v_code="+version_code+"&v_name="+version_name.replace(" ", "%20")+"&firstlogin="+firstlogin;
                    new LoadLoginData(context,name,pass,imei).execute(new String[]{userUrl});
                } else {
                    if (!networkStatus) {
                        dialog.dismiss();
                        Toast.makeText(context,"Internet Connection Problem",Toast.LENGTH_SHORT).show();

                    }

                    // Wrong credentials clear both fields and keep the user on this screen.
                    if ("FALSE".equals(result)) {


                        dialog.dismiss();
                        u_name.setText("");
                        u_pass.setText("");
                        Toast.makeText(context, "Please Try Again , Username and Password is Incorrect.", Toast.LENGTH_LONG).show();
                    }

                    // A blank reply, including one of spaces only, gets the slow-connection
                    // message and cleared fields.
                    if (result == null || result.trim().equals("") ) {
                        dialog.dismiss();
                        u_name.setText("");
                        u_pass.setText("");
                        Toast.makeText(getApplicationContext(), "Internet Speed Slow Please try again later!", Toast.LENGTH_LONG).show();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Same protocol as CheckLogin, but the dialog is built in the constructor from the passed
     * context, and success chains into LoadLoginData1.
     */
    private class CheckLogin1 extends AsyncTask<String, Void,String> {

        private Context context;
        String name="",pass="",imei="";
        private ProgressDialog dialog;

        CheckLogin1(Context ctx,String name,String pass,String imei) {
            this.context = ctx;
            dialog = new ProgressDialog(context);
            this.name=name;
            this.pass=pass;
            this.imei=imei;

        }
        protected void onPreExecute() {

            dialog.setMessage("Please wait...");
            dialog.show();

            super.onPreExecute();
        }

        protected String doInBackground(String... params) {

            String result = SimpleHTTPConnection.sendByGET(params[0]);

            return result;
        }

        protected void onPostExecute(String result) {
            try {
                if (result != null && result.equalsIgnoreCase("TRUE")) {

                    int version_code=Variables.getApplicationVersionCode(context);

                    String version_name=Variables.getApplicationVersionName(context);
                    dialog.dismiss();
                    String userUrl = Variables.main_url+"update_data_v29.php?imei="
                            + imei + "&uname="
                            + name.replace(" ", "%20") + "&pass="
                            + Uri.encode(pass) + "&v_code="+version_code+"&v_name="+version_name.replace(" ", "%20")+"&firstlogin="+firstlogin;

                    new LoadLoginData1(context,name,pass,imei).execute(new String[]{userUrl});
                } else {
                    if (!networkStatus) {
                        dialog.dismiss();
                        Toast.makeText(context,"Internet Connection problem",Toast.LENGTH_SHORT).show();

                    }
                    if ("FALSE".equals(result)) {
                        dialog.dismiss();
                        u_name.setText("");
                        u_pass.setText("");
                        Toast.makeText(context, "Please Try Again Username And Password Is Incorrect.", Toast.LENGTH_LONG).show();
                    }
                    // Uses isEmpty instead of trim, so a reply of spaces only does not match this
                    // check.
                    if (result == null || result.isEmpty()) {
                        dialog.dismiss();
                        u_name.setText("");
                        u_pass.setText("");
                        Toast.makeText(getApplicationContext(), "Internet speed slow please try again", Toast.LENGTH_LONG).show();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**Data Load */
    private class LoadLoginData extends AsyncTask<String, Void, String> {
        private Context context;
        private ProgressDialog dialogdata;

        String name="",pass="",imei="";
        /**
         * The loading dialog is created here and cannot be cancelled, so the user cannot dismiss
         * it while tables are being replaced.
         */
        LoadLoginData(Context ctx,String name,String pass,String imei) {
            this.context = ctx;
            dialogdata = new ProgressDialog(context);
            dialogdata.setCancelable(false);
            this.name=name;
            this.pass=pass;
            this.imei=imei;

        }
        @Override
        protected String doInBackground(String... params) {

            String result = SimpleHTTPConnection.sendByGET(params[0]);
            return result;
        }

        /**
         * Parses a reply shaped {"result":[{...}]}, where element 0 carries the flags and every
         * list array. It stores the flags in constants_flag and checks the response. When
         * sync_status is 0 or 1 it refreshes the tables; when constant_status is also 1 it
         * schedules alarms, stores credentials and navigates. Any exception leads to the
         * "constants not loaded" toast.
         */
        @Override
        protected void onPostExecute(String result) {

            try {
                if(result!=null) {
                    // A reply that is not a JSON object throws here and lands in the outer catch.
                    json = new JSONObject(result);

                    JSONArray search = null;
                    String login_respo="",sync_status_id = null,constants_status_id=null,dealer_fetch_ids=null,location_fetch_ids=null
                            ,product_fetch_ids=null,beat_fetch_ids=null;

                    if (json != null) {

                        try {
                            search = json.getJSONArray("result");
                            // Only element 0 is read for flags. An empty result array throws
                            // JSONException and is reported as no record on the server.
                            for (int i = 0; i < 1; i++) {
                                JSONObject br = search.getJSONObject(i);
                                // DeleteAllData runs before the response field is read, so it runs
                                // even when the server answers FALSE.
                                dm.DeleteAllData();

                                login_respo= br.getString("response").trim();
                                user_id =br.getString("user_id");
                                String person_rolevar=br.getString("person_role");
                                sync_status_id = br.getString("sync_status");
                                // For a JSON null, getString returns the text "null". That text,
                                // or an empty value, becomes "0", which still selects the full
                                // refresh below.
                                if (sync_status_id.equals("null") || sync_status_id.isEmpty()) {
                                    sync_status_id = "0";
                                }
                                constants_status_id=br.getString("constant_status");

                                String flag_callwisereporting=br.getString("callwise_reporting_status");
                                String flag_salessummry=br.getString("dalilysales_summary_status");
                                String flag_debugon=br.getString("debug_on");
                                String flag_trackatsale=br.getString("track_at_sale");
                                String flag_mtpapproverequire=br.getString("mtp_confirm_required");
                                String flag_mtpextended=br.getString("mtp_extended_status");
                                String bufferdays=br.getString("mtp_buffer_days");

                                dealer_fetch_ids = br.getString("dealer_id_fetch");
                                dealer_delete_ids = br.getString("dealer_id_delete");
                                retailer_delete_ids = br.getString("retailer_id_delete");

                                beat_fetch_ids = br.getString("beat_id_fetch");
                                beat_delete_ids = br.getString("beat_id_delete");

                                String dob = br.getString("dob");
                                String email = br.getString("email");
                                String personname = br.getString("full_person_name");
                                String mobile = br.getString("person_contact");

                                location_fetch_ids = br.getString("location_id_fetch");
                                location_delete_ids = br.getString("location_id_delete");

                                product_fetch_ids = br.getString("product_id_fetch");
                                product_delete_ids = br.getString("product_id_delete");

                                String retailer_incid = br.getString("retailer_increment_id");
                                Log.e("LoginActivity","person role=="+ person_rolevar);

                                Constants.setPrefrence(context,"User_id",user_id);

                                // constants_flag is emptied and refilled with a single row, id 1,
                                // holding all server flags and profile fields.
                                dm.Alldelete("constants_flag");
                                cv.clear();

                                // This local cv shadows the shared field for the rest of the loop
                                // body; the cv.clear() just above acts on the field.
                                ContentValues cv=new ContentValues();
                                cv.put("id",1);
                                cv.put("callwisereporting",flag_callwisereporting);
                                cv.put("personrole",person_rolevar);
                                cv.put("salessummry",flag_salessummry);
                                cv.put("debug_on",flag_debugon);
                                cv.put("trackatsale",flag_trackatsale);
                                cv.put("mtpapproverequire",flag_mtpapproverequire);
                                cv.put("dob",dob);
                                cv.put("email",email);
                                cv.put("person_name",personname);
                                cv.put("mobile",mobile);
                                cv.put("mtpextended",flag_mtpextended);
                                cv.put("buffurdays",bufferdays);
                                cv.put("userId", user_id);

                                dm.InsertData("constants_flag",cv,"id");

                                if(flag_debugon.equals("1")){

                                }
                            }
                        } catch (JSONException e) {
                            // When the failure comes before response is read, login_respo stays
                            // empty, and the TRUE check below skips all further work.
                            dialogdata.dismiss();
                            Toast.makeText(context, "No Record Found On Server", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }




                        // Everything below needs the response field to be TRUE in any letter case.
                        // Other values leave the data as it is after DeleteAllData and the
                        // constants_flag rewrite above.
                        if (login_respo.equalsIgnoreCase("TRUE")) {

                            // Keeps the retailer id of today's booked order in a preference. With
                            // several rows, the last row's id is stored.
                            Cursor cursor_=dm.getRetailerIdOFCurrentDayBookedOrder(Validation.getDate());

                            if(cursor_.getCount()>0) {
                                if (cursor_.moveToFirst()) {
                                    do {
                                        recent_bookedorder_retailerId = cursor_.getString(cursor_.getColumnIndex("temp_pro_retailerid"));
                                    } while (cursor_.moveToNext());
                                }
                                Constants.setPrefrence(context,"RECENT_BOOKEDORDER_RETAILERID",recent_bookedorder_retailerId);

                                if (cursor_ != null) {
                                    cursor_.close();
                                }
                            }

                            // Integer.valueOf throws for a non-numeric status; the outer handler
                            // catches it.
                            int sync_id=Integer.valueOf(sync_status_id);

                            // Only 0 and 1 refresh the tables. Any other value skips the refresh,
                            // the constants step and navigation.
                            if (sync_id==1 || sync_id==0) {
                                deleteAllTablesData();


                                if(search!=null) {
                                    // Each section follows one rule: a non-empty array first
                                    // clears its table, then inserts, and an empty array leaves
                                    // the old rows in place. Example: "stock": [] keeps the
                                    // earlier stock rows. Every key must exist, since getJSONArray
                                    // throws for a missing one and aborts everything after it.
                                    for (int i = 0; i < search.length(); i++) {
                                        JSONObject elem = search.getJSONObject(i);

                                        if (elem != null) {
                                            if (dealer_fetch_ids!=null) {
                                                JSONArray dealer = elem.getJSONArray("dealer");
                                                if (dealer.length() > 0) {
                                                    dm.DeleteDealer();
                                                    insertDealer(dealer);
                                                }
                                            }

                                            JSONArray retailer = elem.getJSONArray("retailer");
                                            if (retailer.length() > 0) {
                                                dm.deleteAllCustomer();
                                                insertRetailer(retailer);
                                            }
                                            JSONArray product_classification = elem.getJSONArray("product_classification");
                                            if (product_classification.length() > 0) {
                                                dm.deleteAllCLassification();
                                                insertClassification(product_classification);
                                            }

                                            JSONArray SKU_recommended = elem.getJSONArray("product_recommended");
                                            if(SKU_recommended.length() >0){
                                                dm.deleteAllRecommendedSKU();
                                                insertRecommendedSKU(SKU_recommended);
                                            }

                                            JSONArray isr_details = elem.getJSONArray("isr_details");
                                            if (isr_details.length() > 0) {
                                                // isr_details feeds two tables: isruserdata through
                                                // insertisrnamedetail and junioruserdata through
                                                // insertmanualuserlist.
                                                dm.deleteAllIsrUser();
                                                insertisrnamedetail(isr_details);
                                                insertmanualuserlist(isr_details);
                                            }

                                            JSONArray scheme_value = elem.getJSONArray("scheme_value");
                                            if (scheme_value.length() > 0) {
                                                dm.deleteAllSchemeTypes();
                                                insertSchemeValue(scheme_value);
                                            }

                                            JSONArray stock = elem.getJSONArray("stock");
                                            if (stock.length() > 0) {
                                                dm.deleteAllStock();
                                                insertstock(stock);
                                            }
                                            JSONArray gift = elem.getJSONArray("gift");
                                            if (gift.length() > 0) {
                                                dm.deleteAllGift();
                                                insertgift(gift);
                                            }

                                            if (beat_fetch_ids!=null) {
                                                JSONArray beat = elem.getJSONArray("beat");
                                                if (beat.length() > 0) {
                                                    dm.deleteAllBeat();
                                                    insertBeat(beat);
                                                }
                                            }


                                            if (location_fetch_ids!=null) {
                                                JSONArray location = elem.getJSONArray("location");
                                                if (location.length() > 0) {
                                                    dm.deleteAllLocation();
                                                    insertLocation(location);
                                                }
                                            }

                                            JSONArray retailer_target = elem.getJSONArray("retailer_target");
                                            if (retailer_target.length() > 0) {
                                                dm.deleteAllRetailerTarget();
                                                insertRetailerTarget(retailer_target);
                                            }

                                            if (product_fetch_ids!=null) {

                                                JSONArray product = elem.getJSONArray("product");
                                                if (product.length() > 0) {
                                                    // Both product clears run before insertProduct,
                                                    // because it writes every product to two tables.
                                                    dm.deleteAllProduct();
                                                    dm.deleteAllProduct1();
                                                    insertProduct(product);
                                                }
                                            }

                                            JSONArray damageproduct=elem.getJSONArray("damage_product");
                                            if (damageproduct.length() > 0) {
                                                dm.deleteAlldamageCatproduct();
                                                insertDamaegProduct(damageproduct);
                                            }

                                            JSONArray complaint = elem.getJSONArray("complaint");
                                            if (complaint.length() > 0) {
                                                dm.deleteAllComplaintTypes();
                                                insertComplaint(complaint);
                                            }

                                            JSONArray feedback_from = elem.getJSONArray("user_category");
                                            if (feedback_from.length() > 0) {
                                                dm.deleteAllFeedback_FromTypes();
                                                insertUserCatagory(feedback_from);
                                            }

                                            JSONArray ProductCategory = elem.getJSONArray("category");
                                            if (ProductCategory.length() > 0) {
                                                dm.deleteAllCat();
                                                insertProductCatagory(ProductCategory);
                                            }

                                            JSONArray outlets = elem.getJSONArray("outlets");
                                            if(outlets.length()>0){
                                                dm.deleteAllOutlets();
                                                insertOutlets(outlets);
                                            }

                                            JSONArray mtp = elem.getJSONArray("mtp");
                                            if(mtp.length()>0){
                                                dm.deleteAllMTP();
                                                insertmtp(mtp);
                                            }

                                            // ownership_types and field_experience are inserted
                                            // without a delete step first; market_gift below is
                                            // handled the same way.
                                            JSONArray ownership_types = elem.getJSONArray("ownership_types");
                                            if(ownership_types.length()>0){

                                                insertOwnerShipType(ownership_types);
                                            }

                                            JSONArray exp = elem.getJSONArray("field_experience");
                                            if(exp.length()>0){

                                                insertFieldExperince(exp);
                                            }

                                            JSONArray scheme = elem.getJSONArray("scheme");
                                            if(scheme.length()>0){
                                                dm.deleteAllSchemeTypes();
                                                insertScheme(scheme);
                                            }

                                            JSONArray market_gift = elem.getJSONArray("market_gift");
                                            if(market_gift.length()>0){
                                                insertMarketGift(market_gift);
                                            }
                                            JSONArray travellingmodes = elem.getJSONArray("travelling_modes");
                                            if(travellingmodes.length()>0){
                                                dm.deleteTravellingmode();
                                                insertTravellingModes(travellingmodes);
                                            }

                                            JSONArray leavetype = elem.getJSONArray("leave");
                                            if(leavetype.length()>0){
                                                dm.deleteAllLEaveTypes();
                                                insertLeave(leavetype);
                                            }

                                            JSONArray workingStatus = elem.getJSONArray("working_status");
                                            if(workingStatus.length()>0){
                                                dm.deleteAllworkingstatus();
                                                insertWorkingStatus(workingStatus);
                                            }
                                            // working_with is written with no length check and no
                                            // prior delete, so even an empty array adds the
                                            // Self-Working row.
                                            insertWorkingWith(elem.getJSONArray("working_with"));

                                            JSONArray role = elem.getJSONArray("role");
                                            if(role.length()>0){

                                                insertRole(role);
                                            }
                                            JSONArray role1 = elem.getJSONArray("role");
                                            if(role1.length()>0){
                                                dm.deleteAllRole();
                                                insertRole1(role1);
                                            }

                                            // The tracking arrays only fill time_arr and
                                            // startend_time_arr; setTrackingAlarm writes them to
                                            // the database later.
                                            JSONArray tracking = elem.getJSONArray("tracking");
                                            if(tracking.length()>0){
                                                insertTrackingTimeSlot(tracking);
                                            }

                                            JSONArray tracking_interval = elem.getJSONArray("tracking_interval");
                                            if(tracking_interval.length()>0){
                                                insertTrackingInterval(tracking_interval);
                                            }




                                            // A constant_status of 1 runs the final login steps:
                                            // alarms, tracking times, stored credentials,
                                            // notifications and navigation. A non-numeric value
                                            // throws and reaches the outer catch.
                                            int constant_id = Integer.valueOf(constants_status_id);
                                            if(constant_id==1){
                                                dm.deleteAllConstants();

                                                // Schedules daily alarms for 10:00 (AttanReceiver),
                                                // 11:00 (NotifiReceiver) and 19:00 (AttanReceiver2),
                                                // then setTrackingAlarm. That call must come before
                                                // insertUserDetail, because it sets crunt_date.
                                                setTrackingDistanceNotificationAlarm5(context);
                                                setTrackingDistanceNotificationAlarm2(context);
                                                setTrackingDistanceNotificationAlarm3(context);
                                                setTrackingAlarm();


                                                // UserName_Return is emptied and refilled with the
                                                // current user, pass and imei plus the server's
                                                // user_id.
                                                dm.deleteAllUrlUser();
                                                ContentValues cv = new ContentValues();
                                                cv.put("user", name);
                                                cv.put("pass", pass);
                                                cv.put("imei",imei);
                                                cv.put("user_id",user_id);
                                                if(dm.InsertData("UserName_Return",cv,"id")>0){
                                                    Log.e("Login", "Data inserted123");
                                                }

                                                insertUserDetail(context,name,pass,imei);

                                                /** Save user name and password */
                                                Constants.setPrefrence(context,"user_name",name);
                                                Constants.setPrefrence(context,"password11", pswd);
                                                Constants.setPrefrence(context,"override","0");

                                                // Both notification generators run only after the
                                                // tables and credentials above are in place.
                                                Generate_Notification.getInstance(LoginActivity.this).GenerateNotification();
                                                Generate_Notification1.getInstance(LoginActivity.this).GenerateNotification1();

                                                dialogdata.dismiss();
                                                String res5= String.valueOf(context);
                                                String res2= String.valueOf(context);

                                                String res1=  Constants.getPrefrence(context,"HometoLogin");
                                                String res=  Constants.getPrefrence(context,"HometoLogin");
                                                Log.e("LoginActivity","HometoLogin="+res1);
                                                Log.e("LoginActivity","Context="+res5);

                                                // An empty HometoLogin means a normal login, so the
                                                // user moves on to the attendance or main screen. A
                                                // non-empty value marks a data refresh: the user
                                                // stays here, sees a success toast, and the flag is
                                                // cleared for the next run.
                                                if (Constants.getPrefrence(context,"HometoLogin").equals("")) {

                                                    String current_date = Validation.getDate();
                                                    // Zero attendance rows for today sends the user to
                                                    // Attendance before the main screen.
                                                    int crtstatusdiff = dm.checkAttendanceTableCount(current_date);

                                                    if (!Constants.isMyServiceRunning(LoginActivity.this,UserTrackingService.class)) {
                                                        startService(new Intent(LoginActivity.this, UserTrackingService.class));
                                                    }


                                                    if (crtstatusdiff == 0) {
                                                        startActivity(new Intent(LoginActivity.this, Attendance.class));
                                                        finish();
                                                        overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);

                                                    } else {
                                                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                                        finish();
                                                        overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
                                                    }
                                                } else {

                                                        Toast.makeText(LoginActivity.this,  "Data has been updated successfully", Toast.LENGTH_LONG).show();


                                                    Constants.setPrefrence(context,"HometoLogin","");
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }  else {
                        dialogdata.dismiss();
                        Toast.makeText(context, "No Record Found", Toast.LENGTH_LONG).show();
                    }
                }else {
                    dialogdata.dismiss();
                    Toast.makeText(context, "No record Found", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                dialogdata.dismiss();
                e.printStackTrace();
                Log.e("LoginActivity112","exception=="+e.getMessage());

                Toast.makeText(context, "constants not loaded successfully", Toast.LENGTH_LONG).show();
            } finally {

                Message msg = new Message();
                Bundle data1 = new Bundle();
                data1.putString("message", "updatelist");
                msg.setData(data1);

            }
        }
        /**Insert into dealer_ss table**/
        private void insertDealerss( JSONArray ss) {
            for(int j=0;j<ss.length();j++){
                try {
                    JSONObject innerElem=ss.getJSONObject(j);
                    if(innerElem!=null){
                        int id1=Integer.valueOf(innerElem.getString("id"));
                        String ssname=innerElem.getString("name");
                        cv.clear();
                        cv.put("ss_id",id1);
                        cv.put("ss_name",ssname);
                        dm.InsertData("dealer_ss", cv,"ss_id");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        /**
         * Runs on the UI thread before doInBackground and shows the loading dialog for the
         * download.
         */
        protected void onPreExecute() {
            dialogdata.setMessage("Loading Data...");
            dialogdata.show();
            super.onPreExecute();
        }


    }

    /**Data Load */
    private class LoadLoginData1 extends AsyncTask<String, Void, String> {
        private Context context;
        private ProgressDialog dialogdata;
        String name = "", pass = "", imei = "";

        /**
         * Like LoadLoginData, builds its non-cancelable dialog from the passed context at
         * construction time.
         */
        LoadLoginData1(Context ctx, String name, String pass, String imei) {
            this.context = ctx;
            dialogdata = new ProgressDialog(context);
            dialogdata.setCancelable(false);
            this.name = name;
            this.pass = pass;
            this.imei = imei;

        }

        @Override
        protected String doInBackground(String... params) {

            String result = SimpleHTTPConnection.sendByGET(params[0]);
            return result;
        }

        /**
         * Same flow as LoadLoginData, with these differences: the response is not trimmed, and
         * sync_status is normalized after the response check. product_recommended is not read, and
         * retailer_target is cleared through deleteAllRetailerWithBeat. It calls
         * insertUserDetail1, clears notifications before generating them, and writes no
         * credentials preferences.
         */
        @Override
        protected void onPostExecute(String result) {

            try {
                if (result != null) {
                    json = new JSONObject(result);

                    JSONArray search = null;
                    String login_respo = "", sync_status_id = null, constants_status_id = null,
                            dealer_fetch_ids = null, location_fetch_ids = null
                            , product_fetch_ids = null, beat_fetch_ids = null;

                    if (json != null) {

                        try {
                            search = json.getJSONArray("result");
                            for (int i = 0; i < 1; i++) {
                                JSONObject br = search.getJSONObject(i);
                                dm.DeleteAllData();

                                // Not trimmed here, so a reply such as "TRUE " fails the
                                // equalsIgnoreCase check below, while LoadLoginData would accept
                                // it.
                                login_respo = br.getString("response");
                                user_id = br.getString("user_id");
                                String person_rolevar = br.getString("person_role");
                                sync_status_id = br.getString("sync_status");
                                constants_status_id = br.getString("constant_status");


                                String flag_callwisereporting = br.getString("callwise_reporting_status");
                                String flag_salessummry = br.getString("dalilysales_summary_status");
                                String flag_debugon = br.getString("debug_on");
                                String flag_trackatsale = br.getString("track_at_sale");
                                String flag_mtpapproverequire = br.getString("mtp_confirm_required");
                                String flag_mtpextended = br.getString("mtp_extended_status");
                                String bufferdays = br.getString("mtp_buffer_days");

                                dealer_fetch_ids = br.getString("dealer_id_fetch");
                                dealer_delete_ids = br.getString("dealer_id_delete");
                                retailer_delete_ids = br.getString("retailer_id_delete");

                                beat_fetch_ids = br.getString("beat_id_fetch");
                                beat_delete_ids = br.getString("beat_id_delete");

                                String dob = br.getString("dob");
                                String email = br.getString("email");
                                String personname = br.getString("full_person_name");
                                String mobile = br.getString("person_contact");

                                location_fetch_ids = br.getString("location_id_fetch");
                                location_delete_ids = br.getString("location_id_delete");

                                product_fetch_ids = br.getString("product_id_fetch");
                                product_delete_ids = br.getString("product_id_delete");

                                String retailer_incid = br.getString("retailer_increment_id");

                                Log.e("LoginActivity", "person role==" + person_rolevar);

                                Constants.setPrefrence(context,"User_id",user_id);

                                dm.Alldelete("constants_flag");
                                cv.clear();

                                ContentValues cv = new ContentValues();
                                cv.put("id", 1);
                                cv.put("callwisereporting", flag_callwisereporting);
                                cv.put("personrole", person_rolevar);
                                cv.put("salessummry", flag_salessummry);
                                cv.put("debug_on", flag_debugon);
                                cv.put("trackatsale", flag_trackatsale);
                                cv.put("mtpapproverequire", flag_mtpapproverequire);
                                cv.put("dob", dob);
                                cv.put("email", email);
                                cv.put("person_name", personname);
                                cv.put("mobile", mobile);
                                cv.put("mtpextended", flag_mtpextended);
                                cv.put("buffurdays", bufferdays);
                                cv.put("userId", user_id);

                                dm.InsertData("constants_flag", cv, "id");

                                if (flag_debugon.equals("1")) {

                                }

                            }
                        } catch (JSONException e) {
                            dialogdata.dismiss();
                            Toast.makeText(context, "No Record Found On Server", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }



                        if (login_respo.equalsIgnoreCase("TRUE")) {

                            Cursor cursor_ = dm.getRetailerIdOFCurrentDayBookedOrder(Validation.getDate());

                            if (cursor_.getCount() > 0) {
                                if (cursor_.moveToFirst()) {
                                    do {
                                        recent_bookedorder_retailerId = cursor_.getString(cursor_.getColumnIndex("temp_pro_retailerid"));
                                    } while (cursor_.moveToNext());
                                }
                                Constants.setPrefrence(context,"RECENT_BOOKEDORDER_RETAILERID",recent_bookedorder_retailerId);

                                if (cursor_ != null) {
                                    cursor_.close();
                                }
                            }

                            // The normalization happens here, after the TRUE check, so a malformed
                            // sync_status is only reached on a successful response.
                            if (sync_status_id.equals("null") || sync_status_id.isEmpty()) {
                                sync_status_id = "0";
                            }
                            int sync_id = Integer.valueOf(sync_status_id);

                            if (sync_id == 1 || sync_id == 0) {
                                deleteAllTablesData();


                                if (search != null) {
                                    for (int i = 0; i < search.length(); i++) {
                                        JSONObject elem = search.getJSONObject(i);

                                        if (elem != null) {
                                            if (dealer_fetch_ids != null) {
                                                JSONArray dealer = elem.getJSONArray("dealer");
                                                if (dealer.length() > 0) {
                                                    dm.DeleteDealer();
                                                    insertDealer(dealer);
                                                }
                                            }

                                            JSONArray retailer = elem.getJSONArray("retailer");
                                            if (retailer.length() > 0) {
                                                dm.deleteAllCustomer();
                                                insertRetailer(retailer);
                                            }
                                            JSONArray product_classification = elem.getJSONArray("product_classification");
                                            if (product_classification.length() > 0) {
                                                dm.deleteAllCLassification();
                                                insertClassification(product_classification);
                                            }
                                            JSONArray isr_details = elem.getJSONArray("isr_details");
                                            if (isr_details.length() > 0) {
                                                dm.deleteAllIsrUser();
                                                insertisrnamedetail(isr_details);
                                                insertmanualuserlist(isr_details);
                                            }

                                            JSONArray retailer_target = elem.getJSONArray("retailer_target");
                                            if (retailer_target.length() > 0) {
                                                // This loader clears the target table through
                                                // deleteAllRetailerWithBeat before
                                                // insertRetailerTarget writes
                                                // LOGIN_RETAILER_TARGET_BEAT.
                                                dm.deleteAllRetailerWithBeat();
                                                insertRetailerTarget(retailer_target);
                                            }

                                            JSONArray scheme_value = elem.getJSONArray("scheme_value");
                                            if (scheme_value.length() > 0) {
                                                dm.deleteAllSchemeTypes();
                                                insertSchemeValue(scheme_value);
                                            }

                                            JSONArray stock = elem.getJSONArray("stock");
                                            if (stock.length() > 0) {
                                                dm.deleteAllStock();
                                                insertstock(stock);
                                            }
                                            JSONArray gift = elem.getJSONArray("gift");
                                            if (gift.length() > 0) {
                                                dm.deleteAllGift();
                                                insertgift(gift);
                                            }

                                            if (beat_fetch_ids != null) {
                                                JSONArray beat = elem.getJSONArray("beat");
                                                if (beat.length() > 0) {
                                                    dm.deleteAllBeat();
                                                    insertBeat(beat);
                                                }
                                            }


                                            if (location_fetch_ids != null) {
                                                JSONArray location = elem.getJSONArray("location");
                                                if (location.length() > 0) {
                                                    dm.deleteAllLocation();
                                                    insertLocation(location);
                                                }
                                            }

                                            if (product_fetch_ids != null) {

                                                JSONArray product = elem.getJSONArray("product");
                                                if (product.length() > 0) {
                                                    dm.deleteAllProduct();
                                                    dm.deleteAllProduct1();
                                                    insertProduct(product);
                                                }
                                            }

                                            JSONArray damageproduct = elem.getJSONArray("damage_product");
                                            if (damageproduct.length() > 0) {
                                                dm.deleteAlldamageCatproduct();
                                                insertDamaegProduct(damageproduct);
                                            }

                                            JSONArray complaint = elem.getJSONArray("complaint");
                                            if (complaint.length() > 0) {
                                                dm.deleteAllComplaintTypes();
                                                insertComplaint(complaint);
                                            }

                                            JSONArray feedback_from = elem.getJSONArray("user_category");
                                            if (feedback_from.length() > 0) {
                                                dm.deleteAllFeedback_FromTypes();
                                                insertUserCatagory(feedback_from);
                                            }

                                            JSONArray ProductCategory = elem.getJSONArray("category");
                                            if (ProductCategory.length() > 0) {
                                                dm.deleteAllCat();
                                                insertProductCatagory(ProductCategory);
                                            }

                                            JSONArray outlets = elem.getJSONArray("outlets");
                                            if (outlets.length() > 0) {
                                                dm.deleteAllOutlets();
                                                insertOutlets(outlets);
                                            }

                                            JSONArray mtp = elem.getJSONArray("mtp");
                                            if (mtp.length() > 0) {
                                                dm.deleteAllMTP();
                                                insertmtp(mtp);
                                            }

                                            JSONArray ownership_types = elem.getJSONArray("ownership_types");
                                            if (ownership_types.length() > 0) {

                                                insertOwnerShipType(ownership_types);
                                            }

                                            JSONArray exp = elem.getJSONArray("field_experience");
                                            if (exp.length() > 0) {

                                                insertFieldExperince(exp);
                                            }

                                            JSONArray scheme = elem.getJSONArray("scheme");
                                            if (scheme.length() > 0) {
                                                dm.deleteAllSchemeTypes();
                                                insertScheme(scheme);
                                            }

                                            JSONArray market_gift = elem.getJSONArray("market_gift");
                                            if (market_gift.length() > 0) {
                                                insertMarketGift(market_gift);
                                            }
                                            JSONArray travellingmodes = elem.getJSONArray("travelling_modes");
                                            if (travellingmodes.length() > 0) {
                                                dm.deleteTravellingmode();
                                                insertTravellingModes(travellingmodes);
                                            }

                                            JSONArray leavetype = elem.getJSONArray("leave");
                                            if (leavetype.length() > 0) {
                                                dm.deleteAllLEaveTypes();
                                                insertLeave(leavetype);
                                            }

                                            JSONArray workingStatus = elem.getJSONArray("working_status");
                                            if (workingStatus.length() > 0) {
                                                dm.deleteAllworkingstatus();
                                                insertWorkingStatus(workingStatus);
                                            }
                                            insertWorkingWith(elem.getJSONArray("working_with"));


                                            JSONArray role = elem.getJSONArray("role");
                                            if (role.length() > 0) {

                                                insertRole(role);
                                            }
                                            JSONArray role1 = elem.getJSONArray("role");
                                            if (role1.length() > 0) {
                                                dm.deleteAllRole();
                                                insertRole1(role1);
                                            }
                                            JSONArray tracking = elem.getJSONArray("tracking");
                                            if (tracking.length() > 0) {
                                                insertTrackingTimeSlot(tracking);
                                            }

                                            JSONArray tracking_interval = elem.getJSONArray("tracking_interval");
                                            if (tracking_interval.length() > 0) {
                                                insertTrackingInterval(tracking_interval);
                                            }

                                            int constant_id = Integer.valueOf(constants_status_id);
                                            if (constant_id == 1) {
                                                dm.deleteAllConstants();

                                                setTrackingDistanceNotificationAlarm5(context);
                                                setTrackingDistanceNotificationAlarm2(context);
                                                setTrackingDistanceNotificationAlarm3(context);
                                                setTrackingAlarm();


                                                dm.deleteAllUrlUser();
                                                ContentValues cv = new ContentValues();
                                                cv.put("user", name);
                                                cv.put("pass", pass);
                                                cv.put("imei", imei);
                                                cv.put("user_id", user_id);
                                                if (dm.InsertData("UserName_Return", cv, "id") > 0) {
                                                    Log.e("Login", "Data inserted123");
                                                }

                                                // insertUserDetail1 stores the same credentials row
                                                // but leaves the input fields untouched after the
                                                // check-status insert.
                                                insertUserDetail1(context,name,pass,imei);

                                                // Existing notifications are cleared before both
                                                // generators run.
                                                dm.deleteAllNotification();
                                                Generate_Notification.getInstance(LoginActivity.this).GenerateNotification();
                                                Generate_Notification1.getInstance(LoginActivity.this).GenerateNotification1();

                                                dialogdata.dismiss();
                                                String res5 = String.valueOf(context);
                                                String res2 = String.valueOf(context);

                                                String res1 = Constants.getPrefrence(context,"HometoLogin");
                                                String res = Constants.getPrefrence(context,"HometoLogin");
                                                Log.e("LoginActivity", "HometoLogin=" + res1);
                                                Log.e("LoginActivity", "Context=" + res5);

                                                // Same navigation rule as LoadLoginData: an empty
                                                // HometoLogin moves on to Attendance or
                                                // MainActivity, and otherwise a toast is shown and
                                                // the flag is reset.
                                                if (Constants.getPrefrence(context,"HometoLogin").equals("")) {

                                                    String current_date = Validation.getDate();
                                                    int crtstatusdiff = dm.checkAttendanceTableCount(current_date);

                                                    if (!Constants.isMyServiceRunning(LoginActivity.this,UserTrackingService.class)) {
                                                        startService(new Intent(LoginActivity.this, UserTrackingService.class));
                                                    }

                                                    if (crtstatusdiff == 0) {
                                                        startActivity(new Intent(LoginActivity.this, Attendance.class));
                                                        finish();
                                                        overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);

                                                    } else {
                                                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                                        finish();
                                                        overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
                                                    }
                                                } else {

                                                    Toast.makeText(context, "Data has been updated successfully", Toast.LENGTH_LONG).show();


                                                    Constants.setPrefrence(context,"HometoLogin", "");
                                                }
                                            }

                                        }
                                    }
                                }
                            }
                        }

                    } else {
                        dialogdata.dismiss();
                        Toast.makeText(context, "No Record Found", Toast.LENGTH_LONG).show();
                    }
                } else {
                    dialogdata.dismiss();
                    Toast.makeText(context, "No record Found", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                dialogdata.dismiss();
                e.printStackTrace();
                Toast.makeText(context, "constants not loaded successfully", Toast.LENGTH_LONG).show();
            } finally {

                Message msg = new Message();
                Bundle data1 = new Bundle();
                data1.putString("message", "updatelist");
                msg.setData(data1);

            }
        }

        /**Insert into dealer_ss table**/
        private void insertDealerss( JSONArray ss) {
            for(int j=0;j<ss.length();j++){
                try {
                    JSONObject innerElem=ss.getJSONObject(j);
                    if(innerElem!=null){
                        int id1=Integer.valueOf(innerElem.getString("id"));
                        String ssname=innerElem.getString("name");
                        cv.clear();
                        cv.put("ss_id",id1);
                        cv.put("ss_name",ssname);
                        dm.InsertData("dealer_ss", cv,"ss_id");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        protected void onPreExecute() {
            dialogdata.setMessage("Loading Data...");
            dialogdata.show();
            super.onPreExecute();
        }


    }

    /**
     * Sets a one-shot wakeup alarm to trackingDistanceReceiver 180000 ms, that is 3 minutes, after
     * today's last tracking time. Example: getLastTrack "18:30:00" gives 18:33:00 today. A value
     * without three colon-separated numbers throws, and the catch leaves no alarm set.
     */
    public void setTrackingDistanceNotificationAlarm(Context context)
    {
        try {

            Calendar calendar=Calendar.getInstance();

            String lastrack=dm.getLastTrack();
            String[] time=lastrack.trim().split(":");

            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
            calendar.set(Calendar.MINUTE,Integer.parseInt(time[1]));
            calendar.set(Calendar.SECOND,Integer.parseInt(time[2]));
            calendar.set(Calendar.MILLISECOND, 0);

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
            Long trcktime=calendar.getTimeInMillis();
            Long mobileDatatime=trcktime+180000;
            Intent launch_mobiledat = new Intent(context, trackingDistanceReceiver.class);
            PendingIntent data_intent = PendingIntent.getBroadcast(context,0,
                    launch_mobiledat, 0);

            // Uses the wall clock with device wakeup. It shares request code 0 and the intent with
            // setCheckoutNotificationAlarm, so whichever runs last replaces the other's alarm.
            alarmManager.set(AlarmManager.RTC_WAKEUP, mobileDatatime, data_intent);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Same pattern, but starts from checkStarttime plus 3 minutes and targets AttanReceiver. It
     * shares request code 0 and the same intent with the AttanReceiver alarms in
     * setTrackingDistanceNotificationAlarm1 and 5, so whichever is scheduled last replaces the
     * others.
     */
    public void setAttandanceNotificationAlarm(Context context)
    {
        try {
            Calendar calendar=Calendar.getInstance();

            String starttime=dm.checkStarttime();
            String[] time=starttime.trim().split(":");

            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
            calendar.set(Calendar.MINUTE,Integer.parseInt(time[1]));
            calendar.set(Calendar.SECOND,Integer.parseInt(time[2]));
            calendar.set(Calendar.MILLISECOND, 0);

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
            Long trcktime=calendar.getTimeInMillis();
            Long mobileDatatime=trcktime+180000;
            Intent launch_mobiledat1 = new Intent(context, AttanReceiver.class);
            PendingIntent data_intent1 = PendingIntent.getBroadcast(context,0,
                    launch_mobiledat1, 0);

            alarmManager.set(AlarmManager.RTC_WAKEUP, mobileDatatime, data_intent1);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Same one-shot pattern from the last tracking time, but 200000 ms later, that is 3 minutes 20
     * seconds. Example: "18:30:00" gives 18:33:20.
     */
    public void setCheckoutNotificationAlarm(Context context)
    {
        try {
            Calendar calendar=Calendar.getInstance();

            String lastrack=dm.getLastTrack();
            String[] time=lastrack.trim().split(":");

            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
            calendar.set(Calendar.MINUTE,Integer.parseInt(time[1]));
            calendar.set(Calendar.SECOND,Integer.parseInt(time[2]));
            calendar.set(Calendar.MILLISECOND, 0);

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
            Long trcktime=calendar.getTimeInMillis();
            Long mobileDatatime=trcktime+200000;
            Intent launch_mobiledat = new Intent(context, trackingDistanceReceiver.class);
            PendingIntent data_intent = PendingIntent.getBroadcast(context,0,
                    launch_mobiledat, 0);

            alarmManager.set(AlarmManager.RTC_WAKEUP, mobileDatatime, data_intent);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Daily inexact repeating wakeup alarm at 19:00 local time to AttanReceiver2. Inexact means
     * the system may move delivery to batch it with other alarms.
     */
    public void setTrackingDistanceNotificationAlarm3(Context context)
    {
        try {

            Calendar calendar=Calendar.getInstance();


            calendar.set(Calendar.HOUR_OF_DAY, 19);
            calendar.set(Calendar.MINUTE,0);
            calendar.set(Calendar.SECOND,0);
            calendar.set(Calendar.MILLISECOND, 0);
            int hr = calendar.get(Calendar.HOUR_OF_DAY);
            int min = calendar.get(Calendar.MINUTE);


            AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
            Intent launch_mobiledat = new Intent(context, AttanReceiver2.class);
            PendingIntent data_intent = PendingIntent.getBroadcast(context,0,
                    launch_mobiledat, 0);

            // INTERVAL_DAY repeats the broadcast every 24 hours from the first trigger.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),AlarmManager.INTERVAL_DAY, data_intent);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Daily repeating wakeup alarm at 10:00 to AttanReceiver. If 10:00 has already passed today,
     * the trigger time is in the past, and AlarmManager delivers the first broadcast right away.
     */
    public void setTrackingDistanceNotificationAlarm1(Context context)
    {
        try {

            Calendar calendar=Calendar.getInstance();


            calendar.set(Calendar.HOUR_OF_DAY, 10);
            calendar.set(Calendar.MINUTE,0);
            calendar.set(Calendar.SECOND,0);
            calendar.set(Calendar.MILLISECOND, 0);
            int hr = calendar.get(Calendar.HOUR_OF_DAY);
            int min = calendar.get(Calendar.MINUTE);


            AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
            Intent launch_mobiledat = new Intent(context, AttanReceiver.class);
            PendingIntent data_intent = PendingIntent.getBroadcast(context,0,
                    launch_mobiledat, 0);

            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),AlarmManager.INTERVAL_DAY, data_intent);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Targets 9:45 with AM_PM set to 0, meaning AM, and repeats every half hour, keeping the
     * PendingIntent in the data_intent field. It matches the PendingIntent of the other
     * AttanReceiver methods, so this schedule replaces theirs. Milliseconds are not reset, so the
     * current millisecond carries into the trigger time.
     */
    public void setAttNotificationAlarm1(Context context)
    {
        try {

            Calendar calendar=Calendar.getInstance();


            calendar.set(Calendar.HOUR_OF_DAY, 9);
            calendar.set(Calendar.MINUTE, 45);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.AM_PM,0);

            Intent launch_mobiledat = new Intent(this, AttanReceiver .class);
            data_intent = PendingIntent.getBroadcast(this,0,
                    launch_mobiledat,PendingIntent.FLAG_UPDATE_CURRENT);


            AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),AlarmManager.INTERVAL_HALF_HOUR, data_intent);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }
    /**
     * Daily repeating wakeup alarm at 11:00 to NotifiReceiver. A time already past today makes the
     * first broadcast arrive at once.
     */
    public void setTrackingDistanceNotificationAlarm2(Context context)
    {
        try {

            Calendar calendar=Calendar.getInstance();


            calendar.set(Calendar.HOUR_OF_DAY, 11);
            calendar.set(Calendar.MINUTE,0);
            calendar.set(Calendar.SECOND,0);
            calendar.set(Calendar.MILLISECOND, 0);
            int hr = calendar.get(Calendar.HOUR_OF_DAY);
            int min = calendar.get(Calendar.MINUTE);


            AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
            Intent launch_mobiledat = new Intent(context, NotifiReceiver.class);
            PendingIntent data_intent = PendingIntent.getBroadcast(context,0,
                    launch_mobiledat, 0);

            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),AlarmManager.INTERVAL_DAY, data_intent);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Daily inexact wakeup alarm at 10:00 to AttanReceiver, the first alarm the loaders schedule
     * when constant_status is 1. Because it shares its PendingIntent with
     * setTrackingDistanceNotificationAlarm1, calling either replaces the other.
     */
    public void setTrackingDistanceNotificationAlarm5(Context context)
    {
        try {

            Calendar calendar=Calendar.getInstance();


            calendar.set(Calendar.HOUR_OF_DAY, 10);
            calendar.set(Calendar.MINUTE,0);
            calendar.set(Calendar.SECOND,0);
            calendar.set(Calendar.MILLISECOND, 0);
            int hr = calendar.get(Calendar.HOUR_OF_DAY);
            int min = calendar.get(Calendar.MINUTE);


            AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
            Intent launch_mobiledat = new Intent(context, AttanReceiver.class);
            PendingIntent data_intent = PendingIntent.getBroadcast(context,0,
                    launch_mobiledat, 0);




            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),AlarmManager.INTERVAL_DAY, data_intent);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
