package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckInOut implements Parcelable {
    public boolean error;
    public String message;

    public CheckInOut() {
    }

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.error ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
    }

    public CheckInOut(Parcel in) {
        this.error = in.readByte() != 0;
        this.message = in.readString();
    }

    public static final Creator<CheckInOut> CREATOR = new Creator<CheckInOut>() {
        @Override
        public CheckInOut createFromParcel(Parcel in) {
            return new CheckInOut(in);
        }

        @Override
        public CheckInOut[] newArray(int size) {
            return new CheckInOut[size];
        }
    };
}
