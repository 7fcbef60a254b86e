package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RequestType implements Parcelable {
    public String start_time;
    public String text;

    public RequestType() {
    }

    public String getStart_time() {
        return start_time;
    }

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.start_time);
        dest.writeString(this.text);
    }

    public RequestType(Parcel in) {
        this.start_time = in.readString();
        this.text = in.readString();
    }

    public static final Creator<RequestType> CREATOR = new Creator<RequestType>() {
        @Override
        public RequestType createFromParcel(Parcel in) {
            return new RequestType(in);
        }

        @Override
        public RequestType[] newArray(int size) {
            return new RequestType[size];
        }
    };
}
