package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SalesLead implements Parcelable {
    public int sale_id;
    public String sale_name;

    public SalesLead() {
    }

    public int getSale_id() {
        return sale_id;
    }

    public String getSale_name() {
        return sale_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sale_id);
        dest.writeString(this.sale_name);
    }

    public SalesLead(Parcel in) {
        this.sale_id = in.readInt();
        this.sale_name = in.readString();
    }

    public static final Creator<SalesLead> CREATOR = new Creator<SalesLead>() {
        @Override
        public SalesLead createFromParcel(Parcel in) {
            return new SalesLead(in);
        }

        @Override
        public SalesLead[] newArray(int size) {
            return new SalesLead[size];
        }
    };
}
