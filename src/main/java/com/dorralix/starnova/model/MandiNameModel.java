/*
 * Holds a mandi id as an int and a mandi name as a string and passes them through an Android
 * Parcel, writing the id first and the name second. The Parcel constructor reads in that same
 * order, since a Parcel keeps values by position only.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MandiNameModel implements Parcelable {
    public int id;
    public String mandi_name;

    public MandiNameModel() {
    }

    public int getId() {
        return id;
    }

    public String getMandi_name() {
        return mandi_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMandi_name(String mandi_name) {
        this.mandi_name = mandi_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.mandi_name);
    }

    /**
     * Rebuilds an instance for CREATOR; a name written as null comes back as null.
     */
    public MandiNameModel(Parcel in) {
        this.id = in.readInt();
        this.mandi_name = in.readString();
    }

    public static final Parcelable.Creator<MandiNameModel> CREATOR = new Parcelable.Creator<MandiNameModel>() {
        @Override
        public MandiNameModel createFromParcel(Parcel source) {
            return new MandiNameModel(source);
        }

        @Override
        public MandiNameModel[] newArray(int size) {
            return new MandiNameModel[size];
        }
    };
}
