/*
 * Shows one gallery image full screen. The image name is stored in the fragment arguments by
 * newInstance and read back in onCreate. Once the layout is inflated, onViewCreated passes that
 * name, a black placeholder drawable and the TouchImageView to the image downloader that the
 * hosting activity supplies through BaseContract.
 */
package com.ralvevex.app1771.fragment.gallery;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.base.BaseContract;
import com.ralvevex.app1771.util.CastHelper;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.view.TouchImageView;

/**
 * One image page of the fullscreen gallery: the image, loaded by name, which the user can zoom
 * and pan.
 */
public class FullscreenGalleryImageFragment extends Fragment {

    public static final String TAG = FullscreenGalleryImageFragment.class.getName();

    /**
     * Key for the image name in the arguments bundle, which Android keeps when it recreates the
     * fragment.
     */
    private static final String IMAGE_NAME_EXTRA = "IMAGE_NAME_EXTRA";

    private BaseContract mBaseContract;
    private String mImageName;

    /**
     * Use this factory rather than the constructor, so the name survives recreation.
     */
    public static FullscreenGalleryImageFragment newInstance(String imageName) {
        FullscreenGalleryImageFragment fragment = new FullscreenGalleryImageFragment();
        Bundle args = new Bundle();
        args.putString(IMAGE_NAME_EXTRA, imageName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement BaseContract, because onViewCreated, which runs after
        // onAttach, uses this reference.
        mBaseContract = CastHelper.castActivity(activity, BaseContract.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the fragment was not created through newInstance, getArguments() returns null and
        // this line throws.
        mImageName = getArguments().getString(IMAGE_NAME_EXTRA);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fullscreen_gallery_image, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onViewCreated, imageName " + mImageName);
        // The fullscreen_image view in the layout must be a TouchImageView, or this cast fails.
        TouchImageView imageView = (TouchImageView) view.findViewById(R.id.fullscreen_image);
        // The download starts each time the view is recreated, for example when the page is paged
        // back into view.
        mBaseContract.getImageDownloader().downloadArtyGeekImage(mImageName,
                R.drawable.image_placeholder_black, imageView);
    }
}
