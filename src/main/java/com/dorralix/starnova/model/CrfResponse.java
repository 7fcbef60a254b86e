/*
 * Holds a reply with an int data value, an error flag, a message and a status code, and lets
 * Android pass it between components as a Parcel. writeToParcel writes the four fields in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class CrfResponse implements Parcelable {

    public int data;

    public boolean error;

    public String message;

    public int statusCode;

    public int getData() {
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

    public void setData(int data) {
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
    public CrfResponse() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the Parcel constructor. The boolean travels as a byte, 1 for
     * true and 0 for false.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(data);
        dest.writeByte(error ? (byte) 1 : (byte) 0);
        dest.writeString(message);
        dest.writeInt(statusCode);
    }

    public CrfResponse(Parcel in) {
        data = in.readInt();
        error = in.readByte() != 0;
        message = in.readString();
        statusCode = in.readInt();
    }

    public static final Creator<CrfResponse> CREATOR = new Creator<CrfResponse>() {
        @Override
        public CrfResponse createFromParcel(Parcel in) {
            return new CrfResponse(in);
        }

        @Override
        public CrfResponse[] newArray(int size) {
            return new CrfResponse[size];
        }
    };

}
