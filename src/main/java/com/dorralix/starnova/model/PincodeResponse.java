package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Reply of the pincode lookup. The field names keep the capitalised keys of that reply.
 */
public class PincodeResponse implements Parcelable {
    public ArrayList<PincodeModel> PostOffice;
    public String Status;

    public PincodeResponse() {
    }

    public ArrayList<PincodeModel> getPostOffice() {
        return PostOffice;
    }

    public String getStatus() {
        return Status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.PostOffice);
        dest.writeString(this.Status);
    }

    public PincodeResponse(Parcel in) {
        this.PostOffice = in.createTypedArrayList(PincodeModel.CREATOR);
        this.Status = in.readString();
    }

    public static final Creator<PincodeResponse> CREATOR = new Creator<PincodeResponse>() {
        @Override
        public PincodeResponse createFromParcel(Parcel in) {
            return new PincodeResponse(in);
        }

        @Override
        public PincodeResponse[] newArray(int size) {
            return new PincodeResponse[size];
        }
    };
}
