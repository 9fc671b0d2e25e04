/*
 * Downloads a named video on a background thread, then opens a share intent for the saved file or
 * shows a toast on failure. onPreExecute shows a cancelable progress dialog whose cancel callback
 * cancels the task. doInBackground starts the download through RequestManager and blocks on a
 * one-count latch until the subscriber's success or error callback releases it. The path or error
 * message id set by those callbacks is then read in onPostExecute on the main thread.
 */
package com.ralvevex.app1771.asynctask;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.annotation.StringRes;
import android.widget.Toast;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.component.network.RequestManager;
import com.ralvevex.app1771.component.network.ResponseSubscriber;
import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.util.IntentUtils;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.util.Utils;

import java.util.concurrent.CountDownLatch;

import okhttp3.ResponseBody;

import rx.Subscription;

public class ShowShareAfterDownloadingAsyncTask extends AsyncTask<Void, Void, String> implements DialogInterface.OnCancelListener {

    private static final String TAG = ShowShareAfterDownloadingAsyncTask.class.getSimpleName();

    /**
     * Every download is written under this one fixed name.
     */
    private static final String SHARED_VIDEO_NAME = "shared_video.mp4";

    private final Context mContext;
    private final RequestManager mRequestManager;
    private final String mVideoName;
    private ProgressDialog mProgressDialog;
    /**
     * With a count of one, whichever subscriber callback runs first releases the await in
     * doInBackground.
     */
    private final CountDownLatch mLatch = new CountDownLatch(1);
    // If not null overrides default error message
    @StringRes
    private Integer mErrorId;

    public ShowShareAfterDownloadingAsyncTask(Context context, String videoName,
                                              RequestManager requestManager) {
        mContext = context;
        mVideoName = videoName;
        mRequestManager = requestManager;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Logger.v(TAG, ">>> onPreExecute");
        mProgressDialog = new ProgressDialog(mContext, AlertDialog.THEME_HOLO_DARK);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setOnCancelListener(this);
        mProgressDialog.setMessage(mContext.getResources().getString(R.string.DOWNLOADING_VIDEO));
        mProgressDialog.show();
        Logger.v(TAG, "<<< onPreExecute");
    }

    @Override
    protected String doInBackground(Void... params) {
        Logger.v(TAG, ">>> doInBackground, mVideoName " + mVideoName);
        // A one-element array lets the anonymous subscriber hand the path back, because captured
        // locals must be effectively final; it stays null on error.
        final String[] path = new String[1];
        Subscription subscription = mRequestManager.downloadVideo(
                mVideoName,
                new ResponseSubscriber<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        // The share intent is started once, from onPostExecute
                        path[0] = Utils.writeResponseBodyToDisk(mContext, SHARED_VIDEO_NAME, responseBody);
                        mLatch.countDown();
                    }

                    @Override
                    public void onError(RetrofitException e, @StringRes Integer errorMessageId, String errorMessage) {
                        mErrorId = errorMessageId;
                        mLatch.countDown();
                    }
                });

        try {
            // Blocks the worker thread until a callback counts down; cancel(true) from onCancel
            // interrupts this wait instead.
            mLatch.await();
        } catch (InterruptedException e) {
            Logger.v(TAG, ">>> doInBackground, interruption");
            // On interruption the subscription is dropped so its callbacks stop, and path[0] is
            // returned as null unless success already ran.
            if (subscription != null  && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }

        return path[0];
    }

    @Override
    protected void onPostExecute(String videoPath) {
        Logger.v(TAG, ">>> onPostExecute");

        tryCloseProgress();

        // A null path covers both the error callback and a disk write that returned no path.
        if (videoPath != null) {
            IntentUtils.startShareVideoIntent(mContext, videoPath);
        } else {
            int errorMessageId;
            // For example, onError with a non-null id shows that message, while a null id or a
            // missing path falls back to DOWNLOADING_VIDEO_ERROR.
            if (mErrorId != null) {
                errorMessageId = mErrorId;
            } else {
                errorMessageId = R.string.DOWNLOADING_VIDEO_ERROR;
            }
            Toast.makeText(mContext, errorMessageId, Toast.LENGTH_SHORT).show();
        }

        Logger.v(TAG, "<<< onPostExecute");
    }

    @Override
    protected void onCancelled() {
        Logger.v(TAG, "onCancelled");
        tryCloseProgress();
    }

    private void tryCloseProgress() {
        // Guarded because the dialog may already be gone, for instance after the user cancelled
        // it.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Logger.v(TAG, "onCancel");
        cancel(true);
    }
}
