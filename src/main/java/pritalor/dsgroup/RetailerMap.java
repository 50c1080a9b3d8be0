/*
 * Reads every row from getRetailerComplaint and keeps those whose lat and lng parse to non-zero
 * numbers. Once the map is ready, it adds one marker per kept row, titled with its c_name.
 * Positions and names sit in parallel lists filled before getMapAsync, so onMapReady indexes both
 * with the same i. The camera then centres on the last kept position and zooms to level 12.
 */
package pritalor.dsgroup;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

/* "Retailer map" in the drawer: a marker for every stored retailer that has a position */
public class RetailerMap extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Entry i pairs with entry i of nameArrayList; the two are added together or not at all.
     */
    private List<LatLng> listLatLong;
    private ArrayList<String> nameArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retailer_map);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Retailer Map");
        setSupportActionBar(toolbar);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.retailer_map);
        listLatLong = new ArrayList<LatLng>();
        nameArrayList = new ArrayList<String>();

        DataBaseManipulate db = new DataBaseManipulate(getApplicationContext());
        Cursor cursor = db.getRetailerComplaint();
        try {
            if (cursor.moveToFirst()) {
                do {
                    String dbLat = cursor.getString(cursor.getColumnIndex("lat"));
                    String dbLong = cursor.getString(cursor.getColumnIndex("lng"));
                    String retailerName = cursor.getString(cursor.getColumnIndex("c_name"));
                    if (dbLat != null && dbLong != null) {
                        try {
                            double mLat = Double.parseDouble(dbLat);
                            double mLong = Double.parseDouble(dbLong);
                            // Either coordinate being exactly 0.0 drops the row, so a retailer on
                            // the equator or the prime meridian also gets no marker.
                            if (mLat != 0.0 && mLong != 0.0) {
                                listLatLong.add(new LatLng(mLat, mLong));
                                nameArrayList.add(retailerName);
                            }
                        } catch (NumberFormatException e) {
                            // no position stored for this retailer ("null", "")
                        }
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        // Called only after both lists are complete, so onMapReady sees every position.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        for (int i = 0; i < listLatLong.size(); i++) {
            googleMap.addMarker(new MarkerOptions().position(listLatLong.get(i)).title(nameArrayList.get(i)));
        }
        // With no positions the camera stays where the map starts.
        if (listLatLong.size() > 0) {
            CameraUpdate camUpdate = CameraUpdateFactory.newLatLng(listLatLong.get(listLatLong.size() - 1));
            CameraUpdate zoom = CameraUpdateFactory.zoomTo(12);
            googleMap.moveCamera(camUpdate);
            // moveCamera jumps to the point at once, and animateCamera then zooms in smoothly
            // around it.
            googleMap.animateCamera(zoom);
        }
    }
}
