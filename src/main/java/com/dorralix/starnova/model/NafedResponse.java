/*
 * Holds one record with fourteen fields, twelve strings and two ints, and parcels them field by
 * field. writeToParcel and the Parcel constructor walk the fields in one fixed order, and that
 * order is the only contract between them. NafedModel writes lists of these with writeTypedList
 * and rebuilds them through CREATOR, so this class's layout is also part of NafedModel's parcel.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Fields are public and are also exposed through getters and setters, so callers may write them
 * either way; neither path checks or converts values.
 */
public class NafedResponse implements Parcelable {
    public String com_name;
    public String bidVal;
    /**
     * buy_status and auc_id are the only int fields. With the no-argument constructor they start
     * at 0, while every String field starts as null.
     */
    public int buy_status;
    public int auc_id;
    public String net_bal_qty;
    public String buy_expiry_datetime;
    public String bidCnt;
    public String delivery;
    public String buy_start_datetime;
    public String action_type;
    /**
     * Like the unsuffixed pair, the _r2 and _r3 start and expiry values are kept as raw strings,
     * and nothing in this class parses or validates them.
     */
    public String buy_start_datetime_r2;
    public String buy_expiry_datetime_r2;
    public String buy_start_datetime_r3;
    public String buy_expiry_datetime_r3;


    public String getCom_name() {
        return com_name;
    }

    public String getBidVal() {
        return bidVal;
    }

    public int getBuy_status() {
        return buy_status;
    }

    public int getAuc_id() {
        return auc_id;
    }

    public String getNet_bal_qty() {
        return net_bal_qty;
    }

    public String getBuy_expiry_datetime() {
        return buy_expiry_datetime;
    }

    public String getBidCnt() {
        return bidCnt;
    }

    public String getDelivery() {
        return delivery;
    }

    public String getBuy_start_datetime() {
        return buy_start_datetime;
    }

    public String getAction_type() {
        return action_type;
    }

    public String getBuy_start_datetime_r2() {
        return buy_start_datetime_r2;
    }

    public String getBuy_expiry_datetime_r2() {
        return buy_expiry_datetime_r2;
    }

    public String getBuy_start_datetime_r3() {
        return buy_start_datetime_r3;
    }

    public String getBuy_expiry_datetime_r3() {
        return buy_expiry_datetime_r3;
    }

    public void setCom_name(String com_name) {
        this.com_name = com_name;
    }

    public void setBidVal(String bidVal) {
        this.bidVal = bidVal;
    }

    public void setBuy_status(int buy_status) {
        this.buy_status = buy_status;
    }

    public void setAuc_id(int auc_id) {
        this.auc_id = auc_id;
    }

    public void setNet_bal_qty(String net_bal_qty) {
        this.net_bal_qty = net_bal_qty;
    }

    public void setBuy_expiry_datetime(String buy_expiry_datetime) {
        this.buy_expiry_datetime = buy_expiry_datetime;
    }

    public void setBidCnt(String bidCnt) {
        this.bidCnt = bidCnt;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public void setBuy_start_datetime(String buy_start_datetime) {
        this.buy_start_datetime = buy_start_datetime;
    }

    public void setAction_type(String action_type) {
        this.action_type = action_type;
    }

    public void setBuy_start_datetime_r2(String buy_start_datetime_r2) {
        this.buy_start_datetime_r2 = buy_start_datetime_r2;
    }

    public void setBuy_expiry_datetime_r2(String buy_expiry_datetime_r2) {
        this.buy_expiry_datetime_r2 = buy_expiry_datetime_r2;
    }

    public void setBuy_start_datetime_r3(String buy_start_datetime_r3) {
        this.buy_start_datetime_r3 = buy_start_datetime_r3;
    }

    public void setBuy_expiry_datetime_r3(String buy_expiry_datetime_r3) {
        this.buy_expiry_datetime_r3 = buy_expiry_datetime_r3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads fields strictly in this sequence, with no tags. Inserting,
        // removing or reordering a write here without mirroring it there shifts every later field,
        // so a String could be read where an int was written.
        dest.writeString(this.com_name);
        dest.writeString(this.bidVal);
        // The two ints sit between the strings, and readInt on the reading side must land here
        // exactly, after com_name and bidVal.
        dest.writeInt(this.buy_status);
        dest.writeInt(this.auc_id);
        dest.writeString(this.net_bal_qty);
        dest.writeString(this.buy_expiry_datetime);
        dest.writeString(this.bidCnt);
        dest.writeString(this.delivery);
        dest.writeString(this.buy_start_datetime);
        dest.writeString(this.action_type);
        dest.writeString(this.buy_start_datetime_r2);
        dest.writeString(this.buy_expiry_datetime_r2);
        dest.writeString(this.buy_start_datetime_r3);
        dest.writeString(this.buy_expiry_datetime_r3);
    }

    public NafedResponse() {
    }

    /**
     * Mirrors writeToParcel line for line; null strings come back as null because writeString and
     * readString both carry null.
     */
    public NafedResponse(Parcel in) {
        this.com_name = in.readString();
        this.bidVal = in.readString();
        this.buy_status = in.readInt();
        this.auc_id = in.readInt();
        this.net_bal_qty = in.readString();
        this.buy_expiry_datetime = in.readString();
        this.bidCnt = in.readString();
        this.delivery = in.readString();
        this.buy_start_datetime = in.readString();
        this.action_type = in.readString();
        this.buy_start_datetime_r2 = in.readString();
        this.buy_expiry_datetime_r2 = in.readString();
        this.buy_start_datetime_r3 = in.readString();
        this.buy_expiry_datetime_r3 = in.readString();
    }

    /**
     * NafedModel's createTypedArrayList calls CREATOR for each element, and newArray lets Parcel
     * allocate arrays of this type.
     */
    public static final Creator<NafedResponse> CREATOR = new Creator<NafedResponse>() {
        @Override
        public NafedResponse createFromParcel(Parcel source) {
            return new NafedResponse(source);
        }

        @Override
        public NafedResponse[] newArray(int size) {
            return new NafedResponse[size];
        }
    };
}
