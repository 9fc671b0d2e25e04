// Stand-in for Google Maps' SupportMapFragment (com.google.android.gms.maps), which no registry
// serves. It shows a plain view instead of a map: a line naming the camera target and the number
// of markers, one line per marker (Marker.toString) whose tap opens its info window, and the open
// info window, which a tap clicks as a whole. getMapAsync hands over the fragment's GoogleMap
// later, on the main thread, while the fragment is added.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;

import java.util.Locale;

public class SupportMapFragment extends Fragment {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private GoogleMap mMap;
    private TextView mSummaryView;
    private LinearLayout mMarkersView;
    private FrameLayout mInfoWindowContainer;

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout mapView = new LinearLayout(inflater.getContext());
        mapView.setOrientation(LinearLayout.VERTICAL);
        mapView.setGravity(Gravity.CENTER);
        mapView.setBackgroundColor(Color.rgb(0xE5, 0xE3, 0xDF));
        mSummaryView = new TextView(inflater.getContext());
        mSummaryView.setGravity(Gravity.CENTER);
        mapView.addView(mSummaryView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mMarkersView = new LinearLayout(inflater.getContext());
        mMarkersView.setOrientation(LinearLayout.VERTICAL);
        mapView.addView(mMarkersView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mInfoWindowContainer = new FrameLayout(inflater.getContext());
        mapView.addView(mInfoWindowContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        render();
        return mapView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mSummaryView = null;
        mMarkersView = null;
        mInfoWindowContainer = null;
        // The map goes with its view: the next view comes with a new map, as on a device.
        mMap = null;
    }

    /** Calls back onMapReady with this fragment's map, after this call returns. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                callback.onMapReady(getMap());
            }
        });
    }

    private GoogleMap getMap() {
        if (mMap == null) {
            mMap = new GoogleMap();
            mMap.setOnMapChangeListener(new GoogleMap.OnMapChangeListener() {
                @Override
                public void onMapChanged(GoogleMap map) {
                    render();
                }
            });
        }
        return mMap;
    }

    private void render() {
        if (mSummaryView == null) {
            return;
        }
        if (mMap == null) {
            mSummaryView.setText("Map");
            return;
        }
        CameraUpdate camera = mMap.getCameraPosition();
        mSummaryView.setText(String.format(Locale.US, "Map at %.5f, %.5f (zoom %.0f), %d marker(s)",
                camera.mTarget.latitude, camera.mTarget.longitude, camera.mZoom, mMap.getMarkers().size()));
        mMarkersView.removeAllViews();
        for (final Marker marker : mMap.getMarkers()) {
            TextView markerView = new TextView(getContext());
            markerView.setText(String.valueOf(marker));
            markerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap opens the info window but leaves the camera where it is, while by
                    // default a marker tap on a real map also moves the camera to that marker.
                    mMap.showInfoWindow(marker);
                }
            });
            mMarkersView.addView(markerView);
        }
        mInfoWindowContainer.removeAllViews();
        View infoWindow = mMap.getInfoWindowView();
        if (infoWindow != null) {
            if (infoWindow.getParent() instanceof ViewGroup) {
                ((ViewGroup) infoWindow.getParent()).removeView(infoWindow);
            }
            infoWindow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMap.performInfoWindowClick();
                }
            });
            // The live view goes in, so views inside it can take their own taps, while the real
            // map draws the info window as a still image where only the window as a whole reacts.
            mInfoWindowContainer.addView(infoWindow);
        }
    }
}
