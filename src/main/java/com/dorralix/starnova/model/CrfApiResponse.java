/*
 * Holds a response made of a single data string, an error flag, a message and a status code, and
 * moves it through a Parcel. Unlike the list-based responses, data is one plain string here, so
 * any structure inside it is left to the code that reads it.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CrfApiResponse implements Parcelable {
    public String data;
    public boolean error;
    public String message;
    /**
     * A plain int with no range check. It stays 0 when never set.
     */
    public int statusCode;

    public CrfApiResponse() {
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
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

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order is data, the error byte, message, then statusCode, and the Parcel constructor
        // reads the same sequence. Any change must be made in both places.
        parcel.writeString(data);
        parcel.writeByte((byte) (error ? 1 : 0));
        parcel.writeString(message);
        parcel.writeInt(statusCode);
    }

    public CrfApiResponse(Parcel in) {
        data = in.readString();
        error = in.readByte() != 0;
        message = in.readString();
        statusCode = in.readInt();
    }

    public static final Creator<CrfApiResponse> CREATOR = new Creator<CrfApiResponse>() {
        @Override
        public CrfApiResponse createFromParcel(Parcel in) {
            return new CrfApiResponse(in);
        }

        @Override
        public CrfApiResponse[] newArray(int size) {
            return new CrfApiResponse[size];
        }
    };
}
