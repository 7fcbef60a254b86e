package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Client implements Parcelable {
    public int id;
    public String value;
    public int client_id;
    public String company_name;
    public int crf_master_id;
    public String applicant_name;
    public String contact;
    public String aadhaar;
    public String address;
    public int status;
    public String created_on;

    public Client() {
    }

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public int getClient_id() {
        return client_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public int getCrf_master_id() {
        return crf_master_id;
    }

    public void setCrf_master_id(int crf_master_id) {
        this.crf_master_id = crf_master_id;
    }

    public String getApplicant_name() {
        return applicant_name;
    }

    public void setApplicant_name(String applicant_name) {
        this.applicant_name = applicant_name;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getAadhaar() {
        return aadhaar;
    }

    public void setAadhaar(String aadhaar) {
        this.aadhaar = aadhaar;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getStatus() {
        return status;
    }

    public String getCreated_on() {
        return created_on;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.value);
        dest.writeInt(this.client_id);
        dest.writeString(this.company_name);
        dest.writeInt(this.crf_master_id);
        dest.writeString(this.applicant_name);
        dest.writeString(this.contact);
        dest.writeString(this.aadhaar);
        dest.writeString(this.address);
        dest.writeInt(this.status);
        dest.writeString(this.created_on);
    }

    public Client(Parcel in) {
        this.id = in.readInt();
        this.value = in.readString();
        this.client_id = in.readInt();
        this.company_name = in.readString();
        this.crf_master_id = in.readInt();
        this.applicant_name = in.readString();
        this.contact = in.readString();
        this.aadhaar = in.readString();
        this.address = in.readString();
        this.status = in.readInt();
        this.created_on = in.readString();
    }

    public static final Creator<Client> CREATOR = new Creator<Client>() {
        @Override
        public Client createFromParcel(Parcel in) {
            return new Client(in);
        }

        @Override
        public Client[] newArray(int size) {
            return new Client[size];
        }
    };
}
