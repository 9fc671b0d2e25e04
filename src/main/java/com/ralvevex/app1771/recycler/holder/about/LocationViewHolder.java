/*
 * Shows one location's address in a list row and reports a tap on that row through
 * LocationAdapter's listener. bind must run before a tap can be handled, because the click handler
 * passes on the location that the last bind stored.
 */
package com.ralvevex.app1771.recycler.holder.about;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.model.about.Location;
import com.ralvevex.app1771.recycler.adapter.about.LocationAdapter;

public class LocationViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.location_text)
    TextView mLocationText;
    /**
     * Set by bind and read on click; it is replaced each time the holder is recycled for another
     * row.
     */
    private Location mLocation;
    @NonNull
    private final LocationAdapter.OnLocationClickedListener mOnLocationClickedListener;

    public LocationViewHolder(View root, @NonNull LocationAdapter.OnLocationClickedListener onLocationClickedListener) {
        super(root);
        ButterKnife.bind(this, root);
        this.mOnLocationClickedListener = onLocationClickedListener;
    }

    public void bind(Location location) {
        this.mLocation = location;
        mLocationText.setText(location.address());
    }

    @OnClick(2131689970)
    void onLocationClicked() {
        // Reports the location last bound to this holder, so a recycled holder reports its current
        // row rather than an earlier one.
        mOnLocationClickedListener.onLocationClicked(mLocation);
    }
}
