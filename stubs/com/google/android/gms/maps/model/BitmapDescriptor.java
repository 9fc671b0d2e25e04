// Stand-in for Google Maps' BitmapDescriptor (com.google.android.gms.maps.model), which no registry
// serves: a marker's icon; SupportMapFragment draws every marker alike, so it keeps nothing.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
