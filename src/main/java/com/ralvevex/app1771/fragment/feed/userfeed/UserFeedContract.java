/*
 * Declares the presenter calls for liking, sharing, permission results and lifecycle. The view is
 * also the share, like, send-message and scroll-focus listener, so one fragment can be passed as
 * every callback the feed adapter needs.
 */
package com.ralvevex.app1771.fragment.feed.userfeed;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.fragment.interfaces.OnSendMessageClickedListener;
import com.ralvevex.app1771.model.feed.FeedModel;
import com.ralvevex.app1771.recycler.util.RecyclerScrollFocusAdapter;
import com.ralvevex.app1771.view.feed.FeedSocialOptionsView;

interface UserFeedContract {

    interface Presenter {
        void requestToggleLike(FeedModel feed, RecyclerView.Adapter adapter);
        void shareFeed(Fragment targetFragment, FeedModel feed);
        /**
         * Takes only the request code and the grant results, because the fragment drops the
         * permission names before forwarding.
         */
        void onRequestPermissionsResult(int requestCode, @NonNull int[] grantResults);
        void onPause();
        void onDestroyView();
    }

    interface View extends FeedSocialOptionsView.OnShareClickedListener,
            FeedSocialOptionsView.OnLikeToggledListener,
            OnSendMessageClickedListener, RecyclerScrollFocusAdapter.OnFocusScrollListener {
        void showErrorMessage(RetrofitException error, Integer code, String raw);
    }
}
