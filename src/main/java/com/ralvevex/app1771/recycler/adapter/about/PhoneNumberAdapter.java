/*
 * Shows phone numbers in a RecyclerView. Each row inflates item_phone_number and gets a
 * PhoneNumberViewHolder that holds the shared OnPhoneClickedListener. Binding passes the
 * PhoneNumber at that position to the holder. The list is kept by reference, not copied.
 */
package com.ralvevex.app1771.recycler.adapter.about;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.model.about.PhoneNumber;
import com.ralvevex.app1771.recycler.holder.about.PhoneNumberViewHolder;

import java.util.List;

public class PhoneNumberAdapter extends RecyclerView.Adapter<PhoneNumberViewHolder> {

    private final List<PhoneNumber> mPhoneNumbers;
    private final OnPhoneClickedListener mOnPhoneClickedListener;

    public PhoneNumberAdapter(List<PhoneNumber> phoneNumbers, OnPhoneClickedListener onPhoneClickListener) {
        mPhoneNumbers = phoneNumbers;
        mOnPhoneClickedListener = onPhoneClickListener;
    }

    @Override
    public PhoneNumberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phone_number, parent, false);
        return new PhoneNumberViewHolder(root, mOnPhoneClickedListener);
    }

    @Override
    public void onBindViewHolder(PhoneNumberViewHolder holder, int position) {
        holder.bind(mPhoneNumbers.get(position));
    }

    @Override
    public int getItemCount() {
        // Unlike the location list, this list must be non-null, because size() is called without a
        // check.
        return mPhoneNumbers.size();
    }

    /**
     * Hands back only the phone string rather than the whole model.
     */
    public interface OnPhoneClickedListener {
        void onPhoneClicked(String phone);
    }
}
