/*
 * Pairs a parameter name with a list of ComDeductionParam value/range entries, and parcels the
 * name first, then the list. Each list element is written and read through ComDeductionParam's own
 * methods, so the nested field order is handled there.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CommodityDeductionParam implements Parcelable {
    public String param_name;
    public ArrayList<ComDeductionParam> param_value;

    public CommodityDeductionParam(Parcel in) {
        param_name = in.readString();
        // A null param_value written by writeTypedList reads back as null, and an empty list reads
        // back as an empty list.
        param_value = in.createTypedArrayList(ComDeductionParam.CREATOR);
    }

    public static final Creator<CommodityDeductionParam> CREATOR = new Creator<CommodityDeductionParam>() {
        @Override
        public CommodityDeductionParam createFromParcel(Parcel in) {
            return new CommodityDeductionParam(in);
        }

        @Override
        public CommodityDeductionParam[] newArray(int size) {
            return new CommodityDeductionParam[size];
        }
    };

    public String getParam_name() {
        return param_name;
    }

    public ArrayList<ComDeductionParam> getParam_value() {
        return param_value;
    }

    public void setParam_name(String param_name) {
        this.param_name = param_name;
    }

    public void setParam_value(ArrayList<ComDeductionParam> param_value) {
        this.param_value = param_value;
    }

    /**
     * Leaves param_name and param_value null, so callers of getParam_value must handle null.
     */
    public CommodityDeductionParam() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(param_name);
        parcel.writeTypedList(param_value);
    }
}
