/*
 * Holds a list of Route objects and makes it Parcelable, so the whole list can be written to a
 * Parcel and rebuilt from one through CREATOR.
 */
package com.dorralix.starnova.maputils.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GeocodedWaypoints implements Parcelable {
    public List<Route> routes;

    public static final Creator<GeocodedWaypoints> CREATOR = new Creator<GeocodedWaypoints>() {
        @Override
        public GeocodedWaypoints createFromParcel(Parcel in) {
            return new GeocodedWaypoints(in);
        }

        @Override
        public GeocodedWaypoints[] newArray(int size) {
            return new GeocodedWaypoints[size];
        }
    };
    public GeocodedWaypoints() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null routes list is written as a negative count and reads back as null; each element
        // is written and restored by Route's own parcelling through Route.CREATOR.
        dest.writeTypedList(routes);
    }

    public GeocodedWaypoints(Parcel in) {
        routes = in.createTypedArrayList(Route.CREATOR);
    }
}
