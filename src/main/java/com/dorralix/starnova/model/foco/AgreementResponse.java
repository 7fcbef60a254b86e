/*
 * Wraps a list of AgreementModel rows with an error flag and a message as a Parcelable, so a whole
 * response can be handed between components. Each element of the list is written through
 * AgreementModel's own parceling.
 */
package com.dorralix.starnova.model.foco;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AgreementResponse implements Parcelable {
    public ArrayList<AgreementModel> data;
    public boolean error;
    public String message;

    public AgreementResponse(Parcel in) {
        // A data list that was written as null comes back null here, not as an empty list.
        data = in.createTypedArrayList(AgreementModel.CREATOR);
        // The boolean travels as a single byte. writeToParcel stores 1 for true and 0 for false,
        // and any nonzero byte reads back as true.
        error = in.readByte() != 0;
        message = in.readString();
    }

    public static final Creator<AgreementResponse> CREATOR = new Creator<AgreementResponse>() {
        @Override
        public AgreementResponse createFromParcel(Parcel in) {
            return new AgreementResponse(in);
        }

        @Override
        public AgreementResponse[] newArray(int size) {
            return new AgreementResponse[size];
        }
    };

    public AgreementResponse() {
    }

    public ArrayList<AgreementModel> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isError() {
        return error;
    }

    public void setData(ArrayList<AgreementModel> data) {
        this.data = data;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(data);
        dest.writeByte((byte) (error ? 1 : 0));
        dest.writeString(message);
    }
}
