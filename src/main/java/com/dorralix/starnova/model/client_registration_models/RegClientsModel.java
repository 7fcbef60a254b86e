/*
 * Pairs a long client id with a type string and round-trips both through an Android Parcel:
 * writeToParcel writes the id and then the type, and the Parcel constructor reads them back in the
 * same order.
 */
package com.dorralix.starnova.model.client_registration_models;

import android.os.Parcel;
import android.os.Parcelable;

public class RegClientsModel implements Parcelable {
    public long reg_client_id;
    public String reg_Client_type;

    /**
     * The id has to be read with readLong first, to match writeLong; otherwise the type string
     * would be decoded from the wrong bytes.
     */
    public RegClientsModel(Parcel in) {
        reg_client_id = in.readLong();
        reg_Client_type = in.readString();
    }

    public static final Creator<RegClientsModel> CREATOR = new Creator<RegClientsModel>() {
        @Override
        public RegClientsModel createFromParcel(Parcel in) {
            return new RegClientsModel(in);
        }

        @Override
        public RegClientsModel[] newArray(int size) {
            return new RegClientsModel[size];
        }
    };

    public RegClientsModel() {
    }

    public String getReg_Client_type() {
        return reg_Client_type;
    }

    public long getReg_client_id() {
        return reg_client_id;
    }

    public void setReg_Client_type(String reg_Client_type) {
        this.reg_Client_type = reg_Client_type;
    }

    public void setReg_client_id(long reg_client_id) {
        this.reg_client_id = reg_client_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(reg_client_id);
        dest.writeString(reg_Client_type);
    }
}
