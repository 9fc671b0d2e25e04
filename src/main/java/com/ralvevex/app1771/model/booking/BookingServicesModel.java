/*
 * Gson-mapped top level of the booking catalogue: an id, a name, a profession and an image name,
 * plus a list of BookingCategoryModel. Each category in turn holds simple and group
 * BookingServiceModel lists. It is Serializable along with its categories and services.
 */
package com.ralvevex.app1771.model.booking;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BookingServicesModel implements Serializable {

    private static final long serialVersionUID = -3767557295648331646L;

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("profession")
    private String mProfession;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("categories")
    private List<BookingCategoryModel> mCategories;

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    public String profession() {
        return mProfession;
    }

    public String imageName() {
        return mImageName;
    }

    public List<BookingCategoryModel> categories() {
        return mCategories;
    }

    @Override
    public String toString() {
        // Prints only the id and name, leaving out the category list so the log line stays short.
        return BookingServicesModel.class.getSimpleName() + ", id<" + mId + ">, name<" + mName + ">";
    }
}
