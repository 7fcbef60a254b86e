/*
 * Wraps a list of MandiNameModel entries with an error flag and a message, and moves them through
 * an Android Parcel as a typed list, a byte and a string, in that order. The Parcel constructor
 * reads the same three in the same order and rebuilds each list entry through
 * MandiNameModel.CREATOR.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MandiNameResponse implements Parcelable {
    public ArrayList<MandiNameModel> data;
    public boolean error;
    public String message;

    public MandiNameResponse() {
    }

    public ArrayList<MandiNameModel> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isError() {
        return error;
    }

    public void setData(ArrayList<MandiNameModel> data) {
        this.data = data;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.data);
        // Stores true as byte 1 and false as 0; the constructor turns any non-zero byte back into
        // true.
        dest.writeByte(this.error ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
    }

    public MandiNameResponse(Parcel in) {
        // A list written as null comes back as null, not empty.
        this.data = in.createTypedArrayList(MandiNameModel.CREATOR);
        this.error = in.readByte() != 0;
        this.message = in.readString();
    }

    public static final Parcelable.Creator<MandiNameResponse> CREATOR = new Parcelable.Creator<MandiNameResponse>() {
        @Override
        public MandiNameResponse createFromParcel(Parcel source) {
            return new MandiNameResponse(source);
        }

        @Override
        public MandiNameResponse[] newArray(int size) {
            return new MandiNameResponse[size];
        }
    };
}
