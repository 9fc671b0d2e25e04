package com.ralvevex.app1771.component.network;

import android.widget.ImageView;

import java.io.File;

/**
 * Each download takes a placeholder resource id; one overload also takes an error resource id, and
 * the resized one a square target size. The File overload loads a local file instead of an
 * image name.
 */
public interface ImageDownloader {

    void downloadArtyGeekImage(String imageName, int placeholderId, ImageView target);

    void downloadArtyGeekImage(String imageName, int placeholderId, int errorResId, ImageView target);

    void downloadResizedArtyGeekImage(String imageName, int placeholderId, int targetSize, ImageView target);

    void prefetchArtyGeekImage(String imageName);

    void downloadArtyGeekImage(File localImage, int placeholderId, ImageView target);
}
