/*
 * Builds gallery pages directly as views, each holding a zoomable image loaded through the menu
 * controller's image downloader. Every page is tagged with a string made from its position. This
 * lets the static resetCurrentZoom find the current page inside the pager without keeping
 * references to the pages. instantiateItem adds each page to the container, destroyItem removes
 * it, and the page view itself is the key object that isViewFromObject compares.
 */
package com.ralvevex.app1771.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.gallery.GalleryItem;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.view.TouchImageView;
import com.ralvevex.app1771.view.VelocityViewPager;

import java.util.List;

public class GalleryItemsPagerAdapter extends PagerAdapter {

    private static final String TAG = GalleryItemsPagerAdapter.class.getSimpleName();
    private static final int TOUCH_IMAGE_ID = R.id.touch_image;

    private final List<GalleryItem> mItems;
    private final MenuController mMenuController;

    /**
     * Finds the current page by its tag, so current item 3 looks up "view_tag3". The precondition
     * is that this page is instantiated and attached, because the lookup result is used without a
     * null check.
     */
    public static void resetCurrentZoom(VelocityViewPager galleryPager) {
        View galleryItem = galleryPager.findViewWithTag(viewTag(galleryPager.getCurrentItem()));
        // The cast relies on the view with this id in gallery_pager_item being a TouchImageView.
        TouchImageView touchImageView = (TouchImageView) galleryItem.findViewById(TOUCH_IMAGE_ID);
        if (touchImageView != null) {
            touchImageView.resetZoom();
        }
    }

    /**
     * instantiateItem and resetCurrentZoom both build tags here, so the lookups match the tags
     * that were set.
     */
    private static String viewTag(int position) {
        return "view_tag" + position;
    }

    public GalleryItemsPagerAdapter(List<GalleryItem> items, MenuController menuController) {
        this.mItems = items;
        this.mMenuController = menuController;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        Logger.v(TAG, "instantiateItem, position " + position);
        View mGalleryItemView = inflater.inflate(R.layout.gallery_pager_item, null);
        ImageView image = (ImageView) mGalleryItemView.findViewById(TOUCH_IMAGE_ID);
        GalleryItem galleryItem =  mItems.get(position);
        // The black placeholder shows until the downloaded image is set on the view.
        mMenuController.getImageDownloader()
                .downloadArtyGeekImage(galleryItem.imageName(), R.drawable.image_placeholder_black, image);
        // The tag is set before the page is added, so that resetCurrentZoom can find the page.
        mGalleryItemView.setTag(viewTag(position));
        // Index 0 puts the view first among the children, and the pager places pages by its own
        // records of their positions.
        container.addView(mGalleryItemView, 0);

        return mGalleryItemView;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object here is the page view that instantiateItem returned.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key is the page view itself, so an identity comparison is enough.
        return view == object;
    }
}
