/*
 * Bundles a list of WeighbridgeModel entries with an error flag and a message as a Parcelable.
 * Both writeToParcel and the Parcel constructor use the order list, flag, message.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class WeighbridgeResponse implements Parcelable {

    public boolean error;
    public String message;
    public ArrayList<WeighbridgeModel> data;

    public ArrayList<WeighbridgeModel> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isError() {
        return error;
    }

    public void setData(ArrayList<WeighbridgeModel> data) {
        this.data = data;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public WeighbridgeResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A list of two entries writes the count 2, then each entry's name and id; the flag follows as
     * byte 1 or 0, then the message.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.data);
        dest.writeByte(this.error ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
    }

    /**
     * createTypedArrayList calls WeighbridgeModel.CREATOR once per counted entry and returns null
     * if a null list was written; readByte() != 0 restores the flag.
     */
    public WeighbridgeResponse(Parcel in) {
        this.data = in.createTypedArrayList(WeighbridgeModel.CREATOR);
        this.error = in.readByte() != 0;
        this.message = in.readString();
    }

    public static final Parcelable.Creator<WeighbridgeResponse> CREATOR = new Parcelable.Creator<WeighbridgeResponse>() {
        @Override
        public WeighbridgeResponse createFromParcel(Parcel source) {
            return new WeighbridgeResponse(source);
        }

        @Override
        public WeighbridgeResponse[] newArray(int size) {
            return new WeighbridgeResponse[size];
        }
    };
}
