package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RequestTypeResponse implements Parcelable {
    public ArrayList<RequestType> data;
    public boolean error;

    public RequestTypeResponse() {
    }

    public ArrayList<RequestType> getData() {
        return data;
    }

    public boolean isError() {
        return error;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.data);
        dest.writeByte(this.error ? (byte) 1 : (byte) 0);
    }

    public RequestTypeResponse(Parcel in) {
        this.data = in.createTypedArrayList(RequestType.CREATOR);
        this.error = in.readByte() != 0;
    }

    public static final Creator<RequestTypeResponse> CREATOR = new Creator<RequestTypeResponse>() {
        @Override
        public RequestTypeResponse createFromParcel(Parcel in) {
            return new RequestTypeResponse(in);
        }

        @Override
        public RequestTypeResponse[] newArray(int size) {
            return new RequestTypeResponse[size];
        }
    };
}
