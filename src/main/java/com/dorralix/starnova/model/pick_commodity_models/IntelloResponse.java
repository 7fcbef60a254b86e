/*
 * Wraps one IntelloData with an error flag and a message for parceling. The nested data goes first
 * through writeParcelable, then the flag as a byte, then the message. The Parcel constructor reads
 * them in the same order.
 */
package com.dorralix.starnova.model.pick_commodity_models;

import android.os.Parcel;
import android.os.Parcelable;

public class IntelloResponse implements Parcelable {
    public boolean error;
    public String message;
    public IntelloData data;

    public IntelloData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
    public boolean isError() {
        return error;
    }
    public void setData(IntelloData data) {
        this.data = data;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public IntelloResponse(Parcel in) {
        // data comes back null if null was written.
        data = in.readParcelable(IntelloData.class.getClassLoader());
        // A nonzero byte means true; writeToParcel only ever writes 1 or 0.
        error = in.readByte() != 0;
        message = in.readString();
    }

    public static final Creator<IntelloResponse> CREATOR = new Creator<IntelloResponse>() {
        @Override
        public IntelloResponse createFromParcel(Parcel in) {
            return new IntelloResponse(in);
        }

        @Override
        public IntelloResponse[] newArray(int size) {
            return new IntelloResponse[size];
        }
    };

    /**
     * Leaves data and message null and error false.
     */
    public IntelloResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data, flags);
        dest.writeByte((byte) (error ? 1 : 0));
        dest.writeString(message);
    }
}
