/*
 * Holds two strings, value and val_range, and copies them to and from a Parcel in that order.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ComDeductionParam implements Parcelable {
    public String value;
    public String val_range;

    public String getVal_range() {
        return val_range;
    }

    public String getValue() {
        return value;
    }

    public void setVal_range(String val_range) {
        this.val_range = val_range;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Reads value first, then val_range, mirroring writeToParcel. Both fields are strings, so
     * swapping the order on either side would not raise an error; the two fields would simply
     * trade contents after a round trip.
     */
    public ComDeductionParam(Parcel in) {
        value = in.readString();
        val_range = in.readString();
    }

    public static final Creator<ComDeductionParam> CREATOR = new Creator<ComDeductionParam>() {
        @Override
        public ComDeductionParam createFromParcel(Parcel in) {
            return new ComDeductionParam(in);
        }

        @Override
        public ComDeductionParam[] newArray(int size) {
            return new ComDeductionParam[size];
        }
    };

    /**
     * Leaves both fields null until the setters run.
     */
    public ComDeductionParam() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(value);
        parcel.writeString(val_range);
    }
}
