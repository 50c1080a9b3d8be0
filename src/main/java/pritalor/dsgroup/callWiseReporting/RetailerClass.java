/*
 * Shows a retailer's profile screen: it reads the retailer, dealer and beat ids from preferences,
 * shows the retailer's stored picture cropped to a circle, and shows the latest order's sale
 * total, SKU count and achieved amount. Three check boxes reflect the VPS, annual bonding and
 * discovery outlet enrolment flags read from the database. Tapping a box opens a Yes/No dialog
 * whose handlers write a status row into that scheme's table and queue a sync record. A timestamp
 * order id made in onCreate is shared by those rows and saved to preferences before the Next
 * button opens the stock screen. The picture can be replaced from the gallery or camera;
 * onActivityResult shows it and saves it as a PNG named by the retailer id, which onCreate loads
 * on later visits.
 */
package pritalor.dsgroup.callWiseReporting;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.Util;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.writeExternalStorage.SDCardLocation;

/**
 * The only date patterns formatted here are fixed numeric ones ("yyyyMMddHHmmss"), built with the
 * default locale.
 */
@SuppressLint("SimpleDateFormat")
public class RetailerClass extends AppCompatActivity{
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell a
     * gallery result from a camera result.
     */
    private final static int PICK_FROM_CAMERA = 1;
    private final static int PICK_FROM_GALLERY = 2;
    TextView TV_Total_SKU_SHOW, NextShow;
    TextView SALE_SHOW;

    /**
     * Static parallel lists shared by every instance: index i of the id list belongs with index i
     * of the name list. onCreate replaces both with new empty lists, and prepareListData clears
     * and refills them.
     */
    public static ArrayList<String> Beat_idarray, Beat_namearray;
    String retailer_id,dealerCode;
    Util u;
    String beat_id,dealer_id;
    ImageView mRetailerImageView;
    Button mCheckSubmitButton;
    DataBaseManipulate db;
    Button mNextButton;
    TextView mAcheivedTextView;
    Context mContext;
    CheckBox schemeCB,annualbonding,discoveryoutlet;
    private ViewPager viewPager;
    ProgressDialog pDialog;
    /**
     * Set once in onCreate to a 14-digit yyyyMMddHHmmss timestamp. Scheme rows append a digit to
     * it, "1" for VPS, "2" for annual bonding and "3" for discovery outlet, so one visit yields
     * three distinct order ids. timeStamp is overwritten by each getOutputMediaFile call.
     */
    String new_orderid="", timeStamp;
    /**
     * Request code and permission list used together by requestCameraAndExternalPermission; all
     * three must be granted before the capture button launches the camera.
     */
    private static final int REQUEST_SELFIE = 123;
    private static String[] PERMISSIONS_SELFIE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    private Uri imageone_uri = null;
    /**
     * Set by Camera_On to the file the camera app is asked to write into.
     */
    private Uri fileUri;
    /**
     * Formats with at most two decimals and drops trailing zeros, so 3765.433 becomes "3765.43"
     * and 10.0 becomes "10".
     */
    private DecimalFormat df = new DecimalFormat("#.##");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beattablayout);
        mContext = this;
        db = new DataBaseManipulate(mContext);
        mCheckSubmitButton=findViewById(R.id.check_scheme_button);
        pDialog = new ProgressDialog(mContext);
        pDialog.setCancelable(false);
        pDialog.setMessage("Please Wait...");
        pDialog.setIndeterminate(false);
        Beat_namearray = new ArrayList<>();
        Beat_idarray = new ArrayList<>();
        u = new Util(mContext);
        mRetailerImageView = (ImageView) findViewById(R.id.retailer_imageview1);
        TV_Total_SKU_SHOW = (TextView) findViewById(R.id.TV_Total_SKU_SHOW);
        NextShow = (TextView) findViewById(R.id.NextShow);
        SALE_SHOW = (TextView) findViewById(R.id.SALE_SHOW);
        // The retailer id must be read before retailerImage, which looks up the picture by it.
        retailer_id = Constants.getPrefrence(mContext, "RETAILERID");
        retailerImage(retailer_id);
        // Made once per creation of the activity, so every scheme change and the Next button on
        // this screen share the same order id.
        new_orderid = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Retailer Profile");
        setSupportActionBar(toolbar);
        schemeCB = (CheckBox) findViewById(R.id.scheme_CB);
        annualbonding=(CheckBox)findViewById(R.id.scheme_annual_bonding);
        discoveryoutlet=(CheckBox)findViewById(R.id.scheme_discovery);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
         viewPager = (ViewPager) findViewById(R.id.pager);
        mNextButton = (Button) findViewById(R.id.next_button_beat);
        mAcheivedTextView = (TextView) findViewById(R.id.acheived_information_tv);
        // Alpha goes from 1 to 0 over 500 ms, then reverses, forever, so the recommended-SKU
        // figure keeps blinking.
        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(500);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        NextShow.startAnimation(anim);
        // Order matters: setTotalValue stores total_SKU, which recommendedSKU then adds to today's
        // recommended quantity.
        setTotalValue();
        recommendedSKU();
        // A PNG saved earlier by onActivityResult takes priority: setImage runs after
        // retailerImage and replaces whatever picture that method set.
        File outFile = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/dsgroup_pic/" + retailer_id + ".png");
        final String s = retailer_id + ".png";
        if (outFile.exists()) {
            String mCameraFileName = outFile.toString();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeFile(mCameraFileName, options);
            setImage(bitmap);
        }
        mRetailerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        // Each box is checked only when its status is exactly "1"; null or any other value leaves
        // it unchecked.
        if (db.getRetailerSchemeEnrollStatus(retailer_id) != null && db.getRetailerSchemeEnrollStatus(retailer_id)
                .equals("1")) {
            schemeCB.setChecked(true);
        } else {
            schemeCB.setChecked(false);
        }

        if (db.getRetailerSchemeEnrollStatuSforannualbonding(retailer_id)!=null && db.getRetailerSchemeEnrollStatuSforannualbonding(retailer_id).equals("1")){
            annualbonding.setChecked(true);
        } else {
            annualbonding.setChecked(false);
        }
        if (db.getRetailerSchemeEnrollStatuSfordiscoveryOutlet(retailer_id)!=null && db.getRetailerSchemeEnrollStatuSfordiscoveryOutlet(retailer_id).equals("1")){
            discoveryoutlet.setChecked(true);
        } else {
            discoveryoutlet.setChecked(false);
        }

        // The click listener runs after the box has already toggled, so isChecked is the new state
        // and picks the enroll or de-roll wording. The same holds for the two listeners below.
        discoveryoutlet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (discoveryoutlet.isChecked()) {
                    dialogForEnrolSchemeForDiscoveryOutlet("Do you want to enroll  this outlet for Discovery Outlet? ");
                } else {
                    dialogForEnrolSchemeForDiscoveryOutlet("Do you want to de-roll this outlet for Discovery Outlet ? ");
                }
            }
        });

        annualbonding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (annualbonding.isChecked()) {
                    dialogForEnrolSchemeForAnnualBonding("Do you want to enroll  this outlet for Annual Bonding? ");
                } else {
                    dialogForEnrolSchemeForAnnualBonding("Do you want to de-roll this outlet for Annual Bonding ? ");
                }
            }
        });
        schemeCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (schemeCB.isChecked()) {
                    dialogForEnrolScheme("Do you want to enroll  this outlet for VPS scheme ? ");
                } else {
                    dialogForEnrolScheme("Do you want to de-roll this outlet for VPS scheme ? ");
                }
            }
        });

        // The progress dialog shown here is dismissed by onResume when the user comes back. The
        // order id is stored under two preference keys before the stock screen starts with request
        // code 600.
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pDialog.show();
                Intent inaretailerStock = new Intent(mContext, RetailerBalanceStock3.class);
                inaretailerStock.putExtra("ACTIVITY_TAG", "retailer_activity");
                Constants.setPrefrence(mContext, "New_OrderId456", new_orderid);
                Constants.setPrefrence(mContext, "new_orderid", new_orderid);
                startActivityForResult(inaretailerStock, 600);
            }
        });
        // The target and gift dialog opens only while the VPS box is checked; otherwise the button
        // does nothing.
        mCheckSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(schemeCB.isChecked()){
                    showSchemeDialog();
                }
            }
        });
        dealer_id = Constants.getPrefrence(mContext, "DEALERID");
        beat_id = Constants.getPrefrence(mContext, "BEATID");
        // Read again from preferences, giving the same value loaded before retailerImage.
        retailer_id = Constants.getPrefrence(mContext, "RETAILERID");

        // Every row overwrites the text, so the last row's achieved value is shown. Null, the text
        // "null" or an empty value shows "0.0", which keeps the later Double.parseDouble in
        // showSchemeDialog from failing on this text.
        Cursor cursor = db.getRetailerInformation(retailer_id);
        if(cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                String achieved = cursor.getString(cursor.getColumnIndex("achieved"));
                if(achieved!=null && !achieved.equals("null") && !achieved.isEmpty()){
                    mAcheivedTextView.setText(achieved);
                }
                else {
                    mAcheivedTextView.setText("0.0");
                }
            } while (cursor.moveToNext());
        }
        // The beat id is saved under "rposition" before the pager adapter is built and attached to
        // the tabs.
        Constants.setPrefrence(mContext,"rposition",beat_id);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        RetailerClassAdapter adapter = new RetailerClassAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }
    @Override
    protected void onResume() {
        // Dismisses the progress dialog that the Next button showed before opening the stock
        // screen. invalidateOptionsMenu makes the framework call onPrepareOptionsMenu again.
        super.onResume();
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
        invalidateOptionsMenu();
    }

    /**
     * Asks the user to confirm a VPS enroll or de-roll; the dialog cannot be cancelled, so one of
     * the two buttons must be pressed. Yes saves the box's current state. No saves the previous
     * state and flips the box back. Example: an unchecked box is tapped and becomes checked, the
     * user answers No, status "0" is written and the box is unchecked again.
     */
    public void dialogForEnrolScheme(String message) {
        final Dialog dialog = new Dialog(this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        ImageView titleImage = (ImageView) dialog.findViewById(R.id.title_icon);
        final TextView txtTitle = (TextView) dialog.findViewById(R.id.txt_dialog_title);
        TextView txtMessage = (TextView) dialog.findViewById(R.id.text_dialog);
        Button left = (Button) dialog.findViewById(R.id.btn_cancel);
        Button right = (Button) dialog.findViewById(R.id.Ok_btn);
        titleImage.setImageDrawable(getResources().getDrawable(R.drawable.man));
        txtTitle.setText("Scheme Enroll");
        txtMessage.setText(message);
        left.setText("No");
        right.setText("Yes");
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Writes a row keyed by retailer_id whose status is "1" for checked and "0" for
                // unchecked. A sync record is queued and a toast shown only when InsertData
                // returns a positive value.
                ContentValues cv = new ContentValues();
                cv.put("retailer_id", retailer_id);
                cv.put("status", schemeCB.isChecked() ? "1" : "0");
                cv.put("date", Validation.getDate());
                cv.put("time", Validation.getTime());
                cv.put("orderId", new_orderid+"1");
                long ab = db.InsertData("RETAILER_SCHEME_ENROLL", cv, "retailer_id");
                if (ab > 0) {
                    db.insertStatusOfSyncData();
                    Toast.makeText(mContext, "VPS Scheme Applied Successfully", Toast.LENGTH_SHORT).show();
                }

                // The update sets the status on rows for this retailer whatever the insert
                // returned, so an existing row also ends with the chosen status.
                ContentValues cv1 = new ContentValues();
                cv1.put("status", schemeCB.isChecked() ? "1" : "0");
                long a = db.UpdateData("RETAILER_SCHEME_ENROLL", cv1, "retailer_id", retailer_id);
                if (a > 0) {
                    Log.e("RetailerClass", "Data inserted");
                }
                dialog.dismiss();
            }
        });

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentValues cv = new ContentValues();
                cv.put("retailer_id", retailer_id);
                // The ternary is inverted here: with the box now checked, "0" is stored, the state
                // before the tap.
                cv.put("status", schemeCB.isChecked() ? "0" : "1");
                cv.put("date", Validation.getDate());
                cv.put("time", Validation.getTime());
                cv.put("orderId", new_orderid+"1");
                long b = db.InsertData("RETAILER_SCHEME_ENROLL", cv, "retailer_id");
                if (b > 0) {
                    db.insertStatusOfSyncData();
                }

                ContentValues cv1 = new ContentValues();
                cv1.put("status", schemeCB.isChecked() ? "0" : "1");
                long a = db.UpdateData("RETAILER_SCHEME_ENROLL", cv1, "retailer_id", retailer_id);
                if (a > 0) {
                    Log.e("RetailerClass", "Data inserted");
                }
                // Restores the box to the state that was just saved, so the UI and the table
                // agree.
                schemeCB.setChecked(!schemeCB.isChecked());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same confirm flow as dialogForEnrolScheme, for the discovery outlet box, writing to
     * RETAILER_SCHEME_DISCOVERY_OUTLET with order id suffix "3". Yes keeps the box state; No saves
     * the previous state and flips the box back.
     */
    public void dialogForEnrolSchemeForDiscoveryOutlet(String message) {
        final Dialog dialog = new Dialog(this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        ImageView titleImage = (ImageView) dialog.findViewById(R.id.title_icon);
        final TextView txtTitle = (TextView) dialog.findViewById(R.id.txt_dialog_title);
        TextView txtMessage = (TextView) dialog.findViewById(R.id.text_dialog);
        Button left = (Button) dialog.findViewById(R.id.btn_cancel);
        Button right = (Button) dialog.findViewById(R.id.Ok_btn);
        titleImage.setImageDrawable(getResources().getDrawable(R.drawable.man));
        txtTitle.setText("Discovery Outlet");
        txtMessage.setText(message);
        left.setText("No");
        right.setText("Yes");
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ContentValues cv = new ContentValues();
                cv.put("retailer_id", retailer_id);
                cv.put("status", discoveryoutlet.isChecked() ? "1" : "0");
                cv.put("date", Validation.getDate());
                cv.put("time", Validation.getTime());
                cv.put("orderId", new_orderid+"3");
                long ab = db.InsertData("RETAILER_SCHEME_DISCOVERY_OUTLET", cv, "retailer_id");
                if (ab > 0) {
                    db.insertStatusOfSyncData();
                    Toast.makeText(mContext, "Discovery Outlet Scheme Successfully", Toast.LENGTH_SHORT).show();
                }

                ContentValues cv1 = new ContentValues();
                cv1.put("status", discoveryoutlet.isChecked() ? "1" : "0");
                long a = db.UpdateData("RETAILER_SCHEME_DISCOVERY_OUTLET", cv1, "retailer_id", retailer_id);
                if (a > 0) {
                    Log.e("RetailerClass", "Data inserted");
                }
                dialog.dismiss();
            }
        });

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentValues cv = new ContentValues();
                cv.put("retailer_id", retailer_id);
                cv.put("status", discoveryoutlet.isChecked() ? "0" : "1");
                cv.put("date", Validation.getDate());
                cv.put("time", Validation.getTime());
                cv.put("orderId", new_orderid+"3");
                long b = db.InsertData("RETAILER_SCHEME_DISCOVERY_OUTLET", cv, "retailer_id");
                if (b > 0) {
                    db.insertStatusOfSyncData();
                }

                ContentValues cv1 = new ContentValues();
                cv1.put("status", discoveryoutlet.isChecked() ? "0" : "1");
                long a = db.UpdateData("RETAILER_SCHEME_DISCOVERY_OUTLET", cv1, "retailer_id", retailer_id);
                if (a > 0) {
                    Log.e("RetailerClass", "Data inserted");
                }
                discoveryoutlet.setChecked(!discoveryoutlet.isChecked());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Finds this retailer's order id, reads its totals and uses the last row. The sale sum goes
     * through BigDecimal to two decimals, so "1234.5" shows "₹ 1234.50", and a null sum shows "₹
     * 0". A non-numeric sum throws NumberFormatException, which is caught and printed, leaving the
     * sale text as it was. An empty cursor changes nothing. The cursor is returned open.
     */
    public Cursor setTotalValue() {
        String orderId=db.getOrderID(retailer_id);
        final Cursor cursor = db.getTotalValue(orderId);
        try {
            if (cursor.getCount() > 0) {
                if (cursor.moveToLast()) {
                    total_SKU = cursor.getString(cursor.getColumnIndex("total_SKU"));
                    total_SUM = cursor.getString(cursor.getColumnIndex("total_sum"));
                    if(total_SUM!=null)
                        SALE_SHOW.setText("₹ " + String.format("%.2f", new BigDecimal(total_SUM)));
                    else
                        SALE_SHOW.setText("₹ 0");
                    TV_Total_SKU_SHOW.setText(total_SKU);
                } else {
                    SALE_SHOW.setText("N/A");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }


    /**
     * Filled by setTotalValue from the last totals row; recommendedSKU reads total_SKU.
     */
    private String total_SKU, total_SUM;

    /**
     * Adds the quantity in the first recommended-SKU row for today's date to total_SKU and shows
     * the sum. Example: quantity "5" and total_SKU "12" show "17". If either value is null or not
     * an integer, Integer.valueOf throws, the exception is caught and printed, and the blinking
     * text is left unchanged.
     */
    public Cursor recommendedSKU() {

        final Cursor cursor = db.getAllDataForRecommendedSKU(Validation.getDate());
        try {
            if (cursor.getCount() > 0) {
                if (cursor.moveToNext()) {
                    String quantity = cursor.getString(cursor.getColumnIndex("quantity"));
                    int g = Integer.valueOf(quantity);
                    int t = Integer.valueOf(total_SKU);
                    int txtTotalSKU = g + t;
                    String TotalRecommendSku = String.valueOf(txtTotalSKU);
                    NextShow.setText(TotalRecommendSku);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Same confirm flow as dialogForEnrolScheme, for the annual bonding box, writing to
     * RETAILER_SCHEME_ANNUAL_BONDING with order id suffix "2" under the title "Other focus state
     * scheme". No saves the previous state and flips the box back.
     */
    public void dialogForEnrolSchemeForAnnualBonding(String message) {
        final Dialog dialog = new Dialog(this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.dialog);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        ImageView titleImage = (ImageView) dialog.findViewById(R.id.title_icon);

        final TextView txtTitle = (TextView) dialog.findViewById(R.id.txt_dialog_title);

        TextView txtMessage = (TextView) dialog.findViewById(R.id.text_dialog);
        Button left = (Button) dialog.findViewById(R.id.btn_cancel);
        Button right = (Button) dialog.findViewById(R.id.Ok_btn);
        titleImage.setImageDrawable(getResources().getDrawable(R.drawable.man));
        txtTitle.setText("Other focus state scheme");
        txtMessage.setText(message);
        left.setText("No");
        right.setText("Yes");
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ContentValues cv = new ContentValues();
                cv.put("retailer_id", retailer_id);
                cv.put("status", annualbonding.isChecked() ? "1" : "0");
                cv.put("date", Validation.getDate());
                cv.put("time", Validation.getTime());
                cv.put("orderId", new_orderid+"2");
                long ab = db.InsertData("RETAILER_SCHEME_ANNUAL_BONDING", cv, "retailer_id");
                if (ab > 0) {
                    db.insertStatusOfSyncData();
                    Toast.makeText(mContext, "Annual Bonding Scheme Applied Successfully", Toast.LENGTH_SHORT).show();
                }

                ContentValues cv1 = new ContentValues();
                cv1.put("status", annualbonding.isChecked() ? "1" : "0");
                long a = db.UpdateData("RETAILER_SCHEME_ANNUAL_BONDING", cv1, "retailer_id", retailer_id);
                if (a > 0) {
                    Log.e("RetailerClass", "Data inserted");
                }
                dialog.dismiss();
            }
        });

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentValues cv = new ContentValues();
                cv.put("retailer_id", retailer_id);
                cv.put("status", annualbonding.isChecked() ? "0" : "1");
                cv.put("date", Validation.getDate());
                cv.put("time", Validation.getTime());
                cv.put("orderId", new_orderid+"2");
                long b = db.InsertData("RETAILER_SCHEME_ANNUAL_BONDING", cv, "retailer_id");
                if (b > 0) {
                    db.insertStatusOfSyncData();
                }

                ContentValues cv1 = new ContentValues();
                cv1.put("status", annualbonding.isChecked() ? "0" : "1");
                long a = db.UpdateData("RETAILER_SCHEME_ANNUAL_BONDING", cv1, "retailer_id", retailer_id);
                if (a > 0) {
                    Log.e("RetailerClass", "Data inserted");
                }
                annualbonding.setChecked(!annualbonding.isChecked());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Offers two picture sources in a cancelable dialog. Both close the dialog after the tap, and
     * the chosen result comes back through onActivityResult.
     */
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
                // Asks the picker for a square 250 by 250 crop returned inline; onActivityResult
                // reads it from the "data" extra. If no app can handle the chooser, the exception
                // is printed and nothing else happens.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("outputX", 250);
                intent.putExtra("outputY", 250);
                try {
                    intent.putExtra("return-data", true);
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
                // If any of the three permissions is missing, only the permission request is made,
                // and the camera is not started on this tap. resolveActivity ensures an app can
                // take the picture before the intent is sent.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestCameraAndExternalPermission();
                } else {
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

    private void requestCameraAndExternalPermission() {
        ActivityCompat.requestPermissions(this, PERMISSIONS_SELFIE, REQUEST_SELFIE);
    }

    /**
     * Works out how much is left to reach the VPS target. The achieved text from onCreate is
     * parsed, falling back to "0.0" when empty. The first target row supplies the dates, the upper
     * bound value_to and the gift. Remaining is value_to minus achieved, formatted by df: value_to
     * 5000 and achieved 1234.567 give "3765.43". Non-numeric text in either value throws
     * NumberFormatException here, which is not caught.
     */
    private void showSchemeDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.retailer_acheivement);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        TextView mDateTextView = (TextView) dialog.findViewById(R.id.start_date);
        TextView mAmountTextView = (TextView) dialog.findViewById(R.id.amount_target);
        TextView mGiftTextView = (TextView) dialog.findViewById(R.id.gift);
        String str_acheived = mAcheivedTextView.getText().toString();
        if(str_acheived==null || str_acheived.equals("")) {
            str_acheived = "0.0";
        }
        Double int_acheived = Double.parseDouble(str_acheived);
        final Cursor cursor = db.getRetailerAcheivedTarget();
        if(int_acheived!=null && !int_acheived.equals("null")) {
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                String start_date = cursor.getString(cursor.getColumnIndex("start_date"));
                String end_date = cursor.getString(cursor.getColumnIndex("end_date"));
                String value = cursor.getString(cursor.getColumnIndex("value"));
                String value_to = cursor.getString(cursor.getColumnIndex("value_to"));
                String scheme_gift = cursor.getString(cursor.getColumnIndex("scheme_gift"));
                // Null or empty bounds are read as 0.0 so Double.parseDouble gets a number.
                if(value==null || value.equals("")) {
                    value = "0.0";
                }
                if(value_to==null || value_to.equals("")) {
                    value_to = "0.0";
                }
                Double int_value_to = Double.parseDouble(value_to);
                Double int_value = Double.parseDouble(value);
                mDateTextView.setText("NA");
                mAmountTextView.setText("NA");
                mGiftTextView.setText("NA");
                // The period shows as start/end only when the start date is present; null, "null"
                // or empty shows "NA".
                if (start_date != null && !start_date.equals("null") && !start_date.isEmpty()) {
                    mDateTextView.setText(start_date+"/"+end_date);
                } else {
                    mDateTextView.setText("NA");
                }
                Double double_remain_value = int_value_to - int_acheived;
                mAmountTextView.setText(String.valueOf(df.format(double_remain_value)));
                mGiftTextView.setText(scheme_gift);
            }
        } else {
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    String start_date = cursor.getString(cursor.getColumnIndex("start_date"));
                    String end_date = cursor.getString(cursor.getColumnIndex("end_date"));
                    String value = cursor.getString(cursor.getColumnIndex("value"));
                    String value_to = cursor.getString(cursor.getColumnIndex("value_to"));
                    String scheme_gift = cursor.getString(cursor.getColumnIndex("scheme_gift"));
                    if(value==null || value.equals("")) {
                        value = "0.0";
                    }
                    if(value_to==null || value_to.equals("")) {
                        value_to = "0.0";
                    }
                    Double int_value_to = Double.parseDouble(value_to);
                    Double int_value = Double.parseDouble(value);
                    // Takes a row only when achieved lies strictly between its value and value_to.
                    // When several rows match, the last one's dates, remaining amount and gift are
                    // shown, and the remaining amount is printed unformatted.
                    if (int_acheived < int_value_to && int_acheived > int_value) {
                        if (start_date != null && !start_date.equals("null") && !start_date.isEmpty()) {
                            mDateTextView.setText(start_date + "/" + end_date);
                        } else {
                            mDateTextView.setText("NA");
                        }
                        Double double_remain_value = int_value_to - int_acheived;
                        mAmountTextView.setText(String.valueOf(double_remain_value));
                        mGiftTextView.setText(scheme_gift);
                    }
                } while (cursor.moveToNext());
            }
        }
        // The single button only closes the dialog; nothing is written.
        Button Yes = (Button) dialog.findViewById(R.id.scheme_cancel_btn);
        Yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
    /**
     * Shows the returned picture and writes it at full quality as <retailer_id>.png under
     * dsgroup_pic on external storage, the path onCreate loads from. The folder is created if it
     * does not exist. If no intent or extras come back, for example after a cancel, the resulting
     * exception is caught and printed. Request codes 600 and 100 match neither branch and are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == PICK_FROM_GALLERY) {
                Bundle extras2 = data.getExtras();
                if (extras2 != null) {
                    // A null "data" extra is skipped by setImage and by the compress check, but
                    // the file is still opened, so an empty file can be written.
                    Bitmap bitmap = extras2.getParcelable("data");
                    setImage(bitmap);
                    File filepath = Environment.getExternalStorageDirectory();
                    File dir = new File(filepath.getAbsolutePath()
                            + "/dsgroup_pic/");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File file = new File(dir, retailer_id + ".png");
                    FileOutputStream outputStream = new FileOutputStream(file);
                    if (bitmap != null)
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                }
            }
            if (requestCode == PICK_FROM_CAMERA) {
                // The camera's inline thumbnail is scaled to 250 by 250, the same size the gallery
                // crop asks for, before it is shown and saved.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                bitmap = Bitmap.createScaledBitmap(bitmap, 250, 250, true);
                setImage(bitmap);
                File filepath = Environment.getExternalStorageDirectory();
                File dir = new File(filepath.getAbsolutePath()
                        + "/dsgroup_pic/");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, retailer_id + ".png");
                FileOutputStream outputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Crops the bitmap to a circle before showing it as the retailer picture
    public void setImage(Bitmap bitmap) {
        // A null bitmap, such as decodeFile returns for an unreadable file, leaves the current
        // picture as it is.
        if (bitmap != null) {
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            // The circle's radius is half the height, centred in the image: a 300 by 200 bitmap
            // gets a radius-100 circle at (150, 100), so its sides are cut off. SRC_IN then keeps
            // the bitmap's pixels only where the circle was drawn, and everything else stays
            // transparent.
            canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, bitmap.getHeight() / 2, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
            mRetailerImageView.setImageBitmap(output);
        }
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Inflates menu_main45 each time the menu is prepared, which includes after the
        // invalidateOptionsMenu call in onResume.
        getMenuInflater().inflate(R.menu.menu_main45, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item opens MerchandiseRequirementNew; any other item goes to the default
        // handling.
        boolean returnVal = true;
        switch (item.getItemId()) {
            case R.id.action_settings:
                Intent intent = new Intent(this, MerchandiseRequirementNew.class);
                startActivity(intent);
                break;
            default:
                returnVal = super.onOptionsItemSelected(item);
        }
        return returnVal;
    }


    /**
     * Each row's c_img column is used as a file path, and every file that exists is decoded and
     * shown, so the last existing one wins. onCreate may later replace it with the saved PNG. The
     * cursor is closed afterwards.
     */
    private void retailerImage(String retailer_id) {
        Cursor cursor = db.getRetailerImage(retailer_id);
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                String ret_id = cursor.getString(cursor.getColumnIndex("retailer_id"));
                String beat_name = cursor.getString(cursor.getColumnIndex("c_img"));
                File imgFile = new File(beat_name);
                if (imgFile.exists()) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    mRetailerImageView.setImageBitmap(myBitmap);
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

    }

    /**
     * Clears the shared static lists and refills them in step from the location filter query, so
     * ids and names stay aligned by index.
     */
    private void prepareListData(String dealer_id, String like) {
        Beat_idarray.clear();
        Beat_namearray.clear();
        Cursor cursor = db.checkfilter_location(dealer_id, like);
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                String beat_id = cursor.getString(cursor.getColumnIndex("_id"));
                String beat_name = cursor.getString(cursor.getColumnIndex("l_name"));
                Beat_namearray.add(beat_name);
                Beat_idarray.add(beat_id);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
    }
    /**
     * Only on devices reporting a camera: it creates the output file, starts the capture with
     * request code 100, and records the file path in the customer image table right away, along
     * with the time, the value from u.imei() and the date. Any exception is caught and printed.
     */
    public void Camera_On() {
        try {
            String date = Validation.getDate();
            String imei = u.imei();

        boolean doesHaveCamera = getPackageManager().hasSystemFeature
                (PackageManager.FEATURE_CAMERA);
        if (doesHaveCamera) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            fileUri = getOutputMediaFile();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(intent, 100);
            db.cust_img_insert(retailer_id, fileUri.getPath().toString(), "", Validation.getTime(), imei, date);
        }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Builds Pictures/BaseProductAllImage/<yyyyMMddHHmmss>.jpg on public external storage and
     * creates the folder and an empty file when the file does not exist yet. Two calls within the
     * same second get the same name. Exceptions go to SDCardLocation.SD.
     */
    private Uri getOutputMediaFile() {
        File mediaFile = null;
        try {
            File mediaStorageDir = new File(
                    Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "BaseProductAllImage");
            timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + timeStamp + ".jpg");
            if (!mediaFile.exists()) {
                mediaFile.getParentFile().mkdirs();
                mediaFile.createNewFile();
            }
        } catch (Exception ex) {
            SDCardLocation.SD(ex);
        }
        return Uri.fromFile(mediaFile);
    }

    @Override
    public void onBackPressed() {
        // Explicitly opens the beat's retailer list with a slide-to-the-right transition, then
        // lets super.onBackPressed finish this screen.
        Intent mIntent=new Intent(this,RetailerWithBeat.class);
        startActivity(mIntent);
        overridePendingTransition(R.anim.exit_animation_enter_from_right,R.anim.exit_animation_leave_to_right);
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts exactly like the back button.
        onBackPressed();
        return true;
    }
}
