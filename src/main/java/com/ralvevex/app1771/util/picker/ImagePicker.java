/*
 * Builds camera and gallery intents for picking an image and turns the picker's result into a
 * compressed JPEG file. Each entry point creates its base intents and funnels them through
 * createChooser, which merges them into a single chooser intent. After the picker returns,
 * getCompressedImageFromResult takes the source image from the camera file or from the returned
 * intent. It writes a compressed copy to an output path and returns that path.
 */
package com.ralvevex.app1771.util.picker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.Nullable;

import com.ralvevex.app1771.Configuration;
import com.ralvevex.app1771.R;
import com.ralvevex.app1771.util.IntentUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ImagePicker {

    private static final String MEDIA_STORE_RETURN_DATA = "return-data";

    // return full view of picker dialog
    public static Intent getPickImageIntent(Context context, Uri filePath) {
        Intent takePhotoIntent = takePhotoIntent(filePath);
        Intent openGalleryIntent = imageFromGalleryIntent();
        return createChooser(context, takePhotoIntent, openGalleryIntent);
    }

    /**
     * The intents collected from all arguments are merged in order; the last one becomes the
     * chooser's main target and the rest are offered as extra initial intents. For example, when
     * both camera and gallery entries end up in the list, the gallery entry is the main target and
     * the camera one is an extra. Returns null when the list ends empty, which callers must
     * handle.
     */
    private static Intent createChooser(Context context, Intent... pickerIntents) {
        List<Intent> intentList = new ArrayList<>();
        for (Intent pickerIntent : pickerIntents) {
            intentList = IntentUtils.addIntentsToList(context, intentList, pickerIntent);
        }

        Intent chooserIntent = null;
        if (intentList.size() > 0) {
            chooserIntent = Intent.createChooser(intentList.remove(intentList.size() - 1), context.getString(R.string.CHOOSE_OPTION));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[0]));
        }

        return chooserIntent;
    }

    private static Intent takePhotoIntent(Uri filePath) {
        // camera properties
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePhotoIntent.putExtra(MEDIA_STORE_RETURN_DATA, true);
        // The camera writes the photo to filePath, which the caller keeps so the image can be read
        // back later.
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, filePath);
        return takePhotoIntent;
    }

    static Intent getTakePhotoPickerIntent(Context context, Uri filePath) {
        Intent takePhotoIntent = takePhotoIntent(filePath);
        return createChooser(context, takePhotoIntent);
    }

    private static Intent imageFromGalleryIntent() {
        // image gallery properties
        return  new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    static Intent getImageGalleryPickerIntent(Context context) {
        Intent openGalleryIntent = imageFromGalleryIntent();
        return createChooser(context, openGalleryIntent);
    }

    public static String getCompressedImageFromResult(Context context, Intent imageReturnedIntent,
                                                      Uri filePath, @Nullable String definedOutputPath, @Nullable Point requiredSize) {
        // A non-null filePath means the camera was used, so the image is read from that file and
        // the returned intent is ignored; otherwise the gallery's URI comes from the intent.
        boolean isCamera = filePath != null;

        Uri selectedImage;
        if (isCamera) {
            File imageFile = new File(filePath.getPath());
            selectedImage = Uri.fromFile(imageFile);
        } else {
            selectedImage = imageReturnedIntent.getData();
        }

        // Without an explicit path, a new random file name under the project directory is used, so
        // repeated picks do not overwrite each other.
        String outputPath = definedOutputPath != null ?
                definedOutputPath : Configuration.PROJECT_DIR + "/" + UUID.randomUUID() + ".jpeg";
        // The returned path is the compressor's output, not the source image.
        ImageCompressor.compressImage(context, selectedImage.toString(), outputPath, requiredSize);
        return outputPath;
    }
}
