/*
 * Feeds the photos of one album to a RecyclerView. addAll replaces the owned list and redraws
 * everything, and every holder is built with the album name and the MenuController. Unlike the
 * album adapter, binding gives the holder the whole item list plus the position rather than a
 * single item.
 */
package com.ralvevex.app1771.recycler.adapter.gallery;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.gallery.GalleryItem;
import com.ralvevex.app1771.recycler.holder.gallery.GalleryPhotoViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GalleryPhotoAdapter extends RecyclerView.Adapter<GalleryPhotoViewHolder> {

    private final List<GalleryItem> mItems = new ArrayList<>();

    private final MenuController mMenuController;
    /**
     * Fixed for the adapter's lifetime and passed to every holder it creates.
     */
    private final String mAlbumName;

    public GalleryPhotoAdapter(String albumName, MenuController menuController) {
        mMenuController = menuController;
        mAlbumName = albumName;
    }

    public void addAll(List<GalleryItem> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public GalleryPhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.item_gallery_photo, parent, false);
        return new GalleryPhotoViewHolder(root, mAlbumName, mMenuController);
    }

    @Override
    public void onBindViewHolder(GalleryPhotoViewHolder holder, int position) {
        // Passes the adapter's own list rather than a copy. addAll clears and refills that same
        // list, so a holder that keeps the reference sees the new contents.
        holder.bind(mItems, position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
