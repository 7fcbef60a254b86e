package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SuggestionIdModel implements Parcelable {
    public ArrayList<SuggestionId> rows;

    public SuggestionIdModel() {
    }

    public ArrayList<SuggestionId> getRows() {
        return rows;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.rows);
    }

    public SuggestionIdModel(Parcel in) {
        this.rows = in.createTypedArrayList(SuggestionId.CREATOR);
    }

    public static final Creator<SuggestionIdModel> CREATOR = new Creator<SuggestionIdModel>() {
        @Override
        public SuggestionIdModel createFromParcel(Parcel in) {
            return new SuggestionIdModel(in);
        }

        @Override
        public SuggestionIdModel[] newArray(int size) {
            return new SuggestionIdModel[size];
        }
    };
}
