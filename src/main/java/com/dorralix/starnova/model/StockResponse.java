package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class StockResponse implements Parcelable {
    public ArrayList<Stock> data;
    public boolean error;
    public String message;

    public StockResponse() {
    }

    public ArrayList<Stock> getData() {
        return data;
    }

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.data);
        dest.writeByte(this.error ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
    }

    public StockResponse(Parcel in) {
        this.data = in.createTypedArrayList(Stock.CREATOR);
        this.error = in.readByte() != 0;
        this.message = in.readString();
    }

    public static final Creator<StockResponse> CREATOR = new Creator<StockResponse>() {
        @Override
        public StockResponse createFromParcel(Parcel in) {
            return new StockResponse(in);
        }

        @Override
        public StockResponse[] newArray(int size) {
            return new StockResponse[size];
        }
    };
}
