/*
 * Empty bodies for all five transition callbacks, so a subclass can react to just one of them.
 * TargetApi only silences lint; callers still check for KITKAT before attaching one.
 */
package com.ralvevex.app1771.util.listener;

import android.annotation.TargetApi;
import android.os.Build;
import android.transition.Transition;

/**
 * No-op Transition.TransitionListener: subclasses override only the callbacks they need.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class SimpleTransitionListener implements Transition.TransitionListener {

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
