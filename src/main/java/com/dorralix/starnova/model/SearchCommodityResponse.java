/*
 * Carries a commodity search result, made Parcelable: the SearchCommodityModel payload plus an
 * error flag, a message and a status code. writeToParcel and the Parcel constructor both handle
 * the fields in the order data, error, message, statusCode, so they must be changed together. The
 * nested model is written and read through its own parcel code.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchCommodityResponse implements Parcelable {

    public SearchCommodityModel data;
    public boolean error;
    public String message;
    public int statusCode;

    public SearchCommodityResponse(Parcel in) {
        // readParcelable uses the model's class loader to resolve the class name that
        // writeParcelable stored and to find its CREATOR; a null data reads back as null.
        data = in.readParcelable(SearchCommodityModel.class.getClassLoader());
        // The boolean travels as one byte, 1 for true and 0 for false; any nonzero byte reads as
        // true.
        error = in.readByte() != 0;
        message = in.readString();
        statusCode = in.readInt();
    }

    public static final Creator<SearchCommodityResponse> CREATOR = new Creator<SearchCommodityResponse>() {
        @Override
        public SearchCommodityResponse createFromParcel(Parcel in) {
            return new SearchCommodityResponse(in);
        }

        @Override
        public SearchCommodityResponse[] newArray(int size) {
            return new SearchCommodityResponse[size];
        }
    };

    public SearchCommodityModel getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isError() {
        return error;
    }

    public void setData(SearchCommodityModel data) {
        this.data = data;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public SearchCommodityResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(data, flags);
        parcel.writeByte((byte) (error ? 1 : 0));
        parcel.writeString(message);
        parcel.writeInt(statusCode);
    }
}
