/*
 * Wraps a list of MandiPriceListingModel rows with an error flag and a message and carries them
 * through an Android Parcel. writeToParcel writes the list, the flag and the message in that
 * order. The Parcel constructor must read them in the same order, rebuilding each row with
 * MandiPriceListingModel.CREATOR.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MandiPriceListingResponse implements Parcelable {
    public ArrayList<MandiPriceListingModel> data;
    public boolean error;
    public String message;

    public MandiPriceListingResponse() {
    }

    public ArrayList<MandiPriceListingModel> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isError() {
        return error;
    }

    public void setData(ArrayList<MandiPriceListingModel> data) {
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
        // Stored as a single byte, 1 for true and 0 for false; the constructor maps any non-zero
        // byte back to true.
        dest.writeByte(this.error ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
    }

    public MandiPriceListingResponse(Parcel in) {
        // createTypedArrayList gives null for a list written as null and an empty list for one
        // written empty.
        this.data = in.createTypedArrayList(MandiPriceListingModel.CREATOR);
        this.error = in.readByte() != 0;
        this.message = in.readString();
    }

    public static final Parcelable.Creator<MandiPriceListingResponse> CREATOR = new Parcelable.Creator<MandiPriceListingResponse>() {
        @Override
        public MandiPriceListingResponse createFromParcel(Parcel source) {
            return new MandiPriceListingResponse(source);
        }

        @Override
        public MandiPriceListingResponse[] newArray(int size) {
            return new MandiPriceListingResponse[size];
        }
    };
}
