/*
 * Same error, message and list wrapper as the WarehouseModel response, but its list holds
 * WareHouse entries rebuilt through WareHouse.CREATOR. Its parcel order is flag, message, list,
 * unlike the list-first order of the other response classes, so each class reads only its own
 * layout.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class WarehouseResponse implements Parcelable {

    public boolean error;
    public String message;
    public ArrayList<WareHouse> data;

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

    public ArrayList<WareHouse> getData() {
        return data;
    }

    public void setData(ArrayList<WareHouse> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.error ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
        dest.writeTypedList(this.data);
    }

    public WarehouseResponse() {
    }

    /**
     * Reads in the writeToParcel order. createTypedArrayList yields null where a null list was
     * written as -1, and needs WareHouse.CREATOR to build each element.
     */
    public WarehouseResponse(Parcel in) {
        this.error = in.readByte() != 0;
        this.message = in.readString();
        this.data = in.createTypedArrayList(WareHouse.CREATOR);
    }

    public static final Parcelable.Creator<WarehouseResponse> CREATOR = new Parcelable.Creator<WarehouseResponse>() {
        @Override
        public WarehouseResponse createFromParcel(Parcel source) {
            return new WarehouseResponse(source);
        }

        @Override
        public WarehouseResponse[] newArray(int size) {
            return new WarehouseResponse[size];
        }
    };
}
