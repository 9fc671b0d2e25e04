/*
 * Wraps the K4LVideoTrimmer view as a screen launched for a result: a fragment passes a video Uri,
 * which is resolved to a file path and sent as an extra. onCreate configures the trimmer with a
 * maximum duration, this activity as its listener, the project video directory as output and the
 * video to trim. The trimmer's callbacks then finish the activity, returning the trimmed video's
 * Uri with RESULT_OK, or RESULT_CANCELED after destroying the trimmer.
 */
package com.ralvevex.app1771.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app1771.Configuration;
import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.base.BaseActivity;
import com.ralvevex.app1771.util.Logger;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;
import life.knowledge4.videotrimmer.utils.FileUtils;

public class VideoTrimmerActivity extends BaseActivity implements OnTrimVideoListener {

    private static final String TAG = VideoTrimmerActivity.class.getSimpleName();

    private static final String VIDEO_PATH_EXTRA = "VIDEO_PATH_EXTRA";

    @BindView(R.id.videoTrimmer)
    K4LVideoTrimmer mVideoTrimmer;

    /**
     * The Uri is turned into a filesystem path by the trimmer library's FileUtils before launch;
     * the outcome comes back to the fragment's onActivityResult under requestCode.
     */
    public static void startForResult(Fragment fragment, int requestCode, Uri videoUri) {
        Context context = fragment.getContext();

        Intent intent = new Intent(context, VideoTrimmerActivity.class);

        String resultVideoPath = FileUtils.getPath(context, videoUri);
        intent.putExtra(VIDEO_PATH_EXTRA, resultVideoPath);

        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_trimmer);

        ButterKnife.bind(this);

        Intent extraIntent = getIntent();
        String path = "";

        if (extraIntent != null) {
            path = extraIntent.getStringExtra(VIDEO_PATH_EXTRA);
        }

        Logger.v(TAG, "onCreate, path " + path);
        // The limit, listener and destination are all set before the video URI, so the trimmer is
        // configured by the time it gets the video.
        mVideoTrimmer.setMaxDuration(15);
        mVideoTrimmer.setOnTrimVideoListener(this);
        mVideoTrimmer.setDestinationPath(Configuration.PROJECT_VIDEO_DIR);
        mVideoTrimmer.setVideoURI(Uri.parse(path));
    }

    /**
     * The trimmed file's Uri goes in the result intent's data field, where the caller reads it
     * with getData().
     */
    @Override
    public void getResult(Uri uri) {
        Logger.v(TAG, "getResult, " + uri.getPath());
        Intent data = new Intent();
        data.setData(uri);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void cancelAction() {
        Logger.v(TAG, "cancelAction");
        mVideoTrimmer.destroy();
        setResult(RESULT_CANCELED);
        finish();
    }
}
