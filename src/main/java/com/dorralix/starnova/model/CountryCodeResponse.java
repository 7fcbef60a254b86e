/*
 * Wraps a list of CountriesCodeModel entries with an error flag and a message. It passes them
 * through a Parcel in the order list, flag, message, and the Parcel constructor repeats that
 * order.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CountryCodeResponse implements Parcelable {
    public ArrayList<CountriesCodeModel> data;
    public boolean error;
    public String message;

    public CountryCodeResponse() {
    }

    public ArrayList<CountriesCodeModel> getData() {
        return data;
    }

    public void setData(ArrayList<CountriesCodeModel> data) {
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Entries are written by CountriesCodeModel.writeToParcel and read back with its CREATOR.
        // A null list is written as length -1 and comes back as null.
        parcel.writeTypedList(data);
        // error is stored as a single byte, and any non-zero byte reads back as true.
        parcel.writeByte((byte) (error ? 1 : 0));
        parcel.writeString(message);
    }

    public CountryCodeResponse(Parcel in) {
        data = in.createTypedArrayList(CountriesCodeModel.CREATOR);
        error = in.readByte() != 0;
        message = in.readString();
    }

    public static final Creator<CountryCodeResponse> CREATOR = new Creator<CountryCodeResponse>() {
        @Override
        public CountryCodeResponse createFromParcel(Parcel in) {
            return new CountryCodeResponse(in);
        }

        @Override
        public CountryCodeResponse[] newArray(int size) {
            return new CountryCodeResponse[size];
        }
    };
}
