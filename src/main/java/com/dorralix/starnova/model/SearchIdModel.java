/*
 * Wraps a list of SearchId rows for parceling. writeTypedList and createTypedArrayList with
 * SearchId.CREATOR pass each row through SearchId's own parcel code, so the checked value of every
 * row is lost in transit.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SearchIdModel implements Parcelable {
    public ArrayList<SearchId> rows;

    public SearchIdModel(Parcel in) {
        // A null rows list comes back as null rather than as an empty list.
        rows = in.createTypedArrayList(SearchId.CREATOR);
    }

    public static final Creator<SearchIdModel> CREATOR = new Creator<SearchIdModel>() {
        @Override
        public SearchIdModel createFromParcel(Parcel in) {
            return new SearchIdModel(in);
        }

        @Override
        public SearchIdModel[] newArray(int size) {
            return new SearchIdModel[size];
        }
    };

    public ArrayList<SearchId> getRows() {
        return rows;
    }

    public void setRows(ArrayList<SearchId> rows) {
        this.rows = rows;
    }

    public SearchIdModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(rows);
    }
}
