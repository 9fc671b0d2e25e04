/*
 * Defines the two sides of the likes screen. The presenter loads the like list for a feed item and
 * stops pending work. The view receives either the list or the error details, and it also handles
 * swipe-to-refresh and the drawer query.
 */
package com.ralvevex.app1771.fragment.feed.likes;

import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;

import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app1771.model.feed.LikeModel;

import java.util.List;

interface FeedLikesContract {

    interface View extends OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {

        void onLikesListRequestSuccess(List<LikeModel> likes);

        void onLikesListRequestError(RetrofitException exception, @StringRes Integer useCustomMsg, String customMsg);
    }

    interface Presenter {

        void onDestroyView();

        void requestLikesList(int feedId);
    }
}
