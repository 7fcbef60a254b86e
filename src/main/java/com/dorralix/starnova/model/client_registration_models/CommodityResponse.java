/*
 * Wraps a list of CommodityBasicModel entries with an error flag and a message text, and parcels
 * them as one unit by writing the list, the flag and the message in sequence.
 */
package com.dorralix.starnova.model.client_registration_models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CommodityResponse implements Parcelable {
    public ArrayList<CommodityBasicModel> data;
    public boolean error;
    public String message;

    public CommodityResponse() {
    }

    public ArrayList<CommodityBasicModel> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isError() {
        return error;
    }

    public void setData(ArrayList<CommodityBasicModel> data) {
        this.data = data;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a count of -1 and comes back as null, while an empty list
        // comes back empty, so code reading data may need to handle both cases.
        dest.writeTypedList(this.data);
        // Stored as a single byte, 1 or 0; the reader maps any nonzero byte to true.
        dest.writeByte(this.error ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
    }

    public CommodityResponse(Parcel in) {
        this.data = in.createTypedArrayList(CommodityBasicModel.CREATOR);
        this.error = in.readByte() != 0;
        this.message = in.readString();
    }

    public static final Creator<CommodityResponse> CREATOR = new Creator<CommodityResponse>() {
        @Override
        public CommodityResponse createFromParcel(Parcel source) {
            return new CommodityResponse(source);
        }

        @Override
        public CommodityResponse[] newArray(int size) {
            return new CommodityResponse[size];
        }
    };
}
