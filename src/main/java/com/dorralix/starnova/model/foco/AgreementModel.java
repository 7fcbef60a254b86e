/*
 * Holds one agreement row as public mutable fields with getters and setters, and round-trips it
 * through an Android Parcel. The Parcel constructor reads nine values in the same order, and with
 * the same primitive types, that writeToParcel writes them. The two methods therefore have to
 * change together.
 */
package com.dorralix.starnova.model.foco;

import android.os.Parcel;
import android.os.Parcelable;

public class AgreementModel implements Parcelable {
    public int gno;
    public double capacity;
    public int agreement_t;
    public int payout_op;
    public String agreeno;
    public String lessor_name;
    public String valid_from;
    public String valid_to;
    public double amt;


    /**
     * capacity and amt are doubles read with readDouble, and the other numbers are ints. Putting
     * readDouble where a readInt belongs, or the reverse, would consume the wrong number of bytes
     * and misalign every field after it.
     */
    public AgreementModel(Parcel in) {
        gno = in.readInt();
        capacity = in.readDouble();
        agreement_t = in.readInt();
        payout_op = in.readInt();
        agreeno = in.readString();
        lessor_name = in.readString();
        valid_from = in.readString();
        valid_to = in.readString();
        amt = in.readDouble();
    }

    public static final Creator<AgreementModel> CREATOR = new Creator<AgreementModel>() {
        @Override
        public AgreementModel createFromParcel(Parcel in) {
            return new AgreementModel(in);
        }

        @Override
        public AgreementModel[] newArray(int size) {
            return new AgreementModel[size];
        }
    };

    /**
     * Leaves the numeric fields at 0 and the strings null until they are set.
     */
    public AgreementModel() {
    }

    public int getAgreement_t() {
        return agreement_t;
    }

    public String getAgreeno() {
        return agreeno;
    }

    public double getAmt() {
        return amt;
    }

    public double getCapacity() {
        return capacity;
    }

    public int getGno() {
        return gno;
    }

    public String getLessor_name() {
        return lessor_name;
    }

    public int getPayout_op() {
        return payout_op;
    }

    public String getValid_from() {
        return valid_from;
    }

    public String getValid_to() {
        return valid_to;
    }

    public void setAgreement_t(int agreement_t) {
        this.agreement_t = agreement_t;
    }

    public void setAgreeno(String agreeno) {
        this.agreeno = agreeno;
    }

    public void setAmt(double amt) {
        this.amt = amt;
    }

    public void setCapacity(double capacity) {
        this.capacity = capacity;
    }

    public void setGno(int gno) {
        this.gno = gno;
    }

    public void setLessor_name(String lessor_name) {
        this.lessor_name = lessor_name;
    }

    public void setPayout_op(int payout_op) {
        this.payout_op = payout_op;
    }

    /**
     * valid_from and valid_to are plain strings; nothing here parses them, checks their format or
     * compares them as dates.
     */
    public void setValid_from(String valid_from) {
        this.valid_from = valid_from;
    }

    public void setValid_to(String valid_to) {
        this.valid_to = valid_to;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(gno);
        dest.writeDouble(capacity);
        dest.writeInt(agreement_t);
        dest.writeInt(payout_op);
        dest.writeString(agreeno);
        dest.writeString(lessor_name);
        dest.writeString(valid_from);
        dest.writeString(valid_to);
        dest.writeDouble(amt);
    }
}
