/*
 * Shows a geofence notice passed in through intent extras and offers three buttons: open the main
 * screen, dismiss, or book an order. Booking is allowed only when the extras mark a role of "1"
 * that is entering; it then looks up the retailer's name, beat and dealer, stores them with a new
 * order id in preferences, and opens MustSale.
 */
package pritalor.dsgroup.geoFancing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import pritalor.dsgroup.MainActivity;
import pritalor.dsgroup.R;
import pritalor.dsgroup.callWiseReporting.MustSale;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.ToastMessage;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class GeoFance_Activity extends Activity {
    /**
     * Defaults of "" stay in place when no retailer row is found, so the stored name and beat can
     * be empty.
     */
    private String data = "", r_id = "", role = "", entring_status = "",retailer_name = "",beat_id = "",dealer_id = "";
    private TextView infoText;
    private Context mContext;
    private DataBaseManipulate db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.geo_notification);

        initData();
        initListeners();
    }

    /**
     * Extras come from the notification intent built for this screen: message text, the place id,
     * its role and the entering flag.
     */
    private void initData() {
        mContext = this;
        infoText = (TextView) findViewById(R.id.textnotification);
        data = getIntent().getStringExtra("data");
        r_id = getIntent().getStringExtra("dataid");
        role = getIntent().getStringExtra("role");
        db = new DataBaseManipulate(mContext);
        entring_status = getIntent().getStringExtra("entring_status");
        infoText.setText(data);
    }

    private void initListeners() {
        findViewById(R.id.okbuttonnotification).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent in = new Intent(mContext, MainActivity.class);
                // This activity is not finished here, so it stays in the back stack under
                // MainActivity.
                startActivity(in);
            }
        });
        findViewById(R.id.cancelbuttonnotification).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                finish();
            }
        });
        findViewById(R.id.bookorderbuttonnotification).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Both checks need their extras to be present; entring_status is "true" only for
                // an entry event with role "1".
                if (role.equals("1") && entring_status.equals("true")){
                    Cursor cursor = db.getRetailerBeat_and_name(r_id);
                    if (cursor.getCount() > 0){
                        if (cursor.moveToFirst()){
                            // If several rows match, the last row's name and beat win.
                            do {
                                 retailer_name = cursor.getString(cursor.getColumnIndex("c_name"));
                                 beat_id = cursor.getString(cursor.getColumnIndex("l_id"));
                            }while (cursor.moveToNext());
                        }

                    }
                    // The dealer is found through the beat, so it depends on the beat read just
                    // above.
                    dealer_id = db.getDealer_id(beat_id);
                    Intent in = new Intent(mContext, MustSale.class);
                    in.putExtra("ACTIVITY_TAG", "retailer_activity");
                    Constants.setPrefrence(mContext, "RETAILERID", r_id);
                    Constants.setPrefrence(mContext, "RETAILERNAME", retailer_name);
                    Constants.setPrefrence(mContext, "DEALERID", dealer_id);
                    Constants.setPrefrence(mContext, "BEATID", beat_id);

                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                    // Fourteen digits at one-second resolution, so two bookings in the same second
                    // get the same order id.
                    String new_orderid = simpleDateFormat.format(new Date());
                    Constants.setPrefrence(mContext, "new_orderid", new_orderid);
                    startActivity(in);
                    // Finishing before the transition override makes the slide animation apply to
                    // the switch to MustSale.
                    finish();
                    overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
                }else {
                    ToastMessage.getInstance(mContext).showSmallMessage("You aren't able to Book Order");
                }

            }
        });

    }
}
