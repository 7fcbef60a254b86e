/*
 * Describes one commodity with an integer id, a name, a float price, and unit, bid_unit and rate
 * strings, and moves it through a Parcel in declaration order. It is the element type of the lists
 * in CommodityList and CommodityData, which rebuild it through CREATOR.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Commodity implements Parcelable {

    public int com_id;
    public String com_name;
    /**
     * price is written with writeFloat and read with readFloat, so it round-trips unchanged. rate,
     * by contrast, is kept as a string and is never parsed here.
     */
    public float price;
    public String unit;
    public String bid_unit;
    public String rate;

    public Commodity(Parcel in) {
        com_id = in.readInt();
        com_name = in.readString();
        // The float sits between two strings. readFloat here must follow the com_name read exactly
        // as writeFloat follows writeString in writeToParcel.
        price = in.readFloat();
        unit = in.readString();
        bid_unit = in.readString();
        rate = in.readString();
    }

    public static final Creator<Commodity> CREATOR = new Creator<Commodity>() {
        @Override
        public Commodity createFromParcel(Parcel in) {
            return new Commodity(in);
        }

        @Override
        public Commodity[] newArray(int size) {
            return new Commodity[size];
        }
    };

    public String getBid_unit() {
        return bid_unit;
    }

    public int getCom_id() {
        return com_id;
    }

    public String getCom_name() {
        return com_name;
    }

    public float getPrice() {
        return price;
    }

    public String getRate() {
        return rate;
    }

    public String getUnit() {
        return unit;
    }

    public void setBid_unit(String bid_unit) {
        this.bid_unit = bid_unit;
    }

    public void setCom_id(int com_id) {
        this.com_id = com_id;
    }

    public void setCom_name(String com_name) {
        this.com_name = com_name;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public Commodity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(com_id);
        parcel.writeString(com_name);
        parcel.writeFloat(price);
        parcel.writeString(unit);
        parcel.writeString(bid_unit);
        parcel.writeString(rate);
    }
}
