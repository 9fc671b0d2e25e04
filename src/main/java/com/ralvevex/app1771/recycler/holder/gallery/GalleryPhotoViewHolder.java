/*
 * Shows one photo in an album grid. When the photo is tapped, it opens the item viewer with the
 * album name, the full item list, this row's index and the image view. bind remembers the list and
 * position, so the later click uses the most recent binding.
 */
package com.ralvevex.app1771.recycler.holder.gallery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.gallery.GalleryItem;

import java.util.List;

public class GalleryPhotoViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.photo)
    ImageView mImageView;

    private final String mAlbumName;
    private final MenuController mMenuController;
    private List<GalleryItem> mItems;
    /**
     * Index into mItems, as given at bind time.
     */
    private int mPosition;

    public GalleryPhotoViewHolder(View itemView, String albumName, MenuController menuController) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mAlbumName = albumName;
        mMenuController = menuController;
    }

    public void bind(List<GalleryItem> items, int position) {
        mItems = items;
        mPosition = position;
        // position must be a valid index into items; otherwise get throws
        // IndexOutOfBoundsException.
        GalleryItem item = mItems.get(position);
        mMenuController.getImageDownloader().downloadArtyGeekImage(item.imageName(), R.drawable.image_placeholder, mImageView);
    }

    @OnClick(R.id.photo)
    public void onPhotoClicked() {
        mMenuController.getNavigationController().goGalleryItem(mImageView, mAlbumName, mItems, mPosition);
    }
}
