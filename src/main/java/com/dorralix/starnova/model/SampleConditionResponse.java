package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SampleConditionResponse implements Parcelable {
    public SampleConditionModel data;
    public boolean error;

    public SampleConditionResponse() {
    }

    public SampleConditionModel getData() {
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

    public SampleConditionResponse(Parcel in) {
        this.data = in.readParcelable(SampleConditionModel.class.getClassLoader());
        this.error = in.readByte() != 0;
    }

    public static final Creator<SampleConditionResponse> CREATOR = new Creator<SampleConditionResponse>() {
        @Override
        public SampleConditionResponse createFromParcel(Parcel in) {
            return new SampleConditionResponse(in);
        }

        @Override
        public SampleConditionResponse[] newArray(int size) {
            return new SampleConditionResponse[size];
        }
    };
}
