package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class QualityParameterModel implements Parcelable {
    public ArrayList<QualityParameter> values;

    public QualityParameterModel() {
    }

    public ArrayList<QualityParameter> getValues() {
        return values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.values);
    }

    public QualityParameterModel(Parcel in) {
        this.values = in.createTypedArrayList(QualityParameter.CREATOR);
    }

    public static final Creator<QualityParameterModel> CREATOR = new Creator<QualityParameterModel>() {
        @Override
        public QualityParameterModel createFromParcel(Parcel in) {
            return new QualityParameterModel(in);
        }

        @Override
        public QualityParameterModel[] newArray(int size) {
            return new QualityParameterModel[size];
        }
    };
}
