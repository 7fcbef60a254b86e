/*
 * Groups an applicant's details with a list of FarmLand records and parcels them as one unit.
 * Passing a FarmLandModel therefore also carries every FarmLand and, within each, every
 * LocationStamp. The list is written and read first, followed by three strings, the int
 * crf_master_id and a final string, in a fixed sequence that writeToParcel and the Parcel
 * constructor share.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FarmLandModel implements Parcelable {
    /**
     * This list may hold several FarmLand entries or none. A null list and an empty list stay
     * distinct through a Parcel round trip.
     */
    public ArrayList<FarmLand> landInfo;

    public String applicant_name;
    public String address;
    /**
     * Stored as an unvalidated String.
     */
    public String aadhaar;
    public int crf_master_id;
    public String contact;

    public ArrayList<FarmLand> getLandInfo() {
        return landInfo;
    }

    public void setLandInfo(ArrayList<FarmLand> landInfo) {
        this.landInfo = landInfo;
    }

    public String getApplicant_name() {
        return applicant_name;
    }

    public void setApplicant_name(String applicant_name) {
        this.applicant_name = applicant_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAadhaar() {
        return aadhaar;
    }

    public void setAadhaar(String aadhaar) {
        this.aadhaar = aadhaar;
    }

    public int getCrf_master_id() {
        return crf_master_id;
    }

    public void setCrf_master_id(int crf_master_id) {
        this.crf_master_id = crf_master_id;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public FarmLandModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.landInfo);
        dest.writeString(this.applicant_name);
        dest.writeString(this.address);
        dest.writeString(this.aadhaar);
        dest.writeInt(this.crf_master_id);
        dest.writeString(this.contact);
    }

    public FarmLandModel(Parcel in) {
        // Reading the list first matches writeToParcel. FarmLand.CREATOR rebuilds each element,
        // which in turn rebuilds that element's boundary points before the next field here is
        // read.
        this.landInfo = in.createTypedArrayList(FarmLand.CREATOR);
        this.applicant_name = in.readString();
        this.address = in.readString();
        this.aadhaar = in.readString();
        this.crf_master_id = in.readInt();
        this.contact = in.readString();
    }

    public static final Creator<FarmLandModel> CREATOR = new Creator<FarmLandModel>() {
        @Override
        public FarmLandModel createFromParcel(Parcel source) {
            return new FarmLandModel(source);
        }

        @Override
        public FarmLandModel[] newArray(int size) {
            return new FarmLandModel[size];
        }
    };
}
