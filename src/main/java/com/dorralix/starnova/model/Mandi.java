/*
 * Describes one mandi entry with an int mandi_id and four strings, mandi_code, mandi_name, wh_id
 * and wh_pid, and carries them through an Android Parcel. The Parcel layout follows writeToParcel
 * rather than the field declarations: the int id sits third, between the name and wh_id, and the
 * Parcel constructor reads in that same order.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Mandi implements Parcelable {
    public String mandi_code, mandi_name, wh_id, wh_pid;
    public int mandi_id;

    public Mandi() {
    }

    public String getMandi_code() {
        return mandi_code;
    }

    public int getMandi_id() {
        return mandi_id;
    }

    public String getMandi_name() {
        return mandi_name;
    }

    public String getWh_id() {
        return wh_id;
    }

    public String getWh_pid() {
        return wh_pid;
    }

    public void setMandi_code(String mandi_code) {
        this.mandi_code = mandi_code;
    }

    public void setMandi_id(int mandi_id) {
        this.mandi_id = mandi_id;
    }

    public void setMandi_name(String mandi_name) {
        this.mandi_name = mandi_name;
    }

    public void setWh_id(String wh_id) {
        this.wh_id = wh_id;
    }

    public void setWh_pid(String wh_pid) {
        this.wh_pid = wh_pid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mandi_code);
        dest.writeString(this.mandi_name);
        // mandi_id is declared last among the fields but written third. The read at the same
        // position in the constructor must stay third as well, or later values would be misread.
        dest.writeInt(this.mandi_id);
        dest.writeString(this.wh_id);
        dest.writeString(this.wh_pid);
    }

    public Mandi(Parcel in) {
        this.mandi_code = in.readString();
        this.mandi_name = in.readString();
        this.mandi_id = in.readInt();
        this.wh_id = in.readString();
        this.wh_pid = in.readString();
    }

    public static final Creator<Mandi> CREATOR = new Creator<Mandi>() {
        @Override
        public Mandi createFromParcel(Parcel source) {
            return new Mandi(source);
        }

        @Override
        public Mandi[] newArray(int size) {
            return new Mandi[size];
        }
    };
}
