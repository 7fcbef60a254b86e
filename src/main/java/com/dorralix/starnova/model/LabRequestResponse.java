/*
 * Pairs a LabRequestModel with an error flag, a message and a status code for transport through an
 * Android Parcel. writeToParcel and the Parcel constructor both handle the fields in the order
 * data, error, message, statusCode; changing one side alone would shift every later read.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LabRequestResponse implements Parcelable {
    public LabRequestModel data;
    public boolean error;
    public String message;
    public int statusCode;

    public LabRequestResponse() {
    }

    public LabRequestModel getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isError() {
        return error;
    }

    public void setData(LabRequestModel data) {
        this.data = data;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable writes the class name ahead of the object, so readParcelable, given
        // LabRequestModel's class loader, can locate its CREATOR; a null data field round-trips as
        // null.
        dest.writeParcelable(this.data, flags);
        dest.writeByte(this.error ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
        dest.writeInt(this.statusCode);
    }

    public LabRequestResponse(Parcel in) {
        this.data = in.readParcelable(LabRequestModel.class.getClassLoader());
        // The flag was written as byte 1 for true and 0 for false, so any non-zero byte reads as
        // true.
        this.error = in.readByte() != 0;
        this.message = in.readString();
        this.statusCode = in.readInt();
    }

    public static final Parcelable.Creator<LabRequestResponse> CREATOR = new Parcelable.Creator<LabRequestResponse>() {
        @Override
        public LabRequestResponse createFromParcel(Parcel source) {
            return new LabRequestResponse(source);
        }

        @Override
        public LabRequestResponse[] newArray(int size) {
            return new LabRequestResponse[size];
        }
    };
}
