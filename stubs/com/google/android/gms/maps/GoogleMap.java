// Stand-in for Google Maps' GoogleMap (com.google.android.gms.maps), which no registry serves. No
// map is drawn: it keeps its markers, the camera position and the info-window callbacks, and
// SupportMapFragment shows them. A tap there on a marker opens its info window, a tap on that
// window tells the click listener. Camera moves end at once.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public interface InfoWindowAdapter {
        /** The whole window for the marker, or null to use getInfoContents. */
        View getInfoWindow(Marker marker);

        /** The window's contents for the marker, or null for the default window. */
        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    /** Told when markers, camera or the open info window change (SupportMapFragment shows them). */
    interface OnMapChangeListener {
        void onMapChanged(GoogleMap map);
    }

    private final List<Marker> mMarkers = new ArrayList<>();
    private CameraUpdate mCameraPosition = new CameraUpdate(new LatLng(0, 0), 2f);
    private InfoWindowAdapter mInfoWindowAdapter;
    private OnInfoWindowClickListener mOnInfoWindowClickListener;
    private Marker mInfoWindowMarker;
    private View mInfoWindowView;
    private OnMapChangeListener mOnMapChangeListener;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        mMarkers.add(marker);
        notifyChanged();
        return marker;
    }

    /** The markers added so far, in order. */
    List<Marker> getMarkers() {
        return mMarkers;
    }

    /**
     * The camera jumps at once and calls nothing back, while the real animateCamera moves over
     * time and gets its final CameraPosition from the map.
     */
    public void animateCamera(CameraUpdate update) {
        mCameraPosition = update;
        notifyChanged();
    }

    CameraUpdate getCameraPosition() {
        return mCameraPosition;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        mOnInfoWindowClickListener = listener;
    }

    /**
     * Opens the marker's info window, as a tap on the marker does: the adapter's getInfoWindow,
     * else its getInfoContents, gives the view (null means the default window).
     */
    void showInfoWindow(Marker marker) {
        View view = null;
        if (mInfoWindowAdapter != null) {
            view = mInfoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                view = mInfoWindowAdapter.getInfoContents(marker);
            }
        }
        // When the adapter gives no view, this stub shows no window at all, while the real map
        // then draws its default window with the marker's title and snippet.
        mInfoWindowMarker = marker;
        mInfoWindowView = view;
        notifyChanged();
    }

    /** A tap on the open info window. */
    void performInfoWindowClick() {
        if (mOnInfoWindowClickListener != null) {
            mOnInfoWindowClickListener.onInfoWindowClick(mInfoWindowMarker);
        }
    }

    View getInfoWindowView() {
        return mInfoWindowView;
    }

    void setOnMapChangeListener(OnMapChangeListener listener) {
        mOnMapChangeListener = listener;
    }

    private void notifyChanged() {
        if (mOnMapChangeListener != null) {
            mOnMapChangeListener.onMapChanged(this);
        }
    }
}
