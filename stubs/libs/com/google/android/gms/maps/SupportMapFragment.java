// Stand-in for Google Maps of the support-library era (com.google.android.gms.maps), not served by the registries here:
// a support Fragment holding one GoogleMap, whose view draws that map's markers and lines.
package com.google.android.gms.maps;

import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

    private final GoogleMap mMap = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final float density = inflater.getContext().getResources().getDisplayMetrics().density;
        View view = new View(inflater.getContext()) {
            @Override
            protected void onDraw(Canvas canvas) {
                mMap.draw(canvas, getWidth(), getHeight(), density);
            }
        };
        mMap.setView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        mMap.setView(null);
        super.onDestroyView();
    }

    /** Hands the map to the callback on the main thread, once the current work there is done. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        // Works from any thread here; Google Maps' version throws when not called on the main
        // thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(mMap);
            }
        });
    }
}
