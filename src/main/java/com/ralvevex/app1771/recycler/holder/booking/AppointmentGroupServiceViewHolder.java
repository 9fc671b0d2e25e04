/*
 * Shows a group service in a booking list: its title, its duration in minutes and the seats taken
 * out of the total. The row sits on a rounded background tinted with the brand color from
 * MenuController. bind may run many times on a recycled holder, and it overwrites every value it
 * sets.
 */
package com.ralvevex.app1771.recycler.holder.booking;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.history.AppointmentService;

public class AppointmentGroupServiceViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.root)
    LinearLayout mRoot;
    @BindView(R.id.title)
    TextView mTitleView;
    @BindView(R.id.duration)
    TextView mDurationView;
    @BindView(R.id.capacity)
    TextView mCapacityView;
    private final MenuController mMenuController;

    public AppointmentGroupServiceViewHolder(View root, MenuController menuController) {
        super(root);
        ButterKnife.bind(this, root);
        mMenuController = menuController;
    }

    public void bind(AppointmentService service) {
        // The cast throws unless the root layout's background is a GradientDrawable.
        GradientDrawable rootDrawable = (GradientDrawable) mRoot.getBackground();
        rootDrawable.setColor(mMenuController.getBrandColor());

        mTitleView.setText(service.title());
        // The duration both picks the plural form and fills in the number; e.g. a duration of 45
        // formats the MIN plural with 45.
        String durationTmpl = mDurationView.getResources().getQuantityString(R.plurals.MIN, service.duration(), service.duration());
        mDurationView.setText(durationTmpl);
        // e.g. 3 people booked out of 10 gives "3/10".
        mCapacityView.setText(service.actualNumberOfPeople() + "/" + service.numberOfPeople());
    }
}
