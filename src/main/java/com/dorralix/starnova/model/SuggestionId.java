package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SuggestionId implements Parcelable {
    public String id;

    public SuggestionId() {
    }

    public String getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
    }

    public SuggestionId(Parcel in) {
        this.id = in.readString();
    }

    public static final Creator<SuggestionId> CREATOR = new Creator<SuggestionId>() {
        @Override
        public SuggestionId createFromParcel(Parcel in) {
            return new SuggestionId(in);
        }

        @Override
        public SuggestionId[] newArray(int size) {
            return new SuggestionId[size];
        }
    };
}
