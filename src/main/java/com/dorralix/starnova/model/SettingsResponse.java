/*
 * Carries a list of Settings with a message and an error flag, made Parcelable, in the order data,
 * message, error. The list goes out through writeTypedList and is rebuilt element by element with
 * Settings.CREATOR.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SettingsResponse implements Parcelable {

    public ArrayList<Settings> data;
    public String message;
    public boolean error;

    public SettingsResponse() {
    }

    public SettingsResponse(Parcel in) {
        // Builds a new ArrayList from the stored count and elements; a null data list comes back
        // as null.
        data = in.createTypedArrayList(Settings.CREATOR);
        message = in.readString();
        // error is the last value in the parcel, stored as a single byte of 1 or 0 and read as
        // true for any nonzero byte.
        error = in.readByte() != 0;
    }

    public static final Creator<SettingsResponse> CREATOR = new Creator<SettingsResponse>() {
        @Override
        public SettingsResponse createFromParcel(Parcel in) {
            return new SettingsResponse(in);
        }

        @Override
        public SettingsResponse[] newArray(int size) {
            return new SettingsResponse[size];
        }
    };

    public ArrayList<Settings> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isError() {
        return error;
    }

    public void setData(ArrayList<Settings> data) {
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
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(data);
        parcel.writeString(message);
        parcel.writeByte((byte) (error ? 1 : 0));
    }
}
