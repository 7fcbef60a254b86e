/*
 * Holds one price listing row as seven strings, commodity_name, variety_name, mandi_name,
 * min_price, max_price, date_created and arival_qty, and passes them through an Android Parcel.
 * Every field is a string, so if writeToParcel and the Parcel constructor disagree on order,
 * nothing fails: values silently land in the wrong fields.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MandiPriceListingModel implements Parcelable {
    public String commodity_name;
    public String variety_name;
    public String mandi_name;
    /**
     * Prices are kept as strings, so comparing or sorting them needs parsing first; compared as
     * strings, "90" sorts after "100".
     */
    public String min_price;
    public String max_price;
    public String date_created;
    public String arival_qty;

    public MandiPriceListingModel() {
    }

    public String getArival_qty() {
        return arival_qty;
    }

    public String getCommodity_name() {
        return commodity_name;
    }

    public String getDate_created() {
        return date_created;
    }

    public String getMandi_name() {
        return mandi_name;
    }

    public String getMax_price() {
        return max_price;
    }

    public String getMin_price() {
        return min_price;
    }

    public String getVariety_name() {
        return variety_name;
    }

    public void setArival_qty(String arival_qty) {
        this.arival_qty = arival_qty;
    }

    public void setCommodity_name(String commodity_name) {
        this.commodity_name = commodity_name;
    }

    public void setDate_created(String date_created) {
        this.date_created = date_created;
    }

    public void setMandi_name(String mandi_name) {
        this.mandi_name = mandi_name;
    }

    public void setMax_price(String max_price) {
        this.max_price = max_price;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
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
        // Swapping the min_price and max_price reads in the constructor would turn a listing of
        // 1200 to 1500 into 1500 to 1200 with no error, so both sides must keep this order.
        dest.writeString(this.commodity_name);
        dest.writeString(this.variety_name);
        dest.writeString(this.mandi_name);
        dest.writeString(this.min_price);
        dest.writeString(this.max_price);
        dest.writeString(this.date_created);
        dest.writeString(this.arival_qty);
    }

    /**
     * Each read returns the written string or null, so any field written as null is null after
     * unparcelling.
     */
    public MandiPriceListingModel(Parcel in) {
        this.commodity_name = in.readString();
        this.variety_name = in.readString();
        this.mandi_name = in.readString();
        this.min_price = in.readString();
        this.max_price = in.readString();
        this.date_created = in.readString();
        this.arival_qty = in.readString();
    }

    public static final Parcelable.Creator<MandiPriceListingModel> CREATOR = new Parcelable.Creator<MandiPriceListingModel>() {
        @Override
        public MandiPriceListingModel createFromParcel(Parcel source) {
            return new MandiPriceListingModel(source);
        }

        @Override
        public MandiPriceListingModel[] newArray(int size) {
            return new MandiPriceListingModel[size];
        }
    };
}
