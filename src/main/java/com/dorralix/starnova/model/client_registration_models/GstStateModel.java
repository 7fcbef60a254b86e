/*
 * Wraps a list of StateModel with an error flag and a message, and parcels all three in the same
 * envelope shape as DocResponse. The list is written with writeTypedList and read back through
 * StateModel.CREATOR, followed by the flag as one byte and the message as a string.
 */
package com.dorralix.starnova.model.client_registration_models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GstStateModel implements Parcelable {

    /**
     * The list must be read first because writeToParcel writes it first; a null list comes back
     * null rather than empty.
     */
    public GstStateModel(Parcel in) {
        data = in.createTypedArrayList(StateModel.CREATOR);
        error = in.readByte() != 0;
        message = in.readString();
    }

    public static final Creator<GstStateModel> CREATOR = new Creator<GstStateModel>() {
        @Override
        public GstStateModel createFromParcel(Parcel in) {
            return new GstStateModel(in);
        }

        @Override
        public GstStateModel[] newArray(int size) {
            return new GstStateModel[size];
        }
    };

    public ArrayList<StateModel> getData() {
        return data;
    }

    public void setData(ArrayList<StateModel> data) {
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

    public ArrayList<StateModel> data;

    public boolean error;

    public String message;

    public GstStateModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(data);
        // Writes 1 for true and 0 for false; reading treats any nonzero byte as true.
        dest.writeByte((byte) (error ? 1 : 0));
        dest.writeString(message);
    }
}
