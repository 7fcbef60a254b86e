package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BankAccount implements Parcelable {
    public String branch_id;
    public String branch_name;

    public BankAccount() {
    }

    public String getBranch_id() {
        return branch_id;
    }

    public String getBranch_name() {
        return branch_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.branch_id);
        dest.writeString(this.branch_name);
    }

    public BankAccount(Parcel in) {
        this.branch_id = in.readString();
        this.branch_name = in.readString();
    }

    public static final Creator<BankAccount> CREATOR = new Creator<BankAccount>() {
        @Override
        public BankAccount createFromParcel(Parcel in) {
            return new BankAccount(in);
        }

        @Override
        public BankAccount[] newArray(int size) {
            return new BankAccount[size];
        }
    };
}
