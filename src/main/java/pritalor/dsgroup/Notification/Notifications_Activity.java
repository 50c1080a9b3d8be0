/*
 * Shows one notification passed in through the launching intent's extras. The text always comes
 * from the "data" extra; when the "image" extra is "Y", a picture is also loaded with Picasso from
 * the "path" extra. Pressing OK sets delete_status to 1 on the notification's row in the local
 * "notification" table. Only with an active network connection and both "dataid" and "image"
 * present does it also request deletion on the server, using the stored user id. The activity then
 * closes.
 */
package pritalor.dsgroup.Notification;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashSet;
import java.util.Set;

import pritalor.dsgroup.JSON.Json_Response2;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.Util;
import pritalor.dsgroup.common.Variables;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class Notifications_Activity extends Activity {
    Button oknotification;
    TextView shownotification;
    /**
     * Stays null when the extras have no "dataid"; while online, the OK handler then does nothing
     * at all.
     */
    String getdataId = null;
    String image;
    ImageView NotificationImage;
    DataBaseManipulate db;
    Util u;

    String image_path = "";

    // Picasso holds targets weakly, so they are kept here until loading ends.
    final Set<Target> protectedFromGarbageCollectorTargets = new HashSet<Target>();
    /**
     * Once the bitmap arrives, it is shown and the hidden image view is made visible. On success
     * or failure the target removes itself from the set so it can be collected.
     */
    class BitmapTarget implements com.squareup.picasso.Target {
        @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            Log.e("General_notification", "onBitmapLoaded");
            NotificationImage.setVisibility(View.VISIBLE);
            NotificationImage.setImageBitmap(bitmap);
            protectedFromGarbageCollectorTargets.remove(this);
        }
        @Override public void onBitmapFailed(Drawable errorDrawable) {
            Log.e("General_notification", "onBitmapFailed");
            protectedFromGarbageCollectorTargets.remove(this);
        }
        @Override public void onPrepareLoad(Drawable placeHolderDrawable) {
            Log.e("General_notification", "onPrepareLoad");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hide the window title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.notifications_act);
        shownotification = (TextView) findViewById(R.id.textnotification);
        oknotification = (Button) findViewById(R.id.okbuttonnotification);
        NotificationImage = (ImageView) findViewById(R.id.NotificationImage);
        db = new DataBaseManipulate(getBaseContext());
        u = new Util(getBaseContext());
        Bundle b = getIntent().getExtras();
        if (b != null) {
            try {
                String getdata = b.getString("data");
                getdataId = b.getString("dataid");
                image = b.getString("image");
                // If the "image" extra is absent, this call throws and the empty catch below
                // swallows it, so the text is left unset.
                if (image.equals("Y")) {
                    System.out.println("Ddata : " + getdata);
                    image_path = b.getString("path");
                    shownotification.setText(getdata);
                    // The text is set before the image load starts, so it is visible while the
                    // picture is still loading.
                    retrieveABC(image_path);

                } else {
                    System.out.println("Ddata : " + getdata);
                    shownotification.setText(getdata);
                }
            } catch (Exception e) {

            }

        }
        oknotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectivityManager cn = (ConnectivityManager) Notifications_Activity.this.getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo nf = cn.getActiveNetworkInfo();
                if (nf != null && nf.isConnected()) {
                    // With either extra missing, the click neither updates nor finishes, so the
                    // activity stays open.
                    if (getdataId == null || image == null) {

                    } else {
                        if (image.equalsIgnoreCase("Y")) {
                            ContentValues cv = new ContentValues();
                            cv.put("delete_status", 1);
                            db.UpdateData("notification", cv, "id", getdataId);
                            // The URL is built as main_url +
                            // "circulardelete_v23_new.php?user_id=<User_id>&c_id=<id>". In this
                            // branch it is sent whatever the local update returned.
                            String url = Variables.main_url + "circulardelete_v23_new.php?user_id=" + Constants.getPrefrence(Notifications_Activity.this, "User_id") + "&" + "c_id=" + getdataId;
                            Json_Response2 re = new Json_Response2();
                            re.new getResponseTask().execute(url);

                            finish();
                        } else {

                            ContentValues cv = new ContentValues();
                            cv.put("delete_status", 1);

                            // The server request depends on this return value: a positive x sends
                            // it, while 0 (for example, no row with this id) skips it. The
                            // activity finishes either way.
                            long x = db.UpdateData("notification", cv, "id", getdataId);
                            if (x > 0) {
                                String url = Variables.main_url + "circulardelete_v23_new.php?user_id=" + Constants.getPrefrence(Notifications_Activity.this, "User_id") + "&" + "c_id=" + getdataId;
                                Log.v("circularUrl", url);
                                Json_Response2 re = new Json_Response2();
                                re.new getResponseTask().execute(url);
                            }
                            Log.w("delete after ok", x + "");
                            finish();
                        }
                    }

                } else {
                    // Offline, only the local row is marked and nothing is sent to the server.
                    ContentValues cv = new ContentValues();
                    cv.put("delete_status", 1);

                    db.UpdateData("notification", cv, "id", getdataId);
                    finish();
                }
            }
        });
    }

    /**
     * The target is put in the set before load() so that Picasso's weak reference still finds it
     * when the callback fires.
     */
    public void retrieveABC(String imageURL) {
        BitmapTarget abc = new BitmapTarget();

        protectedFromGarbageCollectorTargets.add(abc);

        Picasso.with(this).load(imageURL).into(abc);
    }





    @Override
    public void onBackPressed() {
        // The superclass call finishes the activity. The toast is shown after that through the
        // base context.
        super.onBackPressed();
        Toast.makeText(getBaseContext(), "Please Press Ok button", Toast.LENGTH_LONG).show();
    }
}
