/*
 * Runs user searches for the search screen through the activity's RequestManager and forwards each
 * result or error to the view. Only one search subscription is held at a time. Starting a new
 * search cancels the previous one, so a late response for an old query cannot replace the list for
 * a newer one.
 */
package com.ralvevex.app1771.fragment.chat.search;

import android.support.annotation.StringRes;

import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.component.network.RequestManager;
import com.ralvevex.app1771.component.network.ResponseSubscriber;
import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.model.account.User;
import com.ralvevex.app1771.util.Logger;

import java.util.List;

import rx.Subscription;

class ChatSearchPresenter implements ChatSearchContract.Presenter {
    
    private static final String TAG = ChatSearchPresenter.class.getSimpleName();
    
    private final RequestManager mRequestManager;
    private final ChatSearchContract.View mView;
    private Subscription mUserRequestSubscription;

    ChatSearchPresenter(ChatSearchContract.View view, MenuController menuController) {
        mView = view;
        // The request manager is taken once here; the presenter holds no reference to the
        // MenuController afterwards.
        mRequestManager = menuController.getRequestManager();
    }
    
    @Override
    public void onDestroyView() {
    }

    @Override
    public void searchUsers(String query) {
        // Unsubscribes only while the previous request is still active; a finished one is simply
        // replaced.
        if (mUserRequestSubscription != null && !mUserRequestSubscription.isUnsubscribed()) {
            mUserRequestSubscription.unsubscribe();
        }
        // The query may be null for an empty search box; it is passed to the request manager
        // unchanged.
        mUserRequestSubscription = mRequestManager.searchUsers(query, new ResponseSubscriber<List<User>>() {
            @Override
            public void onSuccess(List<User> data) {
                Logger.v(TAG, "searchUser, onSuccess");
                mView.onSearchUsersSuccess(data);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer code, String message) {
                Logger.v(TAG, "searchUser, onError");
                mView.onSearchUsersError(code, message);
            }
        });
    }
}
