/*
 * Wraps a list-style server reply, made of GTSPostModel records, an error flag, a total record
 * count and a message, so it can be sent as one Parcelable. The Parcel constructor reads the
 * fields in the order writeToParcel writes them, and both must keep that order.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GTSModelResponse implements Parcelable {
    public ArrayList<GTSPostModel> data;
    public boolean error;
    /**
     * Stored as given and never checked against the size of data.
     */
    public int recordsTotal;
    public String message;

    public GTSModelResponse() {
    }

    public GTSModelResponse(Parcel in) {
        // A data list written as null reads back as null, so callers of getData must handle null.
        data = in.createTypedArrayList(GTSPostModel.CREATOR);
        // The flag travels as one byte, written as 1 or 0 by writeToParcel, and any nonzero byte
        // reads back as true.
        error = in.readByte() != 0;
        recordsTotal = in.readInt();
        message = in.readString();
    }

    public static final Creator<GTSModelResponse> CREATOR = new Creator<GTSModelResponse>() {
        @Override
        public GTSModelResponse createFromParcel(Parcel in) {
            return new GTSModelResponse(in);
        }

        @Override
        public GTSModelResponse[] newArray(int size) {
            return new GTSModelResponse[size];
        }
    };

    public ArrayList<GTSPostModel> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getRecordsTotal() {
        return recordsTotal;
    }

    public boolean isError() {
        return error;
    }

    public void setData(ArrayList<GTSPostModel> data) {
        this.data = data;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRecordsTotal(int recordsTotal) {
        this.recordsTotal = recordsTotal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(data);
        dest.writeByte((byte) (error ? 1 : 0));
        dest.writeInt(recordsTotal);
        dest.writeString(message);
    }
}
