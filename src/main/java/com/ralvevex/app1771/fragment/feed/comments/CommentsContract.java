/*
 * Declares the two sides of the comments screen for one feed item. The presenter loads comments by
 * feed id, posts new text to a feed id and deletes a comment by its own id. The view gets a
 * success or error callback for each of the three operations. Each error carries the
 * RetrofitException, a string resource code and a message. The view also answers drawer,
 * pull-to-refresh and long-tap events.
 */
package com.ralvevex.app1771.fragment.feed.comments;

import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;

import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app1771.model.feed.FeedModel;
import com.ralvevex.app1771.recycler.adapter.feed.CommentAdapter;

import java.util.List;

interface CommentsContract {
    
    interface Presenter {
        /**
         * Loads comments for the feed item whose id was given to CommentsFragment.newInstance.
         */
        void requestCommentsList(int feedId);

        void postComment(int feedId, String commentText);

        /**
         * Takes the comment's own id, not the feed id.
         */
        void deleteComment(int commentId);
        
        void onDestroyView();
    }
    
    /**
     * Through these parent interfaces, one object serves as the drawer option, the refresh
     * listener and the adapter's long-tap listener.
     */
    interface View extends OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener, CommentAdapter.OnLongTappedListener {
        void onCommentsListRequestSuccess(List<FeedModel> data);

        /**
         * code is a string resource id the caller can turn into text.
         */
        void onCommentsListRequestError(RetrofitException exception, @StringRes Integer code, String message);

        void onCommentPostSuccess();

        void onCommentPostError(RetrofitException exception, @StringRes Integer code, String message);

        void onCommentDeleteSuccess();

        void onCommentDeleteError(RetrofitException exception, @StringRes Integer code, String message);
    }
}
