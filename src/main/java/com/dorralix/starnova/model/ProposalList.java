/*
 * Holds a list of Proposals with an error flag, a message and a total record count. It flattens
 * them to a Parcel and rebuilds them in one fixed order, using Proposal.CREATOR for the list.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ProposalList implements Parcelable {

    public ArrayList<Proposal> data;
    public boolean error;
    public String message;
    /**
     * Kept apart from data and never checked against data.size(), so it can report a total larger
     * than the items held.
     */
    public int recordsTotal;

    public ArrayList<Proposal> getData() {
        return data;
    }

    public void setData(ArrayList<Proposal> data) {
        this.data = data;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getRecordsTotal() {
        return recordsTotal;
    }

    public void setRecordsTotal(int recordsTotal) {
        this.recordsTotal = recordsTotal;
    }

    public ProposalList(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.data);
        // true is stored as byte 1 and false as 0, and the constructor reads any byte other than 0
        // as true.
        dest.writeByte(this.error ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
        dest.writeInt(this.recordsTotal);
    }

    /**
     * Reads in the order data, error, message, recordsTotal, matching writeToParcel; changing one
     * side alone would misread the fields after the change.
     */
    public ProposalList(Parcel in) {
        this.data = in.createTypedArrayList(Proposal.CREATOR);
        this.error = in.readByte() != 0;
        this.message = in.readString();
        this.recordsTotal = in.readInt();
    }

    /**
     * Public static final CREATOR, the name Android looks for when it rebuilds a ProposalList.
     */
    public static final Creator<ProposalList> CREATOR = new Creator<ProposalList>() {
        @Override
        public ProposalList createFromParcel(Parcel source) {
            return new ProposalList(source);
        }

        @Override
        public ProposalList[] newArray(int size) {
            return new ProposalList[size];
        }
    };
}
