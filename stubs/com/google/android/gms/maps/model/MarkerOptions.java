// Stand-in for Google Maps' MarkerOptions (com.google.android.gms.maps.model), which no registry
// serves: what a marker added by GoogleMap.addMarker looks like and where it sits.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    private LatLng mPosition;

    public MarkerOptions() {
    }

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    /** Every marker is drawn alike: the icon is not kept. */
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    LatLng getPosition() {
        return mPosition;
    }
}
