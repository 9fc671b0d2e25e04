/*
 * Message states. NOT_SENT has no JSON code, and status() differs from the JSON codes: SENT comes
 * from "0" but returns 1, and SEEN comes from "1" but returns 2.
 */
package com.ralvevex.app1771.model.chat;

import com.google.gson.annotations.SerializedName;

public enum MessageStatus {

    NOT_SENT(-1),
    @SerializedName("0") SENT(1),
    @SerializedName("1") SEEN(2);

    private final int mStatus;

    MessageStatus(int status) {
        mStatus = status;
    }

    public int status() {
        return mStatus;
    }

}
