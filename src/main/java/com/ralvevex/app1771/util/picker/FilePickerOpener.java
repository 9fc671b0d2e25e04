/*
 * Lets the user pick any file through a system chooser and hands the result on as a file URI.
 * openPicker starts the chooser under the request code given at construction. onActivityResult is
 * then called with the returned data: it resolves the picked content to a path, rejects unresolved
 * or oversized files with a toast, and passes the rest to a ResourceUriListener.
 */
package com.ralvevex.app1771.util.picker;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.util.Utils;

import java.io.File;

import life.knowledge4.videotrimmer.utils.FileUtils;

class FilePickerOpener {

    private static final long MAX_FILE_SIZE_MB = 50;
    /**
     * Decimal megabytes: 50 * 1000 * 1000 = 50,000,000 bytes.
     */
    private static final long MAX_FILE_SIZE_BYTES = MAX_FILE_SIZE_MB * 1000 * 1000;

    private final int mRequestCode;

    // ctors
    FilePickerOpener(int requestCode) {
        mRequestCode = requestCode;
    }

    void openPicker(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");

        Context context = fragment.getContext();
        try {
            fragment.startActivityForResult(Intent.createChooser(intent, context.getString(R.string.CHOOSE_OPTION)), mRequestCode);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "Please install a File Manager", Toast.LENGTH_SHORT).show();
        }
    }

    void onActivityResult(Context context, Intent data, ResourceUriListener resourceUriListener) {
        String pickedFilePath = FileUtils.getPath(context, data.getData());
        // An empty path means the picked content could not be mapped to a local file.
        if (Utils.isEmpty(pickedFilePath)) {
            Toast.makeText(context, R.string.FILE_IS_NOT_SUPPORTED, Toast.LENGTH_SHORT).show();
        } else {
            File pickedFile = new File(pickedFilePath);
            if (pickedFile.length() > MAX_FILE_SIZE_BYTES) {
                // The limit in megabytes is passed as the format argument of the message.
                String errorMessage = context.getString(R.string.FILE_IS_TOO_LARGE, MAX_FILE_SIZE_MB);
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
            } else {
                Uri pickedFileUri = Uri.fromFile(pickedFile);
                resourceUriListener.onUriReceived(pickedFileUri);
            }
        }
    }

}
