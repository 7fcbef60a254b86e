package com.dorralix.starnova.model.resignation_models;

import android.os.Parcel;
import android.os.Parcelable;

public class ReasonModel implements Parcelable {
    public int id;

    public ReasonModel() {
    }

    public int getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
    }

    public ReasonModel(Parcel in) {
        this.id = in.readInt();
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
