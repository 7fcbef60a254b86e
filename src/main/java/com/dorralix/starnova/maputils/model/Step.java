package com.dorralix.starnova.maputils.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Nothing in the app reads a member of it yet, so it holds no fields and parcels as empty.
 */
public class Step implements Parcelable {
    public Step() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public Step(Parcel in) {
    }

    public static final Creator<Step> CREATOR = new Creator<Step>() {
        @Override
        public Step createFromParcel(Parcel in) {
            return new Step(in);
        }

        @Override
        public Step[] newArray(int size) {
            return new Step[size];
        }
    };
}
