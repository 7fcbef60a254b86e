/*
 * Holds one lab request record with two int fields, id and request_status, and four string fields,
 * and copies them to and from an Android Parcel. writeToParcel and the Parcel constructor walk the
 * fields in the same mixed order of ints and strings. A Parcel has no field names, so reordering
 * either side alone would misread every later value.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LabRequest implements Parcelable {
    public int id;
    public String cis_no;
    public String sampling_date;
    public int request_status;
    public String depositor_name;
    public String commodityName;

    public LabRequest() {
    }

    public String getCis_no() {
        return cis_no;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getDepositor_name() {
        return depositor_name;
    }

    public int getId() {
        return id;
    }

    public int getRequest_status() {
        return request_status;
    }

    public String getSampling_date() {
        return sampling_date;
    }

    public void setCis_no(String cis_no) {
        this.cis_no = cis_no;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public void setDepositor_name(String depositor_name) {
        this.depositor_name = depositor_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRequest_status(int request_status) {
        this.request_status = request_status;
    }

    public void setSampling_date(String sampling_date) {
        this.sampling_date = sampling_date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is int, string, string, int, string, string. For example, id 7 and
        // request_status 2 sit in the first and fourth slots, and the constructor must read ints
        // at exactly those slots.
        dest.writeInt(this.id);
        dest.writeString(this.cis_no);
        dest.writeString(this.sampling_date);
        dest.writeInt(this.request_status);
        dest.writeString(this.depositor_name);
        dest.writeString(this.commodityName);
    }

    /**
     * Rebuilds a record for CREATOR; each string written as null reads back as null, while the two
     * int fields always receive the written number.
     */
    public LabRequest(Parcel in) {
        this.id = in.readInt();
        this.cis_no = in.readString();
        this.sampling_date = in.readString();
        this.request_status = in.readInt();
        this.depositor_name = in.readString();
        this.commodityName = in.readString();
    }

    public static final Parcelable.Creator<LabRequest> CREATOR = new Parcelable.Creator<LabRequest>() {
        @Override
        public LabRequest createFromParcel(Parcel source) {
            return new LabRequest(source);
        }

        @Override
        public LabRequest[] newArray(int size) {
            return new LabRequest[size];
        }
    };
}
