package com.ralvevex.app1771.util.picker;

import android.net.Uri;

/**
 * Receives the file URI of a picked, captured or trimmed resource from the picker openers.
 */
public interface ResourceUriListener {

    void onUriReceived(Uri fileUri);
}
