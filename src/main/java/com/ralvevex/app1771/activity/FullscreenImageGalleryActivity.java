/*
 * Takes a list of files and a start position through the intent and shows them in a velocity pager
 * filled by FullScreenImageGalleryAdapter. Both show variants build the same intent and the same
 * shared-element options. The fragment variant starts the activity for a result, so the position
 * that finish() puts in the result reaches that fragment's onActivityResult.
 */
package com.ralvevex.app1771.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.widget.ImageView;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.base.BaseActivity;
import com.ralvevex.app1771.adapter.FullScreenImageGalleryAdapter;
import com.ralvevex.app1771.model.file.GeekFile;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.view.VelocityViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Product photos and videos full screen, one per page, opened on the tapped one. On leaving it
 * returns RESULT_OK with the last viewed position in "POSITION_EXTRA".
 */
public class FullscreenImageGalleryActivity extends BaseActivity {

    private static final String TAG = FullscreenImageGalleryActivity.class.getSimpleName();

    /**
     * The same POSITION_EXTRA key carries the start position in and the last viewed position back
     * out.
     */
    private static final String FILES_EXTRA = "FILES_EXTRA";
    private static final String POSITION_EXTRA = "POSITION_EXTRA";

    /**
     * Assigned in onCreate and read again in finish to report the current page.
     */
    private VelocityViewPager mViewPager;

    /**
     * Starts without a result request, so the position that finish() sets is not delivered to
     * anyone.
     */
    public static void show(Activity activity, ImageView sharedImage, List<GeekFile> files, int position) {
        activity.startActivity(intent(activity, files, position), options(activity, sharedImage).toBundle());
    }

    /**
     * The result comes back to this fragment with requestCode, and its data holds the last viewed
     * position.
     */
    public static void show(Fragment fragment, int requestCode, ImageView sharedImage, List<GeekFile> files, int position) {
        Activity activity = fragment.getActivity();
        fragment.startActivityForResult(intent(activity, files, position), requestCode,
                options(activity, sharedImage).toBundle());
    }

    private static Intent intent(Activity activity, List<GeekFile> files, int position) {
        Intent intent = new Intent(activity, FullscreenImageGalleryActivity.class);
        // Copied into an ArrayList because that type is Serializable. The GeekFile elements must
        // also be Serializable for the extra to be stored.
        intent.putExtra(FILES_EXTRA, new ArrayList<>(files));
        intent.putExtra(POSITION_EXTRA, position);
        return intent;
    }

    private static ActivityOptionsCompat options(Activity activity, ImageView sharedImage) {
        return ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedImage,
                activity.getString(R.string.transition_name_photo));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_image_gallery);

        // An unchecked cast. The list holds whatever the intent carried, and is null if the extra
        // is missing.
        List<GeekFile> files = (List<GeekFile>) getIntent().getSerializableExtra(FILES_EXTRA);
        // Position 0 is used when no position was passed.
        int position = getIntent().getIntExtra(POSITION_EXTRA, 0);
        Logger.v(TAG, "onCreate, position " + position + ", " + files);

        mViewPager = (VelocityViewPager) findViewById(R.id.fullscreen_gallery_pager);
        ViewCompat.setTransitionName(mViewPager, getString(R.string.transition_name_photo));
        mViewPager.setAdapter(new FullScreenImageGalleryAdapter(getSupportFragmentManager(), files));
        // After recreation, the pager restores its own page, so the start position is applied only
        // on the first create.
        if (savedInstanceState == null) {
            mViewPager.setCurrentItem(position);
        }
    }

    @Override
    public void finish() {
        Intent result = new Intent();
        // The result is set before super.finish(), because a result set after finishing is not
        // sent to the caller.
        result.putExtra(POSITION_EXTRA, mViewPager.getCurrentItem());
        setResult(RESULT_OK, result);
        super.finish();
    }
}
