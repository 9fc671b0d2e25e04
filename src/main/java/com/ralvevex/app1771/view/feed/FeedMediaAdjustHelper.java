/*
 * Sizes a feed item's media container to the full screen width and to a height that keeps the
 * image's aspect ratio. If either stored image dimension is zero, it falls back to a fixed height
 * of 400 dp.
 */
package com.ralvevex.app1771.view.feed;

import android.content.res.Resources;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ralvevex.app1771.model.feed.FeedModel;
import com.ralvevex.app1771.util.MeasureUtils;

public class FeedMediaAdjustHelper {

    private static final int DEFAULT_MEDIA_CONTAINER_HEIGHT_DP = 400;

    public static void adjustMediaContainerHeight(FrameLayout mediaContainer, FeedModel feedModel) {
        Resources resources = mediaContainer.getResources();
        int deviceWidth = resources.getDisplayMetrics().widthPixels;

        int mediaContainerHeight = MeasureUtils.dp2px(resources, DEFAULT_MEDIA_CONTAINER_HEIGHT_DP);
        int imageWidth = feedModel.imageWidth();
        int imageHeight = feedModel.imageHeight();

        // A zero dimension would divide by zero or give a zero height, so that case keeps the
        // default.
        if (imageWidth != 0 && imageHeight != 0) {
            boolean isImagePortrait = imageHeight > imageWidth;

            // Both branches work out deviceWidth × height / width, truncated. On a 1080 px wide
            // screen, a 500×1000 image gives 1080 × 2.0 = 2160 and a 1000×500 image gives 1080 /
            // 2.0 = 540. A square image takes the else branch and gets a height equal to the
            // screen width.
            if (isImagePortrait) {
                mediaContainerHeight = (int) (deviceWidth * ((float) imageHeight / imageWidth));
            } else {
                mediaContainerHeight = (int) (deviceWidth / ((float) imageWidth / imageHeight));
            }
        }

        // The cast requires the container's parent to be a LinearLayout, and any other parent type
        // throws ClassCastException.
        LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) mediaContainer.getLayoutParams();
        containerParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        containerParams.height = mediaContainerHeight;
        mediaContainer.setLayoutParams(containerParams);
    }

}
