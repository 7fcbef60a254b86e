/*
 * Wraps a WareHouseUpdate with an error flag and a message so the result can be parcelled. The
 * nested object is written first with writeParcelable, then the flag as a byte, then the message,
 * and the Parcel constructor reads them back in that order.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WareHouseUpdateResponse implements Parcelable {
    public WareHouseUpdate data;
    public boolean error;
    public String message;

    public WareHouseUpdateResponse() {
    }

    public WareHouseUpdate getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isError() {
        return error;
    }

    public void setData(WareHouseUpdate data) {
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
        // writeParcelable records the class name before the data, so a null data field is read
        // back as null.
        dest.writeParcelable(this.data, flags);
        dest.writeByte(this.error ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
    }

    public WareHouseUpdateResponse(Parcel in) {
        this.data = in.readParcelable(WareHouseUpdate.class.getClassLoader());
        // Any nonzero byte counts as true; writeToParcel writes only 1 or 0.
        this.error = in.readByte() != 0;
        this.message = in.readString();
    }

    public static final Creator<WareHouseUpdateResponse> CREATOR = new Creator<WareHouseUpdateResponse>() {
        @Override
        public WareHouseUpdateResponse createFromParcel(Parcel source) {
            return new WareHouseUpdateResponse(source);
        }

        @Override
        public WareHouseUpdateResponse[] newArray(int size) {
            return new WareHouseUpdateResponse[size];
        }
    };
}
