/*
 * Bitmap and media helpers for captured images and video. addWaterMark copies a bitmap and stamps
 * a square logo in its bottom-left corner, using either a supplied file or the bundled logo.
 * saveBitmap writes a bitmap as PNG and returns the file or null, notifyMediaStorage adds a saved
 * file to the system image gallery, and getThumbnailFromVideo grabs a frame near the start of a
 * video. Each method is static and independent, so callers chain them, for example watermark, then
 * save, then notify.
 */
package com.ralvevex.app1771.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;

import com.ralvevex.app1771.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtils {
    public static Bitmap addWaterMark(Context context, Bitmap src, File file) {
        Resources resources = context.getResources();
        int w = src.getWidth();
        int h = src.getHeight();
        // The result is a new bitmap with the source's size and config, so the source itself is
        // left unmodified.
        Bitmap result = Bitmap.createBitmap(w, h, src.getConfig());
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(src, 0f, 0f, null);

        final int scaleFactor = 7; // watermark side = max(width, height) / scaleFactor
        // Each side is integer-divided before taking the max: a 1400x700 image gives 200 and 100,
        // so the logo is scaled to 200x200, and a source shorter than 7 pixels on both sides
        // yields 0, which createScaledBitmap does not accept.
        int newWidth = result.getWidth()/scaleFactor;
        int newHeight = result.getHeight()/scaleFactor;

        int newLength = Math.max(newWidth, newHeight);

        Bitmap logoWaterMark;
        if (file == null) {
            logoWaterMark = BitmapFactory.decodeResource(resources, R.drawable.logo);
        } else {
            logoWaterMark = BitmapFactory.decodeFile(file.getAbsolutePath());
        }


        // Scaling ignores the logo's own aspect ratio and forces a square; filtering is off, so
        // enlarged logos look pixelated.
        logoWaterMark = Bitmap.createScaledBitmap(logoWaterMark, newLength, newLength, false);

        // The top is placed so the logo's bottom edge meets the image bottom; with the 1400x700
        // example the logo is drawn at x 0, y 500.
        float logoTopPosition = result.getHeight() - logoWaterMark.getHeight();
        canvas.drawBitmap(logoWaterMark, 0, logoTopPosition, null);

        return result;
    }

    /**
     * Returns null if the destination can't be opened for writing or if flushing or closing fails;
     * an existing file at dest is overwritten.
     */
    public static File saveBitmap(Bitmap bitmap, String dest) {

        File result = null;
        File file = new File(dest);
        OutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            return null;
        }

        result = file;
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        try {
            fOut.flush();
            fOut.close();
        } catch (IOException e) {
            result = null;
        }
        return result;
    }
    
    public static void notifyMediaStorage(Context context, File file) {
        if (file != null) {
            try {
                // Adds a copy of the image to the MediaStore using the file name as both title and
                // description; a missing file is ignored and a null file does nothing.
                MediaStore.Images.Media.insertImage(
                        context.getContentResolver(), file.getAbsolutePath(), file.getName(), file.getName()); 
            } catch (FileNotFoundException ignored) {
            }
        }
    }

    public static Bitmap getThumbnailFromVideo(String sourceFilename) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(sourceFilename);
        // Time 0 asks for the frame at or near the start; the result can be null if no frame can
        // be decoded.
        Bitmap thumb = retriever.getFrameAtTime(0);
        try {
            retriever.release();
        } catch (IOException ignored) {
        }
        return thumb;
    }
}
