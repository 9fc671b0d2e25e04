/*
 * Unchecked casts of a Fragment or Activity to a listener or interface type T. Because generics
 * are erased, the cast isn't checked here, so a wrong type fails with ClassCastException where the
 * caller uses the result.
 */
package com.ralvevex.app1771.util;

import android.app.Activity;
import android.support.v4.app.Fragment;

public class CastHelper {
    @SuppressWarnings("unchecked")
    public static <T> T castFragment(final Fragment fragment, Class<T> castTo) {
        return (T) fragment;
    }
    
    @SuppressWarnings("unchecked")
    public static <T> T castActivity(final Activity activity, Class<T> castTo) {
        return (T) activity;
    }
}
