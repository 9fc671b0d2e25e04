/*
 * Gson model pairing an id and a name with a list of locations, exposed only through getters over
 * package-private fields.
 */
package com.ralvevex.app1771.model.about;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppDetailsOnMapModel {

    @SerializedName("id")
    int mId;

    @SerializedName("name")
    String mName;

    @SerializedName("locations")
    List<Location> mLocations;

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    public List<Location> locations() {
        return mLocations;
    }
}
