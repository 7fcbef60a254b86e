/*
 * Pairs an integer commodity id with a commodity name and can be parceled; CommodityResponse
 * delivers a list of these, each restored through this CREATOR.
 */
package com.dorralix.starnova.model.client_registration_models;

import android.os.Parcel;
import android.os.Parcelable;

public class CommodityBasicModel implements Parcelable {
    /**
     * Stays 0 until set, since the no-arg constructor assigns nothing.
     */
    public int com_id;
    public String commodity_name;

    public CommodityBasicModel() {
    }

    public int getCom_id() {
        return com_id;
    }

    public String getCommodity_name() {
        return commodity_name;
    }

    public void setCom_id(int com_id) {
        this.com_id = com_id;
    }

    public void setCommodity_name(String commodity_name) {
        this.commodity_name = commodity_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.com_id);
        dest.writeString(this.commodity_name);
    }

    public CommodityBasicModel(Parcel in) {
        this.com_id = in.readInt();
        this.commodity_name = in.readString();
    }

    public static final Creator<CommodityBasicModel> CREATOR = new Creator<CommodityBasicModel>() {
        @Override
        public CommodityBasicModel createFromParcel(Parcel source) {
            return new CommodityBasicModel(source);
        }

        @Override
        public CommodityBasicModel[] newArray(int size) {
            return new CommodityBasicModel[size];
        }
    };
}
