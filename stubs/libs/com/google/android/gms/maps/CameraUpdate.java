// Stand-in for Google Maps of the support-library era (com.google.android.gms.maps), not served by the registries here:
// a change of the camera: a new centre, or a new zoom (made by CameraUpdateFactory).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
