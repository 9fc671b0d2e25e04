/*
 * Wipes every cookie held by WebView, choosing the set of calls by API level.
 */
package com.ralvevex.app1771.util;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

/**
 * Clears the cookies the WebViews keep (social login, payment page), so the next user does not
 * inherit the previous session.
 */
public class CookiesHelper {

    @SuppressWarnings("deprecation")
    public static void clearCookies(Context context) {
        // From Lollipop, removeAllCookies works asynchronously and the null callback means nothing
        // waits for it; flush then pushes the cleared store to persistent storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            // Older versions need a CookieSyncManager created before the CookieManager is used.
            // The removals run between startSync and stopSync, and sync then writes them out.
            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);
            cookieSyncManager.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncManager.stopSync();
            cookieSyncManager.sync();
        }
    }
}
