/*
 * Shows one drawer entry as a text row. bind stores the DrawerItem and puts its title in the text
 * view, and a click on that text runs the item's own click action.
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

public class DefaultDrawerViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_text)
    TextView mItem;

    private DrawerItem mDrawerItem;

    public DefaultDrawerViewHolder(View root) {
        super(root);
        // ButterKnife.bind fills mItem and attaches the click handler, so it must finish before
        // bind or any click.
        ButterKnife.bind(this, root);
    }

    public void bind(DrawerItem item) {
        mDrawerItem = item;
        mItem.setText(item.title());
    }

    @OnClick(R.id.item_text)
    void onItemClicked() {
        // bind must have run first, because mDrawerItem is read here with no null check.
        mDrawerItem.onClickListener().run();
    }
}
