/*
 * Holds five string fields of a GTS summary record and passes them as a Parcelable. writeToParcel
 * and the Parcel constructor handle the strings in the same fixed order, which must stay identical
 * in both.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GTSModel implements Parcelable {
    public String cis_no_id;
    /**
     * The date is kept as plain text, and no parsing or format check happens here.
     */
    public String created_date;
    public String wh_pid;
    public String depositor_name;
    public String commodity_name;

    public String getCis_no_id() {
        return cis_no_id;
    }

    public String getCommodity_name() {
        return commodity_name;
    }

    public String getCreated_date() {
        return created_date;
    }

    public String getDepositor_name() {
        return depositor_name;
    }

    public String getWh_pid() {
        return wh_pid;
    }

    public void setCis_no_id(String cis_no_id) {
        this.cis_no_id = cis_no_id;
    }

    public void setCommodity_name(String commodity_name) {
        this.commodity_name = commodity_name;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public void setDepositor_name(String depositor_name) {
        this.depositor_name = depositor_name;
    }

    public void setWh_pid(String wh_pid) {
        this.wh_pid = wh_pid;
    }

    public GTSModel() {
    }

    /**
     * Every field is a String, so a mismatch in read order would not throw; the values would just
     * land in the wrong fields. Keep this sequence aligned with writeToParcel. Strings written as
     * null come back as null.
     */
    public GTSModel(Parcel in) {
        cis_no_id = in.readString();
        created_date = in.readString();
        wh_pid = in.readString();
        depositor_name = in.readString();
        commodity_name = in.readString();
    }

    public static final Creator<GTSModel> CREATOR = new Creator<GTSModel>() {
        @Override
        public GTSModel createFromParcel(Parcel in) {
            return new GTSModel(in);
        }

        @Override
        public GTSModel[] newArray(int size) {
            return new GTSModel[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are among the contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cis_no_id);
        dest.writeString(created_date);
        dest.writeString(wh_pid);
        dest.writeString(depositor_name);
        dest.writeString(commodity_name);
    }
}
