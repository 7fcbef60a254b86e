/*
 * Wraps a list of Place objects and makes it Parcelable, writing the list in writeToParcel and
 * rebuilding it through CREATOR.
 */
package com.dorralix.starnova.maputils.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Places implements Parcelable {
    public List<Place> places;

    public static final Creator<Places> CREATOR = new Creator<Places>() {
        @Override
        public Places createFromParcel(Parcel in) {
            return new Places(in);
        }

        @Override
        public Places[] newArray(int size) {
            return new Places[size];
        }
    };
    public Places() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(places);
    }

    public Places(Parcel in) {
        // Place.CREATOR rebuilds each element; the result is null when a null list was written, so
        // callers cannot count on getting a non-null list.
        places = in.createTypedArrayList(Place.CREATOR);
    }
}
