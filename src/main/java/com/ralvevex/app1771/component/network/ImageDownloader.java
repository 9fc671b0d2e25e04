package com.ralvevex.app1771.component.network;

import android.widget.ImageView;

import java.io.File;

/**
 * Overloads bound the image either by a single maxSize or by explicit width and height. The File
 * overload loads a local file instead of a URL.
 */
public interface ImageDownloader {

    void downloadArtyGeekImage(String imageUrl, int maxSize, ImageView imageView);

    void downloadArtyGeekImage(String imageUrl, int width, int height, ImageView imageView);

    void downloadResizedArtyGeekImage(String imageUrl, int width, int height, ImageView imageView);

    void prefetchArtyGeekImage(String imageUrl);

    void downloadArtyGeekImage(File imageToLoad, int maxSize, ImageView imageView);
}
