/*
 * Downloads a URL into the public Downloads folder through the system DownloadManager after
 * getting storage permission. The public download asks the menu controller to request
 * WRITE_EXTERNAL_STORAGE, passing callbacks that either start the download through the private
 * overload or show a toast explaining the permission is needed. The private overload builds and
 * enqueues the DownloadManager request, so the system performs the transfer and shows its progress
 * notifications.
 */
package com.ralvevex.app1771.util;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.util.permission.OnPermissionDeniedListener;
import com.ralvevex.app1771.util.permission.OnPermissionGrantedListener;
import com.ralvevex.app1771.util.permission.PermissionHelper;

public class DownloadManagerHelper {
    
    public static void download(final MenuController controller, final String displayName, final String url) {
        final Context context = controller.getActivity();
        OnPermissionGrantedListener onPermissionGranted = new OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                // Runs only after the controller reports the permission granted, so the private
                // overload is never reached without storage access.
                DownloadManagerHelper.download(context, displayName, url);
            }
        };
        OnPermissionDeniedListener onPermissionDenied = PermissionHelper.createToastOnDeniedListener(
                context, R.string.PERMISSION_STORAGE_TO_DOWNLOAD);
        PermissionHelper permissionHelper = new PermissionHelper(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                onPermissionGranted, onPermissionDenied);
        controller.requestPermission(permissionHelper);
    }
    
    private static void download(final Context context, final String displayName, final String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(displayName);
        // Media scanning and the notification that stays after completion are set only on
        // Honeycomb and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(
                    DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }
        // displayName is used both as the notification title and as the saved file name, so it
        // must be a valid file name.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, displayName);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);        
    }

}
