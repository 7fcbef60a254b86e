/*
 * Holds a state name with its int stateId plus three text values (provisional_id, gst_no and
 * business_place), and parcels them in declaration order. The Parcel constructor reads string,
 * int, then three strings, and CREATOR exposes it to the platform.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GSTModel implements Parcelable {

    /**
     * The name and the numeric stateId are stored independently. Nothing here keeps them
     * consistent, so calling the setter for one does not update the other.
     */
    public String state;
    public int stateId;
    public String provisional_id;
    /**
     * Both fields on this line are plain Strings. They are parceled after provisional_id, with
     * gst_no first.
     */
    public String gst_no,business_place;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getStateId() {
        return stateId;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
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

    public String getBusiness_place() {
        return business_place;
    }

    public void setBusiness_place(String business_place) {
        this.business_place = business_place;
    }

    public GSTModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.state);
        dest.writeInt(this.stateId);
        dest.writeString(this.provisional_id);
        dest.writeString(this.gst_no);
        dest.writeString(this.business_place);
    }

    /**
     * Mirrors writeToParcel exactly. A stateId that was never set is written as 0 and reads back
     * as 0, indistinguishable from a real id of 0.
     */
    public GSTModel(Parcel in) {
        this.state = in.readString();
        this.stateId = in.readInt();
        this.provisional_id = in.readString();
        this.gst_no = in.readString();
        this.business_place = in.readString();
    }

    public static final Creator<GSTModel> CREATOR = new Creator<GSTModel>() {
        @Override
        public GSTModel createFromParcel(Parcel source) {
            return new GSTModel(source);
        }

        @Override
        public GSTModel[] newArray(int size) {
            return new GSTModel[size];
        }
    };
}
