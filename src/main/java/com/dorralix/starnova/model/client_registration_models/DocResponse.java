/*
 * Wraps a list of DocModel with an error flag and a message, and parcels all three. The list goes
 * through writeTypedList and createTypedArrayList with DocModel.CREATOR, so each element is
 * written by its own writeToParcel without a class name.
 */
package com.dorralix.starnova.model.client_registration_models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DocResponse implements Parcelable {

    /**
     * A null list is written as a -1 length and read back as null, not as an empty list.
     */
    public DocResponse(Parcel in) {
        data = in.createTypedArrayList(DocModel.CREATOR);
        error = in.readByte() != 0;
        message = in.readString();
    }

    public static final Creator<DocResponse> CREATOR = new Creator<DocResponse>() {
        @Override
        public DocResponse createFromParcel(Parcel in) {
            return new DocResponse(in);
        }

        @Override
        public DocResponse[] newArray(int size) {
            return new DocResponse[size];
        }
    };

    public ArrayList<DocModel> getData() {
        return data;
    }

    public void setData(ArrayList<DocModel> data) {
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

    public ArrayList<DocModel> data;

    public DocResponse() {
    }

    public boolean error;

    public String message;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(data);
        // The flag is stored as one byte, 1 for true and 0 for false; the constructor treats any
        // nonzero byte as true.
        dest.writeByte((byte) (error ? 1 : 0));
        dest.writeString(message);
    }
}
