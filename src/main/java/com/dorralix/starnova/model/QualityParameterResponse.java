package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class QualityParameterResponse implements Parcelable {
    public QualityParameterModel data;
    public boolean error;

    public QualityParameterResponse() {
    }

    public QualityParameterModel getData() {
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

    public QualityParameterResponse(Parcel in) {
        this.data = in.readParcelable(QualityParameterModel.class.getClassLoader());
        this.error = in.readByte() != 0;
    }

    public static final Creator<QualityParameterResponse> CREATOR = new Creator<QualityParameterResponse>() {
        @Override
        public QualityParameterResponse createFromParcel(Parcel in) {
            return new QualityParameterResponse(in);
        }

        @Override
        public QualityParameterResponse[] newArray(int size) {
            return new QualityParameterResponse[size];
        }
    };
}
