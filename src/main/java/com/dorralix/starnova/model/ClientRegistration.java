package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ClientRegistration implements Parcelable {
    public String clientName;
    public String clientMobile;
    public String countryCode;
    public int accountType;
    public int offlineOTP;
    public long miliSeconds;

    public ClientRegistration() {
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getClientMobile() {
        return clientMobile;
    }

    public void setClientMobile(String clientMobile) {
        this.clientMobile = clientMobile;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public int getOfflineOTP() {
        return offlineOTP;
    }

    public void setOfflineOTP(int offlineOTP) {
        this.offlineOTP = offlineOTP;
    }

    public long getMiliSeconds() {
        return miliSeconds;
    }

    public void setMiliSeconds(long miliSeconds) {
        this.miliSeconds = miliSeconds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.clientName);
        dest.writeString(this.clientMobile);
        dest.writeString(this.countryCode);
        dest.writeInt(this.accountType);
        dest.writeInt(this.offlineOTP);
        dest.writeLong(this.miliSeconds);
    }

    public ClientRegistration(Parcel in) {
        this.clientName = in.readString();
        this.clientMobile = in.readString();
        this.countryCode = in.readString();
        this.accountType = in.readInt();
        this.offlineOTP = in.readInt();
        this.miliSeconds = in.readLong();
    }

    public static final Creator<ClientRegistration> CREATOR = new Creator<ClientRegistration>() {
        @Override
        public ClientRegistration createFromParcel(Parcel in) {
            return new ClientRegistration(in);
        }

        @Override
        public ClientRegistration[] newArray(int size) {
            return new ClientRegistration[size];
        }
    };
}
