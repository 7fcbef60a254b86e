/*
 * Bundles a CommentTicketModel with an error flag and a message for Parcel transport.
 * writeToParcel writes data, then the error byte, then the message, and the Parcel constructor
 * reads them in the same sequence.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentResponse implements Parcelable {
    public CommentTicketModel data;
    public boolean error;
    public String message;

    public CommentResponse(Parcel in) {
        // The class loader lets readParcelable find CommentTicketModel.CREATOR from the class name
        // written with the object. If data was written as null, it reads back as null.
        data = in.readParcelable(CommentTicketModel.class.getClassLoader());
        error = in.readByte() != 0;
        message = in.readString();
    }

    public static final Creator<CommentResponse> CREATOR = new Creator<CommentResponse>() {
        @Override
        public CommentResponse createFromParcel(Parcel in) {
            return new CommentResponse(in);
        }

        @Override
        public CommentResponse[] newArray(int size) {
            return new CommentResponse[size];
        }
    };

    public CommentTicketModel getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isError() {
        return error;
    }

    public void setData(CommentTicketModel data) {
        this.data = data;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public CommentResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // flags is passed through so the nested object is written with the same flags as its
        // parent.
        parcel.writeParcelable(data,flags);
        parcel.writeByte((byte) (error ? 1 : 0));
        parcel.writeString(message);
    }
}
