// Stand-in for Google Maps' BitmapDescriptor (com.google.android.gms.maps.model), which no registry
// serves: a marker's icon; here only the default pin in a hue.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final float mHue;

    BitmapDescriptor(float hue) {
        mHue = hue;
    }

    /** Hue of the default pin, 0..360. */
    public float getHue() {
        return mHue;
    }
}
