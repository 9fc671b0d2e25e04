/*
 * Gson-mapped staff member with an id, a name, a profession and an image name. The name and image
 * can be replaced after parsing, and equals compares all four fields. Its id goes into
 * BookingReceiptModel and CalendarRequestModel requests.
 */
package com.ralvevex.app1771.model.booking;

import com.ralvevex.app1771.util.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BookingStaffModel implements Serializable {

    private static final long serialVersionUID = -7225289068230890912L;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("profession")
    private String mProfession;

    public int id() {
        return mId;
    }

    /**
     * Changing the name or image name also changes the result of equals against copies made before
     * the change.
     */
    public void setName(String name) {
        mName = name;
    }

    public String name() {
        return mName;
    }

    public String profession() {
        return mProfession;
    }

    public void setImageName(String imageName) {
        mImageName = imageName;
    }

    public String imageName() {
        return mImageName;
    }

    /**
     * Two staff objects are equal only when they have the same exact class and match on id, name,
     * profession and image name. String fields are compared through Utils.equalsObjects rather
     * than String.equals.
     */
    @Override
    public boolean equals(Object other) {
        if(this == other) return true;
        if(other == null || getClass() != other.getClass()) return false;

        BookingStaffModel otherStaff = (BookingStaffModel)other;
        if(mId != otherStaff.mId
                || !Utils.equalsObjects(mName, otherStaff.mName)
                || !Utils.equalsObjects(mProfession, otherStaff.mProfession)
                || !Utils.equalsObjects(mImageName, otherStaff.mImageName)) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        return BookingStaffModel.class.getSimpleName() + ", id<" + mId + ">, name<" + mName + ">, imageName<" + mImageName + ">";
    }
}
