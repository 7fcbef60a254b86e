/*
 * Pairs a LabModel with an error flag, a message and a status code, and carries them through an
 * Android Parcel. writeToParcel writes data, error, message and statusCode in that order, and the
 * Parcel constructor reads them back in the same order, because a Parcel keeps only positions.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class   LabModelResponse implements Parcelable{
    public LabModel data;
    public boolean error;
    public String message;
    public int statusCode;

    public LabModelResponse() {
    }

    public LabModel getData() {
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

    public void setData(LabModel data) {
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
        // writeParcelable records the class name before the object, which lets readParcelable with
        // LabModel's class loader find the right creator; a null data field is written as null and
        // read back as null.
        dest.writeParcelable(this.data, flags);
        dest.writeByte(this.error ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
        dest.writeInt(this.statusCode);
    }

    public LabModelResponse(Parcel in) {
        this.data = in.readParcelable(LabModel.class.getClassLoader());
        this.error = in.readByte() != 0;
        this.message = in.readString();
        this.statusCode = in.readInt();
    }

    public static final Parcelable.Creator<LabModelResponse> CREATOR = new Parcelable.Creator<LabModelResponse>() {
        @Override
        public LabModelResponse createFromParcel(Parcel source) {
            return new LabModelResponse(source);
        }

        @Override
        public LabModelResponse[] newArray(int size) {
            return new LabModelResponse[size];
        }
    };
}
