/*
 * Holds an id/value pair plus a checked int, but parcels only id and value, in that order.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchId implements Parcelable {
    public int id;
    public String value;
    /**
     * checked is neither written nor read by the parcel code, so a SearchId rebuilt from a parcel
     * always has checked 0, whatever the sender held.
     */
    public int checked;

    /**
     * Reads id and then value, matching the order writeToParcel writes them.
     */
    public SearchId(Parcel in) {
        id = in.readInt();
        value = in.readString();
    }

    public static final Creator<SearchId> CREATOR = new Creator<SearchId>() {
        @Override
        public SearchId createFromParcel(Parcel in) {
            return new SearchId(in);
        }

        @Override
        public SearchId[] newArray(int size) {
            return new SearchId[size];
        }
    };

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public SearchId() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeString(value);
    }
}
