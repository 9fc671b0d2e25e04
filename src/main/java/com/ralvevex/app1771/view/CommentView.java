/*
 * One comment row: the author's avatar, name, date and text taken from a FeedModel. The image
 * downloader and menu controller are injected through setters after construction and used only
 * inside setData. setData can be called again on the same view, so it resets click handlers and
 * the menu button each time instead of relying on the previous state.
 */
package com.ralvevex.app1771.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.component.network.ImageDownloader;
import com.ralvevex.app1771.model.feed.FeedModel;
import com.ralvevex.app1771.util.TimeUtils;
import com.ralvevex.app1771.util.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentView extends LinearLayout {

    /**
     * Used only when a client comment's name or logo is clicked, to open that user's profile.
     */
    private MenuController mMenuController;
    private ImageDownloader mImageDownloader;
    private CircleImageView mUserLogoView;
    private TextView mUserNameView;
    private TextView mCommentView;
    private TextView mDateView;
    private TextView mThreeDotsMenuView;

    public CommentView(Context context) {
        super(context);
        init();
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        View holder = inflate(getContext(), R.layout.comment_layout, this);
        mThreeDotsMenuView = (TextView)holder.findViewById(R.id.menu_button);
        mUserLogoView = (CircleImageView)holder.findViewById(R.id.user_logo);
        mUserNameView = (TextView)holder.findViewById(R.id.user_name);
        mDateView = (TextView)holder.findViewById(R.id.date);
        mCommentView = (TextView)holder.findViewById(R.id.user_comment);
    }

    public void setImageDownloader(ImageDownloader imageDownloader) {
        mImageDownloader = imageDownloader;
    }

    public void setMenuView(MenuController menuController) {
        mMenuController = menuController;
    }

    /**
     * userNameColor is applied to the name text only.
     */
    public void setData(final FeedModel model, int userNameColor) {
        // When Utils.isEmpty reports no image name, a local placeholder is shown. Otherwise the
        // image is requested only if a downloader has been set. Without one, the logo keeps
        // whatever image it showed before.
        if (Utils.isEmpty(model.userImageName())) {
            mUserLogoView.setImageResource(R.drawable.placeholder_user_image);
        } else {
            if (mImageDownloader != null) {
                mImageDownloader.downloadArtyGeekImage(model.userImageName(), R.drawable.image_placeholder, mUserLogoView);
            }
        }

        // Only client comments get a profile link, and the name and logo share one listener.
        // setMenuView must have been called before such a click, because the listener reaches the
        // navigation controller through mMenuController.
        if (model.isClient()) {
            OnClickListener onLogoNameClickedListener = new OnClickListener() {
                @Override
                public void onClick(View view) {
                    mMenuController.getNavigationController().goProfile(model.userId());
                }
            };
            mUserNameView.setOnClickListener(onLogoNameClickedListener);
            mUserLogoView.setOnClickListener(onLogoNameClickedListener);
        } else {
            // Clearing the listeners and clickability removes a handler left over from an earlier
            // client comment bound to this same view.
            mUserNameView.setOnClickListener(null);
            mUserLogoView.setOnClickListener(null);
            mUserNameView.setClickable(false);
            mUserLogoView.setClickable(false);
        }

        // The three-dots menu is hidden for every comment bound here.
        mThreeDotsMenuView.setVisibility(GONE);
        mUserNameView.setText(Utils.isEmpty(model.userName()) ? "Unknown" : model.userName());
        mUserNameView.setTextColor(userNameColor);
        // createdOn is formatted by TimeUtils for display as the comment date.
        mDateView.setText(TimeUtils.getUserMessageFormattedDate(model.createdOn()));
        mCommentView.setText(model.text());
    }
}
