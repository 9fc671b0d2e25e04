/*
 * Makes an upload-ready JPEG from an image URI in four steps. It decodes only the bounds, reads
 * the EXIF rotation, then decodes at a power-of-two sample size chosen from the upright size.
 * Finally it rotates and scales with one Matrix and writes the result. BitmapFactory consumes its
 * stream, so the image is opened twice, plus once more for EXIF on content URIs. Early returns
 * write nothing, and IO errors or running out of memory delete the output path.
 */
package com.ralvevex.app1771.util.picker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;

import com.ralvevex.app1771.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked or shot image into an upright JPEG small enough to upload.
 */
public class ImageCompressor {

    private static final String TAG = ImageCompressor.class.getSimpleName();

    /** Longest side used when the caller gives no size. */
    private static final int DEFAULT_MAX_SIDE = 1280;
    /**
     * The quality on the 0 to 100 scale taken by Bitmap.compress.
     */
    private static final int JPEG_QUALITY = 85;

    /**
     * Reads the image at sourceUri (a file or content URI string), turns it upright as its EXIF
     * orientation says, scales it down to fit within requiredSize (never up; aspect ratio kept)
     * and writes it as JPEG to outputPath, creating the folder if needed. On any failure nothing
     * is written, so callers check that the output file exists.
     */
    public static void compressImage(Context context, String sourceUri, String outputPath, @Nullable Point requiredSize) {
        Uri uri = Uri.parse(sourceUri);
        // A given requiredSize is used as is: x bounds the upright width and y the upright height.
        int maxWidth = requiredSize != null ? requiredSize.x : DEFAULT_MAX_SIDE;
        int maxHeight = requiredSize != null ? requiredSize.y : DEFAULT_MAX_SIDE;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and decode
            // returns null, so no pixel memory is used.
            bounds.inJustDecodeBounds = true;
            decode(context, uri, bounds);
            // BitmapFactory leaves the sizes at -1 when it cannot read the data as an image.
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                Logger.v(TAG, "compressImage, not an image: " + sourceUri);
                return;
            }

            int rotation = readRotation(context, uri);
            // A rotation of 90 or 270 swaps the sides. For example, stored 4000x3000 with rotation
            // 90 is 3000 wide and 4000 high upright.
            boolean sideways = rotation == 90 || rotation == 270;
            int uprightWidth = sideways ? bounds.outHeight : bounds.outWidth;
            int uprightHeight = sideways ? bounds.outWidth : bounds.outHeight;

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize(uprightWidth, uprightHeight, maxWidth, maxHeight);
            // inSampleSize 2 keeps every second pixel in each direction, so the decode needs a
            // quarter of the memory.
            Bitmap bitmap = decode(context, uri, options);
            if (bitmap == null) {
                Logger.v(TAG, "compressImage, cannot decode " + sourceUri);
                return;
            }

            Matrix matrix = new Matrix();
            if (rotation != 0) {
                matrix.postRotate(rotation);
            }
            // The scale uses the upright sizes so the limits apply to the image as it will be
            // seen. Continuing the example, 2000x1500 decoded is 1500x2000 upright. min(1280/1500,
            // 1280/2000) = 0.64 gives 960x1280.
            float width = sideways ? bitmap.getHeight() : bitmap.getWidth();
            float height = sideways ? bitmap.getWidth() : bitmap.getHeight();
            // Capping at 1 means an image already within the limits is never enlarged.
            float scale = Math.min(1f, Math.min(maxWidth / width, maxHeight / height));
            if (scale < 1f) {
                matrix.postScale(scale, scale);
            }
            if (!matrix.isIdentity()) {
                // Filtering smooths the scaled pixels. The source is recycled only when
                // createBitmap returned a different object, so the bitmap in use is never freed.
                Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (transformed != bitmap) {
                    bitmap.recycle();
                    bitmap = transformed;
                }
            }

            writeJpeg(bitmap, outputPath);
            // Recycling frees the pixel memory now instead of waiting for garbage collection.
            bitmap.recycle();
        } catch (IOException | OutOfMemoryError e) {
            Logger.v(TAG, "compressImage, failed " + e);
            // Removes a half-written JPEG, so an existing output file always means a complete
            // result.
            new File(outputPath).delete();
        }
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        // openInputStream accepts both file and content URIs, so one path serves both.
        InputStream inputStream = context.getContentResolver().openInputStream(uri);
        if (inputStream == null) {
            // openInputStream may return null. Turning that into IOException sends it through the
            // caller's single failure path.
            throw new IOException("cannot open " + uri);
        }
        try {
            return BitmapFactory.decodeStream(inputStream, null, options);
        } finally {
            inputStream.close();
        }
    }

    /**
     * The largest power of two that still leaves the decoded image at least as big as the target,
     * so the final scaling only ever shrinks.
     */
    private static int sampleSize(int width, int height, int maxWidth, int maxHeight) {
        int sampleSize = 1;
        // For example, 3000x4000 with limits 1280x1280: 1500 and 2000 are both at least 1280, so
        // the size becomes 2. Then 750 is below 1280, so the loop stops at 2.
        while (width / (sampleSize * 2) >= maxWidth && height / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /**
     * Degrees clockwise the image must turn to stand upright; 0 when the file says nothing.
     */
    private static int readRotation(Context context, Uri uri) {
        try {
            ExifInterface exif;
            // File URIs are read by path on every version. Content URIs need the stream
            // constructor, which exists only from API 24, so older versions treat them as upright.
            if ("file".equals(uri.getScheme())) {
                exif = new ExifInterface(uri.getPath());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                InputStream inputStream = context.getContentResolver().openInputStream(uri);
                if (inputStream == null) {
                    return 0;
                }
                try {
                    exif = new ExifInterface(inputStream);
                } finally {
                    inputStream.close();
                }
            } else {
                return 0;
            }
            // Mirrored orientations such as flip, transpose and transverse fall to default and are
            // not rotated.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // Unreadable EXIF is not fatal; the image is used as stored.
            return 0;
        }
    }

    private static void writeJpeg(Bitmap bitmap, String outputPath) throws IOException {
        File outputFile = new File(outputPath);
        File folder = outputFile.getParentFile();
        // getParentFile is null for a bare file name, and then no folder is created.
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }
        OutputStream outputStream = new FileOutputStream(outputFile);
        try {
            // compress reports failure by returning false. Turning that into IOException makes
            // compressImage delete the file.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, outputStream)) {
                throw new IOException("JPEG encoding failed");
            }
            outputStream.flush();
        } finally {
            outputStream.close();
        }
    }
}
