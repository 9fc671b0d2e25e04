/*
 * Shows one user in a chat search list, with an avatar, a name and a bordered send-message button
 * tinted with the brand color. bind stores the User and fills the views. Tapping the button passes
 * that stored User to the listener the adapter supplied, so bind must run before a tap.
 * MenuController supplies the image downloader and the brand color.
 */
package com.ralvevex.app1771.recycler.holder.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.account.User;
import com.ralvevex.app1771.recycler.adapter.chat.ChatSearchAdapter;
import com.ralvevex.app1771.util.Utils;
import com.ralvevex.app1771.util.stylefactory.ButtonStyleFactory;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatSearchViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.user_logo)
    CircleImageView mUserLogoView;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.send_message_button)
    TextView mSendMessageButton;
    private final MenuController mMenuController;
    private final ChatSearchAdapter.OnSendMessageClickListener mOnSendMessageClickListener;
    /**
     * Set by bind and read by the click handler; null until the first bind.
     */
    private User mUser;

    public ChatSearchViewHolder(View view, MenuController menuController, ChatSearchAdapter.OnSendMessageClickListener listener) {
        super(view);
        ButterKnife.bind(this, view);
        mMenuController = menuController;
        mOnSendMessageClickListener = listener;
    }

    public void bind(User model) {
        mUser = model;

        // When Utils.isEmpty reports no image name, the placeholder is set directly and the
        // downloader is skipped; otherwise the downloader loads into the same view, given
        // image_placeholder as its placeholder.
        if (Utils.isEmpty(model.imageName())) {
            mUserLogoView.setImageResource(R.drawable.placeholder_user_image);
        } else {
            mMenuController.getImageDownloader().downloadArtyGeekImage(model.imageName(), R.drawable.image_placeholder, mUserLogoView);
        }
        mUserName.setText(model.fullName());
        
        // The background and text color are rebuilt on every bind from the brand color
        // MenuController returns at that moment, using the button's own Resources.
        mSendMessageButton.setBackground(ButtonStyleFactory.borderedButtonBg(mSendMessageButton.getContext().getResources(), mMenuController.getBrandColor()));
        mSendMessageButton.setTextColor(ButtonStyleFactory.borderedButtonTextColor(mMenuController.getBrandColor()));
    }

    @OnClick(R.id.send_message_button)
    public void onSendMessageClicked() {
        // Passes the User from the latest bind, so a recycled row reports the user it currently
        // shows.
        mOnSendMessageClickListener.onSendMessageClicked(mUser);
    }
}
