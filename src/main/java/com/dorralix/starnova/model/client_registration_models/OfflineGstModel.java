/*
 * Stores one registration entry as a long reg_id, four strings and an int status, and parcels it.
 * The Parcel constructor reads a long, four strings and an int, in the order writeToParcel writes
 * them. CREATOR is what the framework calls to rebuild instances or allocate arrays of them.
 * Compared with GstDetailModel, it has a single long id and keeps the state as state_id only.
 */
package com.dorralix.starnova.model.client_registration_models;

import android.os.Parcel;
import android.os.Parcelable;

public class       OfflineGstModel implements Parcelable {

    /**
     * Fields start at 0 and null.
     */
    public OfflineGstModel() {
    }

    /**
     * Any new field must be added at the same position here and in writeToParcel. A long read
     * where an int was written, for example, would shift every later value.
     */
    public OfflineGstModel(Parcel in) {
        reg_id = in.readLong();
        state_id = in.readString();
        provisional_id = in.readString();
        gst_no = in.readString();
        place_of_business = in.readString();
        status = in.readInt();
    }

    public static final Creator<OfflineGstModel> CREATOR = new Creator<OfflineGstModel>() {
        @Override
        public OfflineGstModel createFromParcel(Parcel in) {
            return new OfflineGstModel(in);
        }

        @Override
        public OfflineGstModel[] newArray(int size) {
            return new OfflineGstModel[size];
        }
    };

    public long getReg_id() {
        return reg_id;
    }

    public void setReg_id(long reg_id) {
        this.reg_id = reg_id;
    }

    public String getState_id() {
        return state_id;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
    }

    public String getProvisional_id() {
        return provisional_id;
    }

    public void setProvisional_id(String provisional_id) {
        this.provisional_id = provisional_id;
    }

    public String getGst_no() {
        return gst_no;
    }

    public void setGst_no(String gst_no) {
        this.gst_no = gst_no;
    }

    public String getPlace_of_business() {
        return place_of_business;
    }

    public void setPlace_of_business(String place_of_business) {
        this.place_of_business = place_of_business;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long reg_id;

    public String state_id;

    public String provisional_id;

    public String gst_no;

    public String place_of_business;

    public int status;

    /**
     * Returns 0 because none of the contents is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(reg_id);
        dest.writeString(state_id);
        dest.writeString(provisional_id);
        dest.writeString(gst_no);
        dest.writeString(place_of_business);
        dest.writeInt(status);
    }
}
