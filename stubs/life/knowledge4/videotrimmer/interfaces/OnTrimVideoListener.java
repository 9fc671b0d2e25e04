// Stand-in for the k4l video trimmer library (life.knowledge4.videotrimmer), which no registry
// serves: told the trimmed video, or that the user cancelled.
package life.knowledge4.videotrimmer.interfaces;

import android.net.Uri;

public interface OnTrimVideoListener {

    /** The trimmed video (or the source itself when it was short enough already). */
    void getResult(Uri uri);

    void cancelAction();
}
