/*
 * Sends a like toggle for one feed item and, when the request fails, inverts that item's like flag
 * and count and refreshes the adapter; success only logs. request must run before any callback,
 * because onError uses the feed, adapter and listener stored there. The object passes itself to
 * the request manager as the response subscriber.
 */
package com.ralvevex.app1771.fragment.feed.newsfeed;

import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;

import com.ralvevex.app1771.component.network.RequestManager;
import com.ralvevex.app1771.component.network.ResponseSubscriber;
import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.model.feed.FeedModel;
import com.ralvevex.app1771.model.feed.ToggleFeedLikeModel;
import com.ralvevex.app1771.util.Logger;

import okhttp3.ResponseBody;

public class ToggleLikeSubscriber extends ResponseSubscriber<ResponseBody> {

    private static final String TAG = ToggleLikeSubscriber.class.getSimpleName();

    public interface OnErrorListener {

        void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg);
    }

    private final RequestManager mRequestManager;
    private FeedModel mFeed;
    private RecyclerView.Adapter mAdapter;
    private OnErrorListener mOnErrorListener;

    public ToggleLikeSubscriber(RequestManager requestManager) {
        mRequestManager = requestManager;
    }

    /**
     * Keeps the feed item, adapter and listener for the error path, then sends only the feed id in
     * a ToggleFeedLikeModel.
     */
    public void request(FeedModel feed, RecyclerView.Adapter adapter,
                        OnErrorListener onErrorListener) {
        mFeed = feed;
        mAdapter = adapter;
        mOnErrorListener = onErrorListener;
        ToggleFeedLikeModel toggleFeedLikeModel = new ToggleFeedLikeModel(feed.id());
        mRequestManager.toggleFeedLike(toggleFeedLikeModel, this);
    }

    @Override
    public void onSuccess(ResponseBody response) {
        Logger.v(TAG, "onSuccess");
    }

    @Override
    public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
        Logger.v(TAG, "onError");
        // The listener is told first, then the item's current state is inverted.
        mOnErrorListener.onError(exception, errorId, errorMsg);
        // Flip the like state back and adjust the counter accordingly
        boolean newIsLiked = !mFeed.isLiked();
        mFeed.setIsLiked(newIsLiked);
        // Example: liked with 5 likes becomes unliked with 4; unliked with 4 becomes liked with 5.
        mFeed.setLikesCount(newIsLiked ? mFeed.likesCount() + 1 : mFeed.likesCount() - 1);
        // Refreshes the whole list because this subscriber holds no item position.
        mAdapter.notifyDataSetChanged();
    }
}
