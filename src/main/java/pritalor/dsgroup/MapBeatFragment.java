/*
 * Shows the retailers of today's beat on a map as markers joined by a red line. onCreate reads the
 * beat id saved under "todaybeatid" and loads each retailer's coordinates and name. It keeps only
 * rows with a usable longitude, then asks the map fragment for the map. onMapReady draws from the
 * two lists once the map is available.
 */
package pritalor.dsgroup;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class MapBeatFragment extends FragmentActivity implements OnMapReadyCallback {

    /**
     * Kept index-aligned with nameArrayList: position i holds the coordinates for the name at
     * position i, which onMapReady relies on for marker titles.
     */
    private List<LatLng> listLatLong;
    private ArrayList<String> nameArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        // Get the SupportMapFragment and request notification
        // when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        listLatLong = new ArrayList<LatLng>();
        nameArrayList = new ArrayList<String>();

        // Beat id read from preferences; the query below is limited to that beat's retailers.
        String todaybeatid = Constants.getPrefrence(MapBeatFragment.this,"todaybeatid");
        DataBaseManipulate db = new DataBaseManipulate(getApplicationContext());
        Cursor cursor = db.getRetailerLatlong(todaybeatid);

        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    String dbLat = cursor.getString(cursor.getColumnIndex("lat"));
                    String dbLong = cursor.getString(cursor.getColumnIndex("lng"));
                    String retailerName =cursor.getString(cursor.getColumnIndex("c_name"));

                    // Skips rows whose longitude is null, empty, the text "null" or "0.0", so
                    // those retailers get no marker and are left out of the line.
                    if (dbLong != null && !dbLong.equals("0.0") && !dbLong.equals("") && !dbLong.equals("null")){

                        double mLat= Double.parseDouble(dbLat);
                        double mLong= Double.parseDouble(dbLong);
                        listLatLong.add(new LatLng( mLat, mLong));
                        nameArrayList.add(retailerName);

                        Log.e("LATLONGLIST",listLatLong.toString());
                        Log.e("NAMELIST",nameArrayList.toString());
                    }

                }while (cursor.moveToNext());
            }
        }

        // Requested only after both lists are filled, so the callback sees the complete data.
        mapFragment.getMapAsync(this);
    }
    @Override
    public void onMapReady(GoogleMap googleMap) {
        PolylineOptions polylineOptions = new PolylineOptions();
        // Markers and polyline vertices follow the query's row order, so the line connects
        // retailers in that order.
        for (int i=0;i<listLatLong.size();i++){

            polylineOptions.add(listLatLong.get(i));
            googleMap.addMarker(
                    new MarkerOptions().position(listLatLong.get(i)).title(nameArrayList.get(i)));

            CameraUpdate camUpdate = CameraUpdateFactory.newLatLng(listLatLong.get(i));
            CameraUpdate zoom = CameraUpdateFactory.zoomTo(12);
            // The camera moves to each point in turn, so it finally rests on the last retailer at
            // zoom level 12; with no points it never moves and the polyline is empty.
            googleMap.moveCamera(camUpdate);
            googleMap.animateCamera(zoom);

        }
        googleMap.addPolyline(polylineOptions
                .width(5)
                .color(Color.RED));
    }
}
