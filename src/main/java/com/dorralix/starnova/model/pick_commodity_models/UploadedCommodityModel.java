/*
 * Wraps a list of CommodityModel with an error flag and a message, and parcels them in that order.
 * The list goes out through writeTypedList and returns through createTypedArrayList with
 * CommodityModel.CREATOR, so each entry uses CommodityModel's own four-string layout.
 */
package com.dorralix.starnova.model.pick_commodity_models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class UploadedCommodityModel implements Parcelable {
    public boolean error;
    public String message;
    public ArrayList<CommodityModel> data;

    /**
     * Reads data, error and message in the order writeToParcel writes them.
     */
    public UploadedCommodityModel(Parcel in) {
        data = in.createTypedArrayList(CommodityModel.CREATOR);
        // Any nonzero byte reads as true.
        error = in.readByte() != 0;
        message = in.readString();
    }

    public static final Creator<UploadedCommodityModel> CREATOR = new Creator<UploadedCommodityModel>() {
        @Override
        public UploadedCommodityModel createFromParcel(Parcel in) {
            return new UploadedCommodityModel(in);
        }

        @Override
        public UploadedCommodityModel[] newArray(int size) {
            return new UploadedCommodityModel[size];
        }
    };

    public ArrayList<CommodityModel> getData() {
        return data;
    }

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public void setData(ArrayList<CommodityModel> data) {
        this.data = data;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Leaves data null, error false and message null.
     */
    public UploadedCommodityModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list survives the round trip as null, and an empty list as an empty list.
        dest.writeTypedList(data);
        dest.writeByte((byte) (error ? 1 : 0));
        dest.writeString(message);
    }
}
