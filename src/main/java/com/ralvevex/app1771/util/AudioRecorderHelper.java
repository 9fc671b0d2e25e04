/*
 * Manages one MediaRecorder at a time. startRecording builds and starts a new one from the stored
 * path and limit, and stopRecording stops and releases it. mRecorder is non-null exactly while a
 * recording runs, and both methods check this. setOutputFilePath must be called before
 * startRecording.
 */
package com.ralvevex.app1771.util;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Records voice from the microphone into an AAC/MPEG-4 file. Setters chain; startRecording uses
 * the values set so far. The caller must hold RECORD_AUDIO.
 */
public class AudioRecorderHelper {

    private static final String TAG = AudioRecorderHelper.class.getSimpleName();

    /**
     * 44100 Hz sampling and a 96000 bit/s AAC rate, the same for every recording.
     */
    private static final int SAMPLING_RATE = 44100;
    private static final int ENCODING_BIT_RATE = 96000;

    private MediaRecorder mRecorder;
    private String mOutputFilePath;
    private int mMaxDuration;

    public AudioRecorderHelper setOutputFilePath(String outputFilePath) {
        mOutputFilePath = outputFilePath;
        return this;
    }

    /**
     * In milliseconds; the recorder stops by itself when it is reached. 0 means no limit.
     */
    public AudioRecorderHelper setMaxDuration(int maxDuration) {
        mMaxDuration = maxDuration;
        return this;
    }

    /**
     * A recording still running is finished first. The output folder is created when missing. If
     * the recorder cannot start (no microphone, busy), nothing is recorded.
     */
    public void startRecording() {
        stopRecording();

        // new File(null) throws NullPointerException, so a path must be set before this call.
        File outputFile = new File(mOutputFilePath);
        File folder = outputFile.getParentFile();
        // getParentFile is null for a bare file name, in which case no folder is made.
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }

        mRecorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, then format, then encoder and its settings,
            // then output file, then prepare and start. Calling out of order throws
            // IllegalStateException.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setAudioSamplingRate(SAMPLING_RATE);
            mRecorder.setAudioEncodingBitRate(ENCODING_BIT_RATE);
            mRecorder.setOutputFile(outputFile.getAbsolutePath());
            // Only a positive limit is passed on; 0 or a negative value leaves the recording
            // unbounded.
            if (mMaxDuration > 0) {
                mRecorder.setMaxDuration(mMaxDuration);
            }
            mRecorder.prepare();
            mRecorder.start();
            Logger.v(TAG, "startRecording, " + mOutputFilePath);
        } catch (IOException | RuntimeException e) {
            Logger.v(TAG, "startRecording, failed " + e);
            mRecorder.release();
            mRecorder = null;
        }
    }

    /**
     * Safe to call when nothing is recording. A recording stopped too soon to hold any audio
     * cannot be finished; its file is deleted.
     */
    public void stopRecording() {
        if (mRecorder == null) {
            return;
        }
        try {
            mRecorder.stop();
            Logger.v(TAG, "stopRecording, " + mOutputFilePath);
        } catch (RuntimeException e) {
            Logger.v(TAG, "stopRecording, no audio recorded " + e);
            new File(mOutputFilePath).delete();
        }
        // Release runs on both paths, so the recorder is always freed and the next start begins
        // with a new one.
        mRecorder.release();
        mRecorder = null;
    }
}
