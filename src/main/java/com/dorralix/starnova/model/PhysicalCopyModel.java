/*
 * Wraps a single document string so it can pass through a Parcel; writeToParcel writes it and the
 * Parcel constructor reads it back.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PhysicalCopyModel implements Parcelable {
    public String document;

    public String getDocument() {
        return document;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null document is written as null and restored as null by readString.
        dest.writeString(this.document);
    }

    public PhysicalCopyModel() {
    }

    public PhysicalCopyModel(Parcel in) {
        this.document = in.readString();
    }

    /**
     * CREATOR is the hook Parcel uses to rebuild instances and arrays of this class.
     */
    public static final Creator<PhysicalCopyModel> CREATOR = new Creator<PhysicalCopyModel>() {
        @Override
        public PhysicalCopyModel createFromParcel(Parcel source) {
            return new PhysicalCopyModel(source);
        }

        @Override
        public PhysicalCopyModel[] newArray(int size) {
            return new PhysicalCopyModel[size];
        }
    };
}
