package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SalesLead implements Parcelable {
    public int sale_id;

    public SalesLead() {
    }

    public int getSale_id() {
        return sale_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sale_id);
    }

    public SalesLead(Parcel in) {
        this.sale_id = in.readInt();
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
