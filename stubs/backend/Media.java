// Part of the replacement backend server (stands in for the app maker's REST server): the files
// behind /api/uploads/{images|videos|sounds|files}/<name> -- uploaded bytes kept in memory, plus
// solid-colour PNGs drawn in code for the image names the seed lists.
package backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Keeps uploaded and seeded files in one synchronized in-memory map keyed "kind/name", where save
 * names a new file by a random UUID plus an extension and put stores it under a given name. Images
 * are drawn as single-colour PNGs, their sizes are read back through ImageIO, and served content
 * types come from the file extension alone.
 */
final class Media {

    static final String IMAGES = "images";
    static final String VIDEOS = "videos";
    static final String SOUNDS = "sounds";
    static final String FILES = "files";

    private final Map<String, byte[]> mFiles = new HashMap<>();

    synchronized String save(String kind, String originalName, byte[] data, String defaultExtension) {
        String extension = defaultExtension;
        if (originalName != null && originalName.lastIndexOf('.') > 0 && defaultExtension == null) {
            extension = originalName.substring(originalName.lastIndexOf('.')).toLowerCase(Locale.US);
        }
        String name = UUID.randomUUID().toString().replace("-", "") + (extension == null ? "" : extension);
        mFiles.put(kind + "/" + name, data);
        return name;
    }

    synchronized void put(String kind, String name, byte[] data) {
        mFiles.put(kind + "/" + name, data);
    }

    synchronized byte[] get(String kind, String name) {
        return mFiles.get(kind + "/" + name);
    }

    /** {width, height} of a stored image, or null when it is missing or not a readable image. */
    int[] imageSize(String name) {
        byte[] data = name == null ? null : get(IMAGES, name);
        if (data == null) {
            return null;
        }
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
            return image == null ? null : new int[]{image.getWidth(), image.getHeight()};
        } catch (IOException e) {
            return null;
        }
    }

    /** A PNG of one colour ("#RRGGBB"). */
    static byte[] solidPng(String color, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(color).getRGB();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static String contentType(String name) {
        String lower = name.toLowerCase(Locale.US);
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".gif")) return "image/gif";
        if (lower.endsWith(".mp4")) return "video/mp4";
        if (lower.endsWith(".3gp")) return "video/3gpp";
        if (lower.endsWith(".m4a") || lower.endsWith(".aac")) return "audio/mp4";
        if (lower.endsWith(".mp3")) return "audio/mpeg";
        if (lower.endsWith(".pdf")) return "application/pdf";
        if (lower.endsWith(".txt")) return "text/plain";
        return "application/octet-stream";
    }
}
