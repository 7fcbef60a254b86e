package com.dorralix.starnova.maputils.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Nothing in the app reads a member of it yet, so it holds no fields and parcels as empty.
 */
public class Place implements Parcelable {
    public Place() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public Place(Parcel in) {
    }

    public static final Creator<Place> CREATOR = new Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel in) {
            return new Place(in);
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };
}
