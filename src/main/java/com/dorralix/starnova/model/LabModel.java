/*
 * Wraps a list of Lab rows so it can be written to and rebuilt from an Android Parcel.
 * writeTypedList stores the count and then each element's own fields, without class names.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LabModel implements Parcelable {
    public ArrayList<Lab> rows;

    public LabModel() {
    }

    public ArrayList<Lab> getRows() {
        return rows;
    }

    public void setRows(ArrayList<Lab> rows) {
        this.rows = rows;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.rows);
    }

    public LabModel(Parcel in) {
        // Lab.CREATOR rebuilds each element; a list written as null comes back as null rather than
        // empty.
        this.rows = in.createTypedArrayList(Lab.CREATOR);
    }

    public static final Creator<LabModel> CREATOR = new Creator<LabModel>() {
        @Override
        public LabModel createFromParcel(Parcel source) {
            return new LabModel(source);
        }

        @Override
        public LabModel[] newArray(int size) {
            return new LabModel[size];
        }
    };
}
