/*
 * Holds an int named data alongside an error flag and a message, and parcels them as int, byte,
 * string.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PayEmd implements Parcelable {
    /**
     * data is a single int rather than a list, so an unset value reads as 0 and cannot be told
     * apart from a real 0.
     */
    public int data;
    public boolean error;
    public String message;

    public int getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isError() {
        return error;
    }

    public void setData(int data) {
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
        dest.writeInt(this.data);
        // The boolean goes out as a byte, 1 or 0, and the Parcel constructor treats any nonzero
        // byte as true.
        dest.writeByte(this.error ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
    }

    public PayEmd() {
    }

    public PayEmd(Parcel in) {
        this.data = in.readInt();
        this.error = in.readByte() != 0;
        this.message = in.readString();
    }

    public static final Creator<PayEmd> CREATOR = new Creator<PayEmd>() {
        @Override
        public PayEmd createFromParcel(Parcel source) {
            return new PayEmd(source);
        }

        @Override
        public PayEmd[] newArray(int size) {
            return new PayEmd[size];
        }
    };
}
