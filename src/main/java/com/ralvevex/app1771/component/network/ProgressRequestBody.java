/*
 * Sends a file as an OkHttp request body and reports upload progress. writeTo streams the file to
 * the sink in 4096-byte chunks. Each time the whole-number percentage changes, it posts that
 * percentage to the main thread, where the listener's onProgress runs. The content type is guessed
 * from the file name, and both length methods read the file's current size.
 */
package com.ralvevex.app1771.component.network;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public class ProgressRequestBody extends RequestBody {

    private static final int BUFFER_SIZE = 4096;
    private static final String DEFAULT_CONTENT_TYPE = "application/octet-stream";

    private final File mFile;
    private final ProgressResponseSubscriber<?> mListener;
    /**
     * Bound to the main looper, so progress callbacks always run on the UI thread, whatever thread
     * writes the body.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public ProgressRequestBody(File file, ProgressResponseSubscriber<?> listener) {
        mFile = file;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        String contentType = URLConnection.guessContentTypeFromName(mFile.getName());
        return MediaType.parse(contentType != null ? contentType : DEFAULT_CONTENT_TYPE);
    }

    @Override
    public long contentLength() throws IOException {
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = mFile.length();
        byte[] buffer = new byte[BUFFER_SIZE];
        long uploaded = 0;
        int lastPercent = -1;
        InputStream in = new FileInputStream(mFile);
        try {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                // The product is computed in long arithmetic before the cast, so large files do
                // not overflow; for example, 2048 of 8192 bytes gives 25. An empty file would give
                // 100, but the loop never runs for it, so nothing is posted.
                int percent = fileLength == 0 ? 100 : (int) (100 * uploaded / fileLength);
                if (percent != lastPercent) {
                    lastPercent = percent;
                    postProgress(percent);
                }
            }
        } finally {
            in.close();
        }
    }

    private void postProgress(final int percent) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onProgress(percent);
            }
        });
    }
}
