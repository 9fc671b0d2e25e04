/*
 * Immutable longitude and latitude pair, serialized by Gson under those names.
 */
package com.ralvevex.app1771.model.about;

import com.google.gson.annotations.SerializedName;

public class Coordinates {

    @SerializedName("longitude")
    private double mLongitude;

    @SerializedName("latitude")
    private double mLatitude;

    /**
     * Longitude comes first and latitude second, the reverse of the common latitude-longitude
     * order, so arguments must be passed in this order.
     */
    public Coordinates(double longitude, double latitude) {
        mLongitude = longitude;
        mLatitude = latitude;
    }

    public double longitude() {
        return mLongitude;
    }

    public double latitude() {
        return mLatitude;
    }

    @Override
    public String toString() {
        return Coordinates.class.getSimpleName() +
                ", longitude<" + mLongitude + ">" +
                ", latitude<" + mLatitude + ">";
    }
}
