/*
 * Looks up the K4LVideoTrimmer view in VideoTrimmerActivity's layout and assigns it to the
 * activity's field, failing if it is missing or of another type. unbind clears that field and
 * throws if the binding was already cleared.
 */
package com.ralvevex.app1771.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.base.BaseActivity_ViewBinding;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;

public class VideoTrimmerActivity_ViewBinding extends BaseActivity_ViewBinding {
    private VideoTrimmerActivity target;

    @UiThread
    public VideoTrimmerActivity_ViewBinding(VideoTrimmerActivity target) {
        // Uses the window's decor view as the root under which the trimmer is looked up.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoTrimmerActivity_ViewBinding(VideoTrimmerActivity target, View source) {
        super(target, source.getContext());

        this.target = target;

        target.mVideoTrimmer = Utils.findRequiredViewAsType(source, R.id.videoTrimmer, "field 'mVideoTrimmer'", K4LVideoTrimmer.class);
    }

    @Override
    public void unbind() {
        VideoTrimmerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target before the field makes any later unbind call fail at the check above.
        this.target = null;

        target.mVideoTrimmer = null;

        super.unbind();
    }
}
