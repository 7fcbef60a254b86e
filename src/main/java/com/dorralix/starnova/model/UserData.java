package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserData implements Parcelable {
    public String reg_id;
    public String user_name;
    public String user_mobile;
    public String user_email;
    public boolean error;
    public String message;

    public UserData() {
    }

    public String getReg_id() {
        return reg_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.reg_id);
        dest.writeString(this.user_name);
        dest.writeString(this.user_mobile);
        dest.writeString(this.user_email);
        dest.writeByte(this.error ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
    }

    public UserData(Parcel in) {
        this.reg_id = in.readString();
        this.user_name = in.readString();
        this.user_mobile = in.readString();
        this.user_email = in.readString();
        this.error = in.readByte() != 0;
        this.message = in.readString();
    }

    public static final Creator<UserData> CREATOR = new Creator<UserData>() {
        @Override
        public UserData createFromParcel(Parcel in) {
            return new UserData(in);
        }

        @Override
        public UserData[] newArray(int size) {
            return new UserData[size];
        }
    };
}
