package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AuditDescriptionResponse implements Parcelable {
    public ArrayList<AuditDescriptionModel> data;
    public boolean error;

    public AuditDescriptionResponse() {
    }

    public ArrayList<AuditDescriptionModel> getData() {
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

    public AuditDescriptionResponse(Parcel in) {
        this.data = in.createTypedArrayList(AuditDescriptionModel.CREATOR);
        this.error = in.readByte() != 0;
    }

    public static final Creator<AuditDescriptionResponse> CREATOR = new Creator<AuditDescriptionResponse>() {
        @Override
        public AuditDescriptionResponse createFromParcel(Parcel in) {
            return new AuditDescriptionResponse(in);
        }

        @Override
        public AuditDescriptionResponse[] newArray(int size) {
            return new AuditDescriptionResponse[size];
        }
    };
}
