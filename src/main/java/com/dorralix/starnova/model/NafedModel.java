/*
 * Wraps a list of NafedResponse records with an error flag, a message and a record total, and
 * makes the whole bundle parcelable. writeToParcel writes the list, flag, message and count in
 * that order, and the Parcel constructor reads them back in the same order. Each list element is
 * flattened by NafedResponse's own writeToParcel and rebuilt through NafedResponse.CREATOR.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class NafedModel implements Parcelable {
    public ArrayList<NafedResponse> data;
    public boolean error;
    public String message;
    public int recordsTotal;

    public ArrayList<NafedResponse> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getRecordsTotal() {
        return recordsTotal;
    }

    public boolean isError() {
        return error;
    }

    public void setData(ArrayList<NafedResponse> data) {
        this.data = data;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRecordsTotal(int recordsTotal) {
        this.recordsTotal = recordsTotal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.data);
        // The flag is written as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.error ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
        dest.writeInt(this.recordsTotal);
    }

    public NafedModel() {
    }

    public NafedModel(Parcel in) {
        this.data = in.createTypedArrayList(NafedResponse.CREATOR);
        // Any nonzero byte reads back as true, so a stored 1 becomes error == true.
        this.error = in.readByte() != 0;
        this.message = in.readString();
        this.recordsTotal = in.readInt();
    }

    public static final Creator<NafedModel> CREATOR = new Creator<NafedModel>() {
        @Override
        public NafedModel createFromParcel(Parcel source) {
            return new NafedModel(source);
        }

        @Override
        public NafedModel[] newArray(int size) {
            return new NafedModel[size];
        }
    };
}
