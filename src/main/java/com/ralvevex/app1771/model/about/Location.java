/*
 * Gson model of one address with its Coordinates.
 */
package com.ralvevex.app1771.model.about;

import com.google.gson.annotations.SerializedName;

public class Location {

    @SerializedName("address")
    private String mAddress;

    @SerializedName("coordinates")
    private Coordinates mCoordinates;

    public String address() {
        return mAddress;
    }

    public Coordinates coordinates() {
        return mCoordinates;
    }

    /**
     * Embeds the Coordinates string, for example "Location, address<Main St>,
     * coordinates<Coordinates, longitude<1.0>, latitude<2.0>>", or prints null when coordinates
     * are absent.
     */
    @Override
    public String toString() {
        return Location.class.getSimpleName() +
                ", address<" + mAddress + ">" +
                ", coordinates<" + mCoordinates + ">";
    }
}
