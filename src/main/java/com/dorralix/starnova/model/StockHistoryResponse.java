package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class StockHistoryResponse implements Parcelable {
    public ArrayList<StockHistoryModel> data;
    public int recordsTotal;
    public boolean error;

    public StockHistoryResponse() {
    }

    public ArrayList<StockHistoryModel> getData() {
        return data;
    }

    public int getRecordsTotal() {
        return recordsTotal;
    }

    public boolean isError() {
        return error;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.data);
        dest.writeInt(this.recordsTotal);
        dest.writeByte(this.error ? (byte) 1 : (byte) 0);
    }

    public StockHistoryResponse(Parcel in) {
        this.data = in.createTypedArrayList(StockHistoryModel.CREATOR);
        this.recordsTotal = in.readInt();
        this.error = in.readByte() != 0;
    }

    public static final Creator<StockHistoryResponse> CREATOR = new Creator<StockHistoryResponse>() {
        @Override
        public StockHistoryResponse createFromParcel(Parcel in) {
            return new StockHistoryResponse(in);
        }

        @Override
        public StockHistoryResponse[] newArray(int size) {
            return new StockHistoryResponse[size];
        }
    };
}
