package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One post office of the pincode lookup reply, under the reply's capitalised keys.
 */
public class PincodeModel implements Parcelable {
    public String District;
    public String State;
    public String Taluk;

    public PincodeModel() {
    }

    public String getDistrict() {
        return District;
    }

    public String getState() {
        return State;
    }

    public String getTaluk() {
        return Taluk;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.District);
        dest.writeString(this.State);
        dest.writeString(this.Taluk);
    }

    public PincodeModel(Parcel in) {
        this.District = in.readString();
        this.State = in.readString();
        this.Taluk = in.readString();
    }

    public static final Creator<PincodeModel> CREATOR = new Creator<PincodeModel>() {
        @Override
        public PincodeModel createFromParcel(Parcel in) {
            return new PincodeModel(in);
        }

        @Override
        public PincodeModel[] newArray(int size) {
            return new PincodeModel[size];
        }
    };
}
