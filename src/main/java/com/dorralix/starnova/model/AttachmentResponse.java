package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AttachmentResponse implements Parcelable {
    public ArrayList<Attachment> data;

    public AttachmentResponse() {
    }

    public ArrayList<Attachment> getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.data);
    }

    public AttachmentResponse(Parcel in) {
        this.data = in.createTypedArrayList(Attachment.CREATOR);
    }

    public static final Creator<AttachmentResponse> CREATOR = new Creator<AttachmentResponse>() {
        @Override
        public AttachmentResponse createFromParcel(Parcel in) {
            return new AttachmentResponse(in);
        }

        @Override
        public AttachmentResponse[] newArray(int size) {
            return new AttachmentResponse[size];
        }
    };
}
