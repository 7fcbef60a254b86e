package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TicketListingModel implements Parcelable {
    public int ticket_id;
    public String issue_name;
    public String department_name;
    public String ticket_raise_date;
    public int status;
    public int closedStatus;

    public TicketListingModel() {
    }

    public int getTicket_id() {
        return ticket_id;
    }

    public String getIssue_name() {
        return issue_name;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public String getTicket_raise_date() {
        return ticket_raise_date;
    }

    public int getStatus() {
        return status;
    }

    public int getClosedStatus() {
        return closedStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ticket_id);
        dest.writeString(this.issue_name);
        dest.writeString(this.department_name);
        dest.writeString(this.ticket_raise_date);
        dest.writeInt(this.status);
        dest.writeInt(this.closedStatus);
    }

    public TicketListingModel(Parcel in) {
        this.ticket_id = in.readInt();
        this.issue_name = in.readString();
        this.department_name = in.readString();
        this.ticket_raise_date = in.readString();
        this.status = in.readInt();
        this.closedStatus = in.readInt();
    }

    public static final Creator<TicketListingModel> CREATOR = new Creator<TicketListingModel>() {
        @Override
        public TicketListingModel createFromParcel(Parcel in) {
            return new TicketListingModel(in);
        }

        @Override
        public TicketListingModel[] newArray(int size) {
            return new TicketListingModel[size];
        }
    };
}
