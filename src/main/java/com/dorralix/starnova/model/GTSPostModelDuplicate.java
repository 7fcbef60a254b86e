/*
 * Wraps one GTSPostModel together with an error flag, a record count and a message, and parcels
 * all four. writeToParcel writes data first, then error, recordsTotal and message, which differs
 * from the field declaration order; the Parcel constructor reads back in that same write order.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GTSPostModelDuplicate implements Parcelable
{
    public boolean error;
    public int recordsTotal;
    public String message;
    public GTSPostModel data;

    public GTSPostModel getData() {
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
    public GTSPostModelDuplicate()
    {

    }

    public void setData(GTSPostModel data) {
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
        // Nested with writeParcelable, so data may be null and is rebuilt through GTSPostModel's
        // class loader.
        dest.writeParcelable(this.data, flags);
        // The boolean goes into the parcel as the byte 1 or 0; the reader treats any nonzero byte
        // as true.
        dest.writeByte(this.error ? (byte) 1 : (byte) 0);
        dest.writeInt(this.recordsTotal);
        dest.writeString(this.message);
    }

    public GTSPostModelDuplicate(Parcel in) {
        this.data = in.readParcelable(GTSPostModel.class.getClassLoader());
        this.error = in.readByte() != 0;
        this.recordsTotal = in.readInt();
        this.message = in.readString();
    }

    public static final Creator<GTSPostModelDuplicate> CREATOR = new Creator<GTSPostModelDuplicate>() {
        @Override
        public GTSPostModelDuplicate createFromParcel(Parcel source) {
            return new GTSPostModelDuplicate(source);
        }

        @Override
        public GTSPostModelDuplicate[] newArray(int size) {
            return new GTSPostModelDuplicate[size];
        }
    };
}
