package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of an ML prediction: a particle class name and its value.
 */
public class PredictionModel implements Parcelable {
    public String name;
    public String value;

    public PredictionModel() {
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.value);
    }

    public PredictionModel(Parcel in) {
        this.name = in.readString();
        this.value = in.readString();
    }

    public static final Creator<PredictionModel> CREATOR = new Creator<PredictionModel>() {
        @Override
        public PredictionModel createFromParcel(Parcel in) {
            return new PredictionModel(in);
        }

        @Override
        public PredictionModel[] newArray(int size) {
            return new PredictionModel[size];
        }
    };
}
