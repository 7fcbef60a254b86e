package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SampleConditionModel implements Parcelable {
    public ArrayList<SampleCondition> rows;

    public SampleConditionModel() {
    }

    public ArrayList<SampleCondition> getRows() {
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

    public SampleConditionModel(Parcel in) {
        this.rows = in.createTypedArrayList(SampleCondition.CREATOR);
    }

    public static final Creator<SampleConditionModel> CREATOR = new Creator<SampleConditionModel>() {
        @Override
        public SampleConditionModel createFromParcel(Parcel in) {
            return new SampleConditionModel(in);
        }

        @Override
        public SampleConditionModel[] newArray(int size) {
            return new SampleConditionModel[size];
        }
    };
}
