/*
 * Kinds of chat member. Gson maps the JSON codes "0", "1" and "2" through @SerializedName, and
 * value() returns the same number.
 */
package com.ralvevex.app1771.model.chat;

import com.google.gson.annotations.SerializedName;

public enum MemberType {

    @SerializedName("0") ADMIN(0),
    @SerializedName("1") CLIENT(1),
    @SerializedName("2") SUPER_ADMIN(2);

    private final int mValue;

    MemberType(int value) {
        mValue = value;
    }

    public int value() {
        return mValue;
    }

}
