package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TicketResponse implements Parcelable {
    public Ticket data;
    public boolean error;
    public String message;

    public TicketResponse() {
    }

    public Ticket getData() {
        return data;
    }

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
        dest.writeByte(this.error ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
    }

    public TicketResponse(Parcel in) {
        this.data = in.readParcelable(Ticket.class.getClassLoader());
        this.error = in.readByte() != 0;
        this.message = in.readString();
    }

    public static final Creator<TicketResponse> CREATOR = new Creator<TicketResponse>() {
        @Override
        public TicketResponse createFromParcel(Parcel in) {
            return new TicketResponse(in);
        }

        @Override
        public TicketResponse[] newArray(int size) {
            return new TicketResponse[size];
        }
    };
}
