/*
 * Downloads a named image from the server, stamps a logo watermark on it, saves it under the
 * project directory and opens a share intent with the given text. onPreExecute shows a cancelable
 * progress dialog tied to onCancel. doInBackground runs downloadBitmap, then uses BitmapUtils to
 * watermark the image, save it and register the file with media storage. It returns the saved
 * path, or null if the download failed. onPostExecute turns that path into a share intent, or
 * turns a null into a toast.
 */
package com.ralvevex.app1771.asynctask;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ralvevex.app1771.Configuration;
import com.ralvevex.app1771.R;
import com.ralvevex.app1771.util.BitmapUtils;
import com.ralvevex.app1771.util.IntentUtils;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.util.ServerUrlBuilder;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class ShowShareAfterWatermarkingAsyncTask extends AsyncTask<Void, Void, String> implements DialogInterface.OnCancelListener {

    private static final String TAG = ShowShareAfterWatermarkingAsyncTask.class.getSimpleName();

    private final Context mContext;
    private final String mText;
    private final String mImageName;
    private final File mLogoFile;
    private ProgressDialog mProgressDialog;

    public ShowShareAfterWatermarkingAsyncTask(Context context, String text, String imageName,
                                               File logoFile) {
        mContext = context;
        mText = text;
        mImageName = imageName;
        mLogoFile = logoFile;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Logger.v(TAG, ">>> onPreExecute");
        mProgressDialog = new ProgressDialog(mContext, AlertDialog.THEME_HOLO_DARK);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setOnCancelListener(this);
        mProgressDialog.setMessage(mContext.getResources().getString(R.string.PREPARING_IMAGE));
        mProgressDialog.show();
        Logger.v(TAG, "<<< onPreExecute");
    }

    @Override
    protected String doInBackground(Void... params) {
        Logger.v(TAG, ">>> doInBackground, mImageName " + mImageName);

        // The target path is a plain concatenation of PROJECT_DIR and the image name, with no
        // separator added here, and it is also the path later handed to the share intent.
        String filePath = Configuration.PROJECT_DIR + mImageName;
        Logger.v(TAG, "doInBackground, image exists");
        Bitmap bitmap = downloadBitmap();
        // Any download failure yields null, which onPostExecute reports with the IMAGE_TOO_BIG
        // message whatever the cause.
        if (bitmap == null) {
            filePath = null;
        } else {
            Logger.v(TAG, "doInBackground, decoded bitmap " + bitmap);
            // The reference is replaced, so the saved and shared image is the stamped one.
            bitmap = BitmapUtils.addWaterMark(mContext, bitmap, mLogoFile);

            Logger.v(TAG, "doInBackground, watermarked bitmap " + bitmap);
            File file = BitmapUtils.saveBitmap(bitmap, filePath);
            Logger.v(TAG, "doInBackground, bitmap saved");
            BitmapUtils.notifyMediaStorage(mContext, file);
            Logger.v(TAG, "doInBackground, MediaStorage notified");
            Logger.v(TAG, "<<< doInBackground");
        }

        return filePath;
    }

    /**
     * Returns null on a malformed URL, an I/O error or an OutOfMemoryError while decoding;
     * decodeStream also returns null when the stream cannot be decoded. It opens a network
     * connection, so it runs only from doInBackground.
     */
    private Bitmap downloadBitmap() {
        Bitmap bitmap = null;
        URL url = null;
        try {
            url = new URL(ServerUrlBuilder.imageUrl(mImageName));
        } catch (MalformedURLException e) {
            Logger.v(TAG, "ERROR: downloadBitmap, MalformedURLException");
        }
        if (url != null) {
            try {
                bitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream());
            } catch (IOException e) {
                Logger.v(TAG, "ERROR: downloadBitmap, IOException");
            } catch (OutOfMemoryError e) {
                Logger.v(TAG, "ERROR: downloadBitmap, OutOfMemoryError");
            }
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(String imagePath) {
        super.onPostExecute(imagePath);

        Logger.v(TAG, ">>> onPostExecute");

        tryCloseProgress();

        if (imagePath != null) {
            IntentUtils.startShareImageIntent(mContext, imagePath, mText);
        } else {
            Toast.makeText(mContext, R.string.IMAGE_TOO_BIG, Toast.LENGTH_SHORT).show();
        }

        Logger.v(TAG, "<<< onPostExecute");
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        Logger.v(TAG, "onCancelled");
        tryCloseProgress();
    }

    private void tryCloseProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Logger.v(TAG, "onCancel");
        // Passing true lets the task interrupt its worker thread, not just mark the task
        // cancelled.
        cancel(true);
    }
}
