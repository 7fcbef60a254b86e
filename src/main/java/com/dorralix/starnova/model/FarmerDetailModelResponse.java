/*
 * Wraps one FarmerDetailModel with an error flag and a message, and parcels them in that order.
 * The model is nested through its own writeToParcel, so its fifteen strings and docs list travel
 * inside this object's Parcel.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FarmerDetailModelResponse implements Parcelable {
    public FarmerDetailModel data;

    public boolean error;
    public String message;

    public FarmerDetailModel getData() {
        return data;
    }

    public void setData(FarmerDetailModel data) {
        this.data = data;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public FarmerDetailModelResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null data is written as a null marker and comes back as null. Otherwise the class name
        // goes first, so readParcelable can locate FarmerDetailModel through the supplied class
        // loader.
        dest.writeParcelable(this.data, flags);
        dest.writeByte(this.error ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
    }

    public FarmerDetailModelResponse(Parcel in) {
        this.data = in.readParcelable(FarmerDetailModel.class.getClassLoader());
        // Any non-zero byte reads as true, but writeToParcel only ever writes 1 or 0. This read
        // must follow the nested model and precede the message.
        this.error = in.readByte() != 0;
        this.message = in.readString();
    }

    public static final Creator<FarmerDetailModelResponse> CREATOR = new Creator<FarmerDetailModelResponse>() {
        @Override
        public FarmerDetailModelResponse createFromParcel(Parcel source) {
            return new FarmerDetailModelResponse(source);
        }

        @Override
        public FarmerDetailModelResponse[] newArray(int size) {
            return new FarmerDetailModelResponse[size];
        }
    };
}
