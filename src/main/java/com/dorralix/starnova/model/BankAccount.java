package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BankAccount implements Parcelable {
    public String branch_id;

    public BankAccount() {
    }

    public String getBranch_id() {
        return branch_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.branch_id);
    }

    public BankAccount(Parcel in) {
        this.branch_id = in.readString();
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
