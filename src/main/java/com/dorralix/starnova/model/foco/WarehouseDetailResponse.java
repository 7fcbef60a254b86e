/*
 * Wraps a list of WarehouseDetailModel together with an error flag and a message, and parcels all
 * three. The list goes out through writeTypedList and comes back through createTypedArrayList with
 * WarehouseDetailModel.CREATOR, so each element uses that class's own parcel layout.
 */
package com.dorralix.starnova.model.foco;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class WarehouseDetailResponse implements Parcelable {

    /**
     * Must read data, then error, then message, matching writeToParcel.
     */
    public WarehouseDetailResponse(Parcel in) {
        data = in.createTypedArrayList(WarehouseDetailModel.CREATOR);
        // The flag travels as a byte and any nonzero byte reads as true, so true written as 1
        // comes back true and 0 comes back false.
        error = in.readByte() != 0;
        message = in.readString();
    }

    public static final Creator<WarehouseDetailResponse> CREATOR = new Creator<WarehouseDetailResponse>() {
        @Override
        public WarehouseDetailResponse createFromParcel(Parcel in) {
            return new WarehouseDetailResponse(in);
        }

        @Override
        public WarehouseDetailResponse[] newArray(int size) {
            return new WarehouseDetailResponse[size];
        }
    };

    public ArrayList<WarehouseDetailModel> getData() {
        return data;
    }

    public void setData(ArrayList<WarehouseDetailModel> data) {
        this.data = data;
    }

    public ArrayList<WarehouseDetailModel> data;
    public boolean error;
    public String  message;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a marker that createTypedArrayList turns back into null, so
        // data may be null after a round trip.
        dest.writeTypedList(data);
        dest.writeByte((byte) (error ? 1 : 0));
        dest.writeString(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public WarehouseDetailResponse() {
    }
}
