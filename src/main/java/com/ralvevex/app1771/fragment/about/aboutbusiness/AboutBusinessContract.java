/*
 * Defines the view and presenter pair for the about-business screen. requestAppDetails(id) on the
 * presenter is answered through the view's success or error callback. The view also receives map,
 * map touch, drawer, location click, phone click and pull-to-refresh events through the interfaces
 * it extends.
 */
package com.ralvevex.app1771.fragment.about.aboutbusiness;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ralvevex.app1771.fragment.ScrollableMapFragment;
import com.ralvevex.app1771.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app1771.model.about.AppDetailsModel;
import com.ralvevex.app1771.recycler.adapter.about.LocationAdapter;
import com.ralvevex.app1771.recycler.adapter.about.PhoneNumberAdapter;
import com.google.android.gms.maps.OnMapReadyCallback;

public interface AboutBusinessContract {

    interface View extends OnMapReadyCallback, ScrollableMapFragment.OnTouchListener, OnDrawerOptionEnabled, LocationAdapter.OnLocationClickedListener,
            PhoneNumberAdapter.OnPhoneClickedListener, SwipeRefreshLayout.OnRefreshListener {
        void onRequestAppDetailsSuccess(AppDetailsModel appDetails);

        /**
         * errorCode is a boxed Integer, so callers must allow it to be null.
         */
        void onRequestAppDetailsError(Integer errorCode, String errorDescription);
    }

    interface Presenter {
        void requestAppDetails(int id);

        void onDestroyView();
    }
}
