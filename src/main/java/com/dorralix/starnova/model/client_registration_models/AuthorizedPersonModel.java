/*
 * Carries one authorized person's name, designation, phone, email, status code and registration
 * id, with getters, setters and Parcelable support so the object can be passed across Android
 * component boundaries. Serializing and restoring are a matched pair: writeToParcel emits the four
 * strings, then the int, then the long, and the Parcel constructor consumes them in exactly that
 * sequence.
 */
package com.dorralix.starnova.model.client_registration_models;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthorizedPersonModel implements Parcelable {

    public String name, designation, phone_no, email_address;
    public int status;
    /**
     * Parceled with writeLong and read with readLong, so it must stay a long on both sides;
     * switching only one side to int would misalign the stream.
     */
    public long ap_reg_id;

    public AuthorizedPersonModel() {
    }

    public long getAp_reg_id() {
        return ap_reg_id;
    }

    public String getDesignation() {
        return designation;
    }

    public String getEmail_address() {
        return email_address;
    }

    public String getName() {
        return name;
    }

    public String getPhone_no() {
        return phone_no;
    }

    public int getStatus() {
        return status;
    }

    public void setAp_reg_id(long ap_reg_id) {
        this.ap_reg_id = ap_reg_id;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setEmail_address(String email_address) {
        this.email_address = email_address;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone_no(String phone_no) {
        this.phone_no = phone_no;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.designation);
        dest.writeString(this.phone_no);
        dest.writeString(this.email_address);
        dest.writeInt(this.status);
        dest.writeLong(this.ap_reg_id);
    }

    /**
     * Mirrors writeToParcel field by field; any string that was null when written is restored as
     * null by readString.
     */
    public AuthorizedPersonModel(Parcel in) {
        this.name = in.readString();
        this.designation = in.readString();
        this.phone_no = in.readString();
        this.email_address = in.readString();
        this.status = in.readInt();
        this.ap_reg_id = in.readLong();
    }

    public static final Creator<AuthorizedPersonModel> CREATOR = new Creator<AuthorizedPersonModel>() {
        @Override
        public AuthorizedPersonModel createFromParcel(Parcel source) {
            return new AuthorizedPersonModel(source);
        }

        @Override
        public AuthorizedPersonModel[] newArray(int size) {
            return new AuthorizedPersonModel[size];
        }
    };
}
