/*
 * Builds download URLs for uploaded media. Each method passes a fixed uploads path for one media
 * kind through Configuration.serverUrl, then appends the given file name without encoding it.
 */
package com.ralvevex.app1771.util;

import com.ralvevex.app1771.Configuration;

public class ServerUrlBuilder {

    public static String imageUrl(String imageName) {
        // A null name is appended as the text "null" by Java string concatenation.
        return Configuration.serverUrl("https://server.example/api/uploads/images/") + imageName;
    }

    public static String videoUrl(String videoName) {
        return Configuration.serverUrl("https://server.example/api/uploads/videos/") + videoName;
    }

    public static String audioUrl(String audioName) {
        return Configuration.serverUrl("https://server.example/api/uploads/sounds/") + audioName;
    }

    public static String fileUrl(String fileName) {
        return Configuration.serverUrl("https://server.example/api/uploads/files/") + fileName;
    }

}
