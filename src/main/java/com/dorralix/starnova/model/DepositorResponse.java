/*
 * Carries a list of DepositorModel entries with an error flag and a message, and sends them
 * through a Parcel. writeToParcel and the Parcel constructor handle the fields in the same order:
 * the list, then the flag as one byte, then the message.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.dorralix.starnova.model.client_registration_models.DepositorModel;

import java.util.ArrayList;

@Keep
public class DepositorResponse implements Parcelable {

    public ArrayList<DepositorModel> data;

    public boolean error;

    public String message;

    public ArrayList<DepositorModel> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isError() {
        return error;
    }

    public void setData(ArrayList<DepositorModel> data) {
        this.data = data;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DepositorResponse() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * writeTypedList flattens each DepositorModel with that class's own writeToParcel.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(data);
        dest.writeByte(error ? (byte) 1 : (byte) 0);
        dest.writeString(message);
    }

    public DepositorResponse(Parcel in) {
        // DepositorModel.CREATOR rebuilds each entry, so it must read exactly what that class
        // wrote.
        data = in.createTypedArrayList(DepositorModel.CREATOR);
        error = in.readByte() != 0;
        message = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to build DepositorResponse objects and
     * arrays from a Parcel.
     */
    public static final Parcelable.Creator<DepositorResponse> CREATOR = new Parcelable.Creator<DepositorResponse>() {
        public DepositorResponse createFromParcel(Parcel source) {
            return new DepositorResponse(source);
        }

        public DepositorResponse[] newArray(int size) {
            return new DepositorResponse[size];
        }
    };
}
