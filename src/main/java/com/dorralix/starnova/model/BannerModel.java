package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BannerModel implements Parcelable {
    public int localDrawablePath;

    public BannerModel() {
    }

    public int getLocalDrawablePath() {
        return localDrawablePath;
    }

    public void setLocalDrawablePath(int localDrawablePath) {
        this.localDrawablePath = localDrawablePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.localDrawablePath);
    }

    public BannerModel(Parcel in) {
        this.localDrawablePath = in.readInt();
    }

    public static final Creator<BannerModel> CREATOR = new Creator<BannerModel>() {
        @Override
        public BannerModel createFromParcel(Parcel in) {
            return new BannerModel(in);
        }

        @Override
        public BannerModel[] newArray(int size) {
            return new BannerModel[size];
        }
    };
}
