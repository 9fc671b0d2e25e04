/*
 * Binds the photo ImageView of GalleryPhotoViewHolder and attaches a debounced click listener that
 * forwards to onPhotoClicked. unbind reverses both and throws if it is called twice.
 */
package com.ralvevex.app1771.recycler.holder.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;

public class GalleryPhotoViewHolder_ViewBinding implements Unbinder {
  private GalleryPhotoViewHolder target;

  /**
   * Held apart from the holder's field so the listener can still be detached after the target's
   * fields are nulled.
   */
  private View mPhoto;

  @UiThread
  public GalleryPhotoViewHolder_ViewBinding(final GalleryPhotoViewHolder target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler. A missing photo id throws with a
    // message naming both.
    view = Utils.findRequiredView(source, R.id.photo, "field 'mImageView' and method 'onPhotoClicked'");
    target.mImageView = Utils.castView(view, R.id.photo, "field 'mImageView'", ImageView.class);
    mPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryPhotoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;

    // Dropping the listener releases the anonymous callback's reference to the holder.
    mPhoto.setOnClickListener(null);
    mPhoto = null;
  }
}
