/*
 * Holds one variety's id, name and minimum and maximum market rates, and can be passed through an
 * Android Parcel. writeToParcel and the Parcel constructor use the same order: id, name, min rate,
 * max rate.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VarietyNameModel implements Parcelable {

    public int variety_id;
    public String variety_name;
    /**
     * Both rates are kept as Strings, so any numeric comparison needs the caller to parse them
     * first.
     */
    public String min_market_rate;
    public String max_market_rate;

    public int getVariety_id() {
        return variety_id;
    }

    /**
     * Reads the int first and then the three strings, mirroring writeToParcel. Reordering either
     * one breaks unparcelling.
     */
    public VarietyNameModel(Parcel in) {
        variety_id = in.readInt();
        variety_name = in.readString();
        min_market_rate = in.readString();
        max_market_rate = in.readString();
    }

    public static final Creator<VarietyNameModel> CREATOR = new Creator<VarietyNameModel>() {
        @Override
        public VarietyNameModel createFromParcel(Parcel in) {
            return new VarietyNameModel(in);
        }

        @Override
        public VarietyNameModel[] newArray(int size) {
            return new VarietyNameModel[size];
        }
    };

    public String getMin_market_rate() {
        return min_market_rate;
    }

    public void setMin_market_rate(String min_market_rate) {
        this.min_market_rate = min_market_rate;
    }

    /**
     * Leaves variety_id at 0 and every String null.
     */
    public VarietyNameModel() {
    }

    public void setVariety_id(int variety_id) {
        this.variety_id = variety_id;
    }

    public String getMax_market_rate() {
        return max_market_rate;
    }

    public void setMax_market_rate(String max_market_rate) {
        this.max_market_rate = max_market_rate;
    }

    public String getVariety_name() {
        return variety_name;
    }

    public void setVariety_name(String variety_name) {
        this.variety_name = variety_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order written here (int, then name, min and max) is what the Parcel constructor
        // expects.
        dest.writeInt(variety_id);
        dest.writeString(variety_name);
        dest.writeString(min_market_rate);
        dest.writeString(max_market_rate);
    }
}
