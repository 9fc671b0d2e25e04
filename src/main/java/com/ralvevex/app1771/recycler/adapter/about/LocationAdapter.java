/*
 * Shows a list of Location models in a RecyclerView. Each new row inflates item_location and gets
 * a LocationViewHolder that holds the single click listener given to the constructor. Binding
 * hands the model at the row's position to that holder. The constructor keeps the caller's list
 * without copying it, so changes to it appear only after the owner notifies the adapter.
 */
package com.ralvevex.app1771.recycler.adapter.about;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.model.about.Location;
import com.ralvevex.app1771.recycler.holder.about.LocationViewHolder;

import java.util.List;

public class LocationAdapter extends RecyclerView.Adapter<LocationViewHolder> {

    private final List<Location> mLocations;
    private final OnLocationClickedListener mOnLocationClickedListener;

    public LocationAdapter(List<Location> locations, OnLocationClickedListener onLocationClickedListener) {
        mLocations = locations;
        mOnLocationClickedListener = onLocationClickedListener;
    }

    @Override
    public LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location, parent, false);
        return new LocationViewHolder(root, mOnLocationClickedListener);
    }

    @Override
    public void onBindViewHolder(LocationViewHolder holder, int position) {
        holder.bind(mLocations.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before data exists and
        // onBindViewHolder is never asked to read from it.
        return mLocations != null ? mLocations.size() : 0;
    }

    public interface OnLocationClickedListener {
        void onLocationClicked(Location model);
    }
}
