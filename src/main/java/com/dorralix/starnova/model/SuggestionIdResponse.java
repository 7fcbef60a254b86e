package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SuggestionIdResponse implements Parcelable {
    public SuggestionIdModel data;
    public boolean error;

    public SuggestionIdResponse() {
    }

    public SuggestionIdModel getData() {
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
        dest.writeParcelable(this.data, flags);
        dest.writeByte(this.error ? (byte) 1 : (byte) 0);
    }

    public SuggestionIdResponse(Parcel in) {
        this.data = in.readParcelable(SuggestionIdModel.class.getClassLoader());
        this.error = in.readByte() != 0;
    }

    public static final Creator<SuggestionIdResponse> CREATOR = new Creator<SuggestionIdResponse>() {
        @Override
        public SuggestionIdResponse createFromParcel(Parcel in) {
            return new SuggestionIdResponse(in);
        }

        @Override
        public SuggestionIdResponse[] newArray(int size) {
            return new SuggestionIdResponse[size];
        }
    };
}
