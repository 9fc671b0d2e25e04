/*
 * Immutable id and suggestion flag pair that Gson writes under the keys id and isSuggestion, built
 * by both create methods in this package.
 */
package com.ralvevex.app1771.model.booking;

import com.google.gson.annotations.SerializedName;

public class ServiceId {

    @SerializedName("id")
    private int mId;

    @SerializedName("isSuggestion")
    private boolean mIsSuggestion;

    public ServiceId(int id, boolean isSuggestion) {
        mId = id;
        mIsSuggestion = isSuggestion;
    }
}
