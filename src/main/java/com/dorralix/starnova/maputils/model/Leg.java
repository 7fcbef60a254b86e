/*
 * Wraps a list of Step objects and makes it Parcelable, so a Leg can be rebuilt from a Parcel
 * through CREATOR.
 */
package com.dorralix.starnova.maputils.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Leg implements Parcelable {
    public List<Step> steps;

    public static final Creator<Leg> CREATOR = new Creator<Leg>() {
        @Override
        public Leg createFromParcel(Parcel in) {
            return new Leg(in);
        }

        @Override
        public Leg[] newArray(int size) {
            return new Leg[size];
        }
    };
    public Leg() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(steps);
    }

    public Leg(Parcel in) {
        // Reads back exactly what writeToParcel stored, rebuilding each element with Step.CREATOR;
        // a null steps list comes back as null, not as an empty list.
        steps = in.createTypedArrayList(Step.CREATOR);
    }
}
