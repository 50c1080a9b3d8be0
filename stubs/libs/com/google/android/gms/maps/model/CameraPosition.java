// Stand-in for Google Maps of the support-library era (com.google.android.gms.maps), not served by the registries here:
// where the map looks: the centre and the zoom level.
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
