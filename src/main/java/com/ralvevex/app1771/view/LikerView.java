/*
 * One row in a list of users who liked something: avatar, name and a view-profile button, bound
 * from a LikeModel. init fixes the row's size and padding in pixels converted from dp and inflates
 * liker_layout. setData fills the row and, for clients only, sends clicks on the avatar, name or
 * button to the caller's listener. It resets listeners for non-clients, so the same view can be
 * bound again.
 */
package com.ralvevex.app1771.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.component.network.ImageDownloader;
import com.ralvevex.app1771.model.feed.LikeModel;
import com.ralvevex.app1771.util.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class LikerView extends LinearLayout {

    /**
     * The row height and horizontal padding, in dp. dp2px converts them to pixels for the current
     * screen density.
     */
    private static final int HEIGHT_DP = 60;
    private static final int SIDE_PADDINGS_DP = 15;

    public interface OnProfileClickedListener {
        void onProfileClicked(LikeModel likeModel);
    }

    private ImageDownloader mImageDownloader;
    private CircleImageView mUserLogoView;
    private TextView mUserNameView;
    private TextView mViewProfileButton;

    public LikerView(Context context) {
        super(context);
        init();
    }

    public LikerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LikerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        int sidePaddings = dp2px(SIDE_PADDINGS_DP);
        setPadding(sidePaddings, 0, sidePaddings, 0);
        int height = dp2px(HEIGHT_DP);
        // Full width and a fixed height are set on the view itself, before any parent assigns its
        // own layout params.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        setLayoutParams(layoutParams);
        View holder = inflate(getContext(), R.layout.liker_layout, this);
        mUserLogoView = (CircleImageView)holder.findViewById(R.id.user_logo);
        mUserNameView = (TextView)holder.findViewById(R.id.user_name);
        mViewProfileButton = (TextView)holder.findViewById(R.id.view_profile_button);
    }

    public void setImageDownloader(ImageDownloader imageDownloader) {
        mImageDownloader = imageDownloader;
    }

    /**
     * The image is requested only when a downloader has been set and Utils.isEmpty reports a name.
     * Otherwise the placeholder is shown, or the previous image is kept when there is no
     * downloader.
     */
    public void setData(final LikeModel liker, final OnProfileClickedListener onProfileClickedListener) {
        if (Utils.isEmpty(liker.ownerImageName())) {
            mUserLogoView.setImageResource(R.drawable.placeholder_user_image);
        } else {
            if (mImageDownloader != null) {
                mImageDownloader.downloadArtyGeekImage(liker.ownerImageName(), R.drawable.image_placeholder, mUserLogoView);
            }
        }

        mUserNameView.setText(Utils.isEmpty(liker.ownerName()) ? "Unknown" : liker.ownerName());
        // The profile button exists only for clients. For others it is GONE, so its old listener
        // cannot be reached.
        mViewProfileButton.setVisibility(liker.isClient() ? VISIBLE : GONE);

        // All three views share one listener that passes this liker back, so the caller decides
        // what opening a profile does.
        if (liker.isClient()) {
            OnClickListener clickListener = new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onProfileClickedListener.onProfileClicked(liker);
                }
            };
            mUserLogoView.setOnClickListener(clickListener);
            mUserNameView.setOnClickListener(clickListener);
            mViewProfileButton.setOnClickListener(clickListener);
        } else {
            // Clears handlers and clickability left over from an earlier client binding on the
            // same view.
            mUserLogoView.setOnClickListener(null);
            mUserNameView.setOnClickListener(null);
            mUserLogoView.setClickable(false);
            mUserNameView.setClickable(false);
        }
    }

    private int dp2px(int dp) {
        final float scale = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. For example, at density 2.0, 15 dp gives 30.5, which
        // becomes 30, and 60 dp gives 120.
        return (int) (dp * scale + 0.5f);
    }
}
