/*
 * Wraps a list of Auction objects with an error flag, a message and a record count, and parcels
 * them as one object. The data list is written first and read first through Auction.CREATOR, so
 * its element format is Auction's own.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AuctionDetailResponse implements Parcelable {

    public ArrayList<Auction> data;
    /**
     * Parceled as one byte, 1 or 0, and read back with != 0.
     */
    public boolean error;
    public String message;
    public int recordsTotal;

    public ArrayList<Auction> getData() {
        return data;
    }

    public void setData(ArrayList<Auction> data) {
        this.data = data;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getRecordsTotal() {
        return recordsTotal;
    }

    public void setRecordsTotal(int recordsTotal) {
        this.recordsTotal = recordsTotal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null data list is written as -1 and comes back as null, not as an empty list.
        dest.writeTypedList(this.data);
        dest.writeByte(this.error ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
        dest.writeInt(this.recordsTotal);
    }

    public AuctionDetailResponse() {
    }

    public AuctionDetailResponse(Parcel in) {
        this.data = in.createTypedArrayList(Auction.CREATOR);
        this.error = in.readByte() != 0;
        this.message = in.readString();
        // recordsTotal is read back as written and is never checked against the size of data.
        this.recordsTotal = in.readInt();
    }

    public static final Creator<AuctionDetailResponse> CREATOR = new Creator<AuctionDetailResponse>() {
        @Override
        public AuctionDetailResponse createFromParcel(Parcel source) {
            return new AuctionDetailResponse(source);
        }

        @Override
        public AuctionDetailResponse[] newArray(int size) {
            return new AuctionDetailResponse[size];
        }
    };
}
