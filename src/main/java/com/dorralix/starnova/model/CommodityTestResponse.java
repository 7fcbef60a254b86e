/*
 * Carries a set of CommodityTestModel records together with a total_records count. Both move
 * through a Parcel, list first and count second.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CommodityTestResponse implements Parcelable {
    public ArrayList<CommodityTestModel> data;
    /**
     * Set on its own, apart from data, so it can differ from the number of records actually held.
     * Nothing here links the two.
     */
    public int total_records;

    public CommodityTestResponse() {
    }

    public ArrayList<CommodityTestModel> getData() {
        return data;
    }

    public void setData(ArrayList<CommodityTestModel> data) {
        this.data = data;
    }

    public int getTotal_records() {
        return total_records;
    }

    public void setTotal_records(int total_records) {
        this.total_records = total_records;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each record is written by CommodityTestModel.writeToParcel and read back through its
        // CREATOR. A null list is written as length -1 and stays null after reading.
        parcel.writeTypedList(data);
        parcel.writeInt(total_records);
    }

    public CommodityTestResponse(Parcel in) {
        data = in.createTypedArrayList(CommodityTestModel.CREATOR);
        total_records = in.readInt();
    }

    public static final Creator<CommodityTestResponse> CREATOR = new Creator<CommodityTestResponse>() {
        @Override
        public CommodityTestResponse createFromParcel(Parcel in) {
            return new CommodityTestResponse(in);
        }

        @Override
        public CommodityTestResponse[] newArray(int size) {
            return new CommodityTestResponse[size];
        }
    };
}
