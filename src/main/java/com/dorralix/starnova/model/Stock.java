/*
 * Holds one stock entry, made up of identifiers, names, a creation date and two int flags, as
 * public mutable fields with paired accessors, and makes it Parcelable. writeToParcel and the
 * Parcel constructor must agree on one field sequence, nine strings followed by two ints. Every
 * value is copied through as it is, with no parsing, so dates and ids stay plain strings.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Stock implements Parcelable {
    public String stock_id;
    public String fk_com_id;
    public String fk_var_id;
    public String wrsr_no;
    public String state_name;
    public String client_name;
    public String com_name;
    public String var_name;
    public String created_date;
    /**
     * is_active and isAsyl are ints rather than booleans, so they carry whatever number was set;
     * nothing in this class limits them to 0 or 1.
     */
    public int is_active;
    public int isAsyl;

    /**
     * Leaves every string null and both flags 0, so the object is filled later through setters or
     * the public fields.
     */
    public Stock() {
    }

    public String getClient_name() {
        return client_name;
    }

    public String getCom_name() {
        return com_name;
    }

    public String getCreated_date() {
        return created_date;
    }

    public String getFk_com_id() {
        return fk_com_id;
    }

    public String getFk_var_id() {
        return fk_var_id;
    }

    public int getIsAsyl() {
        return isAsyl;
    }

    public int getIs_active() {
        return is_active;
    }

    public String getState_name() {
        return state_name;
    }

    public String getStock_id() {
        return stock_id;
    }

    public String getVar_name() {
        return var_name;
    }

    public String getWrsr_no() {
        return wrsr_no;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }

    public void setCom_name(String com_name) {
        this.com_name = com_name;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public void setFk_com_id(String fk_com_id) {
        this.fk_com_id = fk_com_id;
    }

    public void setFk_var_id(String fk_var_id) {
        this.fk_var_id = fk_var_id;
    }

    public void setIsAsyl(int isAsyl) {
        this.isAsyl = isAsyl;
    }

    public void setIs_active(int is_active) {
        this.is_active = is_active;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    public void setStock_id(String stock_id) {
        this.stock_id = stock_id;
    }

    public void setVar_name(String var_name) {
        this.var_name = var_name;
    }

    public void setWrsr_no(String wrsr_no) {
        this.wrsr_no = wrsr_no;
    }

    /**
     * The Parcel framework calls CREATOR to turn a flattened record back into a Stock, or to
     * allocate an empty array for several of them.
     */
    public static final Creator<Stock> CREATOR = new Creator<Stock>() {
        @Override
        public Stock createFromParcel(Parcel in) {
            return new Stock(in);
        }

        @Override
        public Stock[] newArray(int size) {
            return new Stock[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the nine strings in declaration order, then is_active, then isAsyl.
        // Swapping the two int writes would not fail at runtime, but it would silently exchange
        // the flags on read, so the constructor has to follow this order exactly.
        dest.writeString(this.stock_id);
        dest.writeString(this.fk_com_id);
        dest.writeString(this.fk_var_id);
        dest.writeString(this.wrsr_no);
        dest.writeString(this.state_name);
        dest.writeString(this.client_name);
        dest.writeString(this.com_name);
        dest.writeString(this.var_name);
        dest.writeString(this.created_date);
        dest.writeInt(this.is_active);
        dest.writeInt(this.isAsyl);
    }

    /**
     * Reads the nine strings and then the two ints in the order writeToParcel wrote them; a null
     * string comes back as null.
     */
    public Stock(Parcel in) {
        this.stock_id = in.readString();
        this.fk_com_id = in.readString();
        this.fk_var_id = in.readString();
        this.wrsr_no = in.readString();
        this.state_name = in.readString();
        this.client_name = in.readString();
        this.com_name = in.readString();
        this.var_name = in.readString();
        this.created_date = in.readString();
        this.is_active = in.readInt();
        this.isAsyl = in.readInt();
    }
}
