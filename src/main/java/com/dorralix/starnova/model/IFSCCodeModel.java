/*
 * Carries a bank name and a branch name as two strings to and from an Android Parcel. The order
 * BANK then BRANCH in writeToParcel has to match the Parcel constructor, since values are read
 * back by position.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class IFSCCodeModel implements Parcelable {
    public String BANK;
    public String BRANCH;

    public IFSCCodeModel() {
    }

    public String getBANK() {
        return BANK;
    }

    public String getBRANCH() {
        return BRANCH;
    }

    public void setBANK(String BANK) {
        this.BANK = BANK;
    }

    public void setBRANCH(String BRANCH) {
        this.BRANCH = BRANCH;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.BANK);
        dest.writeString(this.BRANCH);
    }

    /**
     * Rebuilds an instance for CREATOR; swapping the two reads would put the branch into BANK and
     * the bank into BRANCH without any error.
     */
    public IFSCCodeModel(Parcel in) {
        this.BANK = in.readString();
        this.BRANCH = in.readString();
    }

    public static final Parcelable.Creator<IFSCCodeModel> CREATOR = new Parcelable.Creator<IFSCCodeModel>() {
        @Override
        public IFSCCodeModel createFromParcel(Parcel source) {
            return new IFSCCodeModel(source);
        }

        @Override
        public IFSCCodeModel[] newArray(int size) {
            return new IFSCCodeModel[size];
        }
    };
}
