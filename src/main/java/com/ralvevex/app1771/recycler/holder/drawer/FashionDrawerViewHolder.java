/*
 * Shows one drawer entry as a plain text row. bind stores the DrawerItem and sets its title, and a
 * click on the text runs the stored item's click action.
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

public class FashionDrawerViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_text)
    TextView mItem;

    private DrawerItem mDrawerItem;

    public FashionDrawerViewHolder(View root) {
        super(root);
        // Fills mItem and wires the click handler; this must happen before bind.
        ButterKnife.bind(this, root);
    }

    public void bind(DrawerItem item) {
        mDrawerItem = item;
        mItem.setText(item.title());
    }

    @OnClick(R.id.item_text)
    void onItemClicked() {
        // Reads the item from the most recent bind; a click before any bind has no item to run.
        mDrawerItem.onClickListener().run();
    }
}
