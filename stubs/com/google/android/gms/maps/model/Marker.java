// Stand-in for Google Maps' Marker (com.google.android.gms.maps.model), which no registry serves:
// one marker on a GoogleMap. Markers compare by identity, as the map hands the same object back to
// its info-window callbacks.
package com.google.android.gms.maps.model;

public final class Marker {

    private final String mId;
    private LatLng mPosition;
    private BitmapDescriptor mIcon;

    /** Made by GoogleMap.addMarker. */
    public Marker(String id, MarkerOptions options) {
        mId = id;
        mPosition = options.getPosition();
        mIcon = options.getIcon();
    }

    public String getId() {
        return mId;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setPosition(LatLng position) {
        mPosition = position;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    @Override
    public String toString() {
        return "Marker " + mId + " at " + mPosition;
    }
}
