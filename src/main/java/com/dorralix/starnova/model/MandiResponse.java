/*
 * Holds a list of Mandi items and moves it between Android components through a Parcel. The
 * constructor that takes a Parcel rebuilds the list with Mandi.CREATOR, reading back exactly the
 * typed list that writeToParcel wrote.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MandiResponse implements Parcelable {
    public ArrayList<Mandi> data;

    public ArrayList<Mandi> getData() {
        return data;
    }

    public void setData(ArrayList<Mandi> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a length of -1, and createTypedArrayList later turns that back
        // into null rather than an empty list.
        dest.writeTypedList(this.data);
    }

    public MandiResponse() {
    }

    public MandiResponse(Parcel in) {
        this.data = in.createTypedArrayList(Mandi.CREATOR);
    }

    public static final Creator<MandiResponse> CREATOR = new Creator<MandiResponse>() {
        @Override
        public MandiResponse createFromParcel(Parcel source) {
            return new MandiResponse(source);
        }

        @Override
        public MandiResponse[] newArray(int size) {
            return new MandiResponse[size];
        }
    };
}
