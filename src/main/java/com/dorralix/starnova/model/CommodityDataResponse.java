/*
 * Wraps a CommodityData payload with a message and an error flag for Parcel transport. It writes
 * data, then the message, then the error byte, and reads them back in the same order.
 * ClientTypeResponse and CommentResponse put the error byte before the message instead, so each
 * class's pair of methods must be kept consistent on its own.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CommodityDataResponse implements Parcelable {
    public CommodityData data;
    public String message;
    public boolean error;

    public CommodityDataResponse(Parcel in) {
        // readParcelable resolves the nested class through CommodityData's class loader and
        // returns null if null was written.
        data = in.readParcelable(CommodityData.class.getClassLoader());
        message = in.readString();
        error = in.readByte() != 0;
    }

    public static final Creator<CommodityDataResponse> CREATOR = new Creator<CommodityDataResponse>() {
        @Override
        public CommodityDataResponse createFromParcel(Parcel in) {
            return new CommodityDataResponse(in);
        }

        @Override
        public CommodityDataResponse[] newArray(int size) {
            return new CommodityDataResponse[size];
        }
    };

    public CommodityData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isError() {
        return error;
    }

    public void setData(CommodityData data) {
        this.data = data;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public CommodityDataResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(data,flags);
        parcel.writeString(message);
        parcel.writeByte((byte) (error ? 1 : 0));
    }
}
