// Stand-in for Google Maps' Marker (com.google.android.gms.maps.model), which no registry serves:
// one marker on a GoogleMap. Markers compare by identity, as the map hands the same object back to
// its info-window callbacks. SupportMapFragment labels the marker with toString, its position.
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng mPosition;

    /** Made by GoogleMap.addMarker. */
    public Marker(MarkerOptions options) {
        mPosition = options.getPosition();
    }

    @Override
    public String toString() {
        return "Marker at " + mPosition;
    }
}
