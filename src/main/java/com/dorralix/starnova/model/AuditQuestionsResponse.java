package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AuditQuestionsResponse implements Parcelable {
    public ArrayList<AuditQuestionsModel> data;
    public boolean error;
    public String message;

    public AuditQuestionsResponse() {
    }

    public ArrayList<AuditQuestionsModel> getData() {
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

    public AuditQuestionsResponse(Parcel in) {
        this.data = in.createTypedArrayList(AuditQuestionsModel.CREATOR);
        this.error = in.readByte() != 0;
        this.message = in.readString();
    }

    public static final Creator<AuditQuestionsResponse> CREATOR = new Creator<AuditQuestionsResponse>() {
        @Override
        public AuditQuestionsResponse createFromParcel(Parcel in) {
            return new AuditQuestionsResponse(in);
        }

        @Override
        public AuditQuestionsResponse[] newArray(int size) {
            return new AuditQuestionsResponse[size];
        }
    };
}
