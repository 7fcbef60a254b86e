/*
 * Wraps a list of Commodity objects and parcels it as one typed list, decoding each element with
 * Commodity.CREATOR.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CommodityList implements Parcelable{
    public ArrayList<Commodity> data;

    public CommodityList(Parcel in) {
        // With only one field, the only ordering rule is the element format that Commodity
        // defines. A null list comes back as null.
        data = in.createTypedArrayList(Commodity.CREATOR);
    }

    public static final Creator<CommodityList> CREATOR = new Creator<CommodityList>() {
        @Override
        public CommodityList createFromParcel(Parcel in) {
            return new CommodityList(in);
        }

        @Override
        public CommodityList[] newArray(int size) {
            return new CommodityList[size];
        }
    };

    public ArrayList<Commodity> getData() {
        return data;
    }

    public void setData(ArrayList<Commodity> data) {
        this.data = data;
    }

    /**
     * data starts out null.
     */
    public CommodityList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(data);
    }
}
