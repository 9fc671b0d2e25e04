/*
 * Holds app-wide constants (the server URL property key, time zones and external-storage paths)
 * and rewrites request URLs onto an overriding server. The static block creates the Camera, Video
 * and Voice directories the first time the class is used, and ignores whether creating them
 * succeeded.
 */
package com.ralvevex.app1771;

import android.os.Environment;

import java.io.File;
import java.util.TimeZone;

public class Configuration {

    public static final String SERVER_URL_PROPERTY = "app1771.server.url";

    public static final TimeZone GMT_TIME_ZONE = TimeZone.getTimeZone("GMT");
    public static final TimeZone DEFAULT_TIME_ZONE = TimeZone.getDefault();

    /**
     * Read once, when the class loads, so every path below shares the same external-storage root.
     */
    public static final String PROJECT_DIR =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/App1771/";
    public static final String PROJECT_CAMERA_DIR = PROJECT_DIR + "Camera/";
    public static final String PROJECT_VIDEO_DIR = PROJECT_DIR + "Video/";
    public static final String PROJECT_VOICE_DIR = PROJECT_DIR + "Voice/";
    public static final String PICKED_USER_PIC_PATH = PROJECT_DIR + "picked_user_pic.jpeg";

    static {
        new File(PROJECT_CAMERA_DIR).mkdirs();
        new File(PROJECT_VIDEO_DIR).mkdirs();
        new File(PROJECT_VOICE_DIR).mkdirs();
    }

    public static String serverUrl(String givenUrl) {
        String serverUrl = System.getProperty(SERVER_URL_PROPERTY);
        if (serverUrl == null || serverUrl.isEmpty()) {
            return givenUrl;
        }
        if (!serverUrl.endsWith("/")) {
            serverUrl = serverUrl + "/";
        }
        // If givenUrl has no "://", or no slash after the host, the path is empty and only the
        // overriding server URL is returned.
        int hostStart = givenUrl.indexOf("://");
        int pathStart = hostStart < 0 ? -1 : givenUrl.indexOf('/', hostStart + 3);
        String path = pathStart < 0 ? "" : givenUrl.substring(pathStart + 1);
        return serverUrl + path;
    }
}
