/*
 * Holds one client record of an id, three text fields, an integer status and a creation string,
 * and lets Android pass it between components as a Parcel. The Parcel constructor and
 * writeToParcel read and write the same six values in the same order. CREATOR is the entry point
 * Android calls to rebuild an instance from that stream.
 */
package com.dorralix.starnova.model.client_registration_models;

import android.os.Parcel;
import android.os.Parcelable;

public class CrfClient implements Parcelable {

    /**
     * Reads values in exactly the order writeToParcel writes them: int, three strings, int,
     * string. Reordering one side without the other shifts every later value into the wrong field.
     */
    public CrfClient(Parcel in) {
        crf_master_id = in.readInt();
        applicant_name = in.readString();
        contact = in.readString();
        address = in.readString();
        status = in.readInt();
        created_on = in.readString();
    }

    /**
     * Leaves the ints at 0 and the strings null until the setters or public fields are assigned.
     */
    public CrfClient() {

    }

    public static final Creator<CrfClient> CREATOR = new Creator<CrfClient>() {
        @Override
        public CrfClient createFromParcel(Parcel in) {
            return new CrfClient(in);
        }

        @Override
        public CrfClient[] newArray(int size) {
            return new CrfClient[size];
        }
    };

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreated_on() {
        return created_on;
    }

    public void setCreated_on(String created_on) {
        this.created_on = created_on;
    }

    public int crf_master_id;

    public String applicant_name;

    public String contact;

    public String address;

    public int status;

    public String created_on;

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(crf_master_id);
        dest.writeString(applicant_name);
        dest.writeString(contact);
        dest.writeString(address);
        dest.writeInt(status);
        dest.writeString(created_on);
    }
}
