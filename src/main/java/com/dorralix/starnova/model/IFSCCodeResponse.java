package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class IFSCCodeResponse implements Parcelable {
    public IFSCCodeModel data;
    public String status;

    public IFSCCodeResponse() {
    }

    public IFSCCodeModel getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
        dest.writeString(this.status);
    }

    public IFSCCodeResponse(Parcel in) {
        this.data = in.readParcelable(IFSCCodeModel.class.getClassLoader());
        this.status = in.readString();
    }

    public static final Creator<IFSCCodeResponse> CREATOR = new Creator<IFSCCodeResponse>() {
        @Override
        public IFSCCodeResponse createFromParcel(Parcel in) {
            return new IFSCCodeResponse(in);
        }

        @Override
        public IFSCCodeResponse[] newArray(int size) {
            return new IFSCCodeResponse[size];
        }
    };
}
