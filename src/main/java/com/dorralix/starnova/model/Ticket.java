package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Ticket implements Parcelable {
    public long ticket_id;
    public int department_id;
    public String issue;
    public String comment;
    public int status;
    public long time_stamp;

    public Ticket() {
    }

    public long getTicket_id() {
        return ticket_id;
    }

    public void setTicket_id(long ticket_id) {
        this.ticket_id = ticket_id;
    }

    public int getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(int department_id) {
        this.department_id = department_id;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(long time_stamp) {
        this.time_stamp = time_stamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.ticket_id);
        dest.writeInt(this.department_id);
        dest.writeString(this.issue);
        dest.writeString(this.comment);
        dest.writeInt(this.status);
        dest.writeLong(this.time_stamp);
    }

    public Ticket(Parcel in) {
        this.ticket_id = in.readLong();
        this.department_id = in.readInt();
        this.issue = in.readString();
        this.comment = in.readString();
        this.status = in.readInt();
        this.time_stamp = in.readLong();
    }

    public static final Creator<Ticket> CREATOR = new Creator<Ticket>() {
        @Override
        public Ticket createFromParcel(Parcel in) {
            return new Ticket(in);
        }

        @Override
        public Ticket[] newArray(int size) {
            return new Ticket[size];
        }
    };
}
