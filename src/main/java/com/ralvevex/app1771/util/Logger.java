/*
 * Sends app logging through one static entry point at verbose level. A helper prints a Bundle's
 * contents entry by entry through that same entry point.
 */
package com.ralvevex.app1771.util;

import android.os.Bundle;
import android.util.Log;

/**
 * Static logging facade. Every message goes to android.util.Log at verbose level under the
 * caller's tag.
 */
public class Logger {

    public static void v(String tag, String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.v(tag, String.valueOf(msg));
    }

    /**
     * Logs each entry of the bundle on its own line as "key = value (type)". A null bundle is
     * logged as such.
     */
    public static void dumpBundle(String tag, Bundle bundle) {
        if (bundle == null) {
            v(tag, "bundle is null");
            return;
        }
        v(tag, "bundle, size " + bundle.size());
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            String type = value != null ? value.getClass().getSimpleName() : "null";
            // Concatenation prints a null value as "null", and its type column then reads null as
            // well.
            v(tag, key + " = " + value + " (" + type + ")");
        }
    }
}
