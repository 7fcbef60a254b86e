/*
 * Wraps a list of BillingModel entries with an error flag, a message and a recordsTotal count as a
 * Parcelable, writing and reading the four values in the same order.
 */
package com.dorralix.starnova.model.foco;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BillingResponse implements Parcelable {
    public ArrayList<BillingModel> data;
    public boolean error;
    public String message;
    public int recordsTotal;

    public BillingResponse(Parcel in) {
        // Each element is rebuilt through BillingModel.CREATOR, and a list that was written as
        // null comes back null rather than empty.
        data = in.createTypedArrayList(BillingModel.CREATOR);
        // error is carried as a byte, 1 for true and 0 for false, and is decoded by testing for
        // nonzero.
        error = in.readByte() != 0;
        message = in.readString();
        recordsTotal = in.readInt();
    }

    public static final Creator<BillingResponse> CREATOR = new Creator<BillingResponse>() {
        @Override
        public BillingResponse createFromParcel(Parcel in) {
            return new BillingResponse(in);
        }

        @Override
        public BillingResponse[] newArray(int size) {
            return new BillingResponse[size];
        }
    };

    public BillingResponse() {
    }

    public ArrayList<BillingModel> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the stored count, which nothing in this class ties to the size of data.
     */
    public int getRecordsTotal() {
        return recordsTotal;
    }

    public boolean isError() {
        return error;
    }

    public void setData(ArrayList<BillingModel> data) {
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
