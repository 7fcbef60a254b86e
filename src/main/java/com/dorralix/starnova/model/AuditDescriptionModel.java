/*
 * Pairs an int id with a description string and parcels them, the int first and then the string.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AuditDescriptionModel implements Parcelable {

    /**
     * Stays 0 when the object is built with the no-argument constructor and never set.
     */
    public int q_d_id;
    public String description_text;

    public int getQ_d_id() {
        return q_d_id;
    }

    public void setQ_d_id(int q_d_id) {
        this.q_d_id = q_d_id;
    }

    public String getDescription_text() {
        return description_text;
    }

    public void setDescription_text(String description_text) {
        this.description_text = description_text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads an int and then a string, so this write order must stay the
        // same.
        dest.writeInt(this.q_d_id);
        dest.writeString(this.description_text);
    }

    public AuditDescriptionModel() {
    }

    public AuditDescriptionModel(Parcel in) {
        this.q_d_id = in.readInt();
        this.description_text = in.readString();
    }

    /**
     * Typed as the fully qualified Parcelable.Creator, the same type the other model classes refer
     * to as Creator.
     */
    public static final Parcelable.Creator<AuditDescriptionModel> CREATOR = new Parcelable.Creator<AuditDescriptionModel>() {
        @Override
        public AuditDescriptionModel createFromParcel(Parcel source) {
            return new AuditDescriptionModel(source);
        }

        @Override
        public AuditDescriptionModel[] newArray(int size) {
            return new AuditDescriptionModel[size];
        }
    };
}
