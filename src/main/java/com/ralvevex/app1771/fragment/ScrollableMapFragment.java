/*
 * The wrapper sees every touch before the map's own view does. It calls the listener and then
 * hands the event on unchanged, so the map's own gestures keep working.
 */
package com.ralvevex.app1771.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * A map fragment for screens that scroll: the map's view is wrapped in a layout that reports each
 * touch going down or moving on the map to the listener, so the screen can stop its ScrollView
 * from taking the gesture and the map pans instead.
 */
public class ScrollableMapFragment extends SupportMapFragment {

    public interface OnTouchListener {
        void onTouch();
    }

    private OnTouchListener mListener;

    /**
     * Can be called before or after the view exists, because the wrapper reads the field at each
     * touch; passing null stops the callbacks.
     */
    public void setListener(OnTouchListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mapView = super.onCreateView(inflater, container, savedInstanceState);
        TouchableWrapper wrapper = new TouchableWrapper(getActivity());
        wrapper.addView(mapView);
        return wrapper;
    }

    private class TouchableWrapper extends FrameLayout {

        TouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            int action = event.getActionMasked();
            // Only down and move events trigger the callback; up and cancel do not, so the
            // listener gets no signal when the gesture ends.
            if (mListener != null && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)) {
                mListener.onTouch();
            }
            return super.dispatchTouchEvent(event);
        }
    }
}
