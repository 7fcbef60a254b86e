/*
 * Holds the details of one stock item: three typed lists, several descriptive strings, a bag count
 * and a float price, with a Parcelable round trip. writeToParcel writes the three lists first,
 * each as a length followed by its elements in their own parcel format, and then the scalar
 * fields; the Parcel constructor rebuilds each list through the element type's CREATOR and reads
 * the scalars in the same order. The param_value list can be reached under two accessor names.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class StockDetails implements Parcelable {
    /**
     * Besides getParam_value and setParam_value, this list is also exposed through getData and
     * setData.
     */
    public ArrayList<CommodityParam> param_value;
    public ArrayList<RequestType> time_slots;
    public ArrayList<VehicleType> trucks;
    public String qty;
    public String updated_date;
    public String created_date;
    public String com_name;
    public String com_unit;
    public String bid_unit;
    public int bags_count;
    public String bag_name;
    public String client_name;
    /**
     * price is a float, so a value arriving as a decimal string has to be converted before it is
     * stored, and it is subject to float rounding.
     */
    public float price;

    public StockDetails() {
    }

    public String getBag_name() {
        return bag_name;
    }

    public int getBags_count() {
        return bags_count;
    }

    public String getBid_unit() {
        return bid_unit;
    }

    public String getClient_name() {
        return client_name;
    }

    public String getCom_name() {
        return com_name;
    }

    public String getCom_unit() {
        return com_unit;
    }

    public String getCreated_date() {
        return created_date;
    }

    /**
     * getData is another name for getParam_value; both return the same list reference, not a copy.
     */
    public ArrayList<CommodityParam> getData() {
        return param_value;
    }

    public ArrayList<CommodityParam> getParam_value() {
        return param_value;
    }

    public float getPrice() {
        return price;
    }

    public String getQty() {
        return qty;
    }

    public ArrayList<RequestType> getTime_slots() {
        return time_slots;
    }

    public ArrayList<VehicleType> getTrucks() {
        return trucks;
    }

    public String getUpdated_date() {
        return updated_date;
    }

    public void setBag_name(String bag_name) {
        this.bag_name = bag_name;
    }

    public void setBags_count(int bags_count) {
        this.bags_count = bags_count;
    }

    public void setBid_unit(String bid_unit) {
        this.bid_unit = bid_unit;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }

    public void setCom_name(String com_name) {
        this.com_name = com_name;
    }

    public void setCom_unit(String com_unit) {
        this.com_unit = com_unit;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    /**
     * setData and setParam_value assign the same field, so whichever of them is called last
     * decides the list.
     */
    public void setData(ArrayList<CommodityParam> data) {
        this.param_value = data;
    }

    public void setParam_value(ArrayList<CommodityParam> param_value) {
        this.param_value = param_value;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setTime_slots(ArrayList<RequestType> time_slots) {
        this.time_slots = time_slots;
    }

    public void setTrucks(ArrayList<VehicleType> trucks) {
        this.trucks = trucks;
    }

    public void setUpdated_date(String updated_date) {
        this.updated_date = updated_date;
    }

    public static final Creator<StockDetails> CREATOR = new Creator<StockDetails>() {
        @Override
        public StockDetails createFromParcel(Parcel in) {
            return new StockDetails(in);
        }

        @Override
        public StockDetails[] newArray(int size) {
            return new StockDetails[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each typed list is written as an element count followed by the elements, or as -1 when
        // the list is null, which createTypedArrayList turns back into null. The order is
        // param_value, time_slots, trucks, then seven strings, the int, two strings and the float.
        dest.writeTypedList(this.param_value);
        dest.writeTypedList(this.time_slots);
        dest.writeTypedList(this.trucks);
        dest.writeString(this.qty);
        dest.writeString(this.updated_date);
        dest.writeString(this.created_date);
        dest.writeString(this.com_name);
        dest.writeString(this.com_unit);
        dest.writeString(this.bid_unit);
        dest.writeInt(this.bags_count);
        dest.writeString(this.bag_name);
        dest.writeString(this.client_name);
        dest.writeFloat(this.price);
    }

    public StockDetails(Parcel in) {
        // createTypedArrayList needs the CREATOR of each element type, so CommodityParam,
        // RequestType and VehicleType must each provide one, and the three reads must keep the
        // list order used in writeToParcel.
        this.param_value = in.createTypedArrayList(CommodityParam.CREATOR);
        this.time_slots = in.createTypedArrayList(RequestType.CREATOR);
        this.trucks = in.createTypedArrayList(VehicleType.CREATOR);
        this.qty = in.readString();
        this.updated_date = in.readString();
        this.created_date = in.readString();
        this.com_name = in.readString();
        this.com_unit = in.readString();
        this.bid_unit = in.readString();
        this.bags_count = in.readInt();
        this.bag_name = in.readString();
        this.client_name = in.readString();
        // readFloat reads the last value written, so price has to remain the final write in
        // writeToParcel unless both methods are changed together.
        this.price = in.readFloat();
    }
}
