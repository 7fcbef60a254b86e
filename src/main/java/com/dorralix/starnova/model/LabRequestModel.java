/*
 * Wraps a list of LabRequest values so the whole list can go through an Android Parcel in one
 * piece. writeTypedList stores the element count followed by each element's fields, and the
 * constructor rebuilds the elements one by one through LabRequest.CREATOR.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LabRequestModel implements Parcelable {
    public ArrayList<LabRequest> values;

    public LabRequestModel() {
    }

    public ArrayList<LabRequest> getValues() {
        return values;
    }

    public void setValues(ArrayList<LabRequest> values) {
        this.values = values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.values);
    }

    /**
     * A list written as null reads back as null, not as an empty list.
     */
    public LabRequestModel(Parcel in) {
        this.values = in.createTypedArrayList(LabRequest.CREATOR);
    }

    public static final Parcelable.Creator<LabRequestModel> CREATOR = new Parcelable.Creator<LabRequestModel>() {
        @Override
        public LabRequestModel createFromParcel(Parcel source) {
            return new LabRequestModel(source);
        }

        @Override
        public LabRequestModel[] newArray(int size) {
            return new LabRequestModel[size];
        }
    };
}
