/*
 * Carries a search-id result, made Parcelable: a SearchIdModel payload plus an error flag, a
 * message and a status code. writeToParcel and the Parcel constructor use the order data, error,
 * message, statusCode, so a new field has to be added at the same position in both.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchIdResponse implements Parcelable {

    public SearchIdModel data;
    public boolean error;
    public String message;
    public int statusCode;

    public SearchIdResponse(Parcel in) {
        // The class loader lets readParcelable resolve the stored class name of SearchIdModel and
        // find its CREATOR; null data reads back as null.
        data = in.readParcelable(SearchIdModel.class.getClassLoader());
        // error is one byte: 1 for true, 0 for false, and any nonzero byte reads back as true.
        error = in.readByte() != 0;
        message = in.readString();
        statusCode = in.readInt();
    }

    public static final Creator<SearchIdResponse> CREATOR = new Creator<SearchIdResponse>() {
        @Override
        public SearchIdResponse createFromParcel(Parcel in) {
            return new SearchIdResponse(in);
        }

        @Override
        public SearchIdResponse[] newArray(int size) {
            return new SearchIdResponse[size];
        }
    };

    public SearchIdModel getData() {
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

    public void setData(SearchIdModel data) {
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

    public SearchIdResponse() {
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
