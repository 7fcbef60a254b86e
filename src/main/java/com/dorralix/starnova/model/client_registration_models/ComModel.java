/*
 * Holds a long com_reg_id and two strings, com_id and com_name, and can be parceled;
 * ClientDetailModel carries a list of these and rebuilds each one through this CREATOR.
 */
package com.dorralix.starnova.model.client_registration_models;

import android.os.Parcel;
import android.os.Parcelable;

public class ComModel implements Parcelable {
    public long com_reg_id;
    /**
     * com_id is a string here, whereas CommodityBasicModel keeps com_id as an int, so moving a
     * value between the two types needs an explicit conversion.
     */
    public String com_id, com_name;

    public ComModel() {
    }

    public String getCom_id() {
        return com_id;
    }

    public String getCom_name() {
        return com_name;
    }

    public long getCom_reg_id() {
        return com_reg_id;
    }

    public void setCom_id(String com_id) {
        this.com_id = com_id;
    }

    public void setCom_name(String com_name) {
        this.com_name = com_name;
    }

    public void setCom_reg_id(long com_reg_id) {
        this.com_reg_id = com_reg_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The long goes first, then the two strings; the Parcel constructor reads them back in
        // this same order.
        dest.writeLong(this.com_reg_id);
        dest.writeString(this.com_id);
        dest.writeString(this.com_name);
    }

    public ComModel(Parcel in) {
        this.com_reg_id = in.readLong();
        this.com_id = in.readString();
        this.com_name = in.readString();
    }

    public static final Creator<ComModel> CREATOR = new Creator<ComModel>() {
        @Override
        public ComModel createFromParcel(Parcel source) {
            return new ComModel(source);
        }

        @Override
        public ComModel[] newArray(int size) {
            return new ComModel[size];
        }
    };
}
