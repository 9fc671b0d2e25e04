/*
 * Shows a single service in a booking list: its title and its duration in minutes, on a background
 * tinted with the brand color from MenuController. It works like the group holder but has no
 * capacity view, and it takes the same AppointmentService model.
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

public class AppointmentSimpleServiceViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.root)
    LinearLayout mRoot;
    @BindView(R.id.title)
    TextView mTitleView;
    @BindView(R.id.duration)
    TextView mDurationView;
    private final MenuController mMenuController;

    public AppointmentSimpleServiceViewHolder(View root, MenuController menuController) {
        super(root);
        ButterKnife.bind(this, root);
        mMenuController = menuController;
    }

    public void bind(AppointmentService service) {
        // The cast fails unless the root layout's background is a GradientDrawable.
        GradientDrawable rootDrawable = (GradientDrawable) mRoot.getBackground();
        rootDrawable.setColor(mMenuController.getBrandColor());

        mTitleView.setText(service.title());
        // The duration is passed twice: once to choose the plural form and once as the number
        // filled into it.
        String durationTmpl = mDurationView.getResources().getQuantityString(R.plurals.MIN, service.duration(), service.duration());
        mDurationView.setText(durationTmpl);
    }
}
