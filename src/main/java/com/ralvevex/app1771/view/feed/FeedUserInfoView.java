/*
 * Header of a feed post showing the author's image, the author's name in the brand color and the
 * creation date, plus an overflow button with a report action. bindModel stores the model and
 * reads the logged-in user id, the image downloader and the brand color from the MenuController,
 * so setMenuController must be called first. Tapping the image or the name opens the author's
 * profile only when the model reports a client. The overflow button opens a popup whose report
 * item navigates to the report screen for the post. The button is hidden on the logged-in user's
 * own posts.
 */
package com.ralvevex.app1771.view.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.component.network.ImageDownloader;
import com.ralvevex.app1771.model.feed.FeedModel;
import com.ralvevex.app1771.util.TimeUtils;
import com.ralvevex.app1771.util.Utils;

public class FeedUserInfoView extends RelativeLayout implements View.OnClickListener {

    private MenuController mMenuController;

    private TextView mThreeDotsMenuView;
    private TextView mUserNameView;
    private ImageView mUserLogoView;
    private TextView mDateView;

    private FeedModel mFeedModel;

    public FeedUserInfoView(Context context) {
        super(context);
        init();
    }

    public FeedUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FeedUserInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View root = inflate(getContext(), R.layout.feed_user_info_layout, this);
        mThreeDotsMenuView = root.findViewById(R.id.menu_button);
        mUserLogoView = root.findViewById(R.id.user_logo);
        mUserNameView = root.findViewById(R.id.user_name);
        mDateView = root.findViewById(R.id.date);

        mUserNameView.setOnClickListener(this);
        mUserLogoView.setOnClickListener(this);
        mThreeDotsMenuView.setOnClickListener(this);
    }

    public FeedUserInfoView setMenuController(MenuController menuController) {
        mMenuController = menuController;
        return this;
    }

    public void bindModel(FeedModel model) {
        mFeedModel = model;

        Integer myId = mMenuController.getLoggedUserId();
        // A null logged-in id counts as not the user's own post, so the overflow button stays
        // visible. Otherwise Utils.equalsObjects compares the author id with the logged-in id.
        boolean isMyFeed = myId != null && Utils.equalsObjects(model.userId(), myId);
        mThreeDotsMenuView.setVisibility(isMyFeed ? GONE : VISIBLE);

        ImageDownloader imageDownloader = mMenuController.getImageDownloader();
        int brandColor = mMenuController.getBrandColor();

        // An empty image name shows the local user placeholder with no download. Otherwise the
        // name is passed to the image downloader along with image_placeholder and the target view.
        if (Utils.isEmpty(model.userImageName())) {
            mUserLogoView.setImageResource(R.drawable.placeholder_user_image);
        } else {
            imageDownloader.downloadArtyGeekImage(model.userImageName(), R.drawable.image_placeholder, mUserLogoView);
        }

        // An empty name falls back to the literal text "Unknown".
        mUserNameView.setText(Utils.isEmpty(model.userName()) ? "Unknown" : model.userName());
        mUserNameView.setTextColor(brandColor);

        mDateView.setText(TimeUtils.getUserMessageFormattedDate(model.createdOn()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_logo:
            case R.id.user_name:
                // When the author is not a client, the image and name still receive the click but
                // do nothing.
                if (mFeedModel.isClient()) {
                    mMenuController.getNavigationController().goProfile(mFeedModel.userId());
                }
                break;
            case R.id.menu_button:
                onThreeDotsClicked(view.getContext());
                break;
        }
    }

    private void onThreeDotsClicked(Context context) {
        // A new PopupMenu is built on each tap, anchored to the overflow button, and the menu is
        // inflated from resources every time.
        PopupMenu popup = new PopupMenu(context, mThreeDotsMenuView);
        popup.inflate(R.menu.menu_item_feed);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    // The report action uses the post id, not the author id.
                    case R.id.menu_item_report:
                        mMenuController.getNavigationController().goFeedReport(mFeedModel.id());
                        break;
                }
                // Returning false reports the item click as not consumed.
                return false;
            }
        });
        popup.show();
    }

}
