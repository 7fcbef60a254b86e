/*
 * Holds a godown's id and number as two strings so the pair can be written to and rebuilt from an
 * Android Parcel. writeToParcel and the Parcel constructor must keep the same order, id then
 * number, because a Parcel stores values by position with no field names.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GodownModel implements Parcelable {
    public String godown_id;
    public String godown_no;

    public GodownModel() {
    }

    public String getGodown_id() {
        return godown_id;
    }

    public String getGodown_no() {
        return godown_no;
    }

    public void setGodown_id(String godown_id) {
        this.godown_id = godown_id;
    }

    public void setGodown_no(String godown_no) {
        this.godown_no = godown_no;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.godown_id);
        dest.writeString(this.godown_no);
    }

    /**
     * Rebuilds an instance for CREATOR by reading the two strings in the order writeToParcel wrote
     * them; a field written as null reads back as null.
     */
    public GodownModel(Parcel in) {
        this.godown_id = in.readString();
        this.godown_no = in.readString();
    }

    public static final Creator<GodownModel> CREATOR = new Creator<GodownModel>() {
        @Override
        public GodownModel createFromParcel(Parcel source) {
            return new GodownModel(source);
        }

        @Override
        public GodownModel[] newArray(int size) {
            return new GodownModel[size];
        }
    };
}
