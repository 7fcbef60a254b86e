/*
 * Holds a single type string and makes it Parcelable by writing and reading that one string.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WareHouseUpdate implements Parcelable {
    public String type;

    public WareHouseUpdate() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null type is written as a null string and read back as null.
        dest.writeString(this.type);
    }

    public WareHouseUpdate(Parcel in) {
        this.type = in.readString();
    }

    public static final Creator<WareHouseUpdate> CREATOR = new Creator<WareHouseUpdate>() {
        @Override
        public WareHouseUpdate createFromParcel(Parcel source) {
            return new WareHouseUpdate(source);
        }

        @Override
        public WareHouseUpdate[] newArray(int size) {
            return new WareHouseUpdate[size];
        }
    };
}
