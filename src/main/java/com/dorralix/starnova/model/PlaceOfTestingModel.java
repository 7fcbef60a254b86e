package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PlaceOfTestingModel implements Parcelable {
    public ArrayList<PlaceOfTesting> rows;

    public PlaceOfTestingModel() {
    }

    public ArrayList<PlaceOfTesting> getRows() {
        return rows;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.rows);
    }

    public PlaceOfTestingModel(Parcel in) {
        this.rows = in.createTypedArrayList(PlaceOfTesting.CREATOR);
    }

    public static final Creator<PlaceOfTestingModel> CREATOR = new Creator<PlaceOfTestingModel>() {
        @Override
        public PlaceOfTestingModel createFromParcel(Parcel in) {
            return new PlaceOfTestingModel(in);
        }

        @Override
        public PlaceOfTestingModel[] newArray(int size) {
            return new PlaceOfTestingModel[size];
        }
    };
}
