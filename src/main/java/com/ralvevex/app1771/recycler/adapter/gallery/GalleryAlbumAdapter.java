/*
 * Feeds gallery albums to a RecyclerView. addAll replaces the adapter's own list and redraws every
 * row. Each row is inflated from the album item layout and given the shared MenuController, and
 * binding passes the album at the row's position to the holder.
 */
package com.ralvevex.app1771.recycler.adapter.gallery;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.gallery.GalleryAlbum;
import com.ralvevex.app1771.recycler.holder.gallery.GalleryAlbumViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GalleryAlbumAdapter extends RecyclerView.Adapter<GalleryAlbumViewHolder> {

    /**
     * The adapter owns this list. addAll copies the caller's elements into it, so later changes to
     * the caller's list don't show until addAll runs again.
     */
    private final List<GalleryAlbum> mAlbums = new ArrayList<>();

    private final MenuController mMenuController;

    public GalleryAlbumAdapter(MenuController menuController) {
        mMenuController = menuController;
    }

    public void addAll(List<GalleryAlbum> albums) {
        mAlbums.clear();
        mAlbums.addAll(albums);
        notifyDataSetChanged();
    }

    @Override
    public GalleryAlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing false leaves the row unattached, because RecyclerView attaches it itself.
        View root = inflater.inflate(R.layout.item_gallery_album, parent, false);
        return new GalleryAlbumViewHolder(root, mMenuController);
    }

    @Override
    public void onBindViewHolder(GalleryAlbumViewHolder holder, int position) {
        holder.bind(mAlbums.get(position));
    }

    @Override
    public int getItemCount() {
        return mAlbums.size();
    }
}
