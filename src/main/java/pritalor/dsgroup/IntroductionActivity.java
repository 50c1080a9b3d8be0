/*
 * Shows the user's profile screen: name, phone, e-mail and date of birth from the local database,
 * today's plan, target and sales total for the current date, and a profile picture clipped to a
 * circle. onCreate wires the views and draws a picture saved earlier on external storage. It then
 * reads three database cursors and attaches listeners. The phone and e-mail fields toggle between
 * an edit icon and a save icon; saving validates the input and updates the "constants_flag" table.
 * Picture changes go from showDialog through onActivityResult, which shows the returned bitmap
 * with setImage and overwrites the saved file. The Next button saves both fields and opens
 * MainActivity.
 */
package pritalor.dsgroup;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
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
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.connectivity.ConnectionDetector;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.writeExternalStorage.SDCardLocation;

public class IntroductionActivity extends AppCompatActivity {
    /**
     * Request codes passed to startActivityForResult by showDialog and matched in onActivityResult
     * to tell a gallery result from a camera result.
     */
    private static final int PICK_FROM_CAMERA = 1;
    private static final int PICK_FROM_GALLERY = 2;
    TextView mNameTextView;
    EditText mEmailTextView,mPhoneTextView;
    Button mDobIntroductionText;
    Button mTodaysPlanTextView,mTodaysRemainingBalance,mTodayTarget,mNextButton;
    DataBaseManipulate db;
    Context mCtx;
    /**
     * Values loaded from the database in onCreate; the save handlers put these back into the
     * fields when the user's input is rejected.
     */
    String mobile,email;
    /**
     * user_id comes from the profile row and keys both the userimage lookup in userImage and the
     * row written by Camera_On.
     */
    String todaycity,user_id;
    ByteArrayOutputStream byteArrayOutputStream;
    /**
     * Set by Camera_On to the file the camera app is asked to write into.
     */
    private Uri fileUri;
    String timeStamp;
    ImageView edit_pic_img,phone_edit_id,email_edit_id,email_save,phone_save;
    ImageView pic_profile;
    /**
     * Built with new in onCreate rather than started as a screen; it is only used to call
     * updatedata when the Next button's database writes do not both succeed.
     */
    MainActivity mainActivity;
    String todayTarget="",pic="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.introduction);
        mCtx=this;
        db = new DataBaseManipulate(mCtx);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Your Profile");
        setSupportActionBar(toolbar);
        pic_profile = (ImageView) findViewById(R.id.pic_profile);
        edit_pic_img =(ImageView)findViewById(R.id.edit_pic_img);
        phone_edit_id = (ImageView) findViewById(R.id.phone_edit_id);
        email_edit_id =( ImageView)findViewById(R.id.email_edit_id);
        email_save = (ImageView) findViewById(R.id.email_save);
        phone_save = (ImageView) findViewById(R.id.phone_save);
        mainActivity = new MainActivity();
        String todaytarget = "";
        // show the saved profile picture, if any
        File outFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/dsgroup_pic/"+"profile.png");
        if (outFile.exists()) {
            String mCameraFileName = outFile.toString();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeFile(mCameraFileName, options);
            // setImage ignores a null bitmap, so an unreadable file leaves the view as it was.
            setImage(bitmap);
        }
        edit_pic_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
        mNameTextView = (TextView) findViewById(R.id.name_introduction_tv);
        mPhoneTextView = (EditText) findViewById(R.id.phone_introduction_tv);
        mEmailTextView = (EditText) findViewById(R.id.email_introduction_tv);
        mTodaysPlanTextView =(Button) findViewById(R.id.todayplan_introduction_tv);
        mTodayTarget =(Button) findViewById(R.id.todaytarget_introduction_tv);
        mTodaysRemainingBalance =(Button)findViewById(R.id.todaybalance_introduction_tv);

        mDobIntroductionText = (Button) findViewById(R.id.dob_introduction);
        mNextButton = (Button) findViewById(R.id.next_btn);

        // Only the first row is read; with no row the views keep their layout text and mobile,
        // email and user_id stay null.
        Cursor cursor = db.getUserInformation();
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            String name = cursor.getString(cursor.getColumnIndex("person_name"));
            mobile = cursor.getString(cursor.getColumnIndex("mobile"));
            email = cursor.getString(cursor.getColumnIndex("email"));
            cursor.getString(cursor.getColumnIndex("today"));
            user_id= cursor.getString(cursor.getColumnIndex("userId"));
            String DOB = cursor.getString(cursor.getColumnIndex("dob"));
            mNameTextView.setText(name);
            mPhoneTextView.setText(mobile);
            mEmailTextView.setText(email);
            mPhoneTextView.setText(mobile);
            mDobIntroductionText.setText(DOB);
        }
        cursor.close();

        // The same date string keys both the plan query and the sales query below.
        String date = Validation.getDate();
        // Every row overwrites the target, the city, the "todaybeatid" preference and the click
        // listener, so the last row decides what is shown.
        Cursor cursor1 = db.getUserInformationmtp(date);
        if (cursor1.getCount() > 0) {
            if (cursor1.moveToFirst()) {
                do {
                    todaytarget= cursor1.getString(cursor1.getColumnIndex("m_id"));
                    todaycity= cursor1.getString(cursor1.getColumnIndex("today"));
                    String todaycityid= cursor1.getString(cursor1.getColumnIndex("today_id"));
                    // The id is stored exactly as read, before any of the defaults below are
                    // applied.
                    Constants.setPrefrence(mCtx, "todaybeatid", todaycityid);
                    // Empty or missing values display as "0.0" for the target and "none" for the
                    // plan.
                    if(todaytarget==null || todaytarget.equals("")){
                        todaytarget="0.0";
                    }
                    if(todaycity==null || todaycity.equals("")){
                        todaycity="none";
                    }
                    mTodayTarget.setText(todaytarget);
                    mTodaysPlanTextView.setText(todaycity);
                    mTodaysPlanTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                startActivity(new Intent(IntroductionActivity.this, MapBeatFragment.class));
                        }
                    });
                } while(cursor1.moveToNext());
            }
            cursor1.close();
        }
        // Each row replaces the balance text, so only the last row's total stays visible.
        Cursor cursor2 = db.getUserSale(date);
        if (cursor2.getCount() > 0) {
            if (cursor2.moveToFirst()) {
                do {
                    String todayBalance= cursor2.getString(cursor2.getColumnIndex("temp_pro_total_value"));
                    if(todayBalance==null) {
                       todayBalance="0.0";
                    }
                    if(todaytarget.isEmpty()){
                        todaytarget="0.0";
                    }
                    // DecimalFormat applies the last grouping interval in the pattern, which is
                    // three digits, and shows no fraction digits. For example, "12500.6" is parsed
                    // to about 12500.6 and shown as "12,501". A non-numeric value makes parseFloat
                    // throw here.
                    mTodaysRemainingBalance.setText(new DecimalFormat("##,##,##0").format(Float.parseFloat(todayBalance)));
                } while(cursor2.moveToNext());
            }
            cursor2.close();
        }
        // Runs after the saved profile.png is drawn, so an existing file listed in userimage
        // replaces it and is shown without the circle clip.
        userImage(user_id);

        // The edit icons swap with their save icons, unlock the field and raise the keyboard; the
        // save handlers reverse this.
        phone_edit_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone_edit_id.setVisibility(View.GONE);
                phone_save.setVisibility(View.VISIBLE);
                mPhoneTextView.setEnabled(true);
                showFocus(mPhoneTextView);

            }
        });
        email_edit_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                email_edit_id.setVisibility(View.GONE);
                email_save.setVisibility(View.VISIBLE);
                mEmailTextView.setEnabled(true);
                showFocus(mEmailTextView);
            }
        });

        email_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The field is locked again before validation, so it is read-only whether the
                // input is accepted or not.
                email_edit_id.setVisibility(View.VISIBLE);
                email_save.setVisibility(View.GONE);
                mEmailTextView.setEnabled(false);
                if(mEmailTextView.getText().toString().trim().isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(mEmailTextView.getText().toString().trim()).matches()) {
                    Toast.makeText(mCtx, "Please enter a valid E-mail Address", Toast.LENGTH_SHORT).show();
                    mEmailTextView.setText(email);
                }
                else {
                    ContentValues cv = new ContentValues();
                    cv.put("email",mEmailTextView.getText().toString().trim());
                    // Any result above zero counts as success; on zero no message is shown and the
                    // field keeps the new text.
                    long isUpdated = db.UpdateDataStatus("constants_flag",cv);
                    if(isUpdated>0) {
                        Toast.makeText(mCtx, "E-mail Address changed successfully", Toast.LENGTH_SHORT).show();
                        // Only reached after a successful update.
                        db.insertStatusOfSyncData();
                    }
                }
            }
        });

        phone_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone_edit_id.setVisibility(View.VISIBLE);
                phone_save.setVisibility(View.GONE);
                mPhoneTextView.setEnabled(false);

                // Only the trimmed length is checked. "9876543210" passes, and "+919876543210", at
                // 13 characters, is rejected.
                if(mPhoneTextView.getText().toString().trim().isEmpty() || mPhoneTextView.getText().toString().trim().length()!=10) {
                    Toast.makeText(mCtx, "Mobile No. must have 10 digits", Toast.LENGTH_SHORT).show();
                    mPhoneTextView.setText(mobile);
                }
                else {
                    ContentValues cv = new ContentValues();
                    cv.put("mobile",mPhoneTextView.getText().toString().trim());
                    long isUpdated = db.UpdateDataStatus("constants_flag",cv);
                    if(isUpdated>0) {
                        Toast.makeText(mCtx, "Contact No. changed successfully", Toast.LENGTH_SHORT).show();
                        db.insertStatusOfSyncData();
                    }
                }
            }
        });

        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is checked before the e-mail, so only the first failing field's
                // message appears.
                String e=mEmailTextView.getText().toString().trim();
                String m=mPhoneTextView.getText().toString().trim();
                    if(m.length()!=10){
                        Toast.makeText(mCtx,"Mobile No. must have 10 digits",Toast.LENGTH_LONG).show();
                    }else if(e.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(e).matches()) {
                    Toast.makeText(mCtx, "Please enter a valid E-mail Address", Toast.LENGTH_SHORT).show();

                } else{
                    // cv updates the current profile row, and cv_editInfoTable adds a new row to
                    // "editinformation" with the e-mail under e_id and the phone under m_id.
                    ContentValues cv = new ContentValues();
                    cv.put("email",e);
                    cv.put("mobile",m);
                        /*Insert in Edit Information Table*/
                    ContentValues cv_editInfoTable = new ContentValues();
                    cv_editInfoTable.put("e_id",e);
                    cv_editInfoTable.put("m_id",m);
                    // Both writes run before either result is checked, so if only one succeeds its
                    // change stays stored.
                    long isUpdated = db.UpdateDataStatus("constants_flag",cv);
                    long isEdited = db.InsertData("editinformation",cv_editInfoTable,"id");
                    // The screen moves on only when both writes succeed; finish removes this
                    // screen so Back does not return to it.
                    if(isUpdated>0 && isEdited>0){
                        db.insertStatusOfSyncData();
                        Intent in = new Intent(mCtx, MainActivity.class);
                        startActivity(in);
                        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
                        finish();
                    }
                    else {
                        // Fallback when a write fails: on a Wi-Fi or mobile connection that
                        // ConnectionDetector reports as connected, updatedata is called. Other
                        // network types do nothing, and the toast appears only when there is no
                        // active network at all.
                        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        ConnectionDetector cd = new ConnectionDetector(mCtx);
                        NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();
                        if (activeNetwork!=null) {
                            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                                if (cd.isConnectingToInternet()) {
                                    try {
                                        mainActivity.updatedata();
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                                if (cd.isConnectingToInternet()) {
                                    try {
                                        mainActivity.updatedata();
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            }
                        }
                        else{
                            Toast.makeText(mCtx,"You have no internet",Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });
    }

    /**
     * Starts a capture into a new timestamped file and inserts its path into "userimage" right
     * after launching. That happens before the camera returns, so the row is written whether or
     * not a photo is taken. Any exception is printed and otherwise ignored.
     */
    public void Camera_On() {
        try {
            Validation.getDate();
            ContentValues cv = new ContentValues();
            // Without the camera feature, nothing is launched or stored.
            boolean doesHaveCamera = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
            if (doesHaveCamera) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                fileUri = getOutputMediaFile();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                startActivityForResult(intent, 100);
                cv.put("user_id", user_id);
                cv.put("image", fileUri.getPath());
                long isInserted = db.InsertData("userimage", cv, "id");
                if (isInserted > 0) {
                    Toast.makeText(mCtx, "Profile Picture saved successfully", Toast.LENGTH_SHORT).show();
                    db.insertStatusOfSyncData();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Builds Pictures/BaseProductAllImage/<yyyyMMddHHmmss>.jpg on public external storage. Because
     * the stamp has one-second resolution, two calls in the same second produce the same name and
     * reuse the existing file. Exceptions go to SDCardLocation.SD, and the Uri is built from
     * whatever mediaFile holds at that point.
     */
    private Uri getOutputMediaFile() {
        File mediaFile = null;
        try {
            File mediaStorageDir = new File(
                    Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "BaseProductAllImage");

            // Create a media file name
            timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
                    .format(new Date());
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + timeStamp
                    + ".jpg");
            if(!mediaFile.exists()) {
                // Creates the folder chain if it is missing and an empty file for the camera app
                // to fill.
                mediaFile.getParentFile().mkdirs();
                mediaFile.createNewFile();
            }
        } catch (Exception e){
            SDCardLocation.SD(e);
        }
        return Uri.fromFile(mediaFile);
    }
    private final static int REQUEST_SELFIE = 123;

    /**
     * Asks for all three permissions in one request. The dialog is dismissed right after, so the
     * user has to open it again to capture once access is granted.
     */
    private void requestCameraAndExternalPermission() {
        // Request camera and storage permissions.
        ActivityCompat.requestPermissions(this,
                PERMISSIONS_SELFIE,
                REQUEST_SELFIE);
    }

    private static String[] PERMISSIONS_SELFIE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    /**
     * Decodes each stored image path for this user that still exists on disk and puts it in
     * pic_profile, so the last existing file wins; a null path is replaced with an empty string
     * before the File is built.
     */
    private void userImage(String user_id) {
        Cursor cursor=db.getUserInformation1(user_id);
        if (cursor.getCount()>0) {
            if (cursor.moveToFirst()) {
                do {
                    String user_name= cursor.getString(cursor.getColumnIndex("image"));
                    if(user_name==null){
                        user_name="";
                    }

                    File imgFile = new File(user_name);
                    if(imgFile.exists()){
                        Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        pic_profile.setImageBitmap(myBitmap);
                    }
                } while(cursor.moveToNext());
            }
        }
        cursor.close();
    }

    /**
     * super.onBackPressed finishes this activity, and the launcher home screen is then started.
     * The second setFlags call replaces the first, so only FLAG_ACTIVITY_NO_HISTORY is set on the
     * intent.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(startMain);
        finish();

    }
    /**
     * Shows a title-less dialog with a gallery button and a camera button; each button dismisses
     * the dialog after acting.
     */
    public void showDialog(){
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
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                // Picker apps that honour these extras return a square 250 by 250 crop inline in
                // the result's "data" extra, which onActivityResult reads.
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("outputX", 250);
                intent.putExtra("outputY", 250);
                try {
                    intent.putExtra("return-data", true);
                    // The chooser lets the user pick the gallery app; if none can handle it, the
                    // exception is printed and the dialog still closes.
                    startActivityForResult(Intent.createChooser(intent, "Complete action using"), PICK_FROM_GALLERY);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });

        capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three permissions must be granted; if any one is missing, they are all
                // requested and no camera is launched.
                if ((ContextCompat.checkSelfPermission(IntroductionActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED) ||
                        (ContextCompat.checkSelfPermission(IntroductionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED )||
                        (ContextCompat.checkSelfPermission(IntroductionActivity.this, Manifest.permission.CAMERA) !=PackageManager.PERMISSION_GRANTED)) {
                    requestCameraAndExternalPermission();
                } else {
                    // No EXTRA_OUTPUT is given, so the camera app returns only a small thumbnail
                    // in the "data" extra. The resolveActivity check skips the launch when no
                    // camera app exists.
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(takePictureIntent, PICK_FROM_CAMERA);
                    }
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == PICK_FROM_GALLERY) {
                Bundle extras2 = data.getExtras();
                if (extras2 != null) {
                    // May be null when the picker returns no inline bitmap; setImage then does
                    // nothing and compress is skipped.
                    Bitmap bitmap = extras2.getParcelable("data");
                    setImage(bitmap);
                    File filepath= Environment.
                            getExternalStorageDirectory();
                    File dir=new File(filepath.getAbsolutePath()+"/dsgroup_pic/");
                    if(!dir.exists())
                    {
                        dir.mkdirs();
                    }
                    // Overwrites the single profile.png that onCreate reads back on the next
                    // launch.
                    File file=new File(dir,"profile.png");
                    FileOutputStream fOut=new FileOutputStream(file);
                    if (bitmap != null) {
                        bitmap.compress(Bitmap.CompressFormat.PNG,100,fOut);
                    }
                    fOut.flush();
                    fOut.close();
                }
            }
            if (requestCode == PICK_FROM_CAMERA) {
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                // Scaled to the same 250 by 250 size as the gallery crop; a non-square thumbnail
                // is stretched to fit.
                bitmap = Bitmap.createScaledBitmap(bitmap, 250, 250, true);
                setImage(bitmap);
                File filepath= Environment.
                        getExternalStorageDirectory();
                File dir=new File(filepath.getAbsolutePath()+"/dsgroup_pic/");
                if(!dir.exists())
                {
                    dir.mkdirs();
                }
                File file=new File(dir,"profile.png");
                FileOutputStream fOut=new FileOutputStream(file);
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG,100,fOut);
                fOut.flush();
                fOut.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Masks the bitmap to a circle centred in it with a radius of half its height. For a 250 by
     * 250 image the centre is (125,125) and the radius is 125. SRC_IN keeps source pixels only
     * where the circle was drawn, and everything outside it stays transparent.
     */
    public void setImage(Bitmap bitmap){
        if(bitmap!=null){
            // clip the picture to a circle
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            paint.setAntiAlias(true);
            // Clears the new canvas to fully transparent, so the corners outside the circle show
            // through.
            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, bitmap.getHeight() / 2, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
            pic_profile.setImageBitmap(output);
        }

    }
    /**
     * Focusing the field first lets the soft keyboard attach to it; SHOW_IMPLICIT asks for the
     * keyboard without forcing it.
     */
    public void showFocus(EditText et){
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }
}
