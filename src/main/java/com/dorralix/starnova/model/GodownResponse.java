/*
 * Wraps a list of GodownModel entries with an error flag and a message, and writes them to a
 * Parcel as a typed list, a byte and a string. The Parcel constructor reads them back in that same
 * order and rebuilds each list element through GodownModel.CREATOR, so adding a field means
 * changing both methods in step.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GodownResponse implements Parcelable {
    public ArrayList<GodownModel> data;
    public boolean error;
    public String message;

    public GodownResponse() {
    }

    public ArrayList<GodownModel> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isError() {
        return error;
    }

    public void setData(ArrayList<GodownModel> data) {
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
        // The boolean is stored as one byte, 1 for true and 0 for false; the constructor turns any
        // non-zero byte back into true.
        dest.writeByte(this.error ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
    }

    public GodownResponse(Parcel in) {
        // createTypedArrayList returns null for a list written as null, so data may be null after
        // unparcelling.
        this.data = in.createTypedArrayList(GodownModel.CREATOR);
        this.error = in.readByte() != 0;
        this.message = in.readString();
    }

    public static final Parcelable.Creator<GodownResponse> CREATOR = new Parcelable.Creator<GodownResponse>() {
        @Override
        public GodownResponse createFromParcel(Parcel source) {
            return new GodownResponse(source);
        }

        @Override
        public GodownResponse[] newArray(int size) {
            return new GodownResponse[size];
        }
    };
}
