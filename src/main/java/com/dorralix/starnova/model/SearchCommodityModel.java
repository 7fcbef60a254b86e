/*
 * Wraps a list of SearchCommodity records so the whole list travels in one parcel. writeTypedList
 * writes a count and then each element through its own writeToParcel. createTypedArrayList, given
 * SearchCommodity.CREATOR, rebuilds the elements one by one in the same order.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SearchCommodityModel implements Parcelable {
    public ArrayList<SearchCommodity> values;

    public SearchCommodityModel(Parcel in) {
        // A null values list written by writeToParcel comes back as null, not as an empty list.
        values = in.createTypedArrayList(SearchCommodity.CREATOR);
    }

    public static final Creator<SearchCommodityModel> CREATOR = new Creator<SearchCommodityModel>() {
        @Override
        public SearchCommodityModel createFromParcel(Parcel in) {
            return new SearchCommodityModel(in);
        }

        @Override
        public SearchCommodityModel[] newArray(int size) {
            return new SearchCommodityModel[size];
        }
    };

    public ArrayList<SearchCommodity> getValues() {
        return values;
    }

    public void setValues(ArrayList<SearchCommodity> values) {
        this.values = values;
    }

    public SearchCommodityModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(values);
    }
}
