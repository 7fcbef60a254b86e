package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Nothing in the app reads a member of it yet, so it holds no fields and parcels as empty.
 */
public class PredictionModel implements Parcelable {
    public PredictionModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public PredictionModel(Parcel in) {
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
