/*
 * Wraps a list of CommodityParam entries with an error flag and a message, and passes them between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must keep the same
 * order: list, flag, message.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CommodityParamList implements Parcelable {
    public ArrayList<CommodityParam> data;
    public boolean error;
    public String message;

    public CommodityParamList() {
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<CommodityParam> getData() {
        return data;
    }

    public void setData(ArrayList<CommodityParam> data) {
        this.data = data;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each entry is written by CommodityParam.writeToParcel and read back through
        // CommodityParam.CREATOR. A null list is written as length -1 and comes back as null.
        parcel.writeTypedList(data);
        // error goes out as a single byte and reads back as true for any non-zero value.
        parcel.writeByte((byte) (error ? 1 : 0));
        parcel.writeString(message);
    }

    public CommodityParamList(Parcel in) {
        data = in.createTypedArrayList(CommodityParam.CREATOR);
        error = in.readByte() != 0;
        message = in.readString();
    }

    public static final Creator<CommodityParamList> CREATOR = new Creator<CommodityParamList>() {
        @Override
        public CommodityParamList createFromParcel(Parcel in) {
            return new CommodityParamList(in);
        }

        @Override
        public CommodityParamList[] newArray(int size) {
            return new CommodityParamList[size];
        }
    };
}
