package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PlaceOfTestingResponse implements Parcelable {
    public PlaceOfTestingModel data;
    public boolean error;

    public PlaceOfTestingResponse() {
    }

    public PlaceOfTestingModel getData() {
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
        dest.writeParcelable(this.data, flags);
        dest.writeByte(this.error ? (byte) 1 : (byte) 0);
    }

    public PlaceOfTestingResponse(Parcel in) {
        this.data = in.readParcelable(PlaceOfTestingModel.class.getClassLoader());
        this.error = in.readByte() != 0;
    }

    public static final Creator<PlaceOfTestingResponse> CREATOR = new Creator<PlaceOfTestingResponse>() {
        @Override
        public PlaceOfTestingResponse createFromParcel(Parcel in) {
            return new PlaceOfTestingResponse(in);
        }

        @Override
        public PlaceOfTestingResponse[] newArray(int size) {
            return new PlaceOfTestingResponse[size];
        }
    };
}
