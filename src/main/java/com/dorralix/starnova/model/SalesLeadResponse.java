package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SalesLeadResponse implements Parcelable {
    public ArrayList<SalesLead> data;
    public boolean error;
    public String message;

    public SalesLeadResponse() {
    }

    public ArrayList<SalesLead> getData() {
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
        dest.writeTypedList(this.data);
        dest.writeByte(this.error ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
    }

    public SalesLeadResponse(Parcel in) {
        this.data = in.createTypedArrayList(SalesLead.CREATOR);
        this.error = in.readByte() != 0;
        this.message = in.readString();
    }

    public static final Creator<SalesLeadResponse> CREATOR = new Creator<SalesLeadResponse>() {
        @Override
        public SalesLeadResponse createFromParcel(Parcel in) {
            return new SalesLeadResponse(in);
        }

        @Override
        public SalesLeadResponse[] newArray(int size) {
            return new SalesLeadResponse[size];
        }
    };
}
