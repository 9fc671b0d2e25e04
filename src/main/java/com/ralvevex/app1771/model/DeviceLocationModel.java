/*
 * Carries a device's coordinates together with its unique identifier, which Gson writes under the
 * keys "coordinates" and "uniqueDeviceIdentifier". Both values are stored exactly as they are
 * passed in.
 */
package com.ralvevex.app1771.model;

import com.ralvevex.app1771.model.about.Coordinates;
import com.google.gson.annotations.SerializedName;

public class DeviceLocationModel {

    @SerializedName("coordinates")
    Coordinates mCoordinates;

    @SerializedName("uniqueDeviceIdentifier")
    String mUniqueDeviceIdentifier;

    public DeviceLocationModel(Coordinates coordinates, String uniqueDeviceIdentifier) {
        mCoordinates = coordinates;
        mUniqueDeviceIdentifier = uniqueDeviceIdentifier;
    }
}
