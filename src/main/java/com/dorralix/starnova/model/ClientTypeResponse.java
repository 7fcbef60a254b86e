/*
 * Pairs a nested ClientTypeModel with an error flag, a message and an integer status code, and
 * flattens them into a Parcel in this order: data, error, message, statusCode. The Parcel
 * constructor must read in that same order, because reordering either side misaligns every later
 * field. The nested model is written with its class name so that readParcelable can find
 * ClientTypeModel.CREATOR through the supplied class loader.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ClientTypeResponse implements Parcelable {
    public ClientTypeModel data;
    public boolean error;
    public String message;
    public int statusCode;

    public ClientTypeResponse(Parcel in) {
        // The class loader lets the nested class be resolved by the name written with it. If data
        // was written as null, it reads back as null.
        data = in.readParcelable(ClientTypeModel.class.getClassLoader());
        // Each boolean takes one byte, and any nonzero byte means true.
        error = in.readByte() != 0;
        message = in.readString();
        statusCode = in.readInt();
    }

    public static final Creator<ClientTypeResponse> CREATOR = new Creator<ClientTypeResponse>() {
        @Override
        public ClientTypeResponse createFromParcel(Parcel in) {
            return new ClientTypeResponse(in);
        }

        @Override
        public ClientTypeResponse[] newArray(int size) {
            return new ClientTypeResponse[size];
        }
    };

    public ClientTypeModel getData() {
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

    public void setData(ClientTypeModel data) {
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

    public ClientTypeResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(data,flags);
        parcel.writeByte((byte) (error ? 1 : 0));
        parcel.writeString(message);
        parcel.writeInt(statusCode);
    }
}
