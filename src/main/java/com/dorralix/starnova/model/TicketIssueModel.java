package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TicketIssueModel implements Parcelable {
    public int issue_type_id;
    public String issue_name;

    public TicketIssueModel() {
    }

    public int getIssue_type_id() {
        return issue_type_id;
    }

    public String getIssue_name() {
        return issue_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.issue_type_id);
        dest.writeString(this.issue_name);
    }

    public TicketIssueModel(Parcel in) {
        this.issue_type_id = in.readInt();
        this.issue_name = in.readString();
    }

    public static final Creator<TicketIssueModel> CREATOR = new Creator<TicketIssueModel>() {
        @Override
        public TicketIssueModel createFromParcel(Parcel in) {
            return new TicketIssueModel(in);
        }

        @Override
        public TicketIssueModel[] newArray(int size) {
            return new TicketIssueModel[size];
        }
    };
}
