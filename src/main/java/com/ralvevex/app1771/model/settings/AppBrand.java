/*
 * Holds branding data from the app configuration: a name, color text, image and watermark file
 * names, and a template type. It turns the color text into a color int and maps each file name to
 * a path in the app's first external files directory.
 */
package com.ralvevex.app1771.model.settings;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.ralvevex.app1771.util.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.File;

public class AppBrand {

    public interface Template {
        int DEFAULT = 0;
        int FASHION = 1;
        int RESTAURANT = 2;
        int FLOWERS = 3;
    }

    @SerializedName("name")
    private String mName;
    @SerializedName("imageName")
    private String mImageName;
    @SerializedName("imageWatermarkName")
    private String mWatermark;
    @SerializedName("color")
    private String mColor;
    @SerializedName("templateType")
    private int mTemplateType;

    /**
     * Returns null instead of throwing when the color is empty or Color.parseColor rejects it; for
     * example "#FF0000" yields an int while "red-ish" yields null, so callers must handle a
     * missing color.
     */
    public Integer parsedColor() {
        Integer color = null;
        if (!Utils.isEmpty(mColor)) {
            try {
                color = Color.parseColor(mColor);
            } catch (Exception e) {
                //skip exception
            }
        }
        return color;
    }

    /**
     * Joins the first entry of getExternalFilesDirs with the file name; it only builds the path
     * and does not check for or create any file.
     */
    private String getLocalPath(Context context, String fileName) {
        File[] externalStorage = ContextCompat.getExternalFilesDirs(context, null);
        File appFolder = externalStorage[0];
        return appFolder.getPath() + File.separator + fileName;
    }

    public String imageName() {
        return mImageName;
    }

    public String localImagePath(Context context) {
        return getLocalPath(context, imageName());
    }

    public String watermark() {
        return mWatermark;
    }

    public String localWatermark(Context context) {
        return getLocalPath(context, watermark());
    }

    public int templateType() {
        return mTemplateType;
    }

    @Override
    public String toString() {
        return AppBrand.class.getSimpleName() +
            ", name<" + mName + ">" +
            ", imageName<" + mImageName + ">" +
            ", watermark<" + mWatermark + ">" +
            ", color<" + mColor + ">" +
            ", templateType<" + mTemplateType + ">";
    }
}
