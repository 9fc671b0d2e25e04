/*
 * Shows a drawer entry as a single text row. When the item has an icon, it is drawn to the left of
 * the title, and clicking the text runs the item's click action.
 */
package com.ralvevex.app1771.recycler.holder.drawer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.model.DrawerItem;

public class RestaurantDrawerViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.item_text)
    TextView mItem;

    private DrawerItem mDrawerItem;

    public RestaurantDrawerViewHolder(View root) {
        super(root);
        // Binds mItem and the click handler before bind can use them.
        ButterKnife.bind(this, root);
    }

    public void bind(DrawerItem item) {
        mDrawerItem = item;
        mItem.setText(item.title());
        if (item.iconId() != null) {
            // The zeros leave top, right and bottom with no drawable. With a null icon id, nothing
            // is set here.
            mItem.setCompoundDrawablesWithIntrinsicBounds(item.iconId(), 0, 0, 0);
        }
    }

    @OnClick(R.id.item_text)
    void onItemClicked() {
        mDrawerItem.onClickListener().run();
    }
}
