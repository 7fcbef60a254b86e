/*
 * Wraps a single StockDetails object together with an error flag and a message, and makes it
 * Parcelable. The nested details are written first through their own Parcelable form, followed by
 * the flag as one byte and then the message, and the Parcel constructor reads them back in the
 * same order.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StockDetailResponse implements Parcelable {

    public StockDetails data;
    public boolean error;
    public String message;

    public StockDetailResponse() {
    }

    public StockDetails getData() {
        return data;
    }

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public void setData(StockDetails data) {
        this.data = data;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static final Creator<StockDetailResponse> CREATOR = new Creator<StockDetailResponse>() {
        @Override
        public StockDetailResponse createFromParcel(Parcel in) {
            return new StockDetailResponse(in);
        }

        @Override
        public StockDetailResponse[] newArray(int size) {
            return new StockDetailResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name and then the details, or only a null marker when
        // data is unset, so data can be null on both sides.
        dest.writeParcelable(this.data, flags);
        // true is written as 1 and false as 0, and the constructor treats any nonzero byte as
        // true.
        dest.writeByte(this.error ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
    }

    public StockDetailResponse(Parcel in) {
        // StockDetails' class loader is passed so that the class name stored in the Parcel can be
        // resolved when the nested object is rebuilt.
        this.data = in.readParcelable(StockDetails.class.getClassLoader());
        this.error = in.readByte() != 0;
        this.message = in.readString();
    }
}
