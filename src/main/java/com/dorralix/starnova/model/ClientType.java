package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ClientType implements Parcelable {
    public int id;
    public String name;

    public ClientType() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    public ClientType(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    public static final Creator<ClientType> CREATOR = new Creator<ClientType>() {
        @Override
        public ClientType createFromParcel(Parcel in) {
            return new ClientType(in);
        }

        @Override
        public ClientType[] newArray(int size) {
            return new ClientType[size];
        }
    };
}
