/*
 * One currency read from JSON, identified by an int id, a name, a code and its native symbol. It
 * is Serializable so it can be carried inside the appointment and purchase types.
 */
package com.ralvevex.app1771.model.settings;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Currency implements Serializable {

    private static final long serialVersionUID = 185315567561357996L;

    @SerializedName("id")
    private int mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("symbolNative")
    private String mSymbolNative;
    @SerializedName("code")
    private String mCode;

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    /**
     * Returns the JSON "symbolNative" value; there is no other symbol field.
     */
    public String symbol() {
        return mSymbolNative;
    }

    public String code() {
        return mCode;
    }

    @Override
    public String toString() {
        return Currency.class.getSimpleName() +
            ", id<" + mId + ">" +
            ", name<" + mName + ">" +
            ", symbol<" + mSymbolNative + ">" +
            ", code<" + mCode + ">";
    }
}
