/*
 * Pairs the all-businesses map screen with its presenter. The presenter fetches business locations
 * and reports a list or an error, and the view also acts as the map-ready callback, info window
 * adapter and info window click listener.
 */
package com.ralvevex.app1771.fragment.about.allbusinessesmap;

import com.ralvevex.app1771.model.about.AppDetailsOnMapModel;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import java.util.List;

interface AllBusinessesMapContract {

    interface View extends OnMapReadyCallback, GoogleMap.InfoWindowAdapter, GoogleMap.OnInfoWindowClickListener {
        void onRequestAllBusinessesLocationSuccess(List<AppDetailsOnMapModel> appDetailsOnMap);
        void onRequestAllBusinessesLocationError(Integer errorId, String errorMsg);
    }

    interface Presenter {
        void requestGetAllBusinessesLocation();
        void onDestroyView();
    }
}
