/*
 * Wraps one KYCModel with an error flag and a message, and parcels them. Unlike the list
 * envelopes, data goes through writeParcelable, which records the class name before the contents,
 * so reading needs a class loader to find KYCModel and its CREATOR.
 */
package com.dorralix.starnova.model.client_registration_models;

import android.os.Parcel;
import android.os.Parcelable;

public class KYCResponse implements Parcelable {

    public KYCResponse(Parcel in) {
        // A null data field is written as a null marker and read back as null.
        data = in.readParcelable(KYCModel.class.getClassLoader());
        error = in.readByte() != 0;
        message = in.readString();
    }

    public KYCResponse() {
    }

    public static final Creator<KYCResponse> CREATOR = new Creator<KYCResponse>() {
        @Override
        public KYCResponse createFromParcel(Parcel in) {
            return new KYCResponse(in);
        }

        @Override
        public KYCResponse[] newArray(int size) {
            return new KYCResponse[size];
        }
    };

    public KYCModel getData() {
        return data;
    }

    public void setData(KYCModel data) {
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

    public KYCModel data;

    public boolean error;

    public String message;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is passed through so the nested model receives the same write flags as this
        // object.
        dest.writeParcelable(data, flags);
        dest.writeByte((byte) (error ? 1 : 0));
        dest.writeString(message);
    }
}
