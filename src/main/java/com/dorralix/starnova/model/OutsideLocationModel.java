/*
 * Pairs an outside location name with its int id and parcels them, name first, then id.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OutsideLocationModel implements Parcelable {
    public String outside_location_name;
    /**
     * The id is a primitive int, so a fresh object reports 0 until it is set, while the name
     * starts as null.
     */
    public int outside_location_id;

    public int getOutside_location_id() {
        return outside_location_id;
    }

    public String getOutside_location_name() {
        return outside_location_name;
    }

    public void setOutside_location_id(int outside_location_id) {
        this.outside_location_id = outside_location_id;
    }

    public void setOutside_location_name(String outside_location_name) {
        this.outside_location_name = outside_location_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads a String and then an int. Reversing these two writes
        // without changing the reads would make readString consume the id's bytes.
        dest.writeString(this.outside_location_name);
        dest.writeInt(this.outside_location_id);
    }

    public OutsideLocationModel() {
    }

    public OutsideLocationModel(Parcel in) {
        this.outside_location_name = in.readString();
        this.outside_location_id = in.readInt();
    }

    /**
     * CREATOR lets Parcel and typed-list reads rebuild instances of this class from a Parcel.
     */
    public static final Creator<OutsideLocationModel> CREATOR = new Creator<OutsideLocationModel>() {
        @Override
        public OutsideLocationModel createFromParcel(Parcel source) {
            return new OutsideLocationModel(source);
        }

        @Override
        public OutsideLocationModel[] newArray(int size) {
            return new OutsideLocationModel[size];
        }
    };
}
