/*
 * Thin wrappers around InputMethodManager and the window's soft input mode. Two methods hide or
 * show the keyboard now. The two mode setters decide how the window reacts when the keyboard
 * appears. Each setter replaces the whole mode, so whichever is called last wins.
 */
package com.ralvevex.app1771.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SoftKeyboardUtils {

    /**
     * Hides the soft keyboard whichever view holds the focus; with no focused view the window's
     * own token is used.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // The decor view belongs to the same window, so its token still lets the manager close
            // a keyboard whose view has lost focus.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard even if the user opened it explicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Focuses the edit text and opens the keyboard for it.
     */
    public static void showKeyboard(Activity activity, EditText editText) {
        // Focus comes first because the input method shows itself for the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as not coming from the user, so the system may decline
        // to show the keyboard.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * The window shrinks above the keyboard, so a bottom input bar stays visible.
     */
    public static void setInputAdjResize(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * The keyboard starts hidden and the window pans instead of resizing.
     */
    public static void setInputHiddenAdjPan(Activity activity) {
        // The state bits and the adjust bits are separate fields of the mode, so OR sets both at
        // once.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
}
