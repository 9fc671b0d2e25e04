/*
 * Unrelated helpers that share no state. They cover null-tolerant emptiness and equality checks,
 * date formatting for logs, looking up the name or path behind a URI, streaming a download body to
 * external storage, and a grey underline tint for edit texts. The URI lookups close each cursor in
 * a finally block. The download writer closes both streams and the body on every path.
 */
package com.ralvevex.app1771.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.widget.EditText;

import com.ralvevex.app1771.Configuration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

public class Utils {

    private static final String TAG = Utils.class.getSimpleName();

    /**
     * z prints the zone's short name, such as GMT, after the milliseconds.
     */
    private static final String FULL_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS z";

    /**
     * Null or "" only; callers trim first when blanks should count as empty.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        // A null collection and an empty one both count as empty.
        return collection == null || collection.isEmpty();
    }

    /**
     * Null-safe equals: two nulls are equal, a null and a non-null are not.
     */
    public static boolean equalsObjects(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Date and time to the millisecond in the calendar's own time zone, for logs.
     */
    public static String formatFullDate(Calendar calendar) {
        // A new formatter is made per call, because SimpleDateFormat is not thread-safe. Locale.US
        // keeps the digits and text the same whatever the device locale.
        SimpleDateFormat format = new SimpleDateFormat(FULL_DATE_PATTERN, Locale.US);
        // Without this, the formatter would use the device's default zone, and the printed hour
        // could differ from the calendar's own fields.
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }

    /**
     * Epoch millis shown in GMT, the zone the server's times are given in.
     */
    public static String formatFullDate(long time) {
        SimpleDateFormat format = new SimpleDateFormat(FULL_DATE_PATTERN, Locale.US);
        format.setTimeZone(Configuration.GMT_TIME_ZONE);
        return format.format(new Date(time));
    }

    /**
     * The name to show for a picked file: the provider's display name for content URIs, else the
     * last path segment.
     */
    public static String getFileName(Context context, Uri uri) {
        String fileName = null;
        // Only content URIs have a provider to ask. Other schemes go straight to the last path
        // segment.
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[] {OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        // This covers a non-content URI, a null cursor, an empty cursor and a null display name.
        // For example, a path ending in b.jpg gives b.jpg.
        if (fileName == null) {
            fileName = uri.getLastPathSegment();
        }
        return fileName;
    }

    /**
     * The file system path behind an image URI: the media store's data column for content URIs,
     * the URI's own path for file URIs.
     */
    public static String getRealImagePathFromURI(Context context, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                        // A null path falls through to uri.getPath below, as does a missing row or
                        // cursor.
                        if (path != null) {
                            return path;
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return uri.getPath();
    }

    /**
     * Saves the body as fileName in the app's external files folder (where AppBrand looks for the
     * brand images) and returns the file's path, or null when it could not be written.
     */
    public static String writeResponseBodyToDisk(Context context, String fileName, okhttp3.ResponseBody body) {
        // Index 0 is the primary external storage volume.
        File folder = ContextCompat.getExternalFilesDirs(context, null)[0];
        File file = new File(folder, fileName);
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // If the folder still cannot be made, FileOutputStream throws and the catch returns
            // null.
            if (!folder.exists()) {
                folder.mkdirs();
            }
            inputStream = body.byteStream();
            outputStream = new FileOutputStream(file);
            // Copying in 4096-byte chunks keeps memory use flat however large the body is.
            byte[] buffer = new byte[4096];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
            return file.getPath();
        } catch (IOException e) {
            Logger.v(TAG, "writeResponseBodyToDisk, failed " + e);
            // Removes a partly written file, so a later reader never finds a truncated copy under
            // the expected name.
            file.delete();
            return null;
        } finally {
            // Either stream may still be null if the failure came before it was opened, and
            // closeQuietly allows that. Closing the body releases its HTTP resources.
            closeQuietly(inputStream);
            closeQuietly(outputStream);
            body.close();
        }
    }

    /**
     * Close errors are swallowed, so a failing close neither hides the result nor skips the next
     * close.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Tints the underline of each field grey whatever the theme's accent color: dark grey while
     * focused, light grey otherwise.
     */
    public static void setInputTextLayoutGrey(EditText... editTexts) {
        // States are matched in order. The focused entry must come before the empty set, which
        // matches any state.
        ColorStateList greyLine = new ColorStateList(
                new int[][] {
                        new int[] {android.R.attr.state_focused},
                        new int[] {}
                },
                new int[] {
                        Color.DKGRAY,
                        Color.LTGRAY
                });
        for (EditText editText : editTexts) {
            // On older versions, ViewCompat can tint only views that support background tinting,
            // as AppCompat's edit texts do.
            ViewCompat.setBackgroundTintList(editText, greyLine);
        }
    }
}
