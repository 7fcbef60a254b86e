/*
 * Wraps a list of CommodityNameModel entries with an error flag and a message, parcelled as the
 * list, then the error byte, then the message. The Parcel constructor mirrors that order.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CommodityNameResponse implements Parcelable {
    public ArrayList<CommodityNameModel> data;
    public boolean error;
    public String message;

    public CommodityNameResponse(Parcel in) {
        // Each entry is decoded by CommodityNameModel.CREATOR, and a null list is restored as
        // null.
        data = in.createTypedArrayList(CommodityNameModel.CREATOR);
        // The boolean is stored as one byte: writeToParcel writes 1 or 0, and any nonzero byte
        // reads back as true.
        error = in.readByte() != 0;
        message = in.readString();
    }

    public static final Creator<CommodityNameResponse> CREATOR = new Creator<CommodityNameResponse>() {
        @Override
        public CommodityNameResponse createFromParcel(Parcel in) {
            return new CommodityNameResponse(in);
        }

        @Override
        public CommodityNameResponse[] newArray(int size) {
            return new CommodityNameResponse[size];
        }
    };

    public ArrayList<CommodityNameModel> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isError() {
        return error;
    }

    public void setData(ArrayList<CommodityNameModel> data) {
        this.data = data;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public CommodityNameResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(data);
        // This write must stay between the list and the message so that the constructor's readByte
        // lines up.
        parcel.writeByte((byte) (error ? 1 : 0));
        parcel.writeString(message);
    }
}
