/*
 * Wraps a list of WrSrModel records with an error flag and a message as a Parcelable, writing and
 * reading in list, flag, message order.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class WrSrResponse implements Parcelable {

    public boolean error;
    public String message;
    public ArrayList<WrSrModel> data;

    public ArrayList<WrSrModel> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isError() {
        return error;
    }

    public void setData(ArrayList<WrSrModel> data) {
        this.data = data;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public WrSrResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each list entry writes all nineteen of its fields, so the parcel grows with the list; a null
     * list is written as -1 and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.data);
        dest.writeByte(this.error ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
    }

    /**
     * For a written flag of true the byte is 1, and 1 != 0 restores true; the list is read first
     * because it was written first.
     */
    public WrSrResponse(Parcel in) {
        this.data = in.createTypedArrayList(WrSrModel.CREATOR);
        this.error = in.readByte() != 0;
        this.message = in.readString();
    }

    public static final Creator<WrSrResponse> CREATOR = new Creator<WrSrResponse>() {
        @Override
        public WrSrResponse createFromParcel(Parcel source) {
            return new WrSrResponse(source);
        }

        @Override
        public WrSrResponse[] newArray(int size) {
            return new WrSrResponse[size];
        }
    };
}
