/*
 * Wraps a list of WarehouseModel entries with an error flag and a message, and makes the whole
 * bundle Parcelable. writeToParcel and the Parcel constructor both handle the list first, then the
 * flag, then the message.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class WarehouseModelResponse implements Parcelable {

    public boolean error;
    public String message;
    public ArrayList<WarehouseModel> data;

    public ArrayList<WarehouseModel> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isError() {
        return error;
    }

    public void setData(ArrayList<WarehouseModel> data) {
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

    /**
     * The list goes out as a count followed by each entry's own writeToParcel output, and a null
     * list is written as -1. The boolean becomes one byte, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.data);
        dest.writeByte(this.error ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
    }

    public WarehouseModelResponse() {
    }

    /**
     * createTypedArrayList returns null when -1 was written and otherwise calls
     * WarehouseModel.CREATOR once per entry; readByte() != 0 turns the written 1 back into true.
     */
    public WarehouseModelResponse(Parcel in) {
        this.data = in.createTypedArrayList(WarehouseModel.CREATOR);
        this.error = in.readByte() != 0;
        this.message = in.readString();
    }

    public static final Parcelable.Creator<WarehouseModelResponse> CREATOR = new Parcelable.Creator<WarehouseModelResponse>() {
        @Override
        public WarehouseModelResponse createFromParcel(Parcel source) {
            return new WarehouseModelResponse(source);
        }

        @Override
        public WarehouseModelResponse[] newArray(int size) {
            return new WarehouseModelResponse[size];
        }
    };
}
