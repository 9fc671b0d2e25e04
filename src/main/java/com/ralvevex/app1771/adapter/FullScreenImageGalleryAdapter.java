/*
 * Gives a view pager one full-screen fragment per file, choosing a video fragment or an image
 * fragment by the file's type. It also tracks the page the pager reports as primary. When that
 * page changes, the outgoing video is paused and an incoming video is started, so only the page in
 * front plays. The base FragmentStatePagerAdapter may destroy fragments for pages that are
 * off-screen.
 */
package com.ralvevex.app1771.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.ralvevex.app1771.fragment.gallery.FullscreenGalleryImageFragment;
import com.ralvevex.app1771.fragment.gallery.FullscreenGalleryVideoFragment;
import com.ralvevex.app1771.model.file.GeekFile;
import com.ralvevex.app1771.util.Logger;

import java.util.List;

public class FullScreenImageGalleryAdapter extends FragmentStatePagerAdapter {

    public static final String TAG = FullScreenImageGalleryAdapter.class.getSimpleName();

    private final List<GeekFile> mFiles;
    /**
     * The fragment last passed to setPrimaryItem. It stays null until the pager reports a primary
     * page.
     */
    private Fragment mCurrentFragment;

    public FullScreenImageGalleryAdapter(FragmentManager fm, List<GeekFile> files) {
        super(fm);
        mFiles = files;
    }

    @Override
    public Fragment getItem(int position) {
        // The position must be from 0 to getCount()-1, because the list is indexed directly.
        GeekFile file =  mFiles.get(position);
        // type 1 is a video file
        return (file.type() == GeekFile.VIDEO_TYPE) ? FullscreenGalleryVideoFragment.newInstance(file) :
                                                      FullscreenGalleryImageFragment.newInstance(file.imageName());
    }

    @Override
    public int getCount() {
        return mFiles.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager can report the same primary page many times, and the identity check stops play
        // and pause from firing on each of those calls.
        if (mCurrentFragment != object) {
            // Only an outgoing video fragment needs pausing, and image fragments need no handling.
            if (mCurrentFragment != null) {
                if (mCurrentFragment instanceof FullscreenGalleryVideoFragment) {
                    ((FullscreenGalleryVideoFragment) mCurrentFragment).pause();
                }
            }
            mCurrentFragment = (Fragment) object;
            if (mCurrentFragment instanceof FullscreenGalleryVideoFragment) {
                Logger.v(TAG, "setPrimaryItem, position " + position);
                FullscreenGalleryVideoFragment videoFragment = (FullscreenGalleryVideoFragment) mCurrentFragment;
                videoFragment.play();
            }
        }
        // The superclass call is still needed, because it updates the menu visibility and the
        // user-visible hint of the fragments.
        super.setPrimaryItem(container, position, object);
    }
}
