package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OTPLoginData implements Parcelable {
    public OTPMessage data;
    public boolean error;
    public String message;

    public OTPLoginData() {
    }

    public OTPMessage getData() {
        return data;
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
        dest.writeParcelable(this.data, flags);
        dest.writeByte(this.error ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
    }

    public OTPLoginData(Parcel in) {
        this.data = in.readParcelable(OTPMessage.class.getClassLoader());
        this.error = in.readByte() != 0;
        this.message = in.readString();
    }

    public static final Creator<OTPLoginData> CREATOR = new Creator<OTPLoginData>() {
        @Override
        public OTPLoginData createFromParcel(Parcel in) {
            return new OTPLoginData(in);
        }

        @Override
        public OTPLoginData[] newArray(int size) {
            return new OTPLoginData[size];
        }
    };
}
