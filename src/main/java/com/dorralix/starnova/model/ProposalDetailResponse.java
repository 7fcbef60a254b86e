/*
 * Holds a response with a list of Proposals, an error flag, a message and a status code, and
 * flattens it to a Parcel and rebuilds it from one in the same field order, using Proposal.CREATOR
 * for the list.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ProposalDetailResponse implements Parcelable {

    /**
     * May be null; a null list is written as -1 and read back as null.
     */
    public ArrayList<Proposal> data;
    public boolean error;
    public String message;
    public int statusCode;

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

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public ProposalDetailResponse(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.data);
        // A Parcel has no direct boolean write here, so true is stored as byte 1 and false as 0.
        dest.writeByte(this.error ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
        dest.writeInt(this.statusCode);
    }

    /**
     * Reads data, then error, message and statusCode, in the order writeToParcel wrote them.
     */
    public ProposalDetailResponse(Parcel in) {
        this.data = in.createTypedArrayList(Proposal.CREATOR);
        // Any byte other than 0 reads as true, so 1 gives true and 0 gives false.
        this.error = in.readByte() != 0;
        this.message = in.readString();
        this.statusCode = in.readInt();
    }

    /**
     * Android finds this public static final CREATOR when it rebuilds a ProposalDetailResponse.
     */
    public static final Creator<ProposalDetailResponse> CREATOR = new Creator<ProposalDetailResponse>() {
        @Override
        public ProposalDetailResponse createFromParcel(Parcel source) {
            return new ProposalDetailResponse(source);
        }

        @Override
        public ProposalDetailResponse[] newArray(int size) {
            return new ProposalDetailResponse[size];
        }
    };
}
