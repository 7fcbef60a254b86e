/*
 * Carries a list of Department objects with an error flag and a message, and moves them through a
 * Parcel. Fields are written list first, then the flag as one byte, then the message, and the
 * Parcel constructor reads them in that order.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class DepartmentResponse implements Parcelable {

    public ArrayList<Department> data;

    public boolean error;

    public String message;

    public ArrayList<Department> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isError() {
        return error;
    }

    public void setData(ArrayList<Department> data) {
        this.data = data;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DepartmentResponse() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Reordering these writes without changing the constructor would make it read the wrong bytes
     * into each field.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(data);
        dest.writeByte(error ? (byte) 1 : (byte) 0);
        dest.writeString(message);
    }

    public DepartmentResponse(Parcel in) {
        data = in.createTypedArrayList(Department.CREATOR);
        // Any nonzero byte reads as true, so a written 1 becomes error = true.
        error = in.readByte() != 0;
        message = in.readString();
    }

    public static final Parcelable.Creator<DepartmentResponse> CREATOR = new Parcelable.Creator<DepartmentResponse>() {
        public DepartmentResponse createFromParcel(Parcel source) {
            return new DepartmentResponse(source);
        }

        public DepartmentResponse[] newArray(int size) {
            return new DepartmentResponse[size];
        }
    };
}
