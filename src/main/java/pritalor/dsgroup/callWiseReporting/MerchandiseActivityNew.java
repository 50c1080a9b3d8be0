/*
 * Screen that lists merchandise items read from the local database, lets the user type a quantity
 * per item and optionally take a camera photo, then on Next writes one Merchandise_TABLE row per
 * filled quantity before opening MustSale. Each row carries the date, time, retailer id, order id,
 * image path, coordinates, an address string and a cell-network string. Coordinates and the cell
 * string are refreshed in onResume and again on each Next tap. If the GPS provider is off at
 * start, a GoogleApiClient is built whose onConnected callback asks the system to show the
 * location-settings dialog. The same giftDBArray list is loaded by prepareListData, handed to
 * MerchandiseAdapter and read back on Next.
 */
package pritalor.dsgroup.callWiseReporting;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import pritalor.dsgroup.GPSFile.GPSTracker;
import pritalor.dsgroup.R;
import pritalor.dsgroup.RetailerStockPreviewActivity;
import pritalor.dsgroup.adapter.MerchandiseAdapter;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.MarshMallowPermission;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.model.ModelMerchandise;

/**
 * Implements the GoogleApiClient callbacks so the client built in enableGPS can report back to
 * this activity.
 */
public class MerchandiseActivityNew extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private Context mCtx;
    private RecyclerView mMerchandiseItemListView;

    /**
     * Shared by reference with MerchandiseAdapter; the Next handler reads each model's quantity
     * from this list through getQty.
     */
    private ArrayList<ModelMerchandise> giftDBArray;
    private DataBaseManipulate db;
    private Button mNextButton;
    /**
     * Read from the "new_orderid" preference; it is stamped on every inserted row and is the key
     * used to attach a photo in onActivityResult.
     */
    String orderid;

    /**
     * Stays null until a photo is captured; the Next handler turns null into an empty string and
     * otherwise replaces it with the path of fileUri.
     */
    private String image;
    private ImageView merchandiseImageView;
    /**
     * Content Uri returned by FileProvider for the file the camera app writes to.
     */
    Uri fileUri;
    /**
     * Request code matched in onActivityResult to recognise the camera result.
     */
    private final static int TAKE_IMAGE = 2;
    private File mediaFile = null;
    private ProgressDialog pDialog;
    GPSTracker gps;
    /**
     * Both set to 0 when no location source is reported available.
     */
    private double check_in_long, check_in_lat;
    private String retailer_id, hasStock;
    /**
     * Filled by Constants.getMcc_Mnc_Lac_CellId; the text "false" is treated as meaning there is
     * no SIM card.
     */
    private String check_mcc_mnc_lac_cellId = "";
    LocationManager locationManager;
    static final int REQUEST_LOCATION = 101;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Holds the quantity of the row currently being examined in the Next loop.
     */
    String value = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.merchandiselistitem);

        // The dialog is set up here but only shown by the two back-navigation handlers.
        pDialog = new ProgressDialog(this);
        gps = new GPSTracker(this);


        // With no extras hasStock becomes an empty string, so the equals("YES") checks in the back
        // handlers send the user to the balance-stock screen.
        if (getIntent().getExtras() != null) {
            hasStock = getIntent().getStringExtra("hasStock");
        } else {
            hasStock = "";
        }

        pDialog.setCancelable(false);
        pDialog.setMessage("Please Wait...");
        pDialog.setIndeterminate(false);
        pDialog.dismiss();

        // Must run first, because it sets mCtx and looks up the views that the code below uses.
        initData();
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        // The settings client is built only when the GPS provider is off; otherwise no
        // GoogleApiClient exists.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            enableGPS();
        }

        orderid = Constants.getPrefrence(mCtx, "new_orderid");

        Button mSkipButton = (Button) findViewById(R.id.skip_button1);
        // The order matters: db needs mCtx from initData, prepareListData needs db, and
        // setProducts needs the filled list.
        db = new DataBaseManipulate(mCtx);
        giftDBArray = new ArrayList<>();
        prepareListData();
        setProducts();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Merchandise");
        setSupportActionBar(toolbar);

        // Skip moves on to MustSale without writing anything.
        mSkipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(mCtx, MustSale.class);
                in.putExtra("ACTIVITY_TAG", "retailer_activity");
                startActivity(in);
                overridePendingTransition(R.anim.animation_enter_from_right, R.anim.exit_animation_leave_to_right);
            }
        });

        mNextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Counts the rows saved on this tap, which decides between the warning and the
                // success path.
                int t = 0;
                // Refreshes the coordinates and cell string so every row saved on this tap gets
                // current values.
                getLat_Long_Mcc_Mnc_Lac_Cellid();
                try {
                    if (image == null) {

                        image = "";
                    } else {
                        image = fileUri.getPath();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Rows whose quantity is blank or only whitespace are skipped; for example,
                // quantities "2", "" and " " give one insert and t = 1.
                for (int i = 0; i < giftDBArray.size(); i++) {

                    value = giftDBArray.get(i).getQty();


                    if (!value.trim().isEmpty()) {
                        ++t;

                        // Date and time are taken separately for each row, so rows saved in one
                        // tap can differ by a tick.
                        String Date = Validation.getDate();
                        String Time = Validation.getTime();

                        String gift_name = giftDBArray.get(i).getGiftname();
                        String gift_id = giftDBArray.get(i).getGift_id();
                        String retailerid = retailer_id;
                        String edittext = giftDBArray.get(i).getQty();


                        Log.e("name and id", gift_name + "  " + edittext);
                        ContentValues cv = new ContentValues();

                        cv.put("merchandise_id", gift_id);
                        cv.put("merchandise_name", gift_name);
                        cv.put("merchandise_date", Date);
                        cv.put("merchandise_time", Time);
                        cv.put("retailerid", retailerid);
                        cv.put("orderid", orderid);
                        cv.put("text1", value);
                        cv.put("image", image);
                        cv.put("lat", check_in_lat);
                        cv.put("lngi", check_in_long);
                        // The address text is built from the same coordinates stored in lat and
                        // lngi.
                        cv.put("address", Constants.showLocationString(check_in_lat, check_in_long, MerchandiseActivityNew.this));
                        cv.put("mcc_mnc_lac_cellid", check_mcc_mnc_lac_cellId);

                        // InsertData returns the new row id, and insertStatusOfSyncData is called
                        // only when that id is positive.
                        long id = db.InsertData("Merchandise_TABLE", cv, "id");
                        if (id > 0) {
                            db.insertStatusOfSyncData();
                        }
                    }

                }

                // When no quantity was entered, the user stays on this screen with a prompt.
                if (t == 0) {
                    Toast.makeText(mCtx, "Please Enter Quantity", Toast.LENGTH_SHORT).show();
                } else {

                    Toast.makeText(mCtx, "Data Saved Successfully", Toast.LENGTH_SHORT).show();
                    Intent in = new Intent(mCtx, MustSale.class);
                    in.putExtra("ACTIVITY_TAG", "retailer_activity");
                    startActivity(in);
                    overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
                }


            }
        });
    }


    /**
     * Refreshing here means the coordinates are current when the user comes back from settings or
     * from the camera.
     */
    protected void onResume() {
        super.onResume();
        getLat_Long_Mcc_Mnc_Lac_Cellid();

    }

    /**
     * The null check keeps a single client; enableAutoManage ties its connection to this
     * activity's lifecycle, and a successful connection leads to onConnected.
     */
    private void enableGPS() {

        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .enableAutoManage(this, this)
                    .addConnectionCallbacks(this)
                    .useDefaultAccount()
                    .addOnConnectionFailedListener(this).build();
            mGoogleApiClient.connect();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.custom_menu, menu);

        // Hides the filter item so only the other actions in custom_menu show on this screen.
        menu.findItem(R.id.action_filter).setVisible(false);

        return true;
    }

    /**
     * Any exception from the tracker is printed and leaves the previous coordinates in place
     * instead of resetting them.
     */
    private void getLat_Long_Mcc_Mnc_Lac_Cellid() {

        check_mcc_mnc_lac_cellId = Constants.getMcc_Mnc_Lac_CellId(this);
        if (check_mcc_mnc_lac_cellId.equalsIgnoreCase("false")) {
            System.out.println("no sim card");
        }
        try {

            // check if GPS enabled
            if (gps.canGetLocation || gps.isGPSEnabled || gps.isNetworkEnabled) {
                // Coordinates are read when any one of the three tracker flags is true; otherwise
                // both fall back to 0.
                check_in_lat = gps.getLatitude();
                check_in_long = gps.getLongitude();

            } else {
                check_in_lat = 0;
                check_in_long = 0;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {

        boolean flag;

        // Asks for the camera permission first, then for storage; Camera_On runs only on a tap
        // where both are already granted, so a tap that only requests a permission opens no
        // camera.
        switch (item.getItemId()) {

            case R.id.action_add_photo: {
                MarshMallowPermission marshMallowPermission = new MarshMallowPermission(MerchandiseActivityNew.this);
                if (!marshMallowPermission.checkPermissionForCamera()) {
                    marshMallowPermission.requestPermissionForCamera();
                } else {
                    if (!marshMallowPermission.checkPermissionForExternalStorage()) {
                        marshMallowPermission.requestPermissionForExternalStorage();
                    } else {
                        Camera_On();
                    }
                }
                flag = true;

            }

            break;

            default:

                // Other items, such as home, go to the default handling.
                flag = super.onOptionsItemSelected(item);
                break;


        }

        return flag;

    }

    private void initData() {

        mCtx = this;

        mMerchandiseItemListView = (RecyclerView) findViewById(R.id.listView_merchandise);
        mMerchandiseItemListView.setHasFixedSize(true);
        merchandiseImageView = (ImageView) findViewById(R.id.image_attendence);
        mNextButton = (Button) findViewById(R.id.next_button1);
        // Retailer id comes from the "RETAILERID" preference and is copied into every inserted
        // row.
        retailer_id = Constants.getPrefrence(mCtx, "RETAILERID");

    }

    /**
     * Builds a vertical list whose adapter works directly on giftDBArray.
     */
    private void setProducts() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mMerchandiseItemListView.setLayoutManager(llm);
        MerchandiseAdapter mDealerStockAdapter = new MerchandiseAdapter(mCtx, giftDBArray);
        mMerchandiseItemListView.setAdapter(mDealerStockAdapter);
    }

    /**
     * Fills giftDBArray from db.getProduct using the g_id and g_name columns; an empty cursor
     * leaves the list empty, read errors are printed, and the cursor is closed in finally either
     * way.
     */
    private void prepareListData() {
        String p_id, p_name;
        giftDBArray.clear();
        Cursor cursor = db.getProduct();

        try {
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    p_id = cursor.getString(cursor.getColumnIndex("g_id"));
                    p_name = cursor.getString(cursor.getColumnIndex("g_name"));
                    ModelMerchandise modelMerchandise = new ModelMerchandise(p_id, p_name);
                    giftDBArray.add(modelMerchandise);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * Connection failures are ignored, so no settings dialog appears in that case.
     */
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * super is not called, so this activity stays on the back stack; "YES" goes to
     * RetailerStockPreviewActivity and any other value to RetailerBalanceStock3.
     */
    public void onBackPressed() {
        pDialog.show();
        if (hasStock.equals("YES")) {
            startActivity(new Intent(mCtx, RetailerStockPreviewActivity.class));
        } else {
            startActivity(new Intent(mCtx, RetailerBalanceStock3.class));
        }
        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
    }

    /**
     * Does nothing on devices without a camera feature; the target file is created before the
     * Intent is sent so the full-size image is written there through EXTRA_OUTPUT.
     */
    public void Camera_On() {

        try {
            boolean doesHaveCamera = getPackageManager()
                    .hasSystemFeature(PackageManager.FEATURE_CAMERA);
            if (doesHaveCamera) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                fileUri = getOutputMediaFile();/* Create a file to save the image */

                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri); /* Set the image file name */
                startActivityForResult(intent, TAKE_IMAGE);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The file goes in the public Pictures folder under BaseProductAllImage and is named by a
     * timestamp down to the second, so two captures within one second share a file name.
     */
    private Uri getOutputMediaFile() {

        try {
            File mediaStorageDir = new File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "BaseProductAllImage");

         /*  making name of image file  */
            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + timeStamp + ".jpg");
            // create the storage directory and the file if they do not exist
            if (!mediaFile.exists()) {
                mediaFile.getParentFile().mkdirs();
                mediaFile.createNewFile();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The Uri is built with the "pritalor.dsgroup.provider" authority so the camera app can
        // write to the file through a content Uri.
        return FileProvider.getUriForFile(
                mCtx,
                "pritalor.dsgroup.provider", mediaFile);
    }

    /**
     * After a successful capture, image is set to the Uri's path and written to every
     * Merchandise_TABLE row that already has this orderid; rows inserted later pick up the same
     * value from the image field.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            if (requestCode == TAKE_IMAGE && resultCode == RESULT_OK) {
                if (fileUri != null) {

                    image = fileUri.getPath();
                } else {
                    // When no Uri is kept, the marker "0" is stored in place of a path.
                    image = "0";
                }
                ContentValues cv = new ContentValues();
                cv.put("image", image);
                long id = db.UpdateData("Merchandise_TABLE", cv, "orderid", orderid);

                if (id > 0) {

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Works like onBackPressed except that a non-"YES" hasStock leads to RetailerBalanceStock1;
     * returning true marks the up action as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        pDialog.show();
        if (hasStock.equals("YES")) {
            startActivity(new Intent(mCtx, RetailerStockPreviewActivity.class));
        } else {
            startActivity(new Intent(mCtx, RetailerBalanceStock1.class));
        }
        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
        return true;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

        // A high-accuracy request with setAlwaysShow makes the settings check ask to turn on
        // location rather than accept a lower mode.
        final LocationRequest locationRequest = new LocationRequest().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        final LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());

        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
                final Status status = locationSettingsResult.getStatus();

                // Only RESOLUTION_REQUIRED is acted on, by showing the system dialog under
                // REQUEST_LOCATION; every other status code is left alone.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            status.startResolutionForResult(MerchandiseActivityNew.this, REQUEST_LOCATION);
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore
                        }
                        break;
                }
            }
        });
    }

    /**
     * Suspension is ignored; the auto-managed client reconnects on its own.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

}
