/*
 * Records one day's travel expense report: route, distance, travel mode, TA, DA, miscellaneous and
 * hotel amounts, up to three camera photos, a report date, and the device's location and cell
 * identity, then stores it in two local database tables. initData binds views and helpers before
 * anything else. setSpinner loads travel modes from the database, and
 * getLat_Long_Mcc_Mnc_Lac_Cellid captures location once, when the screen opens. Text watchers keep
 * the running total current as amounts change. Each photo button records its slot in button_id
 * before launching the camera, and onActivityResult uses that slot to decide which preview and
 * path field receive the captured file. The submit handler validates the fields, writes both rows
 * under a shared order id and returns to MainActivity.
 */
package pritalor.dsgroup.dailyExpense;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import pritalor.dsgroup.GPSFile.GPSTracker;
import pritalor.dsgroup.MainActivity;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.MarshMallowPermission;
import pritalor.dsgroup.common.Util;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.writeExternalStorage.SDCardLocation;

/***********************************************************************************************************************************************
 ****** Daily Expenses :- records daily traveling expenses (TA,DA,MISC, hotel rent) with images and location and saves them into database ********
 ***********************************************************************************************************************************************/
@SuppressLint("SimpleDateFormat")
public class Daily_Expense extends AppCompatActivity{


    Button daily_report_submit;
    Button capture_image;
    Spinner travel_mode;
    EditText start_jrny,end_jrny,tot_calls,ta_edit,da_edit,other_misc;
    TextView total_txt;
    private TextView dailyReportDateTextView;
    private Context context;
    private DataBaseManipulate db;
    /**
     * Submit-time snapshots of the form fields; mode_str holds the chosen travel mode id as text,
     * or the first mode's id when nothing is chosen.
     */
    String date, time,da_edit_str,misc_edit_str, total_str,daily_respo,mode_str,start_jrny_str,end_jrny_str,tot_calls_str,ta_edit_str=null;
    int telecom,da,misc,postage,ta,total;
    Util u;
    String beat_code;
    String timeStamp = "",orderid = "";
    /**
     * Request code that onActivityResult matches, so only camera results update the photo slots.
     */
    private static final int CAMERA_REQUEST = 1888;
    private GPSTracker gps;
    private AutoCompleteTextView visit;
    /**
     * Coordinates taken once in onCreate; they stay 0 when the tracker reports no GPS, no network
     * and no usable location.
     */
    private double check_in_lat, check_in_long;
    private String check_mcc_mnc_lac_cellId="";
    private String location="";
    /**
     * Photo slot (1, 2 or 3) set by the clicked button before the camera starts; onActivityResult
     * reads it to pick the preview and path field.
     */
    private int button_id;
    private ImageButton image_1, image_2, image_3;
    private boolean imageone = false, imagetwo = false, imagethree = false;
    /**
     * fileUri and mediaFile describe the most recent capture target and are overwritten on every
     * Camera_On call, so a result always belongs to the last launched capture.
     */
    private Uri fileUri;
    private File mediaFile = null;
    private Uri imageone_uri = null, imagetwo_uri = null,imagethree_uri = null;
    /**
     * Paths of the captured photos written into the image columns; a slot left untouched stays the
     * empty string.
     */
    private String Oneimage="",twoimage="",threeimage="";
    private int travel_mode_id;
    private String selectedDate;
    private String currentStringDate;
    /**
     * Day gap between today and the picked report date: positive for past dates, 0 for today,
     * negative for future dates.
     */
    private long difference;
    private int MY_REQUEST_CODE = 9001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daily_expense);

        // Today's date string, parsed later with the yyyy-MM-dd pattern, so Validation.getDate
        // must return that form for the range check to work.
        currentStringDate = Validation.getDate();
        // get current year,month and date for limit
        String myFormatNew = "yyyy-MM-dd";
        final SimpleDateFormat sdf = new SimpleDateFormat(myFormatNew, Locale.US);
        // Must run before anything below, because it assigns context, db, gps and every view that
        // the listeners and helpers use.
        initData();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_REQUEST_CODE);
            }
        }



        // Opens a date picker that starts on myCalendar, which keeps the last confirmed date,
        // rejected ones included.
        dailyReportDateTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final DatePickerDialog.OnDateSetListener odsl = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker arg0, int year, int month, int day) {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, month);
                        myCalendar.set(Calendar.DAY_OF_MONTH, day);
                    }
                };

                final DatePickerDialog datePickerDialog = new DatePickerDialog(context, odsl, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));

                datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_NEGATIVE) {
                                    dialog.cancel();
                                }
                            }
                        });
                // Replacing the positive button means the picked date is only applied when the OK
                // handler forwards it to odsl by hand.
                datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    DatePicker datePicker = datePickerDialog.getDatePicker();
                                    odsl.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(),
                                            datePicker.getDayOfMonth());
                                    SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
                                    dailyReportDateTextView.setText(sdf.format(myCalendar.getTime()));

                                    try {

                                        Date systemDate = null;
                                        Date userDate = myFormat.parse(dailyReportDateTextView.getText().toString());
                                        systemDate = myFormat.parse(currentStringDate);
                                        // Both dates are parsed at midnight, so the millisecond
                                        // gap divides into whole days; for example, a date three
                                        // days before today gives 3.
                                        difference = TimeUnit.DAYS.convert(systemDate.getTime() - userDate.getTime(), TimeUnit.MILLISECONDS);

                                        System.out.println("currentStringDate: " + currentStringDate);
                                        System.out.println("userDate: " + dailyReportDateTextView.getText().toString());
                                        System.out.println("Days: " + difference);

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    // Accepts today through 15 days back: 16 days ago gives 16 and
                                    // a date after today gives -1, and both clear the field so
                                    // submission fails the empty-date check.
                                    if (difference > 15 || difference < 0) {
                                        Toast.makeText(context, "Not More Than Last 15 Days & Less Than 1 Day", Toast.LENGTH_LONG).show();
                                        dailyReportDateTextView.setText("");
                                    }
                                }
                            }
                        });
                // With cancel disabled, back and outside taps do not close the picker; only OK or
                // Cancel do.
                datePickerDialog.setCancelable(false);
                datePickerDialog.show();


            }
        });
        // The adapter must be in place before the selection listener below can report ids.
        setSpinner();
        // Location and cell identity are read here once, so a report carries where the screen was
        // opened, not where it was submitted.
        getLat_Long_Mcc_Mnc_Lac_Cellid();

        travel_mode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {

                // For a cursor-backed spinner the item id is the row's _id value, so mode_str
                // stores the mode's database id, not its list position.
                travel_mode_id = (int) travel_mode.getSelectedItemId();

                mode_str = ""+travel_mode_id;

            }

            public void onNothingSelected(AdapterView<?> arg0) {

            }


        });



        // TA, hotel rent, DA and miscellaneous fields each recompute the whole total after every
        // edit, so total_txt always reflects the current text of all four.
        ta_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {


                final_total_listerner();
            }
        });


        hotel_rent_editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

                // call function for calculate total expense.
                final_total_listerner();


            }
        });




        da_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

                final_total_listerner();
            }
        });



        other_misc.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {


                final_total_listerner();
            }
        });



        image_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // The slot is recorded before any permission request so the later camera result
                // lands in the first preview.
                button_id = 1;
                MarshMallowPermission marshMallowPermission = new MarshMallowPermission(Daily_Expense.this);
                // Camera permission is checked first and storage second; the camera opens only
                // when both are granted, otherwise the user must tap again after granting.
                if (marshMallowPermission.checkPermissionForCamera() == false) {
                    marshMallowPermission.requestPermissionForCamera();
                } else {
                    if (marshMallowPermission.checkPermissionForExternalStorage() == false) {
                        marshMallowPermission.requestPermissionForExternalStorage();
                    } else {
                        Camera_On();
                        // The flag is set when the camera launches, before any photo is confirmed.
                        imageone = true;
                    }
                }

            }
        });


        image_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                button_id = 2;

                // The second and third slots launch the camera directly, relying on permissions
                // already granted.
                Camera_On();


                imagetwo = true;
            }
        });



        image_3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {


                button_id = 3;


                Camera_On();

                imagethree = true;
            }
        });


        daily_report_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {


                try {
                    // Converts the stored coordinates to an address string; a failure is printed
                    // and the previous location value, initially empty, is saved.
                    location = Constants.showLocationString(check_in_lat, check_in_long, context);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                start_jrny_str = start_jrny.getText().toString().trim();
                end_jrny_str = end_jrny.getText().toString().trim();
                tot_calls_str = tot_calls.getText().toString().trim();
                ta_edit_str = ta_edit.getText().toString().trim();
                remarks = mRemarksEditText.getText().toString();
                da_edit_str = da_edit.getText().toString().trim();
                misc_edit_str = other_misc.getText().toString();
                hotel_rent = hotel_rent_editText.getText().toString().trim();
                selectedDate = dailyReportDateTextView.getText().toString().trim();
                // Second-resolution timestamp used as the order id that links the report row and
                // the image row inserted below.
                orderid = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                date = Validation.getDate();
                time = Validation.getTime();

                // Date, start point, end point, distance and DA are required; TA, miscellaneous,
                // hotel rent, remarks and photos may be empty.
                if(selectedDate.isEmpty() || start_jrny_str.equals("") || end_jrny_str.equals("") || tot_calls_str.equals("") || da_edit_str.equals("")){
                    if (selectedDate.isEmpty())
                        Toast.makeText(context,"Please enter Date",Toast.LENGTH_SHORT).show();


                    if (start_jrny_str.equals("") || start_jrny_str.equals(null) || end_jrny_str.equals("") || end_jrny_str.equals(null) || tot_calls_str.equals("") || tot_calls_str.equals(null) || da_edit_str.equals("") || da_edit_str.equals(null)) {

                        if (start_jrny_str.equals("") || start_jrny_str.equals(null)) {
                            start_jrny.setError("Please fill start position");
                        }

                        if (end_jrny_str.equals("") || end_jrny_str.equals(null)) {
                            end_jrny.setError("Please fill end position");

                            if (tot_calls_str.equals("") || tot_calls_str.equals(null)) {
                                tot_calls.setError("Please fill distance");

                                if (tot_calls_str.equals("") || tot_calls_str.equals(null)) {
                                    tot_calls.setError("Please fill distance");

                                }
                            }
                        }
                    }
                    Toast.makeText(context,"please submit all mandatory value",Toast.LENGTH_SHORT).show();

                }else {
                    try {

                        // Id 0 is treated as no selection, so the first row of the travel-mode
                        // table is used instead; if that table is empty, mode_str keeps its
                        // earlier value.
                        if (travel_mode_id == 0) {
                            Cursor dd23 = db.getAllTravellingModes();
                            if (dd23 != null && dd23.getCount() > 0) {

                                if (dd23.moveToNext()) {
                                    travelNameNotSel1 = dd23.getString(dd23.getColumnIndex("travelling_mode_names"));
                                    travelIdNotSel1 = dd23.getString(dd23.getColumnIndex("_id"));

                                }
                                mode_str = travelIdNotSel1;
                                Log.e("mode_Str","modestr="+mode_str);
                                Log.e("sasa", "sdsd");
                            }
                        }

                        // Every report is stored with beat code 1.
                        beat_code = "1";

                        ContentValues cv = new ContentValues();

                        cv.put("t_mode", mode_str);
                        cv.put("str_jrny", start_jrny_str);
                        cv.put("end_jrny", end_jrny_str);
                        cv.put("total_calls", tot_calls_str);
                        cv.put("ta_exp", ta_edit_str);
                        cv.put("da_exp", da_edit_str);
                        cv.put("misc_exp", misc_edit_str);
                        // The stored total is the displayed sum from final_total_listerner, not a
                        // fresh calculation from the saved fields.
                        cv.put("total_exp", total_txt.getText().toString().trim());
                        // daily_report_date holds the submission date, while the date column below
                        // holds the date the user picked.
                        cv.put("daily_report_date", date);
                        cv.put("time", time);
                        cv.put("imei", u.imei());
                        cv.put("orderid", orderid);
                        cv.put("image", Oneimage);
                        cv.put("image2", twoimage);
                        cv.put("image3", threeimage);
                        cv.put("lat", String.valueOf(check_in_lat));
                        cv.put("longitude", String.valueOf(check_in_long));
                        cv.put("address", location);
                        cv.put("mcc_mnc_lac_cellId", check_mcc_mnc_lac_cellId);
                        cv.put("hotelrent", hotel_rent);
                        cv.put("b_code", beat_code);
                        cv.put("remarks", remarks);
                        cv.put("date", selectedDate);

                        // The code treats a positive return as a successful insert.
                        long daily = db.InsertData("daily_report_store_table", cv, "id");


                        ContentValues cv_ded = new ContentValues();

                        cv_ded.put("image", Oneimage);
                        cv_ded.put("time", time);
                        cv_ded.put("imei", u.imei());
                        cv_ded.put("date", selectedDate);
                        cv_ded.put("orderid", orderid);
                        cv_ded.put("image2", twoimage);
                        cv_ded.put("image3", threeimage);

                        // Photo paths are also kept in a separate table keyed by the same order id
                        // and picked date.
                        long image_count = db.InsertData("image_daily_expense", cv_ded, "id");
                        System.out.println("image Daily Expense count-----------" + " " + image_count);


                        // Success if either insert succeeded: the sync status is recorded,
                        // MainActivity is started and this screen is closed.
                        if (daily > 0 || image_count > 0) {

                            db.insertStatusOfSyncData();
                            startActivity(new Intent(context, MainActivity.class));
                            overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
                            finish();
                            Toast.makeText(context, "Daily Expense Report Submitted.", Toast.LENGTH_SHORT).show();
                        } else {

                            Toast.makeText(context, "Daily Expense Report Not Submitted.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Any exception during the inserts goes to SDCardLocation.SD and the user
                        // stays on the form with no toast.
                        SDCardLocation.SD(e);
                    }
                }
            }
        });


    }

    private void getLat_Long_Mcc_Mnc_Lac_Cellid() {
        // The string "false" is the value this code reads as "no SIM card"; it is still stored as
        // the cell identity.
        check_mcc_mnc_lac_cellId = Constants.getMcc_Mnc_Lac_CellId(context);
        if (check_mcc_mnc_lac_cellId.equalsIgnoreCase("false")) {
            System.out.println("no sim card");
        }
        try {
            // getting GPS status
            boolean isGPSEnabled = gps.isGPSEnabled;

            // getting network status
            boolean isNetworkEnabled = gps.isNetworkEnabled;

            boolean canGetLocation = gps.canGetLocation;

            // Falls back to 0,0 only when all three tracker flags are false; an exception inside
            // the block leaves the previous coordinates, which start at 0.
            if (!canGetLocation && !isGPSEnabled && !isNetworkEnabled) {
                check_in_lat = 0;
                check_in_long = 0;
            } else {
                check_in_lat = gps.getLatitude();
                check_in_long = gps.getLongitude();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {

        // Stored for the listeners, adapters and helpers that need a Context after onCreate.
        context = Daily_Expense.this;

        Toolbar toolbar = ((Toolbar)findViewById(R.id.toolbar));
        toolbar.setTitle("Daily Expense");
        setSupportActionBar(toolbar);

        daily_report_submit = (Button)findViewById(R.id.daily_report_submitbtn);
        dailyReportDateTextView = (TextView) findViewById(R.id.daily_report_date_textView);

        travel_mode  = (Spinner)findViewById(R.id.travelling_mode_spinner);


        mRemarksEditText = (EditText)findViewById(R.id.et_remarks_dailyExpense);
        start_jrny = (EditText)findViewById(R.id.daily_start_jrny);
        end_jrny = (EditText)findViewById(R.id.daily_end_jrny);
        tot_calls = (EditText)findViewById(R.id.et_totCall);
        hotel_rent_editText = (EditText)findViewById(R.id.et_hotel_rent);
        ta_edit = (EditText)findViewById(R.id.daily_ta_edit);
        da_edit = (EditText)findViewById(R.id.daily_da_edit);
        other_misc = (EditText)findViewById(R.id.expense_other_miscellaneous);
        total_txt = (TextView)findViewById(R.id.daily_total);

        // Database and utility helpers are created once here and reused by the spinner, the submit
        // handler and the IMEI lookup.
        db = new DataBaseManipulate(context);
         u = new Util(context);

         image_1 = (ImageButton) findViewById(R.id.image_daily_expense);
         image_2 = (ImageButton) findViewById(R.id.image_daily_expense2);
         image_3 = (ImageButton) findViewById(R.id.image_daily_expense3);
         // The tracker is created here, and getLat_Long_Mcc_Mnc_Lac_Cellid reads its flags and
         // coordinates later in onCreate.
         gps = new GPSTracker(context);
    }

    private EditText hotel_rent_editText;
    String other_postage_str = "", other_telecom_str = "", hotel_rent="", remark_str;

    private void setSpinner() {

        // SimpleCursorAdapter requires an _id column in this cursor; the adapter keeps the cursor
        // and reads rows from it for display.
        Cursor dd = db.getAllTravellingModes();

        if (dd != null && dd.getCount() > 0) {


            while (dd.moveToNext()) {

            }
        }

        // Maps the TravellingModeName column onto the row layout's text view, so each spinner
        // entry shows a mode name and carries its _id.
        SimpleCursorAdapter ss = new SimpleCursorAdapter(this,
                R.layout.deptspinnerrow, dd, new String[]{"TravellingModeName", "_id"},

                new int[]{R.id.txtDeptName}, 0);


        travel_mode.setAdapter(ss);


    }


    /**
     * Does nothing on devices without a camera, so the slot flags set by the callers change even
     * though no capture starts.
     */
    public void Camera_On() {

        // CAMERA ON

        boolean doesHaveCamera = getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA);
        if (doesHaveCamera == true) {

            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // Creates the target file first and passes its content URI as EXTRA_OUTPUT, so the
            // camera app writes the full image into that file.
            fileUri = getOutputMediaFile();

            // set the image file name
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

            // start the image capture Intent
            startActivityForResult(cameraIntent, CAMERA_REQUEST);

        }

    }

    private Uri getOutputMediaFile() {

        try {
            File mediaStorageDir = new File(
                    Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "BaseProductAllImage");

            // Files are named by time to the second, for example a capture at 10:15:30 gets a name
            // ending 101530.jpg in the BaseProductAllImage folder under public Pictures.
            timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
                    .format(new Date());

            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + timeStamp + ".jpg");

            // Creates the folder and an empty file so the FileProvider URI refers to an existing
            // path before the camera writes to it.
            if (!mediaFile.exists()) {
                mediaFile.getParentFile().mkdirs();
                mediaFile.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The authority string must match a FileProvider declared by the app, or getUriForFile
        // throws.
        return FileProvider.getUriForFile(context, "pritalor.dsgroup.provider", mediaFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // if the result is capturing Image
        if (requestCode == CAMERA_REQUEST) {
            if (resultCode == RESULT_OK) {
                // button_id chooses the slot; each case decodes the file just written, shows the
                // preview and records the path from fileUri.
                switch (button_id) {
                    case 1:
                        Bitmap bMap11 = Constants.setPic(mediaFile.getAbsolutePath());
                        // A null bitmap leaves the slot's preview and path unchanged, so a failed
                        // decode stores no image path.
                        if (bMap11 != null) {
                            image_1.setImageBitmap(bMap11);
                            imageone_uri = fileUri;
                            Oneimage = imageone_uri.getPath().toString();
                        }
                        break;

                    case 2:
                        Bitmap bMap111 = Constants.setPic(mediaFile.getAbsolutePath());
                        if (bMap111 != null) {
                            image_2.setImageBitmap(bMap111);
                            imagetwo_uri = fileUri;
                            twoimage = imagetwo_uri.getPath().toString();
                        }
                        break;

                    case 3:
                        Bitmap bMap1111 = Constants.setPic(mediaFile.getAbsolutePath());
                        if (bMap1111 != null) {
                            image_3.setImageBitmap(bMap1111);
                            imagethree_uri = fileUri;
                            threeimage = imagethree_uri.getPath().toString();
                        }

                        break;
                }


            }
        }
    }

    private void previewCapturedImage() {
        try {

            // create bitmap from the captured image file name
            BitmapFactory.Options options = new BitmapFactory.Options();

            options.inSampleSize = 8;

            final Bitmap bitmap = BitmapFactory.decodeFile(fileUri.getPath(),
                    options);

            if (button_id == 1) {
                imageone_uri = fileUri;
                image_1.setImageBitmap(bitmap);
                Oneimage = imageone_uri.getPath().toString();
                System.out.println("Oneimage-----------" + Oneimage);
            }
            if (button_id == 2) {
                imagetwo_uri = fileUri;
                image_2.setImageBitmap(bitmap);
                twoimage = imagetwo_uri.getPath().toString();
                System.out.println("twoimage-----------" + twoimage);
            }
            if (button_id == 3) {
                imagethree_uri = fileUri;
                image_3.setImageBitmap(bitmap);
                threeimage = imagethree_uri.getPath().toString();
                System.out.println("threeimage-----------" + threeimage);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }




    @Override
    protected void onResume() {
        super.onResume();




    }



    @Override
    public void onBackPressed() {
        // Starts MainActivity explicitly after the default back handling and then finishes this
        // screen.
        super.onBackPressed();
        startActivity(new Intent(getBaseContext(), MainActivity.class));
        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
        finish();

    }


    EditText mRemarksEditText;
    String remarks;
    /**
     * Holds the last date confirmed in the picker so reopening the dialog starts there; it starts
     * as the current date.
     */
    private Calendar myCalendar = Calendar.getInstance();
    /**
     * First travel-mode row, filled only when submitting without a selected mode.
     */
    String travelNameNotSel1 = "",travelIdNotSel1 = "";



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // grantResults is empty when the permission request is cancelled
        if (requestCode == MY_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        }
    }






    /**
     * Sums TA, DA, miscellaneous and hotel rent into total_txt, counting empty fields as 0; for
     * example TA 120, DA empty, misc 30 and hotel 500 gives 650.
     */
    private void final_total_listerner() {

        String postage_str_value = "", telecome_str_value = "", ta_str_value, da_str_value, misclinius_str_value, total_str_value;

        ta_str_value = ta_edit.getText().toString();
        da_str_value = da_edit.getText().toString();
        // Also refreshes the remarks and hotel_rent fields, so hotel_rent may read "0" here while
        // the submit handler rereads it from the field.
        remarks = mRemarksEditText.getText().toString();
        hotel_rent = hotel_rent_editText.getText().toString().trim();
        misclinius_str_value = other_misc.getText().toString();


        if (ta_str_value.equals(""))
            ta_str_value = "0";

        if (da_str_value.equals(""))
            da_str_value = "0";


        // Postage and telecom start empty and become 0 here, so they never change the total.
        if (postage_str_value.equals(""))
            postage_str_value = "0";
        if (telecome_str_value.equals(""))
            telecome_str_value = "0";


        if (misclinius_str_value.equals(""))
            misclinius_str_value = "0";


        if (hotel_rent.equals(""))
            hotel_rent = "0";

        // Text that is not a whole number, such as 12.5, or that is too long for a long, throws
        // NumberFormatException; it is caught and the previous total stays on screen.
        try {

            long ta_long_value = Long.valueOf(ta_str_value);
            long da_long_value = Long.valueOf(da_str_value);

            long postage_long_value = Long.valueOf(postage_str_value);
            long telecome_long_value = Long.valueOf(telecome_str_value);
            long misclinius_long_value = Long.valueOf(misclinius_str_value);
            long hotel_long_rent = Long.valueOf(hotel_rent);

            long total_long_value = ta_long_value + da_long_value + postage_long_value + telecome_long_value + misclinius_long_value + hotel_long_rent;


            total_str_value = String.valueOf(total_long_value);

            total_txt.setText(total_str_value);


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
