/*
 * Carries a list of Client records with a message and an error flag, and lets the whole bundle be
 * written to and rebuilt from an Android Parcel. The Parcel constructor reads the fields in the
 * exact order writeToParcel writes them: the list, then the message, then the error byte.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ClientResponse implements Parcelable {

    public ArrayList<Client> data;
    public String message;
    public boolean error;

    /**
     * Reads back what writeToParcel wrote. A null list written by writeTypedList comes back as
     * null, not as an empty list.
     */
    public ClientResponse(Parcel in) {
        data = in.createTypedArrayList(Client.CREATOR);
        message = in.readString();
        error = in.readByte() != 0;
    }

    public static final Creator<ClientResponse> CREATOR = new Creator<ClientResponse>() {
        @Override
        public ClientResponse createFromParcel(Parcel in) {
            return new ClientResponse(in);
        }

        @Override
        public ClientResponse[] newArray(int size) {
            return new ClientResponse[size];
        }
    };

    public ArrayList<Client> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isError() {
        return error;
    }

    public void setData(ArrayList<Client> data) {
        this.data = data;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ClientResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(data);
        parcel.writeString(message);
        // The boolean travels as one byte, 1 for true and 0 for false. When reading, any nonzero
        // byte becomes true.
        parcel.writeByte((byte) (error ? 1 : 0));
    }

}
