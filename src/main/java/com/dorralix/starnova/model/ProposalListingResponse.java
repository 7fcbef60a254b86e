/*
 * Holds a response that wraps a single ProposalListings object with an error flag, a message and a
 * status code. It flattens these to a Parcel and rebuilds them in the same order, nesting the
 * ProposalListings as its own Parcelable.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProposalListingResponse implements Parcelable {

    /**
     * A single nested object rather than a list, so it travels through writeParcelable and
     * readParcelable instead of the typed-list calls.
     */
    public ProposalListings data;
    public boolean error;
    public String message;
    public int statusCode;

    public ProposalListings getData() {
        return data;
    }

    public void setData(ProposalListings data) {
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

    public ProposalListingResponse(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name before the object's contents and writes a null
        // marker for a null data field.
        dest.writeParcelable(this.data, flags);
        // true is stored as byte 1 and false as 0.
        dest.writeByte(this.error ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
        dest.writeInt(this.statusCode);
    }

    public ProposalListingResponse(Parcel in) {
        // The ProposalListings class loader resolves the class name stored by writeParcelable. A
        // null written earlier comes back as null, and the remaining reads follow the order of
        // writeToParcel.
        this.data = in.readParcelable(ProposalListings.class.getClassLoader());
        this.error = in.readByte() != 0;
        this.message = in.readString();
        this.statusCode = in.readInt();
    }

    /**
     * Public static final CREATOR that Android uses to rebuild a ProposalListingResponse from a
     * Parcel.
     */
    public static final Parcelable.Creator<ProposalListingResponse> CREATOR = new Parcelable.Creator<ProposalListingResponse>() {
        @Override
        public ProposalListingResponse createFromParcel(Parcel source) {
            return new ProposalListingResponse(source);
        }

        @Override
        public ProposalListingResponse[] newArray(int size) {
            return new ProposalListingResponse[size];
        }
    };
}
