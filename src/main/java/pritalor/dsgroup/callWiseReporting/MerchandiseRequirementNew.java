/*
 * Activity that lists merchandise items from the local database, optionally takes a photo, and
 * writes one requirement row for each item whose quantity is not blank. onCreate runs initData
 * first, because it sets mCtx, then opens the database and fills giftDBArray. That list goes to
 * the adapter, and the Next handler later reads quantities and remarks back from the same objects.
 * The photo path runs from the options menu through the permission checks to Camera_On and
 * getOutputMediaFile, and onActivityResult stores the path in image for the Next handler. The
 * retailer id and order id come from preferences.
 */
package pritalor.dsgroup.callWiseReporting;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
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

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import pritalor.dsgroup.R;
import pritalor.dsgroup.adapter.MerchandiseAdapterRequirementNew;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.MarshMallowPermission;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.model.ModelMerchandise;

public class MerchandiseRequirementNew extends AppCompatActivity {

    /**
     * Request code that onActivityResult matches to recognise the camera result.
     */
    private static final int TAKE_IMAGE = 2;
    private Context mCtx;
    private RecyclerView mMerchandiseItemListView;
    private ImageView merchandiseImageView;
    /**
     * Content URI from FileProvider that is passed to the camera; its path becomes image after a
     * capture.
     */
    Uri fileUri;
    private File mediaFile = null;
    private Button mNextButton;
    private DataBaseManipulate db;

    private ArrayList<ModelMerchandise> giftDBArray;
    /**
     * image stays null until a successful capture, and the Next handler normalises it before any
     * insert.
     */
    private String retailer_id, hasStock, image;

    private ProgressDialog pDialog;

    /**
     * Overwritten for each list item inside the Next handler loop.
     */
    String value = "", remarks = "";
    String orderid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchandiserequirement);
        pDialog = new ProgressDialog(this);
        // Falls back to an empty string when the intent carries no extras.
        if (getIntent().getExtras() != null) {
            hasStock = getIntent().getStringExtra("hasStock");
        } else {
            hasStock = "";
        }

        pDialog.setCancelable(false);
        pDialog.setMessage("Please Wait...");
        pDialog.setIndeterminate(false);
        pDialog.dismiss();

        // Must run before the preference read and DataBaseManipulate below, since both use mCtx,
        // which initData assigns.
        initData();
        orderid=Constants.getPrefrence(mCtx,"new_orderid");
        Button mSkipButton = (Button) findViewById(R.id.skip_button1);
        db = new DataBaseManipulate(mCtx);
        giftDBArray = new ArrayList<ModelMerchandise>();
        // Needs db, so it must follow its creation; setProducts then gives the adapter the already
        // filled list.
        prepareListData();
        setProducts();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Merchandise Requirement");
        setSupportActionBar(toolbar);

        mSkipButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Skip leaves without saving anything and does not finish this activity.
                Intent in = new Intent(mCtx, MustSale.class);
                in.putExtra("ACTIVITY_TAG", "retailer_activity");
                startActivity(in);
                overridePendingTransition(R.anim.animation_enter_from_right, R.anim.exit_animation_leave_to_right);
            }
        });

        /**
         * Save the data into database on button click.
         */
        mNextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Counts items with a non-blank quantity, whether or not their insert returns a
                // positive id.
                int savedCount=0;
                try {
                    // No capture gives "" for every row. After a capture the path is re-read from
                    // fileUri. If image is "0" and fileUri is null, the NPE is caught and "0" is
                    // kept.
                    if (image==null)
                    {
                        image = "";
                    }
                    else {
                        image=fileUri.getPath();

                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
                for (int i = 0; i < giftDBArray.size(); i++) {
                    value = giftDBArray.get(i).getQty();
                    remarks= giftDBArray.get(i).getRemarks();
                    // Items with a blank or whitespace-only quantity are skipped. For example, "
                    // " is skipped and "3" is saved.
                    if (!value.trim().isEmpty()) {
                        savedCount++;
                        // Date and time are taken separately for each saved row.
                        String Date = Validation.getDate();
                        String Time = Validation.getTime();

                        String gift_name = giftDBArray.get(i).getGiftname();
                        String gift_id = giftDBArray.get(i).getGift_id();

                        String retailerid = retailer_id;

                          String edittext = giftDBArray.get(i).getQty();

                        Log.e("name and id", gift_name + "  " + edittext);


                        final ContentValues cv = new ContentValues();
                        cv.put("merchandise_id", gift_id);
                        cv.put("merchandise_name", gift_name);
                        cv.put("merchandise_date", Date);
                        cv.put("merchandise_time", Time);
                        cv.put("retailerid", retailerid);
                        cv.put("remarks", remarks);
                        cv.put("orderid", orderid);
                        cv.put("text1", value);
                        cv.put("image", image);

                        // The sync-status call runs once for each insert that returns an id above
                        // zero.
                        if (db.InsertData("Merchandise_REQUIREMTENT_TABLE", cv, "id") > 0) {
                            db.insertStatusOfSyncData();
                        }
                    }
                }

                // With nothing saved, the user stays on this screen to enter quantities.
                if (savedCount==0)
                {
                    Toast.makeText(mCtx, "Please Enter Quantity", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(mCtx, "Data Saved Successfully", Toast.LENGTH_SHORT).show();
                    // Leaves for RetailerClass without finishing this activity.
                    Intent in = new Intent(mCtx, RetailerClass.class);
                    in.putExtra("ACTIVITY_TAG", "retailer_activity");
                    startActivity(in);
                    overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.custom_menu, menu);
        // Hides the filter action; the add-photo action is handled in onOptionsItemSelected.
        menu.findItem(R.id.action_filter).setVisible(false);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {

            case R.id.action_add_photo:
                MarshMallowPermission marshMallowPermission = new MarshMallowPermission(this);
                // Camera permission is checked before storage permission. Camera_On is called only
                // when both are already held, and a request just returns.
                if (!marshMallowPermission.checkPermissionForCamera()) {
                    marshMallowPermission.requestPermissionForCamera();
                } else {
                    if (!marshMallowPermission.checkPermissionForExternalStorage()) {
                        marshMallowPermission.requestPermissionForExternalStorage();
                    } else {
                        Camera_On();
                    }
                }
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    /**
     * Method to initialise the view.
     */
    private void initData() {
        mCtx = this;
        mMerchandiseItemListView = (RecyclerView) findViewById(R.id.listView_merchandise);
        mMerchandiseItemListView.setHasFixedSize(true);

        merchandiseImageView = (ImageView) findViewById(R.id.image_attendence);
        mNextButton = (Button) findViewById(R.id.next_button1);

        // Read once when the activity is created and copied into every row saved here.
        retailer_id = Constants.getPrefrence(mCtx, "RETAILERID");

    }

    /**
     * Method to set list of merchandise.
     */
    private void setProducts() {

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mMerchandiseItemListView.setLayoutManager(llm);

        MerchandiseAdapterRequirementNew mDealerStockAdapter = new MerchandiseAdapterRequirementNew(mCtx, giftDBArray);
        mMerchandiseItemListView.setAdapter(mDealerStockAdapter);
    }

    /**
     * Rebuilds giftDBArray from the g_id and g_name columns of each cursor row. An exception stops
     * the loop, keeping rows added so far. A null cursor throws at getCount, which the catch
     * absorbs, and then nothing is closed.
     */
    private void prepareListData() {
        giftDBArray.clear();
        Cursor cursor = db.getProduct();
        try {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        String p_id = cursor.getString(cursor
                                .getColumnIndex("g_id"));
                        String p_name = cursor.getString(cursor
                                .getColumnIndex("g_name"));

                        ModelMerchandise modelMerchandise = new ModelMerchandise(p_id,
                                p_name);
                        giftDBArray.add(modelMerchandise);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super already finishes the activity; it then opens RetailerClass with a custom
        // transition.
        startActivity(new Intent(mCtx, RetailerClass.class));
        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
        finish();
    }

    public void Camera_On() {
        try {
            boolean doesHaveCamera = getPackageManager()
                    .hasSystemFeature(PackageManager.FEATURE_CAMERA);
            // Without a camera feature the call does nothing.
            if (doesHaveCamera) {
                Intent cameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // Each launch creates a new file and replaces fileUri, so only the latest photo is
                // referenced.
                fileUri = getOutputMediaFile();
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                startActivityForResult(cameraIntent, TAKE_IMAGE);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Builds a file under the public Pictures folder in BaseProductAllImage, named with a 14-digit
     * second-resolution timestamp. Two captures in the same second share a name, and createNewFile
     * is skipped for the existing file. If an exception occurs first, mediaFile keeps its previous
     * value.
     */
    private Uri getOutputMediaFile() {

        try {
            File mediaStorageDir = new File(
                    Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "BaseProductAllImage");

            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + timeStamp + ".jpg");

            if (!mediaFile.exists()) {
                mediaFile.getParentFile().mkdirs();
                mediaFile.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The authority string must match a provider declared for this app, or getUriForFile
        // throws.
        return FileProvider.getUriForFile(mCtx, "pritalor.dsgroup.provider", mediaFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            // Cancelled captures and other request codes leave image unchanged.
            if (requestCode == TAKE_IMAGE && resultCode == RESULT_OK) {

                if (fileUri != null) {
                    // getPath gives the path portion of the content URI, not a filesystem path.
                    image = fileUri.getPath();

                } else {
                    image = "0";
                }

                final ContentValues cv = new ContentValues();
                cv.put("image", image);
                // Writes the image into Merchandise_TABLE rows for the current order id, a
                // different table from the one the Next handler inserts into; the update count is
                // ignored.
                if (db.UpdateData("Merchandise_TABLE", cv, "orderid", orderid) > 0) {
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Shows the wait dialog and opens RetailerClass, but unlike back press does not finish
        // this activity.
        pDialog.show();
        startActivity(new Intent(mCtx, RetailerClass.class));
        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
        return true;
    }


}
