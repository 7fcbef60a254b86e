/*
 * Wraps a list of BSRModel rows with an error flag, a message and a recordsTotal count, and
 * carries all four through an Android Parcel in the same order on both sides.
 */
package com.dorralix.starnova.model.foco;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BSRResponse implements Parcelable {
    public ArrayList<BSRModel> data;
    public boolean error;
    public String message;
    /**
     * Stored separately from data, so it need not equal data.size(); nothing here computes either
     * value from the other or checks them against each other.
     */
    public int recordsTotal;

    public BSRResponse(Parcel in) {
        data = in.createTypedArrayList(BSRModel.CREATOR);
        // One byte holds the flag: true is written as 1 and false as 0, and any nonzero byte reads
        // back as true.
        error = in.readByte() != 0;
        message = in.readString();
        // Read last because writeToParcel writes it after the message.
        recordsTotal = in.readInt();
    }

    public static final Creator<BSRResponse> CREATOR = new Creator<BSRResponse>() {
        @Override
        public BSRResponse createFromParcel(Parcel in) {
            return new BSRResponse(in);
        }

        @Override
        public BSRResponse[] newArray(int size) {
            return new BSRResponse[size];
        }
    };

    public BSRResponse() {
    }

    public ArrayList<BSRModel> getData() {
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

    public void setData(ArrayList<BSRModel> data) {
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
        dest.writeTypedList(data);
        dest.writeByte((byte) (error ? 1 : 0));
        dest.writeString(message);
        dest.writeInt(recordsTotal);
    }
}
