/*
 * Carries one points string and parcels it as a single string, so writeToParcel and the Parcel
 * constructor each handle exactly one value.
 */
package com.dorralix.starnova.maputils.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Polyline implements Parcelable {
    public String points;

    public static final Creator<Polyline> CREATOR = new Creator<Polyline>() {
        @Override
        public Polyline createFromParcel(Parcel in) {
            return new Polyline(in);
        }

        @Override
        public Polyline[] newArray(int size) {
            return new Polyline[size];
        }
    };
    public Polyline() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(points);
    }

    public Polyline(Parcel in) {
        // readString returns null when a null points value was written, so the round trip keeps
        // null as null.
        points = in.readString();
    }
}
