/*
 * Shows a short toast for an error, choosing in priority order a string resource id, then a
 * non-empty message, and otherwise a generic internal server error text.
 */
package com.ralvevex.app1771.util;

import android.content.Context;
import android.widget.Toast;

import com.ralvevex.app1771.R;

public class ErrorHelper {
    
    public static void showToast(Context context, Integer errorId, String errMsg) {
        // A non-null resource id wins even when errMsg is also given.
        if (errorId != null) {
            Toast.makeText(context, errorId, Toast.LENGTH_SHORT).show();
        } else if (!Utils.isEmpty(errMsg)) {
            Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, R.string.ERROR_AN_INTERNAL_SERVER_ERROR, Toast.LENGTH_SHORT).show();
        }
    }
    
}
