/*
 * Wraps a cancelable horizontal ProgressDialog whose range is 0 to 100. Show and dismiss both
 * check isShowing, so repeated calls do nothing extra. Dismissing also resets progress to zero, so
 * the next show starts from an empty bar.
 */
package com.ralvevex.app1771.view.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogHelper {

    private final ProgressDialog mProgressDialog;

    public ProgressDialogHelper(Context context, String progressMessage) {
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setMax(100);
        mProgressDialog.setProgress(0);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMessage(progressMessage);
    }

    public void showPostingProgress() {
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissPostingProgress() {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            // The reset happens only when the dialog was actually showing.
            mProgressDialog.setProgress(0);
        }
    }

    /**
     * Passes the value through unchanged, so it is read against the maximum of 100 set in the
     * constructor.
     */
    public void setProgress(int currentProgress) {
        mProgressDialog.setProgress(currentProgress);
    }
}
