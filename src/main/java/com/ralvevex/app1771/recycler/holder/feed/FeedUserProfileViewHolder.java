/*
 * Shows the header of one user's profile: photo, full name and a send-message button. The profile,
 * menu controller and listener are fixed at construction, so bind takes no argument and always
 * redraws the same UserProfile. Clicking the photo opens it full screen when the profile has an
 * image name. Clicking the button hands the profile to the send-message listener.
 */
package com.ralvevex.app1771.recycler.holder.feed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.fragment.interfaces.OnSendMessageClickedListener;
import com.ralvevex.app1771.model.account.UserProfile;
import com.ralvevex.app1771.util.Utils;

public class FeedUserProfileViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.photo)
    ImageView mPhotoView;

    @BindView(R.id.user_name)
    TextView mUserName;

    @BindView(R.id.send_message_button)
    TextView mSendMessageButton;

    private final MenuController mMenuController;
    /**
     * Fixed for the holder's lifetime; every bind and click reads this same profile.
     */
    private final UserProfile mUserProfile;

    private final OnSendMessageClickedListener mOnSendMessageClickedListener;

    public FeedUserProfileViewHolder(View root, MenuController menuController,
                                     UserProfile userProfile,
                                     OnSendMessageClickedListener onSendMessageClickedListener) {
        super(root);
        ButterKnife.bind(this, root);

        mMenuController = menuController;
        mUserProfile = userProfile;
        mOnSendMessageClickedListener = onSendMessageClickedListener;
    }

    public void bind() {
        mUserName.setText(mUserProfile.fullName());
        // Without an image name, a bundled user placeholder is shown. Otherwise the image
        // downloader fetches the image by name into mPhotoView, with image_placeholder passed
        // along.
        if (Utils.isEmpty(mUserProfile.imageName())) {
            mPhotoView.setImageResource(R.drawable.placeholder_user_image);
        } else {
            mMenuController.getImageDownloader().downloadArtyGeekImage(mUserProfile.imageName(),
                    R.drawable.image_placeholder, mPhotoView);
        }
        Integer loggerUserId = mMenuController.getLoggedUserId();
        // Example: logged id 5 and profile id 5 hides the button; profile id 8, or no logged user
        // (null), shows it.
        boolean isOwnProfile = loggerUserId != null && mUserProfile.id() == loggerUserId.intValue();
        mSendMessageButton.setVisibility(isOwnProfile ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.photo)
    void onUserPhotoClicked() {
        // With no image name the photo holds only the local placeholder, so the click does
        // nothing.
        if (!Utils.isEmpty(mUserProfile.imageName())) {
            mMenuController.getNavigationController().goImageFullScreen(mPhotoView, mUserProfile.imageName());
        }
    }

    @OnClick(R.id.send_message_button)
    void onSendMessageClicked() {
        // The listener may be null, in which case the click is ignored.
        if (mOnSendMessageClickedListener != null) {
            mOnSendMessageClickedListener.onSendMessageClicked(mUserProfile);
        }
    }
}
