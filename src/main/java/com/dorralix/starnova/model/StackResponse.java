/*
 * Wraps a response that holds an error flag, a message and a list of StackModel records, and
 * passes all three through a Parcel. The list is written with writeTypedList and rebuilt with
 * StackModel.CREATOR, so the parcel format of each element is nested inside this one, in list
 * order.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class StackResponse implements Parcelable {
    public boolean error;
    public String message;
    public ArrayList<StackModel> data;

    public StackResponse() {
    }

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<StackModel> getData() {
        return data;
    }

    public void setData(ArrayList<StackModel> data) {
        this.data = data;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static final Creator<StackResponse> CREATOR = new Creator<StackResponse>() {
        @Override
        public StackResponse createFromParcel(Parcel in) {
            return new StackResponse(in);
        }

        @Override
        public StackResponse[] newArray(int size) {
            return new StackResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is stored as a single byte, 1 for true and 0 for false, and the constructor
        // treats any nonzero byte as true.
        dest.writeByte(this.error ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
        // A null list is written as a length of -1 and comes back as null, while an empty list
        // comes back as an empty ArrayList, so readers still need to check data for null.
        dest.writeTypedList(this.data);
    }

    public StackResponse(Parcel in) {
        this.error = in.readByte() != 0;
        this.message = in.readString();
        this.data = in.createTypedArrayList(StackModel.CREATOR);
    }
}
