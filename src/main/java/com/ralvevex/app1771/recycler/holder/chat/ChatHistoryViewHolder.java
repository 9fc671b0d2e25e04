/*
 * Shows one conversation as a row in a chat history list. bind copies a ChatConversation into the
 * logo, name, last-message and unread-badge views and keeps the model. receiveNewMessage then
 * changes that stored model and the views in place, so it needs bind to have run first. A tap on
 * the row passes the stored conversation to the navigation controller. MenuController supplies the
 * navigation controller, the image downloader and the brand color.
 */
package com.ralvevex.app1771.recycler.holder.chat;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.chat.ChatConversation;
import com.ralvevex.app1771.model.chat.ChatMember;
import com.ralvevex.app1771.model.chat.ChatMessage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ChatHistoryViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.user_logo)
    CircleImageView mUserLogoView;
    @BindView(R.id.user_name)
    TextView mUserNameView;
    @BindView(R.id.user_comment)
    TextView mMessage;
    @BindView(R.id.new_messages_count)
    TextView mNewMessagesCountView;

    private final MenuController mMenuController;

    /**
     * Last conversation passed to bind; the click handler and receiveNewMessage both read it, and
     * receiveNewMessage changes it, so it stays null until bind runs.
     */
    private ChatConversation mModel;

    public ChatHistoryViewHolder(View root, MenuController menuController) {
        super(root);
        ButterKnife.bind(this, root);
        mMenuController = menuController;
    }

    public void bind(ChatConversation model) {
        mModel = model;
        List<ChatMember> chatMembers = model.members();
        
        // The logo and name come from the member list only when it has exactly one member; with
        // zero or several members, null goes to the downloader and to setText, which leaves the
        // name label empty.
        String chatUserLogo = null;
        if (chatMembers.size() == 1) {
            chatUserLogo = chatMembers.get(0).imageName();
        }
        mMenuController.getImageDownloader().downloadArtyGeekImage(chatUserLogo, R.drawable.image_placeholder, 
                R.drawable.placeholder_user_image, mUserLogoView);

        String chatUserName = null;
        if (chatMembers.size() == 1) {
            chatUserName = chatMembers.get(0).fullName();
        }
        mUserNameView.setText(chatUserName);

        mMessage.setText(model.lastMessage().body());

        // A count above zero shows as text, so 3 shows "3"; zero or a negative count hides the
        // badge with GONE, so it takes no layout space.
        int newMessagesAmount = model.amountOfNewMessages();
        if (newMessagesAmount > 0) {
            mNewMessagesCountView.setText(String.valueOf(newMessagesAmount));
            mNewMessagesCountView.setVisibility(View.VISIBLE);
        } else {
            mNewMessagesCountView.setVisibility(View.GONE);
        }
        
        // The badge background must be a GradientDrawable or this cast throws ClassCastException;
        // it is tinted on every bind, even when the badge is hidden.
        GradientDrawable drawable = (GradientDrawable) mNewMessagesCountView.getBackground();
        drawable.setColor(mMenuController.getBrandColor());
    }

    @OnClick(R.id.root)
    public void onRootClicked() {
        mMenuController.getNavigationController().goExistedChatRoom(mModel);
    }

    /**
     * Updates a row that is already bound, changing both the model and the views. An own message
     * resets the count to 0 and hides the badge; any other message adds one, so 2 becomes 3 and
     * the badge shows "3". The preview text is replaced in both cases.
     */
    public void receiveNewMessage(ChatMessage message) {
        mModel.setLastMessage(message);

        if (message.isOwn()) {
            mModel.setAmountOfNewMessages(0);
            mNewMessagesCountView.setVisibility(View.GONE);
        } else {
            int newAmount = mModel.amountOfNewMessages() + 1;
            mModel.setAmountOfNewMessages(newAmount);

            mNewMessagesCountView.setText(String.valueOf(mModel.amountOfNewMessages()));
            mNewMessagesCountView.setVisibility(View.VISIBLE);
        }
        mMessage.setText(message.body());
    }
}
