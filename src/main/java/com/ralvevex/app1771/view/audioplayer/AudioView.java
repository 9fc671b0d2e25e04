/*
 * Compact audio player widget with a play/pause button, a title, a seek bar and a
 * position/duration label. A player drives it through play, pause, stop, setDuration and
 * setProgress, which update the icon, the tracked AudioPlayerState and the label. Clicks on the
 * button only report the current state to the registered listener. The seek bar and label appear
 * only when play starts from NONE with progress info enabled, and stop hides them again. The
 * remaining setters adjust size and colors.
 */
package com.ralvevex.app1771.view.audioplayer;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.DimenRes;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.view.SeekBarUtils;

import java.util.concurrent.TimeUnit;

public class AudioView extends LinearLayout implements AudioViewController {

    private ImageView mPlayPause;

    private View mPlayPauseContainer;

    private TextView mTitle;

    private SeekBar mProgress;

    private TextView mInfo;

    /**
     * Changed only by play, pause and stop. A click reports it but never changes it.
     */
    private AudioPlayerState mState = AudioPlayerState.NONE;

    /**
     * Read only when play starts from NONE, so it must be set before that call to show the seek
     * bar and label.
     */
    private boolean mIsProgressInfoAvailable = false;

    private int mProgressValue = 0;

    private int mDurationValue = 0;

    private AudioView.OnPlayPauseClickListener mOnPlayPauseClickListener;

    public AudioView(Context context) {
        super(context);
        init(context);
    }

    public AudioView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AudioView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AudioView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.content_audio_view, this);

        setGravity(Gravity.CENTER_VERTICAL);
        setClipChildren(false);

        mPlayPauseContainer = findViewById(R.id.audio_view_play_pause_container);
        mPlayPause = (ImageView) findViewById(R.id.audio_view_play_pause);
        mTitle = (TextView) findViewById(R.id.audio_view_title);
        mProgress = (SeekBar) findViewById(R.id.audio_view_progress);
        mInfo = (TextView) findViewById(R.id.audio_view_info);

        // The view doesn't toggle itself. The listener receives the state from before the click
        // and decides what to call, and with no listener the click does nothing.
        mPlayPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPlayPauseClickListener != null) {
                    mOnPlayPauseClickListener.onPlayPauseClicked(mState);
                }
            }
        });
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    public void play() {
        mPlayPause.setImageResource(R.drawable.ic_pause_white_24dp);
        // Progress views are revealed only on the step from NONE to PLAY. Resuming from PAUSE
        // leaves their visibility as it was.
        if (mState == AudioPlayerState.NONE && mIsProgressInfoAvailable) {
            mProgress.setVisibility(VISIBLE);
            mInfo.setVisibility(VISIBLE);
        }
        mState = AudioPlayerState.PLAY;
    }

    @Override
    public void pause() {
        mPlayPause.setImageResource(R.drawable.ic_play_arrow_white_24dp);
        mState = AudioPlayerState.PAUSE;
    }

    @Override
    public void stop() {
        // Resets to NONE so the next play reveals the progress views again.
        mPlayPause.setImageResource(R.drawable.ic_play_arrow_white_24dp);
        mProgress.setVisibility(GONE);
        mInfo.setVisibility(GONE);
        mState = AudioPlayerState.NONE;
    }

    @Override
    public void setDuration(int duration) {
        mDurationValue = duration;
        // The seek bar max uses the same millisecond unit as setProgress, so the thumb position is
        // progress divided by duration.
        mProgress.setMax(duration);
        invalidateProgress();
    }

    @Override
    public void setProgress(int progress) {
        mProgressValue = progress;
        mProgress.setProgress(progress);
        invalidateProgress();
    }

    public void setIsProgressInfoAvailable(boolean isProgressInfoAvailable) {
        mIsProgressInfoAvailable = isProgressInfoAvailable;
    }

    public void setSize(Size size) {
        final ViewGroup.LayoutParams lParams = mPlayPauseContainer.getLayoutParams();
        // Width and height use the same dimension, so the button container stays square.
        lParams.height = getResources().getDimensionPixelSize(size.getPlayPauseSize());
        lParams.width = getResources().getDimensionPixelSize(size.getPlayPauseSize());

        // Changing LayoutParams in place doesn't trigger a layout pass by itself.
        mPlayPauseContainer.requestLayout();

        // COMPLEX_UNIT_PX is used because the size is already in pixels. The default unit would
        // scale it again.
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(size.getTitleTextSize()));
    }

    public void setPlayPauseColor(@ColorInt int color) {
        // mutate gives this view its own drawable state, so the filter does not recolor other
        // views that share the same background resource. SRC_IN keeps the shape's alpha and
        // replaces its color.
        mPlayPauseContainer.getBackground()
                .mutate()
                .setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }

    public void setTitleColor(@ColorInt int color) {
        mTitle.setTextColor(color);
    }

    public void setProgressBarColor(@ColorInt int color) {
        SeekBarUtils.applyColor(mProgress, color);
    }

    /**
     * Splits each millisecond value into whole minutes and leftover seconds. For example, progress
     * 125000 gives 2 and 5 and duration 200000 gives 3 and 20, shown as 02:05/03:20. Minutes above
     * 99 print with more digits.
     */
    private void invalidateProgress() {
        int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(mProgressValue);
        int seconds = (int) (TimeUnit.MILLISECONDS.toSeconds(mProgressValue) -
                TimeUnit.MINUTES.toSeconds(minutes));
        final int totalMinutes = (int) TimeUnit.MILLISECONDS.toMinutes(mDurationValue);
        final int totalSeconds = (int) (TimeUnit.MILLISECONDS.toSeconds(mDurationValue)
                - TimeUnit.MINUTES.toSeconds(totalMinutes));
        mInfo.setText(String.format("%02d:%02d", minutes, seconds)
                + "/"
                + String.format("%02d:%02d", totalMinutes, totalSeconds));
    }

    public void setOnPlayPauseClickListener(OnPlayPauseClickListener listener) {
        mOnPlayPauseClickListener = listener;
    }

    public interface OnPlayPauseClickListener {
        void onPlayPauseClicked(AudioPlayerState currentState);
    }

    /**
     * Each constant supplies dimension resource ids, which setSize resolves to pixels.
     */
    public enum Size {
        SMALL {
            @Override
            @DimenRes
            int getPlayPauseSize() {
                return R.dimen.audio_view_play_pause_size_small;
            }

            @Override
            @DimenRes
            int getTitleTextSize() {
                return R.dimen.audio_view_title_text_size_small;
            }
        },
        MEDIUM {
            @Override
            @DimenRes
            int getPlayPauseSize() {
                return R.dimen.audio_view_play_pause_size_medium;
            }

            @Override
            @DimenRes
            int getTitleTextSize() {
                return R.dimen.audio_view_title_text_size_medium;
            }
        };

        @DimenRes
        abstract int getPlayPauseSize();

        @DimenRes
        abstract int getTitleTextSize();
    }
}
