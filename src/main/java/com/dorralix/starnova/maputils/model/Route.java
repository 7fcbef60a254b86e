package com.dorralix.starnova.maputils.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Nothing in the app reads a member of it yet, so it holds no fields and parcels as empty.
 */
public class Route implements Parcelable {
    public Route() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public Route(Parcel in) {
    }

    public static final Creator<Route> CREATOR = new Creator<Route>() {
        @Override
        public Route createFromParcel(Parcel in) {
            return new Route(in);
        }

        @Override
        public Route[] newArray(int size) {
            return new Route[size];
        }
    };
}
