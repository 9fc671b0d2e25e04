/*
 * Shows every business location as a marker on a Google map. Once the view exists, a presenter
 * requests the locations; on success the list is stored, and a child SupportMapFragment is found
 * or added and asked for its map. onMapReady centres the camera on the first known location and
 * adds one marker for each location, tinted with the brand color. Each marker is recorded with its
 * business and address. That record drives the custom info window and its click, which opens the
 * business's about screen. The list must be stored before the map is requested, because onMapReady
 * reads it.
 */
package com.ralvevex.app1771.fragment.about.allbusinessesmap;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.about.AppDetailsOnMapModel;
import com.ralvevex.app1771.model.about.Coordinates;
import com.ralvevex.app1771.model.about.Location;
import com.ralvevex.app1771.util.CastHelper;
import com.ralvevex.app1771.util.ColorFilterHelper;
import com.ralvevex.app1771.util.ErrorHelper;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.util.Utils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllBusinessesMapFragment extends Fragment implements AllBusinessesMapContract.View {

    public static final String TAG = AllBusinessesMapFragment.class.getSimpleName();
    /**
     * Tag for the child map fragment, so initMap reuses an existing one instead of adding a
     * second.
     */
    private static final String BUSINESSES_MAP_TAG = "BUSINESSES_MAP_TAG";
    /**
     * Zoom used for the single camera move made when the map is ready.
     */
    private static final float DEFAULT_ZOOM_LEVEL = 10.0f;

    private MenuController mMenuController;
    private AllBusinessesMapContract.Presenter mPresenter;
    private GoogleMap mMap;
    /**
     * Set only by the success callback, then read in onMapReady and getCameraPosition.
     */
    private List<AppDetailsOnMapModel> mAppDetailsOnMapModel;
    /**
     * For each marker, the business it belongs to and the address of that particular location.
     */
    private final Map<Marker, Pair<AppDetailsOnMapModel, String>> mMarkers = new HashMap<>();

    /**
     * The arguments bundle is empty; the fragment needs no parameters.
     */
    public static AllBusinessesMapFragment newInstance() {
        AllBusinessesMapFragment fragment = new AllBusinessesMapFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");

        // The host activity serves as the MenuController, which supplies the presenter's
        // collaborators, the brand color, the template and navigation.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");

        View root = inflater.inflate(R.layout.fragment_all_businesses_map, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // The presenter is created after onAttach has set the controller, and the location request
        // starts right away.
        mPresenter = new AllBusinessesMapPresenter(this, mMenuController);
        mPresenter.requestGetAllBusinessesLocation();
    }

    @Override
    public void onDestroyView() {
        // The null check covers a view destroyed before onViewCreated ran. Cancelling keeps a late
        // result from calling initMap on a dead view.
        if (mPresenter != null) {
            mPresenter.onDestroyView();
        }
        super.onDestroyView();
    }

    private void initMap() {
        Logger.v(TAG, "initMap");
        FragmentManager fm = getChildFragmentManager();
        SupportMapFragment mapFragment = (SupportMapFragment) fm.findFragmentByTag(BUSINESSES_MAP_TAG);
        if (mapFragment == null) {
            mapFragment = new SupportMapFragment();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.map, mapFragment, BUSINESSES_MAP_TAG);
            // commitAllowingStateLoss does not throw if the activity state was already saved,
            // which can happen because this runs when the response arrives.
            // executePendingTransactions attaches the fragment at once, before getMapAsync is
            // called.
            ft.commitAllowingStateLoss();
            fm.executePendingTransactions();
        }

        // The map arrives later through onMapReady on this fragment.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle("All businesses");
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Logger.v(TAG, "onMapReady");

        mMap = googleMap;
        // This fragment builds the info windows and handles clicks on them.
        mMap.setInfoWindowAdapter(this);
        mMap.setOnInfoWindowClickListener(this);

        // A non-null position proves the list is non-empty and has a location, so the loop below
        // can iterate it; with no location anywhere, nothing is drawn.
        LatLng cameraPosition = getCameraPosition();
        if (cameraPosition != null) {
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(cameraPosition, DEFAULT_ZOOM_LEVEL));
            for (AppDetailsOnMapModel appDetailsOnMapModel : mAppDetailsOnMapModel) {
                // A business without locations gets no marker.
                if (Utils.isEmpty(appDetailsOnMapModel.locations())) {
                    continue;
                }
                for (Location location : appDetailsOnMapModel.locations()) {
                    LatLng markerLatLng = new LatLng(location.coordinates().latitude(), location.coordinates().longitude());
                    // defaultMarker takes a hue rather than a color, so the brand RGB is converted
                    // to one.
                    MarkerOptions markerOptions = new MarkerOptions()
                            .position(markerLatLng)
                            .icon(
                                    BitmapDescriptorFactory.defaultMarker(
                                            ColorFilterHelper.getHueFromRGB(mMenuController.getBrandColor()))
                            );
                    Marker marker = mMap.addMarker(markerOptions);
                    // A business with several locations appears under several markers, each with
                    // that location's address.
                    mMarkers.put(marker, new Pair<>(appDetailsOnMapModel, location.address()));
                }
            }
        }
    }

    // First location of the first business that has any, or null
    private LatLng getCameraPosition() {
        // Example: for businesses [A with no locations, B with locations L1 and L2], A is skipped
        // and L1's coordinates are returned.
        if (!Utils.isEmpty(mAppDetailsOnMapModel)) {
            for (AppDetailsOnMapModel appDetailsOnMapModel : mAppDetailsOnMapModel) {
                List<Location> locations = appDetailsOnMapModel.locations();
                if (!Utils.isEmpty(locations)) {
                    Coordinates headCoords = locations.get(0).coordinates();
                    return new LatLng(
                            headCoords.latitude(),
                            headCoords.longitude()
                    );
                }
            }
        }
        return null;
    }

    @Override
    public void onRequestAllBusinessesLocationSuccess(List<AppDetailsOnMapModel> appDetailsOnMap) {
        Logger.v(TAG, "onRequestAllBusinessesLocationSuccess");
        mAppDetailsOnMapModel = appDetailsOnMap;
        // The list is stored before initMap, so onMapReady sees it.
        initMap();
    }

    @Override
    public void onRequestAllBusinessesLocationError(Integer errorId, String errorMsg) {
        Logger.v(TAG, "onRequestAllBusinessesLocationError");
        // On error only a toast is shown and the map is never created.
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // For a marker not in mMarkers this returns null, and the map then asks getInfoContents,
        // which also returns null, so the default window is used.
        View v = null;
        Pair<AppDetailsOnMapModel, String> details = mMarkers.get(marker);
        if (details != null) {
            // The view has no parent; Maps draws the info window as a static image, so its about
            // button is not separately clickable and taps go to onInfoWindowClick.
            v = getActivity().getLayoutInflater().inflate(R.layout.item_business_info_window, null);
            ((TextView)v.findViewById(R.id.name)).setText(details.first.name());
            ((TextView)v.findViewById(R.id.address)).setText(details.second);
            View aboutContainer = v.findViewById(R.id.about_container);
            TextView aboutText = (TextView)v.findViewById(R.id.about_text);
            ImageView aboutArrow = (ImageView)v.findViewById(R.id.about_arrow);
            // The template styles the about button inside the window with the brand color.
            mMenuController.getTemplate().initBusinessAboutButton(
                    aboutContainer, aboutText, aboutArrow, mMenuController.getBrandColor());
        }
        return v;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        Pair<AppDetailsOnMapModel, String> details = mMarkers.get(marker);
        if (details != null) {
            // Opens the about screen of the marker's business by id, with null as the second
            // argument.
            mMenuController.getNavigationController().goSomeBusinessAbout(details.first.id(), null);
        }
    }
}
