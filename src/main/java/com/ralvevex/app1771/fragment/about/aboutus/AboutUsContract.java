/*
 * Declares the contract between the about-us fragment and its presenter. The view reports results
 * and handles user events, and the presenter loads details, records sharing and is told when the
 * view is destroyed.
 */
package com.ralvevex.app1771.fragment.about.aboutus;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ralvevex.app1771.fragment.ScrollableMapFragment;
import com.ralvevex.app1771.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app1771.model.about.AppDetailsModel;
import com.ralvevex.app1771.recycler.adapter.about.LocationAdapter;
import com.ralvevex.app1771.recycler.adapter.about.PhoneNumberAdapter;
import com.google.android.gms.maps.OnMapReadyCallback;

interface AboutUsContract {
    /**
     * One view object serves as the map-ready callback, the map touch listener, the drawer option,
     * the location and phone click listener and the swipe-refresh listener.
     */
    interface View extends OnMapReadyCallback, ScrollableMapFragment.OnTouchListener, OnDrawerOptionEnabled,
            LocationAdapter.OnLocationClickedListener, PhoneNumberAdapter.OnPhoneClickedListener,
            SwipeRefreshLayout.OnRefreshListener {

        void onRequestAppDetailsSuccess(AppDetailsModel appDetails);

        void onRequestAppDetailsError(Integer errorId, String errorMsg);
    }

    /**
     * The presenter answers by calling onRequestAppDetailsSuccess or onRequestAppDetailsError on
     * the view.
     */
    interface Presenter {
        void onDestroyView();

        void requestAppDetails(int appId);

        void setAppSharedTrue();
    }
}
