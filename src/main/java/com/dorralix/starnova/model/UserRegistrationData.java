package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class UserRegistrationData implements Parcelable {
    public long user_id;
    public long registration_id;
    public int client_type;
    public int status;
    public String user_name;
    public String user_mobile;
    public String user_email;
    public String user_address;
    public String pin_code;
    public String designation;
    public String bank_name;
    public String account_no;
    public String account_holder_name;
    public String ifsc_code;
    public String company_name;
    public String company_registered_address;
    public String company_state;
    public String company_pin_code;
    public ArrayList<Attachment> attachmentList;

    public UserRegistrationData() {
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public long getRegistration_id() {
        return registration_id;
    }

    public void setRegistration_id(long registration_id) {
        this.registration_id = registration_id;
    }

    public int getClient_type() {
        return client_type;
    }

    public void setClient_type(int client_type) {
        this.client_type = client_type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getUser_address() {
        return user_address;
    }

    public void setUser_address(String user_address) {
        this.user_address = user_address;
    }

    public String getPin_code() {
        return pin_code;
    }

    public void setPin_code(String pin_code) {
        this.pin_code = pin_code;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getAccount_no() {
        return account_no;
    }

    public void setAccount_no(String account_no) {
        this.account_no = account_no;
    }

    public String getAccount_holder_name() {
        return account_holder_name;
    }

    public void setAccount_holder_name(String account_holder_name) {
        this.account_holder_name = account_holder_name;
    }

    public String getIfsc_code() {
        return ifsc_code;
    }

    public void setIfsc_code(String ifsc_code) {
        this.ifsc_code = ifsc_code;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_registered_address() {
        return company_registered_address;
    }

    public void setCompany_registered_address(String company_registered_address) {
        this.company_registered_address = company_registered_address;
    }

    public String getCompany_state() {
        return company_state;
    }

    public void setCompany_state(String company_state) {
        this.company_state = company_state;
    }

    public String getCompany_pin_code() {
        return company_pin_code;
    }

    public void setCompany_pin_code(String company_pin_code) {
        this.company_pin_code = company_pin_code;
    }

    public ArrayList<Attachment> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(ArrayList<Attachment> attachmentList) {
        this.attachmentList = attachmentList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.user_id);
        dest.writeLong(this.registration_id);
        dest.writeInt(this.client_type);
        dest.writeInt(this.status);
        dest.writeString(this.user_name);
        dest.writeString(this.user_mobile);
        dest.writeString(this.user_email);
        dest.writeString(this.user_address);
        dest.writeString(this.pin_code);
        dest.writeString(this.designation);
        dest.writeString(this.bank_name);
        dest.writeString(this.account_no);
        dest.writeString(this.account_holder_name);
        dest.writeString(this.ifsc_code);
        dest.writeString(this.company_name);
        dest.writeString(this.company_registered_address);
        dest.writeString(this.company_state);
        dest.writeString(this.company_pin_code);
        dest.writeTypedList(this.attachmentList);
    }

    public UserRegistrationData(Parcel in) {
        this.user_id = in.readLong();
        this.registration_id = in.readLong();
        this.client_type = in.readInt();
        this.status = in.readInt();
        this.user_name = in.readString();
        this.user_mobile = in.readString();
        this.user_email = in.readString();
        this.user_address = in.readString();
        this.pin_code = in.readString();
        this.designation = in.readString();
        this.bank_name = in.readString();
        this.account_no = in.readString();
        this.account_holder_name = in.readString();
        this.ifsc_code = in.readString();
        this.company_name = in.readString();
        this.company_registered_address = in.readString();
        this.company_state = in.readString();
        this.company_pin_code = in.readString();
        this.attachmentList = in.createTypedArrayList(Attachment.CREATOR);
    }

    public static final Creator<UserRegistrationData> CREATOR = new Creator<UserRegistrationData>() {
        @Override
        public UserRegistrationData createFromParcel(Parcel in) {
            return new UserRegistrationData(in);
        }

        @Override
        public UserRegistrationData[] newArray(int size) {
            return new UserRegistrationData[size];
        }
    };
}
