package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TicketListingResponse implements Parcelable {
    public ArrayList<TicketListingModel> data;
    public boolean error;
    public String message;

    public TicketListingResponse() {
    }

    public ArrayList<TicketListingModel> getData() {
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
        dest.writeTypedList(this.data);
        dest.writeByte(this.error ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
    }

    public TicketListingResponse(Parcel in) {
        this.data = in.createTypedArrayList(TicketListingModel.CREATOR);
        this.error = in.readByte() != 0;
        this.message = in.readString();
    }

    public static final Creator<TicketListingResponse> CREATOR = new Creator<TicketListingResponse>() {
        @Override
        public TicketListingResponse createFromParcel(Parcel in) {
            return new TicketListingResponse(in);
        }

        @Override
        public TicketListingResponse[] newArray(int size) {
            return new TicketListingResponse[size];
        }
    };
}
