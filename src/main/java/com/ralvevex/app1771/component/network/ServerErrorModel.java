/*
 * Holds the error and message fields of a server error response as filled by Gson, and picks one
 * of them as the text to show.
 */
package com.ralvevex.app1771.component.network;

import com.ralvevex.app1771.util.Utils;
import com.google.gson.annotations.SerializedName;

public class ServerErrorModel {

    @SerializedName("error")
    private String mError;

    @SerializedName("message")
    private String mMessage;

    /**
     * Prefers message, falls back to error, and returns null when Utils.isEmpty holds for both.
     */
    public String message() {
        if (!Utils.isEmpty(mMessage)) {
            return mMessage;
        } else if (!Utils.isEmpty(mError)) {
            return mError;
        }
        return null;
    }

    @Override
    public String toString() {
        return ServerErrorModel.class.getSimpleName() + ", mError<" + mError + ">, mMessage<" + mMessage + ">";
    }

}
