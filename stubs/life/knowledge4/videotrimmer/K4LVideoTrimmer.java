// Stand-in for the k4l video trimmer library's K4LVideoTrimmer (life.knowledge4.videotrimmer),
// which no registry serves. The plainest form: it shows the chosen video's name and the length
// limit, with a "Cancel" and a "Save" button (no preview, no range bar). Save keeps the first
// max-duration seconds of the MP4: a video that is short enough already is handed back as it is;
// a longer one is cut with isoparser (every track cropped to the samples that end within the
// limit) into a new file in the destination directory. The work runs on a background thread; the
// listener is called on the main thread.
package life.knowledge4.videotrimmer;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

public class K4LVideoTrimmer extends FrameLayout {

    private static final String TAG = K4LVideoTrimmer.class.getSimpleName();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final TextView mInfoView;
    private final Button mCancelButton;
    private final Button mSaveButton;

    private Uri mSrc;
    private String mDestinationPath;
    private int mMaxDuration;
    private OnTrimVideoListener mOnTrimVideoListener;
    private volatile boolean mIsDestroyed;

    public K4LVideoTrimmer(Context context) {
        this(context, null);
    }

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public K4LVideoTrimmer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        column.setPadding(padding, padding, padding, padding);

        mInfoView = new TextView(context);
        mInfoView.setGravity(Gravity.CENTER);
        mInfoView.setTextColor(Color.WHITE);        // the trimmer screen is black
        column.addView(mInfoView, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        mCancelButton = new Button(context);
        mCancelButton.setText("Cancel");
        mCancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClicked();
            }
        });
        mSaveButton = new Button(context);
        mSaveButton.setText("Save");
        mSaveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClicked();
            }
        });
        buttons.addView(mCancelButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(mSaveButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        column.addView(buttons, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        updateInfo();
    }

    /** The longest the result may be, in seconds. */
    public void setMaxDuration(int maxDuration) {
        mMaxDuration = maxDuration;
        updateInfo();
    }

    public void setOnTrimVideoListener(OnTrimVideoListener onTrimVideoListener) {
        mOnTrimVideoListener = onTrimVideoListener;
    }

    /** The directory the trimmed file is written to. */
    public void setDestinationPath(String destinationPath) {
        mDestinationPath = destinationPath;
    }

    /** The MP4 to trim: a file Uri or a bare file path. */
    public void setVideoURI(Uri videoURI) {
        mSrc = videoURI;
        updateInfo();
    }

    /** Drops any trim in progress; nothing is reported afterwards. */
    public void destroy() {
        mIsDestroyed = true;
        mMainHandler.removeCallbacksAndMessages(null);
    }

    private void updateInfo() {
        String name = mSrc != null && mSrc.getPath() != null ? new File(mSrc.getPath()).getName() : "";
        mInfoView.setText(name + "\nUp to " + mMaxDuration + " s are kept.");
    }

    private void onCancelClicked() {
        if (mOnTrimVideoListener != null) {
            mOnTrimVideoListener.cancelAction();
        }
    }

    private void onSaveClicked() {
        mSaveButton.setEnabled(false);
        mCancelButton.setEnabled(false);
        mInfoView.setText("Saving...");
        final Uri src = mSrc;
        final String destinationPath = mDestinationPath;
        final int maxDuration = mMaxDuration;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Uri result = trim(src, destinationPath, maxDuration);
                    postResult(result);
                } catch (IOException | RuntimeException e) {
                    Log.w(TAG, "trim failed", e);
                    postError(e);
                }
            }
        }, "K4LVideoTrimmer");
        thread.start();
    }

    private void postResult(final Uri result) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mIsDestroyed && mOnTrimVideoListener != null) {
                    mOnTrimVideoListener.getResult(result);
                }
            }
        });
    }

    private void postError(final Exception e) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mIsDestroyed) {
                    mInfoView.setText("The video could not be trimmed: " + e.getMessage());
                    mSaveButton.setEnabled(true);
                    mCancelButton.setEnabled(true);
                }
            }
        });
    }

    /** Returns src when it lasts at most maxDuration seconds, else the Uri of the cut copy. */
    private static Uri trim(Uri src, String destinationPath, int maxDuration) throws IOException {
        File srcFile = new File(src.getPath());
        Movie movie = MovieCreator.build(srcFile.getAbsolutePath());
        List<Track> tracks = new ArrayList<>(movie.getTracks());
        try {
            double duration = 0;
            for (Track track : tracks) {
                duration = Math.max(duration,
                        (double) track.getDuration() / track.getTrackMetaData().getTimescale());
            }
            if (duration <= maxDuration) {
                return src;
            }

            Movie trimmed = new Movie();
            for (Track track : tracks) {
                long limit = maxDuration * track.getTrackMetaData().getTimescale();
                long[] sampleDurations = track.getSampleDurations();
                long time = 0;
                int endSample = 0;
                while (endSample < sampleDurations.length && time + sampleDurations[endSample] <= limit) {
                    time += sampleDurations[endSample];
                    endSample++;
                }
                trimmed.addTrack(new CroppedTrack(track, 0, endSample));
            }

            // With no destination set, a long video fails here because new File(null) throws, and
            // the error is shown; the library's trimmer falls back to the external storage
            // directory instead.
            File destinationDir = new File(destinationPath);
            if (!destinationDir.isDirectory() && !destinationDir.mkdirs()) {
                throw new IOException("cannot create " + destinationDir);
            }
            File out = new File(destinationDir, "trimmed_" + System.currentTimeMillis() + ".mp4");
            Container container = new DefaultMp4Builder().build(trimmed);
            FileOutputStream outStream = new FileOutputStream(out);
            try {
                container.writeContainer(outStream.getChannel());
            } finally {
                outStream.close();
            }
            return Uri.fromFile(out);
        } finally {
            for (Track track : tracks) {
                track.close();
            }
        }
    }
}
