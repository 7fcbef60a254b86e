package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TicketIssueResponse implements Parcelable {
    public ArrayList<TicketIssueModel> data;
    public boolean error;

    public TicketIssueResponse() {
    }

    public ArrayList<TicketIssueModel> getData() {
        return data;
    }

    public boolean isError() {
        return error;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.data);
        dest.writeByte(this.error ? (byte) 1 : (byte) 0);
    }

    public TicketIssueResponse(Parcel in) {
        this.data = in.createTypedArrayList(TicketIssueModel.CREATOR);
        this.error = in.readByte() != 0;
    }

    public static final Creator<TicketIssueResponse> CREATOR = new Creator<TicketIssueResponse>() {
        @Override
        public TicketIssueResponse createFromParcel(Parcel in) {
            return new TicketIssueResponse(in);
        }

        @Override
        public TicketIssueResponse[] newArray(int size) {
            return new TicketIssueResponse[size];
        }
    };
}
