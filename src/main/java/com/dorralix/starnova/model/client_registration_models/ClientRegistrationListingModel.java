/*
 * Holds one row of a client registration listing: an integer registration id, applicant name, PAN
 * card number, creation timestamp text and integer status, and can be parceled for passing between
 * Android components. ClientTypesModel keeps lists of these grouped by review outcome, reading
 * each element back through this class's CREATOR.
 */
package com.dorralix.starnova.model.client_registration_models;

import android.os.Parcel;
import android.os.Parcelable;

public class ClientRegistrationListingModel implements Parcelable {
    public int client_registration_id, status;
    /**
     * created_date_time is kept as the text received, not parsed, so any date formatting or
     * ordering has to be done by the code that reads it.
     */
    public String applicant_name, pan_cardno, created_date_time;

    public ClientRegistrationListingModel() {
    }

    public String getApplicant_name() {
        return applicant_name;
    }

    public int getClient_registration_id() {
        return client_registration_id;
    }

    public String getCreated_date_time() {
        return created_date_time;
    }

    public String getPan_cardno() {
        return pan_cardno;
    }

    public int getStatus() {
        return status;
    }

    public void setApplicant_name(String applicant_name) {
        this.applicant_name = applicant_name;
    }

    public void setClient_registration_id(int client_registration_id) {
        this.client_registration_id = client_registration_id;
    }

    public void setCreated_date_time(String created_date_time) {
        this.created_date_time = created_date_time;
    }

    public void setPan_cardno(String pan_cardno) {
        this.pan_cardno = pan_cardno;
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
        dest.writeInt(this.client_registration_id);
        dest.writeString(this.applicant_name);
        dest.writeString(this.pan_cardno);
        dest.writeString(this.created_date_time);
        dest.writeInt(this.status);
    }

    public ClientRegistrationListingModel(Parcel in) {
        this.client_registration_id = in.readInt();
        this.applicant_name = in.readString();
        this.pan_cardno = in.readString();
        this.created_date_time = in.readString();
        this.status = in.readInt();
    }

    public static final Creator<ClientRegistrationListingModel> CREATOR = new Creator<ClientRegistrationListingModel>() {
        @Override
        public ClientRegistrationListingModel createFromParcel(Parcel source) {
            return new ClientRegistrationListingModel(source);
        }

        @Override
        public ClientRegistrationListingModel[] newArray(int size) {
            return new ClientRegistrationListingModel[size];
        }
    };
}
