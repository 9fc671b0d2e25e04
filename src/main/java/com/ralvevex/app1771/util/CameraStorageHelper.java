/*
 * Builds file URIs for new camera captures in the project camera directory, named with a prefix
 * and a yyyyMMdd_HHmmss timestamp. The two public methods differ only in the media type they pass
 * to getOutputMediaFile, which selects the IMG_ .png or VID_ .mp4 name.
 */
package com.ralvevex.app1771.util;

import android.net.Uri;

import com.ralvevex.app1771.Configuration;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CameraStorageHelper {
    private static final int MEDIA_TYPE_IMAGE = 0;
    private static final int MEDIA_TYPE_VIDEO = 1;

    public static Uri getPhotoCameraFileUri() {
        return Uri.fromFile(getOutputMediaFile(MEDIA_TYPE_IMAGE));
    }

    public static Uri getVideoCameraFileUri() {
        return Uri.fromFile(getOutputMediaFile(MEDIA_TYPE_VIDEO));
    }

    private static File getOutputMediaFile(int type) {
        // The timestamp has a resolution of one second, so two captures started in the same second
        // get the same file name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File mediaFile;
        switch (type) {
        case MEDIA_TYPE_IMAGE:
            // The directory constant is joined by plain string concatenation, so it must end with
            // a path separator for the file to land inside it.
            mediaFile = new File(Configuration.PROJECT_CAMERA_DIR + "IMG_" + timeStamp + ".png");
            break;
        case MEDIA_TYPE_VIDEO:
            mediaFile = new File(Configuration.PROJECT_CAMERA_DIR + "VID_" + timeStamp + ".mp4"); 
            break;
        
        // Only reachable with an unknown type; both public callers pass a known constant, so they
        // always receive a file.
        default:
            mediaFile = null;
            break;
        }

        return mediaFile;
    }
}
