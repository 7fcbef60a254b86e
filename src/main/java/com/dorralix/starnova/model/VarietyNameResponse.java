/*
 * Wraps a list of VarietyNameModel with an error flag and message, and can be passed through a
 * Parcel. The list is written first, then the flag byte, then the message, and the constructor
 * reads them back in that order.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class VarietyNameResponse implements Parcelable {

    public ArrayList<VarietyNameModel> data;
    public boolean error;
    public String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Reads data before error even though the fields are declared the other way round. The order
     * must follow writeToParcel, not the declarations.
     */
    public VarietyNameResponse(Parcel in) {
        // A list written as null comes back null here, so callers of getData must allow for null.
        data = in.createTypedArrayList(VarietyNameModel.CREATOR);
        error = in.readByte() != 0;
        message = in.readString();
    }

    public static final Creator<VarietyNameResponse> CREATOR = new Creator<VarietyNameResponse>() {
        @Override
        public VarietyNameResponse createFromParcel(Parcel in) {
            return new VarietyNameResponse(in);
        }

        @Override
        public VarietyNameResponse[] newArray(int size) {
            return new VarietyNameResponse[size];
        }
    };

    public VarietyNameResponse() {
    }

    public ArrayList<VarietyNameModel> getData() {
        return data;
    }

    public void setData(ArrayList<VarietyNameModel> data) {
        this.data = data;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each VarietyNameModel is written with its own writeToParcel, so changing that class's
        // layout changes this one's too.
        dest.writeTypedList(data);
        dest.writeByte((byte) (error ? 1 : 0));
        dest.writeString(message);
    }
}
