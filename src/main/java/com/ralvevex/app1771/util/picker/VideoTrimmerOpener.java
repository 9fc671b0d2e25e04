/*
 * Starts the trimming screen for a video and delivers the trimmed result as a file URI. openPicker
 * launches it under the request code given at construction, and onActivityResult is called with
 * the returned intent once that request succeeds.
 */
package com.ralvevex.app1771.util.picker;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.ralvevex.app1771.activity.VideoTrimmerActivity;

import java.io.File;

class VideoTrimmerOpener {

    private final int mRequestCode;

    // ctors
    VideoTrimmerOpener(int requestCode) {
        mRequestCode = requestCode;
    }

    void openPicker(Fragment fragment, Uri videoUri) {
        VideoTrimmerActivity.startForResult(fragment, mRequestCode, videoUri);
    }

    void onActivityResult(Intent data, ResourceUriListener resourceUriListener) {
        Uri trimmedUri = data.getData();
        // Rebuilds a file URI from the path of the returned URI.
        Uri commentVideoUri = Uri.fromFile(new File(trimmedUri.getPath()));
        resourceUriListener.onUriReceived(commentVideoUri);
    }
}
