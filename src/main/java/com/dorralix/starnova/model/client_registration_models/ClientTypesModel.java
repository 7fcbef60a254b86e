/*
 * Groups listing entries into four ClientRegistrationListingModel lists by review outcome
 * (unapproved, approved, rejected, Resubmission) plus two lists of Client records named values and
 * rows. It is the payload that ClientRegistrationListingResponse parcels with writeParcelable, and
 * it in turn parcels its six lists one after another as typed lists.
 */
package com.dorralix.starnova.model.client_registration_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorralix.starnova.model.Client;

import java.util.ArrayList;

public class ClientTypesModel implements Parcelable {

    /**
     * Resubmission is capitalized unlike its siblings; the getter, the setter and both parceling
     * lines refer to this same field, so renaming it must update all four places.
     */
    public ArrayList<ClientRegistrationListingModel> unapproved, approved, rejected, Resubmission;
    public ArrayList<Client> values, rows;

    public ClientTypesModel() {
    }

    public ArrayList<ClientRegistrationListingModel> getApproved() {
        return approved;
    }

    public ArrayList<ClientRegistrationListingModel> getRejected() {
        return rejected;
    }

    public ArrayList<ClientRegistrationListingModel> getResubmission() {
        return Resubmission;
    }

    public ArrayList<Client> getRows() {
        return rows;
    }

    public ArrayList<ClientRegistrationListingModel> getUnapproved() {
        return unapproved;
    }

    public ArrayList<Client> getValues() {
        return values;
    }

    public void setApproved(ArrayList<ClientRegistrationListingModel> approved) {
        this.approved = approved;
    }

    public void setRejected(ArrayList<ClientRegistrationListingModel> rejected) {
        this.rejected = rejected;
    }

    public void setResubmission(ArrayList<ClientRegistrationListingModel> resubmission) {
        Resubmission = resubmission;
    }

    public void setRows(ArrayList<Client> rows) {
        this.rows = rows;
    }

    public void setUnapproved(ArrayList<ClientRegistrationListingModel> unapproved) {
        this.unapproved = unapproved;
    }

    public void setValues(ArrayList<Client> values) {
        this.values = values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.unapproved);
        dest.writeTypedList(this.approved);
        dest.writeTypedList(this.rejected);
        dest.writeTypedList(this.Resubmission);
        dest.writeTypedList(this.values);
        dest.writeTypedList(this.rows);
    }

    public ClientTypesModel(Parcel in) {
        this.unapproved = in.createTypedArrayList(ClientRegistrationListingModel.CREATOR);
        this.approved = in.createTypedArrayList(ClientRegistrationListingModel.CREATOR);
        this.rejected = in.createTypedArrayList(ClientRegistrationListingModel.CREATOR);
        this.Resubmission = in.createTypedArrayList(ClientRegistrationListingModel.CREATOR);
        // values and rows are decoded with Client.CREATOR, so their entries must have been written
        // by Client's own writeToParcel.
        this.values = in.createTypedArrayList(Client.CREATOR);
        this.rows = in.createTypedArrayList(Client.CREATOR);
    }

    public static final Creator<ClientTypesModel> CREATOR = new Creator<ClientTypesModel>() {
        @Override
        public ClientTypesModel createFromParcel(Parcel source) {
            return new ClientTypesModel(source);
        }

        @Override
        public ClientTypesModel[] newArray(int size) {
            return new ClientTypesModel[size];
        }
    };
}
