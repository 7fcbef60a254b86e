/*
 * Carries a weighbridge's name and integer id as a Parcelable, writing the name then the id and
 * reading them back in that order through CREATOR.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WeighbridgeModel implements Parcelable {

    public String wb_name;
    public int wb_id;

    public int getWb_id() {
        return wb_id;
    }

    public String getWb_name() {
        return wb_name;
    }

    public void setWb_id(int wb_id) {
        this.wb_id = wb_id;
    }

    public void setWb_name(String wb_name) {
        this.wb_name = wb_name;
    }

    /**
     * A fresh instance has wb_name null and wb_id 0, so an id of 0 looks the same as one never
     * set.
     */
    public WeighbridgeModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.wb_name);
        dest.writeInt(this.wb_id);
    }

    /**
     * Reading the int before the string would misplace both values, so this order must track
     * writeToParcel exactly.
     */
    public WeighbridgeModel(Parcel in) {
        this.wb_name = in.readString();
        this.wb_id = in.readInt();
    }

    public static final Parcelable.Creator<WeighbridgeModel> CREATOR = new Parcelable.Creator<WeighbridgeModel>() {
        @Override
        public WeighbridgeModel createFromParcel(Parcel source) {
            return new WeighbridgeModel(source);
        }

        @Override
        public WeighbridgeModel[] newArray(int size) {
            return new WeighbridgeModel[size];
        }
    };
}
