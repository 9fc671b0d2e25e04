/*
 * Gson-mapped service category with an id, a name, an image name and two service lists kept under
 * separate JSON keys, simpleServices and groupServices. It is Serializable, and so are the
 * BookingServiceModel items in its lists.
 */
package com.ralvevex.app1771.model.booking;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BookingCategoryModel implements Serializable {

    private static final long serialVersionUID = 7273600446254231409L;

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("simpleServices")
    private List<BookingServiceModel> mSimpleServices;

    @SerializedName("groupServices")
    private List<BookingServiceModel> mGroupServices;

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    public String imageName() {
        return mImageName;
    }

    /**
     * Returns only the list read from simpleServices, so a caller that wants every service must
     * also read groupServices(). Either list is null when its key was missing from the JSON.
     */
    public List<BookingServiceModel> services() {
        return mSimpleServices;
    }

    public List<BookingServiceModel> groupServices() {
        return mGroupServices;
    }

    @Override
    public String toString() {
        return BookingCategoryModel.class.getSimpleName() + ", id<" + mId + "> name<" + mName + ">";
    }
}
