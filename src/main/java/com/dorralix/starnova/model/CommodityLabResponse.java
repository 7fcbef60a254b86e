/*
 * Carries a plain list of strings, writing it with writeStringList and rebuilding it with
 * createStringArrayList.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CommodityLabResponse implements Parcelable {

    public ArrayList<String> data;

    public CommodityLabResponse(Parcel in) {
        // String elements need no CREATOR. A null list written earlier reads back as null, and
        // null entries inside the list are preserved.
        data = in.createStringArrayList();
    }

    public static final Creator<CommodityLabResponse> CREATOR = new Creator<CommodityLabResponse>() {
        @Override
        public CommodityLabResponse createFromParcel(Parcel in) {
            return new CommodityLabResponse(in);
        }

        @Override
        public CommodityLabResponse[] newArray(int size) {
            return new CommodityLabResponse[size];
        }
    };

    public ArrayList<String> getData() {
        return data;
    }

    public void setData(ArrayList<String> data) {
        this.data = data;
    }

    /**
     * data stays null until setData is called.
     */
    public CommodityLabResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeStringList(data);
    }
}
