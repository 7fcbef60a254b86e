/*
 * Holds a commodity id and name, parcelled as an int followed by a string. The Parcel constructor
 * reads them in that same order.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CommodityNameModel implements Parcelable {
    public int com_id;
    public String commodity_name;

    /**
     * Reading the string before the int would misalign both values, so this order must stay
     * aligned with writeToParcel.
     */
    public CommodityNameModel(Parcel in) {
        com_id = in.readInt();
        commodity_name = in.readString();
    }

    public static final Creator<CommodityNameModel> CREATOR = new Creator<CommodityNameModel>() {
        @Override
        public CommodityNameModel createFromParcel(Parcel in) {
            return new CommodityNameModel(in);
        }

        @Override
        public CommodityNameModel[] newArray(int size) {
            return new CommodityNameModel[size];
        }
    };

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

    /**
     * com_id defaults to 0 and commodity_name to null until they are set.
     */
    public CommodityNameModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(com_id);
        parcel.writeString(commodity_name);
    }
}
