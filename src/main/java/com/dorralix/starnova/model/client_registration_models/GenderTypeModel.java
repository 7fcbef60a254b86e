/*
 * Pairs an account_type string with an integer id and parcels them string first, then int. The
 * Parcel constructor reads in the same order, and CREATOR gives Android a way to rebuild instances
 * and arrays of them.
 */
package com.dorralix.starnova.model.client_registration_models;

import android.os.Parcel;
import android.os.Parcelable;

public class GenderTypeModel implements Parcelable {

    /**
     * If a field is added, this read order and the write order in writeToParcel must change
     * together.
     */
    public GenderTypeModel(Parcel in) {
        account_type = in.readString();
        id = in.readInt();
    }

    public static final Creator<GenderTypeModel> CREATOR = new Creator<GenderTypeModel>() {
        @Override
        public GenderTypeModel createFromParcel(Parcel in) {
            return new GenderTypeModel(in);
        }

        @Override
        public GenderTypeModel[] newArray(int size) {
            return new GenderTypeModel[size];
        }
    };

    public String getAccount_type() {
        return account_type;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String account_type;

    public int id;

    public GenderTypeModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(account_type);
        dest.writeInt(id);
    }
}
