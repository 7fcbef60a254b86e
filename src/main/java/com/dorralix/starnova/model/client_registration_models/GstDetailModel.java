/*
 * Holds one registration's detail as five strings, a long registration_id, an int status and a
 * long gstRegId, and parcels them for passing between screens. The Parcel constructor and
 * writeToParcel agree on the sequence of five strings, long, int, long, and CREATOR rebuilds an
 * instance from that sequence. Unlike OfflineGstModel, it carries both a state id and a state
 * name, plus a second long id.
 */
package com.dorralix.starnova.model.client_registration_models;

import android.os.Parcel;
import android.os.Parcelable;

public  class GstDetailModel implements Parcelable {

    public GstDetailModel() {
    }

    /**
     * gstRegId is read last, matching its last place in writeToParcel. A new field must go at the
     * same position in both methods; otherwise the longs and the int after it are read from the
     * wrong offsets.
     */
    public GstDetailModel(Parcel in) {
        fk_state_id = in.readString();
        state_name = in.readString();
        provisional_id = in.readString();
        gstin = in.readString();
        business_place = in.readString();
        registration_id = in.readLong();
        status = in.readInt();
        gstRegId = in.readLong();
    }

    public static final Creator<GstDetailModel> CREATOR = new Creator<GstDetailModel>() {
        @Override
        public GstDetailModel createFromParcel(Parcel in) {
            return new GstDetailModel(in);
        }

        @Override
        public GstDetailModel[] newArray(int size) {
            return new GstDetailModel[size];
        }
    };

    public String getFk_state_id() {
        return fk_state_id;
    }

    public void setFk_state_id(String fk_state_id) {
        this.fk_state_id = fk_state_id;
    }

    public String getState_name() {
        return state_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    public String getProvisional_id() {
        return provisional_id;
    }

    public void setProvisional_id(String provisional_id) {
        this.provisional_id = provisional_id;
    }

    public String getGstin() {
        return gstin;
    }

    public void setGstin(String gstin) {
        this.gstin = gstin;
    }

    public String getBusiness_place() {
        return business_place;
    }

    public void setBusiness_place(String business_place) {
        this.business_place = business_place;
    }

    public long getRegistration_id() {
        return registration_id;
    }

    public void setRegistration_id(long registration_id) {
        this.registration_id = registration_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String fk_state_id;

    public String state_name;

    public String provisional_id;



    public String gstin;

    public String business_place;

    public long registration_id;

    public int status;

    /**
     * Declared apart from the other fields, with its accessors right after, but parceled like
     * them; it is 0 when unset.
     */
    public long gstRegId;

    public long getGstRegId() {
        return gstRegId;
    }

    public void setGstRegId(long gstRegId) {
        this.gstRegId = gstRegId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A long takes eight bytes and an int four, so a type mismatch between a write here and its
     * read would misalign every value that follows.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fk_state_id);
        dest.writeString(state_name);
        dest.writeString(provisional_id);
        dest.writeString(gstin);
        dest.writeString(business_place);
        dest.writeLong(registration_id);
        dest.writeInt(status);
        dest.writeLong(gstRegId);
    }
}
