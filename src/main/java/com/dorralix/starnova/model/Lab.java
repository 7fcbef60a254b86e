package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Lab implements Parcelable {
    public int id;
    public String value;

    public Lab() {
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

    public Lab(Parcel in) {
        this.id = in.readInt();
        this.value = in.readString();
    }

    public static final Creator<Lab> CREATOR = new Creator<Lab>() {
        @Override
        public Lab createFromParcel(Parcel in) {
            return new Lab(in);
        }

        @Override
        public Lab[] newArray(int size) {
            return new Lab[size];
        }
    };
}
