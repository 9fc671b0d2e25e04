/*
 * Declares the two sides of the user search screen: the presenter runs a search for a query
 * string, and the view gets back either the matching users or an error code and message.
 */
package com.ralvevex.app1771.fragment.chat.search;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ralvevex.app1771.model.account.User;
import com.ralvevex.app1771.recycler.adapter.chat.ChatSearchAdapter;

import java.util.List;

interface ChatSearchContract {
    
    interface Presenter {
        void searchUsers(String content);
        
        void onDestroyView();
    }
    
    interface View extends SwipeRefreshLayout.OnRefreshListener, ChatSearchAdapter.OnSendMessageClickListener {
        void onSearchUsersSuccess(List<User> members);

        void onSearchUsersError(Integer code, String message);

    }
}
