/*
 * Renders a feed of FeedModel posts, preceded by a user profile header row when a UserProfile is
 * given. Adapter positions shift by one when the header exists: getItemCount adds one, getItem
 * subtracts one, and getItemViewType maps each model's type to one of the holder kinds, with
 * product image and product video sharing one layout. Full binds go through bind, while partial
 * updates whose payloads hold focus events go to dispatchEvents, which starts or stops playback in
 * playable holders on video items. One like animation, loaded in the constructor, is handed to
 * image and video holders.
 */
package com.ralvevex.app1771.recycler.adapter.feed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.fragment.interfaces.OnSendMessageClickedListener;
import com.ralvevex.app1771.model.account.UserProfile;
import com.ralvevex.app1771.model.event.bus.FeedFocusLostEvent;
import com.ralvevex.app1771.model.event.bus.FeedFocusReachedEvent;
import com.ralvevex.app1771.model.feed.FeedModel;
import com.ralvevex.app1771.recycler.holder.feed.FeedImageViewHolder;
import com.ralvevex.app1771.recycler.holder.feed.FeedProductViewHolder;
import com.ralvevex.app1771.recycler.holder.feed.FeedTextOnlyViewHolder;
import com.ralvevex.app1771.recycler.holder.feed.FeedUserProfileViewHolder;
import com.ralvevex.app1771.recycler.holder.feed.FeedVideoViewHolder;
import com.ralvevex.app1771.recycler.holder.feed.PlayableViewHolder;
import com.ralvevex.app1771.view.feed.FeedSocialOptionsView;

import java.util.List;

public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Position 0 gets USER_PROFILE only when a profile is set; the other five follow FeedModel
     * types.
     */
    private static final int VIEW_TYPE_USER_PROFILE = 0;
    private static final int VIEW_TYPE_TEXT_ONLY = 1;
    private static final int VIEW_TYPE_IMAGE = 2;
    private static final int VIEW_TYPE_VIDEO = 3;
    private static final int VIEW_TYPE_PRODUCT_IMAGE = 4;
    private static final int VIEW_TYPE_PRODUCT_VIDEO = 5;

    /**
     * The caller's list held by reference; the header row is never part of it.
     */
    private final List<FeedModel> mFeeds;
    /**
     * Null means no header row; every position conversion below checks this field.
     */
    private final UserProfile mUserProfile;
    private final MenuController mMenuController;
    private final OnSendMessageClickedListener mOnSendMessageClickedListener;
    private final FeedSocialOptionsView.OnShareClickedListener mOnShareClickedListener;
    private final FeedSocialOptionsView.OnLikeToggledListener mOnLikeToggledListener;
    /**
     * One Animation instance shared by every image and video holder this adapter creates.
     */
    private final Animation mLikeAnimation;

    public FeedAdapter(Context context, List<FeedModel> feedModels, UserProfile userProfile,
                       MenuController menuController, OnSendMessageClickedListener onSendMessageClickedListener,
                       FeedSocialOptionsView.OnShareClickedListener onShareClickedListener,
                       FeedSocialOptionsView.OnLikeToggledListener onLikeToggledListener) {
        mFeeds = feedModels;
        mUserProfile = userProfile;
        mMenuController = menuController;
        mOnSendMessageClickedListener = onSendMessageClickedListener;
        mOnShareClickedListener = onShareClickedListener;
        mOnLikeToggledListener = onLikeToggledListener;
        mLikeAnimation = AnimationUtils.loadAnimation(context, R.anim.like_appear);
    }

    @Override
    public int getItemCount() {
        // With a profile and 3 feeds this gives 4 rows: header at 0, feeds at 1 to 3.
        return mUserProfile != null ? mFeeds.size() + 1 : mFeeds.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mUserProfile != null && position == 0) {
            return VIEW_TYPE_USER_PROFILE;
        } else {
            // Reached only for feed rows, so getItem's offset is valid here; an unknown model type
            // throws instead of showing a wrong row.
            FeedModel model = getItem(position);
            // Feed model types map one-to-one onto the view types after the profile header
            switch (model.type()) {
                case FeedModel.TYPE_TEXT_ONLY:
                    return VIEW_TYPE_TEXT_ONLY;
                case FeedModel.TYPE_IMAGE:
                    return VIEW_TYPE_IMAGE;
                case FeedModel.TYPE_VIDEO:
                    return VIEW_TYPE_VIDEO;
                case FeedModel.TYPE_PRODUCT_IMAGE:
                    return VIEW_TYPE_PRODUCT_IMAGE;
                case FeedModel.TYPE_PRODUCT_VIDEO:
                    return VIEW_TYPE_PRODUCT_VIDEO;
                default:
                    throw new IllegalStateException("Unknown item type for " + model);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root;
        RecyclerView.ViewHolder viewHolder;
        // Text-only, image and video holders also receive this adapter and the like and share
        // listeners; product holders get only the menu controller.
        switch (viewType) {
            case VIEW_TYPE_USER_PROFILE:
                root = inflater.inflate(R.layout.item_feed_user_header, parent, false);
                viewHolder = new FeedUserProfileViewHolder(root, mMenuController, mUserProfile, mOnSendMessageClickedListener);
                break;
            case VIEW_TYPE_TEXT_ONLY:
                root = inflater.inflate(R.layout.item_feed_text_only, parent, false);
                viewHolder = new FeedTextOnlyViewHolder(root, this, mMenuController, mOnLikeToggledListener, mOnShareClickedListener);
                break;
            case VIEW_TYPE_IMAGE:
                root = inflater.inflate(R.layout.item_feed_image, parent, false);
                viewHolder = new FeedImageViewHolder(root, this, mLikeAnimation, mMenuController, mOnLikeToggledListener, mOnShareClickedListener);
                break;
            case VIEW_TYPE_VIDEO:
                root = inflater.inflate(R.layout.item_feed_video, parent, false);
                viewHolder = new FeedVideoViewHolder(root, this, mLikeAnimation, mMenuController, mOnLikeToggledListener, mOnShareClickedListener);
                break;
            case VIEW_TYPE_PRODUCT_IMAGE:
            // Both product view types fall through to the same layout and holder.
            case VIEW_TYPE_PRODUCT_VIDEO:
                root = inflater.inflate(R.layout.item_feed_product, parent, false);
                viewHolder = new FeedProductViewHolder(root, mMenuController);
                break;
            default:
                // Reached only for a viewType that getItemViewType never returns.
                throw new IllegalStateException("There's no type that matches " + viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind(holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // A null or empty payload list means a full rebind; any payload at all skips bind
        // entirely, so only playback can change.
        if (payloads == null || payloads.isEmpty()) {
            bind(holder, position);
        } else {
            dispatchEvents(holder, position, payloads);
        }
    }

    private FeedModel getItem(int position) {
        // Converts an adapter position to a list index: with a header, position 1 reads index 0;
        // without one they match. It must not be called for the header position.
        return mUserProfile != null ? mFeeds.get(position - 1) : mFeeds.get(position);
    }

    private void bind(RecyclerView.ViewHolder holder, int position) {
        // The view type is derived again from the position, so each cast below matches the holder
        // onCreateViewHolder built for that same type.
        int type = getItemViewType(position);
        switch (type) {
            case VIEW_TYPE_USER_PROFILE:
                ((FeedUserProfileViewHolder) holder).bind();
                break;
            case VIEW_TYPE_TEXT_ONLY:
                ((FeedTextOnlyViewHolder) holder).bind(getItem(position));
                break;
            case VIEW_TYPE_IMAGE:
                ((FeedImageViewHolder) holder).bind(getItem(position));
                break;
            case VIEW_TYPE_VIDEO:
                FeedVideoViewHolder videoHolder = (FeedVideoViewHolder) holder;
                videoHolder.bind(getItem(position));
                // After binding, a video holder is marked not recyclable, so RecyclerView keeps it
                // out of the pool instead of reusing it for another position.
                videoHolder.setIsRecyclable(false);
                break;
            case VIEW_TYPE_PRODUCT_IMAGE:
            case VIEW_TYPE_PRODUCT_VIDEO:
                ((FeedProductViewHolder) holder).bind(getItem(position));
                break;
        }
    }

    private void dispatchEvents(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Only holders implementing PlayableViewHolder react; any other holder ignores every
        // payload.
        if (holder instanceof PlayableViewHolder) {
            for (Object object : payloads) {
                // Each payload is checked in turn, so a list with a reached then a lost event
                // plays then stops; the isVideo check leaves non-video items alone even in a
                // playable holder.
                if (object instanceof FeedFocusReachedEvent && getItem(position).isVideo()) {
                    PlayableViewHolder playableViewHolder = (PlayableViewHolder) holder;
                    playableViewHolder.play();
                }
                if (object instanceof FeedFocusLostEvent && getItem(position).isVideo()) {
                    PlayableViewHolder playableViewHolder = (PlayableViewHolder) holder;
                    playableViewHolder.stop();
                }
            }
        }
    }

}
