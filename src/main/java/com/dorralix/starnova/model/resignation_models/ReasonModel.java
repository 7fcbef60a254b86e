package com.dorralix.starnova.model.resignation_models;

import android.os.Parcel;
import android.os.Parcelable;

public class ReasonModel implements Parcelable {
    public int id;
    public String value;

    public ReasonModel() {
    }

    public int getId() {
        return id;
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
        dest.writeInt(this.id);
        dest.writeString(this.value);
    }

    public ReasonModel(Parcel in) {
        this.id = in.readInt();
        this.value = in.readString();
    }

    public static final Creator<ReasonModel> CREATOR = new Creator<ReasonModel>() {
        @Override
        public ReasonModel createFromParcel(Parcel in) {
            return new ReasonModel(in);
        }

        @Override
        public ReasonModel[] newArray(int size) {
            return new ReasonModel[size];
        }
    };
}
