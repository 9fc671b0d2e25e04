/*
 * Renders one gallery album row: its title, a pluralised photo count and a preview image fetched
 * through the menu controller's downloader. Tapping the preview opens that album. bind stores the
 * album so that the later click navigates to whichever album was last bound to this reused holder.
 */
package com.ralvevex.app1771.recycler.holder.gallery;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.gallery.GalleryAlbum;

public class GalleryAlbumViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.album_title)
    TextView mTitle;
    @BindView(R.id.photos_count)
    TextView mPhotosCount;
    @BindView(R.id.album_preview)
    ImageView mAlbumImage;

    private final MenuController mMenuController;
    private final Resources mResources;
    /**
     * Null until the first bind; onAlbumClicked reads it.
     */
    private GalleryAlbum mAlbum;

    public GalleryAlbumViewHolder(View itemView, MenuController menuController) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mResources = itemView.getResources();
        mMenuController = menuController;
    }

    public void bind(GalleryAlbum album) {
        mAlbum = album;
        mTitle.setText(mAlbum.name());
        // The count is passed twice: once to choose the plural form and once as the format
        // argument. For example, 1 selects the singular string and 5 selects the plural string
        // filled in with 5.
        mPhotosCount.setText(mResources.getQuantityString(R.plurals.PHOTO, mAlbum.itemsCount(), mAlbum.itemsCount()));
        mMenuController.getImageDownloader().downloadArtyGeekImage(mAlbum.imageName(), R.drawable.image_placeholder, mAlbumImage);
    }

    @OnClick(R.id.album_preview)
    public void onAlbumClicked() {
        mMenuController.getNavigationController().goGalleryAlbum(mAlbum);
    }
}
