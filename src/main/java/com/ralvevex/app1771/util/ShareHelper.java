/*
 * Shares content from a fragment by picking one ShareTaskProvider strategy at construction. The
 * provider decides whether storage permission is needed and supplies the AsyncTask that does the
 * work. share() either runs the task at once or first asks for WRITE_EXTERNAL_STORAGE through
 * PermissionHelper. In that case the host fragment must forward its permission results to
 * onRequestPermissionsResult so the grant callback can start the task. attemptCancelTask cancels
 * whichever task was last started.
 */
package com.ralvevex.app1771.util;

import android.Manifest;
import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.asynctask.ShowShareAfterDownloadingAsyncTask;
import com.ralvevex.app1771.asynctask.ShowShareAfterWatermarkingAsyncTask;
import com.ralvevex.app1771.component.network.RequestManager;
import com.ralvevex.app1771.model.settings.AppBrand;
import com.ralvevex.app1771.util.permission.OnPermissionDeniedListener;
import com.ralvevex.app1771.util.permission.OnPermissionGrantedListener;
import com.ralvevex.app1771.util.permission.PermissionHelper;

import java.io.File;

public class ShareHelper {

    private static final String TAG = ShareHelper.class.getSimpleName();

    private final Context mContext;
    private final Fragment mFragment;
    private final ShareTaskProvider mShareTaskProvider;
    /**
     * Holds the most recently started task, and stays null until executeShare runs, so it can be
     * cancelled later.
     */
    private AsyncTask<Void, Void, String> mShareAsyncTask;
    /**
     * Created only when the provider needs storage, and left null for text sharing.
     */
    private PermissionHelper mPermissionHelper;

    /**
     * Video wins over image, and image over text. If a video name is non-empty, any image name is
     * ignored.
     */
    public ShareHelper(Fragment fragment, String shareText, String shareImageName, String shareVideoName,
                       RequestManager requestManager, AppBrand appBrand) {
        mContext = fragment.getContext();
        mFragment = fragment;
        if (!Utils.isEmpty(shareVideoName)) {
            mShareTaskProvider = new VideoShareTaskProvider(mContext, requestManager, shareVideoName);
        } else if (!Utils.isEmpty(shareImageName)) {
            mShareTaskProvider = new ImageShareTaskProvider(mContext, appBrand, shareImageName, shareText);
        } else {
            mShareTaskProvider = new TextShareTaskProvider(mContext, shareText);
        }
    }

    public void share() {
        attemptShare();
    }

    public void attemptCancelTask() {
        // Skips the call when nothing has started yet or the task is already cancelled.
        // cancel(true) may interrupt a running doInBackground.
        if (mShareAsyncTask != null && !mShareAsyncTask.isCancelled()) {
            mShareAsyncTask.cancel(true);
        }
    }

    /**
     * Until attemptShare creates the permission helper, results are dropped. So a grant arriving
     * before share() is called starts nothing.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull int[] grantResults) {
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

    private void attemptShare() {
        Logger.v(TAG, "attemptImageShare");
        if (mShareTaskProvider.needExternalStorage()) {
            OnPermissionGrantedListener onGrantedListener = new OnPermissionGrantedListener() {
                @Override
                public void onPermissionGranted() {
                    executeShare();
                }
            };
            OnPermissionDeniedListener onDeniedListener = PermissionHelper.createToastOnDeniedListener(mContext,
                                                                                            R.string.PERMISSION_STORAGE_TO_SHARE);
            mPermissionHelper = new PermissionHelper(Manifest.permission.WRITE_EXTERNAL_STORAGE, onGrantedListener,
                                                                                                onDeniedListener);
            // When permission is granted the listener calls executeShare. When it is denied, a
            // toast with the storage-permission message is shown instead.
            mPermissionHelper.attemptRequestPermissions(mFragment);
        } else {
            Logger.v(TAG, "attemptImageShare, permission granted, execute sharing");
            executeShare();
        }
    }

    private void executeShare() {
        Logger.v(TAG, "executeWatermarkShare");
        // provide() returns null for a video or image provider whose name is empty, and then
        // nothing executes.
        mShareAsyncTask = mShareTaskProvider.provide();
        if (mShareAsyncTask != null) {
            mShareAsyncTask.execute();
        }
    }

    /**
     * The strategy contract: needExternalStorage is checked before provide, and provide may return
     * null when there is nothing to share.
     */
    interface ShareTaskProvider {

        boolean needExternalStorage();

        AsyncTask<Void, Void, String> provide();

    }

    private static class VideoShareTaskProvider implements ShareTaskProvider {

        private final Context mContext;
        private final RequestManager mRequestManager;
        private final String mShareVideoName;

        VideoShareTaskProvider(Context context, RequestManager requestManager, String shareVideoName) {
            mContext = context;
            mRequestManager = requestManager;
            mShareVideoName = shareVideoName;
        }

        @Override
        public boolean needExternalStorage() {
            return true;
        }

        @Override
        public AsyncTask<Void, Void, String> provide() {
            // Downloads the video first, then shows the share UI, as its task name indicates.
            return !Utils.isEmpty(mShareVideoName)
                    ? new ShowShareAfterDownloadingAsyncTask(mContext, mShareVideoName, mRequestManager)
                    : null;
        }
    }

    private static class ImageShareTaskProvider implements ShareTaskProvider {

        private final Context mContext;
        private final AppBrand mAppBrand;
        private final String mShareImageName;
        private final String mShareText;

        ImageShareTaskProvider(Context context, AppBrand appBrand, String shareImageName, String shareText) {
            mContext = context;
            mAppBrand = appBrand;
            mShareImageName = shareImageName;
            mShareText = shareText;
        }

        @Override
        public boolean needExternalStorage() {
            return true;
        }

        @Override
        public AsyncTask<Void, Void, String> provide() {
            return !Utils.isEmpty(mShareImageName)
                    ? new ShowShareAfterWatermarkingAsyncTask(mContext, mShareText, mShareImageName, getLogoFile())
                    : null;
        }

        /**
         * Returns the locally stored watermark file only if the brand defines a watermark and that
         * file exists on disk. Otherwise it returns null, so the watermarking task falls back to
         * its drawable.
         */
        private File getLogoFile() {
            boolean useLocalLogo = !Utils.isEmpty(mAppBrand.watermark());
            File toReturn = new File(mAppBrand.localWatermark(mContext));
            if (!useLocalLogo || !toReturn.exists()) {
                toReturn = null;
                Logger.v(TAG, "getLogoFile, null, use drawable");
            } else {
                Logger.v(TAG, "getLogoFile, return local file");
            }
            return toReturn;
        }
    }

    private static class TextShareTaskProvider implements ShareTaskProvider {

        private final Context mContext;
        private final String mShareText;

        TextShareTaskProvider(Context context, String shareText) {
            mContext = context;
            mShareText = shareText;
        }

        @Override
        public boolean needExternalStorage() {
            return false;
        }

        @Override
        public AsyncTask<Void, Void, String> provide() {
            // The share intent is started from doInBackground, so it is launched off the main
            // thread, and the task's result is always null.
            return new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    IntentUtils.startShareTextIntent(mContext, mShareText);
                    return null;
                }
            };
        }
    }
}
