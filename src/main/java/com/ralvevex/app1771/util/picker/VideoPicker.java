/*
 * Builds the chooser intents for getting a video: one asks a camera app to record into a given
 * URI, the other asks a gallery app to pick from the device's video collection. Both go through
 * createChooser, which collects the apps that can handle the intent and wraps them in a system
 * chooser, or yields null when there are none.
 */
package com.ralvevex.app1771.util.picker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the intents that record a video with a camera app or pick one from the gallery. The
 * result is read by VideoPickerOpener, which sends long videos on to the trimmer.
 */
public class VideoPicker {

    static Intent getVideoCameraIntent(Context context, Uri filePath) {
        Intent takeVideoIntent = takeVideoIntent(filePath);
        return createChooser(context, takeVideoIntent);
    }

    static Intent getVideoGalleryPickerIntent(Context context) {
        Intent openGalleryIntent = videoFromGalleryIntent();
        return createChooser(context, openGalleryIntent);
    }

    private static Intent takeVideoIntent(Uri filePath) {
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // The camera app writes the clip to filePath; VideoPickerOpener falls back to that URI
        // when the result carries no data.
        takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, filePath);
        return takeVideoIntent;
    }

    private static Intent videoFromGalleryIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * Returns null when no app can handle the intents; the opener then starts nothing.
     */
    private static Intent createChooser(Context context, Intent... pickerIntents) {
        List<Intent> intentList = new ArrayList<>();
        for (Intent pickerIntent : pickerIntents) {
            // addIntentsToList returns the list to keep, so its result replaces intentList rather
            // than being dropped.
            intentList = IntentUtils.addIntentsToList(context, intentList, pickerIntent);
        }

        Intent chooserIntent = null;
        if (intentList.size() > 0) {
            // The last collected intent becomes the chooser's main target and the rest go in
            // EXTRA_INITIAL_INTENTS, so each is listed once; with three intents, the third is the
            // target and the first two are extra entries.
            chooserIntent = Intent.createChooser(intentList.remove(intentList.size() - 1), context.getString(R.string.CHOOSE_OPTION));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[0]));
        }
        return chooserIntent;
    }
}
