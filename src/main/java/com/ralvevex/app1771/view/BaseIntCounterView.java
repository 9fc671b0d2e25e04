/*
 * A counter widget that shows a non-negative integer between a decrease and an increase image
 * button. Subclasses choose the layout through getLayoutRes, and every constructor calls init to
 * inflate it. Every change to the count goes through updateCounter, whether it comes from
 * setCounter or a button click. updateCounter clamps the value at zero, shows or hides the
 * decrease button, redraws the text and then notifies the optional listener.
 */
package com.ralvevex.app1771.view;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.util.Logger;

public abstract class BaseIntCounterView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = BaseIntCounterView.class.getSimpleName();

    /**
     * Called with the clamped count after every update, including updates made through setCounter
     * and not only through clicks.
     */
    public interface OnCounterChangedListener {
        void onCounterChanged(int currentCount);
    }

    private TextView mCounterText;
    private ImageView mDecreaseButton;
    private ImageView mIncreaseButton;

    /**
     * Starts at zero, and updateCounter resets it to zero whenever a change would make it
     * negative.
     */
    private int mCounter = 0;

    private OnCounterChangedListener mOnCounterChangedListener;

    public BaseIntCounterView(Context context) {
        super(context);
        init();
    }

    public BaseIntCounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseIntCounterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from every constructor, so an override runs before the subclass's own constructor body.
     * The inflated layout must contain decrease_button, increase_button and counter ids, or the
     * setOnClickListener calls here fail on a missing view.
     */
    protected void init() {
        Logger.v(TAG, "init");
        View holder = inflate(getContext(), getLayoutRes(), this);
        mDecreaseButton = (ImageView) holder.findViewById(R.id.decrease_button);
        mDecreaseButton.setOnClickListener(this);
        mIncreaseButton = (ImageView) holder.findViewById(R.id.increase_button);
        mCounterText = (TextView) holder.findViewById(R.id.counter);

        holder.findViewById(R.id.increase_button).setOnClickListener(this);
    }

    @LayoutRes
    protected abstract int getLayoutRes();

    /**
     * Hiding uses INVISIBLE, so the buttons keep their space and the counter text stays in place.
     * When editing is turned on, the decrease button is made visible only for a positive count.
     */
    public void setCanEdit(boolean canEdit) {
        if (canEdit) {
            if (mCounter > 0) {
                mDecreaseButton.setVisibility(VISIBLE);
            }

            mIncreaseButton.setVisibility(VISIBLE);
        } else {
            mDecreaseButton.setVisibility(INVISIBLE);
            mIncreaseButton.setVisibility(INVISIBLE);
        }
    }

    public void setCounterColor(int counterColor) {
        mCounterText.setTextColor(counterColor);
    }

    public void setCounter(int count) {
        this.mCounter = count;
        updateCounter();
    }

    public void setOnCounterChangedListener(OnCounterChangedListener listener) {
        this.mOnCounterChangedListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener and are told apart by view id. For example, a decrease
        // at 0 gives -1, which updateCounter clamps back to 0 before the listener sees it.
        switch (v.getId()) {
            case R.id.decrease_button:
                mCounter--;
                updateCounter();
                break;
            case R.id.increase_button:
                mCounter++;
                updateCounter();
                break;
        }
    }

    /**
     * For example, setCounter(-3) stores 0, hides the decrease button, shows "0" and reports 0. A
     * count of 2 shows the decrease button and reports 2.
     */
    private void updateCounter() {
        Logger.v(TAG, "updateCounter, mCounter " + mCounter + ", mOnCounterChangedListener " + mOnCounterChangedListener);
        if (mCounter <= 0) {
            mCounter = 0;
            mDecreaseButton.setVisibility(INVISIBLE);
        } else {
            mDecreaseButton.setVisibility(VISIBLE);
        }

        mCounterText.setText(Integer.toString(mCounter));

        if (mOnCounterChangedListener != null) {
            mOnCounterChangedListener.onCounterChanged(mCounter);
        }
    }

}
