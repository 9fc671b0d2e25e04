// Stand-in for Google Maps' GoogleMap (com.google.android.gms.maps), which no registry serves. No
// map is drawn: it keeps its markers, the camera position and the info-window callbacks, and lets
// a marker's info window be opened and clicked as a tap would (showInfoWindow,
// performInfoWindowClick). Camera moves end at once.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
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
    private CameraPosition mCameraPosition = new CameraPosition(new LatLng(0, 0), 2f);
    private InfoWindowAdapter mInfoWindowAdapter;
    private OnInfoWindowClickListener mOnInfoWindowClickListener;
    private Marker mInfoWindowMarker;
    private View mInfoWindowView;
    private OnMapChangeListener mOnMapChangeListener;
    private int mNextMarkerId;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + mNextMarkerId++, options);
        mMarkers.add(marker);
        notifyChanged();
        return marker;
    }

    /** The markers added so far, in order. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(mMarkers));
    }

    public void moveCamera(CameraUpdate update) {
        mCameraPosition = new CameraPosition(update.mTarget, update.mZoom);
        notifyChanged();
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        mOnInfoWindowClickListener = listener;
    }

    /**
     * Opens the marker's info window as a tap on the marker does: the adapter's getInfoWindow,
     * else its getInfoContents, gives the view (null means the default window). Returns that view.
     */
    public View showInfoWindow(Marker marker) {
        View view = null;
        if (mInfoWindowAdapter != null) {
            view = mInfoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                view = mInfoWindowAdapter.getInfoContents(marker);
            }
        }
        mInfoWindowMarker = marker;
        mInfoWindowView = view;
        notifyChanged();
        return view;
    }

    public void hideInfoWindow() {
        mInfoWindowMarker = null;
        mInfoWindowView = null;
        notifyChanged();
    }

    /** A tap on the marker's info window: opens it if it is not open, then tells the listener. */
    public void performInfoWindowClick(Marker marker) {
        if (mInfoWindowMarker != marker) {
            showInfoWindow(marker);
        }
        if (mOnInfoWindowClickListener != null) {
            mOnInfoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    public Marker getInfoWindowMarker() {
        return mInfoWindowMarker;
    }

    public View getInfoWindowView() {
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
