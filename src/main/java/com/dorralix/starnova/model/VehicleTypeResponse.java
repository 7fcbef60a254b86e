/*
 * Wraps a list of VehicleType entries with an error flag and a message, and lets the whole result
 * be parcelled. writeToParcel writes the list, then the flag, then the message, and the Parcel
 * constructor reads them back in that order.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class VehicleTypeResponse implements Parcelable {
    public ArrayList<VehicleType> data;
    public boolean error;
    public String message;

    public VehicleTypeResponse() {
    }

    public ArrayList<VehicleType> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isError() {
        return error;
    }

    public void setData(ArrayList<VehicleType> data) {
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
        // A null list is written as a -1 length and read back as null, so callers must still check
        // getData for null after a round-trip.
        dest.writeTypedList(this.data);
        // The flag becomes one byte, 1 for true and 0 for false, and is read back as true for any
        // nonzero byte.
        dest.writeByte(this.error ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
    }

    public VehicleTypeResponse(Parcel in) {
        this.data = in.createTypedArrayList(VehicleType.CREATOR);
        this.error = in.readByte() != 0;
        this.message = in.readString();
    }

    public static final Creator<VehicleTypeResponse> CREATOR = new Creator<VehicleTypeResponse>() {
        @Override
        public VehicleTypeResponse createFromParcel(Parcel source) {
            return new VehicleTypeResponse(source);
        }

        @Override
        public VehicleTypeResponse[] newArray(int size) {
            return new VehicleTypeResponse[size];
        }
    };
}
