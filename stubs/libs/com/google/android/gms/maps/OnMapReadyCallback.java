// Stand-in for Google Maps of the support-library era (com.google.android.gms.maps), not served by the registries here:
// handed the map once it is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
