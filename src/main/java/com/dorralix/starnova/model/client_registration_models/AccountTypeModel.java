/*
 * Holds one account type as a text label plus an integer id, and lets it travel between Android
 * components by writing both values into a Parcel and reading them back in the same order.
 */
package com.dorralix.starnova.model.client_registration_models;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountTypeModel implements Parcelable {
    public String account_type;
    public int id;

    public AccountTypeModel() {
    }

    public String getAccount_type() {
        return account_type;
    }

    public int getId() {
        return id;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.account_type);
        dest.writeInt(this.id);
    }

    public AccountTypeModel(Parcel in) {
        this.account_type = in.readString();
        this.id = in.readInt();
    }

    public static final Creator<AccountTypeModel> CREATOR = new Creator<AccountTypeModel>() {
        @Override
        public AccountTypeModel createFromParcel(Parcel source) {
            return new AccountTypeModel(source);
        }

        @Override
        public AccountTypeModel[] newArray(int size) {
            return new AccountTypeModel[size];
        }
    };
}
