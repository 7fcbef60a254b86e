/*
 * Wraps a single FarmLandModel with an error flag and a message, and parcels the three in that
 * order. The model nests its FarmLand and LocationStamp data through its own writeToParcel.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FarmLandResponse  implements Parcelable {

    /**
     * May be null. writeParcelable then writes a null marker, and readParcelable returns null.
     */
    public FarmLandModel data;

    public boolean error;
    public String message;

    public FarmLandModel getData() {
        return data;
    }

    public void setData(FarmLandModel data) {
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

    public FarmLandResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name before the object's fields. That is why the reader
        // passes FarmLandModel's class loader, so it can find the class again.
        dest.writeParcelable(this.data, flags);
        dest.writeByte(this.error ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
    }

    public FarmLandResponse(Parcel in) {
        this.data = in.readParcelable(FarmLandModel.class.getClassLoader());
        this.error = in.readByte() != 0;
        this.message = in.readString();
    }

    public static final Creator<FarmLandResponse> CREATOR = new Creator<FarmLandResponse>() {
        @Override
        public FarmLandResponse createFromParcel(Parcel source) {
            return new FarmLandResponse(source);
        }

        @Override
        public FarmLandResponse[] newArray(int size) {
            return new FarmLandResponse[size];
        }
    };
}
