/*
 * Reads rotation and duration from a video file through MediaMetadataRetriever, and formats the
 * duration as minutes and seconds. It can also rewrite an MP4 with a new display rotation using
 * the mp4parser IsoFile box tree. The metadata getters share extractIntParameter, which opens a
 * fresh retriever on each call and falls back to a default when a key is absent. rotateVideo sets
 * the matrix on video tracks only and writes the result to a separate path.
 */
package com.ralvevex.app1771.video.processing;

import android.annotation.TargetApi;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.Box;
import com.coremedia.iso.boxes.HandlerBox;
import com.coremedia.iso.boxes.TrackBox;
import com.coremedia.iso.boxes.TrackHeaderBox;
import com.googlecode.mp4parser.util.Matrix;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.List;
import java.util.Locale;

public class VideoMetadataHelper {

    /**
     * Only exactly 90, 180 and 270 map to rotations; any other value, such as -90 or 360, yields
     * ROTATE_0.
     */
    private static Matrix getMatrixFromRotation(int rotation) {
        switch (rotation) {
            case 90:
                return Matrix.ROTATE_90;
            case 180:
                return Matrix.ROTATE_180;
            case 270:
                return Matrix.ROTATE_270;
        }
        return Matrix.ROTATE_0;
    }

    private static int extractIntParameter(String videoPath, int paramId, int defaultValue) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        String value = retriever.extractMetadata(paramId);
        // A missing key gives the default, but a non-numeric value would make parseInt throw
        // NumberFormatException.
        int parameter = value == null ? defaultValue : Integer.parseInt(value);
        // Errors on release are ignored because the value has already been extracted.
        try {
            retriever.release();
        } catch (IOException ignored) {
        }
        return parameter;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static int getRotation(String videoPath) {
        return extractIntParameter(videoPath, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, 0);
    }

    public static int getDuration(String videoPath) {
        return extractIntParameter(videoPath, MediaMetadataRetriever.METADATA_KEY_DURATION, 0);
    }

    public static String getDurationString(Uri uri) {
        String duration = "00:00";
        int mseconds = getDuration(uri.getPath());
        // A duration of 0, which is also the fallback for a missing key, keeps "00:00". For
        // example, 125000 ms gives 2 minutes and 5 seconds, formatted as "02:05".
        if (mseconds != 0) {
            int minutes = mseconds / 1000 / 60;
            int secondsInt = mseconds / 1000 % 60;
            duration = String.format(Locale.getDefault(), "%02d:%02d", minutes, secondsInt);
        }

        return duration;
    }

    public static boolean rotateVideo(String oldVideoPath, String newVideoPath, int rotation) {
        try {
            IsoFile isoFile = new IsoFile(oldVideoPath);
            List<Box> boxes = isoFile.getMovieBox().getBoxes();

            for (Box box : boxes) {
                if (box instanceof TrackBox) {
                    TrackBox trackBox = (TrackBox) box;
                    HandlerBox handlerBox = trackBox.getMediaBox().getHandlerBox();
                    String type = handlerBox.getHandlerType();
                    // "vide" is the ISO media handler type for video tracks, so audio and other
                    // tracks keep their matrix.
                    if (type.toLowerCase(Locale.US).equals("vide")) {
                        TrackHeaderBox trackHeaderBox = trackBox.getTrackHeaderBox();
                        Matrix matrix =  getMatrixFromRotation(rotation);
                        trackHeaderBox.setMatrix(matrix);
                    }

                }
            }

            FileOutputStream videoFileOutputStream = new FileOutputStream(newVideoPath);
            FileChannel fileChannel = videoFileOutputStream.getChannel();
            // This writes the whole modified box tree, not just the changed headers, into the new
            // file.
            isoFile.getBox(fileChannel);

            isoFile.close();
            videoFileOutputStream.close();

        } catch (IOException e) {
            return false;
        }

        return true;
    }
}
