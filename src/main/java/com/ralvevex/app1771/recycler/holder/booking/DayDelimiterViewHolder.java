/*
 * Holds a booking row view that shows no data, so this holder has nothing to bind.
 */
package com.ralvevex.app1771.recycler.holder.booking;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DayDelimiterViewHolder extends RecyclerView.ViewHolder {

    public DayDelimiterViewHolder(View root) {
        super(root);
    }
}
