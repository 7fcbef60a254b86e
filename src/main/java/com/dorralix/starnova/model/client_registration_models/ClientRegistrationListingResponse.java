/*
 * Wraps a listing response: a ClientTypesModel payload, an error flag, a message text and a total
 * record count, all parceled together as one unit.
 */
package com.dorralix.starnova.model.client_registration_models;

import android.os.Parcel;
import android.os.Parcelable;

public class ClientRegistrationListingResponse implements Parcelable {
    public ClientTypesModel data;
    public boolean error;
    public String message;
    public int recordsTotal;

    public ClientRegistrationListingResponse() {
    }

    public ClientTypesModel getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getRecordsTotal() {
        return recordsTotal;
    }

    public boolean isError() {
        return error;
    }

    public void setData(ClientTypesModel data) {
        this.data = data;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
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
        // writeParcelable stores the payload's class name before its data, so reading needs a
        // class loader that can find ClientTypesModel; a null payload is written as a null name
        // and restored as null.
        dest.writeParcelable(this.data, flags);
        // The boolean is stored as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.error ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
        dest.writeInt(this.recordsTotal);
    }

    public ClientRegistrationListingResponse(Parcel in) {
        this.data = in.readParcelable(ClientTypesModel.class.getClassLoader());
        this.error = in.readByte() != 0;
        this.message = in.readString();
        this.recordsTotal = in.readInt();
    }

    public static final Creator<ClientRegistrationListingResponse> CREATOR = new Creator<ClientRegistrationListingResponse>() {
        @Override
        public ClientRegistrationListingResponse createFromParcel(Parcel source) {
            return new ClientRegistrationListingResponse(source);
        }

        @Override
        public ClientRegistrationListingResponse[] newArray(int size) {
            return new ClientRegistrationListingResponse[size];
        }
    };
}
