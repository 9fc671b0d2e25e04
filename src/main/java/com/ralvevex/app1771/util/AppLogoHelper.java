/*
 * Chooses the logo that a menu screen shows, either a brand image stored on local storage or the
 * bundled R.drawable.logo. logoFile resolves the brand's local image path from the controller's
 * app configuration, and each initLogo overload uses that file only when it exists and storage
 * permission is granted; otherwise it falls back to the bundled drawable. One overload loads into
 * a plain ImageView through the controller's image downloader, and the other passes the file or
 * the drawable to a BrandPlaceholderView.
 */
package com.ralvevex.app1771.util;

import android.Manifest;
import android.content.Context;
import android.widget.ImageView;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.settings.AppBrand;
import com.ralvevex.app1771.util.permission.PermissionHelper;
import com.ralvevex.app1771.view.BrandPlaceholderView;

import java.io.File;

public class AppLogoHelper {
    
    /**
     * Returns null when the brand has no image name, even though a path is still built, so callers
     * must treat null as "no custom logo".
     */
    private static File logoFile(Context context, MenuController controller) {
        AppBrand brand = controller.appConfigStorage().appBrand();
        boolean sdcardFile = !Utils.isEmpty(brand.imageName());
        File logoFile = new File(brand.localImagePath(context));
        return sdcardFile ? logoFile : null;
    }
    
    public static void initLogo(ImageView imageView, MenuController controller) {
        Context context = imageView.getContext();
        File file = logoFile(context, controller);
        // All three checks must pass to use the custom file: a configured image, a file actually
        // on disk, and the storage permission; a brand image not yet downloaded falls back to the
        // bundled logo.
        if (file != null && file.exists() && 
                PermissionHelper.isPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The white placeholder is shown while the downloader loads the local file into the
            // view.
            controller.getImageDownloader().downloadArtyGeekImage(
                    file, R.drawable.image_placeholder_white, imageView);
        } else {
            imageView.setImageResource(R.drawable.logo);
        }
    }
    
    public static void initLogo(BrandPlaceholderView brandPlaceholderView, MenuController controller) {
        Context context = brandPlaceholderView.getContext();
        File file = logoFile(context, controller);
        if (file != null && file.exists() &&
                PermissionHelper.isPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            brandPlaceholderView.setLogoFile(file, controller.getImageDownloader());
        } else {
            brandPlaceholderView.setLogoDrawable(R.drawable.logo);
        }
    }
}
