/*
 * Wires GalleryAlbumViewHolder to its layout. The two text views and the preview image are looked
 * up as required views, and the preview also gets a debounced click listener that calls
 * onAlbumClicked. unbind clears the holder's fields, detaches that listener and may run only once.
 */
package com.ralvevex.app1771.recycler.holder.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;

public class GalleryAlbumViewHolder_ViewBinding implements Unbinder {
  private GalleryAlbumViewHolder target;

  /**
   * Kept so that unbind can remove the click listener installed on the preview.
   */
  private View mAlbumPreview;

  @UiThread
  public GalleryAlbumViewHolder_ViewBinding(final GalleryAlbumViewHolder target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.album_title, "field 'mTitle'", TextView.class);
    target.mPhotosCount = Utils.findRequiredViewAsType(source, R.id.photos_count, "field 'mPhotosCount'", TextView.class);
    View view;
    // The preview is both the image field and the click target, so it is found once and then cast.
    // The message names both uses in case the id is missing.
    view = Utils.findRequiredView(source, R.id.album_preview, "field 'mAlbumImage' and method 'onAlbumClicked'");
    target.mAlbumImage = Utils.castView(view, R.id.album_preview, "field 'mAlbumImage'", ImageView.class);
    mAlbumPreview = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a double tap does
    // not navigate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlbumClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryAlbumViewHolder target = this.target;
    // target also marks whether the binding is still live. It is nulled next, so a second unbind
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mPhotosCount = null;
    target.mAlbumImage = null;

    mAlbumPreview.setOnClickListener(null);
    mAlbumPreview = null;
  }
}
