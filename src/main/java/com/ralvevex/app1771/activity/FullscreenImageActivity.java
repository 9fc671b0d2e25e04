/*
 * Receives an image name in the intent, sets the same transition name that the caller used for the
 * tapped view, and loads that image into a zoomable view, with a black placeholder until the
 * download finishes.
 */
package com.ralvevex.app1771.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewCompat;
import android.widget.ImageView;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.base.BaseActivity;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.view.TouchImageView;

/**
 * One image full screen, zoomable and pannable. The tapped image animates into it as a shared
 * element.
 */
public class FullscreenImageActivity extends BaseActivity {

    private static final String TAG = FullscreenImageActivity.class.getSimpleName();

    private static final String IMAGE_NAME_EXTRA = "IMAGE_NAME_EXTRA";

    /**
     * The transition_name_photo string must match here and in onCreate, or the shared-element
     * animation has no partner view.
     */
    public static void show(Activity activity, ImageView sharedImage, String imageName) {
        Intent intent = new Intent(activity, FullscreenImageActivity.class);
        intent.putExtra(IMAGE_NAME_EXTRA, imageName);
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedImage,
                activity.getString(R.string.transition_name_photo));
        activity.startActivity(intent, options.toBundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_image);

        // Null if the activity was started without the extra, for example directly rather than
        // through show().
        String imageName = getIntent().getStringExtra(IMAGE_NAME_EXTRA);
        Logger.v(TAG, "onCreate, imageName " + imageName);

        TouchImageView imageView = (TouchImageView) findViewById(R.id.fullscreen_image);
        // Sets the shared-element name on the target view so the incoming transition lands on it.
        ViewCompat.setTransitionName(imageView, getString(R.string.transition_name_photo));
        getImageDownloader().downloadArtyGeekImage(imageName, R.drawable.image_placeholder_black, imageView);
    }
}
