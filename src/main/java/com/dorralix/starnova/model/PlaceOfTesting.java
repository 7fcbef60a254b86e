package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PlaceOfTesting implements Parcelable {
    public int id;
    public String value;

    public PlaceOfTesting() {
    }

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.value);
    }

    public PlaceOfTesting(Parcel in) {
        this.id = in.readInt();
        this.value = in.readString();
    }

    public static final Creator<PlaceOfTesting> CREATOR = new Creator<PlaceOfTesting>() {
        @Override
        public PlaceOfTesting createFromParcel(Parcel in) {
            return new PlaceOfTesting(in);
        }

        @Override
        public PlaceOfTesting[] newArray(int size) {
            return new PlaceOfTesting[size];
        }
    };
}
