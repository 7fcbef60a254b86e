/*
 * Holds a godown's id, number, length, breadth, height and capacity as six Strings, and parcels
 * them. The values stay as text with no parsing or checks, so a caller that needs numbers must
 * convert them and handle null or non-numeric input. writeToParcel and the Parcel constructor use
 * the same six-field order, and CREATOR sends unparcelling to that constructor.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Godown implements Parcelable {
    public String godown_id;
    public String godown_no;
    /**
     * Dimensions are stored as free text; no unit, format or range is enforced here.
     */
    public String length;
    public String breadth;
    public String height;
    public String godown_capacity;

    public Godown(){}

    public String getBreadth() {
        return breadth;
    }

    public String getGodown_capacity() {
        return godown_capacity;
    }

    public String getGodown_id() {
        return godown_id;
    }

    public String getGodown_no() {
        return godown_no;
    }

    public String getHeight() {
        return height;
    }



    public String getLength() {
        return length;
    }



    public void setBreadth(String breadth) {
        this.breadth = breadth;
    }

    public void setGodown_capacity(String godown_capacity) {
        this.godown_capacity = godown_capacity;
    }

    public void setGodown_id(String godown_id) {
        this.godown_id = godown_id;
    }

    public void setGodown_no(String godown_no) {
        this.godown_no = godown_no;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setLength(String length) {
        this.length = length;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor; writeString carries null, so a missing
        // dimension comes back as null.
        dest.writeString(this.godown_id);
        dest.writeString(this.godown_no);
        dest.writeString(this.length);
        dest.writeString(this.breadth);
        dest.writeString(this.height);
        dest.writeString(this.godown_capacity);
    }

    public Godown(Parcel in) {
        this.godown_id = in.readString();
        this.godown_no = in.readString();
        this.length = in.readString();
        this.breadth = in.readString();
        this.height = in.readString();
        this.godown_capacity = in.readString();
    }

    public static final Creator<Godown> CREATOR = new Creator<Godown>() {
        @Override
        public Godown createFromParcel(Parcel source) {
            return new Godown(source);
        }

        @Override
        public Godown[] newArray(int size) {
            return new Godown[size];
        }
    };
}
