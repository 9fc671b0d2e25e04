/*
 * Runs the network calls behind a feed item's comments screen: it loads the comment list, posts a
 * new comment and deletes one. Each call goes through the RequestManager taken from the
 * MenuController, passing a ResponseSubscriber whose success or error callback forwards the
 * outcome to the matching View method. The Subscription returned for each kind of call is kept in
 * its own field, so onDestroyView can cancel whatever is still pending once the view is gone.
 */
package com.ralvevex.app1771.fragment.feed.comments;

import android.support.annotation.StringRes;

import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.component.network.RequestManager;
import com.ralvevex.app1771.component.network.ResponseSubscriber;
import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.model.feed.FeedModel;
import com.ralvevex.app1771.model.feed.NewCommentModel;
import com.ralvevex.app1771.util.Logger;

import java.util.List;

import okhttp3.ResponseBody;

import rx.Subscription;

class CommentsPresenter implements CommentsContract.Presenter {

    private static final String TAG = CommentsPresenter.class.getSimpleName();

    private final CommentsContract.View mView;
    private final RequestManager mRequestManager;

    /**
     * Handles of the latest request of each kind; each stays null until that kind of request is
     * first made.
     */
    private Subscription mGetFeedCommentsSubscription;
    private Subscription mPostCommentSubscription;
    private Subscription mDeleteCommentSubscription;

    /**
     * Keeps the view for the callbacks and takes the RequestManager from the MenuController once,
     * at construction.
     */
    CommentsPresenter(CommentsContract.View view, MenuController menuController) {
        super();
        mView = view;
        mRequestManager = menuController.getRequestManager();
    }

    /**
     * Unsubscribes each request that is still active, so none of the callbacks below reach a view
     * that has been torn down; the null checks cover kinds of request that were never made.
     */
    @Override
    public void onDestroyView() {
        Logger.v(TAG, "onDestroyView");
        if ((mGetFeedCommentsSubscription != null) && (!mGetFeedCommentsSubscription.isUnsubscribed()))
            mGetFeedCommentsSubscription.unsubscribe();
        if ((mPostCommentSubscription != null) && (!mPostCommentSubscription.isUnsubscribed()))
            mPostCommentSubscription.unsubscribe();
        if ((mDeleteCommentSubscription != null) && (!mDeleteCommentSubscription.isUnsubscribed()))
            mDeleteCommentSubscription.unsubscribe();
    }

    @Override
    public void requestCommentsList(int feedId) {
        Logger.v(TAG, "requestCommentsList " + feedId);
        // A refresh cancels the previous request before replacing this reference, so only the
        // latest request can deliver its result to the view.
        if ((mGetFeedCommentsSubscription != null) && (!mGetFeedCommentsSubscription.isUnsubscribed()))
            mGetFeedCommentsSubscription.unsubscribe();
        mGetFeedCommentsSubscription = mRequestManager.getFeedComments(feedId, new ResponseSubscriber<List<FeedModel>>() {
            @Override
            public void onSuccess(List<FeedModel> response) {
                Logger.v(TAG, "createGetFeedCommentsSubscriber, onSuccess");
                mView.onCommentsListRequestSuccess(response);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer useCustomMsg, String customMsg) {
                Logger.v(TAG, "createGetFeedCommentsSubscriber, onError");
                mView.onCommentsListRequestError(exception, useCustomMsg, customMsg);
            }
        });
    }

    @Override
    public void postComment(int feedId, String comment) {
        Logger.v(TAG, "postComment, feedId " + feedId + ", comment " + comment);
        // Wraps the target feed id and the comment text into the request body model.
        NewCommentModel newComment = new NewCommentModel();
        newComment.setFeedId(feedId);
        newComment.setText(comment);

        // The response body is not read, so the view learns only that the post succeeded and gets
        // no data from the reply.
        mPostCommentSubscription = mRequestManager.postComment(newComment, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "createPostCommentSubscriber, onSuccess");
                mView.onCommentPostSuccess();
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer useCustomMsg, String customMsg) {
                Logger.v(TAG, "createPostCommentSubscriber, onError");
                mView.onCommentPostError(exception, useCustomMsg, customMsg);
            }
        });
    }

    @Override
    public void deleteComment(int commentId) {
        Logger.v(TAG, "deleteComment " + commentId);
        // Delete works like post: the body is discarded and only success or failure reaches the
        // view.
        mDeleteCommentSubscription = mRequestManager.deleteComment(commentId, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "createDeleteCommentSubscriber, onSuccess");
                mView.onCommentDeleteSuccess();
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer useCustomMsg, String customMsg) {
                Logger.v(TAG, "createDeleteCommentSubscriber, onError");
                mView.onCommentDeleteError(exception, useCustomMsg, customMsg);
            }
        });
    }
}
