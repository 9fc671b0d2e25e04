/*
 * Shows one staff member as a round photo with a name and a brand-colored, half-transparent check
 * overlay. bind sizes the photo container to the given pixel size and asks the image downloader
 * for an image resized to that size, with a placeholder. It then colors the overlay shape, shows
 * or hides the overlay according to checked, and stores the click listener. Tapping the photo
 * calls that listener.
 */
package com.ralvevex.app1771.recycler.holder.booking;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.booking.BookingStaffModel;
import com.ralvevex.app1771.recycler.adapter.booking.StaffAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

public class StaffViewHolder extends RecyclerView.ViewHolder {

    /**
     * 0x80 is 128 out of 255 alpha, roughly half opacity.
     */
    private static final int HALF_TRANSPARENCY = 0x80;

    @BindView(R.id.staff_logo_container)
    FrameLayout mStaffLogoContainer;

    @BindView(R.id.user_logo)
    CircleImageView mUserLogoView;

    @BindView(R.id.check_overlay)
    View mCheckedOverlay;

    @BindView(R.id.first_name)
    TextView mNameView;

    /**
     * Replaced on each bind rather than set in the constructor, so a tap before the first bind
     * hits a null listener.
     */
    private StaffAdapter.OnStaffClickedListener mOnStaffClickedListener;
    private final MenuController mMenuController;

    public StaffViewHolder(View itemView, MenuController menuController) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mMenuController = menuController;
    }

    public void bind(BookingStaffModel staff, int logoSize, StaffAdapter.OnStaffClickedListener onStaffClickedListener, boolean checked) {
        mOnStaffClickedListener = onStaffClickedListener;
        // The cast assumes the container's parent is a LinearLayout; any other parent makes it
        // throw.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mStaffLogoContainer.getLayoutParams();
        params.width = logoSize;
        params.height = logoSize;
        // Setting the params back makes the view re-measure with the new width and height.
        mStaffLogoContainer.setLayoutParams(params);

        // logoSize serves as both the box size and the download size, so the fetched image matches
        // the container.
        mMenuController.getImageDownloader().downloadResizedArtyGeekImage(staff.imageName(),
                R.drawable.image_placeholder, logoSize, mUserLogoView);

        Drawable checkOverlay = mCheckedOverlay.getBackground();
        LayerDrawable checkOverlayLd = (LayerDrawable) checkOverlay;
        // The overlay background must be a LayerDrawable whose check_shape layer is a
        // GradientDrawable; otherwise the casts throw or the shape is null.
        GradientDrawable shape = (GradientDrawable) checkOverlayLd.findDrawableByLayerId(R.id.check_shape);
        shape.setColor(mMenuController.getBrandColor());
        // Alpha applies to the whole shape and is combined with the brand color, giving the tinted
        // half-transparent check.
        shape.setAlpha(HALF_TRANSPARENCY);
        // INVISIBLE keeps the overlay's space, so checked and unchecked rows lay out the same.
        mCheckedOverlay.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);

        mNameView.setText(staff.name());
    }

    @OnClick(R.id.user_logo)
    void onStaffClicked() {
        mOnStaffClickedListener.onStaffClicked();
    }
}
