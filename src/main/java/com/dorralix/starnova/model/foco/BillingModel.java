/*
 * Holds one billing total with its month and invoice year, and round-trips them through an Android
 * Parcel: the double total first, then the two strings.
 */
package com.dorralix.starnova.model.foco;

import android.os.Parcel;
import android.os.Parcelable;

public class BillingModel implements Parcelable {

    /**
     * month and invoice_year are strings rather than numbers or dates, so no range or format check
     * applies to them here.
     */
    public double totalBilling;
    public String month;
    public String invoice_year;


    /**
     * Reads in write order. Calling readString first would take the start of the double's eight
     * bytes as a string length and garble every value after it.
     */
    public BillingModel(Parcel in) {
        totalBilling = in.readDouble();
        month = in.readString();
        invoice_year = in.readString();
    }

    public static final Creator<BillingModel> CREATOR = new Creator<BillingModel>() {
        @Override
        public BillingModel createFromParcel(Parcel in) {
            return new BillingModel(in);
        }

        @Override
        public BillingModel[] newArray(int size) {
            return new BillingModel[size];
        }
    };

    public BillingModel() {
    }


    public String getInvoice_year() {
        return invoice_year;
    }

    public String getMonth() {
        return month;
    }

    public double getTotalBilling() {
        return totalBilling;
    }

    public void setInvoice_year(String invoice_year) {
        this.invoice_year = invoice_year;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setTotalBilling(double totalBilling) {
        this.totalBilling = totalBilling;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(totalBilling);
        dest.writeString(month);
        dest.writeString(invoice_year);
    }
}
