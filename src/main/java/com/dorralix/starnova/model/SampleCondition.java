package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SampleCondition implements Parcelable {
    public int id;
    public String value;

    public SampleCondition() {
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

    public SampleCondition(Parcel in) {
        this.id = in.readInt();
        this.value = in.readString();
    }

    public static final Creator<SampleCondition> CREATOR = new Creator<SampleCondition>() {
        @Override
        public SampleCondition createFromParcel(Parcel in) {
            return new SampleCondition(in);
        }

        @Override
        public SampleCondition[] newArray(int size) {
            return new SampleCondition[size];
        }
    };
}
