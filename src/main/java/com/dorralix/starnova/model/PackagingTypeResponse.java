/*
 * Wraps a list of PackagingType entries with an error flag and a message, and parcels them in the
 * order list, flag, message. Each list element is flattened by PackagingType.writeToParcel and
 * rebuilt by PackagingType.CREATOR.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PackagingTypeResponse implements Parcelable {
    public ArrayList<PackagingType> data;
    public boolean error;
    public String message;

    public ArrayList<PackagingType> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isError() {
        return error;
    }

    public void setData(ArrayList<PackagingType> data) {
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
        // A null list is written as length -1 and comes back from createTypedArrayList as null,
        // not as an empty list.
        dest.writeTypedList(this.data);
        dest.writeByte(this.error ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
    }

    public PackagingTypeResponse() {
    }

    public PackagingTypeResponse(Parcel in) {
        this.data = in.createTypedArrayList(PackagingType.CREATOR);
        // The flag travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        this.error = in.readByte() != 0;
        this.message = in.readString();
    }

    public static final Creator<PackagingTypeResponse> CREATOR = new Creator<PackagingTypeResponse>() {
        @Override
        public PackagingTypeResponse createFromParcel(Parcel source) {
            return new PackagingTypeResponse(source);
        }

        @Override
        public PackagingTypeResponse[] newArray(int size) {
            return new PackagingTypeResponse[size];
        }
    };
}
