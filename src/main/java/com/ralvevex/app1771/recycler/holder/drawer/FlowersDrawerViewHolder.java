/*
 * Shows a drawer entry with an icon and a title. bind stores the item, sets the title and sets the
 * icon when the item has an icon id. A click anywhere on the container runs the item's click
 * action.
 */
package com.ralvevex.app1771.recycler.holder.drawer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.model.DrawerItem;

public class FlowersDrawerViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.icon)
    ImageView mIcon;

    @BindView(R.id.item_text)
    TextView mItem;

    private DrawerItem mDrawerItem;

    public FlowersDrawerViewHolder(View root) {
        super(root);
        ButterKnife.bind(this, root);
    }

    public void bind(DrawerItem item) {
        mDrawerItem = item;
        mItem.setText(item.title());
        // Only a non-null icon id changes the image; with null the ImageView is not touched.
        Integer iconId = item.iconId();
        if (iconId != null) {
            mIcon.setImageResource(iconId);
        }
    }

    /**
     * The click target is the whole container view, not only the text.
     */
    @OnClick(R.id.container)
    void onItemClicked() {
        mDrawerItem.onClickListener().run();
    }
}
