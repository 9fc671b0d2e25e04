/*
 * Shows one phone number in a list row and, when the phone view is tapped, passes the number
 * string to PhoneNumberAdapter's listener. bind must run before a tap can be handled, since the
 * handler reads the model that bind stored.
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
import com.ralvevex.app1771.model.about.PhoneNumber;
import com.ralvevex.app1771.recycler.adapter.about.PhoneNumberAdapter;

public class PhoneNumberViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.phone_text)
    TextView mPhoneText;
    /**
     * Latest bound model; it is overwritten on each bind as the holder is recycled.
     */
    private PhoneNumber mPhoneNumber;
    @NonNull
    private final PhoneNumberAdapter.OnPhoneClickedListener mOnPhoneClickedListener;

    public PhoneNumberViewHolder(View root, @NonNull PhoneNumberAdapter.OnPhoneClickedListener onPhoneClickedListener) {
        super(root);
        ButterKnife.bind(this, root);
        mOnPhoneClickedListener = onPhoneClickedListener;
    }

    public void bind(PhoneNumber phoneNumber) {
        mPhoneNumber = phoneNumber;
        mPhoneText.setText(phoneNumber.phoneNumber());
    }

    @OnClick(R.id.phone)
    void onPhoneClicked() {
        // Only the number string is passed on, not the PhoneNumber model.
        mOnPhoneClickedListener.onPhoneClicked(mPhoneNumber.phoneNumber());
    }
}
